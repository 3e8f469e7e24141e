/* Stand-in for the mini-app kit's title bar action type: the app's name (colour and visibility where
 * the action supports them; ag is the kit's other name for the visibility call). */
package com.alibaba.triver.kit.api.widget.action;

public interface IAppNameAction {
    void setName(String name);

    default void setNameColor(int color) {
    }

    default void setNameVisibility(int visibility) {
        ag(visibility);
    }

    default void setAppNameVisibility(int visibility) {
        setNameVisibility(visibility);
    }

    default void ag(int visibility) {
    }
}
