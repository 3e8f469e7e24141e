/*
 * Loads the user's send records page by page and keeps the accumulated items in one list that is
 * handed to the view. A first load shows the cached first page at once and then asks the API for
 * the following page. A pull-to-refresh skips the cache and replaces the list with the fresh first
 * page. Each page result arrives as a SenderRecordListEvent, and the first page is cached as JSON.
 * A successful cancel event marks the matching item as canceled in place.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.eventbus.event.SenderRecordListEvent;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;
import com.milavan.wireless.mvp.model.ISenderRecordAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendPackageRecordListView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.acache.ACache;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public class SendPackageRecordListPresenter extends BasePresenter {
    /**
     * Number of records requested per page.
     */
    public static final int PAGE_SIZE = 6;
    private static final String CACHE_KEY = "com.milavan.wireless.cache.SendStationRecord";
    ISenderRecordAPI mSenderRecordAPI = InjectContainer.getISenderRecordAPI();
    private ISendPackageRecordListView mView;
    private boolean mIsPullToRefresh = false;
    /**
     * Page to request next. It starts at 1 and advances after the cache is shown or a non-empty
     * page arrives.
     */
    private int mCurrentPage = 1;
    /**
     * Items of all pages loaded so far. The same list object is passed to the view on every
     * swapData.
     */
    private List<TBSenderOrderInfoItem> list = new ArrayList<>();

    public void setView(ISendPackageRecordListView view) {
        this.mView = view;
    }

    public void pureQueryRecords() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only a first load that is not a refresh uses the cache. If the cache has items, they
        // stand in for page 1 and the counter moves to 2. For example, 6 cached items are shown
        // and queryRecords(6, 2) follows. With no cache, queryRecords(6, 1) runs.
        if (mCurrentPage == 1 && !mIsPullToRefresh) {
            List<TBSenderOrderInfoItem> list = getDataFromCache();
            if (list != null && list.size() > 0) {
                this.list.clear();
                this.list.addAll(list);
                mCurrentPage++;
                mView.swapData(this.list, true);
            }
        }
        mSenderRecordAPI.queryRecords(PAGE_SIZE, mCurrentPage);
    }

    /**
     * Returns null when nothing or an empty string is cached, otherwise the list parsed from the
     * stored JSON.
     */
    private List<TBSenderOrderInfoItem> getDataFromCache() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String cacheDataListJSONString = ACache.get(MilavanApplication.getInstance().getApplicationContext()).getAsString(CACHE_KEY);
        if (TextUtils.isEmpty(cacheDataListJSONString)) {
            return null;
        }
        return JSON.parseArray(cacheDataListJSONString, TBSenderOrderInfoItem.class);
    }

    public void onEvent(SenderRecordListEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The refresh indicator is stopped for success and failure alike.
        mView.pullRefreshComplete();
        if (event.isSuccess()) {
            mView.showEmptyNormalLayout();
            List<TBSenderOrderInfoItem> senderOrderList = null;
            TBSenderOrderListModel data = event.getData();
            if (data != null) {
                senderOrderList = data.getOrderList();
            }
            // Only a page-1 response is written to the cache, even when its list is null or empty,
            // and it replaces the previous cached value.
            if (mCurrentPage == 1) {
                cacheData(senderOrderList);
            }
            if (senderOrderList != null && senderOrderList.size() > 0) {
                // A refresh replaces the list; an empty refresh clears the old items and marks the
                // list ended.
                if (mIsPullToRefresh) {
                    mIsPullToRefresh = false;
                    list.clear();
                    mView.setListEnd(false);
                }
                list.addAll(senderOrderList);
                mCurrentPage++;
                mView.swapData(list, false);
            } else {
                if (mIsPullToRefresh) {
                    mIsPullToRefresh = false;
                    list.clear();
                    mView.swapData(list, false);
                }
                mView.setListEnd(true);
                mView.notifyDataChanged();
            }
        } else if (mCurrentPage == 1 && list.isEmpty()) {
            mView.showEmptyErrorLayout();
        } else {
            mView.setListError(true);
            mView.notifyDataChanged();
        }
    }

    private void cacheData(List<TBSenderOrderInfoItem> senderOrderList) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ACache.get(MilavanApplication.getInstance().getApplicationContext()).put(CACHE_KEY, JSON.toJSONString(senderOrderList));
    }

    /**
     * On a successful cancel, the first item whose order code matches ignoring case gets the
     * canceled description and status "5". The view is refreshed even when no item matched.
     */
    public void onEvent(SenderOrderCancelEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event.isSuccess()) {
            String orderCode = event.getOrderCode();
            for (TBSenderOrderInfoItem itm : list) {
                if (itm.getBaseInfo().getSenderOrderCode().equalsIgnoreCase(orderCode)) {
                    itm.getBaseInfo().setOrderStatusDesc(MilavanApplication.getInstance().getString(R.string.sender_detail_op_hascanceled));
                    itm.getBaseInfo().setOrderStatus("5");
                    break;
                }
            }
            mView.swapData(list, false);
        }
    }

    /**
     * Marks the next response as a refresh and restarts at page 1, so the cache is skipped and the
     * result replaces the list instead of appending.
     */
    public void reset() {
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        pureQueryRecords();
    }
}
