/*
 * Runs the mini-program login chain. An mtop request gets an auth URL for the app id, the inside
 * service exchanges it for an auth_code on a background thread, and a second mtop request trades
 * the code for access and refresh tokens. refreshToken renews tokens directly from a refresh
 * token. In both token paths the model is stamped with the local uid and saved as JSON in shared
 * preferences before OnLoginCallback.onSuccess runs; loadToken reads that entry back. All public
 * calls are asynchronous and report only through the callback, on the mtop listener's thread or
 * the executor's thread.
 */
package com.milavan.minisdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.inside.api.model.accountopenauth.AOAuthModel;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.milavan.minisdk.MiniSdk;
import com.milavan.minisdk.motp.MNMtopRequest;
import com.milavan.minisdk.motp.MNMtopRequestParams;
import com.milavan.minisdk.motp.MNMtopResponse;
import com.milavan.minisdk.motp.MtopListener;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import unnamed.AuthUrlResponse;
import unnamed.ToastUtil;

/**
 * 小程序账号体系
 */

public class AccountManager {
    /**
     * Built lazily by getInstance and shared by all callers afterwards.
     */
    private static AccountManager instance;
    /**
     * A fixed pool of one thread keeps auth-code requests off the caller's thread and strictly
     * sequential.
     */
    private ThreadPoolExecutor executor;
    /**
     * Resolved on first use, since it needs the application from MiniSdk.
     */
    private SharedPreferences storage;

