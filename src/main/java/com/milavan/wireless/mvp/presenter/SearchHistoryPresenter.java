/*
 * Keeps an in-memory copy of the recent package-query history and mirrors it to the view.
 * getPackageListFromCache loads up to 20 entries into list; single and full deletes change both
 * list and the stored history, then push list to the view and hide the clear button once it is
 * empty. Login and logout events only replace what the view shows.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByMailNoResponseAPI;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPackageListNewView;
import com.milavan.wireless.startup.InjectContainer;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPresenter extends BasePresenter {
    private IPackageListNewView mView;

    private IQueryLogisticPackageByMailNoResponseAPI mQueryPackageAPI;

    private IRecentQueryHistoryAPI mRecentQueryHistoryAPI;

    /**
     * The same instance is passed to swapData each time, so the view receives this very list.
     */
    private ArrayList<RecentQueryDTO> list;

    public SearchHistoryPresenter(IPackageListNewView view, IRecentQueryHistoryAPI recentQueryHistoryAPI) {
        super();
        this.list = new ArrayList<RecentQueryDTO>();
        this.mView = view;
        mQueryPackageAPI = InjectContainer.getIQueryLogisticPackageByMailNoResponseAPI();
        mRecentQueryHistoryAPI = recentQueryHistoryAPI;
    }

    public void attachView(IPackageListNewView view) {
        this.mView = view;
    }

    /**
     * Login clears the displayed list; the view ignores the null that logout passes. The in-memory
     * list keeps its entries.
     */
    public void onEvent(LoginSuccessEvent event){
        mView.swapData(new ArrayList<RecentQueryDTO>());
    }

    public void onEvent(LogoutEvent event){
        mView.swapData(null);
    }

    /**
     * 从缓存中获得信息
     */
    public void getPackageListFromCache(){
        // Entries are appended without clearing list first.
        List<RecentQueryDTO> orders = mRecentQueryHistoryAPI.getRecent(20);
        if (orders != null){
            list.addAll(orders);
        }

        mView.swapData(list);
        if (list.size() <= 0) {
            mView.setClearButtonGone();
        }
    }

    /**
     * 删除单个快递数据
     */
    public void deleteFromScanList(String deleteCompantCode, String deleteMailno) {
        if (list != null && list.size() > 0) {
            int deleteIndex = -1;
            // The loop does not stop at the first match, so the last matching index wins and only
            // that one entry is removed; matches at 1 and 4 remove index 4.
            for (int j = 0; j < list.size(); j++) {
                // Calls equals on the arguments, so both must be non-null.
                if ((deleteCompantCode.equals(list.get(j).getCompanyCode()))
                        && (deleteMailno.equals(list.get(j).getMailNo()))) {
                    deleteIndex = j;
                }
            }
            if (deleteIndex != -1) {
                list.remove(deleteIndex);
            }
        }

        // The stored record is removed even when no in-memory match was found, matched by a DTO
        // built from the two keys.
        mRecentQueryHistoryAPI.remove(new RecentQueryDTO(deleteCompantCode,deleteMailno));

        mView.swapData(list);
        if (list.size() <= 0) {
            mView.setClearButtonGone();
        }
    }

    public void deleteAll() {

        // Clears memory and storage, then hides the clear button without checking size.
        list.clear();
        mRecentQueryHistoryAPI.removeAll();

        mView.swapData(list);
        mView.setClearButtonGone();
    }
}
