/*
 * The JS bridge module "wopc" stores and reads a session key per app key, opens an authorization
 * settings page, reports authorization settings and requests authorization for a scope. The
 * stored-data methods first check the params and "_app_key" and return WopcError JSON on failure.
 * getSetting combines locally stored scope values with a remote check of non-local scopes, which
 * runs on an AsyncTask when a usable access token exists. authorize runs LicenseManager on an
 * AsyncTask and either grants the scope or fails with NO_PERMISSION. Background paths call the
 * bridge callback from the worker thread.
 */
package com.taobao.windmill.bundle.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.wopc.common.WopcError;
import com.taobao.windmill.bundle.wopc.model.LicenseList;
import com.taobao.windmill.bundle.wopc.model.Scope;
import com.taobao.windmill.bundle.wopc.model.WopcAccessToken;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AccessTokenStore;
import unnamed.AuthCallback;
import unnamed.AuthMtopRequest;
import unnamed.AuthResult;
import unnamed.BridgeCallback;
import unnamed.ContainerPage;
import unnamed.EnvSwitch;
import unnamed.LicenseManager;
import unnamed.Logger;
import unnamed.MtopErrorReporter;
import unnamed.MtopResponseWrapper;
import unnamed.SessionKeyStore;
import unnamed.SettingsStore;

public class WopcWMLBridge extends JSBridge {
    public static final String MODULE_NAME = "wopc";
    /**
     * Static, so it is shared by every bridge instance; onDestroy checks it for null before
     * clearing.
     */
    public static Set<String> mCheckAuthCache;

    @JSBridgeMethod(uiThread = true)
    public void setSessionKey(Map<String, Object> params, BridgeCallback callback) {
        // Null params and an empty skey both give PARAM_ERROR, and an empty app key gives
        // NO_APP_KEY. Otherwise the key is stored and success is sent with an empty string.
        if (params == null) {
            callback.error(WopcError.ErrorType.PARAM_ERROR.toJson());
        } else {
            String appKey = (String) params.get("_app_key");
            String sessionKey = (String) params.get("skey");
            if (TextUtils.isEmpty(appKey)) {
                callback.error(WopcError.ErrorType.NO_APP_KEY.toJson());
                Logger.log("setSessionKey", "appKey为空");
            } else if (TextUtils.isEmpty(sessionKey)) {
                callback.error(WopcError.ErrorType.PARAM_ERROR.toJson());
                Logger.log("setSessionKey", "sessionKey为空");
            } else {
                SessionKeyStore.put(appKey, sessionKey);
                callback.success("");
            }
        }
    }

