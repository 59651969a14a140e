/*
 * Serves three roles in one class, and each interface method casts the target given at
 * construction to the type that role needs. As an insets listener, the target is an InsetsSync
 * whose stored insets and callbacks it updates. As a key-handled listener, the target is another
 * WidgetChannelHandler whose own target receives the handled flag. As a channel call handler, the
 * target is the main activity, and calls pin, sync or clear home-screen widgets or return a
 * pending deep link. A target of the wrong type fails with a ClassCastException.
 */
package app.widget;

import viewcompat.InsetsListener;
import viewcompat.InsetsSnapshot;
import viewcompat.WindowInsetsValues;

import channel.MethodResult;

import keyboard.KeyEventCallback;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import messaging.ChannelCallHandler;
import messaging.KeyHandledListener;

import com.jalnotra.withyou.MainActivity;
import com.jalnotra.withyou.widget.WithYouWidgetPinReceiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calls.ChannelCall;
import store.WidgetStore;
import config.WidgetItem;
import text.StringUtils;
import collections.SetUtils;
import graphics.EdgeInsets;

public final class WidgetChannelHandler implements InsetsListener, KeyHandledListener, ChannelCallHandler {
    /**
     * It is not null-checked; each interface method assumes the target type of its own role.
     */
    public final Object target;

    public WidgetChannelHandler(Object obj) {
        this.target = obj;
    }

