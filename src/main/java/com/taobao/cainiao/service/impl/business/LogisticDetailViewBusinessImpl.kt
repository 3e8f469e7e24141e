/*
 * Builds the package tab strip for a logistics detail screen and supplies pooled native card views
 * for known template tags. getLogisticDetailPackageTab makes a default tab from the given package.
 * It then asks the homepage JS bridge for a package snapshot through loadPackageSnapshot, which
 * races the bridge reply against a main-thread timeout so its callback runs at most once per call.
 * The snapshot entries become tabs, and the default tab is merged into them or put first; the
 * strip is filled only when two or more tabs result. onCreateNativeCardView maps a tag to a view
 * class, reuses a detached cached view if one exists, and otherwise creates one by reflection that
 * returns to the cache when it detaches.
 */
package com.taobao.cainiao.service.impl.business

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.milavan.bifrost.jsbridge.JSBridge
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager.BF_INSTANCE_TYPE
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil
import com.milavan.wireless.homepage.manager.HomepageManager
import com.milavan.wireless.logisticsdetail.components.LogisticDetailPackageTab
import com.milavan.wireless.logisticsdetail.components.LogisticDetailPackageTab.TabInfo
import com.taobao.cainiao.dynamic_logistic.service.LogisticTabItem
import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam
import com.taobao.cainiao.logistic.ui.view.protocol_component.LogisticBottomOperationView
import com.taobao.cainiao.logistic.ui.view.protocol_component.LogisticStatusDescDescView
import com.taobao.cainiao.logistic.ui.view.protocol_component.LogisticVipBannerView

class LogisticDetailViewBusinessImpl : NewLogisticUIViewBusiness {

    companion object {
        /**
         * Tab label used whenever a package or snapshot entry has a null or empty name.
         */
        const val defaultPackageName: String = "在示例应用导入的包裹"

        /**
         * Tab icon used whenever a package or snapshot entry has a null or empty icon.
         */
        const val defaultPackageIconUrl: String =
            "https://cdn.example/imgextra/package-default.webp"
    }

    /**
     * Takes the name and icon from the package's extra attributes, falls back to the first
     * carrier, then to the defaults. Despite the nullable return type, every path returns a
     * TabInfo.
     */
    private fun buildPackageTabInfo(
        lpdo: LogisticsPackageDO,
        entryParam: LogisticDetailEntryParam
    ): TabInfo? {
        val mailNo = lpdo.mailNo
        var goodsName = lpdo.extPackageAttr?.goodsName
        var goodsIcon = lpdo.extPackageAttr?.goodsPicUrl
        // Both values are replaced together if either is null, so a package with a name but no
        // icon still shows the carrier label. With a null or empty companyList the original values
        // are kept.
        if ((goodsIcon == null || goodsName == null)
            && !lpdo.companyList.isNullOrEmpty()
        ) {
            val lspcdo = lpdo.companyList[0]
            goodsIcon = lspcdo.companyLogoUrl
            // For example, carrier name "X" and mailNo "123" give the label "X123".
            goodsName = lspcdo.companyName + mailNo
        }

        // A packageId of 0 counts as absent, so the TabId carries null rather than "0". This
        // affects the id comparison that matches snapshot tabs in getLogisticDetailPackageTab.
        val packageId = entryParam.packageId.let {
            if (it == 0L) null
            else it.toString()
        }
        // The id comes from entryParam, not from lpdo, so the tab's identity follows the entry
        // parameters.
        val id = LogisticDetailPackageTab
            .TabId(packageId, entryParam.mailNo, entryParam.cpCode, entryParam.orderCode)
        goodsIcon = if (goodsIcon.isNullOrEmpty()) defaultPackageIconUrl else goodsIcon
        val displayName = if (goodsName.isNullOrEmpty()) defaultPackageName else goodsName
        val info = TabInfo(id, goodsIcon, displayName)
        // Uses goodsName from before the default is applied. When the label contains the mail
        // number, as the carrier fallback does, middle truncation keeps both ends visible;
        // otherwise the end is cut.
        info.ellipsize = if (
            mailNo != null && goodsName != null && goodsName.contains(mailNo)
        ) {
            TextUtils.TruncateAt.MIDDLE
        } else {
            TextUtils.TruncateAt.END
        }
        return info
    }

