package com.milavan.wireless.ads.view.float_view.red_package.web

import android.app.Activity
import com.milavan.wireless.ads.view.float_view.red_package.AdRedPackFloatingBallMgr
import unnamed.AdFloatingBallRegistry

/**
 * The red-packet floating ball of a web page: one AdRedPackFloatingBallMgr for the page's scene,
 * registered so that the JS bridge and the expand flow reach it.
 */
class AdWebRpFloatingBallMgr(activity: Activity, private val scene: String) {

    private val ballMgr = AdRedPackFloatingBallMgr(activity, scene)

    init {
        AdFloatingBallRegistry.register(scene, activity, ballMgr)
    }

    fun getBallMgr(): AdRedPackFloatingBallMgr = ballMgr

    /**
     * Shows the ball with the data already received, or queries it first.
     */
    fun show() {
        val data = AdFloatingBallRegistry.getBallBean(scene)
        if (data != null) {
            ballMgr.setBallDataAndShow(data, scene, true)
        } else {
            ballMgr.showBallIfDataReady(scene)
        }
    }

    fun hide() {
        ballMgr.hide()
    }
}
