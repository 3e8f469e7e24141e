/*
 * Turns generic in-app messages into dialog messages of three payload kinds and shows at most one
 * such dialog at a time over the current activity. offerMessage parses a message, and
 * handleMessage either holds a future INSERT in scheduledQueue behind a delayed handler message 2,
 * or hands it to processMessage. processMessage drops expired messages, shows a message now when
 * no dialog is up, or parks it in pendingQueue when the current page is not a target. Parked
 * messages are retried by showPendingMessage on each activity resume and each AppEvent from
 * EventBus. currentDialog ties the shown dialog to its activity and message, and onStart must run
 * first because it registers the lifecycle callbacks and EventBus subscription that onStop removes
 * along with all queued messages.
 */
package com.milavan.wireless.internal.msg.subscriber

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.common.PageNameMapper
import com.milavan.wireless.components.event.AppEvent
import com.milavan.wireless.internal.msg.InAppMessageTracker
import com.milavan.wireless.internal.msg.data.Config
import com.milavan.wireless.internal.msg.data.InternalCommonMsg
import com.milavan.wireless.internal.msg.data.InternalDialogMsg
import com.milavan.wireless.internal.msg.data.payload.InternalDialogOnePayload
import com.milavan.wireless.internal.msg.data.payload.InternalDialogTwoPayload
import com.milavan.wireless.internal.msg.data.payload.InternalPopScreenPayload
import com.milavan.wireless.widget.dialog.CommonBaseDialog
import com.milavan.wireless.widget.dialog.CommonOneDialog
import com.milavan.wireless.widget.dialog.CommonPopScreenDialog
import com.milavan.wireless.widget.dialog.CommonTwoDialog
import de.greenrobot.event.EventBus
import java.util.concurrent.LinkedBlockingQueue
import unnamed.TrackHelper

class InternalDialogSubscriber : InternalBaseSubscriber() {
    companion object {
        const val TAG = "InternalBaseSubscriber#InternalDialogSubscriber"

        @JvmStatic
        val INSTANCE: InternalDialogSubscriber by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {InternalDialogSubscriber()}

        @JvmStatic
        fun getInstance(): InternalDialogSubscriber = INSTANCE

        @JvmStatic
        fun prepare(){

        }
    }

    /**
     * The dialog on screen, with the activity it was shown in and the message it came from. Null
     * means idle, and isDialogIdle checks only this field.
     */
    private var currentDialog: Triple<Activity, CommonBaseDialog, InternalDialogMsg>? = null
    /**
     * Kept so init and onStop can unregister the exact object that was registered.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Carries the delayed what=2 message that marks when a scheduled message's beginTime arrives.
     */
    private val handler = InternalHandler(this)
    /**
     * Capacity 1: holds the single message waiting for its beginTime. Callers clear it before
     * offering, so a newer scheduled INSERT replaces the older one.
     */
    private val scheduledQueue = LinkedBlockingQueue<InternalDialogMsg>(1)
    /**
     * Capacity 1 record of the shown message, removed when its dialog is cleared. offer returns
     * false and leaves the queue unchanged while it still holds a message.
     */
    private val displayedQueue = LinkedBlockingQueue<InternalDialogMsg>(1)
    /**
     * Capacity 1 slot for a message whose target page is not the current one. It is cleared before
     * each offer, so the latest such message wins.
     */
    private val pendingQueue = LinkedBlockingQueue<InternalDialogMsg>(1)

    override fun onStart() {
        super.onStart()
        // init runs only on the first start, so the lifecycle callbacks and EventBus are not
        // registered twice across repeated onStart calls.
        if (!isStarted()) init()
        setStarted(true)
    }

    override fun onStop() {
        // Passing null removes every pending handler message, including a scheduled what=2, so
        // nothing fires after stop.
        handler.removeCallbacksAndMessages(null)
        ServiceLocator.getInstance().application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        scheduledQueue.clear()
        displayedQueue.clear()
        pendingQueue.clear()
        // Undoes the register in init; setStarted(false) afterwards lets the next onStart run init
        // again.
        EventBus.getDefault().unregister(this)
        super.onStop()
        setStarted(false)
    }

    /**
     * EventBus delivers every AppEvent here once init has registered this object; any event is
     * treated as a chance to retry the pending message.
     */
    fun onEvent(event: AppEvent){
        MilavanLog.i(TAG, "onEvent: ${event}")
        showPendingMessage()
    }

