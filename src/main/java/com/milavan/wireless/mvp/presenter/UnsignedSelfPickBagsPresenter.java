/*
 * Pages through the user's unsigned self-pickup orders and signs, or picks up, single orders.
 * obtainStationOrders asks for page mCurrentPage with ten orders per page. Each non-empty answer
 * is appended to mList and moves the page on, while an empty answer marks the end of the list.
 * reset sets a pull-to-refresh flag so the next non-empty answer replaces mList instead of
 * extending it. A successful sign removes the matching order from mList, and errors from either
 * request reach the view. One event may also be posted that points at one of the first two orders,
 * as described where it is built.
 */
package com.milavan.wireless.mvp.presenter;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.QueryStationOrdersErrorEvent;
import com.milavan.wireless.eventbus.event.StationOrderSignErrorEvent;
import com.milavan.wireless.eventbus.event.StationOrderSignEvent;
import com.milavan.wireless.eventbus.event.UnsignedSelfPickBagsEvent;
import com.milavan.wireless.eventbus.event.UnsignedSelfPickBagsNotNullEvent;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.mvp.model.IQueryStationOrdersAPI;
import com.milavan.wireless.mvp.model.IStationOrderSignAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IUnsignedSelfPickBagsView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UnsignedSelfPickBagsPresenter extends BasePresenter {

    private static final String TAG = UnsignedSelfPickBagsPresenter.class.getSimpleName();
    private IStationOrderSignAPI mStationOrderSignAPI = InjectContainer.getIStationOrderSignAPI();
    private IQueryStationOrdersAPI mQueryStationOrdersAPI = InjectContainer.getIQueryStationOrdersAPI();
    private IUnsignedSelfPickBagsView mUnsignedSelfPickBagsView;

    private static final int PAGE_SIZE = 10;
    private SharedPreUtils mSharedPreUtils =
            SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * One-based number of the next page to request. It only advances when a page brings data.
     */
    private int mCurrentPage = 1;
    private List<CNStationOrder> mList = new ArrayList<>();
    private boolean mIsPullToRefresh = false;
    /**
     * Read once from config in the constructor, so later config changes are not seen by this
     * presenter.
     */
    private boolean showCrowdSourceTabMain = false;

    public UnsignedSelfPickBagsPresenter(IUnsignedSelfPickBagsView unsignedSelfPickBagsView) {
        this.mUnsignedSelfPickBagsView = unsignedSelfPickBagsView;
        showCrowdSourceTabMain = OrangeConfigInitDataUtils.getCrowedSourceData();
    }

    public void resetUnreadSelfPickBagsNumber() {
        mSharedPreUtils.resetUnreadSelfPickBagsNumber();
    }


    public void obtainStationOrders() {
        mQueryStationOrdersAPI.getStationOrders(PAGE_SIZE, mCurrentPage, 1);
    }

    public void onEvent(UnsignedSelfPickBagsEvent event) {
        // The refresh indicator is ended before the result is processed, including empty and null
        // answers.
        mUnsignedSelfPickBagsView.pullRefreshComplete();
        List<CNStationOrder> datas = new ArrayList<>();
        if (event != null && event.getData() != null && event.getData().orders != null) {
            datas.addAll(event.getData().orders);

            // Only when the stored shade value is -1 and the crowd-source flag is on. It scans at
            // most the first two orders and posts the index of the first proxy order whose proxy
            // status is null or -1. For example, [normal order, proxy order with null status]
            // posts index 1, and at most one event is posted.
            if(mSharedPreUtils.getStationShowShade() == -1 && showCrowdSourceTabMain){
                for(int i=0;i<datas.size() && i<2;i++){
                    if(datas.get(i).isProxyOrder && (datas.get(i).proxyOrderStatus == null || datas.get(i).proxyOrderStatus == -1)){
                        mEventBus.post(new UnsignedSelfPickBagsNotNullEvent(i));
                        break;
                    }
                }
            }
        }

        if (datas.size() > 0) {
            // The flag is used up by the first non-empty answer. If a refreshed page comes back
            // empty, mList keeps its old entries and the flag stays set.
            if (mIsPullToRefresh) {
                mIsPullToRefresh = false;
                mList.clear();
            }

            mList.addAll(datas);
            // The page moves on only after data arrives, so an empty answer leaves the same page
            // to be requested again.
            mCurrentPage++;
            mUnsignedSelfPickBagsView.swapData(mList, false);
        } else {
            mUnsignedSelfPickBagsView.setListEnd(true);
            mUnsignedSelfPickBagsView.notifyDataChanged();
        }
    }

    public void reset() {
        // The flag and page are set before the request so that its answer clears the list and
        // paging starts again from page 1.
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        obtainStationOrders();
    }

    public void onEvent(QueryStationOrdersErrorEvent event) {
        mUnsignedSelfPickBagsView.pullRefreshComplete();
        mUnsignedSelfPickBagsView.setListError(true);
        mUnsignedSelfPickBagsView.notifyDataChanged();
    }

    public void fetchStationPackage(long stationId, long stationOrderId) {
        // Non-positive ids are ignored without telling the view.
        if (stationId <=0 || stationOrderId <=0) return;
        if(!RuntimeUtils.isLogin()){
            // When the user is logged out, login is started and nothing is signed; the pickup must
            // be triggered again after login.
            RuntimeUtils.login();
            return;
        }
        try {
            MilavanStatistics.ctrlClick("tackpackage_waitpickuptake");
            // The user id string is parsed to a long. A non-numeric id throws before the mask is
            // shown, and the catch below only logs it.
            long userId = Long.valueOf(RuntimeUtils.getInstance().getUserId());
            mUnsignedSelfPickBagsView.showProgressMask(true);
            mStationOrderSignAPI.signStationOrder(stationId, stationOrderId, userId);
        } catch (Exception ex) {
            Log.e(TAG, "fetchStationPackage fail <<< " + ex);
        }

    }

    public void onEvent(StationOrderSignEvent event) {
        // The mask is hidden before the list is searched, so it goes away even when no order
        // matches.
        mUnsignedSelfPickBagsView.showProgressMask(false);
        int removePosition = -1;
        // The whole list is scanned, so if several entries match, the last one is removed.
        for(int i=0; i<mList.size();i++){
            CNStationOrder order = mList.get(i);
            // An order matches only when both its station id and its station order id equal the
            // event's.
            if(order.stationDTO.stationId == event.getStationId() && order.stationOrderId == event.getStationOrderId()){
                removePosition = i;
            }
        }
        if(removePosition != -1) {
            mList.remove(removePosition);
            mUnsignedSelfPickBagsView.swapData(mList,false);
        }
        if(mUnsignedSelfPickBagsView != null) {
            // Success is reported whether or not a matching order was found in the list.
            mUnsignedSelfPickBagsView.onFetchStationPackage(true, "取件成功");
        }
    }

    public void onEvent(StationOrderSignErrorEvent event) {
        if (mUnsignedSelfPickBagsView != null) {
            mUnsignedSelfPickBagsView.showProgressMask(false);
            mUnsignedSelfPickBagsView.notifyDataChanged();
            String message = event.getMessage();
            // A blank error message from the event is replaced by a default pickup-failed text.
            if (StringUtil.isBlank(message)) {
                message = "取件失败";
            }
            mUnsignedSelfPickBagsView.onFetchStationPackage(false, message);
        }
    }

}
