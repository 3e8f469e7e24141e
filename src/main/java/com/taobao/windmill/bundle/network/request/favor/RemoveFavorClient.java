/*
 * Calls mtop.taobao.miniapp.user.remove.favorite through the shared favorite base and sets two
 * extra request flags. API() exposes the API name without needing an instance.
 */
package com.taobao.windmill.bundle.network.request.favor;

import mtopsdk.mtop.domain.MtopRequest;

import unnamed.RequestParams;
import unnamed.MtopRequestListener;

public class RemoveFavorClient extends AbsFavorClient {

    public RemoveFavorClient(RequestParams params, MtopRequestListener<Boolean> requestListener) {
        super(params, requestListener);
    }

    @Override
    public String getApiName() {
        return API();
    }

    public static String API() {
        return "mtop.taobao.miniapp.user.remove.favorite";
    }

    @Override
    protected void configMtopRequest(MtopRequest mtopRequest) {
        // The inherited configuration runs first and ecode and session are switched on afterwards,
        // so the request ends with both flags set.
        super.configMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }
}
