/*
 * Runs a singleton that links the user's account to Kuaishou and Taobao and that grants and checks
 * per-scene authorizations through the member SDK and mtop requests. Grants go to AuthorizeService
 * one scene at a time, and each outcome is then passed to the listeners registered for that scene
 * in permissionListeners. Status queries run on a main-thread handler and, when a remote config
 * switch is on, can be answered from resultMap, a cache that batch queries fill; batch queries
 * that arrive while one is in flight are merged through pendingQueries. The Kuaishou bind flag
 * lives in kuaishouBound and is mirrored to shared preferences, and after each bind or unbind it
 * is refreshed from the server's account info.
 */
package com.milavan.wireless.authorization;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ali.user.open.authorize.AuthorizeCallback;
import com.ali.user.open.authorize.AuthorizeService;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.util.ToastUtil;
import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.customer.sdk.CnmBind;
import com.milavan.cnloginsdk.customer.sdk.CnmUserInfoService;
import com.milavan.cnloginsdk.customer.x.domain.CnAccountExternalBindInfo;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.OauthBindOuterResult;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.oauth.OauthInitializer;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.authorization.callback.CNAuthorizationComplexQueryCallback;
import com.milavan.wireless.authorization.callback.CNAuthorizationQueryCallback;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.authorization.callback.CNAuthorizeComplexCallback;
import com.milavan.wireless.authorization.callback.CNBindQueryCallback;
import com.milavan.wireless.authorization.callback.CNBindTBQueryCallback;
import com.milavan.wireless.authorization.callback.ThirdAuthorizeCallback;
import com.milavan.wireless.authorization.mtop.MtopMilavanGuoguouserAccountAuthorizedBatchGetRequest;
import com.milavan.wireless.authorization.mtop.MtopMilavanGuoguouserAccountAuthorizedGetRequest;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.kwai.auth.KwaiAuthAPI;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

// 快手/淘宝绑定、解绑、查询及授权、授权查询管理中心
public class AuthorizationCenter {
    private static final String TAG = "AuthorizationCenter";

    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * reference to an instance that is only partly built.
     */
    private static volatile AuthorizationCenter instance = null;

    /**
     * Maps a scene or permission code to the listeners told when its grant result changes; all
     * access goes through synchronized methods, and a key is dropped once its list empties.
     */
    private final Map<String, List<PermissionApplyListener>> permissionListeners = new HashMap<>();

    /**
     * Holds one listener per platform key; addBindStatusListener keeps the first registration and
     * ignores later ones for the same key.
     */
    private final Map<String, ThirdPackagePlatformBindStatusListener> bindStatusListeners = new HashMap<>();


    private static final String kuaishouBindStatusKey = "key_kuaishou_bind_status";

    private static final String kuaishouAppIdKey = "KUAISHOU_APP_ID";

    /**
     * Code passed to callbacks, together with networkErrorMessage, when no AuthorizeService can be
     * obtained.
     */
    private final int networkErrorCode = -4;

    private final String networkErrorMessage = "网络异常，请稍后再试";

    /**
     * Static, so it reflects whether OauthInitializer.init has run in this process; bindKuaishou
     * checks it to initialize lazily.
     */
    private static boolean kuaishouInitialized = false;

    /**
     * Read from the security guard static data store; it stays empty if that lookup yields
     * nothing, and bindKuaishou retries the load before giving up.
     */
    private String kuaishouAppId = "";

    /**
     * Comma-separated scope list handed to CnmBind.bindKs.
     */
    private String kuaishouScopes = "user_info,merchant_logistics";


    /**
     * Fetched lazily by getAuthorizeService; it stays null until the SDK returns a service.
     */
    private AuthorizeService authorizeService;

    /**
     * Batch queries waiting on the single in-flight request; only the first entry's request is
     * actually sent, and the list is cleared when that request answers.
     */
    private List<PendingQuery> pendingQueries = new ArrayList<>();

