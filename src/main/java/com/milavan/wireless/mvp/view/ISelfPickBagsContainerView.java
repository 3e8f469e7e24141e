package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the SelfPickBagsContainer screen.
 */
public interface ISelfPickBagsContainerView {

    void setShadeVisible(boolean visible, int position);

    void updateListWithType(int type);
}
