package com.milavan.wireless.mvp.model.impl.mtop.common;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends a request object through the gateway; the answer, parsed into clazz, or the error goes to
 * the listener.
 */
public class MtopRequestSender {

    public static void send(IMTOPDataObject request, Class<?> clazz, IRemoteBaseListener listener) {
        RemoteBusiness.build(request).registeListener(listener).startRequest(clazz);
    }
}
