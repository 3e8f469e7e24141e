/*
 * Presenter for choosing a sending address: it searches points of interest through an API and
 * reports results to the view through onEvent, and it keeps a most-recent-first history of chosen
 * addresses in shared preferences under the key "poi_query_history", stored as a JSON string. The
 * history is loaded lazily by initExist on first use and then kept in memory, so save, getAll and
 * removeAll all work on the same cached list and rewrite storage from it. notifyAddress broadcasts
 * a chosen entry on the default EventBus.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IQueryPOIInfoListAPI;
import com.milavan.wireless.postman.data.api.entity.POIInfoEntity;
import com.milavan.wireless.postman.data.event.POIAddressEvent;
import com.milavan.wireless.postman.data.event.QueryPOIInfoListEvent;
import com.milavan.wireless.postman.presentation.view.IChooseSendAddressListView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseSendAddressListPresenter extends BasePresenter {
    /**
     * Upper bound on stored history entries; older ones beyond this are dropped on save.
     */
    private static final int MAX_STORE_COUNT = 20;
    /**
     * Null until initExist first runs; after that it is the in-memory copy of the stored history.
     */
    private List<POIInfoEntity> historyList;
    private Activity mActivity;
    private JsonSaveUtil mJsonSaveUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());
    private IQueryPOIInfoListAPI mQueryPOIInfoListAPI = InjectContainer.getIQueryPOIInfoListAPI();
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    private IChooseSendAddressListView mView;

    /**
     * The view must be a support Fragment, since its activity is taken by casting; any other
     * implementation throws ClassCastException here.
     */
    public void setView(IChooseSendAddressListView view) {
        this.mView = view;
        this.mActivity = ((Fragment) this.mView).getActivity();
    }

    /**
     * Returns true only when storage was rewritten; a null entry or one already in first place
     * returns false without saving.
     */
    public boolean save(POIInfoEntity poiInfoEntity) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean save = false;
        if (poiInfoEntity == null) {
            return false;
        }
        initExist();
        int index = indexInContained(poiInfoEntity);
        // already the most recent entry, nothing to store
        if (index == 0) {
            return false;
        }
        // An entry found further down is moved to the front. Example: found at index 5 in a list
        // of 8, it is removed and reinserted at 0, leaving 8 entries.
        if (index > 0) {
            this.historyList.remove(index);
        }
        this.historyList.add(0, poiInfoEntity);
        // Trims to at most 20 entries. Example: 20 stored plus one new entry gives 21, and the
        // subList keeps indexes 0 to 19, dropping the oldest.
        this.historyList = new ArrayList(this.historyList.subList(0, Math.min(MAX_STORE_COUNT, this.historyList.size())));
        String str = this.mJsonSaveUtil.createJsonString(this.historyList);
        SharedPreUtils sharedPreUtils = this.mSharedPreUtils;
        sharedPreUtils.saveStorage("poi_query_history", str);
        save = true;
        return save;
    }

    /**
     * Returns a new list of the history entries whose cityCode equals the argument, in
     * most-recent-first order; an empty history yields an empty list.
     */
    public List<POIInfoEntity> getAll(String cityCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        initExist();
        List<POIInfoEntity> subsets = new ArrayList<>();
        for (POIInfoEntity data : this.historyList) {
            if (data.cityCode.equals(cityCode)) {
                subsets.add(data);
            }
        }
        return subsets;
    }

    /**
     * Clears the cached list and writes the empty list's JSON to storage, so later loads also see
     * no history.
     */
    public void removeAll() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        initExist();
        this.historyList.clear();
        this.mSharedPreUtils.saveStorage("poi_query_history", this.mJsonSaveUtil.createJsonString(this.historyList));
    }

    /**
     * Reads storage only while the list is still null; a blank or absent stored string leaves an
     * empty list, so callers never see null.
     */
    private void initExist() {
        if (this.historyList == null) {
            String json = this.mSharedPreUtils.getStringStorage("poi_query_history");
            if (StringUtil.isNotBlank(json)) {
                this.historyList = new ArrayList(this.mJsonSaveUtil.getClassesFromJson(json, POIInfoEntity.class));
            }
        }
        if (this.historyList == null) {
            this.historyList = new ArrayList();
        }
    }

    /**
     * Linear scan using the entity's isEqual, returning the first matching index or -1 when none
     * matches.
     */
    private int indexInContained(POIInfoEntity poiInfoEntity) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        for (int i = 0; i < this.historyList.size(); i++) {
            if (this.historyList.get(i).isEqual(poiInfoEntity)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The result is not returned here; it arrives asynchronously as a QueryPOIInfoListEvent
     * handled by onEvent.
     */
    public void queryPOI(String query, String currentCityCode) {
        this.mQueryPOIInfoListAPI.getPOIInfoList(query, currentCityCode);
    }

    public void onEvent(QueryPOIInfoListEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event.isSuccess()) {
            this.mView.onQuerySuccess(event.getResult());
        } else {
            this.mView.onQueryFail();
        }
    }

    /**
     * Subscribers on the default EventBus receive the chosen address; the history is not touched
     * here.
     */
    public void notifyAddress(POIInfoEntity entity) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        EventBus.getDefault().post(new POIAddressEvent(entity));
    }
}
