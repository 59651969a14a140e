/*
 * Small checks for empty and blank text.
 */
package text;

public final class StringUtils {
    /** True when the text has no characters other than whitespace. */
    public static boolean isBlank(String str) {
        // A null str throws a NullPointerException here.
        return str.trim().isEmpty();
    }

    /**
     * Unlike isBlank, this accepts null and counts whitespace as content, so "  " is not empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
