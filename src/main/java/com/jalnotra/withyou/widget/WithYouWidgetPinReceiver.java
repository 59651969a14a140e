/*
 * Finishes pinning a widget. From the broadcast's widget id, type and resource id it looks up the
 * stored item, saves it for that widget and redraws it. An invalid id, a missing extra or an item
 * that cannot be found makes it return without changes.
 */
package com.jalnotra.withyou.widget;

import config.WidgetItem;

import store.WidgetStore;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class WithYouWidgetPinReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String type;
        String resourceId;
        WidgetItem item;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        int appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        // The checks short-circuit in order, so findItem runs only when the id is valid and both
        // strings are present.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || (type = intent.getStringExtra("type")) == null || (resourceId = intent.getStringExtra("resourceId")) == null || (item = WidgetStore.findItem(context, type, resourceId)) == null) {
            return;
        }
        WidgetStore.saveWidget(context, appWidgetId, item);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(appWidgetManager, "getInstance(...)");
        WidgetStore.updateWidget(context, appWidgetManager, appWidgetId);
    }
}
