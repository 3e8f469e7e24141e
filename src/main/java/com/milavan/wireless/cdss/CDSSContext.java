/*
 * Shared static state for the sync SDK: app context, group, version, user identity, device id,
 * feature key-values and flags, which other classes read directly. init assigns the context and
 * group before TopicManager's init runs. User identity has two sources: bindUser sets userId,
 * while bindUserReceiver stores a receiver whose bound id wins in getCurrentUserId whenever it is
 * non-empty. The bind and unbind methods take the class lock; plain writes such as putKV and
 * setAppVersion do not.
 */
package com.milavan.wireless.cdss;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.cdss.core.SyncController;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.compat.AppVersionManager;
import com.milavan.wireless.cdss.core.facade.BusinessFacade;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.ExceptionReporterAdapter;

import java.util.HashMap;
import java.util.Map;

public class CDSSContext {
    public static transient volatile IpChange $ipChange;
    /**
     * Empty until setAppVersion runs; getEnvironmentInfo prints it exactly as stored.
     */
    public static String appVersion = "";
    public static Context appContext;
    public static String group;
    /**
     * A plain HashMap that putKV writes without locking; pairs with a null key or a null value are
     * dropped before they reach it.
     */
    public static final Map<String, String> kvStore = new HashMap<>();
    /** kvStore under the name the protocol builder reads: sent as "feature" with each sync. */
    public static final Map<String, String> kvParams = kvStore;
    public static final String sdkVersion = "1.0";
    public static String sTtid;
    public static boolean initialized;
    public static boolean isForeground;
    public static String utdid;
    public static IUserReceiver userReceiver;
    public static String userId;
    public static ExceptionReporterAdapter exceptionReporter;
    public static CDSSContextSetter contextSetter;
    public static boolean debugMode;
    public static String packageListName;
    public static String statisticsTopic;
    public static Map<String, String> features;
    public static boolean alarmReportEnabled;
    public static boolean disableEncryption;
    /** The ACCS service id the ACCS channel sends under; AccsChannel falls back to "dorado" while it is empty. */
    public static String accsServiceId;

    public static void setACCSServiceId(String serviceId) {
        accsServiceId = serviceId;
    }

    @Deprecated
    public static void init(Context context, String groupName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("624f99b", new Object[]{context, groupName});
            return;
        }
        // Context and group are assigned before TopicManager's init runs.
        appContext = context;
        group = groupName;
        TopicManager.getInstance().init();
    }

    @Deprecated
    public static void setAppContext(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6b467e8", new Object[]{application});
        } else if (application != null) {
            appContext = application;
        }
    }

    @Deprecated
    public static void setAppVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cefab34a", new Object[]{version});
            return;
        }
        appVersion = version;
        // Both the field and AppVersionManager are updated, and a null version is stored as well.
        AppVersionManager.updateAppVersion(version);
    }

    /**
     * The business version the app registered a topic with, which its init request carries; "1.0",
     * the protocol's default, for a topic that is not registered.
     */
    public static String getInitReqVersionByTopic(String topic) {
        com.milavan.wireless.cdss.core.TopicModel model = TopicManager.getInstance().findTopicModel(topic);
        // Any missing link falls back to "1.0": no model, no topicDO, or an empty version. For
        // example, a topic registered with version "2.3" returns "2.3".
        if (model == null || model.topicDO == null || TextUtils.isEmpty(model.topicDO.version)) {
            return "1.0";
        }
        return model.topicDO.version;
    }

    @Deprecated
    public static void putKV(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9703b4d5", new Object[]{key, value});
        } else if (key != null && value != null) {
            kvStore.put(key, value);
        }
    }

    /**
     * Takes the class lock, the same one bindUser and unbindUser hold, so these three do not
     * interleave.
     */
    public static synchronized void bindUserReceiver(IUserReceiver receiver) {
        synchronized (CDSSContext.class) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2e107d1c", new Object[]{receiver});
            } else if (receiver != null) {
                CDSSLogger.i("INIT", "bindUser callback:{}", receiver.getBindUserId());
                userReceiver = receiver;
                // userId is overwritten with the receiver's id even when that id is empty or null.
                // The context is taken from the receiver only when none was set.
                userId = receiver.getBindUserId();
                if (appContext == null) {
                    appContext = receiver.getContext();
                }
                // BusinessFacade.onUserBound runs only when the receiver supplies a non-empty id.
                if (!TextUtils.isEmpty(userId)) {
                    BusinessFacade.onUserBound();
                }
            }
        }
    }

    public static synchronized void bindUser(String bindUserId) {
        synchronized (CDSSContext.class) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5dc42a39", new Object[]{bindUserId});
                return;
            }
            CDSSLogger.i("INIT", "bindUser:{}", bindUserId);
            // A null id is logged but leaves userId unchanged, while an empty id is stored.
            if (bindUserId != null) {
                userId = bindUserId;
            }
        }
    }

    public static String getCurrentUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6c938055", new Object[0]);
        }
        // The receiver's id wins when it is non-empty. Otherwise the stored userId is returned,
        // which may be null.
        IUserReceiver receiver = userReceiver;
        if (receiver == null || TextUtils.isEmpty(receiver.getBindUserId())) {
            return userId;
        }
        return userReceiver.getBindUserId();
    }

    public static synchronized void unbindUser() {
        synchronized (CDSSContext.class) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("90a87f48", new Object[0]);
                return;
            }
            CDSSLogger.i("INIT", "cleanUserData:{} ", getCurrentUserId());
            // Clears only userId; a bound receiver stays, so getCurrentUserId still returns its id
            // when that id is non-empty. SyncController then clears the user data.
            userId = null;
            SyncController.clearUserData();
        }
    }

    public static String buildUniqueId(String seed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e876a73b", new Object[]{seed});
        }
        // Produces the current milliseconds followed by the MD5 of seed, or the milliseconds alone
        // for an empty seed. For example, at 1000 ms with seed "a" the result is "1000" followed
        // by md5("a"). Two calls in the same millisecond with equal seeds give the same id.
        String valueOf = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(seed)) {
            return valueOf + MD5Util.md5(seed);
        }
        return valueOf;
    }

    public static String generateRequestId(String seed) {
        // Request ids are built exactly like unique ids.
        return buildUniqueId(seed);
    }

    public static String getUserId() {
        return getCurrentUserId();
    }

    public static void registerUserReceiver(IUserReceiver receiver) {
        // registerUserReceiver and setUserReceiver both go straight to bindUserReceiver, so they
        // share its lock and null check.
        bindUserReceiver(receiver);
    }

    public static void setUserReceiver(IUserReceiver receiver) {
        bindUserReceiver(receiver);
    }

    /** Where the SDK runs, for alarms: group, app version and foreground state. */
    public static String getEnvironmentInfo() {
        // A null group prints as "null". For example: group=g|appVersion=1.2|foreground=true.
        return "group=" + group + "|appVersion=" + appVersion + "|foreground=" + isForeground;
    }

    /** Who the SDK runs for, for alarms: the environment, the user and the device. */
    public static String getContextInfo() {
        return getEnvironmentInfo() + "|userId=" + getCurrentUserId() + "|utdid=" + utdid;
    }
}
