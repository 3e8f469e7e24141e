/*
 * Shows the signed-in user's identity code as a bar code, plus a QR code for some entrances, and
 * keeps it fresh while the page is open. Entry is gated by a per-user flag in SharedPreUtils.
 * Without the flag, initData races an AdEngine lookup, its failure callback and a 3-second timer,
 * and whichever finishes first either grants access or shows the authorization dialog. afterAuth
 * then attaches the IdentityViewModel LiveData observers and starts the loads. The identity
 * observer renders the code, re-arms a reload after the TOTP period and sends bitmap encoding to a
 * background coroutine. The extension functions at the end put bitmaps on the views and hold the
 * delayed switch to a rotated landscape overlay.
 */
package com.milavan.wireless.identity_code.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.Keep
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.security.rp.RPSDK
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
import com.milavan.commonlibrary.navigation.SystemBarTintManager
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.event.AuthStatusChangeEvent
import com.milavan.wireless.components.imageloader.ImageLoaderSupport
import com.milavan.wireless.components.rpverify.RPManager
import com.milavan.wireless.components.statistics.MilavanStatistics
import com.milavan.wireless.feedback.CommonFeedbackManager
import com.milavan.wireless.feedbackV2.FeedbackInlineCache as FeedbackInlineCacheDO
import com.milavan.wireless.feedbackV2.FeedbackV2DataMgr
import com.milavan.wireless.feedbackV2.base.IPageFinishListener
import com.milavan.wireless.feedbackV2.component.satisfaction.SatisfactionViewForIdentifyCode
import com.milavan.wireless.feedbackV2.entity.QuestionResult
import com.milavan.wireless.identity_code.adapter.IdentityPageMarketAdapter
import com.milavan.wireless.identity_code.adapter.decoration.IdentityMarketDecoration
import com.milavan.wireless.identity_code.adapter.decoration.RecommendFriendListAdapter
import com.milavan.wireless.identity_code.entity.IdentityBean
import com.milavan.wireless.identity_code.entity.IdentityCodeMoreActionBean
import com.milavan.wireless.identity_code.entity.PickUpMoneyAdInfo
import com.milavan.wireless.identity_code.entity.RecommendFriendData
import com.milavan.wireless.identity_code.entity.UserMatchBean
import com.milavan.wireless.identity_code.entity.VerifyTokenData
import com.milavan.wireless.identity_code.entity.VerifyTokenResult
import com.milavan.wireless.identity_code.listener.OnRequestResultListener
import com.milavan.wireless.identity_code.mvvm.IdentityViewModel
import com.milavan.wireless.identity_code.service.IdentityCodeService
import com.milavan.wireless.identity_code.view.IdentityMoreActionPop
import com.milavan.wireless.mvp.activities.base.BaseFragment
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.uikit.view.textview.RadiusTextView
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.DateUtils
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.cdss.comon.MD5Util
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.taobao.orange.OrangeConfig
import com.taobao.tao.remotebusiness.IRemoteListener
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/**
 * One object serves several callback roles: onClick(View) handles taps on page views, and
 * onClick(position, index, priority) handles the market and feedback list. onPageFinish takes the
 * feedback questionnaire result, and onSuccess/onError receive the verify-token request started by
 * identityVerify.
 */