    /**
     * Main-looper handler created on first use and shared by every loadPackageSnapshot call on
     * this instance.
     */
    private val uiHandlerLazy = lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Delivers the snapshot list once per call: an empty list if timeout ms pass first, otherwise
     * the parsed bridge result. The captured isResultInvoked flag decides which of the two paths
     * wins.
     */
    private fun loadPackageSnapshot(timeout: Long, callback: ((List<PackageSnapshot>) -> Unit)) {
        var isResultInvoked = false

        // 防止反复调用时产生额外的回调
        resolveUiHandler().removeCallbacksAndMessages(null)
        ServiceLocator.instance.getLog2().d("NewLogisticUIViewBusinessImpl", "getPackageListSnapshot postDelayed: " + timeout)
        // If this runs first, the flag makes any later bridge reply return early.
        resolveUiHandler().postDelayed({
            if (!isResultInvoked) {
                isResultInvoked = true
                callback.invoke(ArrayList())
                ServiceLocator.instance.getLog2().d("NewLogisticUIViewBusinessImpl", "getPackageListSnapshot timeout!!")
            }
        }, timeout)

        val startTime = System.currentTimeMillis()
        BFInstanceManager.getInstance().whenBridgeReady(BF_INSTANCE_TYPE.HOMEPAGE, object : BFInstanceManager.GetJsBridgeCallback {
            override fun instanceStateChange(jsBridge: JSBridge?) {
                // With no bridge, nothing is requested and only the timeout can produce a result.
                if (jsBridge == null) {
                    return
                }
                val params = mutableMapOf<String, Any>()
                params["excludeMiniApp"] = true
                jsBridge.invokeJSAsyncMethod("dataSource", "getPackageListSnapshot", params, object : NaitveCallback {
                    override fun invoke(result: String?) {
                        ServiceLocator.instance.getLog2().i("NewLogisticUIViewBusinessImpl",
                            "invokeJSAsyncMethod time: " + (System.currentTimeMillis() - startTime) + "ms")
                        // A reply that arrives after the timeout has already delivered the empty
                        // list is dropped.
                        if (isResultInvoked) {
                            return
                        }
                        isResultInvoked = true

                        // Cancels the pending timeout now that a real result has arrived.
                        resolveUiHandler().removeCallbacksAndMessages(null)
                        ServiceLocator.instance.getLog2().d("NewLogisticUIViewBusinessImpl", "Result: $result")

                        val packageList = ArrayList<PackageSnapshot>()
                        // A null parse result, a missing "list" array or a null conversion each
                        // leave the list empty rather than failing.
                        val json = BifrostJsonUtil.parseJsonObject(result)
                        if (json != null) {
                            val listJa = json.getJSONArray("list")
                            if (listJa != null) {
                                val itemList = listJa.toJavaList(PackageSnapshot::class.java)
                                if (itemList != null) {
                                    packageList.addAll(itemList)
                                }
                            }
                        }

                        // Posting here means the callback runs on the UI thread on both paths,
                        // because the timeout path already runs on the main looper.
                        ServiceLocator.instance.getUiHandle2().postTaskToUIThread(
                            Runnable {
                                callback.invoke(packageList)
                            }
                        )
                    }
                })
            }
        })
    }


    /**
     * Returns the tab view right away, empty, and fills it asynchronously. onTabInitCompleted
     * receives 0 when at most one tab results, otherwise the tab count.
     */
    override fun getLogisticDetailPackageTab(
        context: Context, defaultPackage: LogisticsPackageDO,
        entryParam: LogisticDetailEntryParam,
        onTabInitCompleted: ((Int) -> Unit),
        onSelectChanged: ((Int, LogisticTabItem, HashMap<String, String>) -> Unit)
    ): View {
        val tabView = LogisticDetailPackageTab(context)

        val defaultInfo = buildPackageTabInfo(defaultPackage, entryParam)
        val startTime = System.currentTimeMillis()

        // With an 800 ms timeout and no reply, the list is empty, so only the default tab remains.
        loadPackageSnapshot(800) {
            ServiceLocator.instance.getLog2().i("NewLogisticUIViewBusinessImpl",
                "loadPackageSnapshotList time: " + (System.currentTimeMillis() - startTime) + "ms")
            val tabInfoList = ArrayList<TabInfo>()
            // Converts each snapshot entry the same way as buildPackageTabInfo, but without the
            // carrier fallback.
            for (ps in it) {
                val mailNo: String? = ps.mailNo
                val id = LogisticDetailPackageTab.TabId(ps.packageId, ps.mailNo, ps.cpCode, ps.orderCode)
                val goodsName: String? = ps.name
                var goodsIcon: String? = ps.icon

                goodsIcon = if (goodsIcon.isNullOrEmpty()) defaultPackageIconUrl else goodsIcon
                val displayName = if (goodsName.isNullOrEmpty()) defaultPackageName else goodsName
                val tabInfo = TabInfo(id, goodsIcon, displayName)
                tabInfo.ellipsize = if (
                    mailNo != null && goodsName != null && goodsName.contains(mailNo)
                ) {
                    TextUtils.TruncateAt.MIDDLE
                } else {
                    TextUtils.TruncateAt.END
                }
                tabInfoList.add(tabInfo)
            }

            var defaultTabInfo: TabInfo? = null
            // If several snapshot tabs share the default's id, the last one is chosen; for
            // example, matches at 1 and 3 give index 3.
            val index = tabInfoList.indexOfLast {
                defaultInfo != null && defaultInfo.id == it.id
            }
            if (defaultInfo != null) {
                if (index > -1) {
                    defaultTabInfo = tabInfoList[index]
                    // The matched snapshot tab keeps its position and takes the default package's
                    // data.
                    defaultTabInfo.updateFrom(defaultInfo)
                } else {
                    defaultTabInfo = defaultInfo
                    // A default package that is not in the snapshot is shown as the first tab.
                    tabInfoList.add(0, defaultInfo)
                }
            }
            // For example, an empty snapshot plus the default gives size 1, so 0 is reported and
            // no tab list is set on the view.
            if (tabInfoList.size <= 1) {
                onTabInitCompleted.invoke(0)
                return@loadPackageSnapshot
            }
            onTabInitCompleted.invoke(tabInfoList.size)

            tabView.setTabInfoList(tabInfoList)
            if (defaultTabInfo != null) {
                // Selection is posted to the view's queue so it runs after the new list has been
                // handled.
                tabView.post {
                    tabView.selectTab(defaultTabInfo.id)
                }
            }
        }
        // Registered at once, before any tabs exist; a null dataParam is passed on as an empty
        // map.
        tabView.setOnSelectChangedListener { index, tabInfo ->
            val tabId = tabInfo.id
            val tabItem = LogisticTabItem(tabId.packageId, tabId.mailNo, tabId.cpCode, tabId.orderCode)
            onSelectChanged.invoke(index, tabItem, tabInfo.dataParam ?: HashMap())
        }

        return tabView
    }

