/*
 * Feeds a station home screen with three things: a nearby-station search for the stored area code
 * and location, banner images and links, and the count of unpicked packages. Each request is
 * answered by an event, and the handler turns it into a view call. Coordinates come from shared
 * preferences through initLatLng, so call it before searchStations or the search uses a freshly
 * built LatLng. The area code is read from preferences again on every search. FavStationsEvent is
 * shared with other screens, so only its sender-home-nearby kind is handled here.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.GetStationBannerFinishEvent;
import com.milavan.wireless.eventbus.event.QueryStationUnPickedPackageEvent;
import com.milavan.wireless.eventbus.event.SearchStationsErrorEvent;
import com.milavan.wireless.eventbus.event.StationBannerUpdateEvent;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.UnPickedPackageCountDTO;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.ISenderStationSearchAPI;
import com.milavan.wireless.mvp.model.IStationBannerService;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationUnPickedPackageAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.param.SearchStationsOption;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IStationHomeView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.pojo.LatLng;

import java.util.ArrayList;
import java.util.List;

public class StationHomePresenter extends BasePresenter {

    private INearbyStatoinAPI mNearbyStationAPI = InjectContainer.getINearbyStatoinAPI();

    private ISenderStationSearchAPI mSearchStationsAPI = InjectContainer.getISenderStationSearchAPI();

    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());


    private IStationBannerService mStationBannerService = InjectContainer.getIStationBannerService();

    private IStationHomeView mView;

    private QueryStationUnPickedPackageAPI mQueryStationUnPickedPackageAPI = new QueryStationUnPickedPackageAPI();

    private SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * Holds a fresh LatLng until initLatLng replaces the whole object with the stored location.
     */
    private LatLng latlng = new LatLng();

    public void setView(IStationHomeView view) {
        mView = view;
    }

    /**
     * Keeps the last area code read. getSelectedAreaCode refreshes it from preferences on each
     * call.
     */
    private String mSelectedAreaCode;

    public String getSelectedAreaCode() {
        mSelectedAreaCode = mSharedPreUtils.getAreaCode();
        return mSelectedAreaCode;
    }
    public void initLatLng(){
        latlng = mSharedPreUtils.loadLocation();
    }

    public boolean isCachedLocation() {
        return mNearbyStationAPI.isCachedLocation();
    }

    public void searchStations(int currentPage, int pageSize) {
        SearchStationsOption option = new SearchStationsOption();
        String areaCode = getSelectedAreaCode();
        option.setAreaCode(areaCode);
        option.setPageSize(pageSize);
        option.setCurrentPage(currentPage);
        option.setLatitude(latlng.getLatitude());
        option.setLongitude(latlng.getLongitude());
        // The request type is sent as an enum ordinal, so reordering ECNMtopRequestType changes
        // the value that goes out.
        mSearchStationsAPI.searchStations(ECNMtopRequestType.API_SENDER_HOME_NEARBYSTATION.ordinal(), option, "sendords");
    }

    public void onEvent(FavStationsEvent event) {
        // Station-list events meant for other screens are ignored.
        if (event == null || !event.isSendHomeNearbyEvent()) {
            return;
        }

        if (event.isSuccess()) {
            // Stations are copied into a new list, so a successful event with a null list is shown
            // as an empty success.
            List<StationStationDTO> currList = new ArrayList<>();
            if (event.getStations() != null) {
                currList.addAll(event.getStations());
            }
            mView.showFavStationsSuccess(currList);
        } else {
			// On failure this always passes false, so the view shows a network problem.
			mView.showNetworkStatus(event.isSuccess());
        }
    }

    /**
     * Search errors are received but produce no view change.
     */
    public void onEvent(SearchStationsErrorEvent event) {
    }

    public void getBanners(Context context) {
        // The stage name from resources is mapped by Stage.get to choose the app key. The version
        // code is read through the application context.
        String stage = context.getResources().getString(R.string.stage);
        mStationBannerService.getStationBanners(AppUtils.getAppkey(Stage.get(stage)), AppUtils.getVerCode(context.getApplicationContext()));
    }

    public void onEvent(GetStationBannerFinishEvent event) {
        // Pull-to-refresh is ended whether or not the banner load succeeded.
        mView.onPullRefreshComplete();
        if (event.isSuccess()) {
            String[] imageUrls = event.getImageUrls();
            String[] linkUrls = event.getLinkUrls();
            // If either array is empty, both are replaced by one-element arrays holding an empty
            // string, so the view gets matching lengths. For example, three images and zero links
            // become one blank image and one blank link.
            if (imageUrls.length == 0 || linkUrls.length == 0) {
                imageUrls = new String[]{""};
                linkUrls = new String[]{""};
            }
            mView.initBanner(imageUrls, linkUrls);
        }
    }

    public void queryStationUnPickedPackageCount() {
        mQueryStationUnPickedPackageAPI.queryStationUnPickedPackageCount();
    }

    public void onEvent(StationBannerUpdateEvent event) {
        mView.updateStationBanner();
    }

    public void onEvent(QueryStationUnPickedPackageEvent event) {
        if (event.isSuccess()) {
            UnPickedPackageCountDTO countDTO = event.getData();
            if (countDTO != null) {
                int count = 0;
                try {
                    // The count comes as a string: "5" becomes 5, while a null or non-numeric
                    // value throws NumberFormatException and is reported as 0.
                    count = Integer.parseInt(countDTO.getUnPickedPackageCount());
                } catch (NumberFormatException e) {
                    // not a number: report 0
                }
                mView.queryUnPickedPackageCountSuccess(count);
            }
        } else {
            // Failure gets its own view call rather than a zero count.
            mView.queryUnPickedPackageCountFailture();
        }
    }
}
