package com.milavan.wireless.smart_im.core

import com.alibaba.dingpaas.aim.AIMConvGetConvListener
import com.alibaba.dingpaas.aim.AIMManager
import com.alibaba.dingpaas.base.DPSError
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

    /** Told whether the IM may be used: a signed-in user and a running engine. */
    interface AuthCallback {
        fun authSuccess()

        fun authFail(error: DPSError?)
    }

    /** The engine's code for a call made with no one signed in or no engine running. */
    const val ERROR_NOT_AUTHENTICATED = 401

    /** The IM may be used once a user is signed in and the engine runs (SmartIMInitHelper.initIM starts it). */
    @JvmStatic
    fun authenticate(callback: AuthCallback) {
        if (getUserId().isEmpty() || DPSEngineHolder.getEngine() == null) {
            callback.authFail(DPSError(ERROR_NOT_AUTHENTICATED, "not signed in to the IM"))
        } else {
            callback.authSuccess()
        }
    }

    /** The engine's services of the signed-in user. */
    @JvmStatic
    fun getAimManager(): AIMManager {
        return DPSEngineHolder.getEngine()!!.getManager(ImUserIdHelper.getCurrentUserId())
    }

    /** The engine's services, or null while no engine is running (as when the IM is being torn down). */
    @JvmStatic
    fun getAimModuleOrNull(): AIMManager? {
        return DPSEngineHolder.getEngine()?.getManager(ImUserIdHelper.getCurrentUserId())
    }

    /** The conversations of the signed-in user, as this device keeps them. */
    @JvmStatic
    fun getConversations(listener: AIMConvGetConvListener) {
        getAimManager().convService.listLocalConversations(listener)
    }

    /** The same services, under the name the media callers use. */
    @JvmStatic
    fun getClientManager(): AIMManager {
        return getAimManager()
    }
}
