package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the CourierRobWork screen.
 */
public interface ICourierRobWorkView {

    void getTitleBarWorkingNum();
}
