/*
 * Keeps home-screen widgets drawn through WidgetStore.updateWidget. An update broadcast redraws
 * every id it lists, and a change to one widget's options redraws just that widget.
 */
package com.jalnotra.withyou.widget;

import store.WidgetStore;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class WithYouWidgetProvider extends AppWidgetProvider {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(newOptions, "newOptions");
        // newOptions is only checked for null and is not passed on; the redraw gets the context,
        // the manager and the id.
        WidgetStore.updateWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // Ids are redrawn one at a time in array order, and an empty array does nothing.
        for (int i : appWidgetIds) {
            WidgetStore.updateWidget(context, appWidgetManager, i);
        }
    }
}