    @JSBridgeMethod(uiThread = true)
    public void getSessionKey(Map<String, Object> params, BridgeCallback callback) {
        if (params == null) {
            callback.error(WopcError.ErrorType.PARAM_ERROR.toJson());
        } else {
            String appKey = (String) params.get("_app_key");
            if (TextUtils.isEmpty(appKey)) {
                callback.error(WopcError.ErrorType.NO_APP_KEY.toJson());
                Logger.log("getSessionKey", "appKey为空");
            } else {
                // The result is always an object; "skey" appears only when a non-empty key is
                // stored, so an unset key yields {}.
                JSONObject result = new JSONObject();
                String sessionKey = SessionKeyStore.get(appKey);
                if (!TextUtils.isEmpty(sessionKey)) {
                    result.put("skey", sessionKey);
                }
                callback.success(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCheckAuthCache != null) {
            mCheckAuthCache.clear();
        }
    }

    /**
     * 打开设置页面
     */
    @JSBridgeMethod
    public void openSetting(Map<String, Object> params, final BridgeCallback callback) {
        final String appKey = (String) params.get("_app_key");
        if (TextUtils.isEmpty(appKey)) {
            callback.error(WopcError.ErrorType.NO_APP_KEY.toJson());
            Logger.log("authorize", "appKey为空");
        } else {
            // The receiver is registered before the page opens, so the settings page's broadcast
            // cannot be missed. It ignores broadcasts for other app keys and unregisters itself
            // after the first match, so it answers once.
            LocalBroadcastManager.getInstance(callback.getContext())
                                 .registerReceiver(new BroadcastReceiver() {
                                     @Override
                                     public void onReceive(Context context, Intent intent) {
                                         String scope = intent.getStringExtra("scope");
                                         String settingsAppKey = intent.getStringExtra("appkey");
                                         if (TextUtils.equals(appKey, settingsAppKey)) {
                                             JSONObject authSettings;
                                             // The "scope" extra is parsed as a JSON object; a
                                             // missing or empty extra yields {"authSetting":{}}.
                                             if (!TextUtils.isEmpty(scope)) {
                                                  authSettings = JSONObject.parseObject(scope);
                                             } else {
                                                 authSettings = new JSONObject();
                                             }
                                             JSONObject result = new JSONObject();
                                             result.put("authSetting", authSettings);
                                             callback.success(result);

                                             LocalBroadcastManager.getInstance(callback.getContext())
                                                     .unregisterReceiver(this);
                                         }
                                     }
                                 }, new IntentFilter("ACTION_OPEN_SETTINGS"));
            // The callback's context must be a ContainerPage, whose router opens the native
            // settings page.
            ContainerPage page = (ContainerPage) callback.getContext();
            page.getRouter().openPage("native://wml/authorizeSettings",
                    WMLAppManifest.PageType.NATIVE);
        }
    }

    /**
     * 获取设置
     */
    @JSBridgeMethod
    public void getSetting(final Map<String, Object> params, final BridgeCallback callback) {
        if (params == null) {
            callback.error(WopcError.ErrorType.PARAM_ERROR.toJson());
        } else {
            final String appKey = (String) params.get("_app_key");
            if (TextUtils.isEmpty(appKey)) {
                callback.error(WopcError.ErrorType.NO_APP_KEY.toJson());
                Logger.log("authorize", "appKey为空");
            } else {
                // A null license list is reported as a license network error.
                final LicenseList licenseList = LicenseManager.fetchLicenseList(appKey);
                if (licenseList == null) {
                    callback.error(WopcError.ErrorType.LICENSE_NET_ERROR.toJson());
                } else {
                    final JSONObject resultObj = new JSONObject();
                    final JSONObject authSetting = new JSONObject();
                    final JSONArray remoteScopes = new JSONArray();
                    Collection<Scope> scopes = licenseList.getScopes();
                    if (scopes != null) {
                        for (Scope scope : scopes) {
                            // Each scope's stored string is looked up by scopeKey(name, appKey,
                            // isLocal). The "" default means the value was never stored, and such
                            // scopes are left out.
                            String value = SettingsStore.getValue(callback.getContext(),
                                    LicenseManager.scopeKey(scope.scopeName, appKey, scope.isLocal()), "");
                            if (!TextUtils.isEmpty(value)) {
                                // Both branches record the stored boolean, but only non-local
                                // scopes are queued for the remote check; for example, a local
                                // scope "a" stored as "true" gives a:true and no remote call.
                                if (scope.isLocal()) {
                                    authSetting.put(scope.scopeName, Boolean.valueOf(value));
                                } else {
                                    authSetting.put(scope.scopeName, Boolean.valueOf(value));
                                    remoteScopes.add(scope.scopeName);
                                }
                            }
                        }
                    }
                    // With no remote scopes the locally stored values are the whole answer.
                    if (remoteScopes.isEmpty()) {
                        resultObj.put("authSetting", authSetting);
                        callback.success(resultObj);
                    } else {
                        final WopcAccessToken token = AccessTokenStore.getToken(appKey);
                        // Without a token, or with a failed one, every remote scope is reported
                        // false and no request is sent.
                        if (token == null || token.isFailure()) {
                            for (Object scope : remoteScopes) {
                                authSetting.put((String) scope, Boolean.valueOf(false));
                            }
                            resultObj.put("authSetting", authSetting);
                            callback.success(resultObj);
                        } else {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    // The remote scopes are sent as a JSON array string, together
                                    // with the access token.
                                    AuthMtopRequest.Params authParams = new AuthMtopRequest.Params(appKey, remoteScopes.toJSONString(), token.accessToken);
                                    MtopResponseWrapper.MtopResult result = new AuthMtopRequest(authParams).execute();

                                    if (result != null && result.success) {
                                        if (result.data != null) {
                                            // Each returned scope is saved under its non-local key
                                            // as "true" or "false". The whole data map is then
                                            // merged into authSetting, overriding stored values.
                                            for (String scope : ((JSONObject) result.data).keySet()) {
                                                SettingsStore.setValue(callback.getContext(),
                                                        LicenseManager.scopeKey(scope, appKey, false),
                                                        String.valueOf(((JSONObject)result.data).getBooleanValue(scope)));
                                            }
                                            authSetting.putAll((Map)result.data);
                                            resultObj.put("authSetting", authSetting);
                                            callback.success(resultObj);
                                        } else {
                                            // A successful response without data returns the
                                            // stored values unchanged.
                                            resultObj.put("authSetting", authSetting);
                                            callback.success(resultObj);
                                        }
                                    } else {
                                        // A failed response is reported with its error code and,
                                        // when data exists, its "api" field, and every remote
                                        // scope is forced to false. A null result returns the
                                        // stored values unchanged.
                                        if (result != null) {
                                            MtopErrorReporter.report(callback.getContext(), appKey,
                                                    result.errorCode, result.data != null ? ((JSONObject)result.data).getString("api") : "");
                                            for (Object scope : remoteScopes) {
                                                authSetting.put((String) scope, Boolean.valueOf(false));
                                            }
                                            resultObj.put("authSetting", authSetting);
                                            callback.success(resultObj);
                                        } else {
                                            resultObj.put("authSetting", authSetting);
                                            callback.success(resultObj);
                                        }
                                    }
                                    return null;
                                }
                            }.execute();
                        }
                    }
                }
            }
        }
    }

