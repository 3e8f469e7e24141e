package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

/**
 * How the add-to-home sheet ended: added, or the failure's code, message and description.
 */
public interface HandleSheetDialogCallback {
    void success();

    void failed(int code, String errCode, String errMsg, String errDesc);
}
