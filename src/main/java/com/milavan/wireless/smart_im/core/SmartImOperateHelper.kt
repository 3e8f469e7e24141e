package com.milavan.wireless.smart_im.core

import com.alibaba.dingpaas.aim.AIMManager
import com.milavan.wireless.ServiceLocator

/**
 * The IM pages' entry to the signed-in user and the IM engine.
 */
object SmartImOperateHelper {

    @JvmField
    val instance: SmartImOperateHelper = this

    /** The signed-in user's id, empty when no one is signed in. */
    @JvmStatic
    fun getUserId(): String {
        return ServiceLocator.user.userId ?: ""
    }

    /** The engine's services of the signed-in user. */
    @JvmStatic
    fun getAimManager(): AIMManager {
        return DPSEngineHolder.getEngine()!!.getManager(ImUserIdHelper.getCurrentUserId())
    }

    /** The same services, under the name the media callers use. */
    @JvmStatic
    fun getClientManager(): AIMManager {
        return getAimManager()
    }
}
