package com.milavan.wireless.mvp.view;

/**
 * The ding (bang) screen that BangPresenter is given; the presenter shows nothing on it yet.
 */
public interface IBangView {
}
