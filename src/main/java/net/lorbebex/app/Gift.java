package net.lorbebex.app;

/**
 * A gift offered in girlfriend mode. The list shows toString, the description, under the name.
 */
final class Gift {
    private final String name;
    private final String description;
    private final int iconResId;
    private final String url;

    Gift(String name, String description, int iconResId, String url) {
        this.name = name;
        this.description = description;
        this.iconResId = iconResId;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getUrl() {
        return url;
    }

    @Override public String toString() {
        return description;
    }
}
