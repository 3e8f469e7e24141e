/*
 * Shows the pickup screen's empty state: a list of past stations, a campus guide image, an ad row
 * and an account authorization card. After the view is built, the station list is set up and four
 * LiveData streams of PickupEmptyViewModel are observed, and each emission redraws one part of the
 * view. Each onResume asks the view model and ReplaceTakeStatusMgr for fresh data, but only while
 * RuntimeUtils reports a login. The hasClose flag is shared by the account observer and its click
 * listener, so that once the card is closed, later account results are ignored.
 */
package com.milavan.wireless.pickup.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velrinix.wrieless.advertisenment.api.service.impl.AdServiceImpl
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.authorization.AuthorizationManager
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback
import com.milavan.wireless.components.imageloader.ImageLoaderManager
import com.milavan.wireless.homepage.accountauth.AccountResultBean
import com.milavan.wireless.homepage.presentation.view.AccountAuthorizationView
import com.milavan.wireless.homepage.presentation.view.model.AccountAuthorizationDTO
import com.milavan.wireless.mtop.datamodel.CampusGuideBean
import com.milavan.wireless.mtop.datamodel.HistoryStationResultBean
import com.milavan.wireless.mvp.activities.base.BaseFragment
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.pickup.adapter.PickUpHistoryStationAdapter
import com.milavan.wireless.pickup.adapter.decoration.PickUpHistoryStationItemDecoration
import com.milavan.wireless.pickup.mvvm.PickupEmptyViewModel
import com.milavan.wireless.pickup.mvvm.bean.XiniaoAdPidData
import com.milavan.wireless.replacetake.ReplaceTakeStatusMgr
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.UIThreadUtil
import kotlinx.android.synthetic.main.layout_pickup_empty.*
import unnamed.PageTracker

class PickupEmptyFragment : BaseFragment() {
    /**
     * Not assigned in the code here, so the adapter is built with a null list and only gets rows
     * later through setData.
     */
    private var mStationResultBeans: List<HistoryStationResultBean>? = null
    private var mHistoryStationAdapter: PickUpHistoryStationAdapter? = null
    /**
     * Stays null until initData runs, and every use goes through ?. so an earlier call does
     * nothing.
     */
    private var mEmptyViewModel: PickupEmptyViewModel? = null

    // 标记用户点击关闭
    private var hasClose = false

