/*
 * Lets the user pick one drop-off station for sending a package, from up to three sources: a
 * manually chosen station, the first history station and up to three nearby stations.
 * onViewCreated binds whatever the three lists hold, then asks the store API for history stations
 * and the search API for nearby ones. onEvent takes StationFavListEvent objects, refills the
 * matching list, rebinds its panel and may auto-check a row. Each row's checkbox reports to
 * onCheckedChanged, which keeps at most one box checked through mPreCheckedBox and records the
 * selection in mCurCheckBox. The next-step button is enabled only while mCurCheckBox is non-null,
 * and the empty view shows only when all three lists are empty.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.SendPackageActivity;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.api.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.google.inject.Inject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import unnamed.adq;
import unnamed.SearchButtonClickListener;
import unnamed.NextStepClickListener;
import unnamed.SelectStationClickListener;
import unnamed.NavClickListener;
import unnamed.OpenLocationClickListener;
import unnamed.LocationUtils;
import unnamed.SearchStationsApi;
import unnamed.SearchStationsRequest;
import unnamed.StationFavListEvent;
import unnamed.StatisticsUtil;
import unnamed.LoginManager;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.AddressUtils;
import unnamed.StationStoreApi;
import unnamed.StationListUtils;
import unnamed.SearchLocation;

/**
 * 寄件选择驿站页面
 */
