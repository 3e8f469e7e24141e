/*
 * Wraps one red-packet floating ball for a single Activity under a fixed scene key. Construction
 * subscribes to the task guide, creates an AdRedPackFloatingBallMgr for that scene and registers
 * it with the shared AdFloatingBallRegistry. Most public methods forward straight to that manager
 * with the scene key, while a private status field tracks SHOW, CLOSE or CLOSE_BY_RP through small
 * guarded helpers. Each method of the manager first checks the static $ipChange hook. When the
 * hook is set, the call goes to its ipc$dispatch with a method key and the arguments, and the
 * local body is skipped.
 */
package com.milavan.wireless.ads.utils

import android.app.Activity
import com.android.alibaba.ip.runtime.InstantReloadException
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.ads.view.float_view.red_package.AdRedPackFloatingBallMgr
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandActionItemData
import com.milavan.wireless.shop.task.guide.TaskGuideManager
import unnamed.AdFloatingBallRegistry

/**
 * mActivity is used only during construction, to scope the guide listener and the ball manager.
 */
class LDFloatingBallManager(private val mActivity: Activity) {

    companion object {

        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null

        /**
         * Scene key passed with most calls into redPackMgr and used as the registry key, so this
         * manager's ball actions all address the same scene.
         */
        private const val SCENE = "800"

    }

    /**
     * Lifecycle states for the ball; HIDE is never assigned anywhere in this class.
     */
    enum class FloatingStatus {
        SHOW,
        CLOSE,
        HIDE,
        CLOSE_BY_RP;

        companion object {

            @JvmField
            @Transient
            @Volatile
            var `$ipChange`: IpChange? = null

            @JvmStatic
            @Throws(InstantReloadException::class)
            fun `ipc$super`(status: FloatingStatus?, str: String, vararg objArr: Any?): Any {
                str.hashCode()
                throw InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/ads/utils/LDFloatingBallManager\$FloatingStatus"))
            }
        }
    }

    /**
     * Starts null, which makes isShowing, isClosed and isClosedByRedPack all return false; only
     * close, markShow and updateCloseByRedPack write it.
     */
    private var status: FloatingStatus? = null


    private val ballLocation = intArrayOf(0, 0)

    private val redPackMgr: AdRedPackFloatingBallMgr

    init {
        // Registered before redPackMgr is assigned; the callbacks touch only status, so they do
        // not depend on the ball manager existing yet.
        TaskGuideManager.getInstance().addStatusListener(mActivity, object : TaskGuideManager.ShowStatusChangeListener {
            @Transient
            @Volatile
            var `$ipChange`: IpChange? = null

            // With no hook installed, the end of the guide's delay does nothing here.
            override fun dismissWhenDelayTimeEnd() {
                var iFixList = `$ipChange`
                if (iFixList != null && (iFixList is IpChange)) {
                    iFixList.`ipc$dispatch`("ad0983d6", arrayOf(this) as Array<Any?>?)
                }
            }

            override fun show() {
                var iFixList = `$ipChange`
                if (iFixList != null && (iFixList is IpChange)) {
                    iFixList.`ipc$dispatch`("ebbb9904", arrayOf(this) as Array<Any?>?)
                } else {
                    // A visible task guide marks this ball CLOSE; since updateShowStatus and
                    // updateCloseByRedPack both bail out on CLOSE, no private helper moves status
                    // away from it afterwards.
                    this@LDFloatingBallManager.close()
                }
            }
        })
        redPackMgr = AdRedPackFloatingBallMgr(mActivity, SCENE)
        // Must follow construction of redPackMgr; refreshRedPack works through this registry
        // rather than calling redPackMgr directly.
        AdFloatingBallRegistry.instance.register(SCENE, mActivity, redPackMgr)
    }

