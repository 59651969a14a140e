/*
 * Routes a view's window insets through an InsetsListener.
 */
package viewcompat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Installs an InsetsListener as the view's apply-insets listener, kept under tag 2131230927.
 * Below API 30 the legacy listener kept under tag 2131230936 runs first.
 */
public final class InsetsHelper {
    public static void setInsetsListener(View view, final InsetsListener insetsListener) {
        view.setTag(2131230927, insetsListener);
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
                // The legacy listener's return value is ignored, and it runs only below API 30.
                Object legacy = v.getTag(2131230936);
                if (Build.VERSION.SDK_INT < 30 && legacy != null) {
                    ((View.OnApplyWindowInsetsListener) legacy).onApplyWindowInsets(v, windowInsets);
                }
                // The view receives the WindowInsets wrapped by the snapshot the InsetsListener
                // returns, not necessarily the ones that came in.
                return insetsListener.onApplyInsets(v, new InsetsSnapshot(windowInsets)).insets;
            }
        });
    }
}
