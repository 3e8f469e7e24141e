/*
 * Takes sticky component events from the EventBus and decodes their JSON payload into
 * InternalCommonMsg on a background HandlerThread. It drops repeats by checking each message
 * against a timestamp and identifier set saved in shared preferences. Accepted messages go, on the
 * main looper, to the subscriber registered for the message's type. init must run first: it builds
 * both handlers and registers the subscribers before joining the bus, and release undoes this. The
 * subscribers map and the saved state are the shared state, and save-state reads and writes are
 * synchronized on the observer.
 */
package com.milavan.wireless.internal.msg

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.common.PageNameMapper
import com.milavan.wireless.components.event.ComponentEvent
import com.milavan.wireless.internal.msg.data.InternalCommonMsg
import com.milavan.wireless.internal.msg.subscriber.InternalBaseSubscriber
import com.milavan.wireless.internal.msg.subscriber.InternalDialogSubscriber
import com.milavan.wireless.internal.msg.subscriber.InternalNotificationSubscriber
import com.milavan.wireless.utils.SharedPreUtils
import de.greenrobot.event.EventBus
import java.io.Serializable
import java.util.LinkedHashMap
import mtopsdk.mtop.domain.IMTOPDataObject

class InternalMsgObserver private constructor() {

    companion object {
        const val TAG = "InternalMsgObserver"

        /**
         * The constructor is private, so this lazy, lock-guarded value is the only instance.
         */
        private val instance: Lazy<InternalMsgObserver> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InternalMsgObserver() }

