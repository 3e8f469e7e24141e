/*
 * Starts Mtop requests by wrapping a request object in a RemoteBusiness built with the shared
 * context and TTID. sendRequest registers the callback, configures the builder through
 * buildMtopBuilder, lets the callback extend it, then starts the request, passing the response
 * class when the callback's generic type yields one. Each method is static and first hands its
 * call to $ipChange when a handler is set.
 */
package com.milavan.wireless.mtop.network.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.network.base.BaseMtopRequest;
import com.milavan.wireless.mtop.network.base.BaseMtopResponse;
import com.milavan.wireless.mtop.network.callback.IMtopResultCallback;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import mtopsdk.mtop.intf.MtopBuilder;

public class MtopApiManager {
    public transient static volatile IpChange $ipChange;
    private static final String TAG = MtopApiManager.class.getSimpleName();
    /**
     * Read once when the class initializes, so the application instance must already exist; every
     * request, builder and TTID lookup reuses it.
     */
    private static Context mContext = MilavanApplication.getInstance();

    private MtopApiManager() {

    }

    public static <Result, ResponseWrapper extends BaseMtopResponse<Result>> void sendRequest(@NonNull BaseMtopRequest mtopRequest, IMtopResultCallback<Result, ResponseWrapper> mtopResultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6abec25", new Object[]{mtopRequest, mtopResultCallback});
            return;
        }
        RemoteBusiness business = RemoteBusiness.build(mContext, mtopRequest, getTTID())
            .registeListener(mtopResultCallback);
        MtopBuilder mtopBuilder = buildMtopBuilder(business);
        if (mtopResultCallback != null) {
            // Runs after the timeout and useWua are applied, so the callback's changes to the
            // builder come last.
            mtopResultCallback.extendAllocation(mtopBuilder);
            try {
                // The response wrapper class is the callback's second generic type argument
                Type superClassType = mtopResultCallback.getClass().getGenericSuperclass();
                // The cast fails if the callback class does not extend a parameterized type, and
                // the next line fails on fewer than two type arguments or a second that is not a
                // plain class; a callback extending a base typed <Data, DataResponse> passes
                // DataResponse.class.
                Type[] valueType = ((ParameterizedType) superClassType).getActualTypeArguments();
                business.startRequest((Class<?>) valueType[1]);
            } catch (Exception e) {
                // Such a failure is logged, and the request is started without a response class.
                MilavanLog.i(TAG, "startRequest: " + e);
                business.startRequest();
            }
        } else {
            business.startRequest();
        }

    }

    private static MtopBuilder buildMtopBuilder(RemoteBusiness business) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MtopBuilder) ipChange.ipc$dispatch("9db1c174", new Object[]{business});
        }
        MtopBuilder mtopBuilder = business.reqContext(mContext);
        // Any exception from the config lookup or the setter is swallowed, so the builder still
        // gets useWua and is returned.
        try {
            // The value is in milliseconds: "12000" gives 12000, a non-numeric string keeps 8000,
            // and zero or negative numbers are passed on unchecked.
            String timeoutConfig = OrangeConfig.getInstance().getConfig("milavan_network_config", "mtop_timeout", "8000");
            int timeout = 8000;
            try {
                timeout = Integer.parseInt(timeoutConfig);
            } catch (NumberFormatException e) {
                // keep the default timeout
            }
            mtopBuilder.setConnectionTimeoutMilliSecond(timeout);
        } catch (Exception e) {
        }
        mtopBuilder.useWua();
        return mtopBuilder;
    }

    private static String getTTID() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2e0d7a8", new Object[0]);
        }
        return AppUtils.getTTID(mContext);
    }
}
