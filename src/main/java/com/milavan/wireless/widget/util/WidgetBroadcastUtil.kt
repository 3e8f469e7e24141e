/*
 * Sends the app's widget and login broadcasts. Every sender builds a fresh Intent, sets one action
 * and optionally adds an extra. It then pins the Intent with setPackage to PACKAGE_NAME, so only
 * receivers in that package get it, and calls sendBroadcast on the given Context. The login
 * actions are defined here, while the clear-tag, refresh-token and task actions and the task count
 * key come from WidgetConstant.
 */
package com.milavan.wireless.widget.util

import android.content.Context
import android.content.Intent
import com.milavan.log.MilavanLog
import com.milavan.wireless.widget.widgetprovider.constant.WidgetConstant
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean
import java.io.Serializable

private const val TAG = "WidgetBroadcastUtil"

class WidgetBroadcastUtil {
    companion object {
        /**
         * Same string as WidgetConstant.PKG_NAME.
         */
        const val PACKAGE_NAME = "com.milavan.wireless"
        const val LOGIN_IN_ACTION = "com.milavan.login.in.event"
        const val LOGIN_OUT_ACTION = "com.milavan.login.out.event"

        fun sendLoginInBroadcast(context: Context) {
            val bcIntent = Intent()
            bcIntent.action = LOGIN_IN_ACTION
            bcIntent.setPackage(PACKAGE_NAME)
            context.sendBroadcast(bcIntent)
        }

        fun sendLoginOutBroadcast(context: Context) {
            val bcIntent = Intent()
            bcIntent.action = LOGIN_OUT_ACTION
            bcIntent.setPackage(PACKAGE_NAME)
            context.sendBroadcast(bcIntent)
        }

        fun sendWidgetDataUpdate(
            context: Context,
            pkgInfoBean: WidgetResultBean?
        ) {
            try {
                val i = Intent()
                i.setAction("com.milavan.widget.data.update")
                // A null bean passes the cast and is sent as a null extra. If the cast or the send
                // throws, the exception is logged and no broadcast goes out.
                i.putExtra("PKG_INFO_DATA_KEY", pkgInfoBean as Serializable?)
                i.setPackage(PACKAGE_NAME)
                context.sendBroadcast(i)
            } catch (e: Exception) {
                MilavanLog.e(TAG, e.message)
            }
        }

        fun sendClearTagBroadcast(context: Context) {
            val bcIntent = Intent()
            bcIntent.action = WidgetConstant.CLEAR_TAG_ACTION
            bcIntent.setPackage(PACKAGE_NAME)
            context.sendBroadcast(bcIntent)
        }

        fun sendRefreshTokenBroadcast(context: Context) {
            val bcIntent = Intent()
            bcIntent.action = WidgetConstant.REFRESH_TOKEN_ACTION
            bcIntent.setPackage(PACKAGE_NAME)
            context.sendBroadcast(bcIntent)
        }

        /**
         * The count travels as an Int extra under TASK_COUNT_KEY, and a debug log follows each
         * send.
         */
        fun sendTaskUpdateBroadcast(context: Context, taskCount: Int) {
            val bcIntent = Intent()
            bcIntent.action = WidgetConstant.TASK_COMING_ACTION
            bcIntent.putExtra(WidgetConstant.TASK_COUNT_KEY, taskCount)
            bcIntent.setPackage(PACKAGE_NAME)
            context.sendBroadcast(bcIntent)
            MilavanLog.d("Broadcast", "task update")
        }
    }
}
