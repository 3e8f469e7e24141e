/*
 * Shows a bottom sheet with the logged-in user's identity code as text and as a barcode, and
 * optionally a QR view, and lets the user open larger popups or start identity verification.
 * onCreateView binds the views and reads the zoom ratios from remote config. initData then checks
 * whether the service agreement is signed: if so it calls afterAuth at once, otherwise it queries
 * the agreement and starts a waiting job. afterAuth attaches observers to IdentityViewModel live
 * data and fires the queries. Each identity result updates the views, stores values in the *ForPop
 * fields so the popups can mirror the sheet, schedules a re-query from its TOTP period and redraws
 * the barcode.
 */
package com.milavan.wireless.identity_code.view

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Bitmap
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.security.realidentity.RPResult
import com.milavan.commonlibrary.navigation.SystemBarTintManager
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.event.AuthStatusChangeEvent
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.components.rpverify.RPManager
import com.milavan.wireless.identity_code.IdentityCodeActivity
import com.milavan.wireless.identity_code.entity.AgreementAuthStatus
import com.milavan.wireless.identity_code.entity.IdentityBean
import com.milavan.wireless.identity_code.entity.VerifyTokenData
import com.milavan.wireless.identity_code.mvvm.IdentityViewModel
import com.milavan.wireless.identity_code.service.IdentityCodeService
import com.milavan.wireless.pickup.RelationRouter
import com.milavan.wireless.pickup.entity.IdentityAgreementShowInfoDto
import com.milavan.wireless.relation.dto.PhoneInputDTO
import com.milavan.wireless.uikit.view.textview.RadiusTextView
import com.milavan.wireless.utils.DateUtils
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.LoginUserInfoUtils
import com.milavan.wireless.cdss.comon.MD5Util
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.milavan.wireless.utils.pickup.IdentityNameUtil
import com.taobao.tao.remotebusiness.IRemoteListener

import de.greenrobot.event.EventBus

import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

import unnamed.StatisticsTracker
import unnamed.TextDialogBuilder

/**
 * Besides handling clicks, the sheet receives state callbacks from both large popups and acts as
 * the IRemoteListener passed to queryVerifyToken, so the verify-token response arrives in
 * onSuccess or onError below.
 */
class CodePickRelationBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, IdentityCodeLargeShowPop.OnHorIdentityClickListener, IdentityCodeQrLargeShowPop.OnHorIdentityQrClickListener, IRemoteListener {
    /**
     * The START_* and END_* sizes are computed once in setInitData from the screen metrics and the
     * zoom ratios.
     */
    internal var START_STATUS_HEIGHT: Int = 0
    internal var END_STATUS_HEIGHT: Int = 0
    internal var START_STATUS_WIDTH: Int = 0
    internal var END_STATUS_WIDTH: Int = 0
    internal var querySuccess: Boolean = false
    /**
     * The bitmaps are read when a popup opens; while they are still null the popup is shown
     * without its content call.
     */
    internal var bmForPop: Bitmap?=null
    internal var bmQrForPop: Bitmap?=null
    private var identityCodeLargeShowPop: IdentityCodeLargeShowPop?=null
    private var identityCodeQrLargeShowPop: IdentityCodeQrLargeShowPop?=null
    private var authDialog: IGuoguoDialog?=null
    private var phoneDialog: IGuoguoDialog?=null
    /**
     * Config group used for the zoom ratios through ServiceLocator and for protocol_wait_time
     * through OrangeConfigManager.
     */
    private val IDENTITY_ORANGE_GROUP = "identity_code_config"
    /**
     * Placeholder value drawn at alpha 0.05 as the barcode when the user is not certificated.
     */
    private val NO_CERTIFICATED_STR = "CS10604444321884493B"
    /**
     * Baseline for the page_survival_time event in onDestroy and for generateTime in
     * pageDisplayEvent, both in milliseconds.
     */
    private var enterTime = System.currentTimeMillis()
    private var refreshJob: Job?=null
    private var protocolGetJob: Job?=null
    private var changeToHorizontalJob: Job?=null
    private var layout_error: ConstraintLayout?=null
    private var tv_identity_text_code: TextView?=null
    private var identity_root: ViewGroup?=null
    private var mCloseConstraintLayout: ConstraintLayout?=null
    private var btn_retry: RadiusTextView?=null
    private var resForPop: Int = 0
    private var conParent: ConstraintLayout?=null
    private var statusBarHeight: Int = 0
    /**
     * Guards pageDisplayEvent so page_display is sent at most once, even though every identity
     * result calls it.
     */
    private var hasDisplay = false
    /**
     * Set by the first non-null identity result; after that handlePageError no longer shows the
     * error layout.
     */
    private var hasQueryInfo: Boolean = false
    private var isExpended: Boolean = false
    private var autoChangeToHorizontal: Boolean = false
    internal var iv_identity_code_qr: ImageView?=null
    internal var iv_identity_code: ImageView?=null
    private var iv_user_name_icon: ImageView?=null
    private var ll_identity_status: LinearLayout?=null
    private var ll_identity_status_qr: LinearLayout?=null
    private var tv_user_name: TextView?=null
    private var tvTitle: TextView?=null
    private var tv_tips: TextView?=null
    private var btn_start_identity_code: Button?=null
    private var showRightForPop = false
    /**
     * Defaults that are kept when config returns null or a value that cannot be parsed.
     */
    private var zoomHeightRatio = 0.71f
    private var zoomWidthRatio = 0.39f
    /**
     * identityStatusForPop, resForPop, isEnabledForPop and showRightForPop are written together by
     * normalTip; the popups read them.
     */
    private var identityStatusForPop = ""
    private var identityCodeForPop = ""
    private var localIdentityBean: IdentityBean?=null
    private var memoryDialogInfoDto: IdentityAgreementShowInfoDto?=null
    private var isEnabledForPop: Boolean = false
    /**
     * When true, the next normalOnResume waits for the query interval, then clears the local cache
     * and re-queries.
     */
    private var needReQueryIdentity: Boolean = false
    /**
     * Set before leaving for verification so that the next normalOnResume re-queries the code once
     * and clears the flag.
     */
    private var isGoToVerify = false
    /**
     * True while the bind-phone dialog is shown; each of its buttons and its close action reset
     * it.
     */
    private val isDialogShowing = AtomicBoolean(false)
    /**
     * Stays "unknown" until pageDisplayEvent reads the "entrance" argument. handleIdentityCode
     * calls pageDisplayEvent before showQrCode, so the QR decision on the first result already
     * sees the real entrance.
     */
    private var entrance: String = "unknown"
    private var fullNameForPop: String = ""

