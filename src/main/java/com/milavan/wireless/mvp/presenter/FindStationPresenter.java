package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.model.ISenderStationSearchAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.param.SearchStationsOption;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IFindStationView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.pojo.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter of the find-station screen: searches the stations of the selected area by keyword,
 * for all stations, for sender stations or for DS stations, a page at a time.
 */
public class FindStationPresenter extends BasePresenter {

    public static final int SEARCH_TYPE_ADDRESS = 1;
    public static final int SEARCH_TYPE_STATION_NAME = 2;

    @Inject
    IAreaCacheProvider mAreaCacheProvider;

    private ISenderStationSearchAPI mSearchStationsAPI = InjectContainer.getISenderStationSearchAPI();

    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    private IFindStationView mView;

    private String mSelectedAreaCode;

    private int mSelectedType = SEARCH_TYPE_STATION_NAME;

    /** Blank until initLatLng() loads the saved location. */
    private LatLng latlng = new LatLng();

    public FindStationPresenter() {
        MilavanApplication.getInstance().component().inject(this);
    }

    public void setView(IFindStationView view) {
        mView = view;
    }

    public void initLatLng() {
        latlng = mSharedPreUtils.loadLocation();
    }

    /** Takes the area saved by the last pick as the selected one. */
    public String getSelectedAreaCodeFromSharedPre() {
        mSelectedAreaCode = mSharedPreUtils.getAreaCode();
        return mSelectedAreaCode;
    }

    public String getSelectedAreaCode() {
        return mSelectedAreaCode;
    }

    public void setSelectedAreaCode(String areaCode) {
        mSelectedAreaCode = areaCode;
    }

    public void setSelectedTypeByAddress() {
        mSelectedType = SEARCH_TYPE_ADDRESS;
    }

    public void setSelectedTypeByStationName() {
        mSelectedType = SEARCH_TYPE_STATION_NAME;
    }

    /** All stations of the area. */
    public void searchStations(int currentPage, int pageSize, String keyword) {
        search(currentPage, pageSize, keyword, null);
    }

    /** Stations that take parcels to send. */
    public void senderSearchStations(int currentPage, int pageSize, String keyword) {
        search(currentPage, pageSize, keyword, "send");
    }

    /** DS stations. */
    public void dsSearchStations(int currentPage, int pageSize, String keyword) {
        search(currentPage, pageSize, keyword, "ds");
    }

    private void search(int currentPage, int pageSize, String keyword, String stationType) {
        SearchStationsOption option = new SearchStationsOption();
        option.setAreaCode(mSelectedAreaCode);
        option.setKeyword(keyword);
        option.setPageSize(pageSize);
        option.setCurrentPage(currentPage);
        option.setLatitude(latlng.getLatitude());
        option.setLongitude(latlng.getLongitude());
        mSearchStationsAPI.searchStations(ECNMtopRequestType.API_SENDER_SEARCHSTATION.ordinal(), option, stationType);
    }

    public void onEvent(FavStationsEvent event) {
        // FavStationsEvent is shared with other presenters: only the search answers are ours.
        if (event == null || !event.isSendSearchEvent()) {
            return;
        }
        if (event.isSuccess()) {
            List<StationStationDTO> stations = new ArrayList<>();
            if (event.getStations() != null) {
                stations.addAll(event.getStations());
            }
            mView.showFavStationsSuccess(stations);
        } else {
            mView.showNetworkStatus(true);
        }
    }
}
