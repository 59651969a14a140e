/*
 * Callback that receives a view's insets snapshot and returns the snapshot to apply.
 */
package viewcompat;

import android.view.View;

public interface InsetsListener {
    InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insetsSnapshot);
}
