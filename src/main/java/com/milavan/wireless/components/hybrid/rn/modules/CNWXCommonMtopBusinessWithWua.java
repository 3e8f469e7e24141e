/*
 * Turns a JSON request description into an MTOP call, sends it and posts the outcome to an Android
 * Handler. request() parses the description and builds an MtopRequest. startRequest() cancels any
 * earlier call, picks the Taobao or Milavan business, and applies the JSON type and headers.
 * buildRemoteBusinessParam() then sends the call, through HomeMtopCombineManager when the API is
 * combinable and directly otherwise. mRemoteBusiness holds the single in-flight call per instance;
 * a new request or destroy() cancels it. The nested listener turns each outcome into a Handler
 * Message.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.intranet.library.logins.CNWXCommonLogin;
import com.milavan.intranet.library.logins.CNWXLibLoginCallBack;
import com.milavan.commonlibrary.weex.net.mtop.common.CommonMTopResponse;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.mtop.combine.CombineOptions;
import com.milavan.wireless.mtop.combine.HomeMtopCombineManager;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.jetbrains.annotations.Nullable;

import unnamed.BaseBridge;
import unnamed.MtopRequest2;
import unnamed.TrackUtils;

public class CNWXCommonMtopBusinessWithWua {
    private static String CN_SUFFIX = ".cn";

    /**
     * MtopBusiness 用于向服务端发请求
     */
    private MtopBusiness mRemoteBusiness;

    /**
     * When true, useCache() is applied to every call, and destroy(false) leaves the in-flight call
     * running.
     */
    private boolean mIsUseCache = false;

    /**
     * Starts as GET; request() switches it to POST when needPost is set, and nothing in request()
     * switches it back, so later calls on the same instance stay POST.
     */
    private MethodEnum mRequestMode = MethodEnum.GET;

    /**
     * Applied with useWua() and also passed as the string "true" or "false" to the combine
     * manager, which builds its own call.
     */
    private boolean mIsUseWua = false;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * The first two constructors leave this null.
     */
    private Context context;

    /**
     * 用于接收mtop结果
     */
    private JSRemoteBusinessListener mMTopBusinessListener;

    /**
     * Cache and wua stay off, the mode stays GET and the context stays null.
     */
    public CNWXCommonMtopBusinessWithWua(JSRemoteBusinessListener listener) {
        mIsUseCache = false;
        this.mMTopBusinessListener = listener;
    }

    public CNWXCommonMtopBusinessWithWua(MethodEnum requestMode, JSRemoteBusinessListener listener) {
        mIsUseCache = false;
        this.mRequestMode = requestMode;
        this.mMTopBusinessListener = listener;
    }

    /**
     * 调服务端，优先用缓存，isUseCache 传true.
     */
    public CNWXCommonMtopBusinessWithWua(boolean isUseCache,Context context, JSRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        this.mRequestMode = MethodEnum.GET;
        this.mIsUseWua = false;
        this.context = context;
        this.mMTopBusinessListener = listener;
    }

    public CNWXCommonMtopBusinessWithWua(boolean isUseCache, Context context, boolean isUseWua, JSRemoteBusinessListener listener) {
        mIsUseCache = isUseCache;
        this.mRequestMode = MethodEnum.GET;
        this.mIsUseWua = isUseWua;
        this.context = context;
        this.mMTopBusinessListener = listener;
    }

    /**
     * Builds its own JSRemoteBusinessListener, so every result reaches the given handler as a
     * Message; cache is off.
     */
    public CNWXCommonMtopBusinessWithWua(Handler handler, Context context, boolean isNeedUseWua) {
        this(false, context, isNeedUseWua, new JSRemoteBusinessListener(handler,context));
    }

    /**
     * key is a JSON object read for method, v, needEcodeSign, businessParam, needPost, instanceId,
     * jsonType and httpHeader. For example, {"method":"a.b","v":"1.0"} becomes a GET call to a.b
     * on the Milavan business with no headers.
     */
    public void request(String key) {
        String apiName ="";
        String v = "";
        String param = "";
        boolean isNeedEcode = false;
        String jsonType="";
        boolean isTaobao = false;
        Map<String, String> headers = null;
        // A parse failure keeps the fields read before it; if it happens before method is read,
        // apiName stays empty and the empty check below returns.
        try{
            // param格式化
            JSONObject paramJson = JSON.parseObject(key);
            apiName = paramJson.getString("method");
            v = paramJson.getString("v");
            isNeedEcode = paramJson.getBooleanValue("needEcodeSign");
            param = paramJson.getString("businessParam");
            // getBooleanValue gives false when the key is missing, so a missing needPost keeps the
            // current mode.
            boolean needPost = paramJson.getBooleanValue("needPost");
            // Only the exact value MTOP_ID_TAOBAO selects the Taobao business. A missing or
            // different value uses the Milavan one.
            isTaobao = TextUtils.equals(paramJson.getString("instanceId"), "MTOP_ID_TAOBAO");
            jsonType = paramJson.getString("jsonType");

            // param是否是post
            if (needPost) {
                this.setRequestMode(MethodEnum.POST);
            }
            headers = parseHttpHeader(paramJson.getString("httpHeader"));
        } catch (Exception e){
            MilavanLog.e(TAG, "request param parseObject error:(method):" + apiName);
        }

        // A missing or empty method sends nothing and reaches no listener, so the caller gets no
        // callback.
        if (TextUtils.isEmpty(apiName)) {
            MilavanLog.e(TAG, "request param method isEmpty:(param):" + key);
            return;
        }

        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setNeedEcode(isNeedEcode);
        // A session is requested on every call, which is what lets onSystemError see an invalid
        // session and start a login.
        request.setNeedSession(true);
        request.setVersion(v);
        request.setData(param);
        startRequest(request, CommonMTopResponse.class, isTaobao, jsonType, headers);
    }

    /**
     * Returns null for empty or unparsable text; startRequest then adds no custom headers.
     */
    private Map<String, String> parseHttpHeader(String httpHeader) {
        try {
            if(!TextUtils.isEmpty(httpHeader)){
                return JSON.parseObject(httpHeader, new TypeReference<HashMap<String, String>>(){});
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG, "parse header error:" + httpHeader);
        }
        return null;
    }

    /**
     * 通用发mtop请求的方法
     * @param request mtop请求
     * @param outDataClazz outData类对象
     * @param isTaobao 是否使用淘宝域名
     * @param jsonType 返回数据的json类型
     * @param headers 请求头
     */
    private void startRequest(MtopRequest request,
                              Class<? extends BaseOutDo> outDataClazz,
                              boolean isTaobao, String jsonType, Map<String,String> headers) {
        // 提前销毁上一个请求
        destroyPreRequest();

        // 按instanceId切换业务域名
        if(isTaobao){
            //淘宝
            mRemoteBusiness = getMtopInstanceByUrlTBSuffix(request.getApiName(), request);
        }else{
            //菜鸟
            mRemoteBusiness = getMtopInstanceByUrlCNSuffix(request.getApiName(), request);
        }

        // Only the exact lowercase values json and originaljson are accepted; they are upper-cased
        // with Locale.ROOT to JSON or ORIGINALJSON. A value written as "JSON" fails the equality
        // test, and the business keeps its default.
        if (!TextUtils.isEmpty(jsonType)
                && (TextUtils.equals("json",jsonType) || TextUtils.equals("originaljson",jsonType))) {
            try {
                mRemoteBusiness.setJsonType(JsonTypeEnum.valueOf(jsonType.toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException e) {
                MilavanLog.e(TAG, "jsonType error:" + jsonType + ", "+ e.getMessage());
            }
        }

        // An empty header map is skipped, so an empty JSON object in httpHeader has no effect.
        if (null != headers && !headers.isEmpty()) {
            mRemoteBusiness.headers(headers);
        }
        // 构建mTOP请求参数
        buildRemoteBusinessParam(request, outDataClazz, mMTopBusinessListener);
    }

    /**
     * Only request is passed on; the method argument is not used by either of the two helpers.
     */
    private MtopBusiness getMtopInstanceByUrlCNSuffix(String method, MtopRequest request){
        return CNMtopBusinessUtils.obtainCNMtopBusiness(request);
    }

    private MtopBusiness getMtopInstanceByUrlTBSuffix(String method, MtopRequest request){
        return CNMtopBusinessUtils.obtainTBMtopBusiness(request);
    }

    /**
     * 构建mTOP请求参数，调用startRequest方法发送mTOP请求
     * @param request mTOPRequest
     * @param outDataClazz outDataClass
     * @param listener mTOPListener
     */
    private void buildRemoteBusinessParam(MtopRequest request,
                                                 Class<? extends BaseOutDo> outDataClazz,
                                                 final JSRemoteBusinessListener listener) {
        // All flags and the listener are set before either send path runs, because the fallback
        // single call reuses this same configured business.
        mRemoteBusiness.showLoginUI(true);
        mRemoteBusiness.reqMethod(mRequestMode);
        if (mIsUseCache) {
            mRemoteBusiness.useCache();
        }
        if (mIsUseWua) {
            mRemoteBusiness.useWua();
        }

        // After destroy() the field is null, so a later request is sent with no listener
        // registered.
        if(listener != null){
            mRemoteBusiness.registerListener(listener);
        }
        String apiName = BaseBridge.extractApiName(request);
        // 可合并的接口走合并请求，失败或无结果时退回为单独请求
        if (!TextUtils.isEmpty(apiName) && HomeMtopCombineManager.getInstance().isCombineApi(apiName)) {
            try {
                // The event id is the API name with dots turned to underscores, e.g. mtop.foo.bar
                // gives mtop_foo_bar; tracking errors are swallowed so they never stop the
                // request.
                String trackEvent = apiName.replaceAll("\\.", "_");
                HashMap<String, String> track = new HashMap<>();
                track.put("apiName", apiName);
                track.put("requestType", "IMTOPDataObject");
                TrackUtils.ctrlClickWithEventId(trackEvent, "COMBINE_START", track);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The combine manager gets the wua flag and HTTP method as strings, and holds the
            // request only through a WeakReference.
            Map<String,String> paramsExtra = new HashMap<String,String>();
            paramsExtra.put("useWua", mIsUseWua?"true":"false");
            paramsExtra.put("method", this.mRequestMode.getMethod());
            MtopRequest2 mtopRequest2 = new MtopRequest2(new WeakReference<Object>(request), paramsExtra, outDataClazz);
            HomeMtopCombineManager.getInstance().sendRequest(mtopRequest2, new CombineOptions() {
                @Override
                public boolean onSuccess(int requestType, @Nullable MtopResponse response, @Nullable BaseOutDo mtopOutDo, @Nullable final Object reserved) {
                    MilavanLog.i("HomeMtopCombine", apiName + ", success");
                    // A combined result is forwarded with code 0 only when the response, the out
                    // object and the listener all exist. Otherwise the call is retried on its own.
                    // The callback reads mRemoteBusiness when it fires, so a newer request or
                    // destroy() in between changes which business retries, or skips the retry when
                    // the field is null.
                    if (null != response && mtopOutDo != null && null != listener) {
                        listener.onSuccess(0,response,mtopOutDo,reserved);
                    }
                    else {
                        if (null != mRemoteBusiness) {
                            CNMtopBusinessUtils.prepareForRetry(mRemoteBusiness);
                            mRemoteBusiness.startRequest(outDataClazz);
                        }
                    }
                    // Both branches return true, whichever path handled the result.
                    return true;
                }

                @Override
                public boolean onError(int errorCode, @Nullable String errorMsg, @Nullable Object reserved) {
                    MilavanLog.e("HomeMtopCombine", apiName + ", error:" + errorCode + ", msg: " + errorMsg);
                    // A combine error falls back to a single call on the current business, under
                    // the same null rule as the success callback.
                    if (null != mRemoteBusiness) {
                        CNMtopBusinessUtils.prepareForRetry(mRemoteBusiness);
                        mRemoteBusiness.startRequest(outDataClazz);
                    }
                    return true;
                }
            });
        }
        else {
            // APIs that are not combinable are sent directly.
            if (null != mRemoteBusiness) {
                mRemoteBusiness.startRequest(outDataClazz);
            }
        }
    }

    public void setRequestMode(MethodEnum requestMode) {
        mRequestMode = requestMode;
    }

    /**
     * Always cancels the in-flight call, whatever the cache setting.
     */
    public void destroy() {
        if (mMTopBusinessListener != null) {
            mMTopBusinessListener = null;
        }
        destroyPreRequest();
    }

    /**
     * Cancels only when caching is off or isClearCache is true. For example, with mIsUseCache true
     * and isClearCache false, the call keeps running and still reports to the listener registered
     * on the business; only the field here is cleared.
     */
    public void destroy(boolean isClearCache) {
        if(mMTopBusinessListener != null){
            mMTopBusinessListener  = null;
        }
        if (!mIsUseCache || isClearCache) {
            destroyPreRequest();
        }
    }

    /**
     * Detaches the business listener before cancelling, then nulls the field, which also makes any
     * pending combine fallback skip its retry.
     */
    private void destroyPreRequest() {
        if(mRemoteBusiness != null){
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }

    /**
     * Every callback here uses mHandler, so a null handler fails on the first message.
     */
    public static class JSRemoteBusinessListener implements IRemoteBaseListener {
        /**
         * Keeps the body of the last successful response.
         */
        private byte[] bytedata;
        // 判断过期缓存只被调用一次
        private boolean isExipirdCache;
        private Handler mHandler;
        private Context mContext;

        public JSRemoteBusinessListener(Handler handler, Context context){
            this.mHandler = handler;
            this.mContext = context;
        }

        /**
         * An invalid session starts a login and posts no message; the login callback removes
         * itself on success or failure, and the call is not re-sent here.
         */
        @Override
        public void onSystemError(int code, MtopResponse response, Object handler) {
            // mtop-framework异常处理
            if (response.isSessionInvalid()) {
                CNWXCommonLogin.getInstance().login(new CNWXLibLoginCallBack(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        CNWXCommonLogin.getInstance().removeCallback(this);
                    }

                    @Override
                    public void onFailed(LoginAction loginAction) {
                        super.onFailed(loginAction);
                        CNWXCommonLogin.getInstance().removeCallback(this);
                    }
                });
                return;
            }
            // 判断为网络错误
            if (response.isNetworkError()) {
                // Network errors post what = 39313 with no obj and do not reach onError.
                Message msg = mHandler.obtainMessage();
                msg.what = 39313;
                mHandler.sendMessage(msg);
                return;
            }

            // 剩下逻辑由onError处理
            onError(-1, response, handler);
        }

        @Override
        public void onSuccess(int code, MtopResponse response, BaseOutDo paramClass,
                              Object handler) {

            // Example: expired cache, expired cache, then network. The first is delivered, the
            // second is dropped, and the network result is delivered and resets the flag.
            if (response.getSource().equals(MtopResponse.ResponseSource.EXPIRED_CACHE)) {
                if (!isExipirdCache) {
                    onSuccessDeal(response, paramClass, handler);
                }
                isExipirdCache = true;
            } else {
                isExipirdCache = false;
                onSuccessDeal(response, paramClass, handler);
            }
        }

        public void onSuccessDeal(MtopResponse response, BaseOutDo paramClass, Object handler) {
            // The bytes are decoded with the platform default charset and parsed to a HashMap. A
            // body that is not a JSON object throws here, and no message is posted.
            bytedata = response.getBytedata();
            // 返回结果json格式化
            HashMap<String, Object> retMap = JSON.parseObject(new String(bytedata), HashMap.class);
            Message msg = mHandler.obtainMessage();
            msg.what = 90000;
            msg.obj = retMap;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(int code, MtopResponse response, Object handler) {
            // The code argument is ignored; the raw MtopResponse is sent as obj with what = 90001,
            // including the -1 case forwarded from onSystemError.
            Message msg = mHandler.obtainMessage();
            msg.what = 90001;
            msg.obj = response;
            mHandler.sendMessage(msg);
        }
    }
}
