/*
 * Hosts a FeedBackFragment for one feedback scene and shows its content either inline in this
 * layout or in a bottom-sheet dialog, depending on displayMode. setFragment resolves the scene id
 * and runs initView, which inflates the container, picks a fragment manager, begins a transaction
 * and installs two engine callbacks: server data is handled first and sets useDefaultData, then
 * render data is processed and sent to refreshEmbed or showBottomSheet. attachFragment must follow
 * initView, because it commits the transaction that initView began. Per-scene state lives in
 * FeedBackHelperV3 maps keyed by mSceneId, and EventBus refresh and clear events for the scene
 * update or drop it.
 */
package com.milavan.wireless.cubex.feedbackV3

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.R
import com.milavan.wireless.cubex.callback.OnRenderDataCallBack
import com.milavan.wireless.cubex.callback.OnServerDataCallBack
import com.milavan.wireless.cubex.feedbackV3.dialog.FeedBackV3BottomSheetDialog

import de.greenrobot.event.EventBus

import unnamed.FeedBackClearEvent
import unnamed.FeedBackHelperV3
import unnamed.FeedBackRefreshEvent

class FeedBackViewV3 : FrameLayout {

    private val TAG = FeedBackViewV3::class.java.simpleName
    private val SCENE = "sceneName"