    /**
     * Created lazily by getSafeViewModel; reading the field directly before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mIdentityViewModel: IdentityViewModel

    /**
     * initView has to run first because the observers and jobs started from initData write to the
     * bound views; setInitData only computes sizes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_code_pick_bottom_sheet, container, false)
        initView(view)
        setInitData()
        initData()
        return view
    }

    /**
     * Each ratio is read as a string, with the current value as the default. If the first parse
     * fails, the catch runs, the height ratio stays unchanged and the width ratio is never read.
     * If only the second parse fails, the new height ratio is kept. The size calculation after the
     * try runs in every case.
     */
    private fun setInitData() {
        try {
            val zoomHeightRatioStr = ServiceLocator.instance.getConfig3().getString(IDENTITY_ORANGE_GROUP, "zoom_height_ratio", zoomHeightRatio.toString())
            zoomHeightRatio = if (null != zoomHeightRatioStr) java.lang.Float.parseFloat(zoomHeightRatioStr) else zoomHeightRatio

            val zoomWidthRatioStr = ServiceLocator.instance.getConfig3().getString(IDENTITY_ORANGE_GROUP, "zoom_width_ratio", zoomWidthRatio.toString())
            zoomWidthRatio = if (null != zoomWidthRatioStr) java.lang.Float.parseFloat(zoomWidthRatioStr) else zoomWidthRatio
        } catch (throwable: Exception) {
            TryCatchExceptionHandler.process(throwable,
                    "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet",
                    "",
                    "setInitData",
                    0)
            ServiceLocator.instance.getLog2().e(TAG, "parse error :" + throwable.message)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "zoom_width_ratio",
                    throwable, HashMap())
        }

        val screenMetrics = DensityUtil.getScreenMetrics()
        // Start width is the screen width minus a 16dp margin on each side. For example, 1080px at
        // density 3 gives 1080 - 48*2 = 984; the start height is a fixed 100dp.
        START_STATUS_WIDTH = screenMetrics.widthPixels - DensityUtil.dp2px(activity, 16f) * 2
        START_STATUS_HEIGHT = DensityUtil.dip2px(activity, 100f)

