/*
 * Calls mtop.taobao.miniapp.is.my.favor through the shared favorite base, which turns the response
 * into a Boolean. Unlike the add and remove clients, it leaves the inherited request configuration
 * unchanged.
 */
package com.taobao.windmill.bundle.network.request.favor;

import unnamed.RequestParams;
import unnamed.MtopRequestListener;

public class CheckFavorClient extends AbsFavorClient {

    public CheckFavorClient(RequestParams params, MtopRequestListener<Boolean> requestListener) {
        super(params, requestListener);
    }

    public static String API() {
        return "mtop.taobao.miniapp.is.my.favor";
    }

    @Override
    public String getApiName() {
        return API();
    }
}
