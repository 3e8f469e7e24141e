package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the EntrustOrder screen.
 */
public interface IEntrustOrderView {

    /** The screen's own check, which EntrustOrderActivity implements empty. */
    void test();
}
