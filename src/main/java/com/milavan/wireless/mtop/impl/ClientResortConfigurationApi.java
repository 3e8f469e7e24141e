/*
 * Requests the configuration for one pit ID and hands the reply directly to the caller's
 * IRemoteBaseListener, with no event bus in between. The request is built on the "INNER" Mtop
 * instance and tagged with the app's TTID. Each call starts one independent request.
 */
package com.milavan.wireless.mtop.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.request.MtopMilavanGuoguoNbnetflowAdsAppResortConfigRequest;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopUtil;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.intf.Mtop;

public class ClientResortConfigurationApi {

    /**
     * When non-null, each method passes its call and boxed arguments to this handler and skips its
     * own body. When null, the instanceof check fails and the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    public CNMtopUtil mMtopUtil;

    public ClientResortConfigurationApi() {
        mMtopUtil = new CNMtopUtil(MilavanApplication.getInstance());
    }

    public void fetchResortConfiguration(long pitId,IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("85b4189a", new Object[]{this, new Long(pitId), listener});
            return;
        }

        MtopMilavanGuoguoNbnetflowAdsAppResortConfigRequest request = new MtopMilavanGuoguoNbnetflowAdsAppResortConfigRequest();
        request.setPitId(pitId);

        Mtop mtop = Mtop.instance("INNER", MilavanApplication.getInstance());
        String ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        MtopBusiness business = MtopBusiness.build(mtop, request, ttid);
        // The listener is attached before startRequest, so the outcome of this request is
        // delivered to it.
        business.registerListener(listener);
        business.startRequest();
    }
}
