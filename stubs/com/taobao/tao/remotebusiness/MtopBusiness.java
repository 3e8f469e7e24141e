// Stand-in for the maker's backend gateway SDK (com.taobao.tao.remotebusiness): a gateway call that
// parses its answer into the answer class (through com.alibaba.fastjson) and tells its listener on the
// main thread: IRemoteListener.onSuccess with the answer object, IRemoteBaseListener.onSystemError for
// the SDK's and gateway's own failures, else onError. The call is answered by the stand-in server
// described in mtopsdk.mtop.intf.MtopBuilder (setting "mtop.responses.dir").
package com.taobao.tao.remotebusiness;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBusiness extends MtopBuilder {

    private static final String TAG = "mtop.rb-MtopBusiness";

    public Class<?> clazz;
    protected int requestType;
    protected boolean showLoginUI = true;
    protected boolean errorNotifyAfterCache;

    protected MtopBusiness(Mtop mtop, IMTOPDataObject requestObject, String ttid) {
        super(mtop, requestObject, ttid);
    }

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject requestObject, String ttid) {
        return new MtopBusiness(mtop, requestObject, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject requestObject) {
        return new MtopBusiness(mtop, requestObject, null);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, null);
    }

    public static MtopBusiness build(IMTOPDataObject requestObject, String ttid) {
        return new MtopBusiness(Mtop.instance(null), requestObject, ttid);
    }

    public static MtopBusiness build(IMTOPDataObject requestObject) {
        return new MtopBusiness(Mtop.instance(null), requestObject, null);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return new MtopBusiness(Mtop.instance(null), request, ttid);
    }

    public static MtopBusiness build(MtopRequest request) {
        return new MtopBusiness(Mtop.instance(null), request, null);
    }

    public MtopBusiness registerListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBusiness showLoginUI(boolean showLoginUI) {
        this.showLoginUI = showLoginUI;
        return this;
    }

    public MtopBusiness setErrorNotifyAfterCache(boolean errorNotifyAfterCache) {
        this.errorNotifyAfterCache = errorNotifyAfterCache;
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object requestContext) {
        super.reqContext(requestContext);
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public MtopBusiness protocol(ProtocolEnum protocol) {
        super.protocol(protocol);
        return this;
    }

    @Override
    public MtopBusiness ttid(String ttid) {
        super.ttid(ttid);
        return this;
    }

    @Override
    public MtopBusiness setBizId(int bizId) {
        super.setBizId(bizId);
        return this;
    }

    @Override
    public MtopBusiness retryTime(int retryTimes) {
        super.retryTime(retryTimes);
        return this;
    }

    @Override
    public MtopBusiness useWua() {
        super.useWua();
        return this;
    }

    @Override
    public MtopBusiness useCache() {
        super.useCache();
        return this;
    }

    @Override
    public MtopBusiness setConnectionTimeoutMilliSecond(int timeout) {
        super.setConnectionTimeoutMilliSecond(timeout);
        return this;
    }

    @Override
    public MtopBusiness setSocketTimeoutMilliSecond(int timeout) {
        super.setSocketTimeoutMilliSecond(timeout);
        return this;
    }

    @Override
    public MtopBusiness addHttpQueryParameter(String key, String value) {
        super.addHttpQueryParameter(key, value);
        return this;
    }

    @Override
    public MtopBusiness setJsonType(JsonTypeEnum jsonType) {
        super.setJsonType(jsonType);
        return this;
    }

    @Override
    public MtopBusiness handler(Handler handler) {
        super.handler(handler);
        return this;
    }

    @Override
    public MtopBusiness addListener(MtopListener listener) {
        super.addListener(listener);
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> clazz) {
        startRequest(0, clazz);
    }

    public void startRequest(int requestType, Class<?> clazz) {
        this.requestType = requestType;
        this.clazz = clazz;
        asyncRequest();
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isTaskCanceled() {
        return canceled;
    }

    /** Open-API authorization and parameters the caller asked for; kept with the call (the stand-in server does not check them). */
    public String authOpenAppKey;
    public String authParams;
    public boolean showAuthUI;
    public String openApiAppKey;
    public String openApiAccessToken;

    public MtopBusiness setNeedAuth(String openAppKey, String authParams, boolean showAuthUI) {
        this.authOpenAppKey = openAppKey;
        this.authParams = authParams;
        this.showAuthUI = showAuthUI;
        return this;
    }

    public MtopBusiness addOpenApiParams(String openAppKey, String accessToken) {
        this.openApiAppKey = openAppKey;
        this.openApiAccessToken = accessToken;
        return this;
    }

    /** Tells the listener: the answer object on success, else the failure, by its kind. */
    @Override
    protected void deliver(MtopResponse response) {
        if (!(listener instanceof IRemoteListener)) {
            super.deliver(response);
            return;
        }
        IRemoteListener remoteListener = (IRemoteListener) listener;
        try {
            if (response.isApiSuccess()) {
                BaseOutDo pojo = clazz == null ? null : MtopConvert.mtopResponseToOutputDO(response, clazz);
                if (clazz == null || pojo != null) {
                    remoteListener.onSuccess(requestType, response, pojo, requestContext);
                    return;
                }
                response.setRetCode("ANDROID_SYS_JSONDATA_PARSE_ERROR");
                response.setRetMsg("the answer does not parse into " + clazz.getName());
            }
            if (remoteListener instanceof IRemoteBaseListener && isSystemFailure(response)) {
                ((IRemoteBaseListener) remoteListener).onSystemError(requestType, response, requestContext);
            } else {
                remoteListener.onError(requestType, response, requestContext);
            }
        } catch (Throwable th) {
            TBSdkLog.e(TAG, "listener callback error: " + response, th);
        }
    }

    private static boolean isSystemFailure(MtopResponse response) {
        return response.isSessionInvalid() || response.isSystemError() || response.isNetworkError()
                || response.isExpiredRequest() || response.isMtopSdkError() || response.isApiLockedResult();
    }
}
