package com.milavan.wireless.smart_im.biz.mvp;

/**
 * The chat page, as its presenters drive it.
 */
public interface IChatFragmentView {

    void hideSoftInput();
}
