/*
 * Click listener for one row of the configure screen's list: it stores its item as the activity's
 * selection and repaints the rows in listContainer.
 */
package config;

import android.view.View;
import android.widget.LinearLayout;

import com.jalnotra.withyou.widget.WithYouWidgetConfigureActivity;

/**
 * Selects the item of the tapped row and marks that row, unmarking the others.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final WithYouWidgetConfigureActivity activity;
    public final WidgetItem item;

    public ItemClickListener(WithYouWidgetConfigureActivity activity, WidgetItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.selectedItem = this.item;
        LinearLayout listContainer = this.activity.listContainer;
        // Only a direct child that is the clicked view gets -2299649. Every other row, including
        // an earlier selection, is set to 0.
        for (int i = 0; i < listContainer.getChildCount(); i++) {
            View row = listContainer.getChildAt(i);
            row.setBackgroundColor(row == view ? -2299649 : 0);
        }
    }
}
