/*
 * A single facade that turns monitoring calls into CNMonitorDataItem records and hands each one to
 * unnamed.MonitorManager's addMonitorData. init has to run first: it keeps the Application and two
 * listeners for the getters and initialises the ConfigManager and AppPrefs instances, which
 * destroy tears down. Each record method picks a CNMonitorEnum type, fills in the item's fields
 * and calls setTimeIntoArgs before queuing the item. Global properties live in AppPrefs'
 * globalProperties map under names prefixed "g_". Methods that check $ipChange forward to its
 * ipc$dispatch when one is set and skip their own body.
 */
package com.milavan.wireless;

import android.app.Application;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.BusinessInfoListener;
import com.milavan.wireless.adapter.OrangeConfigListener;
import com.milavan.wireless.model.CNMonitorDataItem;
import com.milavan.wireless.model.CNMonitorEnum;
import com.milavan.wireless.util.MonitorExceptionUtil;

import java.util.Map;

import unnamed.AppPrefs;
import unnamed.ConfigManager;

public class MonitorManager {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "h";
    /**
     * Only init and destroy read these two fields.
     */
    private ConfigManager configManager = ConfigManager.getInstance();
    private AppPrefs appPrefs = AppPrefs.getInstance();
    /**
     * Null until init runs.
     */
    private Application mApplication = null;
    private OrangeConfigListener orangeConfigListener;
    private BusinessInfoListener businessInfoListener;

