/*
 * Base class for receivers of inset and background colour changes; the two inset fields hold the
 * latest values and start as EdgeInsets.EMPTY.
 */
package app.widget;

import graphics.EdgeInsets;

/**
 * Told of new insets and background colours by InsetsSync. The caller of InsetsSync supplies it
 * and adds it to callbacks.
 */
public abstract class InsetsCallback {
    public EdgeInsets systemInsets = EdgeInsets.EMPTY;
    public EdgeInsets imeInsets = EdgeInsets.EMPTY;

    /** Runs after systemInsets and imeInsets were set to new values. */
    public abstract void apply();

    public abstract void onBackgroundColorChanged(int color);
}
