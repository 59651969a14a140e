/*
 * Reads edge insets from one WindowInsets as EdgeInsets and hides the split between API levels
 * from callers.
 */
package viewcompat;

import android.os.Build;
import android.view.WindowInsets;

import graphics.EdgeInsets;

/**
 * From API 30 the platform answers by type mask. Below it only the system-window insets, and the
 * stable ones in place of those ignoring visibility, are known.
 */
public final class WindowInsetsValues {
    public final WindowInsets insets;

    public WindowInsetsValues(WindowInsets windowInsets) {
        this.insets = windowInsets;
    }

    public final EdgeInsets getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            return new EdgeInsets(this.insets.getInsets(typeMask));
        }
        // Below API 30, typeMask is ignored: every type gives the same system-window insets.
        return new EdgeInsets(this.insets.getSystemWindowInsetLeft(), this.insets.getSystemWindowInsetTop(), this.insets.getSystemWindowInsetRight(), this.insets.getSystemWindowInsetBottom());
    }

    public final EdgeInsets getInsetsIgnoringVisibility(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            return new EdgeInsets(this.insets.getInsetsIgnoringVisibility(typeMask));
        }
        // Here too, the stable insets stand in for every type, whatever typeMask asks for.
        return new EdgeInsets(this.insets.getStableInsetLeft(), this.insets.getStableInsetTop(), this.insets.getStableInsetRight(), this.insets.getStableInsetBottom());
    }
}
