/*
 * Handles a launch whose intent data carries a pid. It exits unless CubeXSwitch is enabled and the
 * package checked in isALiLangInstalled is installed, then shows a confirmation dialog naming that
 * pid. On confirm, it hands the data string to AdsGreyEvnUtil.putPidOption. It then finds the
 * IAdService held by the AdEngine singleton through reflection and installs an AdServiceDelegate
 * that wraps it. Every path ends in finish(), so the user sees only the dialog and toasts. The
 * swap exists only in memory, as the dialog text warns.
 */
package com.milavan.wireless.timemachine

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.velrinix.wrieless.advertisenment.api.service.IAdService
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.impl.AdServiceImpl
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cubex.CubeXSwitch
import com.milavan.wireless.timemachine.invoke.AdServiceDelegate
import com.milavan.wireless.timemachine.invoke.AdsGreyEvnUtil
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.ToastUtil
import java.lang.reflect.Field
import unnamed.TextDialogBuilder

class AdTimeMachineActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!CubeXSwitch.instance.isEnabled()) {
            finish()
            return
        }

        // Exits quietly when the package is absent, with no toast, the same as when the switch is
        // off.
        if (!isALiLangInstalled()) {
            finish()
            return
        }

        // The whole data URI string of the launching intent is the input. An empty or missing one
        // ends the activity without a dialog.
        val date = intent.dataString
        if (!TextUtils.isEmpty(date)) {
            passThroughCheckDialog(date!!)
        } else {
            finish()
        }

    }

    private fun isALiLangInstalled(): Boolean {
        return AppUtils.isAppAvilible(this, "com.alibaba.android.security.activity")
    }

    private fun passThroughCheckDialog(date: String) {
        // A null pid, meaning the parser found no "pid" entry, leads to an error toast instead of
        // the dialog.
        val pid = AdsGreyEvnUtil.parser(date).get("pid")

        if (pid != null) {
            var message = "要提前验证的坑位为${pid},确认要穿越吗？\nAPP杀死后启动失效"
            TextDialogBuilder(this).withContent(message)
                .setMainButton("开始验证", object : DialogButtonClickListener {
                    override fun click() {
                        // Only the confirm button stores the option and installs the delegate.
                        // Cancel just finishes.
                        saveIntentData(date)
                        hookService()
                        finish()
                    }
                })
                .setMinorButton("取消验证", object : DialogButtonClickListener {
                    override fun click() {
                        finish()
                    }
                })
                .setCancel(false)
                .buildDialog()
                .show()
        } else {
            ToastUtil.show(this, "参数错误，请重试")
            finish()
        }

    }

    private fun saveIntentData(date: String): String {
        return AdsGreyEvnUtil.putPidOption(date)
    }

    // 通过反射把 AdEngine 中的 IAdService 替换为代理实现
    private fun hookService() {

        try {

            var oldAdService: Field? = null

            // Scans every declared field of AdEngine, including private ones, which is why each is
            // made accessible before being read from the singleton.
            var fields = AdEngine::class.java.declaredFields
            var length = fields.size

            for (index in 0 until length) {
                var it = fields.get(index)
                it.isAccessible = true
                // A field holding null fails this type test, so only fields with a live service
                // are chosen. If several match, the last one in declaration order wins.
                if (it.get(AdEngine.getInstance()) is IAdService) {
                    oldAdService = it
                }
            }

            if (oldAdService != null) {
                var adService: Any? = oldAdService.get(AdEngine.getInstance())

                if (adService == null) {
                    adService = AdServiceImpl()
                }
                // The existing service is wrapped rather than replaced, so ad requests still reach
                // it through the delegate.
                var newAdService = AdServiceDelegate(adService as IAdService)

                AdEngine.getInstance().setAdService(newAdService)
                ToastUtil.show(this, "穿越成功，请下拉刷新")

            } else {
                ToastUtil.show(this, "穿越失败，请联系小明")
            }
        } catch (e: Exception) {
            // Any reflection or access error lands here, and the user gets the failure toast.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/timemachine/AdTimeMachineActivity", "", "hookService", 0)
            e.printStackTrace()
            ToastUtil.show(this, "穿越失败，请联系小明")
        }

    }

}
