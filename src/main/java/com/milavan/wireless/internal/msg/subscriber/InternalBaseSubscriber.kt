/*
 * Base for message subscribers. It keeps an active flag and a started flag, and follows Activity
 * lifecycle callbacks to remember weakly the most recently created or resumed Activity. It reads
 * the current Activity and page name from the global activity manager. onStart and onStop delegate
 * to start and stop, which subclasses override, and handleCommonMsg hands every message to
 * offerMessage by default.
 */
package com.milavan.wireless.internal.msg.subscriber

import android.app.Activity
import android.os.Bundle

import com.milavan.wireless.GuoguoActivityManager
import com.milavan.wireless.common.PageNameMapper
import com.milavan.wireless.internal.msg.data.InternalCommonMsg

import java.lang.ref.WeakReference

/**
 * 内部消息订阅者基类
 * 使用 WeakReference 持有 Activity 避免内存泄漏
 */
abstract class InternalBaseSubscriber {
    
    /**
     * Volatile so a flag written on one thread is visible to readers on other threads.
     */
    @Volatile
    private var active = false
    private var activityRef: WeakReference<Activity?>? = null
    
    /**
     * 设置激活状态
     */
    fun setActive(active: Boolean) {
        this.active = active
    }
    
    /**
     * 判断是否激活
     */
    fun isActive(): Boolean {
        return active
    }
    
    /**
     * 获取当前Activity（从全局管理器获取）
     */
    fun getCurrentActivity(): Activity? {
        return GuoguoActivityManager.getInstance().currentActivity
    }
    
    @get:JvmName("currentActivityValue")
    val currentActivity: Activity?
        get() = getCurrentActivity()

    @get:JvmName("currentPageNameValue")
    val currentPageName: String?
        get() = getCurrentPageName()

    /**
     * 获取当前页面名称
     */
    fun getCurrentPageName(): String? {
        val activity = getCurrentActivity()
        // Activities implementing PageNameCallback report their own page name; otherwise the name
        // is looked up by the class's canonical name, and a null activity gives null.
        return if (activity is PageNameMapper.PageNameCallback) {
            (activity as PageNameMapper.PageNameCallback).getCurrentPageName()
        } else {
            activity?.javaClass?.let { PageNameMapper.getPageName(it.canonicalName) }
        }
    }

    /**
     * 判断Activity是否仍可用（未结束且未销毁）
     */
    fun isActivityAlive(activity: Activity): Boolean {
        return !(activity.isFinishing || activity.isDestroyed)
    }
    
    // ================== 生命周期回调 ==================
    
    open fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        activityRef = WeakReference(activity)
    }

    open fun onActivityStarted(activity: Activity?) {
    }

    open fun onActivityResumed(activity: Activity?) {
        // Both the created and resumed callbacks replace the reference, so it points at whichever
        // of the two happened last.
        activityRef = WeakReference(activity)
    }

    open fun onActivityPaused(activity: Activity?) {
    }

    open fun onActivityStopped(activity: Activity?) {
    }
    
    open fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    open fun onActivityDestroyed(activity: Activity?) {
        // The reference is cleared only when the destroyed activity is the one held, so destroying
        // an older activity leaves a newer reference intact.
        if (activity != null && activityRef?.get() == activity) {
            activityRef?.clear()
        }
    }
    
    // ================== 重置和清理 ==================
    
    /**
     * 重置状态
     */
    open fun onReset() {
        // 子类可重写
    }

    /**
     * 清理 Activity 引用
     */
    open fun clearActivityRef() {
        // After clearing, matchesActivity returns false until the next created or resumed
        // callback.
        activityRef?.clear()
    }

    /**
     * 处理公共消息
     */
    open fun handleCommonMsg(commonMsg: InternalCommonMsg) = offerMessage(commonMsg)

    // ================== 订阅 ==================

    @Volatile
    private var started = false

    fun isStarted(): Boolean = started

    fun setStarted(started: Boolean) {
        this.started = started
    }

    /**
     * Reads the same field as isStarted, so registered and started are one state.
     */
    fun isRegistered(): Boolean = started

    fun setRegistered(registered: Boolean) {
        started = registered
    }

    fun isActivityAvailable(activity: Activity): Boolean = isActivityAlive(activity)

    /**
     * Whether the activity is the one last created or resumed.
     */
    fun matchesActivity(activity: Activity?): Boolean = activity != null && activityRef?.get() == activity

    /**
     * 被订阅时调用（InternalMsgObserver.subscribe），交给 start
     */
    open fun onStart() {
        start()
    }

    /**
     * 取消订阅或释放时调用，交给 stop
     */
    open fun onStop() {
        stop()
    }

    open fun start() {
    }

    open fun stop() {
    }

    /**
     * 接收一条该类型的消息
     */
    abstract fun offerMessage(msg: InternalCommonMsg)
}