    /**
     * Bound to the main looper, so cache checks and changes to pendingQueries run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Scene-to-result cache written only when a batch query completes through
     * queryScenesWithCache, and read only when isCacheEnabled returns true.
     */
    private Map<String, AuthorizationResult> resultMap = new ConcurrentHashMap<>();

    private boolean kuaishouBound = false;

    /**
     * Loads the persisted flag so isKuaishouBound has an answer before any server query finishes.
     */
    private AuthorizationCenter() {
        loadKuaishouAppId();
        kuaishouBound = SharedPreUtils.getInstance().getBooleanStorage(kuaishouBindStatusKey, false);
    }

    /**
     * If the manager or its data store component is null, kuaishouAppId keeps its current value.
     */
    private void loadKuaishouAppId() {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
        if (securityGuardManager != null) {
            IStaticDataStoreComponent dataStoreComp = securityGuardManager.getStaticDataStoreComp();
            if (dataStoreComp != null) {
                kuaishouAppId = dataStoreComp.getExtraData(kuaishouAppIdKey);
            }
        }
    }

    public static AuthorizationCenter getInstance() {
        if (instance == null) {
            synchronized (AuthorizationCenter.class) {
                if (instance == null) {
                    instance = new AuthorizationCenter();

                }
            }
        }
        return instance;
    }

    /**
     * 初始化快手绑定SDK配置参数
     */
    public static void init(Application application) {
        // The flag is set only after init returns; if init throws, it stays false and the next
        // bindKuaishou call retries.
        OauthInitializer.init(application);
        kuaishouInitialized = true;
    }

    /**
     * Resets only the stored flag; the live instance's kuaishouBound keeps its value until
     * setBindStatus runs or a new instance reads storage.
     */
    public static void clearCache() {
        SharedPreUtils.getInstance().saveStorage(kuaishouBindStatusKey, false);
    }

