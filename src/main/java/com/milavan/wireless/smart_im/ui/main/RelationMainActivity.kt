/*
 * Hosts a two-tab relations screen (a recent-messages page and a contacts page) in a ViewPager,
 * with an optional add-more overlay built from a DX template. onCreate runs a recovery guard,
 * starts the IM setup and authenticates. Only after authentication succeeds does it register DX
 * template listeners and build the views, so the lateinit view fields stay unset until then. Page
 * changes flow through pageSelected, which updates the title and tells every scene whether it is
 * selected. The right icon fills flAddView with a cached or newly fetched DX view, and onIntercept
 * hides it again.
 */
package com.milavan.wireless.smart_im.ui.main

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.dingpaas.base.DPSError
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.milavan.wireless.cubex.CubexDxManager
import com.milavan.wireless.cubex.utils.CubeXDataManager2
import com.milavan.wireless.smart_im.biz.view.RelationMainNavigatorView
import com.milavan.wireless.smart_im.biz.view.RelativeLayoutForClickAddView
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.core.SmartIMInitHelper
import com.milavan.wireless.smart_im.core.KillSelfGuard
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.ui.chat.port.RelationPageScene
import com.milavan.wireless.utils.ToastUtil
import com.taobao.android.dinamic.expressionv2.i
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import unnamed.StatisticsTracker

/**
 * Acts as the template notification listener and as the judge flAddView consults before it handles
 * a click.
 */
