/*
 * Callback pair that receives a Response on success or on error.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.mtop;

public interface ICnRemoteListener {

    void onSuccess(Response response);

    void onError(Response response);
}