class IdentityCodeFragment : BaseFragment(), View.OnClickListener,
    IPageFinishListener, IdentityPageMarketAdapter.OnItemClickListener, IRemoteListener {

    /**
     * Internal rather than private so the top-level extension functions below can log under the
     * same tag.
     */
    internal val TAG = "IdentityCodeFragment"

    /**
     * The `!!` throws if called before onCreateView has returned or after the view is destroyed,
     * so callbacks that may arrive late read `view?` instead.
     */
    private fun requireView(): View = view!!

    /**
     * Built in initView; the EventBus handler for feedback caches and the feedback close button
     * both assume initView has already run.
     */
    private lateinit var feedbackHelper: FeedbackSatisfactionHelper

    /**
     * The single pending timed reload of the identity; delayRefresh cancels the previous one so at
     * most one timer is alive.
     */
    private var refreshJob: Job? = null

    /**
     * Assigned only through getSafeViewModel. handlePickupMoneyView reads this field directly,
     * which works because initView calls getSafeViewModel before any observer is registered.
     */
    lateinit var mIdentityViewModel: IdentityViewModel

    /**
     * Bind-phone dialog, built on the first showBindPhoneDialog call and reused afterwards.
     */
    private var dialog: IGuoguoDialog? = null

    /**
     * Set true while the bind-phone dialog is up; autoHorizontalBody reads it to postpone the
     * automatic landscape switch instead of covering the dialog.
     */
    internal val isDialogShowing = AtomicBoolean(false)

    private var rootView: View? = null

    /**
     * Set by startVerify; normalOnResume consumes it once to reload the identity after the user
     * comes back from verification.
     */
    private var isGoToVerify = false

    /**
     * Endless polling loop started by getPickUpMoneyInterval; cancelled in onDestroy.
     */
    private var pickUpMoneyScopeJob: Job? = null

    /**
     * Last banner shown. It is used to skip re-emissions equal to it and to report the click on
     * the banner.
     */
    private var lastPickupInfo: PickUpMoneyAdInfo? = null

    private lateinit var recommendFriendListAdapter: RecommendFriendListAdapter

    /**
     * Created on the first tap on the more button and reused, with fresh data passed in on every
     * tap.
     */
    private var identityMoreActionPop: IdentityMoreActionPop? = null

    /**
     * Stays null until moreActionsLiveData emits; until then a tap on the more button only clears
     * the tip.
     */
    private var actionList: ArrayList<IdentityCodeMoreActionBean>? = null

    /**
     * Fade-in of the large QR overlay; kept so closing the overlay or destroying the page can
     * cancel it.
     */
    private var alphaAnimation: AlphaAnimation? = null
    /**
     * True while the landscape overlay is visible; it decides which recommend-friend statistic is
     * sent and stops autoHorizontalBody from opening the overlay twice.
     */
    var isExpended = false
    lateinit var marketAdapter: IdentityPageMarketAdapter
    /**
     * Last non-null identity emission, stamped with local refresh times; only the debug info
     * button reads it back.
     */
    private var localIdentityBean: IdentityBean? = null
    /**
     * Fixed content encoded when the user is not certificated; generateBarCode draws it at 0.05
     * alpha so it is barely visible.
     */
    private val NO_CERTIFICATED_STR = "CS10604444321884493B"

    /**
     * Computed in onCreate from the screen metrics. Example: width 1080 px at density 3 gives
     * START_STATUS_WIDTH 1080 - 2*48 = 984 and START_STATUS_HEIGHT 300; height 2340 plus a 72 px
     * status bar gives END_STATUS_WIDTH 2412*0.86 = 2074 and END_STATUS_HEIGHT 1080*0.44267 = 478.
     */
    var START_STATUS_WIDTH = 0
    var END_STATUS_WIDTH = 0
    var END_STATUS_HEIGHT = 0
    var START_STATUS_HEIGHT = 0

    // The code pictures: the bar code of the page, its QR code and the landscape bar code.
    internal val mBarcodeStart: ImageView? get() = view?.findViewById(R.id.iv_identity_code)
    /**
     * Each access looks the view up again, so these return null once the fragment's view is gone
     * instead of holding a stale reference.
     */
    internal val mQRCode: ImageView? get() = view?.findViewById(R.id.iv_identity_code_qr)
    internal val mBarcodeEnd: ImageView? get() = view?.findViewById(R.id.iv_identity_code_hor)
    // A certificated code is drawn fully opaque.
    internal val CERTIFICATED_ALPHA = 1.0f

    /**
     * Captured at construction; page_survival_time in onDestroy and generateTime in
     * pageDisplayEvent are both measured from it.
     */
    private var enterTime = System.currentTimeMillis()


    /**
     * Reads arguments and remote config and registers for events; everything touching views waits
     * for onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSpmCntValue(pageSpmCntValue)
        AppUtils.isDebugMode()
        // A true "fullScreen" argument makes the first autoHorizontal call open the landscape
        // overlay at once instead of after the delay.
        arguments?.let {
            autoFullScreen = it.getBoolean("fullScreen")
        }
        // The landscape end size uses the screen height plus the status bar height, because the
        // rotated overlay spans the whole long side.
        val metrics: DisplayMetrics = DensityUtil.getScreenMetrics()
        START_STATUS_WIDTH = metrics.widthPixels - 2* DensityUtil.dp2px(activity,16f)
        START_STATUS_HEIGHT =  DensityUtil.dip2px(activity,100f)
        val sHeight = metrics.heightPixels + DensityUtil.getStatusBarHeight(activity)
        val sWidth = metrics.widthPixels
        MilavanLog.d(TAG, "screen info ${metrics.widthPixels},${metrics.heightPixels}")
        END_STATUS_WIDTH = (sHeight * 0.86).toInt()
        END_STATUS_HEIGHT = (sWidth * 0.44267f).toInt()
        MilavanLog.d(TAG, "end status $END_STATUS_HEIGHT,$END_STATUS_WIDTH")
        // defaultChangeToHorizontal already holds 10000 from its initializer here, so that value
        // is the fallback string when the config key is absent; 0 disables the automatic switch.
        defaultChangeToHorizontal = OrangeConfig.getInstance()
            .getConfig("common", "change_to_horizontal_delay_time_mills", defaultChangeToHorizontal.toString()).toLong()
        // Defaults to "true" when the key is missing; the elvis only applies if getConfig returns
        // null. afterAuth reads this to decide whether to ask for an online code on entry.
        openDefaultOnlineCode = (OrangeConfig.getInstance()
            .getConfig("common", "enter_online_code_open", "true") ?: "false").toBoolean()
        // greenrobot EventBus dispatches to the two onEventMainThread methods by name on the main
        // thread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.identity_code_fragment, container, false)
            .also { rootView = it }
    }

    /**
     * initView must come first: it creates the view model and the adapters that the observers
     * registered from initData write into.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun test(){
        Handler(Looper.getMainLooper()).postDelayed(AccsTestRunnable.instance,2000)
    }

    /**
     * Shown when entrance ends in "_dc" ignoring case, for example "home_DC", or in the "HOMETOWN"
     * edition. entrance is still "unknown" until pageDisplayEvent reads the intent extras, and
     * handleIdentityCode calls pageDisplayEvent before it calls this.
     */
    private fun showQrCode(): Boolean {

        if(entrance.endsWith("_dc",true)){
            return true
        }

        return SharedPreUtils.getInstance().getCurrentEditionVersion() == "HOMETOWN"
    }

    private fun initView() {
        // Called for its side effect, so mIdentityViewModel exists before any observer or the
        // pick-up banner reads it.
        getSafeViewModel()
        recommendFriendListAdapter = RecommendFriendListAdapter()
        recommendFriendListAdapter.setActivityContext(activity)
        requireView().findViewById<RecyclerView>(R.id.recommend_friend_list)?.adapter = recommendFriendListAdapter
        recommendFriendListAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.recommend_friend_list)?.layoutManager =
            LinearLayoutManager(context)
        // The helper gets both the container view and the satisfaction view nested inside it.
        feedbackHelper =
                FeedbackSatisfactionHelper(
                    requireView().findViewById(R.id.feedback_identity_satisfaction),
                    requireView().findViewById<View>(R.id.feedback_identity_satisfaction)
                        .findViewById<SatisfactionViewForIdentifyCode>(R.id.layout_feedback_satisfaction)
                )
        feedbackHelper.setPageFinishListener(this)
        feedbackHelper.refresh()
        // Seeds the helper with any cached inline task for "id_code" and then asks for fresh page
        // info; onEventMainThread(FeedbackInlineCacheDO) swaps in any later cache posted for that
        // position.
        feedbackHelper.setInlineCache(FeedbackV2DataMgr.getInstance().getInlineTask("id_code"))
        FeedbackV2DataMgr.getInstance().requestInlinePageInfo("id_code", "")

        requireView().findViewById<View>(R.id.feedback_identity_satisfaction).findViewById<ImageView>(R.id.feedback_close)
            .setOnClickListener(this)
        // The status bar height is stored before handleHorizontalLayout runs, because that method
        // adds it to the overlay width.
        val config = SystemBarTintManager(activity).config
        val contentPadding: Int = config.statusBarHeight
        statusBarHeight = contentPadding
        //设置上外边距
        val lp = requireView().findViewById<RelativeLayout>(R.id.rl_title).layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = contentPadding
        val view = requireView().findViewById<RelativeLayout>(R.id.rl_title)

        view.layoutParams = lp
        requireView().findViewById<RadiusTextView>(R.id.btn_retry).setOnClickListener(this)

        handleHorizontalLayout()
        requireView().findViewById<Button>(R.id.btn_start_identity_code).setOnClickListener(this)

        requireView().findViewById<View>(R.id.layout_pick_market).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        // The two diagnostic buttons only appear in debug builds; their clicks show bean details
        // and clear the authorization flag.
        requireView().findViewById<Button>(R.id.tv_identity_info).visibility = if (AppUtils.isDebugMode) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.tv_identity_info2).visibility = if (AppUtils.isDebugMode) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.tv_identity_info).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.tv_identity_info2).setOnClickListener(this)

        // Market list clicks come back through this fragment's onClick(position, index, priority)
        // via setListener below.
        marketAdapter = IdentityPageMarketAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_market).adapter = marketAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_market).addItemDecoration(IdentityMarketDecoration())
        requireView().findViewById<RecyclerView>(R.id.rv_market).layoutManager = LinearLayoutManager(context)


        marketAdapter.setListener(this)

        requireView().findViewById<ImageView>(R.id.iv_identity_code).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_hor_identity).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_identity_more_action).setOnClickListener(this)

        // qr_large is the full-size QR overlay; tapping it closes it again.
        requireView().findViewById<View>(R.id.qr_large).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_identity_code_qr).setOnClickListener(this)

    }

    private var statusBarHeight = 0

    /**
     * Lays the overlay out in portrait as a landscape-sized box, then turns it 90 degrees around
     * its centre so it covers the screen sideways.
     */
    private fun handleHorizontalLayout() {
        val view = requireView().findViewById<View>(R.id.layout_hor_identity)
        val lp = view.layoutParams
        // Example: a 1080 x 2340 screen with a 72 px status bar gives a 2412 x 1080 box.
        val lWidth = DensityUtil.getScreenMetrics().heightPixels + statusBarHeight
        lp.width = lWidth
        val lHeight = DensityUtil.getScreenMetrics().widthPixels
        lp.height = lHeight
        requireView().findViewById<View>(R.id.layout_hor_identity).layoutParams = lp
        // 旋转90度后需要的偏移量
        val translationOffset = (lWidth - lHeight) / 2f
        // The offset is (2412 - 1080) / 2 = 666. Shifting left and down by 666 moves the box
        // centre from (1206, 540) to (540, 1206), the centre of the portrait screen, so after
        // rotating about the centre the box fills it exactly.
        requireView().findViewById<View>(R.id.layout_hor_identity).translationX = -translationOffset
        //向下平移一高度
        requireView().findViewById<View>(R.id.layout_hor_identity).translationY = translationOffset
        requireView().findViewById<View>(R.id.layout_hor_identity).rotation = 90f

    }

    private var openDefaultOnlineCode = true
    /**
     * Without a stored authorization flag the code waits for one of three racing outcomes; with
     * the flag it goes straight to afterAuth without running normalOnResume, since onResume will
     * do that.
     */
    private fun initData() {
        // The progress mask covers the page until the race is decided; each branch that wins hides
        // it again.
        if (getIsAuth().not()) {
            handProcess(true)
            //如果未授权，先通过广告引擎，判断这个用户是否是老用户，如果是老用户，直接通过，如果不是，显示授权框
            val adRequest = AdRequest()
            // 广告位ID
            adRequest.pit = 867L

            // 业务定义
            adRequest.appName = "GUOGUO"

            // 排斥条件ID集合
            adRequest.condition = ""
            AdEngine
                .getInstance()
                .getAdInfoJsonByPitId(adRequest, object : GetAdInfoJsonListener {
                    override fun notifyAdUpdate(s: String?) {
                        MilavanLog.d(TAG, "get result $s")
                        // authDecided lets only the first of this callback, onFail and the
                        // 3-second timer act; the later ones return without effect.
                        if (!authDecided.compareAndSet(false, true)) return
                        handProcess(false)
                        if (s == null) {
                            showAuthorizationDialog()
                        } else {
                            // A null reply, an empty or unparsable list, or a first item whose
                            // isMatch is not "1" all lead to the authorization dialog.
                            val list = s.let { JSON.parseArray(it, UserMatchBean::class.java) }
                            if (list == null || list.isEmpty()) {
                                showAuthorizationDialog()
                            } else {
                                val matchBean = list[0]
                                // Only a match stores the flag, so later visits skip the check;
                                // the user goes on without seeing the dialog.
                                if (matchBean.isMatch == "1") {
                                    setUserHasAuth()
                                    afterAuth(true)
                                } else {
                                    showAuthorizationDialog()
                                }
                            }
                        }
                        querySuccess = true
                    }

                    override fun onFail(code: Int, subCode: Int, msg: String?) {
                        // On failure the user is let through for this visit, but no flag is
                        // stored, so the next entry runs the check again.
                        if (!authDecided.compareAndSet(false, true)) return
                        handProcess(false)
                        UIThreadUtil.runOnUiThread {
                            //查询不成功的话，且之前未授权，则默认放行
                            querySuccess = true
                            afterAuth(true)
                        }
                        MilavanLog.d(TAG, "get error $msg")
                    }
                })

            //延时到 3s如果不能接受到广告引擎的就默认放行
            oldUserJob = GlobalScope.launch(Dispatchers.IO) {
                delay(3000)
                // The timer runs on the IO dispatcher, so afterAuth is posted to the UI thread;
                // handProcess posts itself.
                if (authDecided.compareAndSet(false, true)) {
                    //查询不成功的话，且之前未授权，则默认放行
                    handProcess(false)
                    UIThreadUtil.runOnUiThread{
                        afterAuth(true)
                    }

                }
            }

            // afterAuth(true) runs later from whichever branch wins.
            return
        }
        afterAuth(false)
    }

    /**
     * needJudgeOnResume is true on the paths where onResume skipped normalOnResume because no flag
     * was stored, so it runs once here.
     */
    private fun afterAuth(needJudgeOnResume: Boolean = false) {
        // Observers are attached before any load starts, so every result reaches the page.
        registerViewModel()
        if (needJudgeOnResume) {
            normalOnResume()
        }
        // The mask shown here is hidden by handPageError, or by setMainBitmap once a code bitmap
        // arrives.
        handProcess(true)
        getSafeViewModel().loadIdentity()
        // Asks for a server-issued code on top of the local load when the remote switch is on;
        // handleIdentityCode prefers a server code when the bean carries one.
        if(openDefaultOnlineCode){
            getSafeViewModel().requestOnlineIdentity()
        }
        getSafeViewModel().loadMarketData()
        getPickUpMoneyInterval()
        getSafeViewModel().loadMoreActions()
        getSafeViewModel().loadFeedbackData()
    }

    /**
     * Polls the pick-up banner every 10 s for the page's lifetime; identical results are dropped
     * by handlePickupMoneyView.
     */
    private fun getPickUpMoneyInterval() {
        pickUpMoneyScopeJob = GlobalScope.launch {
            try {
                while (true) {
                    // The cancel in onDestroy surfaces as a CancellationException from delay,
                    // which is an Exception, so it ends the loop through the catch below and is
                    // logged.
                    getSafeViewModel().loadPickUpMoney()
                    delay(10000)
                }
            } catch (e: Exception) {
                MilavanLog.e(TAG, "get pickup money job failed ${e.message}")
            }
        }
    }

    /**
     * Each observer is bound to this fragment's lifecycle, so LiveData stops delivering once the
     * fragment is destroyed.
     */
    private fun registerViewModel() {
        handleIdentityCode()
        handlePickupMoneyView()
        handleMarketListInfo()
        handlePageError()
        handleMoreAction()
    }


    /**
     * Shown when checkMobileBinding reports an unbound phone. Every exit except the bind button
     * finishes the activity, so the code cannot be used without binding.
     */
    private fun showBindPhoneDialog(){
        // A dialog cannot be attached to a finishing or destroyed activity.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Built once. On later calls the existing dialog is dismissed and shown again, so
            // repeated checks never stack copies.
            if (dialog == null) {
                // 绑定手机提示
                val dialogBuilder = GuoguoTextDialogBuilder(activity)
                dialogBuilder.setTitle(getString(R.string.mobile_bind_tip))
                dialogBuilder.setContent(getString(R.string.mobile_bind_content))
                dialogBuilder.setCancelable(false)
                dialogBuilder.setShowClose(true)
                dialogBuilder.setDefaultMainButton(getString(R.string.go_bind_mobile),
                    object : DialogButtonClickListener {
                        override fun click() {
                            // 绑定
                            Router.from(activity).toUri("guoguo://go/my_binding_page")
                            dialog?.dismiss()
                            isDialogShowing.set(false)
                        }
                    }
                )
                // Declining closes the whole page, not just the dialog.
                dialogBuilder.setDefaultMinorButton(
                    getString(R.string.not_bind_now),
                    object : DialogButtonClickListener {

                        override fun click() {
                            // 不绑定
                            isDialogShowing.set(false)
                            dialog?.dismiss()
                            activity.finish()
                        }
                    }
                )
                dialogBuilder.setCloseListener(object : GuoguoCommonDialog.GuoguoDialogCloseListener {
                        override fun close() {
                            isDialogShowing.set(false)
                            activity.finish()
                        }
                    }
                )

                dialog = dialogBuilder.build()
            }else{
                dialog?.dismiss()
            }
            // isDialogShowing stays true until one of the buttons or close clears it.
            dialog?.show()
            isDialogShowing.set(true)
        }

    }

    /**
     * The more button shows as soon as the action list arrives, even if empty, but the new-feature
     * dot needs a non-empty list.
     */
    private fun handleMoreAction() {
        getSafeViewModel().moreActionsLiveData.observe(this, Observer {
            it?.let {
                requireView().findViewById<ImageView>(R.id.iv_identity_more_action).visibility = View.VISIBLE
                actionList = it
                // The dot is shown on at most 3 visits. A stored count of 2 shows it and saves 3,
                // after which it stays hidden; tapping the more button saves 3 at once.
                if (it.size > 0 && SharedPreUtils.getInstance().getIntStorage("identity_sp_new_feature_tip_count_new", 0) < 3) {
                    requireView().findViewById<ImageView>(R.id.iv_new_feature_tip).visibility = View.VISIBLE
                    SharedPreUtils.getInstance().saveStorage("identity_sp_new_feature_tip_count_new", SharedPreUtils.getInstance().getIntStorage("identity_sp_new_feature_tip_count_new", 0) + 1)
                }
            }
        })
    }

    private fun handleIdentityCode() {
        // Every identity emission, from entry, verification or the periodic reload, re-renders the
        // whole card.
        getSafeViewModel().identityLiveData.observe(this, Observer {
            // Set before the null check, so even a null emission stops handlePageError from
            // showing the error layout later.
            hasQueryInfo = true
            if (it == null) return@Observer
            localIdentityBean = it
            requireView().findViewById<View>(R.id.layout_error).visibility = View.GONE

            // Must run before showQrCode below, because it fills in entrance from the intent.
            pageDisplayEvent(it)

            // Debug-only stamps; the next time is now plus the TOTP period, for example 60 s later
            // for a period of 60.
            localIdentityBean?.lastRefreshTime = DateUtils.format(Date(), "yyyy-MM-dd HH:mm:ss")

            val inrDate = Date()
            inrDate.time = System.currentTimeMillis() + it.identityOfflineCodeTotpPeriod * 1000
            localIdentityBean?.nextRefreshTime = DateUtils.formatTime(inrDate, "yyyy-MM-dd HH:mm:ss")

            // 判断是否有身份信息且是否可用
            val flag = IdentityCodeService.instance.isCertificated(it)

            // Certificated users get a live code; anyone else gets the faint placeholder and the
            // start-verify button.
            if (flag) {
                requireView().findViewById<ImageView>(R.id.iv_identity_code).isClickable = true

                // 处理身份二维码
                if (showQrCode()) {
                    requireView().findViewById<ImageView>(R.id.iv_identity_code_qr).visibility = View.VISIBLE
                    MilavanStatistics.ctrlShow("Page_CNIdentity_code", "qrcode_display")
                }
                else
                    requireView().findViewById<ImageView>(R.id.iv_identity_code_qr).visibility = View.GONE
                // The tip text sits lower when the QR code takes the space beneath it.
                setTextTipPadding(showQrCode())
                // When isXnCertificated() is true the code is still shown, but the name falls back
                // to the phone tail and the status row is enabled with a verify arrow.
                val isNeedRetry = it.isXnCertificated()
                // 显示用户姓名
                if (isNeedRetry) {
                    setShowName()
                    setTipStatus(true, resources.getString(R.string.identity_not_cer_status), R.drawable.icon_identity_error_tip, true)
                    requireView().findViewById<View>(R.id.ll_identity_status).setOnClickListener(this)
                } else {
                    // 显示用户姓名
                    val userName = it.fullname
                    setShowName(userName)
                    setTipStatus( false, resources.getString(R.string.identity_status), R.drawable.iv_identity_status_left, false)
                }

                // 本地生成身份码(即离线条码)
                val identityCode = if(!StringUtil.isEmpty(it.identityCode)){
                    it.identityCode
                }else {
                    // With no server code, the code is derived locally from the TOTP inputs in the
                    // bean, so it changes every period even offline.
                    IdentityCodeService
                        .instance
                        .generateCode(
                            it.userIndex,
                            it.identityOfflineCodeTotpPeriod,
                            it.finalKeyStr,
                            it.totpTokenDigits,
                            it.codeType
                        ).toString()
                }
                // Must be evaluated before the next line overwrites identityCode; afterwards the
                // field is never empty and this would always yield "2".
                it.isOffLine = if(StringUtil.isEmpty(it.identityCode))"1" else "2"//1代表本地,否则在线
                it.identityCode = identityCode
                // 记录信息用于数据分析判断本地生成与否
                recordIdentityCodeInfo(it)
                val fixIdentityCode = identityCode
                requireView().findViewById<TextView>(R.id.tv_identity_text_code).text = fixIdentityCode
                requireView().findViewById<TextView>(R.id.tv_identity_text_code_hor).text = fixIdentityCode

                // The bean's period in seconds drives both the reload timer and the next-refresh
                // stamp above.
                val refreshPeriod = it.identityOfflineCodeTotpPeriod

                // 定时刷新二维码
                delayRefresh(refreshPeriod)
                // 生成条形码

                generateBarCode(fixIdentityCode, certificated = it.certificated)

                // The start button and tip toggle opposite to the uncertificated branch, so
                // switching state re-renders correctly in both directions.
                requireView().findViewById<Button>(R.id.btn_start_identity_code).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            } else { // 未认证 // 除了更新时间, 其他条件都需要禁用
                // The status row becomes the entry point to verification; the onClick branch for
                // it checks the state again before acting.
                requireView().findViewById<View>(R.id.ll_identity_status).setOnClickListener(this)
                requireView().findViewById<ImageView>(R.id.iv_identity_code_qr).visibility = View.GONE
                setTextTipPadding(false)
                setShowName()
                requireView().findViewById<ImageView>(R.id.iv_identity_code).isClickable = false
                // 显示声明信息
                requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.INVISIBLE
                setTipStatus(true, resources.getString(R.string.identity_not_cer_status), R.drawable.icon_identity_error_tip, true)
                requireView().findViewById<Button>(R.id.btn_start_identity_code).visibility = View.VISIBLE
                MilavanStatistics.ctrlShow("Page_CNIdentity_code", "start_verify_display")

                // certificated is passed through with the placeholder; setMainBitmap only starts
                // the automatic landscape switch for certificated bitmaps.
                generateBarCode(NO_CERTIFICATED_STR, 0.05f, it.certificated)
                //未认证的也记录了，用于数据分析
                recordIdentityCodeInfo(it)
            }

        })
    }


    /**
     * With no name given, falls back to the last four digits of the login phone; a phone ending in
     * 5678 gives 尾号5678的用户.
     */
    private fun setShowName(nameIn:String = ""){
        var name = nameIn
        MilavanLog.d(TAG, "current phone :" + RuntimeUtils.getInstance().loginPhone)
        if (TextUtils.isEmpty(name)) {
            // 显示用户姓名
            val loginPhone = RuntimeUtils.getInstance().loginPhone
            name = if (!TextUtils.isEmpty(loginPhone)) {
                // A phone shorter than 4 characters makes substring throw, which falls back to the
                // default name.
                try {
                    "尾号" + loginPhone.substring(loginPhone.length - 4, loginPhone.length) + "的用户"
                } catch (e: Exception) {
                    getString(R.string.identity_default_name)
                }
            } else {
                getString(R.string.identity_default_name)
            }
        }
        // The same name goes to the portrait, landscape and QR cards so the three views never
        // disagree.
        requireView().findViewById<TextView>(R.id.tv_user_name).text = name
        requireView().findViewById<TextView>(R.id.tv_user_name_hor).text = name
        requireView().findViewById<TextView>(R.id.tv_qr_user_name).text = name
    }

    /**
     * Updates all three status rows together, but showRight only toggles the verify arrow on the
     * portrait row.
     */
    private fun setTipStatus(isEnabled: Boolean, text: String, res: Int, showRight:Boolean = false) {
        requireView().findViewById<View>(R.id.ll_identity_status).isEnabled = isEnabled
        requireView().findViewById<View>(R.id.ll_identity_status_hor).isEnabled = isEnabled
        requireView().findViewById<View>(R.id.ll_identity_status_qr).isEnabled = isEnabled
        requireView().findViewById<View>(R.id.ll_identity_status).findViewById<TextView>(R.id.tv_identity_status).text = text
        requireView().findViewById<View>(R.id.ll_identity_status_hor).findViewById<TextView>(R.id.tv_identity_status).text = text
        requireView().findViewById<View>(R.id.ll_identity_status_qr).findViewById<TextView>(R.id.tv_identity_status).text = text
        requireView().findViewById<View>(R.id.ll_identity_status).findViewById<ImageView>(R.id.iv_identity_status)
            .setImageResource(res)
        requireView().findViewById<View>(R.id.ll_identity_status_hor).findViewById<ImageView>(R.id.iv_identity_status)
            .setImageResource(res)
        requireView().findViewById<View>(R.id.ll_identity_status_qr).findViewById<ImageView>(R.id.iv_identity_status)
            .setImageResource(res)
        if(showRight){
            requireView().findViewById<View>(R.id.ll_identity_status).findViewById<ImageView>(R.id.iv_go_verify).visibility = View.VISIBLE
        }else{
            requireView().findViewById<View>(R.id.ll_identity_status).findViewById<ImageView>(R.id.iv_go_verify).visibility = View.GONE
        }
    }

    private fun setTextTipPadding(showQr:Boolean) {
        // For example, at density 3 this is 36 px with the QR code and 213 px without.
        val padding = if (showQr) DensityUtil.dip2px(activity, 12f) else DensityUtil.dip2px(activity, 71f)
        requireView().findViewById<TextView>(R.id.tv_tips).setPadding(0, 0, 0, padding)
    }


    /**
     * 每次获取身份信息都记录,用于身份码数据分析
     */
    private fun recordIdentityCodeInfo(identityBean: IdentityBean) {
        // The whole body is guarded so a failing statistics call cannot interrupt rendering of the
        // code.
        try {
            MilavanLog.i(TAG, "record identity info, isOffLine:${identityBean.isOffLine}")
            val map = HashMap<String, String>()
            // Carries whatever handleIdentityCode set: "1" for a locally generated code and "2"
            // for a server code.
            map["isOffLine"] = identityBean.isOffLine //1:离线码
            map["certificated"] = identityBean.certificated.toString()
            map["userIndex"] = identityBean.userIndex.toString()
            map["totpTokenDigits"] = identityBean.totpTokenDigits.toString()
            map["identityOfflineCodeTotpPeriod"] = identityBean.identityOfflineCodeTotpPeriod.toString()
            map["codeType"] = identityBean.codeType.toString()
            map["expireTime"] = identityBean.expireTime.toString()
            map["identityCode"] = identityBean.identityCode.toString()
            MilavanStatistics.sendEvent("Page_CNIdentity_code", "identity_code_info", map)
        } catch (e: Exception) {
            MilavanLog.e(TAG, "record info error:${e.message}")
        }
    }

    /**
     * Errors hide the progress mask but only show the error layout while no identity has arrived;
     * after that the last code stays on screen.
     */
    private fun handlePageError() {
        getSafeViewModel().errorLiveData.observe(this, Observer {
            handProcess(false)
            if (hasQueryInfo) return@Observer
            requireView().findViewById<View>(R.id.layout_error).visibility = View.VISIBLE
        })

    }

    /**
     * Pending automatic switch to landscape; onPause, onPageFinish and showHorizontalIdentityCode
     * cancel it.
     */
    private var changeToHorizontalJob: Job? = null

    /**
     * Delay in milliseconds before the automatic landscape switch; onCreate may override it from
     * remote config.
     */
    internal var defaultChangeToHorizontal = 10000L

    /**
     * One-shot flag from the fragment arguments; autoHorizontal clears it the first time it is
     * used.
     */
    private var autoFullScreen = false
    /**
     * Becomes true once landscape has been shown, by a tap or automatically, and from then on no
     * further automatic switch is scheduled.
     */
    var autoChangeToHorizontal = false

    /**
     * Called for each certificated bitmap and again by autoHorizontalBody while a dialog is up.
     */
    fun autoHorizontal() {
        // The first call with the fullScreen argument opens landscape immediately, skipping the
        // countdown.
        if (autoFullScreen) {
            autoFullScreen = false
            showHorizontalIdentityCode()
        } else {
            // Cancelling first means each new call restarts the countdown from zero rather than
            // adding another timer.
            changeToHorizontalJob?.cancel()
            //如果是0，说明关闭了自动切换的功能
            if (defaultChangeToHorizontal > 0 && autoChangeToHorizontal.not()) {
                // Runs CustomExt.autoHorizontalTask on the IO dispatcher; any view changes have to
                // be moved back to the main thread.
                changeToHorizontalJob = GlobalScope.launch(Dispatchers.IO) {
                    CustomExt.autoHorizontalTask(this@IdentityCodeFragment)
                }
            }
        }
    }

    /**
     * Schedules one reload of the identity after refreshPeriod seconds. The resulting emission
     * calls this again, which keeps the code rolling while the page lives.
     */
    private fun delayRefresh(refreshPeriod: Long) {
        refreshJob?.let {
            if (it.isActive)
                it.cancel()
        }
        refreshJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                MilavanLog.d(TAG, "refresh after $refreshPeriod second")
                // Seconds to milliseconds: a period of 30 waits 30 000 ms.
                delay(refreshPeriod * 1000)
                getSafeViewModel().loadIdentity()
            } catch (e: Exception) {
                MilavanLog.e(TAG, "interval refresh identity job error:${e.message}")
            }
        }
    }

    /**
     * Ensures the banner exposure is reported to AdEngine at most once per fragment, however many
     * times the banner refreshes.
     */
    private var hasReport = false

    private fun handleMarketListInfo() {
        getSafeViewModel().marketListLiveData.observe(this, Observer {
            // The adapter check guards the lateinit field; a null list leaves the current items in
            // place.
            if (it != null && ::marketAdapter.isInitialized) {
                marketAdapter.setData(it)
            }
        })

    }

    /**
     * The polling loop emits every 10 s, so most of this observer's work is skipping repeats.
     */
    private fun handlePickupMoneyView() {
        mIdentityViewModel.pickUpMoneyAdLiveData.observe(this, Observer<PickUpMoneyAdInfo> {
            // A null result hides the banner but keeps lastPickupInfo, so a later equal result is
            // still skipped.
            if (it == null) {
                requireView().findViewById<View>(R.id.layout_pick_market).visibility = View.GONE
            } else if (lastPickupInfo != null && lastPickupInfo == it) {
                return@Observer
            } else {
                MilavanStatistics.ctrlShow("Page_CNIdentity_code", "pickup_make_money_display")
                lastPickupInfo = it
                val resUrl = it.bgurl
                // GIF backgrounds go through the animated loader and the banner shows at once;
                // other images show the banner only after the bitmap has loaded.
                if (resUrl.endsWith(".gif")) {
                    ImageLoaderSupport.on().loadAnimateImage(requireView().findViewById<ImageView>(R.id.iv_pick_up_bg), it.bgurl)
                    requireView().findViewById<View>(R.id.layout_pick_market).visibility = View.VISIBLE
                } else {
                    ImageLoaderSupport.on().loadImage(it.bgurl, object : ILoadCallback {
                        override fun onCompleted(bitmap: Bitmap?, url: String?) {
                            // The loader callback may run off the main thread and after the view
                            // is gone, hence the post to the UI thread and the `view?` lookups.
                            bitmap ?: return
                            UIThreadUtil.runOnUiThread(Runnable {
                                view?.findViewById<ImageView>(R.id.iv_pick_up_bg)?.setImageBitmap(bitmap)
                                view?.findViewById<View>(R.id.layout_pick_market)?.visibility = View.VISIBLE
                            })
                        }

                        // On failure only the background falls back to the bundled drawable; the
                        // banner's visibility is left as it was.
                        override fun onFailed(throwable: Throwable?) {
                            UIThreadUtil.runOnUiThread(Runnable {
                                view?.findViewById<ImageView>(R.id.iv_pick_up_bg)?.setImageResource(R.drawable.iv_pick_up_marketing_bg)
                            })
                        }
                    })
                }
                requireView().findViewById<TextView>(R.id.tv_content).text = it.tipText
                reportOnce(it)
            }
        })
    }

    /**
     * Stops a pending automatic switch while the page is hidden; the next autoHorizontal call
     * starts a new countdown.
     */
    override fun onPause() {
        super.onPause()
        changeToHorizontalJob?.cancel()
    }

    private fun reportOnce(it: PickUpMoneyAdInfo) {
        if (hasReport.not()) {
            AdEngine
                .getInstance()
                .reportAdsExpose(it.utLdArgs)
            hasReport = true
        }
    }

    /**
     * Returns no presenter; this page gets its data from IdentityViewModel.
     */
    override fun getPresenter(): BasePresenter? {
        return null
    }

    /**
     * Alpha defaults to fully opaque; only the placeholder uses 0.05.
     */
    private fun generateBarCode(identityCode: String, alpha: Float = 1.0f,certificated:Boolean) {
        // CustomExt.generateBarCodeTask runs on the IO dispatcher so the encoding stays off the
        // main thread.
        GlobalScope.launch (Dispatchers.IO){
            CustomExt.generateBarCodeTask(this@IdentityCodeFragment,identityCode, alpha,certificated)
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            // Starts the verify-token request; the reply comes back through onSuccess or onError.
            R.id.btn_start_identity_code -> {
                identityVerify()
                MilavanStatistics.ctrlClick("Page_CNIdentity_code", "start_verify_click")
            }

            // The click is reported with the banner last shown, then the router lookup decides
            // which page opens.
            R.id.layout_pick_market -> {
                lastPickupInfo?.let {
                    AdEngine
                        .getInstance()
                        .reportAdsClick(it.utLdArgs)
                }
                MilavanStatistics.ctrlClick("Page_CNIdentity_code", "pickup_make_money_click")
                handleMarketJump()
            }

            R.id.iv_back -> {
                activity.finish()
            }

            // Type "1" in clickIdentityEvent marks a tap on the portrait code.
            R.id.iv_identity_code -> {
                clickIdentityEvent(true)
                showHorizontalIdentityCode()
            }

            // Closing the overlay leaves autoChangeToHorizontal true, so the timer will not reopen
            // it.
            R.id.layout_hor_identity -> {
                clickIdentityEvent(false)
                requireView().findViewById<View>(R.id.layout_hor_identity).visibility = View.GONE
                isExpended = false
                doFriendRecommendExpurse()
            }

            R.id.tv_identity_info -> {
                ToastUtil.show(
                    activity,
                    "是否本地:${localIdentityBean?.identityCode.isNullOrEmpty()} \n 身份码信息:$localIdentityBean \n 本地刷新时间:${localIdentityBean?.lastRefreshTime} \n下次刷新时间:${localIdentityBean?.nextRefreshTime}"
                )
                return
            }

            // Writes false under the per-user key, so the next entry goes through the
            // authorization check in initData again.
            R.id.tv_identity_info2 -> {
                SharedPreUtils.getInstance().saveStorage(getSpKey(), false)
                ToastUtil.show(activity, "清楚缓存成功,退出重新进入生效")
                return
            }

            // Retries by asking the server for a code; handlePageError hides the mask whether or
            // not it succeeds.
            R.id.btn_retry -> {
                getSafeViewModel().requestOnlineIdentity()
                showProgressMask(true)
            }

            R.id.iv_identity_more_action -> {
                // Writing the cap of 3 stops the new-feature dot from ever coming back.
                SharedPreUtils.getInstance().saveStorage("identity_sp_new_feature_tip_count_new", 3)
                requireView().findViewById<ImageView>(R.id.iv_new_feature_tip).visibility = View.GONE
                MilavanStatistics.ctrlClick("Page_CNIdentity_code", "more_click")
                actionList?.let {
                    if (identityMoreActionPop == null) {
                        identityMoreActionPop = IdentityMoreActionPop(activity)
                    }
                    // setData runs on every tap, so the popup always shows the latest action list.
                    identityMoreActionPop!!.setData(it, object : IdentityMoreActionPop.ChangeInfoClick {
                        override fun onClick() {
                            identityVerify()
                        }
                    })
                    identityMoreActionPop!!.showAsDropDown(requireView().findViewById<ImageView>(R.id.iv_identity_more_action))
                }
            }
            // The feedback card is closed, redrawn and then given its after-close handling, in
            // that order.
            R.id.feedback_close->{
                feedbackHelper.close()
                feedbackHelper.refresh()
                feedbackHelper.afterClose()
            }
            // Tapping the small QR asks for a fresh online code and fades in the large QR over 1
            // s.
            R.id.iv_identity_code_qr -> {
                getSafeViewModel().requestOnlineIdentity()
                // Both views are disabled during the fade so repeated taps cannot restart the
                // animation.
                requireView().findViewById<View>(R.id.qr_large).isClickable = false
                requireView().findViewById<ImageView>(R.id.iv_identity_code_qr).isClickable = false
                requireView().findViewById<View>(R.id.qr_large).visibility = View.VISIBLE
                alphaAnimation = AlphaAnimation(0f, 1f)
                alphaAnimation?.duration = 1000
                alphaAnimation?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    // The page may have been torn down during the 1 s fade, so each view is
                    // checked before it is touched.
                    override fun onAnimationEnd(animation: Animation?) {
                        if (view?.findViewById<View>(R.id.qr_large) != null) {
                            requireView().findViewById<View>(R.id.qr_large).isClickable = true
                            // `this` inside the listener object is the listener, so the fragment
                            // is named explicitly.
                            requireView().findViewById<View>(R.id.qr_large).setOnClickListener(this@IdentityCodeFragment)
                        }

                        if (view?.findViewById<ImageView>(R.id.iv_identity_code_qr) != null)
                            requireView().findViewById<ImageView>(R.id.iv_identity_code_qr).isClickable = true
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                requireView().findViewById<View>(R.id.qr_large).startAnimation(alphaAnimation)
            }

            R.id.qr_large -> {
                alphaAnimation?.cancel()
                requireView().findViewById<View>(R.id.qr_large).visibility = View.GONE
            }

            // Only acts when the bean is not certificated or isXnCertificated() is true; otherwise
            // the status row does nothing.
            R.id.ll_identity_status->{
                val value = getSafeViewModel().identityLiveData.value
                if(value!=null&&(value.isXnCertificated() || value.isCertificated()==false)){
                    identityVerify()
                }
            }
        }
    }

    /**
     * The mask stays up until onSuccess or onError hides it.
     */
    private fun identityVerify() {
        showProgressMask(true)
        getSafeViewModel().requestUserVerifyToken(this)

    }

    private fun clickIdentityEvent(isOutter: Boolean) {
        val map = HashMap<String, String>()
        map["type"] = if (isOutter) "1" else "2"
        MilavanStatistics.ctrlClick("Page_CNIdentity_code", "identity_click", map)
    }

    /**
     * Rotates the card in over 400 ms and shows the landscape overlay. It is wrapped in try
     * because requireView throws if the page is already gone when the call arrives.
     */
    fun showHorizontalIdentityCode() {
        try {
            val an = RotateAnimation(-90f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)//旋转动画
            an.interpolator = LinearInterpolator()
            an.duration = 400

            val layout = requireView().findViewById<ConstraintLayout>(R.id.layout_animate)
            layout.animation = an
            an.start()//启动动画

            // A manual open makes any pending automatic open redundant.
            changeToHorizontalJob?.cancel()


            // A fresh online code is requested so the enlarged code is current.
            getSafeViewModel().requestOnlineIdentity()
            requireView().findViewById<View>(R.id.layout_hor_identity).visibility = View.VISIBLE
            isExpended = true
            // Setting this here also stops later automatic switching after a manual open.
            autoChangeToHorizontal = true
            doFriendRecommendExpurse()
        } catch (e: Exception) {
            MilavanLog.e(TAG, "showHorizontalIdentityCode error :${e.message}")
        }
    }

    /**
     * The mask stays up until the router listener answers.
     */
    private fun handleMarketJump() {
        showProgressMask(true)
        getSafeViewModel().registerRouterListener(object : OnRequestResultListener<String> {
            override fun onResult(s: String?) {
                UIThreadUtil.runOnUiThread {
                    showProgressMask(false)
                }
                // "DAILY" selects one page name and any other answer, including null, selects the
                // other; debug builds use the "-pre" host.
                val pageName = if(s=="DAILY") "take-red-envelope" else "receive-to-make-money-double11"
                val pre = if (AppUtils.isDebugMode()) {
                    "-pre"
                } else {
                    ""
                }
                Router.from(activity).toUri("https://page$pre.parcel-app.example/mcn/$pageName/index.html?__webview_options__=fullScreen&showProgress=false%3DYES&source=SFM#/")
            }
        })
    }

    /**
     * Creates the view model once per fragment. If the fragment is detached before the first call,
     * the lateinit read on the return line throws.
     */
    private fun getSafeViewModel(): IdentityViewModel {
        if (!::mIdentityViewModel.isInitialized && !isDetached) {
            mIdentityViewModel = ViewModelProviders.of(this).get(IdentityViewModel::class.java)
        }
        return mIdentityViewModel
    }

    /**
     * 3-second fallback timer from initData; cancelled in onDestroy if the page closes first.
     */
    private var oldUserJob: Job ?= null

    /**
     * Every job and the fade are cancelled here, and the survival time is sent, for example
     * "45000" after 45 s.
     */
    override fun onDestroy() {
        super.onDestroy()
        oldUserJob?.cancel()
        pickUpMoneyScopeJob?.cancel()
        refreshJob?.cancel()
        changeToHorizontalJob?.cancel()
        alphaAnimation?.cancel()
        val map = HashMap<String, String>()
        map["time"] = (System.currentTimeMillis() - enterTime).toString()
        MilavanStatistics.sendEvent("Page_CNIdentity_code", "page_survival_time", map)
        EventBus.getDefault().unregister(this)
    }



    /**
     * Before authorization is decided nothing runs here; afterAuth(true) runs normalOnResume once
     * instead.
     */
    override fun onResume() {
        super.onResume()
        if (getIsAuth().not()) return
        normalOnResume()
    }

    private fun normalOnResume(){
        // Reloads only on the first resume after startVerify launched verification.
        if (isGoToVerify) {
            isGoToVerify = false
            handProcess(true)
            getSafeViewModel().loadIdentity()
        }

        //判断是否绑定了手机号
        getSafeViewModel().checkMobileBinding(object :IdentityViewModel.ShowDialogListener{
            // Whether the phone is bound is decided in the view model; this only reacts to its
            // answer.
            override fun showDialog(isNeedShow: Boolean) {
                if(isNeedShow){
                    showBindPhoneDialog()
                }
            }
        })
        // Re-sends the recommend-friend statistic on each resume.
        doFriendRecommendExpurse()
    }

    /**
     * isGoToVerify is set before verification starts, so the resume after returning triggers a
     * reload.
     */
    fun startVerify(token: String) {
        isGoToVerify = true
        RPManager.init()
        RPSDK.start(token, activity, object : RPSDK.RPCompletedListener {
            override fun onAuditResult(audit: RPSDK.AUDIT) {
                MilavanLog.i(TAG, "return verify result ${audit.audit}")
                val map = HashMap<String, String>()
                map["success"] = if (audit.audit == 1) "1" else "2"
                map["code"] = audit.audit.toString()
                MilavanStatistics.sendEvent("Page_CNIdentity_code","rp_verify_result",map)
                // Only an audit value of 1 counts as success; every other value is recorded with
                // success "2" and leaves the page as it was.
                if (audit.audit == 1) {
                    UIThreadUtil.runOnUiThread(Runnable {
                        ToastUtil.show(activity, "认证成功,自动刷新身份码")
                    })
                    handProcess(true)
                    IdentityCodeService.instance.fetchIdentityCode()
                    getSafeViewModel().loadIdentity()
                }
            }
        })
    }

    /**
     * Only a VerifyTokenData reply is acted on; its token starts verification on the UI thread.
     */
    override fun onSuccess(requestType: Int, response: MtopResponse?, outDo: BaseOutDo?, requestContext: Any?) {
        handProcess(false)
        outDo?.let {
            if (it is VerifyTokenData) {
                // 成功
                // 验证成功的 token
                val verifyToken =
                    ((it as VerifyTokenData).data as VerifyTokenResult).model.verifyToken
                UIThreadUtil.runOnUiThread(StartVerifyRunnable(verifyToken, this))
            }
        }
    }

    /**
     * The only failure path of the token request: it hides the mask and shows a long toast.
     */
    override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
        handProcess(false, "请求失败请重试")
    }



    /**
     * Callable from any thread, since the work is posted to the UI thread; an empty errorMsg means
     * no toast.
     */
    internal fun handProcess(isProcess: Boolean, errorMsg: String = "") {
        UIThreadUtil.runOnUiThread(Runnable {
            showProgressMask(isProcess)
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.show(activity, errorMsg, Toast.LENGTH_LONG)
            }
        })
    }

    /**
     * Priority 0 is the feedback row and any other value is a market item; position indexes the
     * market list.
     */
    override fun onClick(position: Int, index: Int, priority: Int) {
        try {
            if (priority == 0) {
                // 点击了投诉或点赞
                val answerBean = getSafeViewModel().submitFeedback(index == 0)
                val map = HashMap<String, String>()
                map["index"] = index.toString()
                MilavanStatistics.ctrlClick("Page_CNIdentity_code", "feed_back_click", map)
                answerBean?.let {
                    CommonFeedbackManager.getInstance().startFeedback(
                        activity,
                        getSafeViewModel().getFeedbackDataNullable(),
                        answerBean.nextQuestionCode
                    )
                }

            } else {
                // A position outside the list throws, which the catch below logs.
                val value = getSafeViewModel().marketListLiveData.value
                if (value != null) {
                    val infoBean = value[position]
                    AdEngine
                        .getInstance()
                        .reportAdsClick(infoBean.utLdArgs)
                    // index 0 takes the left button's link and any other index the right one; a
                    // missing link does nothing beyond the click report.
                    val url = if (index == 0) infoBean.leftButton?.linkUrl else infoBean.rightButton?.linkUrl
                    if (url != null) {
                        if (infoBean.utLdArgs == "xiniao") {
                            MilavanStatistics.ctrlClick("Page_CNIdentity_code", "xiniao_station_commercial_click")
                        }
                        Router.from(activity).toUri(url)
                    }
                }
            }
        } catch (e: Exception) {
            MilavanLog.e(TAG, "click error ${e.message}")
        }

    }

    /**
     * Reports page_display once per fragment, on the first identity emission.
     */
    private fun pageDisplayEvent(identityBean: IdentityBean) {
        if(hasDisplay.not()){
            hasDisplay = true
            val map  =  HashMap<String,String>()
            // Reads the activity's "entrance" extra; showQrCode depends on it.
            activity.intent.extras?.getString("entrance")?.let {
                entrance = it
            }
            map["entrance"] = entrance
            map["type"] = if(identityBean.certificated) "1" else "2"
            if(identityBean.certificated){//认证成功以后才记录离线还是在线
                // Runs before handleIdentityCode overwrites identityCode, so "2" means the server
                // supplied the code and "1" means it will be generated locally.
                map["isOffLine"] = if(!StringUtil.isEmpty(identityBean.identityCode)) "2" else "1"
                // Milliseconds from construction to the first certificated emission, for example
                // "850".
                map["generateTime"] = (System.currentTimeMillis() - enterTime).toString()
            }
            MilavanStatistics.ctrlShowWithProperties("Page_CNIdentity_code", "page_display", map)
        }
    }

    private var entrance:String = "unknown"

    /**
     * 意见反馈的回调
     * 注册这个方法防止被混淆
     */
    @Keep
    fun onEventMainThread(cache: FeedbackInlineCacheDO?) {
        if (cache == null) {
            return
        }
        // Only caches for the "id_code" position are taken; events for other pages are ignored.
        if (!TextUtils.equals(cache.positionName, "id_code")) {
            return
        }
        feedbackHelper.setInlineCache(cache)
    }


    /**
     * Any String posted on the EventBus reaches this method, so it filters before touching the
     * list.
     */
    fun onEventMainThread(message: String?) {
        if (null == message || TextUtils.isEmpty(message)) {
            // 如果接收到的字符串没有任何意义
            return
        }

        val jsonObject = JSON.parseObject(message)
        // getIntValue reads a missing flag as 0, so messages without it are ignored.
        if (0x01 != jsonObject.getIntValue("recommendFlag")) {
            // 推荐标记非1则忽略
            return
        }

        val list = RecommendFriendData.createData(message)

        if (null != list) {
            recommendFriendListAdapter.updateData(list)
        }

        // The statistic is sent even when the parsed list was null, provided the adapter already
        // has items.
        doFriendRecommendExpurse()

    }

    /**
     * Sends statistics only: "visible" when the landscape overlay is showing and "covered"
     * otherwise, and only if the list has items.
     */
    private fun doFriendRecommendExpurse() {
        if (recommendFriendListAdapter.itemCount > 0) {
            if (isExpended) {
                MilavanStatistics.ctrlShow("Page_CNIdentity_code", "recommend_friend_lst_visible")
            } else {
                MilavanStatistics.ctrlShow("Page_CNIdentity_code", "recommend_friend_lst_covered")
            }
        }
    }

    private var hasDisplay = false
    /**
     * Read by handlePageError to decide whether an error may replace the page with the error
     * layout.
     */
    private var hasQueryInfo = false
    private var querySuccess = false
    /**
     * Decides the authorization race in initData; compareAndSet lets exactly one of the three
     * outcomes proceed.
     */
    private val authDecided = AtomicBoolean(false)

    /**
     * Stops a pending automatic switch so the landscape overlay does not cover the finished
     * questionnaire.
     */
    override fun onPageFinish(result: QuestionResult?) {
        changeToHorizontalJob?.cancel()
        val answers = result?.ansRequestList
        // A click is only tracked when the result carries at least one answer; the result is
        // submitted either way.
        if(answers!=null && answers.isEmpty()==false){
            feedbackHelper.userTrackClick()
        }
        feedbackHelper.refresh()
        FeedbackV2DataMgr.getInstance().submitSingleResult(result, "id_code")
    }

    /**
     * The authorization flag is stored per user under the MD5 of the user id.
     */
    private fun getSpKey(): String {
        if (RuntimeUtils.isLogin()) {
            val userid = RuntimeUtils.getInstance().userId
            // An empty user id shows the toast and finishes the activity, yet the key is still
            // computed from it.
            if (StringUtil.isEmpty(userid)) {
                ToastUtil.show(activity, "获取用户信息失败,请重试")
                activity.finish()
            }
            val finalKey = MD5Util.md5(userid)
            return finalKey
        }
        // When not logged in, the activity is finished and an empty key is returned.
        ToastUtil.show(activity, "获取用户信息失败,请重试")
        activity.finish()
        return ""
    }

    private fun getIsAuth(): Boolean {
        try {
            // Any exception while reading counts as not authorized.
            return SharedPreUtils.getInstance().getBooleanStorage(getSpKey(), false)
        } catch (e: Exception) {
            return false
        }
    }

    private fun showAuthorizationDialog() {
        // Posted to the UI thread because the AdEngine callback that calls it may run elsewhere.
        UIThreadUtil.runOnUiThread(Runnable {
            val builder: GuoguoTextDialogBuilder = GuoguoTextDialogBuilder(context)
            builder.setTitle("授权申请")
            builder.setShowClose(true)
            builder.setCancelable(false)
            builder.setContent(getString(R.string.identity_autch_tip))
            builder.setSpannable("《授权说明》", getString(R.string.desc_url))
            builder.setDefaultMainButton("同意", object : DialogButtonClickListener {
                override fun click() {
                    MilavanStatistics.ctrlClick("Page_CNIdentity_code", "authorization_agree_click")
                    // Agreeing stores the flag before afterAuth, so onResume runs normally from
                    // then on.
                    setUserHasAuth()
                    afterAuth(true)
                }
            })
            builder.setDefaultMinorButton("不同意", object : DialogButtonClickListener {
                override fun click() {
                    MilavanStatistics.ctrlClick("Page_CNIdentity_code", "authorization_disagree_click")
                    activity.finish()
                }
            })
            builder.setCloseListener(object : GuoguoCommonDialog.GuoguoDialogCloseListener {
                override fun close() {
                    // Closing only leaves the page when no flag has been stored.
                    if (getIsAuth().not()) {
                        activity.finish()
                    }
                }
            })
            val dialog = builder.build()
            dialog.show()
            MilavanStatistics.ctrlShow("Page_CNIdentity_code", "show_authorization")
        })
    }

    private fun setUserHasAuth() {
        SharedPreUtils.getInstance().saveStorage(getSpKey(), true)
        // Posts AuthStatusChangeEvent so other subscribers learn the user has authorized.
        EventBus.getDefault().post(AuthStatusChangeEvent(true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * pageSpmCntValue is passed to setSpmCntValue in onCreate.
     */
    companion object {
        // 锚点
        const val pageSpmCntValue = "a312p.20772701"
        const val PAGE_DISPLAY_EVENT = "page_display"
        fun newInstance(): IdentityCodeFragment {
            return IdentityCodeFragment()
        }
    }

}

/**
 * Waits the configured delay, then opens landscape unless the large QR is visible, a dialog is up
 * or landscape was already shown.
 */
internal suspend fun IdentityCodeFragment.autoHorizontalBody(scope: CoroutineScope) : Unit{
    try
    {
         // Cancelling the job ends the wait here with a CancellationException, which the catch
         // below logs.
         delay(defaultChangeToHorizontal)
        /**
         * 二维码大图显示的时候不切换
         */
        if (view?.findViewById<View?>(R.id.qr_large) != null && view!!.findViewById<View>(
                R.id.qr_large
            ).getVisibility() == 0)
        {
            // getVisibility() equal to 0 is View.VISIBLE; the switch is dropped while the large QR
            // is shown.
            return
        }
        if (isDialogShowing.get())
        {
            /**
             * 正在显示弹框 继续延时切换
             * */
            autoHorizontal()
            // autoHorizontal has already queued a new countdown, so the page retries after the
            // dialog instead of switching under it.
            return
        }
        if (autoChangeToHorizontal)
        {
            /**
             * 横屏切换过 不重复切换
             */
            return
        }
        // View changes must run on the main thread, so the switch is launched on Dispatchers.Main
        // in the given scope.
        scope.launch(Dispatchers.Main)
        {

            // The user may have opened landscape during the wait; the check avoids animating it
            // twice.
            if (!isExpended)
            {
                showHorizontalIdentityCode()
                autoChangeToHorizontal = true
            }
            else
            {
                MilavanLog.d(TAG,"current is horizontal ,ignore it ")
            }
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "autoHorizontal error " + e.message)
    }
}

/**
 * Puts the main bar code on screen and hides the progress mask; it touches views, so it has to run
 * on the main thread.
 */
internal fun IdentityCodeFragment.setMainBitmap(bmp: Bitmap, alpha: Float, certificated: Boolean) : Unit{
    try {
        handProcess( false)
        // The view may be gone by the time encoding finishes, in which case the bitmap is dropped
        // and the event logged.
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code).setImageBitmap(bmp)
            view!!.findViewById<ImageView>(R.id.iv_identity_code).setAlpha(alpha)
        }
        else
        {
            MilavanLog.e(TAG, "image view is null ")
        }
        // Only certificated codes start the automatic landscape countdown; the placeholder never
        // does.
        if (certificated)
        {
            autoHorizontal()
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "set  bitmap error " + e.message)
    }
}

/**
 * 用来设置二维码
 * @param bmp
 */
internal fun IdentityCodeFragment.setQrBitmaps(bmp: Bitmap?) : Unit{
    // The same bitmap goes to the small and the large QR view; a null bitmap clears both.
    try {
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code_qr) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code_qr).setImageBitmap(bmp)
        }
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code_qr_large) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code_qr_large).setImageBitmap(bmp)
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "set horizontal bitmap error " + e.message)
    }
}

/**
 * 用来设置条形码
 * @param bmp
 */
internal fun IdentityCodeFragment.setHorizontalBitmap(bmp: Bitmap?) : Unit{
    // Sets the bar code shown on the rotated landscape overlay; a null bitmap clears it.
    try {
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code_hor) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code_hor).setImageBitmap(bmp)
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "set horizontal bitmap error " + e.message)
    }
}
