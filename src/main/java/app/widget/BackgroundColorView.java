/*
 * Hidden view that watches configuration changes on behalf of an InsetsSync. When the parent's
 * background color differs from the cached value, it stores the new color and notifies every
 * registered callback.
 */
package app.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public final class BackgroundColorView extends View {
    public final InsetsSync owner;
    public final ViewGroup parent;

    public BackgroundColorView(InsetsSync insetsSync, Context context, ViewGroup viewGroup) {
        super(context);
        this.owner = insetsSync;
        this.parent = viewGroup;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        Drawable background = this.parent.getBackground();
        // Only a plain ColorDrawable yields a color. Any other background, or none, counts as 0,
        // so switching to a gradient background reports 0 as the new color.
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        InsetsSync insetsSync = this.owner;
        // Callbacks run only on a real change, so a configuration change that leaves the color
        // alone notifies nobody.
        if (insetsSync.backgroundColor != color) {
            insetsSync.backgroundColor = color;
            for (int size = insetsSync.callbacks.size() - 1; size >= 0; size--) {
                ((InsetsCallback) insetsSync.callbacks.get(size)).onBackgroundColorChanged(color);
            }
        }
    }
}
