/*
 * Hosts the logistics detail screen and passes its lifecycle on to a
 * LogisticDetailLifecycleService. onCreate first sets up shared managers and logging, then finds
 * the lifecycle service, then builds the presenter (which parses the intent and requests the first
 * fragment through replaceFragment), and only then inflates the layout. Every lifecycle override
 * calls the framework method first and then the matching service hook, except onResume, which does
 * page tracking before super. Touch events go to the service and then to the listener registered
 * for the fragment that replaceFragment last installed. onDestroy tears down the service manager
 * singletons and unbinds the leak monitor that onCreate bound.
 */
package com.taobao.cainiao.dynamic_logistic

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.taobao.cainiao.dynamic_logistic.entity.event.NoEvent
import com.taobao.cainiao.dynamic_logistic.ui.interface_.INewLogisticDetail
import com.taobao.cainiao.logistic.business.LDMtopUtils
import com.milavan.wireless.components.channel.CNChannelManager
import com.taobao.cainiao.logistic.listener.LogisticDetailDisPatchTouchEventListener
import com.taobao.cainiao.logistic.util.AppMonitorTools
import com.taobao.cainiao.service.LogisticDetailLifecycleService
import com.taobao.cainiao.service.manager.leak.LeakMonitor
import unnamed.DisplayUtil

import de.greenrobot.event.EventBus

import java.lang.ref.WeakReference
import java.util.HashMap

import unnamed.ApplicationServiceManager
import unnamed.LogUtil2
import unnamed.ServiceManager
import unnamed.SpmTracker
import unnamed.EnvironmentServiceProxy

class NewLogisticDetailActivity : FragmentActivity(), INewLogisticDetail {

    private var mEventBus: EventBus? = null
    private var mPresent: LogisticDetailPresenter? = null

    private var mActivityLayout: RelativeLayout? = null
    private var mFragmentLayout: FrameLayout? = null
    private var mLoadingLayout: LinearLayout? = null
    private var mLoadingContentLayout: LinearLayout? = null
    /**
     * Set only by replaceFragment and cleared in onDestroy; dispatchTouchEvent uses it to choose
     * which registered listener gets events.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Keyed by fragment instance; a later registration for the same fragment replaces the earlier
     * listener.
     */
    private var mOnTouchListenerMap: HashMap<Fragment, LogisticDetailDisPatchTouchEventListener>? = HashMap()

