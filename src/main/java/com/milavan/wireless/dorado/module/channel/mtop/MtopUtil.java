/*
 * Sends Mtop requests through RemoteBusiness on a stored Android context, and every request
 * registers the same MtopListener instance. sendRequest builds a POST request with the TTID read
 * from the shared key-value store and a retry count of 3, then starts it under the caller's
 * sequence number.
 */
package com.milavan.wireless.dorado.module.channel.mtop;

import android.content.Context;

import com.milavan.wireless.cdss.CDSSContext;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopUtil {
    /**
     * 未登录code
     */
    private static final String NEED_LOGIN = "NEED_LOGIN";

    private MtopListener listener = new MtopListener();

    private Context mContext;

    public MtopUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 发送单个mtop请求
     *
     * @param obj     请求参数实体
     * @param seqNo   请求序号
     * @param cls     请求类型
     * @param context 请求context,可空
     */
    public void sendRequest(final IMTOPDataObject obj, final int seqNo, final Class<?> cls, final Object context) {
        // Bad input is dropped silently with no callback: a null object, class or stored context,
        // or a negative seqNo; zero is accepted.
        if (null == obj || seqNo < 0 || cls == null || mContext == null || listener == null) {
            return;
        }

        //构建RemoteBusiness using MTOPDataObject,ITTID
        RemoteBusiness remoteBusiness = RemoteBusiness.build(mContext, obj, getTTID()).registeListener(listener);

        remoteBusiness.reqMethod(MethodEnum.POST);
        remoteBusiness.retryTime(3);
        MtopBuilder builder = remoteBusiness.reqContext(mContext);
        builder.useWua();
        if (context != null) {
            // Runs after reqContext(mContext), so a non-null caller context is the last value
            // given to the builder.
            builder.reqContext(context);
        }
        remoteBusiness.startRequest(seqNo, cls);
    }

    /**
     * 获取TTID
     */
    private String getTTID() {
        return CDSSContext.kvStore.get("ttid");
    }

    /**
     * 判断是否未登录
     *
     * @param retCode 错误码
     * @return true：需重新登录
     */
    public static boolean isNeedLogin(String retCode) {

        // Calling equals on the constant makes a null retCode return false instead of throwing.
        return NEED_LOGIN.equals(retCode);

    }
}