        @JvmStatic
        fun getInstance(): InternalMsgObserver = instance.value
    }

    /**
     * All three stay null until init, so the safe-call posts below silently drop work that arrives
     * earlier.
     */
    private var workerHandler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private var mainHandler: Handler? = null

    /**
     * Keyed by message type; the LinkedHashMap keeps registration order, which is the order
     * release stops subscribers in.
     */
    @Volatile
    private var subscribers: MutableMap<String, InternalBaseSubscriber> = LinkedHashMap()

    fun init() {
        try {
            // Priority 0 is the default thread priority; the worker Handler is built inside apply
            // after start so the looper already exists.
            handlerThread = HandlerThread(TAG, 0).apply {
                start()
                workerHandler = Handler(looper)
            }
            mainHandler = MainHandler(this@InternalMsgObserver, Looper.getMainLooper())

            // The same dialog subscriber is registered under three keys, so its onStart runs three
            // times here and its onStop three times in release.
            subscribe("IN_APP_NOTIFICATION", InternalNotificationSubscriber.getInstance())
            subscribe("DIALOG_1", InternalDialogSubscriber.getInstance())
            subscribe("DIALOG_2", InternalDialogSubscriber.getInstance())
            subscribe("POP_SCREEN", InternalDialogSubscriber.getInstance())

            // This comes after the handlers exist because a sticky event already on the bus is
            // delivered during registration and must find a worker to post to.
            EventBus.getDefault().registerSticky(this)

            PageNameMapper.append("com.taobao.milavan.logistic.ui.view.LogisticDetailActivity", "LOGISTIC_DETAIL_PAGE")
            MilavanLog.i("initInternalMsg", "initInternalMsg init success")
        } catch (t: Throwable) {
            // A failure part-way leaves init half done; it is only reported and logged.
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/internal/msg/InternalMsgObserver", "", "init", 0)
            MilavanLog.e(TAG, t.message)
        }
    }

    fun release() {
        try {
            EventBus.getDefault().unregister(this)
            // Pending parse tasks are dropped before the looper quits, so queued events are
            // discarded rather than processed.
            workerHandler?.removeCallbacksAndMessages(null)
            handlerThread?.quit()
            handlerThread = null
            mainHandler?.removeCallbacksAndMessages(null)
            mainHandler = null

            subscribers.forEach { (_, subscriber) ->
                subscriber.onStop()
            }
            subscribers.clear()
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/internal/msg/InternalMsgObserver", "", "release", 0)
            MilavanLog.e(TAG, t.message)
        }
    }

    /**
     * Only the decoding is moved to the worker thread. The sticky event is removed even when no
     * worker exists, so it is not delivered again to a later registration.
     */
    fun onEvent(event: ComponentEvent) {
        MilavanLog.i(TAG, "onEvent thread: ${Thread.currentThread().name}")
        workerHandler?.post {
            parseMsg(event.getMsgData())
        }

        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * A null payload, a decode failure, a missing timestamp or an empty identifier all end here
     * without dispatch or any change to the saved state.
     */
    private fun parseMsg(obj: JSONObject?) {
        MilavanLog.i(TAG, "parsing thread: ${Thread.currentThread().name}")
        obj?.let {
            val msg = try { JSON.toJavaObject(it, InternalCommonMsg::class.java) } catch (t: Throwable) {
                TryCatchExceptionHandler.process(t, "com/milavan/wireless/internal/msg/InternalMsgObserver", "", "parsing", 0)
                MilavanLog.e(TAG, t.message)
                null
            }

            msg?.let {
                if (it.timestamp == null || TextUtils.isEmpty(it.identifier)) return

                MilavanLog.i(TAG, "timestamp：${it.timestamp}")
                MilavanLog.i(TAG, "identifier：${it.identifier}")

                if (shouldDispatch(it)) {
                    // MessageTask calls onReceiveMsg, which posts again, so delivery takes two
                    // passes through the main queue.
                    mainHandler?.post(MessageTask(it, this@InternalMsgObserver))
                }
            }
        }
    }

    /**
     * Accepts newer timestamps and resets the saved set to this one id. It also accepts unseen ids
     * at the same timestamp and rejects repeats and older messages. With saved (1000, {a,b}):
     * (1000,c) passes and saves {a,b,c}, (1000,a) fails, (1200,x) passes and saves (1200,{x}), and
     * (900,y) fails.
     */
    @Synchronized
    private fun shouldDispatch(msg: InternalCommonMsg): Boolean {
        val saveState = readSaveState()

        // Missing or unreadable saved state counts as a first message: it is accepted and the
        // state starts from it.
        if (saveState == null) {
            MilavanLog.w(TAG, "saveState is NULL!")
            msg.timestamp?.let { time ->
                msg.identifier?.let { identifier ->
                    writeSaveState(time, mutableSetOf(identifier))
                }
            }
            return true
        }

        saveState.previousTimestamp?.let { previousTimestamp ->
            val currentTimestamp = msg.timestamp ?: System.currentTimeMillis()
            if (currentTimestamp > previousTimestamp) {
                MilavanLog.w(TAG, "currentTimestamp > previousTimestamp!")
                msg.timestamp?.let { time ->
                    msg.identifier?.let { identifier ->
                        writeSaveState(time, mutableSetOf(identifier))
                    }
                }
                return true
            } else if (currentTimestamp == previousTimestamp) {
                MilavanLog.w(TAG, "currentTimestamp == previousTimestamp!")
                val currentIdentifier = msg.identifier
                return if (currentIdentifier != null) {
                    val previousTimestampIds = saveState.previousTimestampIds
                    if (previousTimestampIds == null) {
                        MilavanLog.w(TAG, "previousTimestampIds is NULL!")
                        writeSaveState(currentTimestamp, mutableSetOf(currentIdentifier))
                        true
                    } else if (!previousTimestampIds.contains(currentIdentifier)) {
                        MilavanLog.w(TAG, "previousTimestampIds not contains currentIdentifier!")
                        // At 64 stored ids the set is emptied before adding, so the 65th distinct
                        // id at one timestamp leaves a set of one, and the earlier ids would pass
                        // again.
                        if (previousTimestampIds.size >= 64) {
                            previousTimestampIds.clear()
                        }
                        previousTimestampIds.add(currentIdentifier)
                        writeSaveState(currentTimestamp, previousTimestampIds)
                        true
                    } else {
                        false
                    }
                } else {
                    MilavanLog.w(TAG, "currentIdentifier is NULL!")
                    false
                }
            }
            // Older than the last saved message
            return false
        }

        // Saved state without a timestamp is treated like no state at all.
        MilavanLog.w(TAG, "previousTimestamp is NULL!")
        msg.timestamp?.let { time ->
            msg.identifier?.let { identifier ->
                writeSaveState(time, mutableSetOf(identifier))
            }
        }
        return true
    }

    /**
     * The subscriber is looked up when this task runs; a type with no subscriber at that moment is
     * dropped without a log.
     */
    private fun onReceiveMsg(eff: InternalCommonMsg) {
        MilavanLog.i(TAG, "onReceiveMsg: $eff")
        mainHandler?.post { subscribers[eff.type]?.offerMessage(eff) }
    }

    /**
     * Returns null when nothing is stored, the string is empty or parsing throws; shouldDispatch
     * then accepts the message.
     */
    @Synchronized
    private fun readSaveState(): SaveState? {
        val json = SharedPreUtils.getInstance().getStringStorage("gg_internal_msg_notification_pre", null)
        MilavanLog.i(TAG, "readSaveState: $json")
        if (!TextUtils.isEmpty(json)) {
            try {
                val saveState = JSON.parseObject(json, SaveState::class.java)
                MilavanLog.i(TAG, "readSaveState: $saveState")
                return saveState
            } catch (t: Throwable) {
                TryCatchExceptionHandler.process(t, "com/milavan/wireless/internal/msg/InternalMsgObserver", "", "readSaveState", 0)
                MilavanLog.e(TAG, t.message)
            }
        }
        return null
    }

    /**
     * The whole entry is overwritten each time; if writing fails it is only logged, so the next
     * check still sees the old state.
     */
    @Synchronized
    private fun writeSaveState(timestamp: Long, identifiers: MutableSet<String>?) {
        try {
            val saveState = SaveState(timestamp, identifiers)
            MilavanLog.d(TAG, "writeSaveState: $saveState")
            val json = JSON.toJSONString(saveState)
            MilavanLog.i(TAG, "writeSaveState: $json")
            SharedPreUtils.getInstance().saveStorage("gg_internal_msg_notification_pre", json)
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/internal/msg/InternalMsgObserver", "", "writeSaveState", 0)
            MilavanLog.e(TAG, t.message)
        }
    }

    /**
     * A null type or subscriber is ignored. onStart runs before storing, and a second subscriber
     * for the same type replaces the first without stopping it.
     */
    fun subscribe(type: String?, subscriber: InternalBaseSubscriber?) {
        if (type == null) return

        subscriber?.let {
            it.onStart()
            subscribers[type] = it
        }
    }

    /**
     * An unknown type is a no-op; otherwise the subscriber is stopped before it is removed.
     */
    fun unsubscribe(type: String?) {
        if (type == null) return

        subscribers[type]?.onStop()
        subscribers.remove(type)
    }

    /**
     * The annotated no-arg constructor and mutable properties let fastjson build this from the
     * stored JSON and fill it through its setters.
     */
    class SaveState @JSONCreator constructor() : Serializable, IMTOPDataObject {

        constructor(previousTimestamp: Long?, previousTimestampIds: MutableSet<String>?) : this() {
            this.previousTimestamp = previousTimestamp
            this.previousTimestampIds = previousTimestampIds
        }

        var previousTimestamp: Long? = null

        var previousTimestampIds: MutableSet<String>? = null

        override fun toString(): String {
            return "SaveState(previousTimestamp=$previousTimestamp, previousTimestampIds=$previousTimestampIds)"
        }
    }

    /**
     * Carries one accepted message from the worker thread to the main looper.
     */
    class MessageTask(private val msg: InternalCommonMsg, private val observer: InternalMsgObserver): Runnable {
        override fun run() {
            observer.onReceiveMsg(msg)
        }
    }

    class MainHandler(obj: InternalMsgObserver, looper: Looper) : ObjectHandler<InternalMsgObserver>(obj, looper) {

        override fun dispatchMessage(obj: InternalMsgObserver, msg: Message?) {
            // No messages are handled; this handler is only used for posting tasks
        }
    }
}
