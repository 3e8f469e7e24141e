/*
 * Runs a goods detail screen that hosts a detail fragment and a web-based SKU fragment, which is
 * added hidden and slides in over the detail on demand. Intent extras go to the detail fragment,
 * and the parsed adParams supply a fallback URL for when loading fails. The shared
 * NewDetailViewModel reports load state, which decides whether the detail is revealed or the user
 * is routed elsewhere and the screen finishes. EventBus events drive SKU preload, open, dismiss
 * and downgrade, and feed data updates into the ViewModel. A WindVane listener turns a JS close
 * message into a DismissSkuEvent.
 */
package com.milavan.wirless.cn_new_detail.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentTransaction
import android.taobao.windvane.extra.uc.WVUCWebViewFragment
import android.taobao.windvane.service.WVEventContext
import android.taobao.windvane.service.WVEventListener
import android.taobao.windvane.service.WVEventResult
import android.taobao.windvane.service.WVEventService
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.sku.SKUUCWebViewFragment
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wirless.cn_new_detail.bean.CNNDItemExtraData
import com.milavan.wirless.cn_new_detail.bean.CNNewDetailJSEventBean
import com.milavan.wirless.cn_new_detail.bean.viewModel.NewDetailViewModel
import com.milavan.wirless.cn_new_detail.fragment.CNNewDetailFragment
import com.milavan.wirless.cn_new_detail.util.DetailTrackHelper

import de.greenrobot.event.EventBus

import unnamed.DismissSkuEvent
import unnamed.DataAppendEvent
import unnamed.DataUpdateEvent
import unnamed.DownGradeEvent
import unnamed.OpenSkuEvent
import unnamed.PreloadSkuEvent
import unnamed.OrderUrlEvent

class CNNewDetailActivity: BaseFragmentActivity(){

    companion object {
        private val TAG = CNNewDetailActivity::class.java.simpleName
        /**
         * Intent extra keys; only KEY_GOODS_EXTRA_NAME is read in this class, where it is parsed
         * and then removed from goodsExtra.
         */
        const val KEY_GOODS_EXTRA_ITEM_ID_NAME = "itemId"
        const val KEY_GOODS_EXTRA_PIT_ID_NAME = "pit"
        const val KEY_GOODS_EXTRA_NAME = "adParams"
        const val KEY_GOODS_EXTRA_SELLER_ID_NAME = "sellerId"
        const val KEY_GOODS_EXTRA_CLICK_ID_NAME = "clickid"
        /**
         * Action value that JsEventListener matches before posting a DismissSkuEvent.
         */
        private const val ACTION_CLOSE_SKU3 = "closeSku3"
    }

    /**
     * Lock held by showNDFragment and addNDSKUFragment; dismissSKU and the OpenSkuEvent handler
     * commit transactions without it.
     */
    private val fragmentObject = Any()

    private lateinit var mContainer: ConstraintLayout

    private lateinit var mWVUCWebViewContainer: LinearLayout
    /**
     * 新详情页fragment容器
     */
    private lateinit var mFgNewDetailContainer: FrameLayout

    /**
     * Created in initView; later methods assume initView has already run.
     */
    private lateinit var mNDFragment: CNNewDetailFragment

    private var mTransaction: FragmentTransaction? = null
    /**
     * 正在显示sku?
     * true or false
     */
    private var isShowingSku = false
    /**
     * sku fragment容器
     */
    private lateinit var mFgNewDetailSKUContainer: FrameLayout

    /**
     * sku fragment
     */
    private var mSKUFragment: SKUUCWebViewFragment? = null
    /**
     * 封面View
     */
    private lateinit var mImageCover: ImageView

    private var mNewDetailViewModel: NewDetailViewModel? = null

    /**
     * Kept so onDestroy can remove the same instance it registered.
     */
    private var jsEventListener: JsEventListener? = null

    /**
     * Parsed from the adParams extra; its clickUrl is the route taken when detail loading fails.
     */
    private var mItemExtraData: CNNDItemExtraData? = null

