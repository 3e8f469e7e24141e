/* Stand-in for the mini-app kit's gateway proxy type, served through RVProxy: by default a request
 * goes through the gateway stand-in (mtopsdk) and its answer comes back as a ResponseDO. */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.model.ResponseDO;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

@DefaultImpl("com.alibaba.triver.kit.api.proxy.INetworkProxy$Default")
public interface INetworkProxy extends Proxiable {

    /** Sends the request and waits for its answer. */
    ResponseDO execute(RequestParams params);

    class Default implements INetworkProxy {
        @Override
        public ResponseDO execute(RequestParams params) {
            MtopRequest request = new MtopRequest();
            request.setApiName(params.api);
            request.setVersion(params.version);
            request.setNeedEcode(params.needLogin);
            request.setNeedSession(params.needLogin);
            request.setData(JSON.toJSONString(params.toMap()));
            MtopResponse response = Mtop.instance(null).build(request, null).syncRequest();
            ResponseDO result = new ResponseDO();
            if (response != null) {
                result.success = response.isApiSuccess();
                result.data = response.getBytedata();
                result.errorCode = response.getRetCode();
                result.errorMsg = response.getRetMsg();
            }
            return result;
        }
    }
}
