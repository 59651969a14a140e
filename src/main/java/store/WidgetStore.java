/*
 * Stores and draws home-screen widget data. serializeItems turns lists from Dart into JSON arrays
 * and writes their images to files. loadItems and findItem read the arrays back. saveWidget binds
 * a widget id to one item by type and resourceId, and updateWidget and refreshWidgets draw widgets
 * from those bindings. Every read and write uses the same private preferences file, so the keys
 * written here must match the ones updateWidget reads.
 */
package store;

import config.WidgetItem;

import format.KeyUtils;

import text.StringUtils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.jalnotra.withyou.widget.WithYouWidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The widget items and bindings kept in the "withyou_android_widgets" preferences. Items of type
 * "pet" are stored under pet_items and those of type "rainbow" under rainbow_items, as JSON.
 */
public final class WidgetStore {
    /**
     * Turns the maps Dart sent into stored items. Image bytes are written to a file under
     * widget_images, whose path replaces them. A value that is not a list gives no items.
     */
    public static JSONArray serializeItems(Context context, String type, Object list) throws IOException, JSONException {
        JSONArray jsonArray = new JSONArray();
        if (!(list instanceof List)) {
            return jsonArray;
        }
        File dir = new File(context.getFilesDir(), "widget_images");
        // Every element must be a Map; anything else fails the cast with a ClassCastException.
        for (Object obj : (List) list) {
            Map map = (Map) obj;
            JSONObject jsonObject = new JSONObject();
            // String.valueOf turns a missing resourceId into the text "null" rather than leaving
            // it out, so getString in loadItems still finds a value.
            jsonObject.put("resourceId", String.valueOf(map.get("resourceId")));
            // A null title or subtitle leaves its key out, since JSONObject.put with null removes
            // the mapping, and loadItems then reads null back.
            jsonObject.put("title", map.get("title"));
            jsonObject.put("subtitle", map.get("subtitle"));
            Object imageBytes = map.get("imageBytes");
            if (imageBytes instanceof byte[]) {
                dir.mkdirs();
                // The index keeps names apart within one sync; the old files were deleted before.
                File file = new File(dir, type + "_" + jsonArray.length() + ".img");
                // A failed write propagates as an IOException, and no array is returned.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write((byte[]) imageBytes);
                }
                // The absolute path is stored, so updateWidget can decode the file directly.
                jsonObject.put("imagePath", file.getAbsolutePath());
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * The stored items of one type, in the order Dart sent them. Unreadable JSON gives no items.
     */
    public static ArrayList<WidgetItem> loadItems(Context context, String type) {
        ArrayList<WidgetItem> items = new ArrayList<>();
        // A missing preference reads as "[]", which gives an empty list.
        String json = context.getSharedPreferences("withyou_android_widgets", Context.MODE_PRIVATE).getString(type + "_items", "[]");
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                // resourceId is required: an element without it throws a JSONException, and the
                // catch then drops every item, not just that one.
                items.add(new WidgetItem(type, o.getString("resourceId"), o.optString("title", null), o.optString("subtitle", null), o.optString("imagePath", null)));
            }
        } catch (JSONException e) {
            // Cleared, so a partly read array never comes back as a partial list.
            items.clear();
        }
        return items;
    }

    /** Pets first, then rainbow pets. */
    public static ArrayList<WidgetItem> loadItems(Context context) {
        ArrayList<WidgetItem> items = loadItems(context, "pet");
        items.addAll(loadItems(context, "rainbow"));
        return items;
    }

    /**
     * Reloads and parses the whole list for the type on every call and returns the first match. A
     * null resourceId matches nothing and gives null.
     */
    public static WidgetItem findItem(Context context, String type, String resourceId) {
        for (WidgetItem item : loadItems(context, type)) {
            if (item.resourceId.equals(resourceId)) {
                return item;
            }
        }
        return null;
    }

    /** Binds a widget id to an item, under the keys the configure screen writes. */
    public static void saveWidget(Context context, int appWidgetId, WidgetItem item) {
        // commit writes synchronously, so a widget drawn right afterwards sees the binding; item
        // must not be null.
        context.getSharedPreferences("withyou_android_widgets", Context.MODE_PRIVATE).edit().putString(KeyUtils.key("widget_type_", appWidgetId), item.type).putString(KeyUtils.key("widget_resource_", appWidgetId), item.resourceId).commit();
    }

    public static ComponentName providerComponent(Context context) {
        return new ComponentName(context, WithYouWidgetProvider.class);
    }

    /**
     * Draws one widget from its binding. Without a binding, or when its item is gone, the widget
     * shows the built-in image and the empty-store text.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("withyou_android_widgets", Context.MODE_PRIVATE);
        String type = sharedPreferences.getString(KeyUtils.key("widget_type_", appWidgetId), null);
        String resourceId = sharedPreferences.getString(KeyUtils.key("widget_resource_", appWidgetId), null);
        // Both keys are needed; a binding that lacks either one is treated like no binding.
        WidgetItem item = type == null || resourceId == null ? null : findItem(context, type, resourceId);
        RemoteViews views = new RemoteViews(context.getPackageName(), 2131427328);
        // An item with no image path, or with a file that no longer decodes, falls back to the
        // built-in image, because decodeFile returns null on failure.
        Bitmap bitmap = item == null || StringUtils.isNullOrEmpty(item.imagePath) ? null : BitmapFactory.decodeFile(item.imagePath);
        if (bitmap == null) {
            views.setImageViewResource(2131231000, 2131165327);
        } else {
            views.setImageViewBitmap(2131231000, bitmap);
        }
        if (item == null) {
            views.setTextViewText(2131231001, context.getString(2131623999));
            // Set to empty, so no subtitle shows for an unbound widget.
            views.setTextViewText(2131231002, "");
        } else {
            String subtitle = item.subtitle;
            if (StringUtils.isNullOrEmpty(subtitle)) {
                // A missing or empty subtitle gets a default text chosen by type: one string for
                // "rainbow" and another for every other type.
                subtitle = item.type.equals("rainbow") ? context.getString(2131624016) : context.getString(2131624013);
            }
            views.setTextViewText(2131231001, item.title);
            views.setTextViewText(2131231002, subtitle);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static void refreshWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Redraws every widget instance placed for this provider, each from its own binding.
        for (int appWidgetId : appWidgetManager.getAppWidgetIds(providerComponent(context))) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /** The ActivityResult kept under key in a registry's saved state, or null. */
    public static Parcelable restoreResult(String key, Bundle bundle) {
        // Gives null when the bundle holds nothing under key.
        return bundle.getParcelable(key);
    }
}
