/*
 * Handles each reply string from the UniAuthHelper calls made by CuccTokenProvider, parsing it
 * with fastjson into a CUCCTokenRB. When the result code is 0 and data is present, it copies the
 * access token, access code or mobile number for the provider's loginType. It then routes by what
 * the provider now holds: a token leads to a built request for the token listener; a phone plus
 * access code leads to pre-login caching, the terms screen, or completeLogin. An unparseable
 * reply, a nonzero code, missing data or empty fields each upload a failed log and report through
 * the channel for the request type.
 */
package com.mobile.auth.gatewayauth.cucc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.CUCCTokenRB;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.model.VaildRequest;
import com.mobile.auth.gatewayauth.network.AuthTaskExecutor;
import com.mobile.auth.gatewayauth.network.PreLoginCache;
import com.mobile.auth.gatewayauth.utils.DeviceUtils;
import com.mobile.auth.gatewayauth.utils.RequestUtils;
import com.mobile.auth.gatewayauth.utils.SdkLogger;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.mobile.auth.gatewayauth.utils.ValidDataUtils;
import com.unicom.xiaowo.login.a_2;

import java.util.HashMap;

final class CuccAccessCodeListener implements a_2 {
    /**
     * Its token, securityPhone and accessCode, as left after the copy below, decide which outcome
     * is sent.
     */
    final CuccTokenProvider provider;