public class SendPackageSelectStationFragment extends BaseRoboFragment implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.panelStationFromManual)
    private View                    mPanelManualStations;

    @InjectView(R.id.stationitem_from_manual)
    private View                    mPanelManualStationItem;

    @InjectView(R.id.panelStationHistory)
    private View                    mPanelHistoryStations;

    @InjectView(R.id.stationitem_from_history)
    private View                    mPanelHistoryStationItem;

    @InjectView(R.id.panelStationRecommend)
    private View                    mPanelNearStations;

    @InjectView(R.id.stationitem_from_nearbyone)
    private View                    mPanelNearStationItemOne;

    @InjectView(R.id.stationitem_from_nearbytwo)
    private View                    mPanelNearStationItemTwo;

    @InjectView(R.id.stationitem_from_nearbythree)
    private View                    mPanelNearStationItemThree;

    @InjectView(R.id.sender_service_nearby_stations)
    private LinearLayout mNearbyStationsContainer;

    @InjectView(R.id.select_station_search_button)
    private Button                  mSearchButton;

    @InjectView(R.id.sender_service_select_station_next_step)
    private Button                  mNextStepButton;

    @InjectView(R.id.send_nearby_stations_empty)
    private View                    mEmptyResultView;

    @InjectView(R.id.sender_service_select_location_not_open)
    private LinearLayout            mLocationNotOpen;
    @InjectView(R.id.open_location_service_textView_in_setting)
    private TextView mOpenLocation;
    /**
     * Last box checked through onCheckedChanged. When any other box changes, this one is
     * unchecked, which keeps at most one row checked. It is not cleared when its own box is
     * unchecked.
     */
    public CheckBox mPreCheckedBox;
    /**
     * The currently selected box, or null. Its non-null state alone enables the next-step button,
     * and it stops bindNearbyStations and bindHistoryStations from auto-checking a row.
     */
    private CheckBox                mCurCheckBox;

    @InjectView(R.id.send_service_select_station_root_view)
    private RelativeLayout          rootView;

    @Inject
    private StationStoreApi         mStationStoreAPI;

    /**
     * Filled only in onEvent by clear-then-addAll. Only index 0 is ever shown.
     */
    final List<StationStationDTO>   mManualStations     = new ArrayList<StationStationDTO>();

    final List<StationStationDTO>   mHistoryStations    = new ArrayList<StationStationDTO>();

    /**
     * Up to three entries are shown, one per nearby row. Further entries are kept but never bound.
     */
    final List<StationStationDTO>   mNearbyStations     = new ArrayList<StationStationDTO>();

    @Inject
    private SearchStationsApi       searchStationsAPI;

    /**
     * Replaced in onViewCreated by the location saved in shared preferences, before
     * queryNearbyStations reads it.
     */
    private SearchLocation          latlng  = new SearchLocation();

    private String                      areaCode            = null;

    /**
     * Preference key acting as a one-time flag for the initial station refresh.
     */
    private static final String     CONST_FORUPDATE     = "key_forupdate";

    @Inject
    private SharedPreUtils          mSharedPreUtils;

    /**
     * One listener instance is shared by every row. bindStationItemDetail sets each row's tag to
     * its station before attaching it.
     */
    private View.OnClickListener    mSelClickListener   = new SelectStationClickListener(this);

    private View.OnClickListener    mNavClickListener   = new NavClickListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The refresh runs only while the stored flag is empty. Writing "ok" afterwards makes
        // later creations of this fragment skip it.
        String forupdate = mSharedPreUtils.getString(CONST_FORUPDATE);
        if (AddressUtils.isEmpty(forupdate)) {
            this.mStationStoreAPI.refreshStations();
            this.mSharedPreUtils.putString(CONST_FORUPDATE, "ok");
        }
        View rootView = layoutInflater.inflate(R.layout.sender_service_select_station_fragment, viewGroup, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // 分析来源信息, 以便及时添加至最近驿站列表
        Bundle args = getArguments();
        // When opened from a station detail screen, the station passed in the arguments is wrapped
        // in a one-item list and posted as a StationFavListEvent tagged "sendselect".
        if (args != null) {
            if (args.getBoolean(SendPackageActivity.EXTRA_KEY_IS_FROM_STATION_DETAIL, false)) {
                StationStationDTO station = (StationStationDTO) args.getParcelable(
                        SendPackageActivity.EXTRA_KEY_STATION);
                List<StationStationDTO> historyStations = new ArrayList<StationStationDTO>();
                historyStations.add(station);
                StationFavListEvent event = new StationFavListEvent("sendselect", true);
                event.setStations(historyStations);
                adq.a().e(event);
            }
        }

        // Location and area code must be loaded before queryNearbyStations builds its request
        // below.
        latlng          = mSharedPreUtils.getSearchLocation();
        areaCode        = mSharedPreUtils.getAreaCode();

        initNavButton();
        initSearchButton();

        // 绑定手动输入的驿站, 历史使用的驿站, 最近的驿站
        bindManualStations(false);
        bindHistoryStations(false);
        bindNearbyStations(false);

        // The next-step button stays disabled until a station box is checked, by the user or
        // through forceSelectStationItem.
        refreshEmptyViewStatus();
        refreshNextStepStatus();

        // The lists are filled by StationFavListEvent objects handled in onEvent. The bind calls
        // above only show what is already held.
        queryHistoryStations();
        queryNearbyStations();
        initLocationListener();
    }
    private void initSearchButton() {
        if (this.mSearchButton != null) {
            View.OnClickListener listener = new SearchButtonClickListener(this);
            this.mSearchButton.setOnClickListener(listener);
        }
    }

    private void initNavButton() {
        mNextStepButton.setOnClickListener(new NextStepClickListener(this));
    }

    /**
     * Does nothing when the fragment is not attached to a SendPackageActivity, including when
     * getActivity() returns null.
     */
    public final void saveSelectStationInfo(StationStationDTO station) {
        if (getActivity() instanceof SendPackageActivity) {
            SendPackageActivity activity = (SendPackageActivity) getActivity();
            activity.setSelectedStationInfo(station);
        }
    }

    /**
     * 查找附近驿站
     */
    private void queryNearbyStations() {
        // Page size 3 matches the three nearby rows. The request type passed is the ordinal of
        // API_SENDER_NEARBYSTATION.
        SearchStationsRequest request = new SearchStationsRequest();
        request.setAreaCode(areaCode);
        request.setPageSize(3);
        request.setPageNo(1);
        request.setLatitude(latlng.getLatitude());
        request.setLongitude(latlng.getLongitude());
        searchStationsAPI.search(ECNMtopRequestType.API_SENDER_NEARBYSTATION.ordinal(), request);
    }

    /**
     * 绑定附近驿站
     */
    private void bindNearbyStations(boolean forceSelected) {
        // Row visibility follows the count. For example, total 2 shows the panel and rows one and
        // two and hides row three. With forceSelected set and no box currently selected, row one
        // is checked.
        int total = mNearbyStations.size();

        mPanelNearStations.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        mPanelNearStationItemOne.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        mPanelNearStationItemTwo.setVisibility(total > 1 ? View.VISIBLE : View.GONE);
        mPanelNearStationItemThree.setVisibility(total > 2 ? View.VISIBLE : View.GONE);

        if (total > 0) {
            bindStationItemDetail(mPanelNearStationItemOne, mNearbyStations.get(0));
        }
        if (total > 1) {
            bindStationItemDetail(mPanelNearStationItemTwo, mNearbyStations.get(1));
        }
        if (total > 2) {
            bindStationItemDetail(mPanelNearStationItemThree, mNearbyStations.get(2));
        }

        if (total > 0 && forceSelected) {
            if (!existSelectStationItem()) {
                forceSelectStationItem(mPanelNearStationItemOne, true);
            }
        }
    }

    private void queryHistoryStations() {
        String uid = LoginManager.getInstance().getUserId();
        mStationStoreAPI.queryStations(uid, "sendhistory");
    }

    /**
     * Nearby and history payloads are handled independently, so one event can update both. The
     * manual branch runs only when the event is not a history event.
     */
    public void onEvent(StationFavListEvent o) {
        if (o != null) {

            // 选择就近驿站
            if (o.isNearby()) {
                // Emptiness is captured before the clear so the empty view is refreshed only when
                // it flips, e.g. from no nearby stations to three.
                boolean preIsEmpty = mNearbyStations.isEmpty();
                mNearbyStations.clear();
                if (o.getStations() != null) {
                    mNearbyStations.addAll(o.getStations());
                }

                // true lets the first nearby row be auto-checked, but only if nothing is selected
                // yet.
                bindNearbyStations(true);

                // 空状态发生改变, 需要刷新空状态视图
                if (preIsEmpty != mNearbyStations.isEmpty()) {
                    refreshEmptyViewStatus();
                }
            }

            // 选择历史驿站
            if (o.isHistory()) {
                boolean preIsEmpty = mHistoryStations.isEmpty();
                mHistoryStations.clear();
                if (o.getStations() != null) {
                    mHistoryStations.addAll(o.getStations());
                }

                bindHistoryStations(true);
                if (preIsEmpty != mHistoryStations.isEmpty()) {
                    refreshEmptyViewStatus();
                }
            } else if (o.isManual()) {
                // 选择用户手动输入的驿站
                mManualStations.clear();
                // Only the first manual station is checked. If it already appears in the shown history
                // row or in the visible nearby list, that row is selected and the manual panel stays hidden,
                // so no duplicate row is shown.
                if (o.getStations() != null && o.getStations().size() > 0) {
                    if (!checkSelectInExists((StationStationDTO) o.getStations().get(0))) {
                        mManualStations.addAll(o.getStations());
                    }
                }

                // Unlike the other binds, true here checks the manual row even when another row is
                // already selected. An empty list just hides the panel.
                bindManualStations(true);
                refreshEmptyViewStatus();
            }
        }
    }

    /**
     * Checks the matching row and returns true when the station is at index 0 of the history list,
     * or at index 0 to 2 of the nearby list. Only index 0 of history counts because only that one
     * has a row. Example: the station at nearby index 1 checks row two. When it returns false,
     * nothing is checked.
     */
    private boolean checkSelectInExists(StationStationDTO station) {
        boolean find = false;

        if (StationListUtils.indexOf(station, mHistoryStations) == 0) {
            forceSelectStationItem(mPanelHistoryStationItem, true);
            find = true;
        } else {
            // Nearby rows count only while their container is visible, which onResume sets from
            // whether location services are on.
            if (mNearbyStationsContainer.getVisibility() == View.VISIBLE) {
                int historyIndex = StationListUtils.indexOf(station, mNearbyStations);
                if (historyIndex >= 0 && historyIndex <= 2) {
                    if(historyIndex == 0){
                        forceSelectStationItem(mPanelNearStationItemOne, true);
                    }
                    if (historyIndex == 1){
                        forceSelectStationItem(mPanelNearStationItemTwo, true);
                    }
                    if (historyIndex == 2) {
                        forceSelectStationItem(mPanelNearStationItemThree, true);
                    }
                    find = true;
                }
            }
        }
        return find;
    }

    /**
     * Shows only the first history station. With forceSelected set, it auto-checks that row only
     * when no box is selected.
     */
    private void bindHistoryStations(boolean forceSelected) {
        mPanelHistoryStations.setVisibility(mHistoryStations.isEmpty() ? View.GONE : View.VISIBLE);
        if (!mHistoryStations.isEmpty()) {
            bindStationItemDetail(mPanelHistoryStationItem, mHistoryStations.get(0));
            if (forceSelected) {
                if (!existSelectStationItem()) {
                    forceSelectStationItem(mPanelHistoryStationItem, true);
                }
            }

        }
    }

    private void bindManualStations(boolean checked) {
        mPanelManualStations.setVisibility(mManualStations.isEmpty() ? View.GONE : View.VISIBLE);
        if (!mManualStations.isEmpty()) {
            bindStationItemDetail(mPanelManualStationItem, mManualStations.get(0));
            if (checked) {
                if (!mManualStations.isEmpty()) {
                    forceSelectStationItem(mPanelManualStationItem, true);
                }
            }
        }
    }

    /**
     * Tags the row, its checkbox and its nav panel with the station. onCheckedChanged ignores
     * boxes whose tag is null.
     */
    private void bindStationItemDetail(View item, StationStationDTO station) {
        final TextView stationNameTxtV = (TextView) item.findViewById(R.id.sendstation_name_text_view);
        final TextView stationDisTxtV = (TextView) item.findViewById(R.id.sendstation_distance_text_view);
        CheckBox checkBox = (CheckBox) item.findViewById(R.id.item_station_radiobutton);
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setTag(station);

        ImageView waybillIcon = (ImageView) item.findViewById(R.id.station_result_waybill);

        item.setOnClickListener(mSelClickListener);
        item.setTag(station);
        View navPanel = item.findViewById(R.id.station_result_navpanel_view);
        navPanel.setTag(station);
        navPanel.setOnClickListener(mNavClickListener);

        stationNameTxtV.setText(station.stationName == null ? "" : station.stationName);
        StringBuilder disSB = new StringBuilder();
        if (null != station.distance) {
            double distanceToSet = station.distance;
            String unitStr = getActivity().getString(R.string.unit_meter);
            // Distances of 1000 or more are shown in kilometres with up to two decimals, e.g. 1534
            // becomes "1.53" plus the kilometre unit. Smaller distances are whole metres, e.g. 850
            // stays "850". A null distance leaves the text empty.
            if (station.distance >= 1000d) {
                unitStr = getActivity().getString(R.string.unit_kilometer);
                distanceToSet = station.distance / 1000d;
            }
            DecimalFormat dtDecimalFormat = new DecimalFormat(station.distance >= 1000d ? "##.##" : "##");
            disSB.append(dtDecimalFormat.format(distanceToSet)).append(" " + unitStr);
        }
        stationDisTxtV.setText(disSB);

        waybillIcon.setVisibility(station.isSupportWayBill() ? View.VISIBLE : View.GONE);
    }

    /**
     * Records a statistics event on every call. If setChecked changes the box's state,
     * onCheckedChanged runs and unchecks the previous box. mCurCheckBox is then set directly, so
     * the next-step state is right even when the box was already in the requested state. Passing
     * false clears the selection.
     */
    public final void forceSelectStationItem(View stationItem, boolean selected) {
        StatisticsUtil.recordEvent("select_selectstation");
        CheckBox selectCk = (CheckBox) stationItem.findViewById(R.id.item_station_radiobutton);
        selectCk.setChecked(selected);

        mCurCheckBox = selected ? selectCk : null;

        refreshNextStepStatus();
    }

    private void refreshEmptyViewStatus() {
        boolean display = mHistoryStations.isEmpty() && mNearbyStations.isEmpty() && mManualStations.isEmpty();
        mEmptyResultView.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    private void refreshNextStepStatus() {
        mNextStepButton.setEnabled(existSelectStationItem());
    }

    private boolean existSelectStationItem() {
        return mCurCheckBox != null;
    }

    @Override
    public void onPause() {
        // Set before super.onPause() so the base class sees false during its own onPause.
        this.needUnregisteOnPause = false;
        super.onPause();
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The tag is the station set in bindStationItemDetail. Boxes without one are ignored.
        StationStationDTO manualStation = (StationStationDTO) compoundButton.getTag();
        if (manualStation != null) {
            // Unchecking the previous box re-enters this method for that box with isChecked false.
            // That call skips this block because the box equals mPreCheckedBox, and it nulls
            // mCurCheckBox if that box was current. Control then returns here, and the new box
            // becomes current if it is checked.
            if (mPreCheckedBox != null && mPreCheckedBox != compoundButton) {
                mPreCheckedBox.setChecked(false);
            }
            if (isChecked) {
                mPreCheckedBox = (CheckBox) compoundButton;
                mCurCheckBox = (CheckBox) compoundButton;
            } else if (mCurCheckBox == compoundButton) {
                mCurCheckBox = null;
            }
            refreshNextStepStatus();
            refreshEmptyViewStatus();
        }
    }

    @Override
    public void onResume() {
        // Re-checked on every resume, because location may have been switched on or off in system
        // settings in the meantime.
        if (!LocationUtils.isLocationEnabled(this.getActivity())) {
            mNearbyStationsContainer.setVisibility(View.GONE);
            mLocationNotOpen.setVisibility(View.VISIBLE);
        } else {
            mNearbyStationsContainer.setVisibility(View.VISIBLE);
            mLocationNotOpen.setVisibility(View.GONE);
        }
        super.onResume();
    }
    /**
     * The hint text shown when location is off gets OpenLocationClickListener.
     */
    private void initLocationListener() {
        if (this.mOpenLocation != null) {
            View.OnClickListener listener = new OpenLocationClickListener(this);
            this.mOpenLocation.setOnClickListener(listener);
        }
    }
}
