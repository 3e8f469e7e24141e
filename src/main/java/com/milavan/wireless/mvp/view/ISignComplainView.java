/*
 * Declares the success callback and the failure-with-message callback for a fake sign complaint.
 */
package com.milavan.wireless.mvp.view;

/**
 * 面单投诉 假收货
 */
public interface ISignComplainView {
    void fakeSignComplainEventSuccess();
    void fakeSignComplainEventFailure(String msg);
}
