/*
 * Checks and requests the camera runtime permission and reports each outcome to an optional
 * callback. requestCameraPermission builds a PermissionRequest with a rationale string and three
 * Runnables. A plain denial shows a dialog whose single button reports onDenied, a grant reports
 * onGranted, and a permanent denial reports onDeniedForever. Both denial paths do nothing when the
 * passed context is a finishing Activity, so in that case the callback is never called.
 * hasCameraPermission reads the state through the application instance and needs no Activity.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.runtimepermission.PermissionRequest
import com.milavan.wireless.utils.PermissionRationUtil
import unnamed.TextDialogBuilder

/**
 * @description 相机权限管理类
 */
object CameraPermissionManager {

    private const val CAMERA_PERMISSION = "android.permission.CAMERA"

    /**
     * 检查相机权限是否已经授予
     *
     * @return 如果有相机权限则返回true，否则返回false
     */
    fun hasCameraPermission(): Boolean {
        // Uses the application instance rather than a caller context, so it can be called from
        // anywhere; it is true only when the check equals PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(
            MilavanApplication.getInstance(),
            CAMERA_PERMISSION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求相机权限
     *
     * @param context 上下文
     * @param callback 权限请求结果回调
     */
    fun requestCameraPermission(context: Context, callback: ICameraPermissionCallback?) {
        PermissionRequest.create(context, arrayOf(CAMERA_PERMISSION))
            .setRationale(PermissionRationUtil.getRationString(CAMERA_PERMISSION))
            .onDenied(RationaleDialogRunnable(context, callback))
            .onGranted(GrantedRunnable(callback))
            .onDeniedForever(DeniedForeverRunnable(context, callback))
            .execute()
    }

    /**
     * 权限请求结果回调接口
     */
    interface ICameraPermissionCallback {
        /**
         * 权限已经授予
         */
        fun onGranted()

        /**
         * 权限被拒绝
         */
        fun onDenied()

        /**
         * 权限被永久拒绝
         */
        fun onDeniedForever()
    }


    /**
     * Runs on a plain denial: rather than reporting at once, it shows the settings text and
     * reports onDenied only when the user taps the button.
     */
    class RationaleDialogRunnable(
        private val context: Context,
        private val callback: ICameraPermissionCallback?
    ) : Runnable {

        override fun run() {
            // A finishing Activity cannot host the dialog; returning here also means onDenied is
            // not delivered.
            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }

            val dialog = TextDialogBuilder(context)
                .withContent(PermissionRationUtil.getSettingString(CAMERA_PERMISSION))
                .setMainButton("我知道了", object : DialogButtonClickListener {
                    override fun click() {
                        callback?.onDenied()
                    }
                }).buildDialog()

            // When a dialog is obtained, back presses and outside taps cannot dismiss it, so the
            // button is the way onDenied is reached.
            dialog.obtainDialog()?.setCancelable(false)
            dialog.show()
        }
    }

    class GrantedRunnable(private val callback: ICameraPermissionCallback?) : Runnable {
        override fun run() {
            callback?.onGranted()
        }
    }

    class DeniedForeverRunnable(
        private val context: Context,
        private val callback: ICameraPermissionCallback?
    ) : Runnable {
        override fun run() {
            // Same guard as the denial path: a finishing Activity gets no onDeniedForever call.
            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }
            callback?.onDeniedForever()
        }
    }
}