    private var mContext: Context? = null
    private var mParentFragment: Fragment? = null
    private var activity: FragmentActivity? = null
    private var mRootView: View? = null
    private var mFragmentManager: FragmentManager? = null
    private var mCurTransaction: FragmentTransaction? = null
    var mSceneId = ""
    private var sourceFrom = ""
    private var feedBackFragment: FeedBackFragment? = null
    private var embedStatusCallBack: EmbedFeedBackStatusCallBack? = null
    /**
     * Set only after a full init, so inflation, callback setup and the init timestamp happen once
     * per view; early returns leave it false so initView can be retried.
     */
    private var isInit = false
    private var renderData: JSONArray? = null
    private var useDefaultData = false
    /**
     * Starts as the embed mode; it decides whether the render callback, applyPendingData and
     * refresh events go to the inline path or the dialog path.
     */
    private var displayMode = FeedBackHelperV3.getEmbedMode()
    private var bottomSheetDialog: FeedBackV3BottomSheetDialog? = null
    /**
     * Set by applyPendingData so it replays renderData at most once; the render callback does not
     * set it.
     */
    private var rendered = false

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.mContext = context
    }

    constructor(fragment: Fragment?, context: Context) : this(context) {
        mParentFragment = fragment
    }

    constructor(activity: FragmentActivity?, context: Context) : this(context) {
        this.activity = activity
    }

    /**
     * If getSceneId yields an empty id, initView returns at once and nothing is set up.
     */
    fun setFragment(fragment: Fragment?, sceneName: String, sourceFrom: String) {
        mParentFragment = fragment
        mSceneId = FeedBackHelperV3.getSceneId(sceneName)
        this.sourceFrom = sourceFrom
        initView()
    }

    fun initView() {
        if (!isInit) {
            if (mSceneId.isEmpty()) {
                return
            }
            // If any view set up this scene within the interval, this view skips setup entirely
            // and isInit stays false.
            if (isRefreshDue()) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
                val inflater = LayoutInflater.from(mContext)
                inflater.inflate(R.layout.feed_back_container, this, true)
                // Prefers the parent fragment's child manager and falls back to the activity's; if
                // both are null, mCurTransaction stays null and attachFragment adds nothing.
                mFragmentManager = mParentFragment?.getChildFragmentManager()
                if (mFragmentManager == null) {
                    mFragmentManager = activity?.getSupportFragmentManager()
                }
                mCurTransaction = mFragmentManager?.beginTransaction()
                feedBackFragment = FeedBackFragment()
                if (null != feedBackFragment) {
                    feedBackFragment?.setFeedBackSceneId(mSceneId, sourceFrom)
                }
                val bundle = Bundle()
                bundle.putString(SCENE, FeedBackHelperV3.getSceneName())
                feedBackFragment?.setArguments(bundle)
                feedBackFragment?.setLoadingText("")
                // On live data the scene's closed flag and text are reset before the payload is
                // used; on default data the stored default for the scene is taken instead.
                feedBackFragment?.getCubeXEngine()?.setOnServerDataCallBack(object : OnServerDataCallBack {
                    override fun onServerData(obj: JSONObject?, isDefault: Boolean) {
                        var data: JSONObject? = null
                        data = if (isDefault) {
                            FeedBackHelperV3.getDefaultServerData(mSceneId)
                        } else {
                            FeedBackHelperV3.getClosedMap()[mSceneId] = false
                            FeedBackHelperV3.getSceneTextMap()[mSceneId] = ""
                            obj
                        }
                        // Only a payload with a "data" entry is parsed; otherwise the scene's
                        // server data is cleared and the next render callback substitutes
                        // placeholder data.
                        if (data != null && data.get("data") != null) {
                            useDefaultData = false
                            renderData = FeedBackHelperV3.parseServerData(mSceneId, data)
                        } else {
                            useDefaultData = true
                            FeedBackHelperV3.setServerData(mSceneId, null)
                        }
                    }
                })

                feedBackFragment?.getCubeXEngine()?.setOnRenderDataCallBack(object : OnRenderDataCallBack {
                    override fun onRenderData(array: JSONArray?, isDefault: Boolean) {
                        var data: JSONArray? = null
                        data = if (isDefault) {
                            FeedBackHelperV3.getDefaultRenderData(mSceneId)
                        } else {
                            array
                        }
                        //默认数据
                        if (useDefaultData) {
                            val array = JSONArray()
                            array.add(JSONObject())
                            FeedBackHelperV3.setRenderData(mSceneId, array)
                            data = array
                        }
                        renderData = FeedBackHelperV3.processRenderData(mSceneId, data)
                        if (displayMode == FeedBackHelperV3.getEmbedMode()) {
                            refreshEmbed(renderData)
                        } else if (displayMode == FeedBackHelperV3.getDialogMode()) {
                            showBottomSheet(renderData)
                        }
                        // Only a live render marks the scene with the rendered status; a default
                        // render leaves the status as it was.
                        if (!isDefault) {
                            FeedBackHelperV3.setSceneStatus(mSceneId, FeedBackHelperV3.getRenderedStatus())
                        }
                    }
                })
                isInit = true
                // isRefreshDue measures elapsed time from this stamp for every view of the same
                // scene.
                FeedBackHelperV3.getViewInitTimeMap()[mSceneId] = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * The isAdded check keeps the fragment from being added twice; commitAllowingStateLoss lets
     * the commit run after state is saved, at the cost of that change possibly being lost.
     */
    fun attachFragment() {
        if (feedBackFragment != null && !feedBackFragment!!.isAdded()) {
            mCurTransaction?.add(R.id.container, feedBackFragment!!)
            mCurTransaction?.commitAllowingStateLoss()
        }
    }

    fun refreshEmbed(array: JSONArray?) {
        // The switch is compared as the string "true"; a null array, a closed scene or a
        // switched-off feature leaves visibility and content unchanged.
        if (array != null && FeedBackHelperV3.getEmbedSwitch() == "true" && FeedBackHelperV3.isClosed(mSceneId) == false) {
            if (array.isEmpty()) {
                visibility = View.GONE
                embedStatusCallBack?.showEmbed(false)
            } else {
                visibility = View.VISIBLE
                embedStatusCallBack?.showEmbed(true)
            }
            feedBackFragment?.refreshDx(array)
        }
    }

    /**
     * Replays the last renderData into the current mode; if renderData is still null both targets
     * do nothing, yet rendered becomes true.
     */
    fun applyPendingData() {
        if (rendered) {
            return
        }
        if (displayMode == FeedBackHelperV3.getEmbedMode()) {
            refreshEmbed(renderData)
        } else if (displayMode == FeedBackHelperV3.getDialogMode()) {
            showBottomSheet(renderData)
        }
        rendered = true
    }

    fun showBottomSheet(array: JSONArray?) {
        if (array != null && FeedBackHelperV3.getDialogSwitch() == "true" && FeedBackHelperV3.isClosed(mSceneId) == false) {
            // In dialog mode the inline view is always hidden; at most one dialog is created per
            // view, and an empty array creates none.
            visibility = View.GONE
            if (bottomSheetDialog != null) {
                return
            }
            if (array != null && array.isEmpty()) {
                return
            }
            bottomSheetDialog = FeedBackV3BottomSheetDialog()
            bottomSheetDialog?.setSceneId(mSceneId)
            bottomSheetDialog?.setListener(object : FeedBackV3BottomSheetDialog.FeedbackDialogListener {
                override fun onDialogShow(dialog: FeedBackV3BottomSheetDialog?) {
                    // 再添加dx
                    if (feedBackFragment != null) {
                        feedBackFragment?.setDxForLayout(bottomSheetDialog?.container, array)
                    }
                }
            })
            // mContext must be a FragmentActivity here, otherwise the cast throws.
            bottomSheetDialog?.show((mContext as FragmentActivity).supportFragmentManager, "FeedBackV3BottomSheetDialog")
        }
    }

    /**
     * EventBus delivers events to methods named onEvent by event type; events for other scene ids
     * are ignored.
     */
    fun onEvent(event: FeedBackRefreshEvent) {
        if (event.id == mSceneId) {
            if (displayMode == FeedBackHelperV3.getEmbedMode()) {
                // Data counts as empty when the array is empty or its first element, which must be
                // a JSONObject, is empty; in embed mode the empty data is still passed to the
                // fragment.
                if (event.data.isEmpty() || (event.data[0] as JSONObject).isEmpty()) {
                    visibility = View.GONE
                }
                feedBackFragment?.refreshDx(event.data)
            } else if (displayMode == FeedBackHelperV3.getDialogMode()) {
                if (event.data.isEmpty() || (event.data[0] as JSONObject).isEmpty()) {
                    visibility = View.GONE
                    return
                }
                // If no dialog was created, the container passed here is null.
                feedBackFragment?.setDxForLayout(bottomSheetDialog?.container, event.data)
            }
        }
    }

    /**
     * Not filtered by scene id: any clear event clears this view's scene and stops its event
     * delivery until it is attached again.
     */
    fun onEvent(event: FeedBackClearEvent) {
        FeedBackHelperV3.clearScene(mSceneId)
        EventBus.getDefault().unregister(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initView also registers, so the isRegistered check prevents a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 是否到达刷新时间
     */
    fun isRefreshDue(): Boolean {
        // The stored time must be a Long; no entry means the scene was never set up, so a refresh
        // is due. Example: with an interval of 60000 ms and setup at 1000, a check at 50000 gives
        // 49000, which is not greater than 60000, so false; at 70000 it gives 69000, so true.
        val o = FeedBackHelperV3.getViewInitTimeMap()[mSceneId]
        if (o != null) {
            val lastRequestTime = o as Long
            return (SystemClock.elapsedRealtime() - lastRequestTime > FeedBackHelperV3.getIntervalTime())
        }
        return true
    }

    fun setFeedBackStatusCallBack(callBack: EmbedFeedBackStatusCallBack?) {
        this.embedStatusCallBack = callBack
    }

    /**
     * Tells the host whether inline content is shown: false for an empty array, true otherwise,
     * and only when refreshEmbed passes its checks.
     */
    interface EmbedFeedBackStatusCallBack {
        fun showEmbed(isShow: Boolean)
    }
}