    /**
     * Builds an InternalDialogMsg only when config is present and payload is non-empty; types
     * other than the three dialog types yield null and are dropped. Parse errors are logged by
     * onFailure, but handleMessage runs in onSuccess, outside runCatching, so its exceptions are
     * not caught here.
     */
    override fun offerMessage(msg: InternalCommonMsg) {
        runCatching {
            var dialogMsg: InternalDialogMsg? = null
            if (msg.config != null && !TextUtils.isEmpty(msg.payload)) {
                val parsedMsg = InternalDialogMsg().apply {
                    // config arrives as a JSON string and is parsed into Config; the payload class
                    // is chosen below from the message type.
                    config = JSON.parseObject(msg.config, Config::class.java)
                    identifier = msg.identifier
                    instruction = msg.instruction
                    module = msg.module
                    protocolIdentifier = msg.protocolIdentifier
                    timestamp = msg.timestamp
                    type = msg.type
                    protocolVersion = msg.protocolVersion
                    feedback = msg.feedback
                }
                // only the known dialog types produce a message
                when (msg.type) {
                    "POP_SCREEN" -> {
                        parsedMsg.payload = JSON.parseObject(msg.payload, InternalPopScreenPayload::class.java)
                        dialogMsg = parsedMsg
                    }
                    "DIALOG_1" -> {
                        parsedMsg.payload = JSON.parseObject(msg.payload, InternalDialogOnePayload::class.java)
                        dialogMsg = parsedMsg
                    }
                    "DIALOG_2" -> {
                        parsedMsg.payload = JSON.parseObject(msg.payload, InternalDialogTwoPayload::class.java)
                        dialogMsg = parsedMsg
                    }
                }
            }
            MilavanLog.i(TAG, "offerMessage: ${dialogMsg}")
            dialogMsg
        }.onSuccess {
            // Null means the message was not a recognised dialog message; nothing is queued or
            // shown.
            if (it != null) handleMessage(it)
        }.onFailure { t ->
            MilavanLog.e(TAG, t.message)
        }
    }

    /**
     * Instructions other than INSERT and DELETE are ignored.
     */
    private fun handleMessage(msg: InternalDialogMsg){
        when(msg.instruction){
            "INSERT" -> {
                // An INSERT with no config is dropped.
                val config = msg.config ?: return
                val currentTimeMillis = System.currentTimeMillis()
                // A missing beginTime counts as 0, so the message is processed at once.
                val beginTime = config.beginTime?:0L
                // Example: beginTime = now + 5000 posts what=2 with a 5000 ms delay. Any earlier
                // scheduled message and its timer are discarded first, so only one is ever
                // waiting.
                if (beginTime > currentTimeMillis){
                    scheduledQueue.clear()
                    handler.removeMessages(2)
                    scheduledQueue.offer(msg)
                    handler.sendEmptyMessageDelayed(2, beginTime - currentTimeMillis)
                }else if (beginTime <= currentTimeMillis){
                    processMessage(currentTimeMillis, msg)
                }
            }
            "DELETE" -> {
                // DELETE only drops waiting copies in the scheduled or pending slot whose
                // identifier matches. A dialog already on screen is left open.
                if (scheduledQueue.peek()?.identifier == msg.identifier){
                    handler.removeMessages(2)
                    scheduledQueue.clear()
                }
                if (pendingQueue.peek()?.identifier == msg.identifier){
                    pendingQueue.clear()
                }
            }
        }
    }

    /**
     * Takes the waiting scheduled message and processes it against the current time, then empties
     * the slot. processMessage never offers into scheduledQueue, so the final clear removes
     * nothing it added.
     */
    fun showScheduledMessage(){
        if (scheduledQueue.isNotEmpty()){
            scheduledQueue.poll()?.apply {
                processMessage(System.currentTimeMillis(), this)
            }
        }
        scheduledQueue.clear()
    }

