/* Stand-in for the mini-app kit's title bar action type: the app's name (colour and visibility where
 * the action supports them). */
package com.alibaba.triver.kit.api.widget.action;

public interface IAppNameAction {
    void setName(String name);

    default void setNameColor(int color) {
    }

    default void setNameVisibility(int visibility) {
    }
}