    public Application getApplication() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Application) ipChange.ipc$dispatch("5749e470", new Object[]{this});
        }
        return this.mApplication;
    }

    public void refreshConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74739bc9", new Object[]{this});
        } else {
            // Goes to the AppPrefs singleton, not to the appPrefs field.
            AppPrefs.getInstance().refreshConfig();
        }
    }

    private MonitorManager() {
    }

    /**
     * Holder idiom: the JVM builds the instance when SingletonHolder is first loaded, so creation
     * is lazy and thread-safe without locking.
     */
    public static MonitorManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MonitorManager) ipChange.ipc$dispatch("4dbef138", new Object[0]);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Stores the three references first, then initialises configManager and after it appPrefs.
     * Calling init again overwrites the listeners and runs both inits again.
     */
    public void init(Application mApplication,
                     OrangeConfigListener orangeConfigListener,
                     BusinessInfoListener businessInfoListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("979f9fd9", new Object[]{this, mApplication, orangeConfigListener, businessInfoListener});
            return;
        }
        this.mApplication = mApplication;
        this.orangeConfigListener = orangeConfigListener;
        this.businessInfoListener = businessInfoListener;
        this.configManager.init();
        this.appPrefs.init(mApplication);
    }

    public OrangeConfigListener getOrangeConfigListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OrangeConfigListener) ipChange.ipc$dispatch("1bf6c3b3", new Object[]{this});
        }
        return this.orangeConfigListener;
    }

    public BusinessInfoListener getBusinessInfoListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BusinessInfoListener) ipChange.ipc$dispatch("35086936", new Object[]{this});
        }
        return this.businessInfoListener;
    }

    /**
     * Ignores a null or empty name or value. A name gets the "g_" prefix unless it already has
     * one, so "city" and "g_city" address the same key.
     */
    public void setGlobalProperty(String propName, String propValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d56d47b5", new Object[]{this, propName, propValue});
        } else if (!TextUtils.isEmpty(propName) && !TextUtils.isEmpty(propValue)) {
            AppPrefs.getInstance().globalProperties.put(propName.startsWith("g_") ? propName : "g_" + propName, propValue);
        }
    }

    /**
     * Uses the same "g_" prefixing as setGlobalProperty, so either form of a name removes the
     * entry.
     */
    public void removeGlobalProperty(String propName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("286ea5cd", new Object[]{this, propName});
        } else if (!TextUtils.isEmpty(propName)) {
            AppPrefs.getInstance().globalProperties.remove(propName.startsWith("g_") ? propName : "g_" + propName);
        }
    }

    /**
     * Records a caught exception under monitor point "Exception", with the enum constant's name as
     * the measure point; a constant named X gives ("Exception", "X"). errorCode and errorMsg are
     * stored as given, without the defaults that recordFailure applies. A null exceptionPoint
     * throws NullPointerException at name().
     */
    public void recordException(CNBMonitorExceptionPoint exceptionPoint, String arg1, String errorCode, String errorMsg, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e77ffcda", new Object[]{this, exceptionPoint, arg1, errorCode, errorMsg, args});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem("Exception", exceptionPoint.name(), args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeCatchException;
        CNMonitorDataItem.arg1 = arg1;
        CNMonitorDataItem.errorCode = errorCode;
        CNMonitorDataItem.errorMsg = errorMsg;
        CNMonitorDataItem.setTimeIntoArgs();
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * Like recordException, but the error fields come from attachThrowable. The item it returns
     * replaces the local one before the time is set.
     */
    public void recordExceptionWithThrowable(CNBMonitorExceptionPoint exceptionPoint, String arg1, Throwable throwable, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6b7ba927", new Object[]{this, exceptionPoint, arg1, throwable, args});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem("Exception", exceptionPoint.name(), args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeCatchException;
        CNMonitorDataItem.arg1 = arg1;
        CNMonitorDataItem = MonitorExceptionUtil.attachThrowable(CNMonitorDataItem, throwable);
        CNMonitorDataItem.setTimeIntoArgs();
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * A TypeNormal record has no success flag and no error fields.
     */
    public void recordNormalEvent(String monitorPoint, String measurePoint, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88ef7205", new Object[]{this, monitorPoint, measurePoint, args});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeNormal;
        CNMonitorDataItem.setTimeIntoArgs();
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * A success-rate record with success set to true.
     */
    public void recordSuccess(String monitorPoint, String measurePoint, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a25c4e4", new Object[]{this, monitorPoint, measurePoint, args});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeSuccessRate;
        CNMonitorDataItem.success = true;
        CNMonitorDataItem.setTimeIntoArgs();
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * A success-rate failure. A null or empty errorCode becomes "UNKNOW" and an empty errorMsg
     * becomes "DEFAULT", so the item never carries a blank error. For example, errorCode "" with
     * errorMsg "timeout" stores "UNKNOW" and "timeout".
     */
    public void recordFailure(String monitorPoint, String measurePoint,
                              String errorCode, String errorMsg, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb3d74f5", new Object[]{this, monitorPoint, measurePoint, errorCode, errorMsg, args});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeSuccessRate;
        CNMonitorDataItem.success = false;
        CNMonitorDataItem.errorCode = TextUtils.isEmpty(errorCode) ? "UNKNOW" : errorCode;
        CNMonitorDataItem.errorMsg = TextUtils.isEmpty(errorMsg) ? "DEFAULT" : errorMsg;
        CNMonitorDataItem.setTimeIntoArgs();
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * A TypeRealTime record that carries up to three free-form arguments besides args.
     */
    public void recordRealTime(String monitorPoint, String measurePoint, String arg1, String arg2, String arg3, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19b0c1eb", new Object[]{this, monitorPoint, measurePoint, arg1, arg2, arg3, args});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeRealTime;
        CNMonitorDataItem.arg1 = arg1;
        CNMonitorDataItem.arg2 = arg2;
        CNMonitorDataItem.arg3 = arg3;
        CNMonitorDataItem.setTimeIntoArgs();
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * The item is built with null args, so this record's data travels only in dimensions (string
     * values) and measures (double values).
     */
    public void recordPerformance(String monitorPoint,
                                  String measurePoint,
                                  Map<String, String> dimensions,
                                  Map<String, Double> measures) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a37ab1dc", new Object[]{this, monitorPoint, measurePoint, dimensions, measures});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, null);
        CNMonitorDataItem.type = CNMonitorEnum.TypePerformance;
        CNMonitorDataItem.dimensions = dimensions;
        CNMonitorDataItem.measures = measures;
        CNMonitorDataItem.setTimeIntoArgs();
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * recordSuccess plus arg1, which is assigned after setTimeIntoArgs.
     */
    public void recordSuccessWithArg(String monitorPoint,
                                     String measurePoint,
                                     Map args,
                                     String arg1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e27d1932", new Object[]{this, monitorPoint, measurePoint, args, arg1});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeSuccessRate;
        CNMonitorDataItem.success = true;
        CNMonitorDataItem.setTimeIntoArgs();
        CNMonitorDataItem.arg1 = arg1;
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * recordSuccessWithArg plus arg2.
     */
    public void recordSuccessWithArgs(String monitorPoint, String measurePoint, Map args, String arg1, String arg2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fae8b1d", new Object[]{this, monitorPoint, measurePoint, args, arg1, arg2});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeSuccessRate;
        CNMonitorDataItem.success = true;
        CNMonitorDataItem.setTimeIntoArgs();
        CNMonitorDataItem.arg1 = arg1;
        CNMonitorDataItem.arg2 = arg2;
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * recordFailure plus arg1, with the same "UNKNOW" and "DEFAULT" substitution for blank error
     * fields.
     */
    public void recordFailureWithArg(String monitorPoint, String measurePoint,
                                     String errorCode, String errorMsg, Map args, String arg1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d11d2b7f", new Object[]{this, monitorPoint, measurePoint, errorCode, errorMsg, args, arg1});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeSuccessRate;
        CNMonitorDataItem.success = false;
        CNMonitorDataItem.errorCode = TextUtils.isEmpty(errorCode) ? "UNKNOW" : errorCode;
        CNMonitorDataItem.errorMsg = TextUtils.isEmpty(errorMsg) ? "DEFAULT" : errorMsg;
        CNMonitorDataItem.setTimeIntoArgs();
        CNMonitorDataItem.arg1 = arg1;
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * recordFailureWithArg plus arg2.
     */
    public void recordFailureWithArgs(String monitorPoint, String measurePoint, String errorCode, String errorMsg, Map args, String arg1, String arg2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc941389", new Object[]{this, monitorPoint, measurePoint, errorCode, errorMsg, args, arg1, arg2});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeSuccessRate;
        CNMonitorDataItem.success = false;
        CNMonitorDataItem.errorCode = TextUtils.isEmpty(errorCode) ? "UNKNOW" : errorCode;
        CNMonitorDataItem.errorMsg = TextUtils.isEmpty(errorMsg) ? "DEFAULT" : errorMsg;
        CNMonitorDataItem.setTimeIntoArgs();
        CNMonitorDataItem.arg1 = arg1;
        CNMonitorDataItem.arg2 = arg2;
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * recordNormalEvent with three extra arguments, all assigned after the time is set.
     */
    public void recordNormalWithArgs(String monitorPoint,
                                     String measurePoint,
                                     Map args,
                                     String arg1,
                                     String arg2,
                                     String arg3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("725407a7", new Object[]{this, monitorPoint, measurePoint, args, arg1, arg2, arg3});
            return;
        }
        CNMonitorDataItem CNMonitorDataItem = new CNMonitorDataItem(monitorPoint, measurePoint, args);
        CNMonitorDataItem.type = CNMonitorEnum.TypeNormal;
        CNMonitorDataItem.setTimeIntoArgs();
        CNMonitorDataItem.arg1 = arg1;
        CNMonitorDataItem.arg2 = arg2;
        CNMonitorDataItem.arg3 = arg3;
        unnamed.MonitorManager.getInstance().addMonitorData(CNMonitorDataItem);
    }

    /**
     * Destroys whichever configManager and appPrefs the fields hold at this moment, in that order.
     * The stored Application and listeners are kept.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        this.configManager.destroy();
        this.appPrefs.destroy();
    }

    /**
     * Affects only later init and destroy calls.
     */
    public void setConfigManager(ConfigManager configManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cec5032f", new Object[]{this, configManager});
        } else {
            this.configManager = configManager;
        }
    }

    /**
     * refreshConfig and the global-property methods keep using AppPrefs.getInstance(), so a
     * replacement set here does not reach them. Set it before init so that init and destroy act on
     * the same object.
     */
    public void setStatsManager(AppPrefs appPrefs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cec3a612", new Object[]{this, appPrefs});
        } else {
            this.appPrefs = appPrefs;
        }
    }

    /**
     * Loaded on the first getInstance call, which is when the single MonitorManager is
     * constructed.
     */
    public static final class SingletonHolder {
        private static final MonitorManager instance = new MonitorManager();
        public static transient volatile IpChange $ipChange;

        private SingletonHolder() {
        }

        public static MonitorManager getInstance() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MonitorManager) ipChange.ipc$dispatch("20320755", new Object[0]) : instance;
        }
    }

    // The logistic pages' forms of the same records: an error is a failure, an event a normal one.

    public void reportError(String monitorPoint, String measurePoint, String errorCode, String errorMsg, Map args) {
        // These wrappers have no $ipChange check of their own; any dispatch happens inside the
        // record method they call. Blank error fields still get the "UNKNOW" and "DEFAULT"
        // defaults there.
        recordFailure(monitorPoint, measurePoint, errorCode, errorMsg, args);
    }

    public void reportError(String monitorPoint, String measurePoint, String errorCode, String errorMsg, Map args, String arg1) {
        recordFailureWithArg(monitorPoint, measurePoint, errorCode, errorMsg, args, arg1);
    }

    public void reportEvent(String monitorPoint, String measurePoint, Map args) {
        recordNormalEvent(monitorPoint, measurePoint, args);
    }

    public void reportEvent(String monitorPoint, String measurePoint, Map args, String arg1, String arg2, String arg3) {
        recordNormalWithArgs(monitorPoint, measurePoint, args, arg1, arg2, arg3);
    }

    // The ad pages' forms: a success, a failure and a count (a normal event).

    public void commitSuccess(String monitorPoint, String measurePoint, Map args) {
        recordSuccess(monitorPoint, measurePoint, args);
    }

    public void commitFail(String monitorPoint, String measurePoint, String errorCode, String errorMsg, Map args) {
        recordFailure(monitorPoint, measurePoint, errorCode, errorMsg, args);
    }

    /**
     * A count is stored as a TypeNormal record, so it carries no numeric value of its own.
     */
    public void commitCount(String monitorPoint, String measurePoint, Map args) {
        recordNormalEvent(monitorPoint, measurePoint, args);
    }
}
