/* Stand-in for the mini-app kit's title bar action type: the app's menu, its item kinds and the way
 * to add items (addMenu hands on to populateMenuItem, the form a menu implements), show and dismiss it. */
package com.alibaba.triver.kit.api.widget.action;

public interface IMenuAction {

    enum MENU_TYPE {
        SHARE,
        ABOUT,
        COMPLAINTS,
        HOME,
        AUTHORIZE_SETTING,
        CUSTOM,
        COMMENT,
        DEBUG
    }

    /** Told the name of a custom item that was tapped. */
    interface OnMenuItemClickListener {
        void onItemClick(String name);
    }

    /** Adds an item of that kind to the menu. */
    void populateMenuItem(MENU_TYPE menuType);

    default void addMenu(MENU_TYPE menuType) {
        populateMenuItem(menuType);
    }

    /** Adds an item of that kind to the menu. */
    void addMenuItem(MENU_TYPE menuType);

    /** Hides what the menu shows beside its button. */
    void hideExtraView();

    void showMenu();

    void dismissMenu();
}
