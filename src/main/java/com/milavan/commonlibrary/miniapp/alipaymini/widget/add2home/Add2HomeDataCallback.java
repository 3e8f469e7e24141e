package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

/**
 * Whether the add-to-home data loaded: success, or the failure's code, message, how to show it
 * and the promotion state.
 */
public interface Add2HomeDataCallback {
    void success();

    void failed(int code, String msg, String showMsgType, String promotionOn);
}