class RelationMainActivity : BaseToolBarFragmentActivity(),
    CNDxManager.DXTemplateNotificationListener, RelativeLayoutForClickAddView.ClickAddInterceptJudge {

    /**
     * Keys read from the launching intent; KEY_SRC and KEY_TOP_CID are also passed on in every
     * page fragment's arguments.
     */
    companion object {
        const val KEY_SRC = "src"
        private const val KEY_INDEX = "index"
        const val KEY_TOP_CID = "topCid"
    }

    private lateinit var tvTitle: TextView
    private lateinit var navRecentlyMsg: RelationMainNavigatorView
    private lateinit var navContacts: RelationMainNavigatorView

    private lateinit var adapter: RelationMainPageAdapter
    private lateinit var vpRelationMain: ViewPager
    /**
     * Order matters: pager position and nav binding both index this list, with 0 for recent
     * messages and 1 for contacts.
     */
    private val pageScenes: List<RelationPageScene> = listOf(
        RelationRecentlyMsgFragment.RelationRecentlyMsgScene(),
        RelationContactsFragment.RelationContactsFactory()
    )

    /**
     * Maps setting name to its finished template item; seeded with null per scene and filled by
     * onNotificationFinishedListener.
     */
    private val dxNameWithTemp = HashMap<String, DXTemplateItem?>()
    /**
     * Caches overlay views by setting name, so taps after the first reuse the view instead of
     * fetching it again.
     */
    private val dxViewWithName = HashMap<String, CNDxView?>()
    private lateinit var flAddView: RelativeLayoutForClickAddView

    private var srcFrom = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the guard reports that recovery is needed, handleEmptyDomain runs and all other
        // setup is skipped.
        if (KillSelfGuard.needsRecovery(savedInstanceState)) {
            KillSelfGuard.handleEmptyDomain()
            return
        }
        setNeedFillActionBar(true)
        SmartIMInitHelper.initIM(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relation_main)

        mSystemBarTintManager.setStatusBarTintColor(Color.TRANSPARENT)
        // Views are built only after authentication succeeds.
        initAfterInitLogin()
    }

    private fun initAfterInitLogin() {
        // A default domain is filled in only when none is set, before authenticating.
        if (ImUserIdHelper.domain == null) {
            ImUserIdHelper.domain = "cainiaoapp"
        }
        SmartImOperateHelper.instance.authenticate(object : SmartImOperateHelper.AuthCallback {
            override fun authSuccess() {
                // The callback can arrive after the activity is gone, so no views are built on a
                // destroyed activity.
                if (isDestroyed) {
                    return
                }
                onLoginSuccess()
            }

            // On failure it shows a try-again-later toast through the application context and
            // closes the page.
            override fun authFail(error: DPSError?) {
                ToastUtil.show(
                    ServiceLocator.instance.env2.application,
                    "暂时发生异常，请稍后重试"
                )
                finish()
            }
        })
    }

    private fun onLoginSuccess() {
        initRightClickDxViewListener()
        initView()
    }

    private fun initRightClickDxViewListener() {
        // The set drops duplicate setting names, so each name registers the listener once.
        val allDxName = HashSet<String>()
        for (scene in pageScenes) {
            allDxName.add(scene.getSettingName())
            dxNameWithTemp[scene.getSettingName()] = null
        }
        val dxManager = CubexDxManager.getInstance("homepage")
        for (name in allDxName) {
            dxManager.addDXTemplateNotificationListener(name, this)
        }
    }

    private fun initView() {
        flAddView = findViewById<RelativeLayoutForClickAddView>(R.id.fl_guide)
        flAddView.setClickAddInterceptJudge(this)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.fl_add_more).setOnClickListener { onRightIconAdd() }

        tvTitle = findViewById<TextView>(R.id.tv_title)
        var topCid: String? = null
        // Defaults to the contacts tab; any intent value must be 0 or 1, because pageSelected
        // indexes pageScenes with it.
        var defaultTabIndex = 1
        intent.extras?.let { bundle ->
            if (bundle.containsKey(KEY_SRC)) {
                srcFrom = bundle.getString(KEY_SRC, "")
            }
            if (bundle.containsKey(KEY_INDEX)) {
                defaultTabIndex = bundle.getInt(KEY_INDEX)
            }
            if (bundle.containsKey(KEY_TOP_CID)) {
                topCid = bundle.getString(KEY_TOP_CID)
            }
        }
        vpRelationMain = findViewById<ViewPager>(R.id.vp_main_page)
        // The limit is above the page count of 2, so both fragments are kept once they are
        // created.
        vpRelationMain.offscreenPageLimit = 3
        adapter = RelationMainPageAdapter(supportFragmentManager, topCid)
        vpRelationMain.adapter = adapter
        vpRelationMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                pageSelected(position)
            }
        })

        navRecentlyMsg = findViewById<RelationMainNavigatorView>(R.id.nav_recently_msg).also {
            it.setNavSelected(true)
        }
        navContacts = findViewById<RelationMainNavigatorView>(R.id.nav_contacts).also {
            it.setNavSelected(false)
        }
        pageScenes[0].bindNavtView(navRecentlyMsg)
        pageScenes[1].bindNavtView(navContacts)
        // Called explicitly because the pager may not report a change, for example when index 0 is
        // already current; with index 1 it can run twice.
        vpRelationMain.setCurrentItem(defaultTabIndex, false)
        pageSelected(defaultTabIndex)
        findViewById<View>(R.id.fl_recently_msg).setOnClickListener {
            vpRelationMain.setCurrentItem(0, false)
        }
        findViewById<View>(R.id.fl_contacts).setOnClickListener {
            vpRelationMain.setCurrentItem(1, false)
        }
    }

    /**
     * Throws if called before initView has run, because vpRelationMain and adapter are lateinit.
     */
    fun getCurrentFragment(): Fragment {
        val currentIndex = vpRelationMain.currentItem
        // Returns the fragment the pager shows; before the pager has created it, a fresh one
        // from generate().
        return adapter.createdFragments[currentIndex] ?: adapter.getItem(currentIndex)
    }

    /**
     * Acts only on the contacts tab: each selection calls onResume again on its fragment, and does
     * nothing if the pager has not created it yet.
     */
    private fun makeFragmentOnResume() {
        val currentIndex = vpRelationMain.currentItem
        if (currentIndex == 1) {
            adapter.createdFragments[currentIndex]?.onResume()
        }
    }

    private fun pageSelected(position: Int) {
        tvTitle.text = pageScenes[position].getTitle()
        for (index in pageScenes.indices) {
            if (index == position) {
                pageScenes[index].pageSelected(true)
            } else {
                pageScenes[index].pageSelected(false)
            }
        }
        makeFragmentOnResume()
    }

    /**
     * The first tap builds the overlay view; later taps only reveal the cached one.
     */
    private fun onRightIconAdd() {
        val currentIndex = vpRelationMain.currentItem
        val dxName = pageScenes[currentIndex].getSettingName()
        if (dxViewWithName[dxName] != null) {
            dxViewWithName[dxName]!!.let {
                it.visibility = View.VISIBLE
                flAddView.visibility = View.VISIBLE
                // The no-op listener makes the overlay consume taps instead of passing them
                // through.
                flAddView.setOnClickListener(RelationMainNoOpClickListener)
            }
            return
        }
        // A view is built only for a child whose componentType equals the scene's setting name; an
        // empty list or no match does nothing.
        val allChildren = CubeXDataManager2.getChildrenList(pageScenes[currentIndex].getBindSceneName())
        if (!allChildren.isNullOrEmpty()) {
            for (children in allChildren) {
                if (children.componentType == dxName) {
                    val dxManager = CubexDxManager.getInstance("homepage")
                    val item = DXTemplateItem()
                    item.name = children.componentType
                    item.version = i.toLong(children.version)
                    item.templateUrl = children.templateUrl
                    // Requests the template download, then fetches the view and binds it to an
                    // empty JSON object.
                    dxManager.downloadDxTemplate(item)

                    val itemWithName = DinamicXJsModel().also {
                        it.name = dxName
                        it.version = children.version.toLong()
                        it.url = children.templateUrl
                    }
                    val dxView = dxManager.fetchTemplateAndView(this, itemWithName)
                    dxManager.swapDxData(dxView, JSONObject())
                    // Each matching child adds another view to flAddView, while the map keeps only
                    // the last one.
                    dxViewWithName[dxName] = dxView
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // A negative end margin of 9dp, converted to pixels, pushes the view past the
                    // right edge, and END gravity aligns it right.
                    params.marginEnd = ServiceLocator.instance.device2.dp2px(-9f)
                    params.gravity = GravityCompat.END
                    flAddView.addView(dxView, params)
                    flAddView.setOnClickListener(RelationMainNoOpClickListenerB)
                    flAddView.visibility = View.VISIBLE
                    // The exposure event is recorded only when the view is created, not when a
                    // cached view is reused.
                    StatisticsTracker.ctrlClickEventPlain(
                        "Page_Relation_Moments_Main",
                        "tools_exposure"
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that initRightClickDxViewListener registered.
        CubexDxManager.getInstance("homepage")
            .removeDXTemplateNotificationListener(this)
    }

    /**
     * Stores the finished template under its name; a null item is ignored.
     */
    override fun onNotificationFinishedListener(dxTemplateItem: DXTemplateItem?) {
        dxTemplateItem?.let {
            dxNameWithTemp[it.name] = it
        }
    }

    /**
     * Hides the overlay when any cached DX view is visible. The DX views themselves stay VISIBLE,
     * so only flAddView's visibility changes, 50 ms later, and its click listener is removed.
     */
    override fun onIntercept() {
        for (key in dxViewWithName.keys) {
            if (dxViewWithName[key] != null && dxViewWithName[key]!!.visibility == View.VISIBLE) {
                flAddView.postDelayed(
                    { flAddView.visibility = View.GONE },
                    50
                )
                flAddView.setOnClickListener(null)
            }
        }
    }

    /**
     * An inner class, so it can read pageScenes and srcFrom from the activity.
     */
    inner class RelationMainPageAdapter(fm: FragmentManager, val topCid: String?) : FragmentPagerAdapter(fm) {

        /**
         * Filled in instantiateItem, which covers both new fragments and ones FragmentPagerAdapter
         * restores from the manager.
         */
        val createdFragments = HashMap<Int, Fragment>()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            createdFragments[position] = fragment
            return fragment
        }

        override fun getCount(): Int {
            return pageScenes.size
        }

        /**
         * Each call builds a new fragment through generate().
         */
        override fun getItem(position: Int): Fragment {
            val itemScene = pageScenes[position]
            val pageFragment = itemScene.generate()
            pageFragment.arguments = generateBundle(position)
            return pageFragment
        }

        /**
         * sceneName is always set; src and topCid are added only when present.
         */
        private fun generateBundle(position: Int): Bundle {
            val bundle = Bundle()
            bundle.putString(
                "sceneName",
                pageScenes[position].getBindSceneName()
            )
            if (!TextUtils.isEmpty(srcFrom)) {
                bundle.putString(KEY_SRC, srcFrom)
            }
            if (topCid != null) {
                bundle.putString(KEY_TOP_CID, topCid)
            }
            return bundle
        }
    }

}
