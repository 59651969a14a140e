/*
 * Builds per-widget preference keys by plain concatenation.
 */
package format;

public final class KeyUtils {
    /** A preference key for one widget, e.g. "widget_type_" and 7 give "widget_type_7". */
    public static String key(String prefix, int id) {
        return prefix + id;
    }
}
