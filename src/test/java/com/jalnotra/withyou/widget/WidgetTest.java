/*
 * Tests the widget configure activity, the provider's update and the pin receiver against one
 * stored catalogue: pets a (Rex) and b (Tom), and rainbow pet r (Bella, subtitle Sleeps), with
 * widget id 5 bound to the provider. The configure list shows a header for each group followed by
 * its items, and a tap marks one row. OK saves the binding, redraws widget 5 and finishes with
 * RESULT_OK; Cancel finishes with RESULT_CANCELED. Drawn widgets are read from the shadow widget
 * manager's view for id 5.
 */
package com.jalnotra.withyou.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import store.WidgetStore;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("withyou_android_widgets", 0);
    private ShadowAppWidgetManager widgets;

    @Before
    public void store() {
        prefs.edit().putString("pet_items", "[{\"resourceId\":\"a\",\"title\":\"Rex\"},{\"resourceId\":\"b\",\"title\":\"Tom\"}]").putString("rainbow_items", "[{\"resourceId\":\"r\",\"title\":\"Bella\",\"subtitle\":\"Sleeps\"}]").commit();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        widgets.bindAppWidgetId(5, WidgetStore.providerComponent(context));
    }

    private WithYouWidgetConfigureActivity configure(Intent intent) {
        return Robolectric.buildActivity(WithYouWidgetConfigureActivity.class, intent).setup().get();
    }

    private WithYouWidgetConfigureActivity configure() {
        // "appWidgetId" is the value of AppWidgetManager.EXTRA_APPWIDGET_ID, the key that names
        // the widget being configured.
        return configure(new Intent().putExtra("appWidgetId", 5));
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private String widgetText(int viewId) {
        return text(widgets.getViewFor(5).findViewById(viewId));
    }

    /** The OK (1) or Cancel (0) button under the list. */
    private static void click(Activity activity, int button) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(3)).getChildAt(button).performClick();
    }

    @Test
    public void tapThenOkBindsAndDrawsTheWidget() {
        WithYouWidgetConfigureActivity activity = configure();
        ViewGroup list = activity.listContainer;
        // Two headers plus three items: index 0 is Pets, 1 is a, 2 is b, 3 is Rainbow pets and 4
        // is r.
        assertEquals(5, list.getChildCount());
        assertEquals("Pets", text(list.getChildAt(0)));
        assertEquals("Rainbow pets", text(list.getChildAt(3)));
        list.getChildAt(4).performClick();
        list.getChildAt(1).performClick();
        assertTrue(list.getChildAt(1).getBackground() instanceof ColorDrawable);
        // The earlier choice, r, is reset to a transparent ColorDrawable, so only one row is
        // marked at a time.
        assertEquals(0, ((ColorDrawable) list.getChildAt(4).getBackground()).getColor());
        click(activity, 1);
        assertEquals("a", prefs.getString("widget_resource_5", null));
        assertEquals("Rex", widgetText(2131231001));
        // Pet a stores no subtitle, so the widget shows this text in its place.
        assertEquals("Always with you", widgetText(2131231002));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the widget id back, as the system expects from a configure activity.
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("appWidgetId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okWithoutSelectionStaysAndCancelEndsCanceled() {
        WithYouWidgetConfigureActivity activity = configure();
        click(activity, 1);
        // OK with nothing chosen keeps the activity open.
        assertFalse(activity.isFinishing());
        click(activity, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void noWidgetIdClosesAtOnce() {
        assertTrue(configure(new Intent()).isFinishing());
    }

    @Test
    public void emptyStoreShowsMessage() {
        // Clears what store() wrote, so the configure list finds no items at all.
        prefs.edit().clear().commit();
        ViewGroup list = configure().listContainer;
        assertEquals(1, list.getChildCount());
        assertEquals(context.getString(2131623999), text(list.getChildAt(0)));
    }

    @Test
    public void providerUpdateDrawsBoundWidget() {
        prefs.edit().putString("widget_type_5", "rainbow").putString("widget_resource_5", "r").commit();
        // onReceive is called directly with the standard update action and id list, in the form
        // the system delivers an update broadcast.
        new WithYouWidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {5}));
        assertEquals("Bella", widgetText(2131231001));
        assertEquals("Sleeps", widgetText(2131231002));
    }

    @Test
    public void pinReceiverBindsKnownItemOnly() {
        WithYouWidgetPinReceiver receiver = new WithYouWidgetPinReceiver();
        // Id 0 is AppWidgetManager.INVALID_APPWIDGET_ID, so this call is ignored even though pet a
        // exists.
        receiver.onReceive(context, new Intent().putExtra("appWidgetId", 0).putExtra("type", "pet").putExtra("resourceId", "a"));
        // A valid id with an unknown resource is ignored too.
        receiver.onReceive(context, new Intent().putExtra("appWidgetId", 5).putExtra("type", "pet").putExtra("resourceId", "zzz"));
        assertFalse(prefs.contains("widget_type_0") || prefs.contains("widget_type_5"));
        receiver.onReceive(context, new Intent().putExtra("appWidgetId", 5).putExtra("type", "pet").putExtra("resourceId", "b"));
        assertEquals("b", prefs.getString("widget_resource_5", null));
        // A known item is bound and drawn at once, with no separate update.
        assertEquals("Tom", widgetText(2131231001));
    }
}
