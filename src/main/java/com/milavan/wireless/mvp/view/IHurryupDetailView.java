package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the HurryupDetail screen.
 */
public interface IHurryupDetailView {
}