    /**
     * 授权
     * scope: 单个
     */
    @JSBridgeMethod
    public void authorize(final Map<String, Object> params, final BridgeCallback callback) {
        if (params == null) {
            callback.error(WopcError.ErrorType.PARAM_ERROR.toJson());
        } else {
            final String appKey = (String) params.get("_app_key");
            if (TextUtils.isEmpty(appKey)) {
                callback.error(WopcError.ErrorType.NO_APP_KEY.toJson());
                Logger.log("authorize", "appKey为空");
            } else if (EnvSwitch.isEnabled()) {
                callback.success(true);
            } else {
                // Adapts the bridge callback: success sends an empty object, and failure sends
                // NO_PERMISSION with "code" and "message".
                final AuthCallback authCallback = new AuthCallback(appKey) {
                    @Override
                    public Context getContext() {
                        return callback.getContext();
                    }

                    @Override
                    public void onSuccess(AuthResult result) {
                        callback.success(new JSONObject());
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        Map<String, String> error = new HashMap<String, String>();
                        error.put("code", errorCode);
                        error.put("message", errorMessage);
                        callback.fail(com.taobao.windmill.module.base.Status.NO_PERMISSION, error);
                    }
                };

                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Runs off the UI thread with a null first argument and the single "scope"
                        // param. When a grant is required, grantScope reports the outcome through
                        // authCallback; otherwise success is sent directly.
                        LicenseManager.LicenseResult result = LicenseManager.authorize(null, (String) params.get("scope"), authCallback);
                        if (result.success) {
                            if (result.grantRequired) {
                                LicenseManager.grantScope(authCallback, result.scope, true);
                            } else {
                                callback.success(new JSONObject());
                            }
                        } else {
                            // A failed license result uses the same code/message shape as
                            // authCallback.onFailure.
                            Map<String, String> error = new HashMap<String, String>();
                            error.put("code", result.errorCode);
                            error.put("message", result.errorMsg);
                            callback.fail(com.taobao.windmill.module.base.Status.NO_PERMISSION, error);
                        }
                        return null;
                    }
                }.execute();
            }
        }
    }
}
