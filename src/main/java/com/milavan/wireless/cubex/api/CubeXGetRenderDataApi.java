/*
 * Sends a GET MTOP request whose API name, version and encode flag come from a DataBinding, with
 * paramsString as the request data. All reply handling is left to the caller's IRemoteListener,
 * which receives the body parsed as CubeXResponseDo.
 */
package com.milavan.wireless.cubex.api;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.response.CubeXResponseDo;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

public class CubeXGetRenderDataApi {
    public static transient volatile IpChange $ipChange;
    private final String TAG = "CubeXGetRenderDataApi";

    public void requestRenderData(String paramsString, DataBinding dxDataBinding, HashMap<String, String> headers, IRemoteListener remoteListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("89d53de0", new Object[]{this, paramsString, dxDataBinding, headers, remoteListener});
            return;
        }
        try {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(dxDataBinding.getApiName());
            // Boolean.parseBoolean gives true only for "true" in any letter case; null or any
            // other text turns encoding off.
            mtopRequest.setNeedEcode(Boolean.parseBoolean(dxDataBinding.getNeedEcode()));
            // A session is required on every call, whatever the binding says.
            mtopRequest.setNeedSession(true);
            mtopRequest.setVersion(dxDataBinding.getApiVersion());
            mtopRequest.setData(paramsString);
            RemoteBusiness remoteBusiness = RemoteBusiness.build(mtopRequest, AppUtils.getTTID(MilavanApplication.getInstance()));
            remoteBusiness.reqMethod(MethodEnum.GET);
            // Headers are optional; when they are null, none are added here.
            if (headers != null) {
                remoteBusiness.headers(headers);
            }
            remoteBusiness.useWua();
            remoteBusiness.registeListener(remoteListener);
            remoteBusiness.startRequest(CubeXResponseDo.class);
        } catch (Exception e) {
            MilavanLog.e("CubeXGetRenderDataApi", e.getMessage());
        }
    }
}