        // Adds the status bar height to the metric height before the ratio is applied.
        val heightPixels = screenMetrics.heightPixels + DensityUtil.getStatusBarHeight(activity)
        val widthPixels = screenMetrics.widthPixels
        MilavanLog.d(TAG, "screen info " + screenMetrics.widthPixels + "," + screenMetrics.heightPixels)
        // Width and height swap roles here: the end width comes from the screen height and the end
        // height from the screen width. For example, 2160 + 72 = 2232, times 0.71 is 1584.72,
        // truncated to 1584; and 1080 times 0.39 is 421.2, truncated to 421.
        END_STATUS_WIDTH = (heightPixels * zoomHeightRatio).toInt()
        END_STATUS_HEIGHT = (widthPixels * zoomWidthRatio).toInt()
        MilavanLog.d(TAG, "end status " + END_STATUS_HEIGHT + "," + END_STATUS_WIDTH)

    }

    /**
     * The dialog window exists once super.onStart has run, so the sheet behavior is configured
     * here; taps outside the sheet do not cancel it.
     */
    override fun onStart() {
        super.onStart()
        setPeekHeight()
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Gives the sheet a fixed 500dp height, used both as the layout height and as the peek height.
     * It opens expanded and cannot be hidden by dragging. If the design_bottom_sheet view is not
     * found, the !! throws, the catch absorbs the error and the default behavior remains.
     */
    private fun setPeekHeight() {
        try {
            if (null != dialog && null != dialog.window) {
                val bottomSheet = dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundResource(android.R.color.transparent)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                val height = ServiceLocator.instance.getDevice2().dp2px(500f)
                bottomSheet.layoutParams?.height = height
                behavior.peekHeight = height
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = false
                behavior.skipCollapsed = false
            }
        } catch (throwable: Throwable) {
            TryCatchExceptionHandler.process(throwable,
                    "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet",
                    "",
                    "setPeekHeight",
                    0)
        }
    }

    /**
     * The three jobs are launched on GlobalScope, which is not tied to this fragment, so they are
     * cancelled here to stop them from calling the view model after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        protocolGetJob?.cancel()
        refreshJob?.cancel()
        changeToHorizontalJob?.cancel()
        val argsMap = HashMap<String, String>()
        // Survival time in milliseconds since the fragment field was initialized.
        argsMap["time"] = (System.currentTimeMillis() - enterTime).toString()
        StatisticsTracker.sendEvent19999("Page_CNIdentity_code", "page_survival_time", argsMap)
    }

    private fun generateEntranceArgs(): HashMap<String, String> {
        val args = HashMap<String, String>()
        args["entrance"] = entrance
        return args
    }

    private fun goRealNameAuth() {
        Router.from(activity).toUri("guoguo://go/real_name_identity_operation?scene=identity_code")
    }

    private fun identityVerify() {
        getSafeViewModel().queryVerifyToken(this)
    }

    /**
     * isGoToVerify is set before either route leaves the sheet. Users who need real-name auth are
     * sent to the real-name page; all others get a verify-token request, whose result arrives in
     * onSuccess, which then calls startVerify.
     */
    private fun goIdentityVerify() {
        this.isGoToVerify = true
        if (getSafeViewModel().needRealNameAuth()) {
            goRealNameAuth()
        } else {
            identityVerify()
        }
    }

    /**
     * Dispatches on the clicked view id. iv_user_name_icon has no branch here because setTipsAlert
     * installs its own listener when the icon is shown.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when {
                R.id.mCloseConstraintLayout == id -> dismiss()
                R.id.btn_start_identity_code == id -> {
                    StatisticsTracker.ctrlClick("Page_CNIdentity_code", "start_verify_click", generateEntranceArgs())
                    goIdentityVerify()
                }
                R.id.iv_identity_code == id -> {
                    clickIdentityEvent(true)
                    showHorizontalIdentityCode()
                }

                // A tap on the root opens the horizontal code only when the QR view is not visible
                // and the barcode is visible and clickable. The barcode becomes clickable only for
                // a certificated result.
                R.id.identity_root == id -> if (iv_identity_code_qr?.visibility != View.VISIBLE && iv_identity_code != null && iv_identity_code!!.isClickable && this.iv_identity_code?.visibility == View.VISIBLE) {
                    clickIdentityEvent(true)
                    showHorizontalIdentityCode()
                }

                // Re-querying lets the identity observer hide layout_error once a result arrives.
                R.id.btn_retry == id -> {
                    getSafeViewModel().queryIdentityCode()
                }

                R.id.iv_identity_code_qr == id -> {
                    // Blocks repeat taps until the QR popup calls onChangeQrExpendedStutas, which
                    // makes the view clickable again.
                    this.iv_identity_code_qr?.isClickable = false
                    getSafeViewModel().queryIdentityCode()
                    // The popup is created once and reused on later taps; a fresh query is sent
                    // first so the code shown next is current.
                    if (identityCodeQrLargeShowPop == null) {
                        identityCodeQrLargeShowPop = IdentityCodeQrLargeShowPop(activity as Activity)
                    }
                    identityCodeQrLargeShowPop?.setOnHorIdentityQrClickListener(this@CodePickRelationBottomSheet)
                    bmQrForPop?.apply {
                        identityCodeQrLargeShowPop!!.showIdentityCode(fullNameForPop, identityStatusForPop, resForPop, showRightForPop, this)
                    }
                    identityCodeQrLargeShowPop?.showAtLocation(conParent, Gravity.CENTER, 0, 0)
                }

                // Starts verification only for beans that are Xn-certificated or not certificated;
                // for fully certificated users this row is disabled by setTipStatus(false, ...).
                R.id.ll_identity_status == id -> {
                    val identityBean = getSafeViewModel().getIdentityLiveData().value
                    StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "mini_start_verify_click")
                    if (null != identityBean && (identityBean.isXnCertificated() || !identityBean.isCertificated())) {
                        goIdentityVerify()
                    }
                }
            }
        }
    }

    /**
     * Each lookup is null-safe, so a missing id leaves its field null and the later ?. calls skip
     * it.
     */
    private fun initView(rootView: View?) {
        tvTitle = rootView?.findViewById(R.id.tvTitle)
        tv_user_name = rootView?.findViewById(R.id.tv_user_name)
        ll_identity_status_qr = rootView?.findViewById(R.id.ll_identity_status_qr)
        tv_tips = rootView?.findViewById(R.id.tv_tips)
        tv_identity_text_code = rootView?.findViewById(R.id.tv_identity_text_code)
        conParent = rootView?.findViewById(R.id.conParent)
        layout_error = rootView?.findViewById(R.id.layout_error)
        ll_identity_status = rootView?.findViewById(R.id.ll_identity_status)
        mCloseConstraintLayout = rootView?.findViewById(R.id.mCloseConstraintLayout)
        identity_root = rootView?.findViewById(R.id.identity_root)
        iv_identity_code = rootView?.findViewById(R.id.iv_identity_code)
        btn_retry = rootView?.findViewById(R.id.btn_retry)
        btn_start_identity_code = rootView?.findViewById(R.id.btn_start_identity_code)
        iv_identity_code_qr = rootView?.findViewById(R.id.iv_identity_code_qr)
        iv_user_name_icon = rootView?.findViewById(R.id.iv_user_name_icon)


        mCloseConstraintLayout?.setOnClickListener(this)
        identity_root?.setOnClickListener(this)
        iv_identity_code?.setOnClickListener(this)
        btn_retry?.setOnClickListener(this)
        iv_user_name_icon?.setOnClickListener(this)
        btn_start_identity_code?.setOnClickListener(this)
        iv_identity_code?.setOnClickListener(this)
        iv_identity_code_qr?.setOnClickListener(this)
        // The status bar height is read from the tint manager config of the host activity.
        val tintManager = SystemBarTintManager(activity as Activity?)
        val statusBarConfig = tintManager.config
        statusBarHeight = statusBarConfig.statusBarHeight
        tvTitle?.setText(IdentityNameUtil.getCurrentName())
    }

    /**
     * An empty name becomes a label built from the last four digits of the login phone. For
     * example, "13800001234" gives index 7 and "1234". A phone shorter than four characters makes
     * the index negative, so substring throws and the catch falls back to the default name. An
     * empty phone also uses the default name. The result is copied to fullNameForPop for the
     * popups.
     */
    private fun setShowName(nameArg: String = "") {
        var name = nameArg
        val phone = RuntimeUtils.getInstance().getLoginPhone()
        MilavanLog.d(TAG, "current phone :$phone")
        if (TextUtils.isEmpty(name)) {
            val currentPhone = RuntimeUtils.getInstance().getLoginPhone()
            if (!TextUtils.isEmpty(currentPhone)) {
                try {
                    val index = currentPhone.length - 4
                    val phoneEndStr = currentPhone.substring(index, currentPhone.length)
                    name = "尾号" + phoneEndStr + "的用户"
                } catch (throwable: Exception) {
                    TryCatchExceptionHandler.process(throwable,
                            "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet",
                            "",
                            "setShowName",
                            0)
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "parse_phone_number_error",
                            throwable, HashMap())
                    name = String.format(getString(R.string.identity_default_name), IdentityNameUtil.getCurrentName())
                }
            } else {
                name = String.format(getString(R.string.identity_default_name), IdentityNameUtil.getCurrentName())
            }
        }
        tv_user_name?.setText(name)
        fullNameForPop = name
    }


    /**
     * Returns early when the activity is gone, because resources and getString need an attached
     * context.
     */
    private fun showIdentityUnAuthorize(identityBean: IdentityBean) {
        if (activity == null || activity!!.isFinishing || activity == null || activity!!.isDestroyed) {
            return
        }
        ll_identity_status?.setOnClickListener(this)
        iv_identity_code_qr?.visibility = View.GONE
        setShowName("")

        // The barcode is made unclickable, so neither the image nor the root can open the large
        // popup while the user is not certificated.
        iv_identity_code?.isClickable = false
        tv_tips?.visibility = View.INVISIBLE
        // The status row is enabled and shows the go-verify arrow; its listener, set above, routes
        // taps to goIdentityVerify.
        setTipStatus(true, resources.getString(R.string.identity_not_cer_status), R.drawable.ic_cn_error_24, true)
        btn_start_identity_code?.visibility = View.VISIBLE
        StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "start_verify_display")

        //绘制条形码
        generateBarCode(NO_CERTIFICATED_STR, .05f, identityBean.certificated)
        recordIdentityCodeInfo(identityBean)
    }

    /**
     * The barcode is drawn on the IO dispatcher, with this fragment passed to drawBarCodeAsync.
     * The launched job is not kept in a field, so onDestroy does not cancel it.
     */
    private fun generateBarCode(identityCode: String, alpha: Float = 1f, certificated: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            drawBarCodeAsync(this@CodePickRelationBottomSheet, identityCode, alpha)
        }
    }


    /**
     * Every field is sent as a string; bizType is added only when it is non-null. An exception is
     * logged and reported, never rethrown, so rendering continues.
     */
    private fun recordIdentityCodeInfo(info: IdentityBean) {
        try {
            MilavanLog.i(TAG, "record identity info: certificated=" + info.certificated + ", isOffLine=" + info.isOffLine + ", codeType=" + info.codeType)
            val args = HashMap<String, String>()
            args["isOffLine"] = info.isOffLine
            args["certificated"] = info.certificated.toString()
            args["userIndex"] = info.userIndex.toString()
            args["totpTokenDigits"] = info.totpTokenDigits.toString()
            args["identityOfflineCodeTotpPeriod"] = info.identityOfflineCodeTotpPeriod.toString()
            args["codeType"] = info.codeType.toString()
            args["expireTime"] = info.expireTime.toString()
            args["identityCode"] = info.identityCode.toString()

            val bizType = info.bizType;
            bizType?.let {
                args.put("bizType", it.toString())
            }
            StatisticsTracker.sendEvent19999("Page_CNIdentity_code", "identity_code_info", args)
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e,
                    "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet",
                    "",
                    "recordIdentityCodeInfo",
                    0)
            MilavanLog.e(TAG, "record info error:" + e.message)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "recordIdentityCodeInfo",
                    e, HashMap())
        }

    }

    /**
     * showRight defaults to false, so callers that omit it hide the go-verify arrow.
     */
    private fun setTipStatus(enabled: Boolean, str: String, res: Int, showRight: Boolean = false) {
        normalTip(enabled, str, res, showRight)
    }


    /**
     * The main row and the QR row get the same text, icon and enabled state, but only the main row
     * has the go-verify arrow. Every call with showRight true sends mini_start_verify_show again.
     */
    private fun normalTip(enabled: Boolean, str: String, res: Int, showRight: Boolean) {
        ll_identity_status?.visibility = View.VISIBLE
        ll_identity_status_qr?.visibility = View.VISIBLE
        ll_identity_status?.setEnabled(enabled)
        ll_identity_status_qr?.setEnabled(enabled)
        ll_identity_status?.findViewById<TextView>(R.id.tv_identity_status)?.setText(str)
        ll_identity_status_qr?.findViewById<TextView>(R.id.tv_identity_status)?.setText(str)
        ll_identity_status?.findViewById<ImageView>(R.id.iv_identity_status)?.setImageResource(res)
        ll_identity_status_qr?.findViewById<ImageView>(R.id.iv_identity_status)?.setImageResource(res)
        if (showRight) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "mini_start_verify_show")
            ll_identity_status?.findViewById<ImageView>(R.id.iv_go_verify)?.visibility = View.VISIBLE
        } else {
            ll_identity_status?.findViewById<ImageView>(R.id.iv_go_verify)?.visibility = View.GONE
        }
        // Saved so that the large popups show the same status as the sheet.
        identityStatusForPop = str
        resForPop = res
        isEnabledForPop = enabled
        showRightForPop = showRight
    }

    /**
     * Only a non-empty msg produces output: it is shown as a toast on the UI thread, so this
     * method is safe to call from callbacks on background threads.
     */
    internal fun handProcess(show: Boolean, msg: String = "") {
        UIThreadUtil.runOnUiThread {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(activity, msg, 1)
            }
        }
    }

    /**
     * type is "1" when exChange is true and "2" otherwise.
     */
    private fun clickIdentityEvent(exChange: Boolean) {
        val args = HashMap<String, String>()
        args["type"] = if (exChange) "1" else "2"
        StatisticsTracker.ctrlClick("Page_CNIdentity_code", "identity_click", args)
    }


    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so every later call
     * returns the same instance.
     */
    private fun getSafeViewModel(): IdentityViewModel {
        if (!this::mIdentityViewModel.isInitialized) {
            mIdentityViewModel = ViewModelProviders.of(this).get(IdentityViewModel::class.java)
        }
        return mIdentityViewModel
    }

    /**
     * False when the activity is null, destroyed or finishing.
     */
    private fun activityIsAlive(): Boolean = !(null == activity || activity!!.isDestroyed || activity != null && activity!!.isFinishing)

    /**
     * Cancels any pending automatic switch and re-queries so the popup can show a current code.
     * The popup is created once, and its content is set only when bmForPop is present. Any
     * exception is logged and reported instead of being thrown to the click handler.
     */
    private fun showHorizontalIdentityCode() {
        try {
            if (!activityIsAlive()) {
                return
            }
            changeToHorizontalJob?.cancel()
            getSafeViewModel().queryIdentityCode()
            isExpended = true
            autoChangeToHorizontal = true
            if (null == identityCodeLargeShowPop) {
                identityCodeLargeShowPop = IdentityCodeLargeShowPop(activity as Activity)
            }
            bmForPop?.let {
                identityCodeLargeShowPop!!.showIdentity(fullNameForPop, identityStatusForPop, resForPop, showRightForPop, it, identityCodeForPop)
            }
            identityCodeLargeShowPop?.setOnHorIdentityClickListener(this)
            identityCodeLargeShowPop?.showAtLocation(conParent, Gravity.TOP, 0, 0)
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e,
                    "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet",
                    "",
                    "showHorizontalIdentityCode",
                    0)
            MilavanLog.e(TAG, "showHorizontalIdentityCode error :" + e.message)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "showHorizontalIdentityCode",
                    e, HashMap())
        }
    }

    /**
     * hashMap type is "1" for certificated users and "2" otherwise. For certificated users,
     * isOffLine is "1" when the server sent no code, meaning it is generated locally, and
     * generateTime is the number of milliseconds since enterTime.
     */
    private fun pageDisplayEvent(identityBean: IdentityBean) {
        if (hasDisplay) {
            return
        }
        hasDisplay = true
        val hashMap = HashMap<String, String>()
        // Also updates the entrance field that generateEntranceArgs and showQrCode read later.
        entrance = arguments?.getString("entrance")
                ?: entrance
        val stationId = arguments?.getString("stationId") ?: ""
        hashMap["entrance"] = entrance
        hashMap["stationId"] = stationId

        ServiceLocator.instance.getLog2().i(TAG, "pageDisplayEvent: entrance=${entrance}, stationId=${stationId}")
        hashMap["type"] = if (identityBean.certificated) "1" else "2"
        if (identityBean.certificated) {
            hashMap["isOffLine"] = if (StringUtil.isEmpty(identityBean.identityCode)) "1" else "2"
            hashMap["generateTime"] = (System.currentTimeMillis() - enterTime).toString()
        }
        StatisticsTracker.ctrlClickEventWithMap("Page_CNIdentity_code", "page_display", hashMap)
    }


    /**
     * Observes identity results for the lifetime of this fragment. Each non-null bean either
     * renders the code and schedules the next refresh, or falls back to the unauthorized view.
     */
    private fun handleIdentityCode() {
        getSafeViewModel().getIdentityLiveData().observe(this, object : Observer<IdentityBean> {
            override fun onChanged(identityBean: IdentityBean?) {
                try {
                    //处理认证信息
                    handProcess(false)
                    // Hides the name-tip icon first; only the certificated, non-Xn branch can show
                    // it again.
                    setTipsAlert(null)
                    getSafeViewModel().onIdentityCodeReceived()

                    if (null != identityBean) {
                        localIdentityBean = identityBean
                        layout_error?.visibility = View.GONE
                        hasQueryInfo = true
                        pageDisplayEvent(identityBean)
                        localIdentityBean?.lastRefreshTime = DateUtils.format(Date(), "yyyy-MM-dd HH:mm:ss")
                        val nextRefreshDate = Date()
                        // The TOTP period is in seconds, so a period of 30 puts the next refresh
                        // 30000 ms after now.
                        nextRefreshDate.time = System.currentTimeMillis() + identityBean.identityOfflineCodeTotpPeriod * 1000;
                        localIdentityBean?.nextRefreshTime = DateUtils.formatTime(nextRefreshDate, "yyyy-MM-dd HH:mm:ss")
                        // A bean that the service does not count as certificated goes to
                        // showGuideAuthReal, which draws the placeholder barcode.
                        if (IdentityCodeService.getInstance().isCertificated(identityBean)) {
                            iv_identity_code?.isClickable = true
                            if (showQrCode()) {
                                iv_identity_code_qr?.visibility = View.VISIBLE
                                StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "qrcode_display")
                            } else {
                                iv_identity_code_qr?.visibility = View.INVISIBLE
                            }
                            // Xn-certificated users get a code but are treated like unverified
                            // users in the status row: it stays enabled, shows the arrow and leads
                            // to verification.
                            if (identityBean.isXnCertificated()) {
                                setShowName()
                                setTipStatus(true, resources.getString(R.string.identity_not_cer_status), R.drawable.ic_cn_error_24, true)
                                ll_identity_status?.setOnClickListener(this@CodePickRelationBottomSheet)
                            } else {
                                val name = if (StringUtil.isEmpty(identityBean.fullname)) "" else identityBean.fullname
                                if (activity is IdentityCodeActivity) {
                                    (activity as IdentityCodeActivity).resetAbleScreen()
                                }
                                setShowName(name)
                                setTipStatus(false, resources.getString(R.string.identity_status), R.drawable.ic_cnidentity_success_24, false)
                                setTipsAlert(identityBean)
                            }

                            //返回的是身份证码
                            val identity = if (!StringUtil.isEmpty(identityBean.identityCode)) {
                                identityBean.identityCode
                            } else {
                                IdentityCodeService.getInstance().generateCode(identityBean.userIndex,
                                        identityBean.identityOfflineCodeTotpPeriod, identityBean.finalKeyStr, identityBean.totpTokenDigits, identityBean.codeType).toString()
                            }
                            // isOffLine has to be computed before identityCode is overwritten
                            // below. After that overwrite, a locally generated code would always
                            // produce "2".
                            identityBean.isOffLine = if (StringUtil.isEmpty(identityBean.identityCode)) "1" else "2";
                            if (activity is IdentityCodeActivity && !StringUtil.isEmpty(identity)) {
                                (activity as IdentityCodeActivity).resetAbleScreen()
                            }
                            identityBean.identityCode = identity
                            //记录下码
                            recordIdentityCodeInfo(identityBean)
                            tv_identity_text_code?.setText(identity)
                            identityCodeForPop = identity

                            // Each result schedules the next query after its period, and that
                            // query's result schedules the one after. A null period stops the
                            // cycle.
                            identityBean.identityOfflineCodeTotpPeriod?.apply {
                                //定时刷新
                                delayRefresh(this)
                            }

                            //绘制条形码
                            generateBarCode(identity, 1f, identityBean.certificated)
                            if (null != btn_start_identity_code) {
                                btn_start_identity_code!!.visibility = View.GONE
                            }
                            tv_tips?.visibility = View.VISIBLE
                        } else {
                            // Handles non-certificated beans.
                            showGuideAuthReal()
                        }
                    }
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(e,
                            "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet\$handleIdentityCode\$1",
                            "",
                            "onChanged",
                            0)
                    MilavanLog.e(TAG, "current get identity error " + e.message)
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "handleIdentityCode",
                            e, HashMap())
                    // The fallback needs localIdentityBean; if the exception happens before a bean
                    // is stored, nothing more is shown.
                    showGuideAuthReal()
                }

            }
        })
    }

    /**
     * Does nothing until a bean has been stored by the identity observer.
     */
    private fun showGuideAuthReal() {
        localIdentityBean?.let {
            showIdentityUnAuthorize(it)
        }
    }

    /**
     * Shows the icon only when the bean has msgInfo and isDowngradeToMobile is true; a null bean
     * hides it. The listener opens a dialog with the alert title and content and a single confirm
     * button. The exposure event fires every time the icon is shown.
     */
    private fun setTipsAlert(bean: IdentityBean?) {
        if (iv_user_name_icon == null) {
            return
        }

        val alertInfo = bean?.msgInfo
        val isShowDalliance = bean?.isDowngradeToMobile ?: false
        if (alertInfo != null && isShowDalliance) {
            iv_user_name_icon?.visibility = View.VISIBLE
            iv_user_name_icon?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    TextDialogBuilder(context)
                            .withTitle(alertInfo.title)
                            .withContent(alertInfo.content)
                            .setMainButton("好的", DialogButtonClickListener { })
                            .buildDialog()
                            .show()
                    StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "name_tips_click")
                }
            })
            StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "name_tips_exposure")
        } else {
            iv_user_name_icon?.visibility = View.GONE
        }
    }

    /**
     * Cancels any earlier pending refresh so that only one is waiting, then queries after
     * refreshPeriod seconds; for example, 60 gives a delay of 60000 ms. A cancel during the delay
     * raises CancellationException, which this catch also logs.
     */
    private fun delayRefresh(refreshPeriod: Long) {
        refreshJob?.apply {
            if (this.isActive) {
                this.cancel()
            }
        }

        refreshJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                MilavanLog.d(TAG, "refresh after $refreshPeriod second")
                delay(refreshPeriod * 1000)
                getSafeViewModel().queryIdentityCode()
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(e,
                        "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet\$delayRefresh\$2",
                        "",
                        "invokeSuspend",
                        0)
                MilavanLog.e(TAG, "interval refresh identity job error:" + e.message)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        normalOnResume()
    }

    /**
     * Stops a pending switch to the horizontal popup when the sheet leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        changeToHorizontalJob?.cancel()
    }

    /**
     * True when the entrance ends with "_dc" in any letter case, such as "home_DC", or when the
     * current edition is "HOMETOWN".
     */
    private fun showQrCode(): Boolean {
        if (entrance.endsWith("_dc", true))
            return true
        if (SharedPreUtils.getInstance().getCurrentEditionVersion() == "HOMETOWN")
            return true
        return false
    }

    /**
     * The per-user key for the local agreement flag is the MD5 of the Milavan user id. Failing to
     * get the user shows a toast and closes the sheet.
     */
    private fun getSpKey(): String {
        if (RuntimeUtils.isLogin()) {
            val userId = LoginUserInfoUtils.getInstance().getCNUserId()
            if (StringUtil.isEmpty(userId)) {
                ToastUtil.show(activity, "获取用户信息失败,请重试")
                dismiss()
            }
            return MD5Util.md5(userId)
        } else {
            ToastUtil.show(activity, "获取用户信息失败,请重试")
            dismiss()
            return ""
        }

    }

    /**
     * The flag is stored before the event is posted, so receivers that read it see true.
     */
    private fun setUserHasAuth() {
        SharedPreUtils.getInstance().saveStorage(getSpKey(), true)
        EventBus.getDefault().post(AuthStatusChangeEvent(true))
    }

    /**
     * Registered first in initData, so a sign result is handled even before the identity observers
     * exist. A success stores the flag and continues with afterAuth(true). A failure shows the
     * last agreement dialog again if there is one; otherwise it continues anyway.
     */
    private fun registerSignStatus() {
        getSafeViewModel().getSignStatusLiveData().observe(this, object : Observer<Boolean> {
            override fun onChanged(isSigned: Boolean?) {
                //1.如果已经签署就刷新页面展示
                //2.提示签署失败重新签署
                authDialog?.dismiss()
                handProcess(false)
                if (null != isSigned && isSigned) {
                    setUserHasAuth()
                    afterAuth(true)
                } else {
                    if (null == memoryDialogInfoDto) {
                        afterAuth(true)
                    } else {
                        showAuthorizationDialog(memoryDialogInfoDto!!)
                    }
                }
            }
        })
    }

    /**
     * A page error shows the error layout only while no identity has been received; later failures
     * keep the last code on screen.
     */
    private fun handlePageError() {
        getSafeViewModel().getPageErrorLiveData().observe(this, object : Observer<String> {
            override fun onChanged(activateStatus: String?) {
                //失败了 就展示服务失败的页面
                handProcess(false)
                if (hasQueryInfo) {
                    return
                }
                layout_error?.visibility = View.VISIBLE
            }
        })
    }

    private fun registerViewModel() {
        handleIdentityCode()
        handlePageError()
    }

    /**
     * The local cache is cleared before the query, so the next result is fetched again rather than
     * reused.
     */
    private fun refreshIdentityCodeInfo() {
        IdentityCodeService.getInstance().clearLocalCache()
        getSafeViewModel().queryIdentityCode()
    }

    /**
     * Runs on every resume and also from afterAuth(true). The listener is installed again on each
     * run, and it shows the bind-phone dialog only when asked to.
     */
    private fun normalOnResume() {
        if (isGoToVerify) {
            isGoToVerify = false
            getSafeViewModel().queryIdentityCode()
        }
        if (needReQueryIdentity) {
            needReQueryIdentity = false
            // Waits getQueryInterval() on the IO dispatcher, then refreshes on the UI thread; this
            // job is not stored in a field.
            GlobalScope.launch(Dispatchers.IO) {
                val queryInverval = getSafeViewModel().getQueryInterval()
                delay(queryInverval)
                UIThreadUtil.runOnUiThread {
                    refreshIdentityCodeInfo()
                }
            }
        }
        getSafeViewModel().setShowDialogListener(object : IdentityViewModel.ShowDialogListener {
            override fun showDialog(showBindPhone: Boolean) {
                if (showBindPhone) {
                    showBindPhoneDialog()
                }
            }
        })
    }

    /**
     * The dialog is built once and reused; on reuse it is dismissed before show so it is not
     * stacked. The main button opens phone input and keeps the sheet, while the minor button and
     * the close action also dismiss the sheet.
     */
    private fun showBindPhoneDialog() {
        if (activity == null || activity!!.isFinishing || activity == null || activity!!.isDestroyed) {
            return
        }
        if (phoneDialog == null) {
            val builder = TextDialogBuilder(activity).withTitle(getString(R.string.mobile_bind_tip)).withContent(getString(R.string.mobile_bind_content))
            builder.setCancelable(false)
            builder.setShowClose(true)
            builder.setMainButton(getString(R.string.go_bind_mobile)) { // 绑定手机号，做跳转操作
                val dto = PhoneInputDTO()
                dto.close = "false"
                dto.input_type = "0"
                dto.warn = "false"
                RelationRouter.gotoRelationPhoneInputPage(activity, dto, true)
                phoneDialog?.dismiss()
                isDialogShowing.set(false)
            }
            builder.setMinorButton(getString(R.string.not_bind_now)) {
                isDialogShowing.set(false)
                phoneDialog?.dismiss()
                dismiss()
            }
            builder.setCloseListener(object : GuoguoCommonDialog.GuoguoDialogCloseListener {
                override fun close() {
                    isDialogShowing.set(false)
                    dismiss()
                }
            })
            phoneDialog = builder.buildDialog()
        } else {
            phoneDialog?.dismiss()
        }
        phoneDialog?.show()
        isDialogShowing.set(true)
    }

    /**
     * @param needJudgeOnResume 是否适用于 onResume 生命周期
     * true - 适用  false -不适用  不适用的话直接触发信息展示
     */
    internal fun afterAuth(needJudgeOnResume: Boolean = false) {
        // Observers are attached before the queries so that their results are received.
        registerViewModel()
        // Passing true runs the resume logic immediately, for callers such as the sign observer
        // that run after onResume has already passed.
        if (needJudgeOnResume) {
            normalOnResume()
        }
        getSafeViewModel().queryIdentityCode()
        getSafeViewModel().queryBindPhoneStatus()
        getSafeViewModel().queryPageConfig()
        getSafeViewModel().queryBusinessCount()
    }

    /**
     * If the agreement is signed locally, the agreement is queried and the code is loaded right
     * away. Otherwise the wait time comes from config, defaulting to "1000" ms, and
     * waitForProtocolAgreement runs with it on the IO dispatcher. A non-numeric config value makes
     * toLong throw.
     */
    private fun initData() {
        registerSignStatus()
        //如果有授权就查询身份证码
        if (isLocalIdentityAuthTotal()) {
            queryAgreement()
            afterAuth(false)
        } else {
            val ms = OrangeConfigManager.getInstance().getConfig(IDENTITY_ORANGE_GROUP, "protocol_wait_time", "1000").toLong() //获取授权的时间
            handProcess(true)
            //无授权就查询协议
            queryAgreement()
            protocolGetJob = GlobalScope.launch(Dispatchers.IO) {
                waitForProtocolAgreement(this@CodePickRelationBottomSheet, ms)
            }
        }
    }

    private fun queryAgreement() {
        // Passes the local boolean flag that is stored under the hashed per-user key.
        getSafeViewModel().queryAgreementInfo(getIsAuth())
    }

    /**
     * For user id "123" the key is "123_IdentityID". It holds the int status that
     * isLocalIdentityAuth reads, which is separate from the boolean under getSpKey.
     */
    private fun identityCodeAgreementKey(): String {
        return ServiceLocator.instance.getUser2().getUserId() + "_IdentityID"
    }

    /**
     * 是否同意了身份证码服务协议
     */
    private fun isLocalIdentityAuthTotal(): Boolean {
        // Signed when either the int status under identityCodeAgreementKey or the boolean under
        // getSpKey says so.
        return isLocalIdentityAuth() || getIsAuth()

    }

    private fun isLocalIdentityAuth(): Boolean {
        // The default 0 counts as signed only if SIGNED.code is non-null and equal to 0.
        val result = SharedPreUtils.getInstance().getIntStorage(identityCodeAgreementKey(), 0)
        return null != AgreementAuthStatus.SIGNED.code && result == AgreementAuthStatus.SIGNED.code!!
    }

    /**
     * The dto is saved first so that the sign observer can show the dialog again after a failed
     * sign. Nothing is shown when agreementList is empty.
     */
    private fun showAuthorizationDialog(dialogInfo: IdentityAgreementShowInfoDto) {
        memoryDialogInfoDto = dialogInfo
        UIThreadUtil.runOnUiThread {
            if (dialogInfo.agreementList.isNotEmpty()) {
                authDialog?.dismiss()
                val agreementDialog = AgreementDialogBuilder(context)
                agreementDialog.withTitle(dialogInfo.title ?: "授权申请")
                agreementDialog.withContent(dialogInfo.content)
                agreementDialog.setShowClose(true)
                agreementDialog.setCancelable(false)
                agreementDialog.withGravity(Gravity.START)
                // For titles "A" and "B" the text becomes "阅读并同意A、B". The three lists below keep
                // the same order as agreementList, so each title matches its link and code.
                val showText = "阅读并同意" + dialogInfo.agreementList.joinToString("、", transform = { item -> item.agreementShowTitle })
                val hyperTexts = dialogInfo.agreementList.map { info -> info.agreementShowTitle }
                val hyperUrls = dialogInfo.agreementList.map { info -> info.link }
                val hyperCodes = dialogInfo.agreementList.map { info -> info.code }

                agreementDialog.setAgreementText(showText, hyperTexts.toTypedArray(), hyperUrls.toTypedArray())
                agreementDialog.setMainButton("同意", false, object : DialogButtonClickListener {
                    override fun click() {
                        StatisticsTracker.ctrlClickOn("Page_CNIdentity_code", "authorization_agree_click")
                        // Without the checkbox ticked, the dialog stays open and a toast asks the
                        // user to tick it.
                        if (!agreementDialog.checkBoxStatus) {
                            ToastUtil.show(context, "请先勾选授权协议哦")
                            return
                        }
                        handProcess(true)
                        // The result arrives through the sign-status observer, which dismisses
                        // authDialog.
                        getSafeViewModel().signAgreements(hyperCodes)
                    }
                })
                agreementDialog.setMinorButton("不同意") {
                    StatisticsTracker.ctrlClickOn("Page_CNIdentity_code", "authorization_disagree_click")
                    dismiss()
                }
                agreementDialog.setCloseListener(object : GuoguoCommonDialog.GuoguoDialogCloseListener {
                    override fun close() {
                        // Closing the dialog dismisses the sheet only while the agreement is still
                        // unsigned.
                        if (!getIsAuth()) {
                            dismiss()
                        }
                    }
                })
                authDialog = agreementDialog.buildDialog()
                authDialog?.show()
                StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "show_authorization")
            }
        }
    }


    /**
     * Any exception, including one from getSpKey, is reported and treated as unsigned.
     */
    private fun getIsAuth(): Boolean {
        try {
            return SharedPreUtils.getInstance().getBooleanStorage(getSpKey(), false)
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e,
                    "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet",
                    "",
                    "getIsAuth",
                    0)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "getIsAuth",
                    e, HashMap())
            return false
        }
    }

    /**
     * Only VerifyTokenData is handled; other result types are ignored. startVerify is posted to
     * the UI thread.
     */
    override fun onSuccess(code: Int, originResult: MtopResponse?, getResult: BaseOutDo?, reqSourceKey: Any?) {
        if (null != getResult && getResult is VerifyTokenData) {
            val verifyToken = getResult.data.model.verifyToken
            UIThreadUtil.runOnUiThread { startVerify(verifyToken) }
        }
    }

    override fun onError(code: Int, originResult: MtopResponse?, reqSourceKey: Any?) {
        handProcess(false, "请求失败请重试")
    }

    /**
     * success is "1" only for AUDIT_PASS and "2" for every other result. A pass shows a toast and
     * refreshes with the cache cleared; every other case, including a null result, shows the
     * failure toast.
     */
    internal fun startVerify(token: String) {
        RPManager.getInstance()
        com.alibaba.security.realidentity.c.a(activity, token, object : com.alibaba.security.realidentity.b {
            override fun onFinish(result: RPResult?, code: String?, msg: String?) {
                if (null != result) {
                    MilavanLog.i(TAG, "return verify result " + result.message)
                    //上报实名的情况
                    val args = HashMap<String, String>()
                    args["success"] = if (result == RPResult.AUDIT_PASS) "1" else "2"
                    args["code"] = result.toString()
                    StatisticsTracker.sendEvent19999("Page_CNIdentity_code", "rp_verify_result", args)
                    when (result) {
                        RPResult.AUDIT_PASS -> {
                            UIThreadUtil.runOnUiThread {
                                ToastUtil.show(activity, "认证成功,自动刷新" + IdentityNameUtil.getCurrentName())
                            }
                            refreshIdentityCodeInfo()
                        }
                        else -> UIThreadUtil.runOnUiThread {
                            ToastUtil.show(activity, "认证失败，请重试")
                        }
                    }
                } else {
                    UIThreadUtil.runOnUiThread { ToastUtil.show(activity, "认证失败，请重试") }
                }
            }
        })
    }


    companion object {
        private val TAG = "CodePickRelationBottomSheet"

        /**
         * Returns null when the activity is not a FragmentActivity or is destroyed or finishing.
         * If show throws, the instance is still returned, though it is not shown.
         */
        fun showSheet(activity: Activity, bundle: Bundle): CodePickRelationBottomSheet? {
            var bottomSheet: CodePickRelationBottomSheet? = null
            if (activity is FragmentActivity && !activity.isDestroyed && !activity.isFinishing) {
                bottomSheet = CodePickRelationBottomSheet()
                try {
                    bottomSheet.arguments = bundle
                    bottomSheet.show(activity.supportFragmentManager, TAG)
                } catch (throwable: Throwable) {
                    TryCatchExceptionHandler.process(throwable,
                            "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet\$Companion",
                            "",
                            "showDialog",
                            0)
                    ServiceLocator.instance.getLog2().w(TAG, "show error!")
                }
            } else {
                ServiceLocator.instance.getLog2().w(TAG, "show error!")
            }
            return bottomSheet
        }
    }

    /**
     * Called by the horizontal popup to report its expanded state.
     */
    override fun onChangeExpendedStutas(isExpend: Boolean) {
        this.isExpended = isExpend
    }

    /**
     * Called by the QR popup; it makes the QR view clickable again after the tap handler disabled
     * it.
     */
    override fun onChangeQrExpendedStutas() {
        iv_identity_code_qr?.apply {
            iv_identity_code_qr?.isClickable = true
        }
    }

    /**
     * dismissAllowingStateLoss avoids the state-loss exception when dismissing after
     * onSaveInstanceState; any other throwable is logged.
     */
    override fun dismiss() {
        try {
            dismissAllowingStateLoss()
        } catch (throwable: Throwable) {
            TryCatchExceptionHandler.process(throwable,
                    "com/milavan/wireless/identity_code/view/CodePickRelationBottomSheet",
                    "",
                    "dismiss",
                    0)
            ServiceLocator.instance.getLog2().w(TAG, "dismiss error")
        }
    }
}
