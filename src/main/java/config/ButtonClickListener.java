/*
 * One click-listener class serves both buttons of the widget configure screen, and kind tells them
 * apart.
 */
package config;

import android.view.View;

import com.jalnotra.withyou.widget.WithYouWidgetConfigureActivity;

/**
 * kind 0 is Cancel, which leaves the result at RESULT_CANCELED; kind 1 is OK.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final WithYouWidgetConfigureActivity activity;
    public final int kind;

    public ButtonClickListener(WithYouWidgetConfigureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0 is treated as OK, so confirmSelection runs for it.
        if (this.kind == 0) {
            this.activity.finish();
        } else {
            this.activity.confirmSelection();
        }
    }
}
