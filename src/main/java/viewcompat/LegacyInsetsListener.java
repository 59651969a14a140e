/*
 * Pre-API-30 apply listener that reports insets to the handler and then lets the view apply them
 * as normal.
 */
package viewcompat;

import animation.InsetsAnimationHandler;

import android.view.View;
import android.view.WindowInsets;

/**
 * Below API 30 there are no insets animations: insets that arrive reach the handler as one
 * finished step.
 */
public final class LegacyInsetsListener implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsAnimationHandler handler;

    public LegacyInsetsListener(View view, InsetsAnimationHandler insetsAnimationHandler) {
        this.view = view;
        this.handler = insetsAnimationHandler;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        this.handler.onProgress(new InsetsSnapshot(windowInsets));
        // Calls onApplyWindowInsets on the stored view rather than v, so the view's default
        // handling still runs and its result is what gets returned.
        return this.view.onApplyWindowInsets(windowInsets);
    }
}
