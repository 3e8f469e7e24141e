/* Stand-in for the mini-app kit's title bar action type: one the bar can hide. */
package com.alibaba.triver.kit.api.widget.action;

public interface IHideableAction {
    void hide();
}
