/*
 * Turns a JSON parameter string from a bridge call into an MTOP request, sends it asynchronously
 * and reports the outcome through a BridgeCallback. sendMtop parses the string with
 * parseRequestModel and builds the MtopRequest and MtopBusiness. It applies wua, license, header,
 * appKey and open API settings, then registers a listener before sending. For open API requests
 * the send goes through attachAccessToken, which stops the request when no usable token is stored.
 * Responses pass through buildResponse, and the failure paths end in sendErrorWithData or
 * sendError, which both add the same error, message and errorMessage fields to the failure JSON.
 */
package com.taobao.windmill.bundle.wopc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.bundle.wopc.common.ApiType;
import com.taobao.windmill.bundle.wopc.common.WopcError;
import com.taobao.windmill.bundle.wopc.model.License;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.ApiTypeEnum;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ServiceLocator2;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.AccessTokenStore;
import unnamed.LicenseCache;
import unnamed.LicenseParser;
import unnamed.MtopErrorReporter;
import unnamed.BridgeCallback;
import unnamed.AppConfig;
import unnamed.MtopResponseWrapper;
import unnamed.RemoteMtopService;
import unnamed.SessionDataStore;

/**
 * bridge - mtop 请求 for Java
 */
public class WopcMtopRequest {

    /**
     * The callback receives either the copied response data or an error object. extData may be
     * null; it only feeds the license lookup, the license cache and the appId header.
     */
    public static void sendMtop(final String paramString, final Map<String, Object> extData, final BridgeCallback callback) {
        if (TextUtils.isEmpty(paramString)) {
            sendError(callback, WopcError.ErrorType.PARAM_ERROR);
            return;
        }
        // parseRequestModel returns null on malformed JSON or a missing api key. An empty api
        // string is rejected here as well: for example {"api":""} parses but fails this check.
        final MtopRequestModel requestModel = parseRequestModel(paramString);
        if (requestModel == null || TextUtils.isEmpty(requestModel.api)) {
            sendError(callback, WopcError.ErrorType.PARAM_ERROR);
            return;
        }

        //如果open appKey不为空则表示使用open api能力，强制重设needLogin为true
        if (!TextUtils.isEmpty(requestModel.openAppKey)) {
            // Forcing needLogin also turns on ecode and session below, so every open API request
            // reaches the access-token path at the end.
            requestModel.needLogin = true;
        }

        //添加appKey字段到data上
        requestModel.addData("appKey", requestModel.appKey);

        //封装MTop请求参数
        final MtopRequest request = new MtopRequest();
        request.setApiName(requestModel.api);
        request.setVersion(requestModel.v);
        // Either flag enables both ecode and session. For example, ecode 1 with needLogin false
        // still asks for a session.
        request.setNeedEcode(requestModel.ecode || requestModel.needLogin);
        request.setNeedSession(requestModel.ecode || requestModel.needLogin);
        requestModel.dataString.put("appKey", requestModel.appKey);
        request.setData(requestModel.dataString.toJSONString());
        request.dataParams = requestModel.getDataMap();

        final RemoteMtopService remoteMtopService = ServiceLocator2.getService(RemoteMtopService.class);
        final MtopBusiness business = remoteMtopService.createBusiness(request, requestModel.type);
        business.setBizId(60);
        //设置session的ui展示处理，AutoLoginOnly 时不展示登录ui
        business.showLoginUI(!requestModel.sessionOption.equals("AutoLoginOnly"));
        //接口协议
        business.protocol(ProtocolEnum.HTTP);
        //cache控制
        business.useCache();
        //wua默认开启
        business.useWua();
        //wua控制
        if (extData != null) {
            // The license list is cached per extData appKey. On a miss it is parsed from the
            // licenses JSON string in extData, and it is stored only when the appKey is non-empty
            // and parsing produced a list.
            String appKey = (String) extData.get("appKey");
            LicenseList licenseList = LicenseCache.get(appKey);
            if(licenseList == null) {
                licenseList = LicenseParser.parse(JSON.parseObject((String) extData.get("licenses")));
                if(!TextUtils.isEmpty(appKey) && licenseList != null) {
                    LicenseCache.put(appKey, licenseList);
                }
            }
            if (licenseList != null) {
                String api = requestModel.api;
                // Looks up the MTOP license for this api. If the license's needWua parses as true
                // (case-insensitive), wua stays on; any other value turns it off with -1. When no
                // license matches, the earlier default useWua() call stands.
                License license = licenseList.getLicense(LicenseParser.toLicenseType(ApiType.MTOP), api);
                if(license != null) {
                    if (Boolean.parseBoolean(license.needWua)) {
                        business.useWua();
                    } else {
                        business.useWua(-1);
                    }
                }
            }
        }
        //请求方式
        business.reqMethod(requestModel.post ? MethodEnum.POST : MethodEnum.GET);

        //header
        if (requestModel.getHeaders() != null) {
            // Headers from ext_headers are applied only when at least one non-empty key and value
            // pair was parsed, because the map stays null otherwise.
            business.headers(requestModel.getHeaders());
        }

        // The x-ua header is sent whenever userAgent is non-empty. That includes the default
        // AppConfig.sUserAgent when the request gave no x-ua value.
        if (!TextUtils.isEmpty(requestModel.userAgent)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("x-ua", requestModel.userAgent);
            business.headers(headers);
        }

        //为非官方应用设置appKey
        if (!DeviceUtil.isDebug() && !requestModel.officialApp && !TextUtils.isEmpty(requestModel.appKey)) {
            remoteMtopService.applyAppKey(business, requestModel.appKey, "");
        }

        // needCheckAccessToken marks the open API case so that the final send is routed through
        // attachAccessToken.
        boolean needCheckAccessToken = false;
        if (!TextUtils.isEmpty(requestModel.openAppKey)) {
            String openAppKey = requestModel.openAppKey;
            needCheckAccessToken = true;
            business.mtopProp.apiType = ApiTypeEnum.ISV_OPEN_API;
            business.mtopProp.isInnerOpen = true;
            if (!TextUtils.isEmpty(openAppKey)) {
                business.mtopProp.openAppKey = openAppKey;
            }
        }

        //如果扩展参数里有小程序的appId则设置到header
        boolean isManifestHasAppId = extData != null && extData.containsKey("appId");
        if(isManifestHasAppId) {
            Map<String, String> headers = new HashMap<>();
            headers.put("x-miniapp-id-taobao",(String)extData.get("appId"));
            business.headers(headers);
        }

        remoteMtopService.registerListener(business, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                onFailure(mtopResponse);
            }

            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                try {
                    // If the body was missing or was not valid JSON, result.data is null and
                    // copying it throws. The catch below then turns that into an onFailure call
                    // with the same response.
                    MtopResponseWrapper.MtopResult<JSONObject> result = buildResponse(response);
                    if (result.success) {
                        Map<String, Object> successResp = new HashMap<>(result.data);
                        callback.success(successResp);
                        WMLLogUtils.log(3, WMLLogUtils.Stage.API, "wml_success", "",
                                "bridge", "sendMtop", "method", "request",
                                "appkey", requestModel.appKey, "params", paramString);
                    } else {
                        // An API-level failure that arrives in the success callback goes through
                        // the same failure reporting as system and network errors.
                        onFailure(response);
                    }
                } catch (Exception ex) {
                    Logger.e("Windmill", "onGetCodeSuccess error", ex);
                    onFailure(response);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                onFailure(mtopResponse);
            }

            // Builds the error through buildResponse so that the server retCode and retMsg reach
            // the caller together with any parsed body. A null response falls back to COMMON_ERROR
            // and skips the error report.
            public void onFailure(MtopResponse response) {
                String errorCode;
                String errorMsg;
                JSONObject dataJson = null;
                if (response == null) {
                    errorCode = WopcError.ErrorType.COMMON_ERROR.errorCode;
                    errorMsg = WopcError.ErrorType.COMMON_ERROR.errorMsg;
                } else {
                    MtopResponseWrapper.MtopResult<JSONObject> result = buildResponse(response);
                    errorCode = result.errorCode;
                    errorMsg = result.errorMsg;
                    dataJson = result.data;

                    String errorCode1 = response.getRetCode();
                    // The report uses the raw retCode and the open app key on the business, which
                    // sendMtop sets only for open API requests.
                    MtopErrorReporter.report(callback.getContext(), business.mtopProp.openAppKey, errorCode1, request.getApiName());
                }
                WMLLogUtils.log(3, WMLLogUtils.Stage.API, errorCode, errorMsg,
                        "bridge", "sendMtop", "method", "request",
                        "appkey", requestModel.appKey, "params", paramString);
                sendErrorWithData(callback, errorCode, errorMsg, dataJson);
            }
        });

        // open api 且需要 ecode 时先附加 accessToken 再发送请求
        if (request.isNeedEcode() && needCheckAccessToken) {
            attachAccessToken(callback, business);
        } else {
            business.asyncRequest();
        }
    }

    /**
     * Expects business.mtopProp.openAppKey to be set already. A missing token, an empty token
     * string or a token whose isFailure returns true fails the call with
     * FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR. The data field then ends up null, because the
     * empty object passed in has no data key.
     */
    protected static void attachAccessToken(BridgeCallback callback, MtopBusiness business) {
        // add open app key
        WopcAccessToken accessToken = AccessTokenStore.getToken(business.mtopProp.openAppKey);
        if (accessToken == null || TextUtils.isEmpty(accessToken.accessToken) || accessToken.isFailure()) {
            sendErrorWithData(callback, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR", "", new JSONObject());
            return;
        } else {
            Map<String, String> extHeaders = new HashMap<>();
            // For open key K and token T the header value is openappkey=K;accesstoken=T.
            String extData = String.format("openappkey=%s;accesstoken=%s", business.mtopProp.openAppKey, accessToken.accessToken);
            extHeaders.put("x-extdata", extData);
            business.headers(extHeaders);
            String sessionStoreEvn = DeviceUtil.isInnerEnv() ? "INNER" : "OPEN";
            //尝试把open_app_key --> accessToken
            SessionDataStore.put(StringUtils.concatStr(sessionStoreEvn, business.mtopProp.openAppKey), "accessToken", accessToken.accessToken);
        }
        business.asyncRequest();
    }

    /**
     * Parsing the body and setting the success flag are independent. A failed API can still carry
     * parsed data, and a successful one with unparsable bytes has null data. A null response
     * yields the MTOP_RESPONSE_NULL code.
     */
    protected static MtopResponseWrapper.MtopResult<JSONObject> buildResponse(MtopResponse response) {
        MtopResponseWrapper.MtopResult<JSONObject> result = new MtopResponseWrapper.MtopResult<>();
        if (response == null) {
            result.success = false;
            result.errorCode = "MTOP_RESPONSE_NULL";
            result.errorMsg = "网络请求异常";
        } else {
            if (response.getBytedata() != null) {
                // Decodes the bytes with the platform default charset. Parse errors are only
                // logged, so the success flag is still computed.
                String dataStr = new String(response.getBytedata());

                Logger.d("Windmill", "response dataStr:" + dataStr);
                try {
                    result.data = JSON.parseObject(dataStr);
                } catch (Exception e) {
                    Logger.e("Windmill", "response parse error", e);
                }
            }
            if (response.isApiSuccess()) {
                result.success = true;
            } else {
                result.success = false;
                result.errorCode = response.getRetCode();
                result.errorMsg = response.getRetMsg();
            }
        }
        return result;
    }

    /**
     * 解析标准数据格式到 model 中
     *
     * @param param json 格式的请求参数
     * @return 解析失败时返回 null
     */
    private static MtopRequestModel parseRequestModel(String param) {
        org.json.JSONObject jsonObject;
        MtopRequestModel rpcRequest = null;
        try {
            jsonObject = new org.json.JSONObject(param);
            rpcRequest = new MtopRequestModel();
            // getString throws JSONException when api is missing, and the catch turns that into a
            // null result. v defaults to "*".
            rpcRequest.api = jsonObject.getString("api");
            rpcRequest.v = jsonObject.optString("v", "*");

            // get 替换 type 字段传 GET时，标识get请求
            String type = jsonObject.optString("type");
            // A type of GET or POST in any letter case wins over post. For example,
            // {"type":"post","post":false} sends POST. Otherwise a boolean post is used as given,
            // and any other post value means POST when it reads as a non-zero number, such as 1 or
            // "1". An absent post means GET.
            if ("GET".equalsIgnoreCase(type) || "POST".equalsIgnoreCase(type)) {
                rpcRequest.post = "POST".equalsIgnoreCase(jsonObject.optString("type", "GET"));
            } else {
                Object post = jsonObject.opt("post");
                if (post instanceof Boolean) {
                    rpcRequest.post = (Boolean) post;
                } else {
                    // 未传 post 参数，默认为  get
                    rpcRequest.post = !(jsonObject.optInt("post", 0) == 0);
                }
            }

            // The input's dataType key becomes the type field, which sendMtop passes to
            // createBusiness. The model's own dataType field is not written here.
            rpcRequest.type = jsonObject.optString("dataType", "originaljson");
            rpcRequest.needLogin = jsonObject.optBoolean("needLogin", false);
            // ecode is numeric: any non-zero number, or a numeric string such as "1", enables it.
            rpcRequest.ecode = !(jsonObject.optInt("ecode", 0) == 0);
            rpcRequest.openAppKey = jsonObject.optString("openAppKey");
            rpcRequest.appKey = jsonObject.optString("appKey");

            // secType takes precedence over isSec. When neither key is present, wuaFlag becomes 0
            // and no longer holds the field default of -1.
            if (!jsonObject.has("secType")) {
                rpcRequest.wuaFlag = jsonObject.optInt("isSec", 0);
            } else {
                rpcRequest.wuaFlag = jsonObject.optInt("secType", 0);
            }

            String instanceId = jsonObject.optString("ttid");
            rpcRequest.ttid = instanceId;
            // A timeout key supplies the value with a 20000 default; without it, timer is read
            // with a 500 default.
            if (!jsonObject.has("timeout")) {
                rpcRequest.timer = jsonObject.optInt("timer", 500);
            } else {
                rpcRequest.timer = jsonObject.optInt("timeout", 20 * 1000);
            }

            //值为AutoLoginOnly/AutoLoginAndManualLogin表示js接口要求登录，value传NoLogin表示js接口不要求登录
            rpcRequest.sessionOption = jsonObject.optString("sessionOption", "AutoLoginAndManualLogin");
            // Keeps the AppConfig default user agent when x-ua is absent.
            rpcRequest.userAgent = jsonObject.optString("x-ua", rpcRequest.userAgent);
            // data is preferred over param. Each top-level value is put into dataMap as a string,
            // and scalar values are also rewritten as strings in the JSON. For example,
            // {"id":5,"o":{"a":1}} gives dataMap entries id="5" and o="{"a":1}", and dataString
            // {"id":"5","o":{"a":1}}.
            org.json.JSONObject dataObject = jsonObject.optJSONObject("data") != null ? jsonObject.optJSONObject("data") : jsonObject.optJSONObject("param");
            if (dataObject != null) {
                Iterator<String> keys = dataObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object object = dataObject.get(key);
                    rpcRequest.addData(key, object.toString());
                    if (!(object instanceof JSONArray)
                            && !(object instanceof org.json.JSONObject)) {
                        dataObject.put(key, object.toString());
                    }
                }
                // Converts the org.json object to a fastjson JSONObject through its string form.
                // Without data or param an empty object is used, so sendMtop can still put appKey
                // into it.
                rpcRequest.dataString = JSONObject.parseObject(dataObject.toString());
            } else {
                rpcRequest.dataString = new JSONObject();
            }

            org.json.JSONObject extHeaders = jsonObject.optJSONObject("ext_headers");
            if (extHeaders != null) {
                Iterator<String> keys = extHeaders.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Pairs with an empty key or an empty value are dropped. A non-string value is
                    // taken in its string form.
                    String value = extHeaders.getString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        rpcRequest.addHeader(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSON error, including a missing api, discards the partly filled model, so
            // callers see either a complete model or null.
            rpcRequest = null;
            e.printStackTrace();
        }
        return rpcRequest;
    }

    public static void sendErrorWithData(BridgeCallback callback, String errorCode, String errorMsg, JSONObject data) {
        // A null data argument gives an empty string. Otherwise only the body's nested data object
        // is passed on, which is null when the body has no data key.
        JSONObject ret = WopcError.buildError(errorCode, errorMsg);
        ret.put("error", errorCode);
        ret.put("message", errorMsg);
        ret.put("errorMessage", errorMsg);
        ret.put("data", data != null ? data.getJSONObject("data") : "");
        callback.fail(ret);
    }

    public static void sendError(BridgeCallback callback, WopcError.ErrorType errorType) {
        // Adds the same error fields as sendErrorWithData but no data, using the enum's code and
        // message.
        JSONObject json = errorType.toJson();
        json.put("error", errorType.errorCode);
        json.put("message", errorType.errorMsg);
        json.put("errorMessage", errorType.errorMsg);
        callback.fail(json);
    }


    /**
     * mtop request model
     */
    public static class MtopRequestModel implements Serializable {
        public String api;//接口名称，例如：mtop.taobao.detail.getDetail
        public String v;//接口版本号，例如：`1.0`，可以不填，默认为 `*`
        public boolean needLogin;
        public boolean ecode;
        public boolean post;//请求方式 true 则 post POST 方式,否则get
        public String type;//请求数据格式 默认值为：`originaljson`
        public String dataType = "originaljson";//返回对象格式 默认值为：`originaljson`
        public int wuaFlag = -1;//风控等级
        public String ttid;// 发起该API请求的业务或渠道申请的TTID
        public String userAgent = AppConfig.sUserAgent;//默认userAgent
        public long timer;//超时时间
        public String sessionOption;
        public String openAppKey;
        public String appKey;
        public boolean officialApp;
        /**
         * Holds the data JSON passed to setData. dataMap holds the same keys with every value as a
         * string, for dataParams.
         */
        public JSONObject dataString;
        private Map<String, String> dataMap = new HashMap<>();
        /**
         * Stays null until addHeader is first called; sendMtop checks for null before applying it.
         */
        private Map<String, String> headers = null;

        public Map<String, String> getDataMap() {
            return dataMap;
        }

        public void addData(String k, String v) {
            dataMap.put(k, v);
        }

        public void addHeader(String k, String v) {
            if (headers == null)
                headers = new HashMap<>();
            headers.put(k, v);
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
