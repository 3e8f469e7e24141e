/*
 * Logs the app's user in through a three-step chain. An mtop call fetches an auth URL for the app
 * id, the inside service turns that URL into an auth_code on a worker thread, and a second mtop
 * call exchanges the code for tokens. refreshToken reissues tokens from a refresh token without
 * the first two steps. Both token paths stamp the local uid onto the model, persist it as JSON in
 * shared preferences and only then call onSuccess, so loadToken already sees the new token inside
 * the callback. Every method returns at once; each outcome arrives through the callback, either on
 * the mtop listener's thread or on the executor's thread.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account;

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
import com.milavan.wireless.utils.ToastUtil;

/**
 * 小程序账号体系
 */

public class CNAccountManager {
    /**
     * Created on the first getInstance call and then reused by every later caller.
     */
    private static CNAccountManager instance;
    /**
     * One worker thread, so auth-code requests run one at a time in submission order and never on
     * the caller's thread.
     */
    private ThreadPoolExecutor executor;
    /**
     * Opened on first use by saveToken or loadToken, because the application object comes from
     * MiniSdk.
     */
    private SharedPreferences storage;

    private CNAccountManager() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    public static CNAccountManager getInstance() {
        if (null == instance) {
            instance = new CNAccountManager();
        }
        return instance;
    }

    /**
     * Starts the asynchronous chain and returns immediately; the result is reported only through
     * the callback.
     */
    public void login(final CNOnloginCallback callback) {
        requestAuthUrl(callback);
    }

    /**
     * Sends only the app id; a successful reply must carry data.authUrl for the chain to continue.
     */
    private void requestAuthUrl(final CNOnloginCallback callback) {
        MNMtopRequestParams request = new MNMtopRequestParams();
        request.api = "mtop.milavan.tokenproxy.token.authurl.v2";
        request.addData("appId", MiniSdk.getInstance().getAppId());
        MNMtopRequest motp = new MNMtopRequest();
        motp.send(request, AuthUrlResponse.class, new MtopListener() {

            @Override
            public void onSuccess(MNMtopResponse result, Map headers) {
                // The cast matches the AuthUrlResponse class passed to send.
                handleAuthUrlResponse((AuthUrlResponse) result, headers);
            }

            // A reply without a body or data fails quietly; only the transport failure at onFail
            // shows a toast.
            public void handleAuthUrlResponse(AuthUrlResponse authUrlResponse, Map<String, List<String>> headers) {
                if (null != authUrlResponse && null != authUrlResponse.data) {
                    // The application object is passed as the context for the inside service call.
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
     * Exchanges the auth code together with the current uid and app id for access and refresh
     * tokens.
     */
    private void fetchToken(String authCode, final CNOnloginCallback callback) {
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
                // Overwrites any server value of cnUid with the local SDK uid, so the stored model
                // is tied to this user.
                model.cnUid = MiniSdk.getInstance().getUid();
                // Saving before onSuccess means a loadToken call made inside the callback returns
                // this token; apply updates the in-memory preferences at once.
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
     * Public entry point for renewing tokens. The request carries no uid, yet the uid is still
     * stamped on the result before it is saved.
     */
    public void refreshToken(String refreshToken, final CNOnloginCallback callback) {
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
                // Same stamping as in fetchToken, so refreshed and freshly fetched tokens look
                // alike in storage.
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
     * The blocking service call runs on the single-thread executor. Every failure in it ends in
     * callback.onFail on that worker thread.
     */
    private void requestAuthCode(final Context context, final String authUrl, final CNOnloginCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AOAuthModel oAuthModel = new AOAuthModel();
                oAuthModel.setAuthUrl(authUrl);
                try {
                    String authCode;
                    String result = InsideOperationService.getInstance().startAction(context, oAuthModel).getResult();
                    // A null or empty result from the service is treated as a failed login.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject JSONResult = new JSONObject(result);
                            // Only a JSON object with an auth_code key continues. Any other object
                            // fails here, and unparsable text is caught below.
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
     * The whole model goes in as one JSON string under "token" in "milavan_mini". AccountManager
     * uses the same file and key, so the two classes overwrite each other's token.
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
     * Returns null when nothing has been stored or when the stored text cannot be parsed back into
     * a TokenModel.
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
     * TokenModel is what the server sends and also what saveToken writes and loadToken reads with
     * fastjson. Renaming a field would leave tokens that were already saved without that value.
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
