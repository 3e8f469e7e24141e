/*
 * View contract with one callback, called by MapViewPresenter on each Location event.
 */
package com.milavan.wireless.mvp.view;

public interface IMapViewView {
    void setLocation();
}
