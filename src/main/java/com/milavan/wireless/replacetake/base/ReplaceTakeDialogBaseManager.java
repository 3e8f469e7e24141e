/*
 * Shared helpers for the takeover dialog: checks for the messaging clients that AppUtils looks up,
 * sizing a CustomDialog window, toggling the host activity's progress mask, and checking or
 * requesting external storage read and write permission. requestStoragePermission builds a
 * PermissionRequest with three outcomes. Denial shows a toast, a grant runs the caller's
 * IPermissionGranted, and never-ask-again shows a dialog that leads to the settings screen. The
 * static methods need no instance, and the instance methods keep no state.
 */
package com.milavan.wireless.replacetake.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.runtimepermission.PermissionCheckUtil;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.TextDialogBuilder;

public class ReplaceTakeDialogBaseManager {
    /**
     * When this is non-null, each method or callback that tests it passes its call to ipc$dispatch
     * and returns without running its own body.
     */
    public transient static volatile IpChange $ipChange;

    public static boolean isWeixinAvilible(Context context) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("54f4282f", new Object[]{context});
        }
        return AppUtils.isWeixinAvilible(context);
    }

    public static boolean isQQClientAvailable(Context context) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("e5fac491", new Object[]{context});
        }
        return AppUtils.isQQClientAvailable(context);
    }

    /**
     * Starts from full width and wrap-content height, then replaces either with a positive
     * argument; zero or less keeps the default, e.g. (0, 600) gives full width and a height of
     * 600px. A null dialog is ignored, and the transparent background lets the content's own shape
     * show.
     */
    public void setDialogSize(CustomDialog dialog, int width, int height) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cd5c8aed", new Object[]{this, dialog, new Integer(width), new Integer(height)});
            return;
        }
        if (dialog == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (width > 0) {
            layoutParams.width = width;
        }
        if (height > 0) {
            layoutParams.height = height;
        }
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showProgressMask(Context context, boolean isShow) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ccd61c7c", new Object[]{this, context, new Boolean(isShow)});
            return;
        }
        // Only a BaseFragmentActivity has a mask to show; other contexts and destroyed activities
        // are skipped silently.
        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            if (!activity.isDestroyed()) {
                ((BaseFragmentActivity) context).showProgressMask(isShow);
            }
        }
    }

    /**
     * On API 23 and up, runtime grants are checked for both permissions; on API 19 to 22
     * PermissionCheckUtil decides; below 19 the method returns true.
     */
    public static boolean hasStoragePermission(Context context) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("1074255", new Object[]{context});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkMemoryPermissionGrant(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return PermissionCheckUtil.isPermissionGranted(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
        return true;
    }

    /**
     * True only when both read and write external storage are granted; if either one is missing,
     * it returns false.
     */
    private static boolean checkMemoryPermissionGrant(Context context) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("2ce8b281", new Object[]{context});
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求 存储权限
     */
    public void requestStoragePermission(Context context, IPermissionGranted callback) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("902127b5", new Object[]{this, context, callback});
            return;
        }
        // The tip is a format string filled with the app's name.
        String permissionRequestTips = context.getString(R.string.replace_take_permission_title, context.getString(R.string.cn_app_name));
        PermissionRequest.create(context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .setTips(permissionRequestTips)
                .onDenied(new Runnable() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Denied this time: the user sees only a toast, and the callback is not
                        // run.
                        ToastUtil.show(context, "请在设置中开启手机存储权限后再试");
                    }
                }).onGranted(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // A null callback is allowed, in which case the grant does nothing further.
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            }
        }).onNeverAskAgain(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                // A finishing or destroyed activity cannot host the dialog, so it returns early;
                // contexts that are not activities skip this check.
                if (context instanceof Activity) {
                    if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                        return;
                    }
                }
                // The dialog cannot be cancelled; its main button opens the permission settings
                // and its minor button only closes it, and neither runs the callback.
                new TextDialogBuilder(context).withContent("请在设置中开启手机存储权限后再试")
                        .setCancelable(false).setMainButton("去设置", new DialogButtonClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        PermissionRationUtil.gotoPermissionSetting(context);
                    }
                }).setMinorButton("取消", null).buildDialog().show();
            }
        }).execute();
    }

    /**
     * Implemented by callers to go on once storage permission is granted; requestStoragePermission
     * calls it only from the granted branch.
     */
    public interface IPermissionGranted {
        void onPermissionGranted();
    }
}