    /**
     * Returns no presenter, because this screen takes its data from the ViewModel.
     */
    override fun getPresenter(): BasePresenter? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_pickup_empty, container, false)
    }

    /**
     * initView runs before initData so that the adapter and the guide view exist by the time the
     * observers deliver data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // The 12 dp gap is turned into pixels for the activity's screen density before it is given
        // to the item decoration.
        rv_history_station
            .addItemDecoration(PickUpHistoryStationItemDecoration(DensityUtil.dp2px(activity, 12f)))
        rv_history_station.layoutManager = LinearLayoutManager(activity)
        mHistoryStationAdapter = PickUpHistoryStationAdapter(activity, mStationResultBeans)
        rv_history_station.adapter = mHistoryStationAdapter
        cl_guide.initView(activity)
    }

    private fun initData() {
        // ViewModelProviders.of(this) ties the view model to the fragment rather than to its view,
        // so it and its LiveData outlive a destroyed view.
        mEmptyViewModel = ViewModelProviders.of(this).get(PickupEmptyViewModel::class.java)
        mEmptyViewModel?.getHistoryStationData()?.observe(this, Observer {
            updateHistoryStations(it)
        })

        mEmptyViewModel?.getCampusGuideData()?.observe(this, Observer {
            updateCampusGuide(it)
        })
        mEmptyViewModel?.getXiniaoAdData()?.observe(this, Observer {
            showXiniaoAd(it)
        })

        this.authLogic()
    }

    private fun authLogic() {
        mEmptyViewModel?.getAccountResultData()?.observe(this, AccountObserver(this))
    }

    /**
     * Receives account results and decides whether the authorization card gets data and a click
     * listener, reading and writing state on the fragment it holds.
     */
    private class AccountObserver(val fragment: PickupEmptyFragment) : Observer<AccountResultBean> {
        override fun onChanged(t: AccountResultBean?) {
            updateAccountAuth(t)
        }

        private fun updateAccountAuth(accountResultBean: AccountResultBean?) {
            // After the user closes the card, every later result is dropped, including the one
            // triggered by refreshAccountResult.
            if (fragment.hasClose) {
                return
            }

            if (accountResultBean == null) {
                return
            }

            // A result with no DTO means there is nothing to authorize, so the card is hidden.
            if (accountResultBean.accountAuthorizationDTO == null) {
                val accountAuthorizationView = fragment.cl_guide
                if (accountAuthorizationView != null) {
                    accountAuthorizationView.visibility = View.GONE
                }
                return
            }

            val dto = accountResultBean.accountAuthorizationDTO
            val accountAuthorizationView = fragment.cl_guide

            if (accountAuthorizationView == null) {
                return
            }

            // On this path the card keeps visibility GONE, and only its item data and click
            // listener are set.
            accountAuthorizationView.visibility = View.GONE
            accountAuthorizationView.setItemInfo(dto)
            accountAuthorizationView.setOnClickListener(AccountAuthClickListener(accountAuthorizationView, dto, accountResultBean, this))
        }
    }

    /**
     * Submit starts authorization for bean.targetScene. On success it asks the view model to
     * refresh, which emits a new result back through AccountObserver. A failure does nothing.
     */
    private class AccountAuthClickListener(
        private val view: AccountAuthorizationView,
        private val dto: AccountAuthorizationDTO,
        private val bean: AccountResultBean,
        private val observer: AccountObserver
    ) : AccountAuthorizationView.OnAuthorizationClickListener {
        override fun onSubmitClick(v: View?) {
            AuthorizationManager.getInstance().authorize(bean.targetScene, object : CNAuthorizeCallback {
                override fun onSuccess(result: MutableMap<Any, Any>?) {
                    observer.fragment.mEmptyViewModel?.refreshAccountResult()
                }

                override fun onFail(code: Int, message: String?) {

                }
            })
        }
        override fun onCloseClick(v: View?) {
            // Setting the flag before clearing the card stops the next account result from filling
            // it again.
            observer.fragment.hasClose = true
            view.setItemInfo(null)
        }
    }

    /**
     * The guide shows only when the campus guide is enabled and replace-take is not opened. For
     * example, enabled=true with opened=true falls to the else branch and hides the image. The
     * click listener is added only for a non-empty jumpUrl, and the picture only for a non-empty
     * pictureUrl.
     */
    private fun showCampusGuideImage(campusGuideBean: CampusGuideBean) {
        if (ReplaceTakeStatusMgr.getInstance().isCampusGuideEnabled() && !ReplaceTakeStatusMgr.getInstance().isReplaceTakeOpened()) {
            if (!TextUtils.isEmpty(campusGuideBean.jumpUrl)) {
                iv_campus_guide.setOnClickListener {
                    Router.from(context).toUri(campusGuideBean.jumpUrl)
                    PageTracker.trackEvent("Page_CNpickpackage", "campus_guide_click")
                }
            }
            if (!TextUtils.isEmpty(campusGuideBean.pictureUrl)) {
                ImageLoaderManager.getInstance().loadImage(campusGuideBean.pictureUrl, object : ILoadCallback {
                    override fun onFailed(throwable: Throwable?) {
                    }

                    override fun onCompleted(bitmap: Bitmap?, url: String?) {
                        // The load callback is not assumed to run on the main thread, so the view
                        // update is posted to the UI thread.
                        UIThreadUtil.runOnUiThread(object : Runnable {
                            override fun run() {
                                // The image view is checked because the view may have been
                                // destroyed before the load completed; a recycled bitmap is not
                                // drawn.
                                if (bitmap != null && !bitmap.isRecycled && iv_campus_guide != null) {
                                    iv_campus_guide.visibility = View.VISIBLE
                                    PageTracker.trackEvent("Page_CNpickpackage", "campus_guide_show")
                                    iv_campus_guide.setImageBitmap(bitmap)
                                }
                            }
                        })
                    }
                })
            }
        } else {
            iv_campus_guide.visibility = View.GONE
            MilavanLog.d("PickupEmptyFragment", "NOT MATCH IGNORE")
        }
    }

    /**
     * A null bean hides the guide image without checking any ReplaceTakeStatusMgr flags.
     */
    private fun updateCampusGuide(campusGuideBean: CampusGuideBean?) {
        if (campusGuideBean != null) {
            showCampusGuideImage(campusGuideBean)
        } else {
            iv_campus_guide.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // All observers added in initData are removed here, so a recreated view adds them once.
        mEmptyViewModel?.getHistoryStationData()?.removeObservers(this)
        mEmptyViewModel?.getCampusGuideData()?.removeObservers(this)
        mEmptyViewModel?.getXiniaoAdData()?.removeObservers(this)
        mEmptyViewModel?.getAccountResultData()?.removeObservers(this)
    }

    /**
     * Exposure is reported to AdServiceImpl and PageTracker on every non-null emission, even
     * before checking that the ad row exists. The row's icon, title and button are then filled,
     * and a button click reports the click and routes to actionUrl.
     */
    private fun showXiniaoAd(dataBean: XiniaoAdPidData?) {
        if (dataBean != null) {
            AdServiceImpl.getInstance().reportExpose(dataBean.utLdArgs)
            PageTracker.trackExpose("Page_CNpickpackage_empty", "xiniao_station_commercial_expose")
            if (ll_xiniao_ad != null) {
                ll_xiniao_ad.visibility = View.VISIBLE
                // The icon view is looked up now and held by the callback, which sets the bitmap
                // once the load ends.
                ImageLoaderManager.getInstance().loadImage(dataBean.marketIcon, AdIconLoadCallback(
                    ll_xiniao_ad.findViewById<View>(R.id.package_group_header_operation_iv_icon) as ImageView
                ))
                ll_xiniao_ad.findViewById<TextView>(R.id.package_group_header_operation_tv_title).text = dataBean.content
                ll_xiniao_ad.findViewById<TextView>(R.id.package_group_header_operation_tv_button).text = dataBean.actionText
                ll_xiniao_ad.findViewById<TextView>(R.id.package_group_header_operation_tv_button).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        PageTracker.trackEvent("Page_CNpickpackage_empty", "xiniao_station_commercial_expose")
                        AdServiceImpl.getInstance().reportClick(dataBean.utLdArgs)
                        Router.from(activity).toUri(dataBean.actionUrl)
                    }
                })
            }
        }
    }

    /**
     * Sets the loaded bitmap on the stored ImageView only when it is non-null and not recycled,
     * posting the work to the UI thread. On failure the icon is left as it was.
     */
    private class AdIconLoadCallback(private val imageView: ImageView) : ILoadCallback {
        override fun onCompleted(bitmap: Bitmap?, url: String?) {
            if (bitmap != null && !bitmap.isRecycled) {
                UIThreadUtil.runOnUiThread(BitmapSetRunnable(bitmap, this))
            }
        }

        override fun onFailed(throwable: Throwable?) {

        }

        private class BitmapSetRunnable(private val bitmap: Bitmap?, private val callback: AdIconLoadCallback) : Runnable {
            override fun run() {
                callback.imageView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * A non-empty list shows the history section and passes the rows to the adapter; an empty or
     * null list hides the section.
     */
    private fun updateHistoryStations(dataBeans: MutableList<HistoryStationResultBean>?) {
        dataBeans?.let {
            if (it.isNotEmpty()) {
                ll_my_history_station.visibility = View.VISIBLE
                mHistoryStationAdapter?.setData(it)
            } else {
                ll_my_history_station.visibility = View.GONE
            }
        } ?: run {
            // no data, or no adapter to show it
            ll_my_history_station.visibility = View.GONE
        }
    }

    /**
     * The data is requested on every resume, so it is refreshed each time the screen comes back
     * into view.
     */
    override fun onResume() {
        super.onResume()
        this.request()
    }

    private fun request() {
        // When there is no login nothing is requested, and the views keep whatever they last
        // showed.
        if (RuntimeUtils.isLogin()) {
            this.mEmptyViewModel?.request()
            ReplaceTakeStatusMgr.getInstance().requestReplaceTakeStatus()
            ReplaceTakeStatusMgr.getInstance().requestCampusStatus()
        }
    }
}
