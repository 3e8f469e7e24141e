/*
 * Turns the hosting activity's launch intent into the entry state of the logistics detail screen,
 * then strips parameters from that intent. The constructor calls initParam before
 * updateRouterIntent, so the entry params are parsed while the intent still holds logisticPreData,
 * querySpm, lpcCoreData and referrer. The parsed LogisticDetailEntryParam goes to a new
 * NewLogisticDetailFragment as its "entryParam" argument, and the view installs that fragment
 * through replaceFragment. The activity is reached only through the WeakReference from the view,
 * so each step quietly does nothing once that reference is cleared.
 */
package com.taobao.cainiao.dynamic_logistic

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.cainiao.dynamic_logistic.ui.interface_.INewLogisticDetail
import com.taobao.cainiao.dynamic_logistic.ui.main.NewLogisticDetailFragment
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailParamsPresenter
import com.taobao.cainiao.util.UriUtils

import java.lang.ref.WeakReference

import unnamed.LogisticDxManager
import unnamed.LogUtil2
import unnamed.OrangeProxy

class LogisticDetailPresenter(private val mView: INewLogisticDetail) {
    /**
     * Stays null if the activity or its intent is missing; it is also null if parseEntryParams
     * returns null.
     */
    private var mEntryParam: LogisticDetailEntryParam? = null
    private var mActivity: WeakReference<Activity>? = null

    /**
     * The order is required: the parse must see the intent before updateRouterIntent replaces it
     * with a stripped copy.
     */
    init {
        mActivity = mView.getActivity()
        initParam()
        updateRouterIntent()
    }

    private fun initParam() {
        // When the shared `$ipChange` hook is set, the call goes to it with this instance and the
        // body below is skipped.
        `$ipChange`?.let {
            it.`ipc$dispatch`("d0fdfb64", arrayOf(this))
            return
        }
        mActivity?.let {
            it.get()?.run {
                getIntent()?.let { intent ->
                    mEntryParam =
                        LogisticDetailParamsPresenter.getInstance().parseEntryParams(intent)
                    // Null entry params or fields are logged as "empty", so a failed parse still
                    // shows up in the log.
                    LogUtil2.i(
                        "logistic_detail_tag",
                        "init entry after " + (mEntryParam?.mailNo ?: "empty") + " \uff0corderCode " + (mEntryParam?.orderCode
                            ?: "empty")
                    )
                    // The reference is read again here, so a cleared reference passes null to
                    // showBubbleView.
                    LogisticDxManager.getInstance().showBubbleView(mActivity?.get())
                    var fragment = NewLogisticDetailFragment()
                    val args = Bundle()
                    // If the parse gave null, the fragment still gets created, with a null
                    // "entryParam".
                    args.putParcelable("entryParam", mEntryParam)
                    fragment.arguments = args
                    mView.replaceFragment(fragment)
                }
            }
        }
    }


    // Strips one-shot parameters from the launch intent.
    private fun updateRouterIntent() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("38d98435", arrayOf(this))
            return
        }
        // Nothing is stripped or set when the activity is gone.
        var activity = mActivity?.get() ?: return
        val intent = activity.getIntent()
        // Each removal builds on the previous result, so the last intent lacks every removed key.
        val newIntent = UriUtils.removeParamFromIntent(intent, "logisticPreData")
        val newIntent1 = UriUtils.removeParamFromIntent(newIntent, "querySpm")

        var newIntent2 = newIntent1
        // The default is "true" and TextUtils.equals handles null, so lpcCoreData is removed
        // unless the config returns some other value.
        val config = OrangeProxy.getInstance().getConfig(
            "logistic_detail", "logistic_detail_param_lpcData_clean",
            "true"
        )
        if (TextUtils.equals(config, "true")) {
            newIntent2 = UriUtils.removeParamFromIntent(newIntent2, "lpcCoreData")
        }
        val config2 = OrangeProxy.getInstance().getConfig(
            "logistic_detail",
            "logistic_detail_param_referrer_clean", "true"
        )
        if (TextUtils.equals(config2, "true")) {
            newIntent2 = UriUtils.removeParamFromIntent(newIntent2, "referrer")
        }
        // After setIntent, later getIntent calls on the activity return the stripped intent, not
        // the launch intent.
        mActivity?.get()?.setIntent(newIntent2)
    }

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
