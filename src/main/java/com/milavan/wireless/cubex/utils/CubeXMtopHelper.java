/*
 * Builds one Mtop request through RemoteBusiness and starts it. A null context falls back to the
 * application instance. The listener is registered before the request starts, and the cache type
 * and response class go straight to startRequest.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 数据请求工具类，用于发起Mtop请求
 * */
public class CubeXMtopHelper {


    public static void sendRequest(Context context, IMTOPDataObject mtopRequest, int cacheType, Class<?> clazz,
                                           IRemoteBaseListener listener) {

        if (context == null) {
            context = MilavanApplication.getInstance();
        }
        RemoteBusiness remoteBusiness = RemoteBusiness.build(context, mtopRequest,
                        AppUtils.getTTID(MilavanApplication.getInstance()))
                // 注册mtop回调监听
                .registeListener(listener);
        // The request context and Wua are set on the same RemoteBusiness object before
        // startRequest runs, so they apply to this request.
        remoteBusiness.reqContext(context).useWua();
        remoteBusiness.startRequest(cacheType, clazz);
    }

}