    private var mLifecycleService: LogisticDetailLifecycleService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every method here starts with this guard: when the shared `$ipChange` is non-null, the
        // call and its arguments go to it and the method's own body does not run.
        `$ipChange`?.let {
            it.`ipc$dispatch`("d9c272d2", arrayOf(this, savedInstanceState))
            return
        }
        // Passing null instead of savedInstanceState stops the framework from restoring saved
        // fragments, so the presenter always installs a fresh fragment; the real bundle still
        // reaches the lifecycle service and initData.
        super.onCreate(null)
        // Paired with unbindContext at the end of onDestroy.
        LeakMonitor.bindContext(this)
        ApplicationServiceManager.getInstance().initLogisticManager()
        LDMtopUtils.init(
            application,
            EnvironmentServiceProxy.getInstance().getContainerType().toString(),
            CNChannelManager.getTtid(this)
        )
        LogUtil2.init()
        LogUtil2.i("logistic_detail_tag", "onCreate")
        // Service first so onCreateExecuting runs before the presenter builds the fragment, and
        // the presenter before initView, so the fragment transaction is committed before
        // setContentView.
        initService(savedInstanceState)
        initData(savedInstanceState)
        initView()
    }

    private fun initService(savedInstanceState: Bundle?) {
        `$ipChange`?.let {
            it.`ipc$dispatch`("c3309fc8", arrayOf(this, savedInstanceState))
            return
        }
        // The nullable cast leaves mLifecycleService null when no service is registered, and every
        // later service call is then skipped through ?.; a registered object of another type would
        // throw ClassCastException here.
        mLifecycleService =
            ApplicationServiceManager.getInstance().findServiceByInterface(LogisticDetailLifecycleService::class.java.name) as LogisticDetailLifecycleService?
        mLifecycleService?.onCreateExecuting(this, savedInstanceState)
        AppMonitorTools.startMonitoring()
    }

    private fun initData(saveInstance: Bundle?) {
        `$ipChange`?.let {
            it.`ipc$dispatch`("c5256d3", arrayOf(this, saveInstance))
            return
        }
        // The constructor does all the work: it parses the intent, shows the bubble view, commits
        // the first fragment and rewrites the activity intent.
        mPresent = LogisticDetailPresenter(this)
    }

    private fun initView() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("ce529ddc", arrayOf(this))
            return
        }
        setContentView(R.layout.activity_new_logistic_detail)
        actionBar?.hide()
        DisplayUtil.init(this)
        mActivityLayout = findViewById(R.id.layout_new_logistic_detail) as RelativeLayout?
        mFragmentLayout = findViewById(R.id.new_logistic_detail_content) as FrameLayout?
        mLoadingLayout = findViewById(R.id.layout_loading) as LinearLayout?
        mLoadingContentLayout = findViewById(R.id.layout_loading_content) as LinearLayout?
        mLoadingContentLayout?.setPadding(
            0,
            DisplayUtil.getStatusBarHeight(ApplicationServiceManager.getInstance().getApplicationContext()), 0, 0
        )
    }

    fun hideLoading() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("aee4b521", arrayOf(this))
            return
        }
        // Only a visible loading layout is hidden; calling this again, or before initView, does
        // nothing.
        if (mLoadingLayout != null && mLoadingLayout?.visibility == View.VISIBLE) {
            mLoadingLayout?.visibility = View.GONE
        }
    }

    override fun onStart() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("7f2d84ca", arrayOf(this))
            return
        }
        super.onStart()
        mLifecycleService?.onStartExecuting(this)
    }

    override fun onResume() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("a5d6cd73", arrayOf(this))
            return
        }
        // Tracking errors are caught and reported, so super.onResume and the service hook still
        // run.
        try {
            SpmTracker.updatePageName(this, "Page_CNMailDetail")
            SpmTracker.updateSpmPage(this, "a2141.7631787")
            SpmTracker.pageAppear(this, "Page_CNMailDetail")
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e,
                "com/taobao/cainiao/dynamic_logistic/NewLogisticDetailActivity",
                "", "onResume", 0
            )
        }
        super.onResume()
        mLifecycleService?.onResumeExecuting(this)
    }

    override fun onPause() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("2f87fc5e", arrayOf(this))
            return
        }
        super.onPause()
        mLifecycleService?.onPauseExecuting(this)
    }

    override fun onStop() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("b3dde88", arrayOf(this))
            return
        }
        super.onStop()
        mLifecycleService?.onStopExecuting(this)
    }

    override fun onDestroy() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("a6532022", arrayOf(this))
            return
        }
        // Shared managers are exited after the service's destroy hook, so the hook can still use
        // them.
        super.onDestroy()
        mLifecycleService?.onDestroyExecuting(this)
        mCurrentFragment = null
        ServiceManager.getInstance().exit()
        ApplicationServiceManager.getInstance().exit()
        LeakMonitor.unbindContext(this)
    }

    override fun onBackPressed() {
        `$ipChange`?.let {
            it.`ipc$dispatch`("88afc63", arrayOf(this))
            return
        }
        super.onBackPressed()
        mLifecycleService?.onBackPressExecuting(this)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        `$ipChange`?.let {
            return it.`ipc$dispatch`("7bb68bd5", arrayOf(this, event)) as Boolean
        }
        // The service sees every event first, whether or not a fragment is shown.
        mLifecycleService?.dispatchTouchEvent(event)
        val currentFragment = getCurrentShowFragment()
        if (null != currentFragment) {
            mOnTouchListenerMap?.let {
                // The whole map is scanned, but only the entry whose key equals the current
                // fragment gets the event; the activity's normal dispatch result is returned in
                // every case.
                it.forEach { entry ->
                    if (entry.key == currentFragment) {
                        entry.value.dispatchTouchEvent(event)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    public fun registerOnTouchListener(
        fragment: Fragment,
        listener: LogisticDetailDisPatchTouchEventListener
    ) {
        `$ipChange`?.let {
            it.`ipc$dispatch`("913e96b3", arrayOf(this, fragment, listener))
            return
        }
        // Recreates the map if it has been set to null, so registration always succeeds.
        if (mOnTouchListenerMap == null) {
            mOnTouchListenerMap = HashMap()
        }
        mOnTouchListenerMap!![fragment] = listener
    }

    public fun setBackground(color: Int) {
        `$ipChange`?.let {
            it.`ipc$dispatch`("66a7a22c", arrayOf(this, color))
            return
        }
        // A color of 0 leaves the current background unchanged rather than applying it.
        if (color == 0) {
            return
        }
        mActivityLayout?.setBackgroundColor(color)
    }

    /**
     * Apart from the guard, there is no body, so a NoEvent delivered here has no effect.
     */
    fun onEvent(event: NoEvent) {
        `$ipChange`?.let {
            it.`ipc$dispatch`("4e495398", arrayOf(this, event))
            return
        }
    }

    /**
     * A new WeakReference is made on every call, so callers hold this activity without keeping it
     * alive.
     */
    override fun getActivity(): WeakReference<Activity> {
        `$ipChange`?.let {
            return it.`ipc$dispatch`("bf5b4d5a", arrayOf(this)) as WeakReference<Activity>
        }
        return WeakReference(this)
    }

    override fun replaceFragment(fragment: Fragment?) {
        `$ipChange`?.let {
            it.`ipc$dispatch`("df0a1a67", arrayOf(this, fragment))
            return
        }
        // commitAllowingStateLoss lets this run even after state is saved, at the cost that the
        // change may be lost if state is restored later.
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.new_logistic_detail_content, fragment)
        beginTransaction.commitAllowingStateLoss()
        // Updated as soon as the commit is scheduled, before the transaction runs, so
        // getCurrentShowFragment already returns the new fragment.
        mCurrentFragment = fragment
    }

    override fun getCurrentShowFragment(): Fragment? {
        `$ipChange`?.let {
            return it.`ipc$dispatch`("aff81f39", arrayOf(this)) as Fragment?
        }
        return mCurrentFragment
    }


    /**
     * Returns null when onCreate found no lifecycle service.
     */
    fun getLifecycleService(): LogisticDetailLifecycleService? {
        `$ipChange`?.let {
            return it.`ipc$dispatch`("6f892d15", arrayOf(this)) as LogisticDetailLifecycleService?
        }
        return mLifecycleService
    }

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