    CuccAccessCodeListener(CuccTokenProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void a(String ret) {
        TokenRet tokenRet;
        // Without a token listener the reply is dropped before parsing or logging, even when
        // another listener would report it.
        if (provider.listener == null) {
            SdkLogger.logDebug("cucc：mTokenListener is null return!");
            return;
        }
        SdkLogger.logDebug("cucc：getAccessCode");

        CUCCTokenRB rb = null;
        try {
            // An empty reply skips parsing, and a parse exception is printed; either way rb stays
            // null.
            if (!TextUtils.isEmpty(ret)) {
                rb = JSON.parseObject(ret, CUCCTokenRB.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The raw string becomes failRet. Type 4 fails to the pre-login listener with the CUCC
        // tag, and type 5 through onPhoneAuthFailed. All others fail with a serialized TokenRet
        // whose code is empty.
        if (rb == null) {
            provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
            provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(provider.logStruct.getStartTime())));
            provider.logStruct.setSuccess(false);
            provider.logStruct.setFailRet(ret);
            AuthTaskExecutor.getInstance(provider.context).uploadInfoDefault(provider.logStruct);
            if (provider.loginType == 4) {
                provider.preLoginListener.onTokenFailed("CUCC", ret);
            } else if (provider.loginType == 5) {
                provider.onPhoneAuthFailed(ret);
            } else {
                tokenRet = new TokenRet();
                tokenRet.setVendorName(provider.vendorName);
                tokenRet.setCode("");
                tokenRet.setMsg("获得的手机授权码失败，json解析失败：" + ret);
                provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
            }
        } else if (rb != null && rb.getResultCode() == 0 && rb.getResultData() != null) {
            // Types 1 and 3 fill token, from the access code and access_token respectively, and
            // types 2, 4 and 5 fill the phone and access code. For these types the switch only
            // copies fields, and the checks after it decide the outcome.
            switch (provider.loginType) {
                case 1:
                    provider.token = rb.getResultData().getAccessCode();
                    break;
                case 2:
                    provider.securityPhone = rb.getResultData().getMobile();
                    provider.accessCode = rb.getResultData().getAccessCode();
                    break;
                case 3:
                    provider.token = rb.getResultData().getAccess_token();
                    break;
                case 4:
                    provider.securityPhone = rb.getResultData().getMobile();
                    provider.accessCode = rb.getResultData().getAccessCode();
                    break;
                case 5:
                    provider.securityPhone = rb.getResultData().getMobile();
                    provider.accessCode = rb.getResultData().getAccessCode();
                    break;
                default:
                    // An unknown type can match neither 4 nor 5 here, so it always reports through
                    // the token listener.
                    provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                    provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(provider.logStruct.getStartTime())));
                    provider.logStruct.setSuccess(false);
                    provider.logStruct.setFailRet(ret);
                    AuthTaskExecutor.getInstance(provider.context).uploadInfoDefault(provider.logStruct);
                    if (provider.loginType == 4) {
                        provider.preLoginListener.onTokenFailed("CUCC", ret);
                    } else if (provider.loginType == 5) {
                        provider.onPhoneAuthFailed(ret);
                    } else {
                        tokenRet = new TokenRet();
                        tokenRet.setVendorName(provider.vendorName);
                        tokenRet.setCode("");
                        tokenRet.setMsg("获得的手机授权码失败：" + ret);
                        provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
                    }
            }

            // A non-empty token takes precedence, so the token path runs whenever provider.token
            // holds a value.
            if (!TextUtils.isEmpty(provider.token)) {
                provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(provider.logStruct.getStartTime())));
                provider.logStruct.setSuccess(true);
                AuthTaskExecutor.getInstance(provider.context).uploadInfo(provider.logStruct, provider.token, provider.vendorName);
                VaildRequest request = new VaildRequest();
                request.setAccessCode(provider.token);
                request.setCsrf(provider.csrf);
                request.setDeviceType(DeviceUtils.getDeviceType());
                request.setOsType("android");
                request.setVendorKey(provider.vendorName);

                // A throw while building or encoding is printed and reported as a failure.
                try {
                    // The built request's UTF-8 bytes go to com.unicom.xiaowo.login.a.b.a, whose
                    // return value is what onTokenSuccess receives.
                    provider.listener.onTokenSuccess(com.unicom.xiaowo.login.a.b.a(RequestUtils.buildRequest(provider.context, RequestUtils.getRequestConfig(), request).getBytes("UTF-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                    tokenRet = new TokenRet();
                    tokenRet.setVendorName(provider.vendorName);
                    tokenRet.setCode("");
                    tokenRet.setMsg("获得的手机授权码失败：" + e.toString());
                    provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
                }
            } else if (!TextUtils.isEmpty(provider.securityPhone) && !TextUtils.isEmpty(provider.accessCode)) {
                provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(provider.logStruct.getStartTime())));
                provider.logStruct.setSuccess(true);
                AuthTaskExecutor.getInstance(provider.context).uploadInfo(provider.logStruct, provider.token, provider.vendorName);
                if (provider.loginType == 4) {
                    // The map is created with room for four entries, the four keys stored below.
                    if (provider.preLoginData == null) {
                        provider.preLoginData = new HashMap<>(4);
                    }

                    provider.preLoginData.put("preLoginAccesscode", provider.accessCode);
                    provider.preLoginData.put("preLoginPhone", provider.securityPhone);
                    // pre-login result stays usable for ten minutes
                    provider.preLoginData.put("preLoginExpiredTime", System.currentTimeMillis() + 600000L);
                    provider.preLoginData.put("preLoginValidData", ValidDataUtils.getValidData());
                    // Only a record of the pre-login goes through PreLoginCache. The phone, access
                    // code and expiry stay in the in-memory map, which CuccTokenProvider's login
                    // calls read and then clear.
                    PreLoginCache.recordPreLogin(provider.context);
                    provider.preLoginListener.onTokenSuccess("CUCC");
                } else if(provider.loginType == 5 && provider.onLoginPhoneListener != null) {
                    provider.showProtocol(provider.securityPhone, provider.vendorName, "联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                } else {
                    provider.completeLogin(provider.vendorName);
                }
            } else {
                // The reply parsed with code 0, but neither a token nor a full phone and
                // access-code pair was found, so the reported code here is "0".
                provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
                provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(provider.logStruct.getStartTime())));
                provider.logStruct.setSuccess(false);
                provider.logStruct.setFailRet(ret);
                AuthTaskExecutor.getInstance(provider.context).uploadInfoDefault(provider.logStruct);
                if (provider.loginType == 4) {
                    provider.preLoginListener.onTokenFailed("CUCC", ret);
                } else if (provider.loginType == 5) {
                    provider.onPhoneAuthFailed(ret);
                } else {
                    tokenRet = new TokenRet();
                    tokenRet.setVendorName(provider.vendorName);
                    tokenRet.setCode("" + rb.getResultCode());
                    tokenRet.setMsg("获得的手机授权码失败：" + ret);
                    provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
                }
            }
        } else {
            // For a nonzero code or missing data, the code is reported as text; for example, a
            // resultCode of 1 becomes "1".
            provider.logStruct.setEndTime(TimeUtils.getCurrentTime());
            provider.logStruct.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(provider.logStruct.getStartTime())));
            provider.logStruct.setSuccess(false);
            provider.logStruct.setFailRet(ret);
            AuthTaskExecutor.getInstance(provider.context).uploadInfoDefault(provider.logStruct);
            if (provider.loginType == 4) {
                provider.preLoginListener.onTokenFailed("CUCC", ret);
            } else if (provider.loginType == 5) {
                provider.onPhoneAuthFailed(ret);
            } else {
                tokenRet = new TokenRet();
                tokenRet.setVendorName(provider.vendorName);
                tokenRet.setCode("" + rb.getResultCode());
                tokenRet.setMsg("获得的手机授权码失败：" + ret);
                provider.listener.onTokenFailed(JSON.toJSONString(tokenRet));
            }
        }
    }
}