    /**
     * Decides the message's fate: dropped if expired, shown now, or parked as pending. Only a
     * successful showDialog records it in displayedQueue.
     */
    private fun processMessage(currentTimeMillis: Long, msg: InternalDialogMsg){
        // A message without endTime is never shown.
        val endTime = msg.config?.endTime ?:return
        // Strictly less than, so endTime equal to now still passes.
        if (endTime < currentTimeMillis) return
        val targets = msg.config?.targets
        // No targets means any page: it is shown only if no dialog is up, otherwise it is dropped
        // rather than parked.
        if (targets.isNullOrEmpty()){
            if (isDialogIdle() && showDialog(getCurrentActivity(), msg)){
                displayedQueue.offer(msg)
            }
        }else {
            val currentPage = getCurrentPageName()
            if (targets.contains(currentPage)){
                // On a target page but with a dialog already up, the message is dropped, not
                // parked.
                if (!isDialogIdle()) return
                if (showDialog(getCurrentActivity(), msg)){
                    displayedQueue.offer(msg)
                }
            }else {
                // immediate messages are only for the moment they arrive; off-target they are
                // dropped instead of waiting in pendingQueue.
                if (msg.config?.immediate == true) return
                pendingQueue.clear()
                pendingQueue.offer(msg)
            }
        }
    }

    /**
     * Idle means only that currentDialog is null; the activity check above does not affect the
     * result.
     */
    private fun isDialogIdle(): Boolean{
        val isPageActivity = getCurrentActivity() is PageNameMapper.PageNameCallback
        return currentDialog == null
    }

    /**
     * Every resumed activity triggers a retry of the pending message, so moving to a target page
     * can show it.
     */
    override fun onActivityResumed(activity: Activity?) {
        super.onActivityResumed(activity)
        showPendingMessage()
    }

    /**
     * Polls the one parked message and runs it through processMessage with the current time, which
     * may show it, drop it or park it again.
     */
    private fun showPendingMessage() {
        if (pendingQueue.isNotEmpty()){
            pendingQueue.poll()?.apply {
                // Cleared before processMessage, so a message it re-queues as pending stays for the
                // next resume or AppEvent.
                pendingQueue.clear()
                processMessage(System.currentTimeMillis(), this)
            }
        }
    }

    /**
     * A destroyed activity takes its dialog with it, so currentDialog is cleared if it belongs to
     * that activity.
     */
    override fun onActivityDestroyed(activity: Activity?) {
        super.onActivityDestroyed(activity)
        activity?.apply { clearDialogForActivity(this) }
    }