    /**
     * Copy of the intent extras without adParams, forwarded when routing to a fallback URL; stays
     * null when the activity starts with no extras.
     */
    private var goodsExtra: Bundle? = null

    /**
     * Blocks a second downgrade route after the first succeeds, until the next onResume clears it.
     */
    private var downGradeHasRouter = false

    /**
     * Last SKU preload URL after the query additions; onResume reloads it into the SKU WebView.
     */
    private var itemProLoadUrl: String? = null

    override fun getPresenter(): BasePresenter? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedFillActionBar(true)
        super.onCreate(savedInstanceState)
        mSystemBarTintManager?.setStatusBarTintEnabled(false)
        //动画入场
        overridePendingTransition(R.anim.new_detail_slide_right_left, 0)

        jsEventListener = JsEventListener()
        // Registered before the layout is set and removed in onDestroy.
        WVEventService.getInstance().addEventListener(jsEventListener)

        setContentView(R.layout.activity_cn_new_detail_list)

        AdsInfoUtils.setPkgListReady(false)

        // Lets content draw under the navigation bar only on the matched brands when their
        // full-screen gesture setting is on.
        if (isXiaomiFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }

        // The guard avoids registering twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Runs after setContentView because initView looks up views from that layout.
        initView()
    }


    /**
     * 小米全面屏适配（底部导航栏）
     * <p>
     * force_fsg_nav_bar 开启全面屏浏览模式
     */
    private val isXiaomiFullScreen: Boolean
        get() {
            val model = Build.BRAND
            // Brand names are compared ignoring case, while the localized name must match exactly.
            if (model.equals("xiaomi", ignoreCase = true)
                    || model.equals("redmi", ignoreCase = true)
                    || model.equals("mitu", ignoreCase = true)
                    || TextUtils.equals("小米", model)) {
                // Defaults to 0, so a missing setting counts as disabled.
                val value = Settings.Global.getInt(
                        contentResolver,
                        "force_fsg_nav_bar", 0)
                return value != 0
            }
            return false
        }

    private fun initView() {
        setAdsImmersion()
        mContainer = findViewById(R.id.container_view)
        mFgNewDetailSKUContainer = findViewById(R.id.new_detail_sku_container)
        mFgNewDetailContainer = findViewById(R.id.new_detail_fg_container)
        mImageCover = findViewById(R.id.loading_view)
        // These shared flags are reset through the class for each new screen, so values left by an
        // earlier detail screen do not carry over.
        AdsInfoUtils.setAdsPreloadPending(false)
        DetailTrackHelper.isFirstLoad = false
        DetailTrackHelper.isSkuPreloaded = false
        var bundle = intent.extras
        // With no extras the fragment gets an empty bundle, and goodsExtra stays null.
        if (bundle == null) {
            bundle = Bundle()
        } else {
            // A separate copy is made so that removing adParams does not change the bundle handed
            // to the detail fragment, which still contains it.
            val extra = Bundle()
            extra.putAll(bundle)
            goodsExtra = extra
            if (bundle.containsKey(KEY_GOODS_EXTRA_NAME)) {
                goodsExtra!!.remove(KEY_GOODS_EXTRA_NAME)
                val extraString = bundle.getString(KEY_GOODS_EXTRA_NAME)
                // On a parse failure mItemExtraData stays null, so a later load failure shows the
                // network toast and finishes without routing.
                try {
                    mItemExtraData = JSON.parseObject(extraString, CNNDItemExtraData::class.java)
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wirless/cn_new_detail/activity/CNNewDetailActivity", "", "initView", 0)
                    MilavanLog.e(TAG, "item extra data parse error, error msg = " + e.message)
                }
            }
        }
        // The fragment is added right away; showNDFragment runs again when loading succeeds.
        mNDFragment = CNNewDetailFragment()
        mNDFragment.setArguments(bundle)
        //new detail
        showNDFragment()

        initNewDetailViewModel()
    }

    fun initNewDetailViewModel() {
        // Scoped to this activity; the observer is removed automatically with the activity's
        // lifecycle.
        mNewDetailViewModel = ViewModelProviders.of(this).get(NewDetailViewModel::class.java)
        //注册新详情页面数据获取成功与否监听
        mNewDetailViewModel?.loadStateLiveData()?.observe(this,
                Observer { t ->
                    if (t != null && t == 2) {
                        //加载成功
                        mImageCover.setVisibility(View.GONE)

                        showNDFragment()
                    } else {
                        //判空
                        if (mItemExtraData != null && !TextUtils.isEmpty(mItemExtraData!!.clickUrl)) {
                            val failedUrl = mItemExtraData!!.clickUrl

                            if (failedUrl != null) {
                                ToastUtil.show(this@CNNewDetailActivity, "系统开小差了，您可进入商品详情页进行购买")
                                routerDefaultByFail(failedUrl)
                            }
                            finish()
                        } else {
                            ToastUtil.show(this@CNNewDetailActivity, "网络开小差了，请稍后再试")
                            finish()
                            return@Observer
                        }
                    }
                })
    }

    /**
     * 显示新详情页
     */
    private fun showNDFragment() {
        synchronized(fragmentObject) {
            try {
                val transaction = supportFragmentManager.beginTransaction()
                // Shows the fragment when it is already attached; otherwise adds it under a tag.
                // commitNowAllowingStateLoss runs at once and does not throw if the state is
                // already saved.
                if (mNDFragment.isAdded) {
                    transaction.show(mNDFragment)
                } else {
                    transaction.add(R.id.new_detail_fg_container, mNDFragment, "NewDetailFragment")
                }
                //提交事务
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(e, "com/milavan/wirless/cn_new_detail/activity/CNNewDetailActivity", "", "showNDFragment", 0)
                MilavanLog.e(TAG, "add new detail fragment error, error msg = $e")
            }

        }
    }

    /**
     * 添加sku fragment并隐藏
     */
    private fun addNDSKUFragment() {
        synchronized(fragmentObject) {
            try {
                val transaction = supportFragmentManager.beginTransaction()
                // The same instance is removed before it is added again. The only caller here runs
                // this just when the fragment is not yet added.
                if (mSKUFragment != null && mSKUFragment!!.isAdded) {
                    transaction.remove(mSKUFragment)
                }
                // Added hidden so its WebView loads in the background until an OpenSkuEvent shows
                // it.
                transaction.add(R.id.new_detail_sku_container, mSKUFragment, "NewDetailSKUFragment")
                transaction.hide(mSKUFragment)
                //提交事务
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(e, "com/milavan/wirless/cn_new_detail/activity/CNNewDetailActivity", "", "addNDSKUFragment", 0)
                MilavanLog.e(TAG, "add new detail fragment error, error msg = $e")
            }

        }
    }

    /**
     * The spacer is as tall as the status bar, so content starts below it while the window draws
     * behind the transparent bar.
     */
    private fun setAdsImmersion() {
        val spaceView = findViewById<View>(R.id.spaceView)
        transparentStatusBar()

        val lp = spaceView.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = DensityUtil.getStatusBarHeight(this)
        spaceView.layoutParams = lp
    }

    private fun transparentStatusBar() {
        val window = window

        fitsNotchScreen(window)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_STABLE and LAYOUT_FULLSCREEN let the layout extend under the status bar, which is
        // then made transparent.
        var option = window.decorView.systemUiVisibility
        option = option or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = option or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

    }

    /**
     * 全面屏适配
     */
    private fun fitsNotchScreen(window : Window) {
        // Cutout modes exist only from API 28; SHORT_EDGES lets the window lay out into the
        // display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(e, "com/milavan/wirless/cn_new_detail/activity/CNNewDetailActivity", "", "fitsNotchScreen", 0)
                MilavanLog.i(TAG, "Fits notch screen error")
            }

        }
    }

    /**
     * Undoes both registrations from onCreate so neither service keeps delivering events to this
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (jsEventListener != null) {
            WVEventService.getInstance().removeEventListener(jsEventListener)
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The exit animation is set after super.finish so it replaces the default close transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.new_detail_slide_left_right)
    }

    /**
     * Back closes the SKU panel first, and only leaves the screen when no SKU is showing.
     */
    override fun onBackPressed() {
        if (isShowingSku) {
            dismissSKU()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * dismiss Sku
     */
    fun dismissSKU() {
        // The flag is cleared before the hide transaction, so back presses work normally again at
        // once.
        isShowingSku = false
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.sku_slide_bottom_top, R.anim.sku_slide_top_bottom)
                .hide(mSKUFragment)
                .commitNowAllowingStateLoss()
    }


    /**
     * 打开订单详情
     * @param event
     */
    fun onEvent(event: OrderUrlEvent) {
        // Empty order URLs are logged and ignored.
        if (TextUtils.isEmpty(event.getOrderUrl())) {
            MilavanLog.e(TAG, "order Url is Empty")
            return
        }
        Router.from(this).toUri(event.getOrderUrl())
    }
    /**
     * 打开sku
     * @param event
     */
    fun onEvent(event: OpenSkuEvent) {
        // Work is posted to the UI thread because EventBus onEvent methods run on the posting
        // thread. A fallback URL takes precedence: it is routed to and the SKU panel is never
        // shown.
        ServiceLocator.getUiHandle2().postTaskToUIThread(Runnable {
            // 存在兜底链接时直接跳转
            if (DetailTrackHelper.hasFallbackUrl() && !TextUtils.isEmpty(DetailTrackHelper.getFallbackUrl())) {
                routerDefaultByFail(DetailTrackHelper.getFallbackUrl())
                return@Runnable
            }
            if (mSKUFragment == null) {
                return@Runnable
            }
            isShowingSku = true
            // The script is evaluated before the fragment is shown.
            if (!TextUtils.isEmpty(event.getJsScript()) && mSKUFragment != null) {
                mSKUFragment!!.evaluateSKUJavaScript(event.getJsScript())
            }
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.sku_slide_bottom_top, R.anim.sku_slide_top_bottom)
                    .show(mSKUFragment)
                    .commitNowAllowingStateLoss()
        })
    }

    /**
     * 预加载sku
     * @param event
     */
    fun onEvent(event: PreloadSkuEvent) {
        // Requires a JSON object with a url key. The original URL is checked for source and
        // instanceId, and each missing one is appended; for example, p?a=1 becomes
        // p?a=1&source=CN_NewD&instanceId=Native.
        if (TextUtils.isEmpty(event.getJson())) {
            return
        }
        try {
            val data = JSONObject.parseObject(event.getJson())
            if (!data.containsKey("url")) {
                return
            }
            var url = data.getString("url")
            val uri = Uri.parse(url)
            if (TextUtils.isEmpty(uri.getQueryParameter("source"))) {
                url = if (url.contains("?")) "$url&source=CN_NewD" else "$url?source=CN_NewD"
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("instanceId"))) {
                url = if (url.contains("?")) "$url&instanceId=Native" else "$url?instanceId=Native"
            }
            itemProLoadUrl = url
            val url2 = url
            // Fragment creation and attachment are done on the UI thread.
            ServiceLocator.getUiHandle2().postTaskToUIThread(Runnable {
                if (mSKUFragment == null) {
                    mSKUFragment = SKUUCWebViewFragment()
                }
                if (mSKUFragment != null && !mSKUFragment!!.isAdded) {
                    // Intent.getExtras returns a new Bundle, so adding the URL does not change the
                    // intent itself.
                    val bundle = if (intent.extras == null) Bundle() else intent.extras
                    bundle!!.putString(WVUCWebViewFragment.URL, url2)
                    mSKUFragment?.setArguments(bundle)
                    addNDSKUFragment()
                } else if (mSKUFragment != null && mSKUFragment!!.isAdded) {
                    // The fragment is already attached, so the flag is reset and the new URL is
                    // loaded into the existing fragment.
                    DetailTrackHelper.isSkuPreloaded = false
                    mSKUFragment!!.preloadSKUUrl(url2)
                }
            })
        } catch (e: Exception) {
            // Parse errors are logged and the event is dropped.
            TryCatchExceptionHandler.process(e, "com/milavan/wirless/cn_new_detail/activity/CNNewDetailActivity", "", "onEvent", 0)
            MilavanLog.e(TAG, "SKUPreloadEvent parse error, error msg = " + e.message)
        }

    }

    /**
     * 关闭sku
     * @param event
     */
    fun onEvent(event: DismissSkuEvent) {
        dismissSKU()
    }

    /**
     * sku降级为native
     * @param event
     */
    fun onEvent(event: DownGradeEvent) {
        // This runs only while the SKU panel is showing and no downgrade route has happened yet.
        // An empty URL just dismisses. Result 1 marks the route as done and dismisses after 1000
        // ms; result 3 dismisses at once; any other result leaves the panel open.
        if (isShowingSku && !downGradeHasRouter) {
            if (TextUtils.isEmpty(event.getDownGradeUrl())) {
                dismissSKU()
                return
            }
            val routerResult = mNDFragment.downGradeRouterCurrentDetail(event.getDownGradeUrl())
            if (routerResult == 1) {
                downGradeHasRouter = true
                Handler().postDelayed({ dismissSKU() }, 1000)
            } else if (routerResult == 3) {
                dismissSKU()
            }
        }
    }

    /**
     * 更新数据
     * @param event
     */
    fun onEvent(event: DataUpdateEvent) {
        // Ignored if the ViewModel is not yet set; updateData and appendData forward the array
        // unchanged.
        mNewDetailViewModel?.updateData(event.getJsonArrayData())
    }

    /**
     * 数据追加
     * @param event
     */
    fun onEvent(event: DataAppendEvent) {
        mNewDetailViewModel?.appendData(event.getJsonArrayData())
    }

    private fun routerDefaultByFail(url: String) {
        // A non-empty goodsExtra is forwarded with the route; a null or empty one routes by URL
        // alone.
        if (null != goodsExtra) {
            if (goodsExtra!!.isEmpty()) {
                Router.from(this).toUri(url)
            } else {
                Router.from(this).withExtras(goodsExtra!!).toUri(url)
            }
            return
        }
        Router.from(this).toUri(url)
    }


    /**
     * Nested rather than inner, so it holds no reference to the activity. It reacts only to event
     * type 3005 whose first argument is a String, parses it as JSON, and posts DismissSkuEvent
     * when event is sku3singleh5 and the action is closeSku3. It always returns null.
     */
    class JsEventListener : WVEventListener {
        override fun onEvent(event_type: Int, ctx: WVEventContext, vararg obj: Any): WVEventResult? {
            if (event_type == 3005 && obj.size != 0) {
                if (obj[0] is String) {
                    val content = obj[0] as String
                    val json = JSONObject.parseObject(content)
                    if (json.containsKey("event") && TextUtils.equals("sku3singleh5", json.getString("event"))) {
                        val bean = json.toJavaObject(CNNewDetailJSEventBean::class.java)
                        if (bean != null && bean.param != null && TextUtils.equals(bean.param!!.action, ACTION_CLOSE_SKU3)) {
                            EventBus.getDefault().post(DismissSkuEvent())
                        }
                    }
                    return null
                }
            }
            return null
        }

    }
    override fun onResume() {
        super.onResume()
        // A new visit allows a downgrade route again.
        downGradeHasRouter = false
        resetWebViewLoadItemProUrl()
    }

    private fun resetWebViewLoadItemProUrl() {
        // Controlled by a remote config value that defaults to "true". It reloads only when a
        // preload URL exists and the SKU fragment has a WebView.
        if (TextUtils.equals("true", ServiceLocator.getConfig3().getString("advertise", "nd_reset_webview_load_item_pro_url", "true"))
                && !TextUtils.isEmpty(itemProLoadUrl)) {
            val webView = mSKUFragment?.getWebView() ?: return
            webView.loadUrl(itemProLoadUrl)
        }
    }
}
