/*
 * Builds the permission scope statuses shown on the authorization settings page. Local entries
 * come from the authentication proxy's stored permissions for the current user and app. Remote
 * entries come from a network auth check made with a stored access token. Closed entries are then
 * added for locally recorded native scopes that the check did not report. Each label is looked up
 * in the app's permission config, then in plugin configs, then in a fixed fallback table. The
 * network request returns its response directly, so callers run this off the main thread, as the
 * settings page does.
 */
package com.alibaba.triver.permission.settings;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.model.ResponseDO;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.permission.TBAccessToken;
import com.alibaba.triver.utils.PermissionUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StatusGetter {

    /**
     * Fallback labels keyed by scope name, used only when no permission config names the scope.
     * Several scopes share one label; for example, scope.scan and scope.camera map to the same
     * text.
     */
    private static final ConcurrentHashMap<String, String> scopeDescriptions;

    static {
        scopeDescriptions = new ConcurrentHashMap<>();
        scopeDescriptions.put("getLocation", "地理位置");
        scopeDescriptions.put("scope.location", "地理位置");
        scopeDescriptions.put("scope.audioRecord", "麦克风");
        scopeDescriptions.put("scope.scan", "相机");
        scopeDescriptions.put("scope.camera", "相机");
        scopeDescriptions.put("scope.album", "相册");
        scopeDescriptions.put("scope.saveImage", "相册");
        scopeDescriptions.put("scope.stopAudioRecord", "麦克风");
        scopeDescriptions.put("scope.cancelAudioRecord", "麦克风");
        scopeDescriptions.put("scope.saveVideoToPhotosAlbum", "相册");
        scopeDescriptions.put("scope.shareTokenImageSilent", "相册");
        scopeDescriptions.put("scope.userInfo", "用户信息");
        scopeDescriptions.put("scope.addressList", "收货地址列表");
    }

    public static List<StatusItemEntity> getStatusItems(AppModel appModel, @Nullable DynamicPluginInfo pluginInfo) {
        // The two-argument form always asks for the remote check.
        return getStatusItems(appModel, pluginInfo, true);
    }

    public static List<StatusItemEntity> getStatusItems(AppModel appModel,
                                                        @Nullable DynamicPluginInfo pluginInfo,
                                                        boolean needCombineRemote) {
        // Local entries come first, then remote ones. The two sources are not merged, so one scope
        // can appear in both.
        List<StatusItemEntity> retList = new ArrayList<>();
        // local status
        AuthenticationProxy permissionProxy = RVProxy.get(AuthenticationProxy.class);
        if (null != permissionProxy) {
            // Without a user extension there is no user id, so local permissions are skipped, but
            // the remote part below still runs.
            IUserInfoExtension userInfoExtension = ExtensionPoint.as(IUserInfoExtension.class).create();

            if (null != userInfoExtension) {
                String userId = userInfoExtension.getUserId();
                Map<String, Boolean> localStatus = permissionProxy.getAllPermissions(userId, appModel.getAppId(), appModel);
                if (null != localStatus && localStatus.size() > 0) {
                    Iterator scopeIterator = localStatus.keySet().iterator();

                    while(scopeIterator.hasNext()) {
                        String scope = (String)scopeIterator.next();
                        StatusItemEntity entity = new StatusItemEntity();
                        entity.isLocalApi = true;
                        entity.appId = appModel.getAppId();
                        entity.hasAccess = localStatus.get(scope);
                        entity.scopeName = scope;
                        entity.displayName = getScopeDisplayName(scope, appModel, pluginInfo);
                        retList.add(entity);
                    }
                }
            }
        }

        // Always runs. With needCombineRemote false it skips the network call but still adds
        // closed entries for locally recorded native scopes.
        List<StatusItemEntity> remoteStatus = getRemoteStatusItems(appModel, pluginInfo, needCombineRemote);
        retList.addAll(remoteStatus);

        return retList;
    }

    private static String getScopeDisplayName(String scope, AppModel appModel, DynamicPluginInfo pluginInfo) {
        // Lookup order is: app permission config, then plugins declared in the app info, then
        // dynamically loaded plugins, then the fallback table. The first name found wins.
        String displayName = null;

        try {
            if (null != appModel
                    && null != appModel.getPermissionModel()
                    && null != appModel.getPermissionModel().getNativeApiScopeConfig()) {
                if (null != appModel.getPermissionModel().getNativeApiScopeConfig().getJSONObject(scope)) {
                    displayName = appModel.getPermissionModel().getNativeApiScopeConfig().getJSONObject(scope).getString("name");
                }
            }

            // Each plugin's permission JSON is parsed anew on every lookup. The loop stops at the
            // first plugin whose config names this scope.
            if (null == displayName && null != appModel.getAppInfoModel() && null != appModel.getAppInfoModel().getPlugins()) {
                for (PluginModel plugin : appModel.getAppInfoModel().getPlugins()) {
                    if (null != plugin && null != plugin.getPermission()) {
                        PermissionModel permission = PermissionModel.generateFromJSON(plugin.getPermission());
                        if (null != permission
                                && null != permission.getNativeApiScopeConfig()
                                && null != permission.getNativeApiScopeConfig().getJSONObject(scope)) {
                            displayName = permission.getNativeApiScopeConfig().getJSONObject(scope).getString("name");
                            break;
                        }
                    }
                }
            }

            if (null == displayName && null != pluginInfo && null != pluginInfo.getPluginModels()) {
                for (PluginModel plugin : pluginInfo.getPluginModels()) {
                    if (null != plugin && null != plugin.getPermission()) {
                        PermissionModel permission = PermissionModel.generateFromJSON(plugin.getPermission());
                        if (null != permission
                                && null != permission.getNativeApiScopeConfig()
                                && null != permission.getNativeApiScopeConfig().getJSONObject(scope)) {
                            displayName = permission.getNativeApiScopeConfig().getJSONObject(scope).getString("name");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // fall back to the default description
        }

        // An exception in any lookup stops the search and falls through to the table. A scope
        // unknown everywhere gets a null label.
        return null == displayName ? scopeDescriptions.get(scope) : displayName;
    }

    public static List<StatusItemEntity> getRemoteStatusItems(AppModel appModel, @Nullable DynamicPluginInfo pluginInfo, boolean needLoadBizStatus) {

        List<StatusItemEntity> retList = new ArrayList<>();
        // Scopes the server reported on. The pass at the end uses this set to spot locally
        // recorded scopes the server left out.
        final Set<String> bizScopes = new HashSet<>();

        TBAccessToken tokenInfo = null;
        String accessToken = null;
        if (needLoadBizStatus) {
            // The token is read from KV storage under the app id, with the app key plus "token" as
            // key. When needLoadBizStatus is false it stays null and no request is made.
            accessToken = RVProxy.get(KVStorageProxy.class).getString(appModel.getAppId(), appModel.getAppInfoModel().getAppKey() + "token");
        }
        if (!TextUtils.isEmpty(accessToken)) {
            tokenInfo = new TBAccessToken(accessToken);
        }

        // A missing or empty token, or one that reports failure, skips the request. The closing
        // pass below still runs.
        if (null != tokenInfo && !tokenInfo.isFailure()) {

            final TBAccessToken finalTokenInfo = tokenInfo;

            // The request carries only native API scopes that have a local "scope" record in KV
            // storage, sent as a JSON array string, plus the access token.
            RequestParams requestParams = new RequestParams() {
                @Override
                public Map<String, Object> toMap() {
                    Map<String, Object> paramsMap = new HashMap<>();
                    JSONArray scopes = new JSONArray();
                    // A set removes scopes declared by both the app and its plugins.
                    Set<String> nativeApiScopes = new HashSet<>();
                    nativeApiScopes.addAll(PermissionUtils.collectNativeApiScopes(appModel, pluginInfo));
                    for (String scope : nativeApiScopes) {
                        // 只上传本地有授权记录的scope
                        String userAccess = RVProxy.get(KVStorageProxy.class).getString(appModel.getAppId(), scope + "scope");
                        if (TextUtils.isEmpty(userAccess)) {
                            continue;
                        }
                        scopes.add(scope);
                    }
                    paramsMap.put("scopes", scopes.toJSONString());
                    paramsMap.put("accessToken", finalTokenInfo.accessToken);
                    return paramsMap;
                }
            };

            requestParams.api = "mtop.taobao.miniapp.auth.check";
            requestParams.version =  "1.0";
            // The result is returned directly, so this call blocks the current thread.
            ResponseDO result = RVProxy.get(INetworkProxy.class).execute(requestParams);
            if (result.success) {
                String response = null;
                try {
                    if (null != result.data && result.data.length > 0) {
                        response = new String(result.data, Charset.forName("UTF-8"));
                        if (!TextUtils.isEmpty(response)) {
                            // Expected body shape: data.authStatus maps each scope name to a
                            // boolean, and each key becomes one remote entry.
                            JSONObject data = JSON.parseObject(response).getJSONObject("data");
                            if (null != data && !data.isEmpty()) {
                                JSONObject bizStatus = data.getJSONObject("authStatus");
                                if (null != bizStatus && !bizStatus.isEmpty()) {
                                    for (String scope : bizStatus.keySet()) {
                                        StatusItemEntity entity = new StatusItemEntity();
                                        entity.scopeName = scope;
                                        entity.displayName = getScopeDisplayName(scope, appModel, pluginInfo);
                                        entity.hasAccess = bizStatus.getBoolean(scope);
                                        entity.isLocalApi = false;
                                        retList.add(entity);
                                        bizScopes.add(scope);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are logged, and entries added before the error are kept.
                    RVLogger.e("StatusGetter", "requestRecentlyApp onSuccess parseObject error", e);
                }
            } else {
                //此处处理获取到token后 请求失败的情况
                if (TextUtils.equals(result.errorCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
                    RVProxy.get(KVStorageProxy.class).remove(appModel.getAppId(), appModel.getAppInfoModel().getAppKey() + "token");
                }

                // ACCESSTOKEN_EXPIRED
                if (result.data != null) {
                    try {
                        // The error body's ret field is compared as raw JSON array text; a match
                        // also removes the stored token.
                        JSONObject errorJobj = JSONObject.parseObject(new String(result.data));
                        String msg = errorJobj.getString("ret");
                        if (TextUtils.equals("[\"FAIL_SYS_AUTH_CHECK_FAILED::TOPAUTH_ACCESSTOKEN_EXPIRED\"]", msg)) {
                            RVProxy.get(KVStorageProxy.class).remove(appModel.getAppId(), appModel.getAppInfoModel().getAppKey() + "token");
                        }
                    } catch (Exception e) {
                        RVLogger.e("StatusGetter", "auth check error body parseObject error", e);
                    }
                }
            }
        }

        // check local biz permissions whether exists in remote biz permission, if not, stand for invalid permission,
        // show them as closed in UI
        Set<String> nativeApiScopes = new HashSet<>();
        // Second pass over the same native scopes. Any scope with a local record that the server
        // did not report becomes a closed entry. For example, if storage holds a record for scope
        // X but authStatus lacks X, the page shows X as off.
        nativeApiScopes.addAll(PermissionUtils.collectNativeApiScopes(appModel, pluginInfo));
        for (String scope : nativeApiScopes) {
            if (!bizScopes.contains(scope)) {
                String userAccess = RVProxy.get(KVStorageProxy.class).getString(appModel.getAppId(), scope + "scope");
                if (TextUtils.isEmpty(userAccess)) {
                    continue;
                }
                StatusItemEntity entity = new StatusItemEntity();
                entity.scopeName = scope;
                entity.displayName = getScopeDisplayName(scope, appModel, pluginInfo);
                // hasAccess is forced to false, whatever the local record says.
                entity.hasAccess = false;
                entity.isLocalApi = false;
                retList.add(entity);
            }
        }

        return retList;
    }
}