    fun getRedPackMgr(): AdRedPackFloatingBallMgr {
        var iFixList = `$ipChange`
        return if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("adc88d9b", arrayOf(this) as Array<Any?>?) as AdRedPackFloatingBallMgr
        } else redPackMgr
    }

    /**
     * 置为活动状态
     */
    fun setBallEnabled(liveActivity: Boolean) {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("1d2abd8f", arrayOf(this, liveActivity) as Array<Any?>?)
            return
        }
        // When isRecommendRewardNewEnabled is true, both setBallEnabled and setBallDisabled return
        // without touching the ball.
        if (AdsInfoUtils.isRecommendRewardNewEnabled()) return
        redPackMgr.dispatchBallAction(liveActivity, SCENE)
    }

    /**
     * 置为非活动状态
     */
    fun setBallDisabled(liveActivity: Boolean) {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("1edf962e", arrayOf(this, liveActivity) as Array<Any?>?)
            return
        }
        if (AdsInfoUtils.isRecommendRewardNewEnabled()) return
        // Unlike setBallEnabled, this routes through onBallClick, passing the same liveActivity
        // flag and scene.
        redPackMgr.onBallClick(liveActivity, SCENE)
    }


    //RedPackFloating start ========
    private fun updateCloseByRedPack() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8d9b9112", arrayOf(this) as Array<Any?>?)
        } else if (!isClosed() && !isClosedByRedPack()) {
            status = FloatingStatus.CLOSE_BY_RP
        }
    }

    private fun updateShowStatus() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8a785559", arrayOf(this) as Array<Any?>?)
        } else if (!isClosed() && !isShowing()) {
            markShow()
        }
    }

    private fun markShow() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8a866cda", arrayOf(this) as Array<Any?>?)
        } else {
            status = FloatingStatus.SHOW
        }
    }

    fun show() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("ebbb9904", arrayOf(this) as Array<Any?>?)
        } else {
            // Only the ball manager is asked to show; status is not updated here.
            redPackMgr.showFloatBall(SCENE)
        }
    }

    fun showBall(data: AdRPBallBean? = null) {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("ec3d63a3", arrayOf(this, data) as Array<Any?>?)
            return
        }
        // A null data, the default, is passed unchanged to setBallDataAndShow along with the scene
        // and a true flag.
        redPackMgr.setBallDataAndShow(data, SCENE, true)
    }

    fun hide() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("9631f0c9", arrayOf(this) as Array<Any?>?)
        } else {
            redPackMgr.hide()
        }
    }

    fun resetBall(){
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8a94845b", arrayOf(this) as Array<Any?>?)
        } else {
            // Destroys the ball for this scene but leaves status as it was.
            redPackMgr.destroyBall(SCENE)
        }

    }

    fun isRedPackShowing(): Boolean{
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            return iFixList.`ipc$dispatch`("8aa29be0", arrayOf(this) as Array<Any?>?) as Boolean
        }
        // Answers from the manager's docked state, not from the private status, so the two can
        // disagree.
        return redPackMgr.isBallDocked()
    }

    fun close() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("e32ba67f", arrayOf(this) as Array<Any?>?)
            return
        } else {
            // Only records the state; redPackMgr is not called here.
            status = FloatingStatus.CLOSE
        }
    }

    private fun isShowing(): Boolean {
        var iFixList = `$ipChange`
        return if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8ab0b361", arrayOf(this) as Array<Any?>?) as Boolean
        } else status == FloatingStatus.SHOW
    }

    private fun isClosed(): Boolean {
        var iFixList = `$ipChange`
        return if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8abecae2", arrayOf(this) as Array<Any?>?) as Boolean
        } else status == FloatingStatus.CLOSE
    }

    private fun isClosedByRedPack(): Boolean {
        var iFixList = `$ipChange`
        return if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8acce263", arrayOf(this) as Array<Any?>?) as Boolean
        } else status == FloatingStatus.CLOSE_BY_RP
    }

    fun dismissDialog() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8adaf9e0", arrayOf(this) as Array<Any?>?)
        } else {
            redPackMgr.dismissDialog()
        }
    }
    //RedPackFloating end ========

    fun loadRedPack() {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8ae91161", arrayOf(this) as Array<Any?>?)
        } else {
            // Asks redPackMgr to show the ball for this scene only if its data is already ready.
            redPackMgr.showBallIfDataReady(SCENE)
        }
    }

    fun setRefreshListener(refreshListener: AdRedPackFloatingBallMgr.IRedPackFloatingBallRefresh?) {
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("ba009e01", arrayOf(this, refreshListener) as Array<Any?>?)
        } else {
            // Despite the setter name, this starts a ball query for the scene with refreshListener
            // attached; a null listener is forwarded as is.
            redPackMgr.queryFloatBallWithRefresh(SCENE, refreshListener)
        }
    }

    fun refreshRedPack(){
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("8af728e2", arrayOf(this) as Array<Any?>?)
        } else {
            // Refresh goes to the shared registry instead of to redPackMgr.
            AdFloatingBallRegistry.instance.refresh()
        }
    }

    fun setExpandData(data: AdRpBallQueryExpandActionItemData?){
        var iFixList = `$ipChange`
        if (iFixList != null && (iFixList is IpChange)) {
            iFixList.`ipc$dispatch`("c6516148", arrayOf(this, data) as Array<Any?>?)
        } else {
            // Updates this scene's ball from an expand-action result; null data is forwarded
            // unchanged.
            redPackMgr.updateFloatBallByActionResult(SCENE, data)
        }
    }
}
