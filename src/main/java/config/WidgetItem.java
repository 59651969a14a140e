/*
 * An immutable record of one item as read back from the widget store. It carries its type, so a
 * binding can find the item again.
 */
package config;

/**
 * One stored item a widget can show. type is "pet" or "rainbow"; imagePath may be null.
 */
public final class WidgetItem {
    public final String type;
    public final String resourceId;
    public final String title;
    public final String subtitle;
    public final String imagePath;

    public WidgetItem(String type, String resourceId, String title, String subtitle, String imagePath) {
        this.type = type;
        this.resourceId = resourceId;
        this.title = title;
        this.subtitle = subtitle;
        this.imagePath = imagePath;
    }
}
