/*
 * Maintains three station lists for choosing where to send a package: nearby stations from a
 * location search, the last used station from history, and a manually selected station.
 * queryNearbyStations and queryHistoryStations only start requests, and their results come back as
 * FavStationsEvent, sorted by the event's flags. initLocation should run before the queries; until
 * then the search uses a fresh LatLng and a null area code. When a history station arrives, its
 * current details are requested, and the resulting detail event updates that same entry in place.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.constants.SendPackageStep;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.model.IQueryStationInfoAPI;
import com.milavan.wireless.mvp.model.ISenderStationSearchAPI;
import com.milavan.wireless.mvp.model.IStationStoreAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.param.SearchStationsOption;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendPackageSelectStationView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.pojo.LatLng;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public class SendPackageSelectStationPresenter extends BasePresenter {
    /**
     * These lists are final and returned by reference, so the view reads the updated contents
     * after each bind call.
     */
    final List<StationStationDTO> mManualStations = new ArrayList<>();
    final List<StationStationDTO> mHistoryStations = new ArrayList<>();
    final List<StationStationDTO> mNearbyStations = new ArrayList<>();
    private IStationStoreAPI mStationStoreAPI = InjectContainer.getIStationStoreAPI(); //缓存相关
    private ISenderStationSearchAPI mSearchStationsAPI = InjectContainer.getISenderStationSearchAPI();
    private IQueryStationInfoAPI mQueryStationInfoAPI = InjectContainer.getIQueryStationInfoAPI();
    private ISendPackageSelectStationView mView;
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    /**
     * Default location until initLocation loads the stored one.
     */
    private LatLng mLatlng = new LatLng();
    private String mAreaCode = null;

    public void setView(ISendPackageSelectStationView view) {
        this.mView = view;
    }

    public void initLocation() {
        mLatlng = mSharedPreUtils.loadLocation();
        mAreaCode = mSharedPreUtils.getAreaCode();
    }

    public void queryNearbyStations() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        SearchStationsOption option = new SearchStationsOption();
        option.setAreaCode(mAreaCode);
        // The nearby search asks only for the first page of three stations.
        option.setPageSize(3);
        option.setCurrentPage(1);
        option.setLatitude(mLatlng.getLatitude());
        option.setLongitude(mLatlng.getLongitude());
        mSearchStationsAPI.searchStations(ECNMtopRequestType.API_SENDER_NEARBYSTATION.ordinal(), option, "send");
    }

    public void queryHistoryStations() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final String userId = RuntimeUtils.getInstance().getUserId();
        // The user id and "sendhistory" match the key that SendPackagePresenter.saveLastStation
        // writes.
        mStationStoreAPI.retrieve(userId, "sendhistory");
    }

    public void onEvent(FavStationsEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event != null) {
            // The nearby and history checks are separate ifs, so one event can update both lists.
            // The select and detail branches run only when the history flag is false.
            if (event.isSendNearbyEvent()) {
                // Emptiness is captured before the list is replaced, so refreshEmptyViewStatus
                // runs only when the list switches between empty and non-empty.
                boolean empty = mNearbyStations.isEmpty();
                mNearbyStations.clear();
                if (event.getStations() != null) {
                    mNearbyStations.addAll(event.getStations());
                }
                mView.bindNearbyStations(true);

                if (empty != mNearbyStations.isEmpty()) {
                    mView.refreshEmptyViewStatus();
                }
            }
            if (event.isSendHistoryEvent()) {
                boolean empty = mHistoryStations.isEmpty();
                mHistoryStations.clear();
                if (event.getStations() != null && event.getStations().size() > 0) {
                    // Only the event's first station is kept, and its id is used to fetch fresh
                    // details.
                    StationStationDTO stationDTO = event.getStations().get(0);
                    mHistoryStations.add(stationDTO);// 只保留一个站点

                    //最近选择的站点 需要校正状态
                    mQueryStationInfoAPI.getStationById(stationDTO.stationId, mLatlng.getLongitude(), mLatlng.getLatitude());
                }
                mView.bindHistoryStations(true);

                if (empty != mHistoryStations.isEmpty()) {
                    mView.refreshEmptyViewStatus();
                }
            } else if (event.isSelectEvent()) {
                mManualStations.clear();
                if (event.getStations() != null && event.getStations().size() > 0) {
                    StationStationDTO stationDTO = event.getStations().get(0);
                    // The manual list is always cleared. The view checks only the first station,
                    // and if that one is not already present, every station of the event is added.
                    if (!mView.checkSelectInExists(stationDTO)) {
                        mManualStations.addAll(event.getStations());
                    }
                }
                mView.bindManualStations(true);
                // Unlike the nearby and history branches, the empty view is refreshed after every
                // select event.
                mView.refreshEmptyViewStatus();
            } else if (event.isDetailEvent()) {
                // Detail results only patch an existing history entry and never add one. The entry
                // is matched by station id, compared as text ignoring case, and the listed fields
                // are copied onto the same object.
                if (event.getStations() != null && event.getStations().size() > 0 && mHistoryStations != null
                        && mHistoryStations.size() > 0) { //当前的新的最近选择站点
                    StationStationDTO nowStationDTO = event.getStations().get(0);
                    for (StationStationDTO dto : mHistoryStations) {
                        // String.valueOf lets the ids be compared the same way whatever their
                        // field type.
                        if (String.valueOf(dto.stationId).equalsIgnoreCase(String.valueOf(nowStationDTO.stationId))) {
                            dto.stationName = nowStationDTO.stationName;
                            dto.supportWaybill = nowStationDTO.supportWaybill;
                            dto.kuaidiNoHand = nowStationDTO.kuaidiNoHand;
                            dto.supportAlipay = nowStationDTO.supportAlipay;
                            dto.sendMailAbility = nowStationDTO.sendMailAbility;
                            dto.provName = nowStationDTO.provName;
                            dto.cityName = nowStationDTO.cityName;
                            dto.areaName = nowStationDTO.areaName;
                            dto.townName = nowStationDTO.townName;
                            dto.provinceCode = nowStationDTO.provinceCode;
                            dto.cityCode = nowStationDTO.cityCode;
                            dto.areaCode = nowStationDTO.areaCode;
                            dto.townCode = nowStationDTO.townCode;
                            dto.pickupService = nowStationDTO.pickupService;
                            dto.pickupServiceDesc = nowStationDTO.pickupServiceDesc;
                            // The history list is rebound with false here, while the other
                            // branches pass true.
                            mView.bindHistoryStations(false);
                            mView.refreshEmptyViewStatus();
                            break;
                        }
                    }
                }
            }
        }
    }

    public List<StationStationDTO> getNearbyStations() {
        return mNearbyStations;
    }

    public List<StationStationDTO> getHistoryStations() {
        return mHistoryStations;
    }

    public List<StationStationDTO> getManualStations() {
        return mManualStations;
    }

    public void postStepFillReceiverInfo() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Posts a step of the same type that SendPackagePresenter.onEvent(SendPackageStep)
        // forwards to its view.
        mEventBus.post(SendPackageStep.STEP_FILL_RECEIVER_INFO);
    }

    public void postStepOrderOfflineSuccess() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mEventBus.post(SendPackageStep.STEP_ORDER_OFFLINE_SUCCESS);
    }
}
