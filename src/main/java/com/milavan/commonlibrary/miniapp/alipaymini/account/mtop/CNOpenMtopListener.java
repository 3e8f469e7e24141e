package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The outcome of a mini-app account gateway call: its answer, or why it failed.
 */
public interface CNOpenMtopListener {
    void success(IMTOPDataObject data);

    void failed(String errMsg);
}
