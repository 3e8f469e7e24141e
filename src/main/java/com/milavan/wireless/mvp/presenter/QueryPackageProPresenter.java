/*
 * Presenter for the package query screen. It reads, adds and clears recent queries through
 * RecentQueryHistoryAPI and starts lookups by mail number through the shared QueryCpByMailNoAPI
 * instance. Results arrive as events, and the two onEvent handlers push company details to the
 * view.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.QueryCpByMailNoEvent;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryCpByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IQueryPackageProView;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.List;

public class QueryPackageProPresenter extends BasePresenter {

    /**
     * Holds the simple class name, which also serves as the request source that marks this
     * presenter's lookups.
     */
    private final String TAG = QueryPackageProPresenter.class.getSimpleName();

    private IQueryPackageProView view;

    IRecentQueryHistoryAPI recentQueryHistoryApi = RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance());
    private QueryCpByMailNoAPI queryCpByMailNoApi = QueryCpByMailNoAPI.getInstance();

    public QueryPackageProPresenter(IQueryPackageProView view) {
        this.view = view;
    }

    public List<RecentQueryDTO> getRecentQueries() {
        return recentQueryHistoryApi.getAll();
    }

    public boolean addRecentQuery(RecentQueryDTO recentQueryDTO) {
        return recentQueryHistoryApi.add(recentQueryDTO);
    }

    public void clearHistory() {
        recentQueryHistoryApi.removeAll();
    }

    public void onEvent(SelectCompanyEvent event) {
        if (event != null && event.isSuccess()) {
            // Only selections made from the home page or the query page update the view; events
            // from any other origin are ignored.
            if (event.getFrom().equals("from_home") || event.getFrom().equals("from_query_page")) {
                view.updateCPInfo(event.getCompanyCode(), event.getCompanyName(), event.getCompanyDetail());
            }
        }
    }

    public void queryByMailNo(String mailNo) {
        // The source is set before the lookup so the check in onEvent(QueryCpByMailNoEvent) can
        // pick out results of this presenter's requests.
        queryCpByMailNoApi.setRequestSource(TAG);
        queryCpByMailNoApi.queryByMailNo(mailNo);
    }

    public void onEvent(QueryCpByMailNoEvent event) {
        // Null events and events whose requestSource differs from TAG come from other requesters
        // and are dropped.
        if (event != null && TAG.equals(event.requestSource)) {
            view.updateCPInfo(event.data);
        }
    }
}