    /**
     * Creates the list on a permission's first listener. Adding the same listener twice means it
     * is called twice per dispatch.
     */
    public synchronized void addPermissionListener(String permission, PermissionApplyListener listener) {
        if (permissionListeners.get(permission) == null) {
            permissionListeners.put(permission, new ArrayList<PermissionApplyListener>());
        }
        List<PermissionApplyListener> listeners = permissionListeners.get(permission);
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first matching entry. The key is removed once its list is empty,
     * so dispatchResult then finds nothing for it.
     */
    public synchronized void removePermissionListener(String permission, PermissionApplyListener listener) {
        List<PermissionApplyListener> listeners = permissionListeners.get(permission);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                permissionListeners.remove(permission);
            }
        }
    }

    /**
     * Listeners run while the instance lock is held, so a listener must not add or remove
     * listeners for the same permission during the call: that changes the ArrayList being
     * iterated, and its iterator throws ConcurrentModificationException.
     */
    private synchronized void dispatchResult(String permission, AuthorizationResult result) {
        List<PermissionApplyListener> listeners = permissionListeners.get(permission);
        if (listeners != null && !listeners.isEmpty()) {
            for (PermissionApplyListener listener : listeners) {
                listener.onApplyResult(permission, result);
            }
        }
    }

    /**
     * Dispatches each scene separately, and each dispatch takes the lock on its own, so other
     * threads can register listeners between scenes.
     */
    private void dispatchResults(Map<String, AuthorizationResult> results) {
        for (String scene : results.keySet()) {
            dispatchResult(scene, results.get(scene));
        }
    }

    /**
     * Only UNBIND counts as not bound and ERROR goes to onError; any other result, UNAUTHORIZED
     * included, is reported as bound.
     */
    public void queryTaobaoBind(final CNBindTBQueryCallback callback) {
        queryAuthorization(AuthorizeScene.CNLOGIN.SCENE(), new CNAuthorizationQueryCallback() {
            @Override
            public void onResult(AuthorizationResult result) {
                if (result == AuthorizationResult.UNBIND) {
                    callback.onQuery(false);
                } else if (result == AuthorizationResult.ERROR) {
                    callback.onError();
                } else {
                    callback.onQuery(true);
                }
            }
        });
    }

    /**
     * Forwards the UCC outcome as is; the tag argument is dropped.
     */
    public void bindTaobao(final Activity activity, final CNAuthorizeCallback callback) {
        CnmBind.bindTaobao(activity, new UccCallback() {
            @Override
            public void onSuccess(String tag, Map map) {
                callback.onSuccess(map);
            }

            @Override
            public void onFail(String tag, int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    public void authorize(final String sceneCode, final CNAuthorizeCallback callback) {
        doAuthorize(sceneCode, new HashMap<String, String>(), callback);
    }

    /**
     * On both outcomes the caller's callback runs before the scene's listeners are notified.
     */
    private void doAuthorize(final String sceneCode, Map<String, String> params, final CNAuthorizeCallback callback) {

        MilavanLog.d(TAG, "-----    开始授权: " + sceneCode + "    ------");
        AuthorizeService authorizeService = getAuthorizeService();
        // When the service is missing, the caller gets the network error and no listener is
        // notified.
        if (authorizeService == null) {
            callback.onFail(networkErrorCode, networkErrorMessage);
            return;
        }
        authorizeService.authorizeWithScene(sceneCode, params, new AuthorizeCallback() {
            @Override
            public void onSuccess(Map map) {
                if (map != null) {
                    for (Object o : map.keySet()) {
                        MilavanLog.d(TAG, "key=" + o + ",value=" + map.get(o));
                    }
                } else {
                    MilavanLog.d(TAG, "map is null");
                }
                MilavanLog.d(TAG, "-----授权成功------");
                // 成功回执外面的回调
                callback.onSuccess(map);
                // 权限变更 通知监听该权限的代理
                dispatchResult(sceneCode, AuthorizationResult.AUTHORIZED);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                MilavanLog.d(TAG, "errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                MilavanLog.d(TAG, "-----授权失败------");

                // 失败回执外面的回调
                callback.onFail(errorCode, errorMsg);
                // 权限变更 通知监听该权限的代理
                dispatchResult(sceneCode, AuthorizationResult.UNAUTHORIZED);
            }
        });
    }

    /**
     * Synchronized so concurrent callers share a single lookup; a null result leaves the field
     * null, so the lookup is tried again on the next call.
     */
    private synchronized AuthorizeService getAuthorizeService() {
        if (authorizeService == null) {
            authorizeService = AliMemberSDK.getService(AuthorizeService.class);
        }
        return authorizeService;
    }

    /**
     * A null or empty array returns without ever invoking the callback.
     */
    public void authorizeScenes(String[] scenes, CNAuthorizeComplexCallback callback) {
        if (scenes == null || scenes.length == 0) {
            return;
        }
        authorizeScenes(Arrays.asList(scenes), callback);
    }

    /**
     * Every scene starts as false, and the chain starts at index 0; the log line runs before the
     * null check, so it also prints a null list.
     */
    public void authorizeScenes(List<String> scenes, final CNAuthorizeComplexCallback callback) {
        MilavanLog.d(TAG, "-----    开始授权复杂场景: " + scenes + "    ------");
        if (scenes == null || scenes.isEmpty()) {
            return;
        }
        Map<String, Boolean> resultMap = buildFalseMap(scenes);
        authorizeSceneAt(scenes, 0, new HashMap<String, String>(), resultMap, callback);
    }

    /**
     * Defaulting to UNAUTHORIZED means a scene the batch response omits, or fails to parse, is
     * reported as unauthorized.
     */
    private Map<String, AuthorizationResult> buildUnauthorizedMap(List<String> scenes) {
        Map<String, AuthorizationResult> resultMap = new HashMap<>();
        for (String scene : scenes) {
            resultMap.put(scene, AuthorizationResult.UNAUTHORIZED);
        }
        return resultMap;
    }

    private Map<String, Boolean> buildFalseMap(List<String> scenes) {
        Map<String, Boolean> resultMap = new HashMap<>();
        for (String scene : scenes) {
            resultMap.put(scene, false);
        }
        return resultMap;
    }

    /**
     * Grants scenes strictly in order: each success starts the next scene from inside the SDK
     * callback, and index == size ends the chain. Example with [A,B,C]: A succeeds and leads to
     * index 1; B fails, so onFail fires and C is never tried, leaving {A:true,B:false,C:false}.
     */
    private void authorizeSceneAt(final List<String> scenes, final int index, final Map<String, String> params, final Map<String, Boolean> resultMap, final CNAuthorizeComplexCallback callback) {
        if (index == scenes.size()) {
            // This point is reached only after every scene succeeded, so every value is true and
            // each scene's listeners receive AUTHORIZED.
            Map<String, AuthorizationResult> finalResultMap = toResultMap(resultMap);
            // 权限变更 通知监听所有权限的代理
            dispatchResults(finalResultMap);
            callback.onSuccess(resultMap);
            return;
        }
        final String sceneId = scenes.get(index);
        AuthorizeService authorizeService = getAuthorizeService();
        // If the service disappears mid-chain, scenes already granted stay true, but neither their
        // listeners nor onSuccess are told.
        if (authorizeService == null) {
            callback.onFail(networkErrorCode, networkErrorMessage);
            return;
        }

        // The start event is recorded once per chain, on the first scene only.
        if(index == 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("sceneList", scenes);
            MonitorManager.getInstance().recordNormalEvent("CN_Authorize", "authorize_start_action", map);
        }

        authorizeService.authorizeWithScene(sceneId, params, new AuthorizeCallback() {
            @Override
            public void onSuccess(Map map) {
                if (map != null) {
                    for (Object o : map.keySet()) {
                        MilavanLog.d(TAG, "key=" + o + ",value=" + map.get(o));
                    }
                } else {
                    MilavanLog.d(TAG, "map is null");
                }
                MilavanLog.d(TAG, "-----授权 sceneId=" + sceneId + "   成功------");
                resultMap.put(sceneId, true);
                // The next scene's request starts before this success is recorded; infoDict
                // carries the SDK map returned for this scene.
                authorizeSceneAt(scenes, index + 1, params, resultMap, callback);

                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("sceneList", scenes);
                map2.put("infoDict", map);
                MonitorManager.getInstance().recordSuccess("CN_Authorize", "authorize_action", map2);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                MilavanLog.d(TAG, "errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                MilavanLog.d(TAG, "-----授权 sceneId=" + sceneId + "   失败------");
                // The chain stops here: later scenes stay false, onSuccess never fires, and no
                // listener is notified for any scene in the batch.
                resultMap.put(sceneId, false);
                callback.onFail(errorCode, errorMsg);

                HashMap<String, Object> map = new HashMap<>();
                map.put("sceneList", scenes);
                MonitorManager.getInstance().recordFailure("CN_Authorize",
                        "authorize_action", String.valueOf(errorCode), errorMsg, map);
            }
        });
    }

    /**
     * Converts each Boolean to a result; for example {A:true,B:false} becomes
     * {A:AUTHORIZED,B:UNAUTHORIZED}. A null value would fail on unboxing, and buildFalseMap makes
     * sure every key starts with false.
     */
    private Map<String, AuthorizationResult> toResultMap(Map<String, Boolean> resultMap) {
        Map<String, AuthorizationResult> finalResultMap = new HashMap<>(resultMap.size());
        for (String key : resultMap.keySet()) {
            finalResultMap.put(key, resultMap.get(key) ? AuthorizationResult.AUTHORIZED : AuthorizationResult.UNAUTHORIZED);
        }
        return finalResultMap;
    }

    public void queryAuthorization(final String sceneCode, final CNAuthorizationQueryCallback queryCallback) {
        // Runs on the main thread, so a cache hit answers there; network results come through the
        // mtop listener instead.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCacheEnabled()) {
                    AuthorizationResult authorizationResult = getResult(sceneCode);
                    // Only a cached AUTHORIZED result short-circuits; a cached UNAUTHORIZED or
                    // ERROR result still goes to the server.
                    if (authorizationResult != null && authorizationResult == AuthorizationResult.AUTHORIZED) {
                        queryCallback.onResult(authorizationResult);
                        return;
                    }
                }
                MtopMilavanGuoguouserAccountAuthorizedGetRequest request = new MtopMilavanGuoguouserAccountAuthorizedGetRequest();
                request.setSceneCode(sceneCode);
                CNMtopBusinessUtils.obtainCNMtopBusiness(request).registerListener(new IRemoteBaseListener() {
                   @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                        queryCallback.onResult(AuthorizationResult.ERROR);
                    }

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                        // The response's "value" integer is mapped through parseServiceResult. A
                        // missing or non-integer value throws JSONException and is reported as
                        // ERROR, and so is a null data object.
                        if (mtopResponse.getDataJsonObject() != null) {
                            try {
                                queryCallback.onResult(AuthorizationResult.parseServiceResult(mtopResponse.getDataJsonObject().getInt("value")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                queryCallback.onResult(AuthorizationResult.ERROR);
                            }
                        } else {
                            queryCallback.onResult(AuthorizationResult.ERROR);
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        queryCallback.onResult(AuthorizationResult.ERROR);
                    }
               }).startRequest();
            }
        });
    }

    /**
     * Walks the scenes in order, and the first one that falls short decides the outcome. With
     * scenes [A,B], {A:AUTHORIZED} gives SCENE_IS_NOT_EQUAL at B, while {A:ERROR,B:AUTHORIZED}
     * gives NOT_AUTHORIZED at A. An empty list yields ALL_IS_AUTHORIZED.
     */
    private CheckResult checkScenes(List<String> scenes, Map<String, AuthorizationResult> results) {
        if (scenes == null || results == null) {
            return CheckResult.PARAM_IS_ERROR;
        }
        for (String sceneId : scenes) {
            if (!results.containsKey(sceneId)) {
                return CheckResult.SCENE_IS_NOT_EQUAL;
            } else if (results.get(sceneId) != AuthorizationResult.AUTHORIZED) {
                return CheckResult.NOT_AUTHORIZED;
            }
        }
        return CheckResult.ALL_IS_AUTHORIZED;
    }

    private AuthorizationResult getResult(String sceneId) {
        return resultMap.get(sceneId);
    }

    private boolean isCacheEnabled() {
        // The default is "0", so the cache is used only when the remote config sets exactly "1".
        String useCache = OrangeConfigManager.getInstance().getConfig("mtop_opt_group", "authorization_use_cache", "0");
        return TextUtils.equals("1", useCache);
    }

    private void queryScenesWithCache(final List<String> sceneIds, final Map<String, AuthorizationResult> resultMap, final CNAuthorizationComplexQueryCallback authorizationQueryCallback) {
        // A null callback means no request is sent at all.
        if (authorizationQueryCallback == null) {
            return;
        }
        if (!isCacheEnabled()) {
            // With the cache off, each call sends its own batch, with no merging and no cache
            // writes.
            queryBatch(sceneIds, resultMap, authorizationQueryCallback);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A full cache hit hands back the shared cache map itself, which can hold more
                // scenes than were asked for.
                if (checkScenes(sceneIds, AuthorizationCenter.this.resultMap) == CheckResult.ALL_IS_AUTHORIZED) {
                    authorizationQueryCallback.onResult(AuthorizationCenter.this.resultMap);
                    return;
                }
                PendingQuery query = new PendingQuery();
                query.sceneIds = sceneIds;
                query.resultMap = resultMap;
                query.callback = authorizationQueryCallback;
                pendingQueries.add(query);
                // Any call after the first is only queued; it is answered when the first call's
                // request returns.
                if (pendingQueries.size() > 1) {
                    return;
                }
                // Only the first query's scenes are sent, and its result map receives the parsed
                // values before they are merged into the cache.
                queryBatch(sceneIds, resultMap, new CNAuthorizationComplexQueryCallback() {
                    @Override
                    public void onResult(Map<String, AuthorizationResult> results) {
                        AuthorizationCenter.this.resultMap.putAll(results);
                        for (PendingQuery query : pendingQueries) {
                            // Each waiting query whose scenes are not all cached after the merge
                            // gets its own batch, outside the merge and without writing to the
                            // cache; every other query gets the shared cache map, even if some of
                            // its scenes are UNAUTHORIZED or ERROR there.
                            if (checkScenes(query.sceneIds, AuthorizationCenter.this.resultMap) == CheckResult.SCENE_IS_NOT_EQUAL) {
                                queryBatch(query.sceneIds, query.resultMap, query.callback);
                            } else {
                                query.callback.onResult(AuthorizationCenter.this.resultMap);
                            }
                        }
                        // Cleared after the loop, so the next call becomes the first of a new
                        // round and sends its own request.
                        pendingQueries.clear();
                    }
                });
            }
        });
    }

    private void queryBatch(final List<String> sceneIds, final Map<String, AuthorizationResult> resultMap, final CNAuthorizationComplexQueryCallback authorizationQueryCallback) {
        // The scene list is sent as a JSON array string, for example ["a","b"].
        String sceneCodes = JSON.toJSONString(sceneIds);
        MtopMilavanGuoguouserAccountAuthorizedBatchGetRequest request = new MtopMilavanGuoguouserAccountAuthorizedBatchGetRequest();
        request.setSceneCodes(sceneCodes);
        CNMtopBusinessUtils.obtainCNMtopBusiness(request).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // On a system error or a business error, every entry becomes ERROR before the
                // callback runs.
                markAllError(resultMap);
                authorizationQueryCallback.onResult(resultMap);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                JSONObject json = mtopResponse.getDataJsonObject();
                for (String sceneId : sceneIds) {
                    // Each scene is parsed in its own try block, so a scene missing from the data,
                    // or with a non-numeric value, keeps its earlier value while the others still
                    // update; only keys already in resultMap are written.
                    try {
                        JSONObject object = json.getJSONObject(sceneId);
                        String value = object.getString("value");
                        if (resultMap.containsKey(sceneId)) {
                            resultMap.put(sceneId, AuthorizationResult.parseServiceResult(Integer.parseInt(value)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MilavanLog.e(TAG, e.getMessage());
                    }
                }
                authorizationQueryCallback.onResult(resultMap);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                markAllError(resultMap);
                authorizationQueryCallback.onResult(resultMap);
            }
        }).startRequest();
    }

    private void markAllError(Map<String, AuthorizationResult> resultMap) {
        // Marks every key in the map as ERROR.
        for (String key : resultMap.keySet()) {
            if (resultMap.containsKey(key)) {
                resultMap.put(key, AuthorizationResult.ERROR);
            }
        }
    }

    public void queryScenes(String[] scenes, CNAuthorizationComplexQueryCallback callback) {
        // Arrays.asList wraps the array without copying, so the scene list shares the caller's
        // array.
        queryScenes(Arrays.asList(scenes), callback);
    }

    public void queryScenes(List<String> sceneIds, CNAuthorizationComplexQueryCallback callback) {
        // Each call gets a fresh map in which every scene starts as UNAUTHORIZED, filled in by the
        // batch response.
        Map<String, AuthorizationResult> resultMap = buildUnauthorizedMap(sceneIds);
        queryScenesWithCache(sceneIds, resultMap, callback);
    }

    public void bindKuaishou(final Activity activity, final ThirdAuthorizeCallback callback, final String refer) {
        // The app id is reloaded if empty; if it is still empty, a toast is shown and the method
        // returns without calling the callback.
        if (TextUtils.isEmpty(kuaishouAppId)) {
            loadKuaishouAppId();
        }
        if (TextUtils.isEmpty(kuaishouAppId)) {
            ToastUtil.showToast(activity, "异常错误，请联系我们");
            return;
        }
        // Initializes lazily, and initializes again if KwaiAuthAPI.getInstance throws, so the
        // Kuaishou SDK can be used by the time bindKs runs.
        if (!kuaishouInitialized) {
            init(activity.getApplication());
        }
        try {
            KwaiAuthAPI.getInstance();
        } catch (Exception e) {
            // KwaiAuthAPI 获取失败时重新初始化
            init(activity.getApplication());
        }
        CnmBind.bindKs(activity, kuaishouAppId, kuaishouScopes, new RpcCallback<OauthBindOuterResult>() {
            @Override
            public void onCompletion(ResponseResult<OauthBindOuterResult> result) {
                // Success saves the flag, then calls back, then notifies the platform listener,
                // then reports the event; failure shows and returns the translated message and
                // reports the raw code and message.
                if (result.isSuccess()) {
                    setBindStatus(true);
                    callback.onSuccess(new HashMap<String, Object>());
                    notifyStatusChanged("kuaishou", true);
                    reportBind(true, refer);
                } else {
                    ToastUtil.showToast(activity, translateError(result.getErrorCode(), result.getErrorMessage()), 1);
                    callback.onFail(result.getErrorCode(), translateError(result.getErrorCode(), result.getErrorMessage()));
                    reportBindFailure(true, result.getErrorCode(), result.getErrorMessage(), refer);
                }
                // Runs after either outcome, so the stored flag ends up matching the server's
                // account info and can overwrite the value set above.
                queryKuaishouBind(null);
            }
        });
    }

    public void unbindKuaishou(final ThirdAuthorizeCallback callback, final String refer) {
        // Same flow as binding, except that a failure shows no toast.
        CnmBind.unbindKs(new RpcCallback() {
            @Override
            public void onCompletion(ResponseResult result) {
                if (result.isSuccess()) {
                    setBindStatus(false);
                    callback.onSuccess(new HashMap<String, Object>());
                    notifyStatusChanged("kuaishou", false);
                    reportBind(false, refer);
                } else {
                    callback.onFail(result.getErrorCode(), translateError(result.getErrorCode(), result.getErrorMessage()));
                    reportBindFailure(false, result.getErrorCode(), result.getErrorMessage(), refer);
                }
                queryKuaishouBind(null);
            }
        });

    }

    /**
     * The three listed codes pass the server's message through unchanged; the already-bound code
     * gets unbinding guidance, and any other code gets a generic message. errorCode must not be
     * null, since a switch on a null String throws NullPointerException.
     */
    private String translateError(String errorCode, String errorMessage) {
        switch (errorCode) {
            case "-1005":
            case "-1006":
            case "20091":
                return errorMessage;
            case "CN_OPEN_ACCONT_ALREADY_BIND":
                return "亲，该快手账号已被绑定，需前往快手解绑后重试。解绑路径：快手APP→设置→账号与安全→授权管理→解除绑定。";
            default:
                return "系统异常，请稍后再试哦~";
        }
    }

    private void reportBind(boolean bind, String refer) {
        // Sends a control hit on the virtual Kuaishou page, choosing the event name from the bind
        // flag; "newmy" carries the stored int from ut_kuai_is_new as text.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("Page_KuaiShou_virtual", bind ? "bind_success" : "unbind_success");
        final HashMap<String, String> argMap = new HashMap<>();
        argMap.put("_field_event_id", "2101");
        argMap.put("refer", refer);
        argMap.put("newmy", "" + SharedPreUtils.getInstance().getIntStorage("ut_kuai_is_new"));
        builder.setProperties(argMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    private void reportBindFailure(boolean bind, final String errorCode, final String errorMsg, String refer) {
        // Same hit as reportBind, with the failure event names and the raw error code and message
        // added.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("Page_KuaiShou_virtual", bind ? "bind_failure" : "unbind_failure");
        HashMap<String, String> argMap = new HashMap<>();
        argMap.put("_field_event_id", "2101");
        argMap.put("errorCode", errorCode);
        argMap.put("errorMsg", errorMsg);
        argMap.put("refer", refer);
        argMap.put("newmy", "" + SharedPreUtils.getInstance().getIntStorage("ut_kuai_is_new"));
        builder.setProperties(argMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public boolean isKuaishouBound() {
        // The value can lag the server until a running queryKuaishouBind call returns.
        return kuaishouBound;
    }

    private void setBindStatus(boolean bind) {
        // Keeps the in-memory flag and the stored copy in step, so a new instance starts from the
        // last known state.
        kuaishouBound = bind;
        SharedPreUtils.getInstance().saveStorage(kuaishouBindStatusKey, bind);
    }

    /**
     * The callback may be null; bind and unbind pass null so the call only refreshes the stored
     * flag.
     */
    public void queryKuaishouBind(final CNBindQueryCallback callback) {
        CnmUserInfoService.queryAccountInfo(new RpcCallback<CnmAccountInfo>() {
            @Override
            public void onCompletion(ResponseResult<CnmAccountInfo> responseResult) {
                CnmAccountInfo accountInfo = responseResult == null ? null : responseResult.getData();
                // A null response or null data goes to onError and leaves the flag unchanged.
                if (accountInfo == null) {
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                List<CnAccountExternalBindInfo> externalBindInfoList = accountInfo.getExternalBindInfo();
                boolean hasKuaiShou = false;
                if (externalBindInfoList != null) {
                    for (CnAccountExternalBindInfo info : externalBindInfoList) {
                        // Any entry whose external type is OAUTH_KW marks the account as bound to
                        // Kuaishou.
                        if (info.getExternalType().equals("OAUTH_KW")) {
                            hasKuaiShou = true;
                        }
                    }
                }

                // The caller is told before the flag is saved, so isKuaishouBound can still return
                // the old value inside onQuery.
                if (callback != null) {
                    callback.onQuery(hasKuaiShou);
                }
                setBindStatus(hasKuaiShou);
            }
        });
    }

    private void notifyStatusChanged(String platform, boolean bind) {
        // Scans the keys for an exact match; since keys are unique, at most one listener is
        // called.
        for (String taretPlatform : bindStatusListeners.keySet()) {
            if (TextUtils.equals(platform, taretPlatform)) {
                ThirdPackagePlatformBindStatusListener listener = bindStatusListeners.get(taretPlatform);
                if (listener != null) {
                    listener.statusChanged(platform, bind);
                }
            }
        }
    }

    public void addBindStatusListener(String platform, ThirdPackagePlatformBindStatusListener listener) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        // An existing registration is kept, so to replace a listener, remove its platform first.
        if (!bindStatusListeners.containsKey(platform)) {
            bindStatusListeners.put(platform, listener);
        }
    }

    public void removeBindStatusListener(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        // Removes whatever listener is held for the platform, without checking which one it is.
        bindStatusListeners.remove(platform);
    }

    /**
     * checkScenes tests for PARAM_IS_ERROR first, then SCENE_IS_NOT_EQUAL or NOT_AUTHORIZED per
     * scene, and returns ALL_IS_AUTHORIZED last.
     */
    public enum CheckResult {
        ALL_IS_AUTHORIZED(0),
        NOT_AUTHORIZED(1),
        SCENE_IS_NOT_EQUAL(2),
        PARAM_IS_ERROR(3);

        public final int value;

        CheckResult(int value) {
            this.value = value;
        }
    }

    /**
     * One batch query waiting for the in-flight request: the scenes asked for, the map to fill and
     * the callback to answer; the private constructor means only this class creates it.
     */
    public static class PendingQuery {
        public List<String> sceneIds;
        public Map<String, AuthorizationResult> resultMap;
        public CNAuthorizationComplexQueryCallback callback;

        private PendingQuery() {}
    }
}
