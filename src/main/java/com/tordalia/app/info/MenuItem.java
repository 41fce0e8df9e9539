/*
 * Immutable menu entry of title, icon resource and selectable flag; MainActivity gives its
 * non-navigating rows icon 0 and selectable false.
 */
package com.tordalia.app.info;

public class MenuItem {

    private final String title;
    private final int iconResId;
    private final boolean selectable;

    public MenuItem(String title, int iconResId, boolean selectable) {
        this.title = title;
        this.iconResId = iconResId;
        this.selectable = selectable;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
