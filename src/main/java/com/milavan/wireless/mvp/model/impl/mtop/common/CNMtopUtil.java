/*
 * Builds and starts mtop calls for model classes. Each asynchronous call wraps the data object in
 * a RemoteBusiness with the stored context and TTID, registers the one CNMtopListener owned by
 * this instance, and starts it with an integer request type and the response class to parse into.
 * request also sets a connection timeout read from OrangeConfig, requestWithMethod sets an HTTP
 * method instead, and requestSync waits for the reply and returns the MtopResponse directly. Every
 * request method returns without sending on a null data object or class, a negative request type
 * or a null context.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 负责mtop请求的统一处理
 */
public class CNMtopUtil {

    public static transient volatile IpChange $ipChange;

    /**
     * The return code that isNeedLogin must match exactly.
     */
    private static final String NEED_LOGIN = "NEED_LOGIN";
    /**
     * A single listener, created along with this object, is registered on every asynchronous
     * request made through it.
     */
    private CNMtopListener mtopListener = new CNMtopListener();

    private Context mContext;


    public CNMtopUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Each request looks the TTID up again from the stored context through AppUtils.
     */
    private String getTTID() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2e0d7a8", new Object[]{this});
        }
        return AppUtils.getTTID(mContext);
    }

    /**
     * 请求mtop
     *
     * @param mtopDataBase mtop请求
     * @param requestType  请求type
     * @param clazz        response类名
     */
    public void request(IMTOPDataObject mtopDataBase, int requestType, Class<?> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("153e2e1a", new Object[]{this, mtopDataBase, new Integer(requestType), clazz});
            return;
        }
        // Invalid input ends the call quietly, with no request and no callback; for example,
        // requestType -1 or a null response class returns here.
        if (mtopDataBase == null || requestType < 0 || clazz == null || mContext == null || mtopListener == null) {
            return;
        }
        MilavanLog.i(CNMtopUtil.class.getSimpleName(), "mMtopListener==null ? " + (mtopListener == null));

        // The chained call's result is the request that is configured and started below.
        RemoteBusiness request = RemoteBusiness.build(mContext, mtopDataBase, getTTID())
                .registeListener(mtopListener);

        // The timeout in milliseconds comes from the mtop_timeout key in the
        // milavan_network_config namespace, with "8000" as the default. A non-numeric value falls
        // back to 8000. Any numeric value, including zero or a negative one, is used as it stands.
        int timeout;
        try {
            timeout = Integer.parseInt(OrangeConfig.getInstance().getConfig("milavan_network_config",
                    "mtop_timeout", "8000"));
        } catch (NumberFormatException e) {
            timeout = 8000;
        }
        // reqContext gives the MtopBuilder that carries the timeout and the useWua setting; both
        // are set before startRequest so that they apply to this call.
        MtopBuilder builder = request.reqContext(mContext);
        builder.setConnectionTimeoutMilliSecond(timeout);
        builder.useWua();
        request.startRequest(requestType, clazz);
    }

    /**
     * The same call as {@link #request}, under the names the models call it by.
     */
    public void sendRequest(IMTOPDataObject mtopDataBase, int requestType, Class<?> clazz) {
        request(mtopDataBase, requestType, clazz);
    }

    /**
     * A second alias of request, with the same guard and the same timeout handling.
     */
    public void send(IMTOPDataObject mtopDataBase, int requestType, Class<?> clazz) {
        request(mtopDataBase, requestType, clazz);
    }

    /**
     * 请求mtop
     *
     * @param mtopDataBase mtop请求
     * @param requestType  请求type
     * @param clazz        response类名
     * @param method       请求类型
     */
    public void requestWithMethod(IMTOPDataObject mtopDataBase, int requestType, Class<?> clazz, MethodEnum method) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82148d66", new Object[]{this, mtopDataBase, new Integer(requestType), clazz, method});
            return;
        }
        // Same guard as request, but this path sets no connection timeout from OrangeConfig.
        if (mtopDataBase == null || requestType < 0 || clazz == null || mContext == null || mtopListener == null) {
            return;
        }
        MilavanLog.i(CNMtopUtil.class.getSimpleName(), "mMtopListener==null ? " + (mtopListener == null));

        RemoteBusiness request = RemoteBusiness.build(mContext, mtopDataBase, getTTID())
                .registeListener(mtopListener);
        // The guard does not check method, so it reaches reqMethod exactly as the caller passed
        // it.
        request.reqMethod(method);
        request.reqContext(mContext).useWua();
        request.startRequest(requestType, clazz);
    }

    /**
     * 判断mtop返回需要登录
     *
     * @return true：需要 false：不需要
     */
    public static boolean isNeedLogin(String retCode) {
        // The comparison is exact and case-sensitive: a null retCode gives false, and so does
        // "need_login".
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("890a0f35", new Object[]{retCode});
        }
        return NEED_LOGIN.equals(retCode);
    }


    /**
     * 同步请求mtop
     */
    public MtopResponse requestSync(IMTOPDataObject mtopDataBase, int requestType, Class<?> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopResponse) ipChange.ipc$dispatch("9803d02",new Object[]{this, mtopDataBase, new Integer(requestType), clazz});
        }
        // Returns null rather than a response on invalid input, so callers must check for null as
        // well as for an error response.
        if (mtopDataBase == null || requestType < 0 || clazz == null || mContext == null || mtopListener == null) {
            return null;
        }
        // This path uses no context and no listener: requestType and clazz only have to pass the
        // guard, and syncRequest waits for the reply and hands it back to the caller.
        RemoteBusiness request = RemoteBusiness.build(mtopDataBase, getTTID());
        return request.syncRequest();
    }

    public String getMtopResponse() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("7c1307ba", new Object[]{this});
        }
       // Delegates to the shared listener, which serves every asynchronous request of this
       // instance, so the value is not tied to any one request type.
       return mtopListener.getMtopResponse();
    }
}
