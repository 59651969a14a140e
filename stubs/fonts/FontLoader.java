/*
 * Stand-in for the Flutter engine's font loading, whose prefetch runs in the native engine; it
 * records that the prefetch ran.
 */
package fonts;

public class FontLoader {
    public final FontHost fontHost = new FontHost();

    public static class FontHost {
        public final FontManager fontManager = new FontManager();
    }

    public static class FontManager {
        public boolean prefetched;

        public void prefetchDefaultFontManager() {
            prefetched = true;
        }
    }
}
