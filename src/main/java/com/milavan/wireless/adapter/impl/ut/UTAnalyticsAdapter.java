/*
 * Adapts the user-tracking interface onto the UT analytics and AppMonitor libraries. init copies
 * optional settings from a parameter map into fields and registers a callback object that reads
 * those fields back whenever the library asks, so init must run before those settings take effect;
 * it can also switch on real-time debugging. The other methods forward events, page lifecycle and
 * properties, user account, alarm and counter data to the library singletons, converting maps into
 * the library's own formats where needed. Every method first checks the static $ipChange field
 * and, if it is set, hands the receiver and arguments to it and skips its own body.
 */
package com.milavan.wireless.adapter.impl.ut;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.b;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.adapter.ut.IUserTrackAdapter;
import com.milavan.wireless.adapter.ut.UserTrackBehavior;
import com.taobao.statistic.TBS;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Implementation of IUserTrackAdapter, using UTAnalytics.
 */
public class UTAnalyticsAdapter implements IUserTrackAdapter {

    /**
     * Static and volatile, so a value set on any thread is seen by every instance; while it is
     * null, each method runs its own body.
     */
    public transient static volatile IpChange $ipChange;
    private static String TAG = "UTAnalyticsAdapter";

    private boolean mEnableLog;
    private boolean mIsYunOS;
    /**
     * Defaults to false, so unless init receives enableCrashHandler as true, the callback reports
     * the crash handler as disabled.
     */
    private boolean mEnableCrashHandler;
    private String mAppVersion;
    private String mChannel;
    private UTSecuritySDKRequestAuthentication mAuthentication;
    private Application mApplication = null;
    private Map<String, String> mRealTimeParams;
    private IUTCrashCaughtListner mCrashHandler;

