/* Stand-in for the mini-app kit's title view type: the view that holds a title bar's actions
 * (left, right, centre and bottom), its title and logo. a and b are the kit's other names for
 * addCenterAction, getAction and removeAction. */
package com.alibaba.triver.kit.api.widget;

import android.view.View;

public interface ITitleView {
    void addCenterAction(Action action, int position);

    void addBottomAction(Action action);

    void removeAction(Action action);

    void setLogo(String logo);

    void setTitle(String title);

    <T> T getAction(Class<T> type);

    View getContentView();

    /** Adds the action in the middle of the centre. */
    default void addAction(Action action) {
        addCenterAction(action, 2);
    }

    default void a(Action action, int position) {
        addCenterAction(action, position);
    }

    default <T> T b(Class<T> type) {
        return getAction(type);
    }

    default void b(Action action) {
        removeAction(action);
    }
}
