/*
 * Drives MainActivity through the DartExecutor: launch() opens it on a deep link and binds widget
 * ids 7 and 8 to the app's provider. Each test then calls channel methods as Dart would and reads
 * the Reply. Results are checked in the widget preferences file, the saved image files and the
 * views the shadow widget manager drew. sync() supplies owner u1, pets a (with image bytes) and b,
 * and rainbow pet r.
 */
package com.jalnotra.withyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.jalnotra.withyou.widget.WithYouWidgetProvider;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import store.WidgetStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CHANNEL = "com.jalnotra.withyou/rainbow_widget";
    private static final byte[] IMAGE = {1, 2, 3};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartExecutor dart;
    private SharedPreferences prefs;
    private ShadowAppWidgetManager widgets;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("withyou://pet/a"))).setup();
        activity = controller.get();
        dart = activity.getFlutterEngine().getDartExecutor();
        // Mode 0 is MODE_PRIVATE; this is the file where the bindings and synced items are
        // expected.
        prefs = activity.getSharedPreferences("withyou_android_widgets", 0);
        widgets = shadowOf(AppWidgetManager.getInstance(activity));
        widgets.bindAppWidgetId(7, WidgetStore.providerComponent(activity));
        // Binding ids 7 and 8 gives the sync and clear calls existing widgets to keep, prune and
        // redraw.
        widgets.bindAppWidgetId(8, WidgetStore.providerComponent(activity));
    }

    private DartExecutor.Reply call(String method, Object arguments) {
        return dart.callFromDart(CHANNEL, method, arguments);
    }

    private String widgetTitle(int id) {
        // getViewFor gives the view built from the last update sent for that id, so this reads
        // what the widget shows now.
        return ((TextView) widgets.getViewFor(id).findViewById(2131231001)).getText().toString();
    }

    private void sync() {
        List<Map<String, Object>> pets = List.of(Map.of("resourceId", "a", "title", "Rex", "subtitle", "Good boy", "imageBytes", IMAGE), Map.of("resourceId", "b", "title", "Tom"));
        // A null error code also means the handler threw nothing, since callFromDart turns any
        // exception into code "error".
        assertNull(call("syncAndroidWidgetData", Map.of("ownerUserId", "u1", "pets", pets, "rainbowPets", List.of(Map.of("resourceId", "r", "title", "Bella")))).errorCode);
    }

    @Test
    public void launchLinkIsHandedOutOnce() {
        assertEquals("withyou://pet/a", call("getInitialDeepLink", null).value);
        assertNull(call("getInitialDeepLink", null).value);
    }

    @Test
    public void newLinkIsSentToDartAndIntentWithoutDataIsIgnored() {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("withyou://pet/b")));
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        // Only one message arrives: the intent without data sent nothing to Dart.
        assertEquals(1, dart.sentToDart.size());
        assertEquals("openDeepLink", dart.sentToDart.get(0).method);
        assertEquals("withyou://pet/b", dart.sentToDart.get(0).arguments);
    }

    @Test
    public void syncStoresItemsImagesAndPrunesBindings() throws Exception {
        // Binding 7 points at an item the sync will deliver; binding 8 points at one it will not.
        prefs.edit().putString("widget_type_7", "pet").putString("widget_resource_7", "a").putString("widget_type_8", "pet").putString("widget_resource_8", "gone").commit();
        sync();
        assertEquals("u1", prefs.getString("owner_user_id", null));
        assertEquals("[a, b, r]", WidgetStore.loadItems(activity).stream().map(item -> item.resourceId).toList().toString());
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(WidgetStore.findItem(activity, "pet", "a").imagePath).toPath()));
        assertEquals("a", prefs.getString("widget_resource_7", null));
        // The whole binding of widget 8 is dropped, including its type key, because its resource
        // is gone after the sync.
        assertFalse(prefs.contains("widget_type_8"));
        assertEquals("Rex", widgetTitle(7));
        // Widget 8 now shows the same string resource WidgetTest expects in an empty configure
        // list.
        assertEquals(activity.getString(2131623999), widgetTitle(8));
    }

    @Test
    public void syncWithoutMapIsBadArgs() {
        // A list given in place of the argument map is refused with bad_args.
        assertEquals("bad_args", call("syncAndroidWidgetData", List.of()).errorCode);
    }

    @Test
    public void clearDropsItemsBindingsAndImages() {
        sync();
        prefs.edit().putString("widget_type_7", "pet").putString("widget_resource_7", "a").commit();
        call("clearAndroidWidgetData", null);
        assertFalse(prefs.contains("pet_items") || prefs.contains("owner_user_id") || prefs.contains("widget_type_7"));
        // listFiles gives null when the directory does not exist, so this also expects the images
        // directory to remain after the clear.
        assertEquals(0, new File(activity.getFilesDir(), "widget_images").listFiles().length);
        // Widget 7 stays bound to the provider but is redrawn without its item.
        assertEquals(activity.getString(2131623999), widgetTitle(7));
    }

    @Test
    public void pinBindsTheNewWidgetThroughTheReceiver() {
        sync();
        widgets.setRequestPinAppWidgetSupported(true);
        assertEquals(Boolean.TRUE, call("pinAndroidWidget", Map.of("type", "rainbow", "resourceId", "r")).value);
        // Runs queued main-looper work so the binding that follows the pin request is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pinned widget is the one id other than 7 and 8; getAsInt throws if the pin added
        // none.
        int pinned = Arrays.stream(AppWidgetManager.getInstance(activity).getAppWidgetIds(WidgetStore.providerComponent(activity))).filter(id -> id != 7 && id != 8).findFirst().getAsInt();
        assertEquals("r", prefs.getString("widget_resource_" + pinned, null));
        assertEquals("Bella", widgetTitle(pinned));
    }

    @Test
    public void pinAnswersFalseForBlankArgumentsUnknownItemOrNoSupport() {
        sync();
        // Item a exists, so this false comes only from pinning not being supported yet.
        assertEquals(Boolean.FALSE, call("pinAndroidWidget", Map.of("type", "pet", "resourceId", "a")).value);
        widgets.setRequestPinAppWidgetSupported(true);
        assertEquals(Boolean.FALSE, call("pinAndroidWidget", Map.of("type", " ", "resourceId", "a")).value);
        assertEquals(Boolean.FALSE, call("pinAndroidWidget", Map.of("type", "pet", "resourceId", "zzz")).value);
    }

    @Test
    public void unknownOrMissingMethodIsNotImplemented() {
        assertTrue(call("fly", null).notImplemented);
        // A null method name is also answered notImplemented rather than failing.
        assertTrue(call(null, null).notImplemented);
    }
}
