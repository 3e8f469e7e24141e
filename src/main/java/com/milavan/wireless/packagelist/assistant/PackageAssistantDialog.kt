/*
 * Shows a bottom-sheet chat assistant whose message list, quick-entry tags, title animation,
 * navigation and image-pick requests are driven by a lazily built PackageAssistantPresenter
 * through a PackageAssistantView callback object. The companion functions create and show the
 * dialog with a source tag, which onCreate maps to a tracer "from" value and which tags every
 * tracking event. Sending text or images first runs a shrinking loading-bar animation and only
 * calls the presenter when that animation ends. When the presenter later reports data that is no
 * longer loading, the reverse animation brings the input row back. onStart sizes the sheet and
 * resizes it whenever the soft keyboard height changes, and onDismiss releases the presenter, the
 * listeners and the animation.
 */
package com.milavan.wireless.packagelist.assistant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.im.ImConversationView
import com.milavan.wireless.packagelist.assistant.adapter.PackageAssistantTagListAdapter
import com.milavan.wireless.packagelist.assistant.entity.AssistantMessageVo
import com.milavan.wireless.packagelist.assistant.entity.AssistantTagVo
import com.milavan.wireless.packagelist.assistant.template.PackagePictureUploadView
import com.milavan.wireless.trace.packageimport.PackageImportTracer
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.ImageSelector
import com.milavan.wireless.utils.SystemUtils
import com.milavan.wireless.widget.view.CNGGLottieView
import de.greenrobot.event.EventBus
import unnamed.PackageLocateEvent
import unnamed.TrackHelper

/**
 * 智能小管家弹框，具体逻辑在 PackageAssistantPresenter 中实现
 */
class PackageAssistantDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Its MarginLayoutParams topMargin is rewritten by setDialogHeight. Because it gets a click
     * listener, it becomes clickable and consumes touches, so they do not reach the root view's
     * dismiss listener.
     */
    private lateinit var mConversationLayout: ViewGroup
    /**
     * Visible only while the keyboard is hidden, as set in setDialogHeight.
     */
    private lateinit var mTitleBirdLayout: FrameLayout

    private lateinit var mIvClose: ImageView

    private lateinit var mLayoutInput: LinearLayout
    private lateinit var mEtContent: EditText
    private lateinit var mTvSend: TextView

    /**
     * Loading row that replaces mLayoutInput while a send animation runs.
     */
    private lateinit var mLayoutInputLoading: RelativeLayout
    /**
     * Bar whose width getAnimationStatusConfig animates frame by frame.
     */
    private lateinit var mLayoutInputLoadingAnimation: View

    private lateinit var mRvList: ImConversationView
    private lateinit var mRvTagList: RecyclerView

    /**
     * The Lottie view and the static image below take turns: the listener in initTitleLottieView
     * hides the static image when playback starts and shows it again when playback ends.
     */
    private lateinit var mLottieTitleBird: CNGGLottieView
    private lateinit var mLottieDefaultTitleBird: ImageView

    private lateinit var mTagListAdapter: PackageAssistantTagListAdapter

    /**
     * Created in onCreate and handed to the presenter in onCreateView.
     */
    private var mTracer: PackageImportTracer? = null

    /**
     * Set by getAnimationStatusConfig when the animator is built, not when it starts. While it is
     * true, tag taps are ignored, and onDataChanged may run the restore animation. The source
     * field below must be assigned before show so that onCreate sees it.
     */
    private var isAnimationRun: Boolean = false

    // 事件来源
    private var source: String = "unknown"

    /**
     * The presenter is evaluated on first access, which is inside initView. If the activity is
     * missing or destroyed at that moment, lazy caches null, so every later mPresenter?. call on
     * this instance does nothing.
     */
    private val mPresenter: PackageAssistantPresenter? by lazy {
        val activity = activity
        if (activity == null || activity.isDestroyed){
            null
        }else {
            PackageAssistantPresenter(activity, object : PackageAssistantView {

                // Returns early once the dialog is gone. A null message list becomes an empty
                // list, so the conversation is cleared rather than left stale.
                override fun onDataChanged(data: AssistantMessageVo) {
                    if (isDialogDismissed()) {
                        return
                    }
                    var messageList = data.data?.messageList
                    if (messageList == null) {
                        messageList = ArrayList()
                    }
                    mRvList.swapConversationData(messageList)
                    if (isAnimationRun) {
                        // Example: after a send, isAnimationRun is true. A response with
                        // loading=true leaves the loading bar in place. A response with
                        // loading=false builds the grow animation, which resets the flag and shows
                        // the input row when it ends.
                        if (data.data != null && !data.data!!.loading) {
                            getAnimationStatusConfig(false, null).start()
                        }
                    }
                    // 延迟滚动到第一条消息
                    ServiceLocator.instance.getUiHandle().postTaskToUIThreadDelay(Runnable {
                        try {
                            mRvList.recyclerView.smoothScrollToPosition(0)
                        } catch (e: Throwable) {

                        }
                    }, 100)
                }

                override fun onJumpToPackageList(mailNo: String?, cpCode: String?) {
                    jumpToHomePageList(mailNo, cpCode)
                }

                // Skips the request while an animation is already playing. Otherwise it clears the
                // bitmap and cache so the new url starts from a blank frame.
                override fun showTitleAnimator(url: String) {
                    if (mLottieTitleBird.isAnimating) {
                        return;
                    }
                    mLottieTitleBird.setImageBitmap(null)
                    mLottieTitleBird.visibility = View.VISIBLE
                    mLottieTitleBird.clearBitmapCache()
                    mLottieTitleBird.doLottieNoCountLimit(url, "")
                }

                override fun showQuickEntry(quickEntryList: List<AssistantTagVo>?) {
                    updateTagList(quickEntryList)
                }

                override fun imageSelector() {
                    selectImage()
                }
            })
        }
    }

    companion object {

        const val TAG = "PackageAssistantDialog"

        private const val IMAGE_PICK = 2

        // 页面名
        const val PAGE_NAME = "Page_CNPackageAssistant"

        /**
         * Uses the "unknown" source, which onCreate maps to "Unknown".
         */
        fun showDialog(context: Context): PackageAssistantDialog? {
            return showDialogWithSource(context, "unknown")
        }

        /**
         * Returns null only when the context is not a live FragmentActivity. If show throws, the
         * error is logged and the unshown instance is still returned.
         */
        fun showDialogWithSource(context: Context, source: String): PackageAssistantDialog? {
            // 不是 FragmentActivity 直接返回 null
            if (context !is FragmentActivity || context.isDestroyed || context.isFinishing) {
                return null
            }
            val assistantDialog = PackageAssistantDialog()
            // Assigned before show, because onCreate reads it to pick the tracer's from value.
            assistantDialog.source = source
            try {
                assistantDialog.show(context.supportFragmentManager, TAG)
            } catch (e: Throwable) {
                ServiceLocator.instance.getLog().w(TAG, "show error!")
            }
            return assistantDialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: "main_search" becomes "MainSearchPage". Any unlisted source, including
        // "unknown", becomes "Unknown".
        val from = when (source) {
            "package_list" -> {
                "HomePage"
            }
            "main_search" -> {
                "MainSearchPage"
            }
            "logistic_detail" -> {
                "LogisticDetail"
            }
            "package_import" -> {
                "MailImportPage"
            }
            else -> {
                "Unknown"
            }
        }

        mTracer = PackageImportTracer.CN("PkgAssistantDialog")
                .withFrom(from)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with LayoutInflater.from(context) instead of the passed inflater. initView runs
        // before initTracer because initView is what first creates the lazy presenter.
        val rootView = LayoutInflater.from(context).inflate(R.layout.package_assistant_dialog, container, false)
        initView(rootView)
        mPresenter?.initTracer(mTracer)
        TrackHelper.exposure(PAGE_NAME, "package_assistant_dialog_display", hashMapOf("source" to source))
        return rootView
    }


    private fun initView(rootView: View) {

        // Every field lookup is a hard cast, so a layout without one of these ids fails here.
        mConversationLayout = rootView.findViewById(R.id.package_assistant_dialog_layout) as ViewGroup

        mIvClose = rootView.findViewById(R.id.package_assistant_dialog_iv_close) as ImageView

        mIvClose = rootView.findViewById(R.id.package_assistant_dialog_iv_close) as ImageView

        mLayoutInput = rootView.findViewById(R.id.package_assistant_dialog_input) as LinearLayout

        mLayoutInputLoading = rootView.findViewById(R.id.package_assistant_layout_input_loading) as RelativeLayout

        mLayoutInputLoadingAnimation = rootView.findViewById(R.id.package_assistant_layout_input_loading_animation) as View

        mRvList = rootView.findViewById(R.id.package_assistant_dialog_rv_list) as ImConversationView

        mEtContent = rootView.findViewById(R.id.package_assistant_dialog_et_content) as EditText

        mTvSend = rootView.findViewById(R.id.package_assistant_dialog_tv_send) as TextView

        mRvTagList = rootView.findViewById(R.id.package_assistant_dialog_tag_list) as RecyclerView

        mTitleBirdLayout = rootView.findViewById(R.id.package_assistant_dialog_title_bird_layout) as FrameLayout

        mLottieDefaultTitleBird = rootView.findViewById(R.id.package_assistant_dialog_lov_default_title_bird) as ImageView

        mLottieTitleBird = rootView.findViewById(R.id.package_assistant_dialog_lov_title_bird) as CNGGLottieView

        // The keyboard's send action takes the same path as the send button. Returning true only
        // for IME_ACTION_SEND leaves other actions to the default handling.
        mEtContent.setOnEditorActionListener { _, i, _ ->
            var consumed = false
            if (i == EditorInfo.IME_ACTION_SEND) {
                onTextMessageSend()
                consumed = true
            }
            consumed
        }

        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Swaps the input background between the empty and non-empty drawables on every edit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    mLayoutInput.setBackgroundResource(R.drawable.package_assistant_dialog_input_bg)
                }else{
                    mLayoutInput.setBackgroundResource(R.drawable.package_assistant_dialog_input_focus_bg)
                }
            }

        })


        // Taps that land on the root view itself, outside the clickable children, close the
        // dialog.
        rootView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        mTitleBirdLayout.setOnClickListener(this)
        mConversationLayout.setOnClickListener(this)
        mIvClose.setOnClickListener(this)
        mTvSend.setOnClickListener(this)
        mEtContent.setOnClickListener(this)

        // These steps need the views found above. initConversationView also triggers creation of
        // the lazy presenter.
        initTitleLottieView()

        initConversationView()

        initTagList()

        updateAdData()

    }

    private fun initTitleLottieView() {
        // Repeat count 0 makes each animation play once, so onAnimationEnd always restores the
        // static bird.
        mLottieTitleBird.setRepeatCount(0)
        mLottieTitleBird.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                mLottieDefaultTitleBird.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator?) {
                mLottieTitleBird.setImageBitmap(null)
                mLottieTitleBird.visibility = View.GONE
                mLottieDefaultTitleBird.visibility = View.VISIBLE
            }
        })
    }


    private fun initConversationView() {
        if (mPresenter != null) {
            // The presenter is registered under "jsContext" only when it exists.
            mRvList.setImContextMap("jsContext", mPresenter!!)
        }
        // Adds 10 dp of top padding above the first message.
        mRvList.recyclerView.setPadding(0, ServiceLocator.instance.device.dp2px(10f), 0, 0)
        mRvList.registerTypeView("guoguo_package_assistant_import_upload", PackagePictureUploadView::class.java)

        // ggOnTap events forward only their first argument to the presenter. Events with no
        // arguments are dropped.
        mRvList.cnDxManager.addEventHandler("ggOnTap", object : com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager.DXEventListener {
            override fun handleEvent(e: com.taobao.android.dinamicx.expression.event.DXEvent?, os: Array<Any?>?, c: com.taobao.android.dinamicx.DXRuntimeContext?) {
            if (os != null && os.isNotEmpty()) {
                mPresenter?.handleTapEvent(os[0])
            }
        }})

    }

    private fun onTextMessageSend() {
        // Blank or whitespace-only text is not sent, but the keyboard is still hidden and the
        // click is still tracked. The field is cleared before sending, so the message is taken
        // from the string captured here.
        val content = mEtContent.text
        if (content != null && !content.toString().isBlank()) {
            mEtContent.setText("")
            sendTextMessage(content.toString())
        }
        hideSoftKeyBoard()
        TrackHelper.ctrlClick(PAGE_NAME, "package_assistant_dialog_send", hashMapOf("source" to source))
    }


    private fun initTagList() {
        mRvTagList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mTagListAdapter = PackageAssistantTagListAdapter(context)
        mRvTagList.adapter = mTagListAdapter
        // Ignored while a send animation is pending, which keeps a second request from starting
        // mid-load. Otherwise the tapped tag's tapEvent goes to the same presenter handler as
        // conversation taps.
        mTagListAdapter.setOnItemClickListener {
            if (isAnimationRun) {
                return@setOnItemClickListener
            }
            // 每次点击先隐藏键盘
            hideSoftKeyBoard()
            mPresenter?.handleTapEvent(it.tapEvent)
        }
    }


    private fun updateTagList(quickEntryList: List<AssistantTagVo>?) {
        // A null or empty list hides the tag row instead of showing an empty strip.
        if (quickEntryList == null || quickEntryList.isEmpty()) {
            mRvTagList.visibility = View.GONE
            return
        }
        mTagListAdapter.setData(quickEntryList)
        mRvTagList.visibility = View.VISIBLE
    }


    /**
     * 跳转到首页包裹列表
     */
    private fun jumpToHomePageList(mailNo: String?, cpCode: String?) {
        // Dismisses first and ignores any failure. It then posts a PackageLocateEvent holding the
        // single (mailNo, cpCode) pair with fromTag 2 and routes to the home page.
        try {
            dismissAllowingStateLoss()
        } catch (e: Throwable) {
            
        }
        EventBus.getDefault().post(PackageLocateEvent(listOf(Pair(mailNo, cpCode))).apply {
            fromTag = 2
        })
        // 跳转到首页
        Router.from(context).toUri("guoguo://go/home_page")
    }

    private fun selectImage() {
        // Allows up to 9 gallery images with preview and no camera. The result arrives in
        // onActivityResult under request code IMAGE_PICK.
        ImageSelector.builder()
                .useCamera(false)
                .setSingle(false)
                .canPreview(true)
                .setMaxSelectCount(9)
                .start(this, IMAGE_PICK)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the sheet is re-expanded and resized after the fragment returns
        // from the background. Failures are logged, not thrown.
        try {
            setupDialog()
        } catch (e : Throwable) {
            Log.e(TAG, "setupDialog error", e)
        }
    }

    private fun setupDialog() {
        // Needs both the dialog and its window, and quietly does nothing without them.
        val dialog = dialog ?: return

        val window = dialog.window ?: return
        window.run {
            val bottomSheet = findViewById(R.id.design_bottom_sheet) as View
            bottomSheet.setBackgroundResource(R.color.full_transparent)
            // Expanded, with collapsing skipped and hiding disabled, so dragging down cannot hide
            // the sheet. Closing happens only through the close button, an outside tap or
            // navigation.
            BottomSheetBehavior.from(bottomSheet).run {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isHideable = false
            }


            // 调整 dialog 高度
            setDialogHeight(dialog, 0)

            // 软键盘高度变化时重新调整 dialog 高度
            AssistantUtils.unregisterSoftInputChangedListener(window)
            // The listener is unregistered first, so repeated onStart calls do not stack listeners
            // on the same window.
            AssistantUtils.registerSoftInputChangedListener(window, object : AssistantUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    setDialogHeight(dialog, height)
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Releases before super.onDismiss, while the dialog and its window can still be reached
        // for unregistering.
        releaseDialog()
        super.onDismiss(dialog)
    }

    private fun releaseDialog() {
        // Stops the presenter, drops the template notification listeners, clears both bird
        // bitmaps, cancels the Lottie animation and removes the keyboard listener. Errors in the
        // guarded part are logged.
        mPresenter?.destroy()
        mRvList.cnDxManager?.removeAllDXTemplateNotificationListener()
        try {
            mLottieTitleBird.setImageBitmap(null)
            mLottieDefaultTitleBird.setImageBitmap(null)
            mLottieTitleBird.cancelAnimation()
            dialog?.window?.let {
                AssistantUtils.unregisterSoftInputChangedListener(it)
            }
        } catch (e: Throwable) {
            MilavanLog.e(TAG, "on dismiss error", e)
        }
    }


    /**
     * 设置 dialog 高度，键盘收起时 dialog 提升 142dp 的高度
     */
    private fun setDialogHeight(dialog: Dialog, keyboardHeight: Int) {
        val window = dialog.window ?: return

        val layoutParams = mConversationLayout.layoutParams

        // Without MarginLayoutParams the top margin cannot be set, so the height is left
        // unchanged.
        if (layoutParams == null || layoutParams !is ViewGroup.MarginLayoutParams) {
            return
        }
        var dialogHeight = 0
        // 没键盘，设置 top margin 和 top 高度
        if (keyboardHeight <= 0) {
            mTitleBirdLayout.visibility = View.VISIBLE
            val topMargin = ServiceLocator.instance.device.dp2px(142f)
            layoutParams.topMargin = topMargin
            // 占屏幕的 80%
            dialogHeight = topMargin + (ServiceLocator.instance.device.heightPixel * 0.8).toInt()
        }
        // 有键盘顶到键盘出现的时刻高度
        else {
            mTitleBirdLayout.visibility = View.GONE
            layoutParams.topMargin = 0
            // Example: a screen of 2000 px, an 800 px keyboard and a 75 px status bar give 1125
            // px. Adding 45 dp (135 px at 3x) gives a sheet height of 1260 px.
            val rootViewHeight = ServiceLocator.instance.device.heightPixel - keyboardHeight - DensityUtil.getStatusBarHeight(context)
            dialogHeight = rootViewHeight + ServiceLocator.instance.device.dp2px(45f);
        }
        // 调整高度
        window.run {
            val bottomSheet = findViewById(R.id.design_bottom_sheet) as View
            bottomSheet.layoutParams.height = dialogHeight
            BottomSheetBehavior.from(bottomSheet).run {
                // Peek height matches the full height, so the sheet shows at that exact size.
                peekHeight = dialogHeight
            }
            bottomSheet.requestLayout()
            MilavanLog.i(TAG, "set height:$dialogHeight")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive after the dialog has gone are dropped.
        if (isDialogDismissed()) {
            return
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Any RESULT_OK intent carrying a non-empty "select_result" list is sent as an image
            // message.
            val selectedImages = data.getStringArrayListExtra("select_result")
            if (selectedImages != null && !selectedImages.isEmpty()) {
                sendImageMessage(selectedImages)
            }
        }
    }

    private fun isDialogDismissed(): Boolean {
        val context = context
        // With an Activity context, only the activity's finishing or destroyed state is checked.
        // Otherwise the result depends on whether the dialog exists and is showing.
        if (context is Activity) {
            return context.isFinishing || context.isDestroyed
        } else {
            return dialog == null || !dialog!!.isShowing
        }
    }

    private fun sendTextMessage(content: String) {
        // The presenter call runs only from the animator's onAnimationEnd, about 300 ms after the
        // shrink starts, once the loading row is showing.
        getAnimationStatusConfig(true, object : InputAnimationInterface {
            override fun onAnimationUpdate(animation: Animator?) {
                mPresenter?.sendTextMessage(content)
            }
        }).start()
    }


    private fun sendImageMessage(content: List<String>) {
        // Uses the same deferred sequence as sendTextMessage, with the list of image paths.
        getAnimationStatusConfig(true, object : InputAnimationInterface {
            override fun onAnimationUpdate(animation: Animator?) {
                mPresenter?.sendImageMessage(content)
            }
        }).start()
    }


    private fun hideSoftKeyBoard() {
        try {
            // Focus is cleared before hiding so the field does not bring the keyboard back. Any
            // failure is ignored.
            mEtContent.clearFocus()
            SystemUtils.hideSoftKeyBoard(context, mEtContent as View)
        } catch (e: Throwable) {

        }
    }

    private fun updateAdData() {
        // 从广告位读取输入框提示文案
        val advertisementsByPitId = AdEngine.getInstance().queryAdsInfoByPitIdAs<List<AuthAssistantEntity>?>(1607, AuthAssistantEntity::class.java)
        if (advertisementsByPitId == null || advertisementsByPitId.isEmpty()) {
            return
        }
        advertisementsByPitId[0].inputHint?.let {
            mEtContent.hint = it
        }
    }


    /**
     * 获取动画
     */
    private fun getAnimationStatusConfig(isAnimate: Boolean, inputAnimationInterface: InputAnimationInterface?): ValueAnimator {

        // The flag changes as soon as the animator is built, before it starts.
        isAnimationRun = isAnimate

        // Example: 1080 px width minus 24 dp (72 px at 3x) gives 1008. A send shrinks the bar from
        // 1008 to 504, and a restore grows it from 504 back to 1008.
        val animatorValue = ServiceLocator.instance.device.widthPixel - DensityUtil.dp2px(context, 24f)

        val valueAnimator = if (isAnimate) ValueAnimator.ofInt(animatorValue, animatorValue / 2)
        else ValueAnimator.ofInt(animatorValue / 2, animatorValue)

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                // Only the shrink direction swaps in the loading row, at start.
                if (isAnimate) {
                    mLayoutInput.visibility = View.GONE
                    mLayoutInputLoading.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(p0: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // Only the grow direction swaps the input back, at end. In both directions the
                // callback runs after the swap.
                if (!isAnimate) {
                    mLayoutInputLoading.visibility = View.GONE
                    mLayoutInput.visibility = View.VISIBLE
                }
                inputAnimationInterface?.onAnimationUpdate(animation)
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

        })

        valueAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            val layoutParams = mLayoutInputLoadingAnimation.layoutParams
            // Writes the width and reassigns the params each frame, so the view lays out again at
            // the new width.
            layoutParams.width = animatedValue
            mLayoutInputLoadingAnimation.layoutParams = layoutParams
        }

        valueAnimator.duration = 300
        return valueAnimator;
    }

    /**
     * Despite the method's name, it is invoked once from onAnimationEnd, not on every frame.
     */
    interface InputAnimationInterface {
        fun onAnimationUpdate(animation: Animator?)
    }



    override fun onClick(v: View?) {
        // Only the send button, the close button and the text field act here. Clicks on the title
        // area or the conversation layout are consumed without effect.
        when (v) {
            mTvSend -> {
                onTextMessageSend()
            }
            mIvClose -> {
                dismissAllowingStateLoss()
                TrackHelper.ctrlClick(PAGE_NAME, "package_assistant_dialog_close", hashMapOf("source" to source))
            }
            mEtContent -> {
                TrackHelper.ctrlClick(PAGE_NAME, "package_assistant_dialog_edit_click", hashMapOf("source" to source))
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
