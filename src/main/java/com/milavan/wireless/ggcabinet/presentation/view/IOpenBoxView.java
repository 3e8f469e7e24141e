package com.milavan.wireless.ggcabinet.presentation.view;

/**
 * The one-key open-box screen as its presenter sees it: told whether the cabinet door opened.
 */
public interface IOpenBoxView {
    void openBoxSuccess(String data);

    void openBoxFailed(String resultCode, String data);
}
