/*
 * A mutable bag of update settings with public fields and defaults. It covers which UI classes to
 * use for toasts, in-app notifications, system notifications and confirm dialogs, plus timing
 * values, progress and bundle-update switches, and the app identity strings. No field is checked
 * or validated.
 */
package com.taobao.update;

import android.content.Context;

import com.taobao.update.adapter.impl.UIConfirmImpl;
import com.taobao.update.adapter.impl.UINotifyImpl;
import com.taobao.update.adapter.impl.UISysNotifyImpl;
import com.taobao.update.adapter.impl.UIToastImpl;

public class Config {
    /**
     * Toast实现类
     */
    public Class toastClass = UIToastImpl.class;
    /**
     * 后台操作前台UI显示实现类
     */
    public Class notifyClass = UINotifyImpl.class;

    /**
     * 系统通知显示实现类
     */
    public Class sysNotifyClass = UISysNotifyImpl.class;

    /**
     * 对话框实现类
     */
    public Class confirmClass = UIConfirmImpl.class;

    public int timeout = 5000;

    public int notifyInterval = 200;

    public boolean showProgress = true;

    public boolean bundleUpdateEnabled = true;

    public Context context;

    public String appName;

    public String group;

    public String ttid;

    /**
     * The downloaded apk is installed at once rather than when the app next goes to background.
     */
    public boolean forceInstallAfaterDownload;

    /**
     * Leaves context null until it is assigned; the other constructor sets it directly.
     */
    public Config() {
    }

    public Config(Context context) {
        this.context = context;
    }

}