    private fun init(){
        // Removes any callbacks left from an earlier init before a new object is made and
        // registered.
        ServiceLocator.getInstance().application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // Forwards every application lifecycle event to this subscriber's own lifecycle methods,
        // which is how onActivityResumed and onActivityDestroyed here are reached.
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                this@InternalDialogSubscriber.onActivityCreated(activity, savedInstanceState)
            }
            override fun onActivityStarted(activity: Activity) {
                this@InternalDialogSubscriber.onActivityStarted(activity)
            }
            override fun onActivityResumed(activity: Activity) {
                this@InternalDialogSubscriber.onActivityResumed(activity)
            }
            override fun onActivityPaused(activity: Activity) {
                this@InternalDialogSubscriber.onActivityPaused(activity)
            }
            override fun onActivityStopped(activity: Activity) {
                this@InternalDialogSubscriber.onActivityStopped(activity)
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                this@InternalDialogSubscriber.onActivitySaveInstanceState(activity, outState)
            }
            override fun onActivityDestroyed(activity: Activity) {
                this@InternalDialogSubscriber.onActivityDestroyed(activity)
            }
        }
        ServiceLocator.getInstance().application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        EventBus.getDefault().register(this)
    }

    /**
     * Returns true only when a dialog was actually built and shown, which is what lets
     * processMessage record it in displayedQueue. Only a FragmentActivity can host the dialogs;
     * any other activity, or an unmatched payload type, ends at return false.
     */
    private fun showDialog(targetActivity: Activity?, msg: InternalDialogMsg): Boolean{
        if (targetActivity == null) return false
        // clearDialogForActivity always returns true, so this only gates on isActivityAvailable.
        // It always forgets currentDialog as a side effect, dismissing it only when it belongs to
        // targetActivity.
        if (!isActivityAvailable(targetActivity)||!clearDialogForActivity(targetActivity)) return false
        msg.apply {
            val dialog: CommonBaseDialog
            val createDialog = this.payload
            when(createDialog) {
                is InternalDialogOnePayload -> {
                    // Blank checks treat null, empty and whitespace-only text alike; DIALOG_1
                    // needs both title and subtitle.
                    if (createDialog.title.isNullOrEmpty() || createDialog.title?.trim() == "") return false
                    if (createDialog.subtitle.isNullOrEmpty() || createDialog.subtitle?.trim() == "") return false
                    // At least one of the two buttons must be present.
                    if (createDialog.leftButton == null && createDialog.rightButton == null) return false
                    if (getCurrentActivity() == null) return false
                    if (targetActivity is FragmentActivity){
                        val builder = CommonOneDialog.Builder.create().setTitle(createDialog.title).setSubTitle(createDialog.subtitle)
                            .setPicture(createDialog.picture).setLeftButtonEntity(createDialog.leftButton).setRightButtonEntity(createDialog.rightButton)
                        // Width and height are optional; when absent the builder's own sizes
                        // apply.
                        createDialog.pictureWidth?.apply { builder.setImageWidth(this.toInt()) }
                        createDialog.pictureHeight?.apply { builder.setImageHeight(this.toInt()) }
                        dialog = builder.build()
                        val fm = targetActivity.supportFragmentManager
                        dialog.setOnActionCallback(actionCallback)
                        dialog.showDialog(fm)
                        // Recorded only after showDialog, so the action callbacks, which compare
                        // against currentDialog, recognise this dialog from here on.
                        currentDialog = Triple(targetActivity, dialog, this)
                        return true
                    }
                }
                is InternalDialogTwoPayload -> {
                    // DIALOG_2 needs subtitle and picture; its title may be empty.
                    if (createDialog.subtitle.isNullOrEmpty() || createDialog.subtitle?.trim() == "") return false
                    if (createDialog.picture.isNullOrEmpty() || createDialog.picture?.trim() == "") return false
                    // At least one of top or bottom button is required.
                    if (createDialog.topButton == null && createDialog.bottomButton == null) return false
                    if (getCurrentActivity() == null) return false
                    if (targetActivity is FragmentActivity){
                        val builder = CommonTwoDialog.Builder.newInstance().setTitle(createDialog.title).setSubTitle(createDialog.subtitle)
                            .setPicture(createDialog.picture).setTopButton(createDialog.topButton).setBottomButton(createDialog.bottomButton)
                        val fm = targetActivity.supportFragmentManager
                        dialog = builder.build()
                        dialog.setOnActionCallback(actionCallback)
                        dialog.showDialog(fm)
                        currentDialog = Triple(targetActivity, dialog, this)
                        return true
                    }
                }
                is InternalPopScreenPayload -> {
                    // A pop-screen needs both a picture and a link.
                    if (createDialog.picture.isNullOrEmpty() || createDialog.picture?.trim() == "") return false
                    if (createDialog.link.isNullOrEmpty() || createDialog.link?.trim() == "") return false
                    if (getCurrentActivity() == null) return false
                    if (targetActivity is FragmentActivity){
                        val builder = CommonPopScreenDialog.CommonPopScreenDialogBuilder.newBuilder().setPicture(createDialog.picture).setLink(createDialog.link)
                        createDialog.pictureWidth?.apply { builder.setPictureWidth(this.toInt()) }
                        createDialog.pictureHeight?.apply { builder.setPictureHeight(this.toInt()) }
                        val fm = targetActivity.supportFragmentManager
                        dialog = builder.build()
                        dialog.setOnActionCallback(actionCallback)
                        dialog.showDialog(fm)
                        currentDialog = Triple(targetActivity, dialog, this)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Shared by every dialog shown here. Each handler acts only when the reporting dialog is the
     * one in currentDialog, so events from a dialog no longer tracked are ignored.
     */
    private val actionCallback = object: CommonBaseDialog.OnActionCallback{
        // Reports an EXPOSURE for the shown message, with no key, to InAppMessageTracker.
        override fun onShowAction(dialog: CommonBaseDialog?) {
            currentDialog ?.let {
                if (it.second == dialog){
                    it.third?.let {
                        val identifier = it.identifier
                        val feedback = it.feedback
                        val instruction = "MILAVAN_IN_APP_MESSAGING"
                        val action = "EXPOSURE"
                        InAppMessageTracker.getInstance().report(instruction, null, feedback, System.currentTimeMillis(), identifier, action)
                        // Tracking failures are caught and logged so they cannot break the
                        // exposure report above.
                        try {
                            val properties = HashMap<String, String>()
                            properties["feedback"] = feedback.toString()
                            properties["type"] = instruction
                            TrackHelper.exposure("Page_CNHome", "Popup_InnerMessage", properties)
                        }catch (e: Exception) {
                            MilavanLog.e("InternalBaseSubscriber#InternalNotificationSubscriber", "onShowAction error:" + e.message)
                        }
                    }
                }
            }
        }

        // Reports a CLICK carrying the button key, then sends the click tracking; failures in the
        // tracking block are only logged.
        override fun onClickAction(dialog: CommonBaseDialog?, key: String?) {
            currentDialog ?.let {
                if (it.second == dialog){
                    it.third?.let {
                        val identifier = it.identifier
                        val feedback = it.feedback
                        val instruction = "MILAVAN_IN_APP_MESSAGING"
                        InAppMessageTracker.getInstance().report(instruction, key, feedback, System.currentTimeMillis(), identifier, "CLICK")
                        try {
                            val properties = HashMap<String, String>()
                            properties["feedback"] = feedback.toString()
                            properties["type"] = instruction
                            TrackHelper.ctrlClick("Page_CNHome", "Popup_InnerMessage", properties)
                            TrackHelper.updateSpmUrl("a312p."+ "7906039" +"."+"Popup_InnerMessage");
                        }catch (e: Exception) {
                            MilavanLog.e("InternalBaseSubscriber#InternalNotificationSubscriber", "showFloatView error:" + e.message)
                        }
                    }
                }
            }
        }

        // Dismissal from any source clears tracking state through clearDialog.
        override fun onDismissAction(dialog: CommonBaseDialog?) {
            dialog?.apply { clearDialog(dialog) }
        }

        // Reports CLOSE_CLICK only; clearing currentDialog is left to the dismiss callback.
        override fun onClickCloseAction(dialog: CommonBaseDialog?) {
            currentDialog ?.let {
                if (it.second == dialog){
                    it.third?.let {
                        val identifier = it.identifier
                        val feedback = it.feedback
                        val instruction = "MILAVAN_IN_APP_MESSAGING"
                        val action = "CLOSE_CLICK"
                        InAppMessageTracker.getInstance().report(instruction, null, feedback, System.currentTimeMillis(), identifier, action)
                    }
                }
            }
        }
    }

    /**
     * Dismisses and unrecords the current dialog only if it was shown in targetActivity. Either
     * way currentDialog ends null and the result is always true.
     */
    private fun clearDialogForActivity(targetActivity: Activity): Boolean{
        currentDialog?.let {
            if (it.first == targetActivity) {
                dismissDialog(it.first, it.second)
                displayedQueue.remove(it.third)
            }
        }
        // Reached even when the activities differ, so a dialog in another activity stops being
        // tracked without being dismissed.
        currentDialog = null
        return true
    }

    /**
     * Same as clearDialogForActivity but matched by dialog instance; currentDialog becomes null
     * whether or not it matched.
     */
    private fun clearDialog(dialog: CommonBaseDialog?): Boolean{
        currentDialog?.let {
            if (it.second == dialog) {
                dismissDialog(it.first, it.second)
                displayedQueue.remove(it.third)
            }
        }
        currentDialog = null
        return true
    }


    /**
     * Same clearing, matched by the message that produced the dialog.
     */
    private fun clearDialogForMessage(messageData: InternalDialogMsg): Boolean{
        currentDialog?.let {
            if (it.third == messageData) {
                dismissDialog(it.first, it.second)
                displayedQueue.remove(it.third)
            }
        }
        currentDialog = null
        return true
    }

    /**
     * Returns false only when dismiss throws. A finishing or destroyed activity, a null dialog or
     * one not visible is skipped and still counts as true.
     */
    private fun dismissDialog(activity: Activity?, dialog: CommonBaseDialog?): Boolean {
        try {
            // dismiss is attempted only on a live activity with a visible dialog.
            if (activity != null
                && !activity.isFinishing
                && !activity.isDestroyed
                && dialog != null
                && dialog.isVisible
            ) {
                dialog.dismiss()
            }
        } catch (t: Throwable) {
            MilavanLog.e(TAG, t.message)
            return false
        }
        return true
    }
}
