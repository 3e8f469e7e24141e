/*
 * Turns each JSON reply from the AuthnHelper calls made by CmccTokenProvider into the outcome for
 * the request type held in the provider's loginType. When the reply carries the success code, it
 * reads the token or phone from the reply and stamps and uploads the provider's logStruct. It then
 * does one of four things: hands a built request to the token listener, completes login, caches
 * pre-login data, or shows the terms screen. Every other outcome, including a success code whose
 * expected field is empty, falls through to one shared failure block. All state read and written
 * here lives on the shared provider, so each reply is judged against whatever request the provider
 * last set up.
 */
package com.mobile.auth.gatewayauth.cmcc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.network.AuthTaskExecutor;
import com.mobile.auth.gatewayauth.network.PreLoginCache;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.mobile.auth.gatewayauth.utils.SdkLogger;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.mobile.auth.gatewayauth.utils.ValidDataUtils;
import com.mobile.auth.gatewayauth.utils.VendorUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class CmccTokenListener implements TokenListener {
    /**
     * Every field read or set below (token, securityPhone, logStruct, preLoginData, the listeners)
     * belongs to this provider, so results land in its shared state.
     */
    final CmccTokenProvider provider;

    CmccTokenListener(CmccTokenProvider client) {
        this.provider = client;
    }

    @Override
    public final void onGetTokenComplete(JSONObject jsonObject) {
        TokenRet tokenRet;
        String ret;
        // A null reply goes to the last branch, which uses String.valueOf, so it is recorded and
        // reported as the text null.
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            SdkLogger.logDebug("cmcc：getAccessCode");
            // With no token listener the reply is dropped before any logging or upload, even for
            // pre-login and phone-only requests that report through other listeners.
            if (this.provider.listener == null) {
                SdkLogger.logDebug("cmcc：mTokenListener is null return!");
                return;
            }

            ret = null;

            // If resultCode is missing, ret stays null, which fails the success test and reaches
            // the failure block with a null code.
            try {
                ret = jsonObject.getString("resultCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 103000 is the success result code
            if (!TextUtils.isEmpty(ret) && "103000".equals(ret)) {
                String result;
                // Types 1 and 3 expect a token, while types 2, 4 and 5 expect desc plus
                // securityphone. Any other type, or a case whose field ends up empty, breaks out
                // to the failure block with ret still the success code. For example, a success
                // reply with no token under type 1 reports failure with code 103000.
                switch (this.provider.loginType) {
                    case 1:
                        // The token is replaced only when the key is present; otherwise the check
                        // below sees the value the provider already held.
                        if (jsonObject.has("token")) {
                            this.provider.token = jsonObject.optString("token");
                        }

                        if (!TextUtils.isEmpty(this.provider.token)) {
                            // wholeMS is the current time minus the parsed start time. For
                            // example, a start parsed as 1000 ms and a current time of 1850 ms
                            // records "850".
                            this.provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                            this.provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.provider.logStruct.getStartTime())));
                            this.provider.logStruct.setSuccess(true);
                            // Success is uploaded with the token before the listener is called, so
                            // the upload stands even if building the request fails below.
                            AuthTaskExecutor.getInstance(this.provider.context).uploadInfo(this.provider.logStruct, this.provider.token, this.provider.vendorName);
                            VaildRequest request = new VaildRequest();
                            request.setAccessCode(this.provider.token);
                            request.setDeviceType(DeviceUtils.getDeviceType());
                            request.setOsType("android");
                            request.setCsrf(provider.csrf);
                            request.setVendorKey(this.provider.vendorName);

                            // If building or encoding throws, the exception is printed and the
                            // listener is told of the failure.
                            try {
                                // The built request string is turned into UTF-8 bytes and passed
                                // to com.unicom.xiaowo.login.a.b.a, whose return value is what
                                // onTokenSuccess receives.
                                this.provider.listener.onTokenSuccess(com.unicom.xiaowo.login.a.b.a(RequestUtils.buildRequest(this.provider.context, RequestUtils.getRequestConfig(), request).getBytes("UTF-8")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                tokenRet = new TokenRet();
                                tokenRet.setVendorName(this.provider.vendorName);
                                // An empty code marks a failure raised here rather than a result
                                // code from the reply.
                                tokenRet.setCode("");
                                tokenRet.setMsg("获得的手机授权码失败：" + e.toString());
                                this.provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
                            }
                            // Returning keeps the shared failure block below from also running and
                            // sending a second outcome.
                            return;
                        }
                        break;
                    case 2:
                        // The phone is taken only when both keys exist and desc is exactly the
                        // string true; any other desc leaves securityPhone unchanged.
                        if (jsonObject.has("desc") && jsonObject.has("securityphone")) {
                            result = jsonObject.optString("desc");
                            if ("true".equals(result)) {
                                this.provider.securityPhone = jsonObject.optString("securityphone");
                            }
                        }

                        if (!TextUtils.isEmpty(this.provider.securityPhone)) {
                            this.provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                            this.provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.provider.logStruct.getStartTime())));
                            this.provider.logStruct.setSuccess(true);
                            AuthTaskExecutor.getInstance(this.provider.context).uploadInfo(this.provider.logStruct, this.provider.token, this.provider.vendorName);
                            this.provider.completeLogin(this.provider.vendorName);
                            return;
                        }
                        break;
                    case 3:
                        // Handled exactly like type 1: the token is read, success is uploaded, and
                        // the built request goes to onTokenSuccess.
                        if (jsonObject.has("token")) {
                            this.provider.token = jsonObject.optString("token");
                        }

                        if (!TextUtils.isEmpty(this.provider.token)) {
                            this.provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                            this.provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.provider.logStruct.getStartTime())));
                            this.provider.logStruct.setSuccess(true);
                            AuthTaskExecutor.getInstance(this.provider.context).uploadInfo(this.provider.logStruct, this.provider.token, this.provider.vendorName);
                            VaildRequest request = new VaildRequest();
                            request.setAccessCode(this.provider.token);
                            request.setDeviceType(DeviceUtils.getDeviceType());
                            request.setOsType("android");
                            request.setCsrf(provider.csrf);
                            request.setVendorKey(this.provider.vendorName);

                            try {
                                this.provider.listener.onTokenSuccess(com.unicom.xiaowo.login.a.b.a(RequestUtils.buildRequest(this.provider.context, RequestUtils.getRequestConfig(), request).getBytes("UTF-8")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                tokenRet = new TokenRet();
                                tokenRet.setVendorName(this.provider.vendorName);
                                tokenRet.setCode("");
                                tokenRet.setMsg("获得的手机授权码失败：" + e.toString());
                                this.provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
                            }
                            return;
                        }
                        break;
                    case 4:
                        if (jsonObject.has("desc") && jsonObject.has("securityphone")) {
                            result = jsonObject.optString("desc");
                            if ("true".equals(result)) {
                                this.provider.securityPhone = jsonObject.optString("securityphone");
                            }
                        }

                        if (!TextUtils.isEmpty(this.provider.securityPhone)) {
                            this.provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                            this.provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.provider.logStruct.getStartTime())));
                            this.provider.logStruct.setSuccess(true);
                            AuthTaskExecutor.getInstance(this.provider.context).uploadInfo(this.provider.logStruct, this.provider.token, this.provider.vendorName);
                            // The map is created with room for four entries, matching the four
                            // keys stored below; an existing map keeps any other keys it holds.
                            if (this.provider.preLoginData == null) {
                                this.provider.preLoginData = new HashMap<String, Object>(4);
                            }

                            this.provider.preLoginData.put("preLoginPhone", this.provider.securityPhone);
                            this.provider.preLoginData.put("preLoginValidData", ValidDataUtils.getValidData());
                            this.provider.preLoginData.put("preLoginVendor", VendorUtils.getVendor(this.provider.context));
                            this.provider.preLoginData.put("preLoginIMSI", DeviceUtils.getImsi(this.provider.context));
                            // The map is saved through PreLoginCache under the vendor name. Its
                            // in-memory preLoginPhone key is what CmccTokenProvider checks to skip
                            // later pre-login, login and phone requests.
                            PreLoginCache.savePreLoginData(this.provider.context, this.provider.preLoginData, this.provider.vendorName);
                            // Pre-login success reports only the fixed tag CMCC; no phone or token
                            // is passed to the listener.
                            this.provider.preLoginListener.onTokenSuccess("CMCC");
                            return;
                        }
                        break;
                    case 5:
                        if (jsonObject.has("desc") && jsonObject.has("securityphone")) {
                            result = jsonObject.optString("desc");
                            if ("true".equals(result)) {
                                this.provider.securityPhone = jsonObject.optString("securityphone");
                            }
                        }

                        if (!TextUtils.isEmpty(this.provider.securityPhone)) {
                            this.provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                            this.provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.provider.logStruct.getStartTime())));
                            this.provider.logStruct.setSuccess(true);
                            AuthTaskExecutor.getInstance(this.provider.context).uploadInfo(this.provider.logStruct, this.provider.token, this.provider.vendorName);
                            // No token listener is called on this path; the phone goes to
                            // showProtocol along with the vendor name and the terms title and
                            // page.
                            this.provider.showProtocol(this.provider.securityPhone, this.provider.vendorName, "中国移动认证服务条款",
                                    "https://wap.cmpassport.com/resources/html/contract.html");
                            return;
                        }
                        break;
                }
            }

            // This shared failure block is reached for a non-success code, an unreadable
            // resultCode, or a success code whose case left its field empty. It records the whole
            // raw JSON as failRet and uploads with uploadInfoDefault.
            this.provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
            this.provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.provider.logStruct.getStartTime())));
            this.provider.logStruct.setSuccess(false);
            this.provider.logStruct.setFailRet(jsonObject.toString());
            AuthTaskExecutor.getInstance(this.provider.context).uploadInfoDefault(this.provider.logStruct);
            // Type 4 fails through the pre-login listener with the CMCC tag, and type 5 through
            // onPhoneAuthFailed. Every other type fails through the token listener with a
            // JSON-serialized TokenRet.
            if (this.provider.loginType == 4) {
                this.provider.preLoginListener.onTokenFailed("CMCC", jsonObject.toString());
            } else if (this.provider.loginType == 5) {
                this.provider.onPhoneAuthFailed(jsonObject.toString());
            } else {
                tokenRet = new TokenRet();
                tokenRet.setVendorName(this.provider.vendorName);
                // ret is the success code here when the reply lacked its token or phone, and null
                // when resultCode could not be read.
                tokenRet.setCode(ret);
                tokenRet.setMsg("获得的手机授权码失败：" + jsonObject.toString());
                this.provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
            }
        } else if (this.provider.listener == null) {
            SdkLogger.logDebug("cmcc：mTokenListener is null return!" + String.valueOf(jsonObject));
        } else {
            // Mirrors the failure block above, but the raw reply passes through String.valueOf and
            // the TokenRet code is empty, since no resultCode was read.
            this.provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
            this.provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(this.provider.logStruct.getStartTime())));
            this.provider.logStruct.setSuccess(false);
            this.provider.logStruct.setFailRet(String.valueOf(jsonObject));
            AuthTaskExecutor.getInstance(this.provider.context).uploadInfoDefault(this.provider.logStruct);
            if (this.provider.loginType == 4) {
                this.provider.preLoginListener.onTokenFailed("CMCC", String.valueOf(jsonObject));
            } else if (this.provider.loginType == 5) {
                this.provider.onPhoneAuthFailed(String.valueOf(jsonObject));
            } else {
                tokenRet = new TokenRet();
                tokenRet.setVendorName(this.provider.vendorName);
                tokenRet.setCode("");
                tokenRet.setMsg("获得的手机授权码失败：" + String.valueOf(jsonObject));
                this.provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
            }
        }

    }
}
