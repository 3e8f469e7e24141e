/*
 * Sends one MTOP request: it wraps the data object in a MtopBusiness from CNMtopBusinessUtils,
 * attaches the caller's listener, enables useWua and starts the request.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CubeXMtopRequestHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Results arrive only through iRemoteBaseListener; i and cls are passed unchanged to
     * startRequest.
     */
    public static void sendMtopRequest(Context context, IMTOPDataObject iMTOPDataObject, int i, Class<?> cls, IRemoteBaseListener iRemoteBaseListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97321714", new Object[]{context, iMTOPDataObject, new Integer(i), cls, iRemoteBaseListener});
            return;
        }
        if (context == null) {
            ServiceLocator.INSTANCE.getEnv2().getApplication();
        }
        MtopBusiness obtainCNMtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(iMTOPDataObject);
        // Registered before startRequest, so the listener is in place before the request starts.
        obtainCNMtopBusiness.registerListener(iRemoteBaseListener);
        obtainCNMtopBusiness.useWua();
        obtainCNMtopBusiness.startRequest(i, cls);
    }
}