    private AccountManager() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    public static AccountManager getInstance() {
        if (null == instance) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Returns at once; success or failure comes later through the callback.
     */
    public void login(final OnLoginCallback callback) {
        requestAuthUrl(callback);
    }

    /**
     * First step: asks the token proxy for an auth URL using only the app id.
     */
    private void requestAuthUrl(final OnLoginCallback callback) {
        MNMtopRequestParams request = new MNMtopRequestParams();
        request.api = "mtop.milavan.tokenproxy.token.authurl.v2";
        request.addData("appId", MiniSdk.getInstance().getAppId());
        MNMtopRequest motp = new MNMtopRequest();
        motp.send(request, AuthUrlResponse.class, new MtopListener() {

            @Override
            public void onSuccess(MNMtopResponse result, Map headers) {
                // Cast to the class given to send as the response type.
                handleAuthUrlResponse((AuthUrlResponse) result, headers);
            }

            // A missing response or data fails with no toast; the toast appears only in onFail
            // below.
            public void handleAuthUrlResponse(AuthUrlResponse authUrlResponse, Map<String, List<String>> headers) {
                if (null != authUrlResponse && null != authUrlResponse.data) {
                    requestAuthCode(MiniSdk.getInstance().getApplication(), authUrlResponse.data.authUrl, callback);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFail(String code, String msg, Map headers) {
                ToastUtil.showToast("获取authUrl失败");
                callback.onFail();
            }
        });
    }

    /**
     * Second step: sends the uid, the auth code and the app id, and expects a TokenModel in data.
     */
    private void fetchToken(String authCode, final OnLoginCallback callback) {
        MNMtopRequestParams request = new MNMtopRequestParams();
        request.api = "mtop.milavan.tokenproxy.token.getToken.v2";
        request.addData("uid", MiniSdk.getInstance().getUid());
        request.addData("code", authCode);
        request.addData("appId", MiniSdk.getInstance().getAppId());
        MNMtopRequest motp = new MNMtopRequest();
        motp.send(request, TokenResponse.class, new MtopListener() {

            @Override
            public void onSuccess(MNMtopResponse result, Map headers) {
                handleTokenResponse((TokenResponse) result, headers);
            }

            public void handleTokenResponse(TokenResponse response, Map<String, List<String>> headers) {
                if (null == response || null == response.data) {
                    callback.onFail();
                    return;
                }
                TokenResponse.TokenModel model = response.data;
                // The local SDK uid replaces whatever cnUid the server returned before the model
                // is saved.
                model.cnUid = MiniSdk.getInstance().getUid();
                // The token is persisted first, so code running in onSuccess can already load it.
                saveToken(model);
                callback.onSuccess(response.data);
            }

            @Override
            public void onFail(String code, String msg, Map headers) {
                callback.onFail();
            }
        });
    }

    /**
     * Renews tokens from a stored refresh token. The uid is not sent, but it is still written onto
     * the returned model.
     */
    public void refreshToken(String refreshToken, final OnLoginCallback callback) {
        MNMtopRequestParams request = new MNMtopRequestParams();
        request.api = "mtop.milavan.tokenproxy.token.refreshtoken.v2";
        request.addData("refreshToken", refreshToken);
        request.addData("appId", MiniSdk.getInstance().getAppId());
        MNMtopRequest motp = new MNMtopRequest();
        motp.send(request, TokenResponse.class, new MtopListener() {

            @Override
            public void onSuccess(MNMtopResponse result, Map headers) {
                handleTokenResponse((TokenResponse) result, headers);
            }

            public void handleTokenResponse(TokenResponse response, Map<String, List<String>> headers) {
                if (null == response || null == response.data) {
                    callback.onFail();
                    return;
                }
                TokenResponse.TokenModel model = response.data;
                // Stamped the same way as a fresh login, so both paths store the same shape.
                model.cnUid = MiniSdk.getInstance().getUid();
                saveToken(model);
                saveToken(response.data);
                callback.onSuccess(response.data);
            }

            @Override
            public void onFail(String code, String msg, Map headers) {
                callback.onFail();
            }
        });
    }

    /**
     * Runs the blocking inside service call on the executor; every failure inside reports onFail
     * from the worker thread.
     */
    private void requestAuthCode(final Context context, final String authUrl, final OnLoginCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AOAuthModel oAuthModel = new AOAuthModel();
                oAuthModel.setAuthUrl(authUrl);
                try {
                    String authCode;
                    String result = InsideOperationService.getInstance().startAction(context, oAuthModel).getResult();
                    // An empty or null service result counts as a failed login.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject JSONResult = new JSONObject(result);
                            // The chain continues only when the service's JSON contains auth_code;
                            // a JSON parse error is caught and reported as failure.
                            if (JSONResult.has("auth_code")) {
                                authCode = JSONResult.getString("auth_code");
                                //alipay auth code to token proxy
                                fetchToken(authCode, callback);
                            } else {
                                callback.onFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail();
                        }
                    } else {
                        callback.onFail();
                    }
                } catch (InsideOperationService.RunInMainThreadException e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

        });
    }

    /**
     * Serialized as one JSON string under "token" in the private "milavan_mini" file, shared with
     * CNAccountManager.
     */
    private void saveToken(TokenResponse.TokenModel token) {
        if (null == storage) {
            storage = MiniSdk.getInstance().getApplication().getSharedPreferences("milavan_mini", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = storage.edit();
        editor.putString("token", JSON.toJSONString(token));
        editor.apply();
    }

    /**
     * Gives null for an empty entry or for stored text that fastjson cannot turn back into a
     * TokenModel.
     */
    public TokenResponse.TokenModel loadToken() {
        if (null == storage) {
            storage = MiniSdk.getInstance().getApplication().getSharedPreferences("milavan_mini", Context.MODE_PRIVATE);
        }
        String content = storage.getString("token", "");
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                return JSON.parseObject(content, TokenResponse.TokenModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * The fields of TokenModel double as the JSON keys of the saved token, so renaming one breaks
     * reading of entries already on disk.
     */
    public static class TokenResponse extends MNMtopResponse<TokenResponse.TokenModel> {
        public static class TokenModel implements Serializable {
            public String alipayUid;
            public String cnUid;
            public String accessToken;
            public String refreshToken;
        }
    }
}
