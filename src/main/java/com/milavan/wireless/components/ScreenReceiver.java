/*
 * Singleton that tracks whether the app is in the foreground or the background and announces each
 * switch. Resumes go through checkForeground; leaving goes through onAppBackground (with a
 * running-task check) or onSwitchToBackground, and screen-off comes through onReceive.
 * enterForeground and enterBackground announce only when inBackground shows a real switch, and
 * their callers update inBackground after calling them, so the flag still holds the old state
 * while they run. A switch goes out as EventBus events, NotificationCenterEvents and calls to
 * registered listeners. Many methods first hand the call to $ipChange when it is set.
 */
package com.milavan.wireless.components;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import anet.channel.util.AppLifecycle;

import com.alipay.mobile.nebulax.inside.TinyHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.shortcutbadger.util.ShortcutBadgeHelper;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.components.event.SwitchToBackgroundEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.mvp.model.impl.mtop.ReportUserOnlineEventAPI;
import com.milavan.wireless.utils.LaunchUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import unnamed.AgooAccsReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenReceiver extends BroadcastReceiver {
    // hot-patch hook: when set, every call is dispatched to the patch instead
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ScreenReceiver";

    private static ScreenReceiver instance = new ScreenReceiver();

    public static ScreenReceiver getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ScreenReceiver) change.ipc$dispatch("nl.()Lcom/milavan/wireless/components/ScreenReceiver;", new Object[0]);
        }
        return instance;
    }

    /**
     * Set true once a switch to the background is handled and false by checkForeground. Starting
     * false means the first resume saves the flag and reports online but sends no foreground
     * events.
     */
    private boolean inBackground = false;
    private boolean adSkipPending = false;
    private boolean skipAd = false;


    public boolean isSkipAd() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("nm.()Z", new Object[]{this})).booleanValue();
        }
        return skipAd;
    }

    public void setSkipAd(boolean skipAd) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("O.(Z)V", new Object[]{this, new Boolean(skipAd)});
            return;
        }
        // Also writes LaunchUtils.isSkipAd; checkForeground later clears the field directly, not
        // through this setter.
        this.skipAd = skipAd;
        LaunchUtils.isSkipAd = skipAd;
    }

    private String pushId;

    public String getPushId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getPushId.()Ljava/lang/String;", new Object[]{this});
        }
        return pushId;
    }

    public void setPushId(String pushId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setPushId.(Ljava/lang/String;)V", new Object[]{this, pushId});
            return;
        }
        this.pushId = pushId;
    }

    public boolean isAdSkipPending() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("nn.()Z", new Object[]{this})).booleanValue();
        }
        return adSkipPending;
    }

    public void setAdSkipPending(boolean adSkipPending) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("P.(Z)V", new Object[]{this, new Boolean(adSkipPending)});
            return;
        }
        this.adSkipPending = adSkipPending;
    }


    public boolean isInBackground() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("isInBackground.()Z", new Object[]{this})).booleanValue();
        }
        return inBackground;
    }

    private ScreenReceiver() {
    }

    /**
     * Told when the app goes to the background and comes back.
     */
    public interface ScreenReceiverListener {
        void onEnterForeground();

        void onEnterBackground();
    }

    /**
     * Copy-on-write lets a listener add or remove listeners from inside its callback without a
     * ConcurrentModificationException; each loop sees the list as it was when the loop started.
     */
    private final List<ScreenReceiverListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * While false (a file chooser or another picker is open over the app) leaving the app's
     * activities does not count as going to the background.
     */
    private boolean enabled = true;

    public void addListener(ScreenReceiverListener listener) {
        // Null and repeated listeners are ignored, so each listener is called once per switch
        // however often it registers.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScreenReceiverListener listener) {
        listeners.remove(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * These three setters are the same switch under different names: true turns background
     * detection off, false turns it back on.
     */
    public void setFileChooserActive(boolean active) {
        setEnabled(!active);
    }

    public void setFileChooserOpen(boolean open) {
        setEnabled(!open);
    }

    public void setFileChooserShowing(boolean showing) {
        setEnabled(!showing);
    }

    // The push flags are the pending ad skip under the names the launch and splash code use.
    public boolean isPushSkip() {
        return adSkipPending;
    }

    public void setPushSkip(boolean pushSkip) {
        setAdSkipPending(pushSkip);
    }

    /**
     * isFromPush and isFromNotification read the same flag as isPushSkip; there is no separate
     * state behind them.
     */
    public boolean isFromPush() {
        return adSkipPending;
    }

    public boolean isFromNotification() {
        return adSkipPending;
    }

    public void setFromNotification(boolean fromNotification) {
        setAdSkipPending(fromNotification);
    }

    /**
     * From Android 12 the app's switch to the background is taken from the activity callbacks
     * (onSwitchToBackground); before it, from a check of the running tasks (onAppBackground).
     */
    public boolean isSwitchCallbackEnabled() {
        // Only reports the choice; neither onAppBackground nor onSwitchToBackground checks it, so
        // callers pick which one to call.
        return android.os.Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Creating an activity changes neither state: the switch is taken on resume and on leaving.
     */
    public void onActivityCreated() {
    }

    /**
     * A resume always counts as foreground: neither the enabled flag nor the running tasks are
     * checked.
     */
    public void onActivityResumed(Context context) {
        checkForeground(context);
    }

    public void onPageResumed(Context context) {
        checkForeground(context);
    }

    public void onAppBackground(Context context) {
        // While a picker is open nothing happens; otherwise the running-task check in
        // checkBackground decides.
        if (enabled) {
            checkBackground(context);
        }
    }

    public void onPageLeft(Context context) {
        onAppBackground(context);
    }

    public void onSwitchToBackground() {
        // Unlike onAppBackground this takes the callback at its word and skips the running-task
        // check.
        if (enabled) {
            enterBackground();
            // Set after enterBackground, which reads the old value to decide whether to announce;
            // a second call then only rewrites the stored flag.
            inBackground = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
        } else if (intent.getAction() == null) {
        } else {
            // Only screen-off is handled, and it ignores the enabled flag, so it enters the
            // background even with a picker open. Screen-on does nothing; coming back is left to
            // the next resume.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                enterBackground();
                inBackground = true;
            }
        }
    }


    public void enterForeground() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("enterForeground.()V", new Object[]{this});
            return;
        }
        // The stored flag and the online report happen on every call; the refresh, events and
        // listener calls happen only when returning from the background.
        SharedPreUtils.getInstance().saveStorage("isAppForground", true);
        reportUserOnline();
        if (inBackground) {
            refresh();
            EventBus.getDefault().post(new SwitchToForegroundEvent());
            for (ScreenReceiverListener listener : listeners) {
                listener.onEnterForeground();
            }
            EventBus.getDefault().post(new NotificationCenterEvent("UIApplicationDidBecomeActiveNotification"));
            TinyHelper.notifyGoToForeground();
        }
    }

    public void refresh() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("refresh.()V", new Object[]{this});
            return;
        }
        MilavanLog.i(TAG, "App enter foreground");
        AppLifecycle.onForeground();
        com.milavan.wireless.cdss.AppLifecycle.enterForeground();
        ShortcutBadgeHelper.getInstance().clearBadge(MilavanApplication.getInstance());
        // DoradoTopicInitializer is torn down and set up again only when
        // AgooAccsReceiver.accsReady is true, and set up again only with a valid Login session;
        // without one it stays cleaned up.
        if (AgooAccsReceiver.accsReady) {
            DoradoTopicInitializer.cleanup();
            if (Login.checkSessionValid()) {
                MilavanLog.i("guoguo_accs", "Enter foreground, init dorado topic");
                DoradoTopicInitializer.initialize();
            }
        }
    }

    public void enterBackground() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("enterBackground.()V", new Object[]{this});
            return;
        }
        SharedPreUtils.getInstance().saveStorage("isAppForground", false);
        // The guard means screen-off followed by leaving the app announces the background once,
        // until checkForeground clears inBackground.
        if (!inBackground) {
            EventBus.getDefault().post(new NotificationCenterEvent("UIApplicationDidEnterBackgroundNotification"));
            EventBus.getDefault().post(new SwitchToBackgroundEvent());
            for (ScreenReceiverListener listener : listeners) {
                listener.onEnterBackground();
            }
            MilavanLog.i(TAG, "App enter background");
            AppLifecycle.onBackground();
            com.milavan.wireless.cdss.AppLifecycle.enterBackground();
            reportUserOnline();
            TinyHelper.notifyGoToBackground();
        }
    }

    private void reportUserOnline() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("no.()V", new Object[]{this});
        } else if (RuntimeUtils.isLogin()) {
            ReportUserOnlineEventAPI.getInstance().reportUserOnlineEvent();
            MilavanUT.ctrlClick("Page_CNHome", "appalivesent");
        }
    }

    public void checkBackground(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bb.(Landroid/content/Context;)V", new Object[]{this, context});
        } else if (!isAppOnTop(context)) {
            enterBackground();
            inBackground = true;
        }
    }

    public void checkForeground(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bd.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        enterForeground();
        // Cleared only after enterForeground so that it could still see the background state.
        inBackground = false;
        // skipAd is cleared on every foreground check and clears adSkipPending with it when set; a
        // pending skip set without skipAd survives the resume.
        if (skipAd) {
            adSkipPending = false;
        }
        skipAd = false;
        MilavanLog.d(TAG, "app backgroud = " + inBackground);
    }

    public static boolean isAppOnTop(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("be.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // An exception, an empty list or a missing top activity all count as not on top, which
            // makes checkBackground enter the background.
            List<ActivityManager.RunningTaskInfo> tasks =
                activityManager.getRunningTasks(1);
            if (null != tasks && tasks.size() > 0) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (null != topActivity) {
                    String packageName = topActivity.getPackageName();
                    // Only an exact match with this app's package name counts; an empty name
                    // counts as not on top.
                    if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    // hot-patch entry for super calls; this class exposes none
    public static Object ipc$super(ScreenReceiver receiver, String s, Object... os) throws InstantReloadException {
        // Any name passed in throws InstantReloadException carrying the name and its hash code.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                s, Integer.valueOf(s.hashCode()), "com/milavan/wireless/components/ScreenReceiver"));
    }
}
