package com.belrinex.plugin.weather.widget.recyclerview;

/**
 * Handed to OnItemMenuClickListener: which menu was tapped (-1 the right menu, 1 the left one)
 * and a way to close it.
 */
public class SwipeMenuBridge {
    private final SwipeMenuLayout layout;
    private final int menuPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int menuPosition) {
        this.layout = layout;
        this.menuPosition = menuPosition;
    }

    /** -1 for the right menu, 1 for the left menu. */
    public int getMenuPosition() {
        return menuPosition;
    }

    public void closeMenu() {
        layout.closeMenu();
    }
}
