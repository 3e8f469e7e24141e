/*
 * Turns incoming in-app messages into one floating banner over the current activity and tracks
 * what happens to it. offerMessage parses the raw message. handleInstruction then either schedules
 * an INSERT for its begin time, routes it at once, or drops a DELETE'd message from the delayed
 * and pending slots. routeMessage checks the end time and target pages, and showFloatView builds
 * and shows an InternalMsgFloatView. Every path shares activeNotification, which records the
 * banner on screen with its activity and message, plus three single-slot queues. Pending messages
 * are retried on every activity resume and on AppEvent, and start must register the callbacks and
 * EventBus subscription that drive these retries.
 */
package com.milavan.wireless.internal.msg.subscriber

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.common.PageNameMapper
import com.milavan.wireless.components.event.AppEvent
import com.milavan.wireless.components.event.FloatDismissEvent
import com.milavan.wireless.internal.msg.InAppMessageTracker
import com.milavan.wireless.internal.msg.data.Config
import com.milavan.wireless.internal.msg.data.InternalCommonMsg
import com.milavan.wireless.internal.msg.data.InternalNotificationMsg
import com.milavan.wireless.internal.msg.data.Payload
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.NotchScreenTool
import com.milavan.wireless.widget.view.InternalMsgFloatView
import de.greenrobot.event.EventBus
import java.util.concurrent.LinkedBlockingQueue
import kotlin.LazyThreadSafetyMode
import unnamed.PageShieldChecker
import unnamed.StatisticsTracker

/**
 * 弹窗消息处理类。
 * 1. 弹窗冲突的处理（当前页有弹窗或者进入一个新页面时）
 * 2. 弹窗的呈现判断
 * 3. 弹窗的展示
 * 4. 弹窗的投递埋点
 */
class InternalNotificationSubscriber : InternalBaseSubscriber() {
    /** 关联栈 */
    private var activeNotification: Triple<Activity, View, InternalNotificationMsg>? = null

    /**
     * Capacity one: holds the single INSERT whose begin time is still in the future.
     * handleInstruction clears it before offering, so a newer delayed message replaces the older
     * one.
     */
    private val delayedQueue = LinkedBlockingQueue<InternalNotificationMsg>(1)
    /**
     * Holds the message whose banner is on screen. offer on a full LinkedBlockingQueue returns
     * false without blocking, so a second message is not added while one is held. The clear
     * methods remove it when the banner goes away.
     */
    private val shownQueue = LinkedBlockingQueue<InternalNotificationMsg>(1)
    /**
     * Holds the latest message whose target pages exclude the current page. It waits here for the
     * next resume or AppEvent.
     */
    private val pendingQueue = LinkedBlockingQueue<InternalNotificationMsg>(1)

    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    /* -------------------------------- 初始化 ----------------------------------------*/

    override fun start() {
        super.start()
        // init runs only on the first start. Registering the same subscriber twice with greenrobot
        // EventBus throws, and the lifecycle forwarder would otherwise be set up again.
        if (!isRegistered()) {
            init()
        }
        setRegistered(true)
    }

    override fun stop() {
        // Dropping every handler message also cancels the delayed-start message code 2, so a
        // delayed INSERT cannot surface after stop.
        handler.removeCallbacksAndMessages(null)
        ServiceLocator.env2.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        delayedQueue.clear()
        shownQueue.clear()
        pendingQueue.clear()
        EventBus.getDefault().unregister(this)
        super.stop()
        setRegistered(false)
    }

    private fun init() {
        // Removes any earlier forwarder first, so a repeated init never leaves two callback
        // objects feeding the same subscriber.
        ServiceLocator.env2.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // Each callback forwards to the same-named method on this subscriber. In this class only
        // the resumed and destroyed hooks add behaviour on top of the base class.
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                this@InternalNotificationSubscriber.onActivityCreated(activity, bundle)
            }

