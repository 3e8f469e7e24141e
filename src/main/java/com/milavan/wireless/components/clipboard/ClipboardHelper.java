/*
 * Wraps the system clipboard in a lazily created singleton that copies text, clears the clipboard,
 * and reads the first clip item to look up a share password. getClipData is gated by a remote
 * switch. It sends the first item's text to TaoKouLingQuerypasswordAPI. On success, if the context
 * is a live Activity and the result is unexpired and marked to show, it shows a ShareDialog,
 * records a tracking event and clears the clipboard. Every method first reads the static $ipChange
 * field and, when it is set, passes its arguments to ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.components.clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.taokouling.TaoKouLingQuerypasswordAPI;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordQuerypasswordResponse;

import unnamed.ShareDialog;
import unnamed.StatisticsTracker;

public class ClipboardHelper {
    /**
     * When non-null, every method below hands its call to this object and skips its own logic.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CNClipboardManager";
    /**
     * Resolved once, when the singleton is built, so ServiceLocator must already hold an
     * environment with an application by the first getInstance call.
     */
    private ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.instance.getEnv2().getApplication().getSystemService("clipboard");
    private static ClipboardHelper instance;

    private ClipboardHelper() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ClipboardHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange && ipChange != null) {
            return (ClipboardHelper) ipChange.ipc$dispatch("ee8ad179", new Object[0]);
        }
        if (instance == null) {
            instance = new ClipboardHelper();
        }
        return instance;
    }

    /**
     * 是否可以读取剪切板
     * 远程开关控制，取决于远程开关的配置
     */
    private boolean canUseClipData() {
        IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange && ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("bb4d7e29", new Object[]{this})).booleanValue();
        }
        // The default "1" keeps reading enabled when the key is missing; any other value, such as
        // "0" or "true", disables it.
        return TextUtils.equals(OrangeConfigManager.getInstance().getConfig("common",
                "can_use_clip_data", "1"), "1");
    }

    /**
     * Reads the clipboard and starts an asynchronous password query; the dialog, if any, appears
     * later from the listener, not before this method returns.
     */
    public void getClipData(final Context context) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || ipChange == null) {
            try {
                if (!canUseClipData()) {
                    MilavanLog.w(TAG, "canUseClipData is false");
                    return;
                }
                MilavanLog.i(TAG, "CNClipboardManager.getClipData start");
                ClipData data;
                // An empty clipboard ends the method quietly, with no log line.
                if (!clipboardManager.hasPrimaryClip()) {
                    return;
                }
                data = clipboardManager.getPrimaryClip();
                if (data != null && data.getItemCount() > 0) {
                    MilavanLog.i(TAG, "clipData.getItemCount : " + data.getItemCount());
                    // 只读取第一条数据
                    final CharSequence text = data.getItemAt(0).getText();
                    // Items without text, such as URI-only clips, give null here and stop the
                    // flow, as does the empty text that clearClip leaves.
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    MilavanLog.i(TAG, "text: " + text);

                    TaoKouLingQuerypasswordAPI taoKouLingQuerypasswordAPI = new TaoKouLingQuerypasswordAPI();
                    // Captures context and the outer helper, so the dialog uses whatever state the
                    // context is in when the response arrives.
                    TaoKouLingQuerypasswordAPI.IQueryPasswordListener listener = new TaoKouLingQuerypasswordAPI.IQueryPasswordListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(final MtopTaobaoSharepasswordQuerypasswordResponse shareInfo) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange) || ipChange == null) {
                                try {
                                    // A non-Activity context never shows the dialog, and a
                                    // finishing or destroyed Activity is skipped, so the dialog is
                                    // never attached to a dead window.
                                    if (context instanceof Activity) {
                                        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                            return;
                                        }

                                        // expireTime is read as epoch milliseconds. For example,
                                        // at current time 5000 an expireTime of "4000" skips the
                                        // dialog. A null or non-numeric expireTime throws
                                        // NumberFormatException, which the catch below logs.
                                        if (System.currentTimeMillis() < Long.parseLong(shareInfo.expireTime) && shareInfo.shouldShow) {
                                            // 弹窗
                                            ShareDialog dialog = new ShareDialog(context, R.style.startup_banner_dialog, shareInfo);
                                            dialog.show();
                                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "taokoulinDlg_show");
                                            // Clearing after showing means the next getClipData
                                            // finds empty text and returns before querying again.
                                            ClipboardHelper.this.clearClip();
                                        }
                                    }
                                } catch (Exception e) {
                                    MilavanLog.e(TAG, "dialog.show() exception:" + e.getMessage());
                                }
                            } else {
                                ipChange.ipc$dispatch("ffbd189d", new Object[]{this, shareInfo});
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange) || ipChange == null) {
                                MilavanLog.i(TAG, message);
                                return;
                            }
                            ipChange.ipc$dispatch("239cc86e", new Object[]{this, message});
                        }
                    };

                    taoKouLingQuerypasswordAPI.setQueryPasswordListener(listener);
                    taoKouLingQuerypasswordAPI.queryPassword(text.toString());
                }
            } catch (Throwable e) {
                MilavanLog.e(TAG, "getClipData exception:" + e.getMessage());
            }
        } else {
            ipChange.ipc$dispatch("d6890630", new Object[]{this, context});
        }
    }

    /**
     * 复制内容
     */
    public void copyText(String label, String text) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || ipChange == null) {
            MilavanLog.i(TAG, "copyText : " + text);
            ClipData clipData = ClipData.newPlainText(label, text);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            ipChange.ipc$dispatch("3a960e5b", new Object[]{this, label, text});
        }
    }

    /**
     * 清除剪切板
     */
    public void clearClip() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || ipChange == null) {
            MilavanLog.i(TAG, "clearClip");
            // Sets an empty text clip instead of leaving no clip, so hasPrimaryClip can still be
            // true while getClipData stops on the empty text.
            ClipData clipData = ClipData.newPlainText(null, "");
            clipboardManager.setPrimaryClip(clipData);
        } else {
            ipChange.ipc$dispatch("bb5b95a6", new Object[]{this});
        }
    }
}
