package com.milavan.wireless.mvp.view;

/**
 * The BangAddressSelector screen as its presenter holds it; the presenter shows nothing on it yet.
 */
public interface IBangAddressSelectorView {
}
