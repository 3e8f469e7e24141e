package com.milavan.wireless.packagelist.luckydraw

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.packagelist.luckydraw.api.LuckyDrawReceiver
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawDialogModel
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawEvent
import com.milavan.wireless.packagelist.luckydraw.ui.PackageLuckyDrawToast
import de.greenrobot.event.EventBus

/**
 * The lucky-draw presenter of a page: while attached it waits for the lucky-draw model that the
 * push delivers, checks it with the page's filter and shows it. Its LuckyDrawReceiver reports
 * whether the dialog was shown within RECEIVE_TIMEOUT.
 */
class LuckyDrawListener {

    private var activity: Activity? = null
    private var filter: ((LuckyDrawDialogModel) -> Boolean)? = null
    private val receiver = LuckyDrawReceiver()

    fun attach(activity: Activity?, filter: (LuckyDrawDialogModel) -> Boolean) {
        this.activity = activity
        this.filter = filter
        receiver.attach(this, RECEIVE_TIMEOUT)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Shows the received model when it passes the page's filter; without a model, or on a page
     * that is gone, nothing is shown.
     */
    fun showLottery() {
        val holder = receiver.getModelHolder()
        val model = holder.model ?: return
        val valid = filter?.invoke(model) == true
        holder.checkModelValid(valid)
        val fragmentActivity = activity as? FragmentActivity ?: return
        if (!valid || fragmentActivity.isFinishing) {
            return
        }
        val toast = PackageLuckyDrawToast()
        toast.model = model
        toast.show(fragmentActivity.supportFragmentManager, TAG)
        holder.showDialog()
        ServiceLocator.getLog2().i(TAG, "showLottery: ${model.mailNo}")
    }

    fun onEventMainThread(event: LuckyDrawEvent?) {
        if (TextUtils.equals(event?.name, SHOW_DIALOG_EVENT)) {
            showLottery()
        }
    }

    fun detach() {
        receiver.detach()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        activity = null
    }

    companion object {
        const val TAG = "LuckyDrawListener"
        const val SHOW_DIALOG_EVENT = "ShowLuckyDrawDialog"
        // 等待推送数据的时长（毫秒）
        const val RECEIVE_TIMEOUT = 5000L
    }
}