    /**
     * A null params map logs an error and returns without registering anything with UTAnalytics.
     * Each key is read only when its value is non-null, so a later call keeps earlier values for
     * any keys it omits. A value of the wrong type for its key throws ClassCastException at the
     * cast.
     */
    public void init(Context application, HashMap<String, Object> params) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a2c2bc02", new Object[]{this, application, params});
            return;
        }

        if (params == null) {
            Log.e(TAG, "Invalid parameters.");
            return;
        }

        if (params.get("application") != null) {
            mApplication = (Application) params.get("application");
        }
        if (params.get("appVersion") != null) {
            mAppVersion = (String) params.get("appVersion");
        }
        if (params.get("channel") != null) {
            mChannel = (String) params.get("channel");
        }
        if (params.get("authentication") != null) {
            mAuthentication = (UTSecuritySDKRequestAuthentication) params.get("authentication");
        }
        if (params.get("enableLog") != null) {
            mEnableLog = (Boolean) params.get("enableLog");
        }
        if (params.get("isYunOS") != null) {
            mIsYunOS = (Boolean) params.get("isYunOS");
        }
        if (params.get("enableCrashHandler") != null) {
            mEnableCrashHandler = (Boolean) params.get("enableCrashHandler");
        }
        if (params.get("crashHandler") != null) {
            mCrashHandler = (IUTCrashCaughtListner) params.get("crashHandler");
        }

        // mApplication is passed as stored, which is null if no call has supplied an application.
        // The callback does not copy the settings: each getter reads the outer field when it is
        // called, so values changed by a later init are what the library sees next.
        UTAnalytics.getInstance().setAppApplicationInstance(mApplication, new IUTApplication() {
            // This field is separate from the outer class's $ipChange, so setting one does not
            // redirect the other's methods.
            public transient static volatile IpChange $ipChange;

            @Override
            public String getUTAppVersion() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("f5fc98ad", new Object[]{this});
                }

                // Returns null until an init call has supplied appVersion.
                return mAppVersion;
            }

            @Override
            public String getUTChannel() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    return (String) $ipChange.ipc$dispatch("738ca0eb", new Object[]{this});
                }

                return mChannel;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    return (IUTRequestAuthentication) $ipChange.ipc$dispatch("1ae7bc70", new Object[]{this});
                }

                return mAuthentication;
            }

            @Override
            public boolean isUTLogEnable() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("515bc429", new Object[]{this});
                }

                return mEnableLog;
            }

            @Override
            public boolean isAliyunOsSystem() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("e9718b9c", new Object[]{this});
                }

                return mIsYunOS;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    return (IUTCrashCaughtListner) $ipChange.ipc$dispatch("3267ae60", new Object[]{this});
                }

                return mCrashHandler;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    return (Boolean) $ipChange.ipc$dispatch("2fc5647", new Object[]{this});
                }

                // Inverted because the library asks whether the handler is disabled:
                // enableCrashHandler true gives false here, and the default false gives true.
                return !mEnableCrashHandler;
            }
        });

        // Real-time debugging is turned on only when the map supplies realTimeParams; omitting the
        // key leaves mRealTimeParams and any earlier setting untouched.
        if (params.get("realTimeParams") != null) {
            mRealTimeParams = (Map<String, String>) params.get("realTimeParams");
            if (mRealTimeParams != null) {
                UTTeamWork.getInstance().turnOnRealTimeDebug(mRealTimeParams);
            }
        }
    }

    /**
     * eventId must parse as a decimal int, or Integer.parseInt throws NumberFormatException before
     * anything is committed; userTrackBehavior must be non-null. When extra params exist, they are
     * flattened into one string and passed as a single-element array after the three params;
     * otherwise the shorter overload is used.
     */
    @Override
    public void event(String eventId, UserTrackBehavior userTrackBehavior) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1da6496c", new Object[]{this, eventId, userTrackBehavior});
            return;
        }

        if (userTrackBehavior.getExtraParams() != null) {
            TBS.Ext.commitEvent(userTrackBehavior.getViewId(), Integer.parseInt(eventId),
                    userTrackBehavior.getParam1(), userTrackBehavior.getParam2(), userTrackBehavior.getParam3(),
                    new String[]{buildExtString(userTrackBehavior.getExtraParams())});
        } else {
            TBS.Ext.commitEvent(userTrackBehavior.getViewId(), Integer.parseInt(eventId),
                    userTrackBehavior.getParam1(), userTrackBehavior.getParam2(), userTrackBehavior.getParam3());
        }
    }

    /**
     * Concatenates entries with no separator, in the map's iteration order. A key equal to args in
     * any letter case contributes only its value; every other key contributes [key:value].
     * Example: {args: a=1, k: v} gives a=1[k:v] if args is iterated first, and an empty map gives
     * an empty string.
     */
    private String buildExtString(Map<String, String> extraParams) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("952a3906", new Object[]{this, extraParams});
        }

        StringBuilder sb = new StringBuilder("");
        Set<Entry<String, String>> entries = extraParams.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey().toLowerCase().equals("args")) {
                sb.append(entry.getValue());
            } else {
                sb.append("[");
                sb.append(entry.getKey());
                sb.append(":");
                sb.append(entry.getValue());
                sb.append("]");
            }
        }
        return sb.toString();
    }


    @Override
    public void updatePageName(Object activity, String pageName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("be12fe50", new Object[]{this, activity, pageName});
            return;
        }

        // Nothing is sent when activity is null or pageName is null or empty.
        if (activity != null && !TextUtils.isEmpty(pageName)) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        }
    }

    @Override
    public void commitKeyBizTrace(String pageName, String apiName, Map<String, String> dimMap,
                                  Map<String, String> measureMap) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("77bd9475", new Object[]{this, pageName, apiName, dimMap, measureMap});
            return;
        }

        b maps = new b(pageName, apiName);

        // Each dimMap key is both declared in the dimension set and given its value in the value
        // set, so the two stay aligned by key; a null dimMap leaves both sets empty.
        DimensionSet dimensionSet = DimensionSet.create();
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        if (dimMap != null) {
            Set<Entry<String, String>> entries = dimMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                dimensionSet.addDimension(entry.getKey());
                dimensionValueSet.setValue(entry.getKey(), entry.getValue());
            }
        }

        MeasureSet measureSet = MeasureSet.create();
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        if (measureMap != null) {
            Set<Entry<String, String>> entries = measureMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                measureSet.addMeasure(entry.getKey());
                // Measure values arrive as strings and are parsed as doubles: {cost: 12.5}
                // declares measure cost with value 12.5. A null value throws NullPointerException
                // and a non-numeric one throws NumberFormatException, which aborts the commit
                // before anything is handed over.
                double value = Double.valueOf(entry.getValue()).doubleValue();
                measureValueSet.setValue(entry.getKey(), value);
            }
        }
        // The sets declared from the map keys are passed first, then the value sets filled under
        // those same keys.
        maps.a(dimensionSet, measureSet, false);
        maps.d(dimensionValueSet, measureValueSet);
    }

    @Override
    public void commitSuccess(String pageName, String apiName, String dugId, Map<String, String> extParam) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f000e474", new Object[]{this, pageName, apiName, dugId, extParam});
            return;
        }

        // Only the page, api and id are forwarded; extParam is not passed to the alarm.
        AppMonitor.Alarm.commitSuccess(pageName, apiName, dugId);
    }

    @Override
    public void commitFail(String pageName, String apiName, String dugId, String errorCode, String errorMsg, Map<String, String> extParam) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("160e41d7", new Object[]{this, pageName, apiName, dugId, errorCode, errorMsg, extParam});
            return;
        }

        // errorCode and errorMsg are forwarded unchanged, alongside the same page, api and id
        // arguments that commitSuccess uses.
        AppMonitor.Alarm.commitFail(pageName, apiName, dugId, errorCode, errorMsg);
    }

    @Override
    public void commitCount(String pageName, String apiName, String dugId, double value, Map<String, String> extParam) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            // The primitive value is boxed into a Double so it can travel in the Object array.
            $ipChange.ipc$dispatch("3d4b6cc4", new Object[]{this, pageName, apiName, dugId, new Double(value), extParam});
            return;
        }

        AppMonitor.Counter.commit(pageName, apiName, dugId, value);
    }

    @Override
    public void updateUserAccount(String usernick, String userId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("782de874", new Object[]{this, usernick, userId});
            return;
        }

        // The nick and id are passed to the library singleton as given, with no null or empty
        // check here.
        UTAnalytics.getInstance().updateUserAccount(usernick, userId);
    }

    @Override
    public void pageAppear(Object activity) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("52025aa7", new Object[]{this, activity});
            return;
        }

        // Goes to the same default tracker as pageDisAppear, so both receive the same activity
        // object for one page.
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
    }

    @Override
    public void pageDisAppear(Object activity) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("26f29b97", new Object[]{this, activity});
            return;
        }

        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
    }

    @Override
    public void updatePageProperties(Object activity, Map<String, String> properties) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("24452d17", new Object[]{this, activity, properties});
            return;
        }

        // Unlike updatePageName, neither activity nor properties is checked here; both reach the
        // tracker as given.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, properties);
    }

    @Override
    public void updateNextPageProperties(Map<String, String> properties) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6203bbc0", new Object[]{this, properties});
            return;
        }

        // No activity is passed; the default tracker receives only the properties map.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }
}
