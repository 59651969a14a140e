package com.jalnotra.withyou.widget;

import config.WidgetItem;

import store.WidgetStore;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Links a widget id to the stored item named by the "type" and "resourceId" extras, then draws
 * that widget.
 */
public final class WithYouWidgetPinReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String stringExtra;
        String stringExtra2;
        WidgetItem widgetItemFindItem;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        int intExtra = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        // A zero id, a missing extra, or an item not found in the store ends the broadcast without
        // saving anything.
        if (intExtra == AppWidgetManager.INVALID_APPWIDGET_ID || (stringExtra = intent.getStringExtra("type")) == null || (stringExtra2 = intent.getStringExtra("resourceId")) == null || (widgetItemFindItem = WidgetStore.findItem(context, stringExtra, stringExtra2)) == null) {
            return;
        }
        WidgetStore.saveWidget(context, intExtra, widgetItemFindItem);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(appWidgetManager, "getInstance(...)");
        WidgetStore.updateWidget(context, appWidgetManager, intExtra);
    }
}
