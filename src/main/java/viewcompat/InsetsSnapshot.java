/*
 * Pairs raw WindowInsets with a WindowInsetsValues reader built from the same object when the
 * snapshot is constructed.
 */
package viewcompat;

import android.view.WindowInsets;

/**
 * The platform's insets, with values to read them by type mask on any API level.
 */
public final class InsetsSnapshot {
    public final WindowInsets insets;
    public final WindowInsetsValues values;

    public InsetsSnapshot(WindowInsets windowInsets) {
        this.insets = windowInsets;
        this.values = new WindowInsetsValues(windowInsets);
    }
}