    /**
     * Returns false for a view that is not a LogisticDetailPackageTab. Otherwise it returns
     * updateTab's result for the tab whose id is built from entryParam.
     */
    override fun updateLogisticDetailPackageTab(
        context: Context, tabView: View, updatePackage: LogisticsPackageDO,
        entryParam: LogisticDetailEntryParam
    ): Boolean {
        if (tabView !is LogisticDetailPackageTab) {
            return false
        }
        val updateInfo = buildPackageTabInfo(updatePackage, entryParam)
        return if (updateInfo != null) {
            tabView.updateTab(updateInfo.id, updateInfo)
        } else false
    }

    /**
     * Per-tag pool of created views: views are added when they detach and removed when
     * pollCachedView hands them out.
     */
    private val cachedViews = HashMap<String, ArrayList<LogisticDetailProtocolTemplateBaseLayout>>()
    /**
     * Returns null for tags missing from tagToViewClass, then prefers a pooled view over creating
     * a new one.
     */
    override fun onCreateNativeCardView(context: Context, tag: String, model: LogisticMtopTemplateModel)
    : LogisticDetailProtocolTemplateBaseLayout? {
        if (!tagToViewClass.containsKey(tag)) {
            return null
        }
        val result = pollCachedView(tag)
        if (result != null) {
            return result
        }

        return createNativeView(context, tag)?.apply {
            // A reused view keeps this listener, so each time it detaches it returns to the pool.
            setOnDetachedListener { cacheView(tag, this) }
        }
    }

    /**
     * The only tags that get native views; any other tag makes onCreateNativeCardView return null.
     */
    private val tagToViewClass = mapOf<String, Class<out LogisticDetailProtocolTemplateBaseLayout>>(
        "guoguo_ld_status_desc_info" to LogisticStatusDescDescView::class.java,
        "guoguo_ld_bottom_operate_info" to LogisticBottomOperationView::class.java,
        "guoguo_logistic_member_progress_info" to LogisticVipBannerView::class.java
    )

    override fun showMapDefaultExpand(): Boolean {
        return HomepageManager.getInstance().isMapDefaultExpand()
    }

    override fun hitNewVersion(): Boolean {
        return HomepageManager.getInstance().hitNewVersion()
    }

    /**
     * Requires each mapped class to have a constructor taking only a Context. Any throwable is
     * logged and turned into null.
     */
    private fun createNativeView(context: Context, tag: String): LogisticDetailProtocolTemplateBaseLayout? {
        try {
            val viewClass = tagToViewClass[tag]
            return viewClass?.run {
                getDeclaredConstructor(Context::class.java)?.newInstance(context)
            }
        } catch (e: Throwable) {
            ServiceLocator.instance.getLog2().w(
                "NewLogisticUIViewBusinessImpl", "new view error: $tag, message: ${e.message}"
            )
        }
        return null
    }

    /**
     * Appends to the tag's list, creating the list on the first view for that tag.
     */
    private fun cacheView(tag: String, view: LogisticDetailProtocolTemplateBaseLayout) {
        val list = cachedViews[tag]
        if (list == null) {
            cachedViews[tag] = arrayListOf(view)
        } else {
            cachedViews[tag]?.add(view)
        }
    }

    /**
     * Returns the first pooled view with no parent and removes it from the pool. Views still
     * attached stay in the list, and null is returned if none is free.
     */
    private fun pollCachedView(tag: String): LogisticDetailProtocolTemplateBaseLayout? {
        cachedViews[tag]?.run {
            val it = iterator()
            while (it.hasNext()) {
                val view = it.next()

                // 复用已脱离父布局的缓存视图
                if (view.parent == null) {
                    it.remove()
                    return view
                }
            }
        }
        return null
    }

    /**
     * Single access point to the lazily created main-thread handler.
     */
    private fun resolveUiHandler(): Handler {
        return uiHandlerLazy.value
    }
}
