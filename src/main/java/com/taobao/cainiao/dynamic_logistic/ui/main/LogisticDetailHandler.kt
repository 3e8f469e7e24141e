package com.taobao.cainiao.dynamic_logistic.ui.main

import android.os.Handler
import android.os.Message
import com.alibaba.analytics.core.network.NetworkUtil
import com.milavan.wireless.ServiceLocator
import com.taobao.cainiao.dynamic_logistic.ui.interface_.INewLogisticDetailFragment
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState
import com.taobao.cainiao.service.LogisticDetailAppMonitorService
import unnamed.SpmTracker
import java.lang.ref.WeakReference

/**
 * Weak references keep a pending message from holding the fragment, presenter or monitor in
 * memory. If the fragment is gone, the message does nothing.
 */
internal class LogisticDetailHandler(logisticDetailView: INewLogisticDetailFragment,
                                     appMonitorService: LogisticDetailAppMonitorService,
                                     presenter: NewLogisticDetailFragmentPresenter) : Handler() {
    var fragmentRef: WeakReference<INewLogisticDetailFragment> = WeakReference(logisticDetailView)
    var monitorServiceRef: WeakReference<LogisticDetailAppMonitorService> = WeakReference(appMonitorService)
    var presenterRef: WeakReference<NewLogisticDetailFragmentPresenter> = WeakReference(presenter)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val logisticDetailView = fragmentRef.get()
        if (logisticDetailView != null) {
            val presenter = presenterRef.get()
            if (presenter != null) {
                val appMonitorService = monitorServiceRef.get()
                //仍然没有注入数据
                LogisticDetailState.getInstance().bizType = if (NetworkUtil.isConnectInternet(ServiceLocator.instance.getEnv().application)) "request_timeout" else "off_online"
                val params = presenter.buildTrackParams("error", "getlogistic_empty_check")
                appMonitorService?.monitor("LogisticDetail", "startup", params, "error", "new_logistic", "")
                //模拟一次数据注入
                presenter.getJsManager()?.updateNewLogisticsData(null, presenter.mtopDataSource?.mCubeXData)
            }
            // Sent whenever the fragment is alive, even when the presenter is gone.
            SpmTracker.sendPageFieldClick("Page_CNMailDetailNew", "getlogistic_empty_check")
        }
    }
}