            override fun onActivityStarted(activity: Activity) {
                this@InternalNotificationSubscriber.onActivityStarted(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                this@InternalNotificationSubscriber.onActivityResumed(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                this@InternalNotificationSubscriber.onActivityPaused(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                this@InternalNotificationSubscriber.onActivityStopped(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                this@InternalNotificationSubscriber.onActivitySaveInstanceState(activity, bundle)
            }

            override fun onActivityDestroyed(activity: Activity) {
                this@InternalNotificationSubscriber.onActivityDestroyed(activity)
            }
        }
        ServiceLocator.env2.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // Registration is what lets the two onEvent overloads receive FloatDismissEvent and
        // AppEvent.
        EventBus.getDefault().register(this)
    }

    /* -------------------------------- 处理流程 ---------------------------------------*/

    /**
     * 接收消息的入口。
     */
    override fun offerMessage(msg: InternalCommonMsg) {
        /* 解析消息 (异常安全) */
        val result = Result.runCatching {
            // The result stays null when config is null, so such a raw message is dropped quietly,
            // with no handling and no error log.
            var message: InternalNotificationMsg? = null
            if (msg.config != null) {
                message = InternalNotificationMsg()
                // config and payload arrive as JSON strings parsed by fastjson. A malformed string
                // throws inside runCatching, and the throwable is reported and logged instead of
                // handled.
                message.config = JSON.parseObject(msg.config, Config::class.java)
                message.identifier = msg.identifier
                message.instruction = msg.instruction
                message.module = msg.module
                message.payload = JSON.parseObject(msg.payload, Payload::class.java)
                message.protocolIdentifier = msg.protocolIdentifier
                message.timestamp = msg.timestamp
                message.type = msg.type
                message.version = msg.protocolVersion
                message.feedback = msg.feedback
            }
            message
        }.onFailure {
            /* 发生解析异常 */
            TryCatchExceptionHandler.process(
                    it,
                    "com/milavan/wireless/internal/msg/subscriber/InternalNotificationSubscriber",
                    "",
                    "offerMessage",
                    0
            )
        }
        // A null result, meaning a message without config, skips handling entirely.
        result.getOrNull()?.run {
            /* 处理业务逻辑 */
            handleInstruction(this)
        }
        /* 记录日志 */
        result.exceptionOrNull()?.run {
            // Inside run, message resolves to the Throwable's message, not to an
            // InternalNotificationMsg.
            MilavanLog.e(TAG, message)
        }
    }

    /**
     * 根据指令类型DELETE、INSERT分支处理。
     * 这里检查是否需要延时处理。
     */
    private fun handleInstruction(msg: InternalNotificationMsg) {
        // Any instruction other than INSERT or DELETE is ignored.
        when (msg.instruction) {
            "INSERT" -> {
                val config = msg.config ?: return
                val now = System.currentTimeMillis()
                // A missing begin time counts as 0, so the message is due at once. For example,
                // beginTime = now + 5000 stores the message and posts code 2 with a 5000 ms delay.
                // removeMessages(2) cancels the timer of any message it replaces.
                val beginTime = config.beginTime ?: 0L
                if (beginTime > now) {
                    // 开始时间未到，则延时处理
                    delayedQueue.clear()
                    handler.removeMessages(2)
                    delayedQueue.offer(msg)
                    handler.sendEmptyMessageDelayed(2, beginTime - now)
                } else if (beginTime <= now) {
                    // 开始时间已到, 直接处理。
                    routeMessage(now, msg)
                }
            }

            "DELETE" -> {
                // DELETE cancels only the delayed and pending copies with the same identifier. A
                // banner already on screen is left showing.
                val identifier = msg.identifier
                val message = delayedQueue.peek()
                if (message != null && message.identifier == identifier) {
                    handler.removeMessages(2)
                    delayedQueue.clear()
                }
                val finalMsg = pendingQueue.peek()
                if (finalMsg != null && finalMsg.identifier == identifier) {
                    pendingQueue.clear()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 显示延迟消息。
     */
    fun showDelayedMessage() {
        // Routes with the time of this call, so a message whose end time passed while it waited is
        // dropped inside routeMessage.
        if (delayedQueue.isNotEmpty()) {
            val msg = delayedQueue.poll()
            msg?.run {
                routeMessage(System.currentTimeMillis(), this)
            }
        }
        delayedQueue.clear()
    }

    /**
     * 根据时间和配置字段路由消息。
     * 这里判断消息是否在有效期内。
     */
    private fun routeMessage(now: Long, msg: InternalNotificationMsg) {
        val config = msg.config ?: return
        // A message without an end time is never shown.
        val endTime = config.endTime ?: return
        // Example: endTime = now - 1 is dropped, while endTime == now still goes on to display.
        if (endTime < now) {
            // 结束时间已到，忽略消息
            return
        }
        // A null or empty target list means the banner may appear on any page.
        val targetPages = config.targets
        if (targetPages != null && targetPages.isNotEmpty()) {
            val currentPage = currentPageName
            if (targetPages.contains(currentPage)) {
                // 当前页面在目标页面中
                if (!canShowFloat()) {
                    return
                }
                // The message enters shownQueue only after the view was actually shown.
                val showFloat = showFloatView(currentActivity, msg)
                if (showFloat) {
                    // 阻塞待显示消息队列
                    shownQueue.offer(msg)
                }
            } else {
                // 当前不是目标页面
                val immediate = config.immediate ?: false

                // 立即停止
                if (immediate) {
                    return
                }

                // 缓存到待弹队列
                pendingQueue.clear()
                pendingQueue.offer(msg)
            }
        } else {
            // 所有页面都可以显示
            if (canShowFloat()) {
                val showFloat = showFloatView(currentActivity, msg)
                if (showFloat) {
                    // 阻塞待显示消息队列
                    shownQueue.offer(msg)
                }
            }
        }
    }

    /**
     * 检查当前是否已有弹窗显示在UI上，以及当前页面是否允许弹出。
     */
    private fun canShowFloat(): Boolean {
        val activity = currentActivity

        // 当前页面可处理时才允许弹出
        var show = true
        // Activities implementing PageNameCallback can refuse banners through canHandleAction. Any
        // other activity allows them.
        if (activity is PageNameMapper.PageNameCallback) {
            show = (activity as PageNameMapper.PageNameCallback).canHandleAction()
        }

        // Also requires that no banner is recorded in activeNotification, so a message arriving
        // while one is showing is turned away by routeMessage.
        val pendingNotification = (activeNotification == null) && show
        return pendingNotification
    }

    /**
     * 在新的页面显示的时候被调用。
     */
    override fun onActivityResumed(activity: Activity?) {
        super.onActivityResumed(activity)
        // Each resume retries the single pending message against the newly resumed page.
        showNextPending()
    }

    /**
     * 显示下一个待显示的消息。
     */
    private fun showNextPending() {
        if (pendingQueue.isNotEmpty()) {
            val msg = pendingQueue.poll()
            msg?.run {
                // Cleared before routing, so a message routeMessage re-queues as pending stays for
                // the next resume or AppEvent.
                pendingQueue.clear()
                routeMessage(System.currentTimeMillis(), this)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        super.onActivityDestroyed(activity)
        // 清除关联栈
        if (activity != null && activeNotification?.first == activity) {
            clearForActivity(activity)
        }
    }

    /**
     * 显示弹窗。
     * 1. 页面遮挡检测。
     * 2. 配置的activity匹配。
     * 3. 关联栈合法性检测。
     * 4. 必要字段合法性检测。
     * @return 是否显示成功。
     */
    private fun showFloatView(activity: Activity?, msg: InternalNotificationMsg): Boolean {
        if (activity == null) {
            return false
        }

        // 遮住消息不弹出。
        if (activity is BaseFragmentActivity) {
            // The banner is blocked only when the activity opts out and the global shield switch
            // is on. The block is reported as a shield_message event with type 3 and the
            // activity's class name.
            if (!activity.needShowNotification() && PageShieldChecker.isShieldEnabled()) {
                StatisticsTracker.sendEvent19999(
                        "Page_CNIdentity_code",
                        "shield_message",
                        hashMapOf<String, String>().apply {
                            this["type"] = "3"
                            this["pageName"] = activity.javaClass.simpleName
                        }
                )
                return false
            }
        }

        if (!matchesActivity(activity)) {
            return false
        }

        // Dismisses any earlier banner on this same activity and resets activeNotification before
        // the new record is made. clearForActivity returns true on every path.
        if (!clearForActivity(activity)) {
            return false
        }

        // 渲染前再次确认必要字段
        val payload = msg.payload ?: return false
        // Title and subtitle must both be present and non-blank. Picture and link may be missing.
        val title = payload.title ?: return false
        if (title.isNullOrBlank()) {
            return false
        }
        val des = payload.subtitle ?: return false
        if (des.isNullOrBlank()) {
            return false
        }

        // 初始化弹窗UI并操作
        val floatView = InternalMsgFloatView(activity)
        floatView.image = payload.picture
        floatView.title = payload.title
        floatView.des = payload.subtitle
        floatView.link = payload.link
        floatView.showDuration = payload.duration
        // On notched screens the banner starts below the status bar. Otherwise its start offset is
        // 0.
        val barHeight = if (!NotchScreenTool.isNotch(activity)) {
            0
        } else {
            DensityUtil.getStatusBarHeight(activity)
        }
        floatView.fixedStartLocation = barHeight

        // Each callback looks up activeNotification and acts only when the calling view is the
        // recorded one.
        floatView.clickAction = this::clickAction
        floatView.dragCloseAction = this::dragCloseAction
        floatView.showAnimStartAction = this::showAnimStartAction
        floatView.dismissAnimEndAction = this::dismissAnimEndAction

        val duration = floatView.showDuration
        val manualClose = msg.config?.manualClose
        // manualClose may be null when config or its field is missing. It is passed through
        // unchanged together with the payload duration.
        floatView.startCountDown(manualClose, duration)

        // Recorded before show(), so callbacks the view fires while showing, such as the exposure
        // tracking in showAnimStartAction, can match this view.
        activeNotification = Triple(activity, floatView, msg)

        floatView.show()

        // Tracking failures are caught and logged, so a banner that is already visible still
        // reports success.
        try {
            StatisticsTracker.ctrlClickEventWithMap(
                    "Page_CNHome", "Popup_InnerMessage",
                    hashMapOf<String, String>().apply {
                        this["feedback"] = "${msg.feedback}"
                        this["type"] = "${msg.type}"
                    }
            )
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/internal/msg/subscriber/InternalNotificationSubscriber",
                    "",
                    "showFloatView",
                    0
            )
            MilavanLog.e(TAG, "showFloatView error:" + e.message)
        }

        return true
    }

    /**
     * 根据事件调用。
     */
    fun onEvent(longMsg: FloatDismissEvent) {
        MilavanLog.i(TAG, "onEvent: $longMsg")
        // Clears only through the current activity. If currentActivity is null, the record and
        // banner stay as they are.
        if (activeNotification != null) {
            val activity = currentActivity
            activity?.let {
                clearForActivity(it)
            }
        }
    }

    /**
     * 根据事件调用。
     */
    fun onEvent(msg: AppEvent) {
        MilavanLog.i(TAG, "onEvent: $msg")
        // AppEvent is a second trigger, besides activity resume, for retrying the pending message.
        showNextPending()
    }

    /* ------------------------------- 安全处理 ---------------------------------------*/

    /**
     * 清除执行activity上的弹窗和关联关系。
     */
    private fun clearForActivity(activity: Activity): Boolean {
        val stackMessage = activeNotification
        // The view is dismissed only when the record belongs to this activity. activeNotification
        // is reset in every case, even when the record belongs to a different activity.
        if (stackMessage != null) {
            if (stackMessage.first == activity) {
                removeFloatView(stackMessage.first, stackMessage.second)
                shownQueue.remove(stackMessage.third)
            }
        }
        activeNotification = null
        return true
    }

    /**
     * 清除指定弹窗和关联关系。
     */
    private fun clearForView(view: View): Boolean {
        val stackMessage = activeNotification
        if (stackMessage != null) {
            // Unlike clearForActivity, the record is reset only when the view matches, so a stale
            // callback from another view changes nothing.
            if (stackMessage.second == view) {
                removeFloatView(stackMessage.first, stackMessage.second)
                shownQueue.remove(stackMessage.third)
                activeNotification = null
            }
        }
        return true
    }

    /**
     * 清除指定消息的弹窗和关联关系。
     */
    private fun clearForMessage(m: InternalNotificationMsg): Boolean {
        val stackMessage = activeNotification
        if (stackMessage != null) {
            if (stackMessage.third == m) {
                removeFloatView(stackMessage.first, stackMessage.second)
                shownQueue.remove(stackMessage.third)
            }
        }
        activeNotification = null
        return true
    }

    /**
     * 移除view之前判断activity是否有效。
     */
    private fun removeFloatView(activity: Activity?, view: View?): Boolean {
        val runCatching = Result.runCatching {
            // Dismisses only on a live activity. A finishing or destroyed one is skipped, and the
            // call still counts as success.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (view is InternalMsgFloatView) {
                    view.dismiss()
                }
            }
        }

        runCatching.onFailure {
            TryCatchExceptionHandler.process(
                    it,
                    "com/milavan/wireless/internal/msg/subscriber/InternalNotificationSubscriber",
                    "",
                    "removeFloatView",
                    0
            )
        }.exceptionOrNull()?.run {
            // message here is the Throwable's. The return false is a non-local return from
            // removeFloatView, reporting that the dismissal threw.
            MilavanLog.e(TAG, message)
            return false
        }
        return true
    }

    /* -------------------------------- UI响应事件 ------------------------------------*/

    private fun clickAction(v: View?) {
        // Opens the payload link through Router when it is non-empty, then tracks CLICK keyed by
        // identifier. The banner itself is not dismissed here.
        if (v != null) {
            val stackMessage = activeNotification
            if (stackMessage != null) {
                if (stackMessage.second == v) {
                    val msg = stackMessage.third
                    val link = msg.payload?.link
                    if (!TextUtils.isEmpty(link)) {
                        Router.from(v.context).toUri(link)
                    }

                    // 投递消息: 点击
                    val uniKey = msg.identifier
                    InAppMessageTracker.getInstance().track(
                            "MILAVAN_IN_APP_MESSAGING",
                            null,
                            msg.feedback,
                            System.currentTimeMillis(),
                            uniKey = uniKey,
                            action = "CLICK"
                    )

                    try {
                        StatisticsTracker.ctrlClick(
                                "Page_CNHome",
                                "Popup_InnerMessage",
                                hashMapOf<String, String>().apply {
                                    this["feedback"] = "${msg.feedback}"
                                    this["type"] = "MILAVAN_IN_APP_MESSAGING"
                                }
                        )
                        StatisticsTracker.updateSpmUrl("a312p.7906039.Popup_InnerMessage")
                    } catch (e: Exception) {
                        TryCatchExceptionHandler.process(
                                e,
                                "com/milavan/wireless/internal/msg/subscriber/InternalNotificationSubscriber",
                                "",
                                "clickAction",
                                0
                        )
                        MilavanLog.e(TAG, "showFloatView error:" + e.message)
                    }
                }
            }
        }
    }

    /**
     * Only tracks CLOSE_CLICK. The record is cleared later, when the dismiss animation ends and
     * dismissAnimEndAction runs.
     */
    private fun dragCloseAction(v: View?) {
        if (v != null) {
            val stackMessage = activeNotification
            if (stackMessage != null) {
                if (stackMessage.second == v) {
                    val msg = stackMessage.third
                    val uniKey = msg.identifier
                    InAppMessageTracker.getInstance().track(
                            "MILAVAN_IN_APP_MESSAGING",
                            null,
                            msg.feedback,
                            System.currentTimeMillis(),
                            uniKey = uniKey,
                            action = "CLOSE_CLICK"
                    )
                }
            }
        }
    }

    /**
     * Exposure is counted when the show animation starts. This relies on activeNotification having
     * been set before show().
     */
    private fun showAnimStartAction(v: View?) {
        if (v != null) {
            val stackMessage = activeNotification
            if (stackMessage != null) {
                if (stackMessage.second == v) {
                    val msg = stackMessage.third
                    val uniKey = msg.identifier
                    InAppMessageTracker.getInstance().track(
                            "MILAVAN_IN_APP_MESSAGING",
                            null,
                            msg.feedback,
                            System.currentTimeMillis(),
                            uniKey = uniKey,
                            action = "EXPOSURE"
                    )
                }
            }
        }
    }

    /**
     * The end of the dismiss animation frees activeNotification and the shownQueue slot, so a
     * later message can pass canShowFloat.
     */
    private fun dismissAnimEndAction(v: View?) {
        if (v != null) {
            // 移除activity栈上的view
            clearForView(v)
        }
    }

    /* ---------------------------------------------------------------------------------*/

    private val handler = LoopHandler(this)

    companion object {
        const val TAG = "InternalBaseSubscriber#InternalNotificationSubscriber"

        // A lazily created singleton under synchronized initialisation. getInstance returns this
        // same object every time.
        @JvmStatic
        val INSTANCE: InternalNotificationSubscriber by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { InternalNotificationSubscriber() }

        @JvmStatic
        fun getInstance(): InternalNotificationSubscriber = INSTANCE

        @JvmStatic
        fun prepare() {
        }
    }
}
