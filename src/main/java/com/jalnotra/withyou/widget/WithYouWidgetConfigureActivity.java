/*
 * Lets the user pick which stored item a home-screen widget shows. onCreate reads the widget id
 * from the launching intent and builds the whole screen in code. It then fills the scrolling list
 * through addSection, first with pet items and then with rainbow items, and shows a message when
 * neither type has entries. Rows and buttons pass their clicks to listener classes built with this
 * activity. confirmSelection is the only code here that replaces the cancelled result set in
 * onCreate: it stores the chosen type and resource id under keys for this widget id, redraws the
 * widget and returns the id.
 */
package com.jalnotra.withyou.widget;

import format.KeyUtils;

import text.StringUtils;

import config.ButtonClickListener;
import config.ItemClickListener;
import config.WidgetItem;

import store.WidgetStore;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WithYouWidgetConfigureActivity extends Activity {
    /**
     * Zero stands for a missing widget id; onCreate finishes at once when the extra is absent or
     * zero.
     */
    public static final int NO_WIDGET_ID = 0;
    public int appWidgetId;
    public LinearLayout listContainer;
    /**
     * Reset to null in onCreate; confirmSelection does nothing while it is null.
     */
    public WidgetItem selectedItem;

    /**
     * Appends a bold heading and one tappable row per stored item of the given type. An empty list
     * adds nothing, not even the heading, and that lets onCreate tell when both sections were
     * empty. listContainer must already exist, otherwise the uninitialized-property exception is
     * thrown.
     */
    public final void addSection(String title, String type) {
        ArrayList<WidgetItem> items = WidgetStore.loadItems(this, type);
        if (!items.isEmpty()) {
            LinearLayout listContainer = this.listContainer;
            if (listContainer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }
            TextView textView = new TextView(this);
            textView.setText(title);
            textView.setTextSize(17.0f);
            textView.setTextColor(-15256504);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setPadding(0, dpToPx(14), 0, dpToPx(8));
            listContainer.addView(textView);
            for (final WidgetItem item : items) {
                LinearLayout listContainer2 = this.listContainer;
                if (listContainer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                    throw null;
                }
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
                ImageView imageView = new ImageView(linearLayout.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Intrinsics.checkNotNullParameter(item, "item");
                // Null or empty paths skip decoding, and decodeFile returns null for a file it
                // cannot read or decode, so both cases fall back to the built-in drawable.
                Bitmap bitmapDecodeFile = StringUtils.isNullOrEmpty(item.imagePath) ? null : BitmapFactory.decodeFile(item.imagePath);
                if (bitmapDecodeFile == null) {
                    imageView.setImageResource(2131165327);
                } else {
                    imageView.setImageBitmap(bitmapDecodeFile);
                }
                // A fixed 58 dp square, for example 116 px at density 2.0.
                linearLayout.addView(imageView, new LinearLayout.LayoutParams(dpToPx(58), dpToPx(58)));
                LinearLayout linearLayout2 = new LinearLayout(linearLayout.getContext());
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.setPadding(dpToPx(12), 0, 0, 0);
                TextView textView2 = new TextView(linearLayout2.getContext());
                textView2.setText(item.title);
                textView2.setTextSize(17.0f);
                textView2.setTextColor(-15256504);
                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                linearLayout2.addView(textView2);
                TextView textView3 = new TextView(linearLayout2.getContext());
                String str = item.subtitle;
                // Items without a subtitle fall back to a default text for their type.
                if (StringUtils.isNullOrEmpty(str)) {
                    // Only the exact type "rainbow" takes the first string; pet and any other type
                    // get the second.
                    str = item.type.equals("rainbow") ? getString(2131624016) : getString(2131624013);
                    Intrinsics.checkNotNull(str);
                }
                textView3.setText(str);
                textView3.setMaxLines(2);
                textView3.setTextSize(13.0f);
                textView3.setTextColor(-12497064);
                linearLayout2.addView(textView3);
                // Width 0 with weight 1 gives the text column all the row width left over after
                // the image.
                linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                // Each row's listener holds its own item, captured on that loop pass.
                linearLayout.setOnClickListener(new ItemClickListener(this, item));
                listContainer2.addView(linearLayout);
            }
        }
    }

    public final void confirmSelection() {
        WidgetItem item = this.selectedItem;
        // With nothing selected it returns, so the screen stays open and no preference is written.
        if (item == null) {
            return;
        }
        int i = this.appWidgetId;
        // Store the chosen item for this widget id, then redraw the widget.
        SharedPreferences sharedPreferences = getSharedPreferences("withyou_android_widgets", MODE_PRIVATE);
        // Both keys are built from a prefix and the widget id, so each widget id keeps its own
        // pair of entries. commit writes synchronously, so the values are stored before the widget
        // is redrawn.
        sharedPreferences.edit().putString(KeyUtils.key("widget_type_", i), item.type).putString(KeyUtils.key("widget_resource_", i), item.resourceId).commit();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(appWidgetManager, "getInstance(...)");
        WidgetStore.updateWidget(this, appWidgetManager, this.appWidgetId);
        // A configuration activity must return the widget id with RESULT_OK for the host to keep
        // the widget it placed.
        setResult(RESULT_OK, getIntent().putExtra("appWidgetId", this.appWidgetId));
        finish();
    }

    public final int dpToPx(int dp) {
        // The cast truncates toward zero: 14 dp at density 2.75 is 38.5, which gives 38 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is set before anything else, so finishing early or backing out reports a cancel and
        // the host drops the new widget.
        setResult(RESULT_CANCELED);
        Intent intent = getIntent();
        int widgetId = NO_WIDGET_ID;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Missing extras and a missing key both give 0, the same value as having no id.
            widgetId = extras == null ? NO_WIDGET_ID : extras.getInt("appWidgetId", NO_WIDGET_ID);
        }
        this.appWidgetId = widgetId;
        // Without a valid id there is no widget to configure, so no UI is built.
        if (widgetId == NO_WIDGET_ID) {
            finish();
            return;
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dpToPx(18), dpToPx(18), dpToPx(18), dpToPx(14));
        linearLayout.setBackgroundColor(-526863);
        TextView textView = new TextView(this);
        textView.setText(getString(2131624003));
        textView.setTextSize(22.0f);
        textView.setTextColor(-15256504);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(this);
        textView2.setText(getString(2131624000));
        textView2.setTextSize(15.0f);
        textView2.setTextColor(-12497064);
        textView2.setPadding(0, dpToPx(8), 0, dpToPx(8));
        linearLayout.addView(textView2);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Must be assigned before addSection runs, because addSection appends to this container.
        this.listContainer = linearLayout2;
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout3 = this.listContainer;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        scrollView.addView(linearLayout3);
        // Height 0 with weight 1 lets the scroll area fill the space between the header texts and
        // the button row.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setGravity(Gravity.END);
        linearLayout4.setPadding(0, dpToPx(10), 0, 0);
        Button button = new Button(linearLayout4.getContext());
        button.setText(getString(android.R.string.cancel));
        button.setOnClickListener(new ButtonClickListener(this, 0));
        linearLayout4.addView(button);
        Button button2 = new Button(linearLayout4.getContext());
        button2.setText(getString(android.R.string.ok));
        button2.setOnClickListener(new ButtonClickListener(this, 1));
        linearLayout4.addView(button2);
        linearLayout.addView(linearLayout4);
        setContentView(linearLayout);
        this.selectedItem = null;
        LinearLayout linearLayout5 = this.listContainer;
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        // The list starts empty, so the child count checked below comes only from the two
        // sections.
        linearLayout5.removeAllViews();
        String string = getString(2131624001);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Pet items come first, then rainbow items, each under its own heading.
        addSection(string, "pet");
        String string2 = getString(2131624002);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        addSection(string2, "rainbow");
        LinearLayout linearLayout6 = this.listContainer;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
            throw null;
        }
        // A child count of zero here means neither type had stored items, because addSection adds
        // nothing for an empty list.
        if (linearLayout6.getChildCount() == 0) {
            LinearLayout linearLayout7 = this.listContainer;
            if (linearLayout7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
            }
            TextView textView3 = new TextView(this);
            textView3.setText(getString(2131623999));
            textView3.setTextSize(16.0f);
            textView3.setTextColor(-12497064);
            textView3.setGravity(Gravity.CENTER);
            textView3.setPadding(dpToPx(12), dpToPx(42), dpToPx(12), dpToPx(42));
            linearLayout7.addView(textView3);
        }
    }
}
