/*
 * Keeps a process-wide cache of user config strings that getConfig reads and setConfig writes,
 * both falling back to one mtop request path. requestMtop sends a PackageSearchConfigRequest and,
 * on success, merges the server's reply into the cache before calling the caller's
 * DataRequestCallback; errors only report failure. The single instance is created by its holder
 * class and registers on the default EventBus, so a LogoutEvent empties the cache and the next
 * read goes back to the server. When $ipChange is set, each method hands its arguments to it and
 * skips its own body.
 */
package com.milavan.wireless.utils.userconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.mtop.request.PackageSearchConfigRequest;
import com.milavan.wireless.mtop.response.PackageSearchConfigResponse;
import com.milavan.wireless.mtop.response.data.ModelResponseData;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.packagelist.manager.StorageTypeEnum;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Process-wide cache of user config values, kept in sync with the server over mtop and emptied
 * on every sign-out (LogoutEvent).
 */
public class UserConfigHelper {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "UserConfigHelper";

    public static final String AUTH_GRANTED_VALUE = "1"; //同意

    /**
     * Shared by callers and the mtop listener callbacks; a key mapped to "" means the server
     * returned no value for it.
     */
    private final Map<String, String> userConfig = new ConcurrentHashMap<>();

    private UserConfigHelper() {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static class PackageUserConfigHelperHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Class initialization runs once, so the instance and its EventBus registration are
         * created once, on the first getInstance call.
         */
        private static final UserConfigHelper INSTANCE = new UserConfigHelper();

        private PackageUserConfigHelperHolder() {}
    }

    public static UserConfigHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UserConfigHelper) ipChange.ipc$dispatch("2297a8bc", new Object[0]);
        }
        return PackageUserConfigHelperHolder.INSTANCE;
    }

    public void getConfig(String configKey, DataRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff5ef55b", new Object[]{this, configKey, callback});
            return;
        }
        // A cache hit calls back at once on the caller's thread; a miss goes to the server and
        // answers later through the listener. An empty key never hits the cache and gets the
        // server's whole raw model back.
        if (!userConfig.isEmpty() && !TextUtils.isEmpty(configKey) && userConfig.containsKey(configKey)) {
            callback.dataCallback(true, userConfig.get(configKey));
        } else {
            requestMtop(StorageTypeEnum.GET, configKey, "", callback);
        }
    }

    public void setConfig(String configKey, String value, DataRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c1bd35f1", new Object[]{this, configKey, value, callback});
        } else if (TextUtils.isEmpty(configKey)) {
            callback.dataCallback(false, "");
        } else {
            requestMtop(StorageTypeEnum.SAVE, configKey, value, callback);
        }
    }

    private void requestMtop(final StorageTypeEnum storageType, String key, String value, final DataRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3d63e012", new Object[]{this, storageType, key, value, callback});
            return;
        }
        final String clientKey = key;
        final String clientValue = value;
        PackageSearchConfigRequest request = new PackageSearchConfigRequest();
        request.storageType = storageType.getType();
        // GET always asks for the full config with an empty key; clientKey is kept only to pick
        // its value out of the reply.
        request.clientKey = storageType == StorageTypeEnum.GET ? "" : clientKey;
        // An empty value leaves clientValue unset on the request.
        if (!TextUtils.isEmpty(value)) {
            request.clientValue = clientValue;
        }
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, obj});
                } else if (callback != null) {
                    callback.dataCallback(false, "");
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                ModelResponseData responseData = ((PackageSearchConfigResponse) baseOutDo).getData();
                boolean success = true;
                String value = "";
                // A missing data object or empty model is handled as an empty string.
                String model = (responseData == null || TextUtils.isEmpty(responseData.model)) ? value : responseData.model;
                if (storageType == StorageTypeEnum.GET) {
                    Map<String, String> jsonMap = null;
                    try {
                        jsonMap = JSON.parseObject(model, new TypeReference<Map<String, String>>() {
                            public static transient volatile IpChange $ipChange;
                        });
                    } catch (Exception e) {
                        // On a parse failure jsonMap stays null and nothing is merged.
                        MilavanLog.e("UserConfigHelper", "requestMtop json exception = {}", e.toString());
                    }
                    if (jsonMap != null && !jsonMap.isEmpty()) {
                        userConfig.putAll(jsonMap);
                    }
                    // Absent keys are cached as "" so later getConfig calls hit the cache instead
                    // of the server. Example: model {"a":"1"} with key "b" leaves a=1 and b="" and
                    // calls back (true, "").
                    if (!(TextUtils.isEmpty(clientKey) || userConfig.containsKey(clientKey))) {
                        userConfig.put(clientKey, "");
                    }
                    if (!TextUtils.isEmpty(clientKey)) {
                        value = userConfig.get(clientKey);
                    } else {
                        value = model;
                    }
                } else if (storageType == StorageTypeEnum.SAVE) {
                    // A save counts only when the server echoes back the value sent: sending "1"
                    // and receiving "1" caches key=1 and calls back (true, "1"); receiving ""
                    // calls back (false, "") and leaves the cache unchanged.
                    boolean isEqual = TextUtils.equals(model, clientValue);
                    if (!isEqual) {
                        success = false;
                    }
                    if (isEqual) {
                        value = clientValue;
                    }
                    if (success) {
                        userConfig.put(clientKey, model);
                    }
                }
                if (callback != null) {
                    callback.dataCallback(success, value);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                } else if (callback != null) {
                    callback.dataCallback(false, "");
                }
            }
        });
        // The reply is parsed as PackageSearchConfigResponse, the type onSuccess casts baseOutDo
        // to.
        business.startRequest(PackageSearchConfigResponse.class);
    }

    /**
     * Every false result comes with an empty value.
     */
    public interface DataRequestCallback {
        void dataCallback(boolean success, String value);
    }

    public void onEvent(LogoutEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d28bbbff", new Object[]{this, event});
            return;
        }
        // Drops every key so a signed-out user's config is not returned to the next user.
        userConfig.clear();
    }
}