    @Override // viewcompat.InsetsListener
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insetsSnapshot) {
        InsetsSync insetsSync = (InsetsSync) this.target;
        ArrayList callbacks = insetsSync.callbacks;
        WindowInsetsValues values = insetsSnapshot.values;
        // Merges the insets of two type masks into one value, once as currently visible and once
        // ignoring visibility; the masks are passed exactly as given.
        EdgeInsets inset = EdgeInsets.combine(values.getInsets(519), values.getInsets(64));
        EdgeInsets inset2 = EdgeInsets.combine(values.getInsetsIgnoringVisibility(519), values.getInsetsIgnoringVisibility(64));
        // Callbacks are notified only when either combined value changed, so repeated identical
        // insets do no work. Each callback gets both values before its apply runs.
        if (!inset.equals(insetsSync.systemInsets) || !inset2.equals(insetsSync.imeInsets)) {
            insetsSync.systemInsets = inset;
            insetsSync.imeInsets = inset2;
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                InsetsCallback insetsCallback = (InsetsCallback) callbacks.get(i);
                insetsCallback.systemInsets = inset;
                insetsCallback.imeInsets = inset2;
                insetsCallback.apply();
            }
        }
        // The snapshot is returned exactly as received.
        return insetsSnapshot;
    }

    @Override // messaging.KeyHandledListener
    public void onKeyHandled(Object obj) {
        WidgetChannelHandler handler = (WidgetChannelHandler) this.target;
        boolean z = false;
        // A null message reports false. So does a message whose handled field is missing or not
        // boolean: the JSON error is logged rather than thrown.
        if (obj != null) {
            try {
                z = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventCallback) handler.target).onKeyEventHandled(z);
    }

    @Override // messaging.ChannelCallHandler
    public void onMethodCall(ChannelCall call, MethodResult result) throws IOException, JSONException {
        WidgetItem item;
        MainActivity activity = (MainActivity) this.target;
        String str = call.method;
        if (str != null) {
            // The switch matches on the name's hash and then confirms with equals. A different
            // name with a colliding hash still reaches notImplemented.
            switch (str.hashCode()) {
                case -1859967490:
                    if (str.equals("pinAndroidWidget")) {
                        String type = (String) call.argument("type");
                        // Missing arguments become empty strings so that the blank check below
                        // rejects them the same way as blank ones.
                        if (type == null) {
                            type = "";
                        }
                        String resourceId = (String) call.argument("resourceId");
                        if (resourceId == null) {
                            resourceId = "";
                        }
                        boolean pinned = false;
                        // Pinning needs non-blank type and resource id, API 26 or newer, launcher
                        // support for pin requests, and a stored item for that pair. Any unmet
                        // condition reports false rather than an error.
                        if (!StringUtils.isBlank(type) && !StringUtils.isBlank(resourceId)) {
                            if (Build.VERSION.SDK_INT >= 26) {
                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
                                if (appWidgetManager.isRequestPinAppWidgetSupported() && (item = WidgetStore.findItem(activity, type, resourceId)) != null) {
                                    Intent intent = new Intent(activity, WithYouWidgetPinReceiver.class);
                                    intent.setAction("com.example.withyou.widget.PINNED");
                                    intent.putExtra("type", item.type);
                                    intent.putExtra("resourceId", item.resourceId);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(item.type);
                                    sb.append(':');
                                    sb.append(item.resourceId);
                                    // The request code is the hash of type, colon and resource id,
                                    // so each item gets its own broadcast. With
                                    // FLAG_UPDATE_CURRENT, a repeat request for the same item
                                    // updates the existing intent's extras.
                                    PendingIntent broadcast = PendingIntent.getBroadcast(activity, sb.toString().hashCode(), intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                    ComponentName component = WidgetStore.providerComponent(activity);
                                    // The caller receives the boolean returned by
                                    // requestPinAppWidget.
                                    pinned = appWidgetManager.requestPinAppWidget(component, new Bundle(), broadcast);
                                }
                            }
                        }
                        result.success(Boolean.valueOf(pinned));
                        return;
                    }
                    break;
                case -1097179518:
                    if (str.equals("syncAndroidWidgetData")) {
                        Object arguments = call.arguments;
                        // Any argument that is not a Map, null included, is rejected with bad_args
                        // before preferences or files are touched.
                        Map map = arguments instanceof Map ? (Map) arguments : null;
                        if (map == null) {
                            result.error("bad_args", "Missing widget payload", null);
                            return;
                        }
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("withyou_android_widgets", Context.MODE_PRIVATE);
                        Object obj = map.get("ownerUserId");
                        String ownerUserId = null;
                        // A missing or blank owner id is treated as absent and stored as an empty
                        // string.
                        String obj2 = obj == null ? null : obj.toString();
                        if (obj2 != null && !StringUtils.isBlank(obj2)) {
                            ownerUserId = obj2;
                        }
                        // Every plain file in the widget image folder is deleted before the new
                        // items are serialized, and subfolders are kept. A missing folder makes
                        // listFiles return null, which is skipped.
                        File[] listFiles = new File(activity.getFilesDir(), "widget_images").listFiles();
                        if (listFiles != null) {
                            int length = listFiles.length;
                            int i2 = 0;
                            while (i2 < length) {
                                File file = listFiles[i2];
                                i2++;
                                if (file.isFile()) {
                                    file.delete();
                                }
                            }
                        }
                        // Pets and rainbow pets are serialized under separate type tags and
                        // written with the owner id in one synchronous commit, so loadItems below
                        // reads the new lists.
                        JSONArray serializeItems = WidgetStore.serializeItems(activity, "pet", map.get("pets"));
                        JSONArray serializeItems2 = WidgetStore.serializeItems(activity, "rainbow", map.get("rainbowPets"));
                        sharedPreferences.edit().putString("owner_user_id", ownerUserId != null ? ownerUserId : "").putString("pet_items", serializeItems.toString()).putString("rainbow_items", serializeItems2.toString()).commit();
                        // Builds keys of the form type, colon, resource id for all stored items,
                        // the same format as the pin request code, to test which widget bindings
                        // are still valid.
                        ArrayList loadItems = WidgetStore.loadItems(activity);
                        ArrayList arrayList = new ArrayList(loadItems.size());
                        Iterator it = loadItems.iterator();
                        while (it.hasNext()) {
                            StringBuilder sb2 = new StringBuilder();
                            WidgetItem item2 = (WidgetItem) it.next();
                            sb2.append(item2.type);
                            sb2.append(':');
                            sb2.append(item2.resourceId);
                            arrayList.add(sb2.toString());
                        }
                        Set<String> set = SetUtils.toSet(arrayList);
                        SharedPreferences sharedPreferences2 = activity.getSharedPreferences("withyou_android_widgets", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences2.edit();
                        AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(activity);
                        int[] appWidgetIds = appWidgetManager2.getAppWidgetIds(WidgetStore.providerComponent(activity));
                        // Drop the stored binding of every widget whose item is no longer present
                        for (int i5 : appWidgetIds) {
                            // For example, widget 7 bound to pet and a loses both keys once pet:a
                            // is absent from the synced items. A widget missing either key is also
                            // cleared.
                            String string = sharedPreferences2.getString("widget_type_" + i5, null);
                            String string2 = sharedPreferences2.getString("widget_resource_" + i5, null);
                            if (string != null && string2 != null) {
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(string);
                                sb3.append(':');
                                sb3.append(string2);
                                if (set.contains(sb3.toString())) {
                                    continue;
                                }
                            }
                            editor.remove("widget_type_" + i5).remove("widget_resource_" + i5);
                        }
                        editor.commit();
                        // Widgets are refreshed only after both commits have finished.
                        WidgetStore.refreshWidgets(activity);
                        result.success(null);
                        return;
                    }
                    break;
                case 1717787920:
                    if (str.equals("clearAndroidWidgetData")) {
                        SharedPreferences sharedPreferences3 = activity.getSharedPreferences("withyou_android_widgets", Context.MODE_PRIVATE);
                        // One editor clears the owner, both item lists and the type and resource
                        // keys of each widget the manager still reports. Keys of widgets no longer
                        // registered stay.
                        SharedPreferences.Editor putString4 = sharedPreferences3.edit().remove("owner_user_id").remove("pet_items").remove("rainbow_items");
                        AppWidgetManager appWidgetManager3 = AppWidgetManager.getInstance(activity);
                        int[] appWidgetIds2 = appWidgetManager3.getAppWidgetIds(WidgetStore.providerComponent(activity));
                        for (int i9 : appWidgetIds2) {
                            putString4.remove("widget_type_" + i9);
                            putString4.remove("widget_resource_" + i9);
                        }
                        putString4.commit();
                        File[] listFiles2 = new File(activity.getFilesDir(), "widget_images").listFiles();
                        if (listFiles2 != null) {
                            int length2 = listFiles2.length;
                            int i10 = 0;
                            while (i10 < length2) {
                                File file4 = listFiles2[i10];
                                i10++;
                                if (file4.isFile()) {
                                    file4.delete();
                                }
                            }
                        }
                        // As in the sync call, the images are deleted before the refresh, so the
                        // widgets redraw without them.
                        WidgetStore.refreshWidgets(activity);
                        result.success(null);
                        return;
                    }
                    break;
                case 1958138932:
                    if (str.equals("getInitialDeepLink")) {
                        // The deep link is handed out once. It is cleared after being returned, so
                        // a second call returns null until a new link is set.
                        result.success(activity.pendingDeepLink);
                        activity.pendingDeepLink = null;
                        return;
                    }
                    break;
            }
        }
        // Reached for a null method name or any name not matched above.
        result.notImplemented();
    }
}
