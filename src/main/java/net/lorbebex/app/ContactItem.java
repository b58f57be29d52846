/*
 * Immutable row data for the contact list: a title, a subtitle and an icon resource, plus the
 * owning FakeContactActivity.
 */
package net.lorbebex.app;

final class ContactItem {

    private final String title;
    private final String subtitle;
    private final int iconResId;
    final FakeContactActivity activity;

    public ContactItem(FakeContactActivity activity, String title, String subtitle, int iconResId) {
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Returning the title lets ArrayAdapter's default text and filtering work from the title.
     */
    @Override public String toString() {
        return title;
    }
}
