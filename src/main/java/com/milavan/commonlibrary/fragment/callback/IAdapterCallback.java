/*
 * Declares one callback, onLoadNewPage, which takes no arguments and returns nothing.
 */
package com.milavan.commonlibrary.fragment.callback;

public interface IAdapterCallback {

    void onLoadNewPage();

}
