/*
 * Shows a screen for choosing the station a package is sent from. It offers at most one manual
 * station, one history station and three nearby stations, each in a fixed item view filled from
 * lists held by SendPackageSelectStationPresenter. The fragment implements
 * ISendPackageSelectStationView, whose methods such as bindNearbyStations and checkSelectInExists
 * re-bind or select items from those lists. Every item carries a CheckBox tagged with its station;
 * onCheckedChanged keeps one box checked, and mCurCheckBox alone decides whether the next-step
 * button is enabled. Pressing that button stores the chosen station on the host
 * SendPackageActivity's presenter and asks this fragment's presenter to post the receiver-info
 * step.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.constants.SendPackageAbilityConstants;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.SendPackageActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.SendPackageSelectStationPresenter;
import com.milavan.wireless.mvp.view.ISendPackageSelectStationView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.LocationServiceUtil;
import com.milavan.wireless.utils.domain.StationInfoUtil;
import com.pnf.dex2jar0;
import com.milavan.wireless.utils.navigation.Nav;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnCheckedChangeListener itself so every station CheckBox reports to onCheckedChanged;
 * bindStationItemDetail registers it on each box.
 */
public class SendPackageSelectStationFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, ISendPackageSelectStationView {

    /**
     * Created with the fragment and given this view in onCreate, before onViewCreated starts
     * location and issues the first queries.
     */
    SendPackageSelectStationPresenter mPresenter = new SendPackageSelectStationPresenter();
    /**
     * Tied to the looper of the thread that constructs the fragment; used only to delay the
     * station-detail event in onViewCreated.
     */
    private Handler mHandler = new Handler();

    @Bind(R.id.panelStationFromManual)
    View           mPanelManualStations;
    @Bind(R.id.stationitem_from_manual)
    View           mPanelManualStationItem;
    @Bind(R.id.panelStationHistory)
    View           mPanelHistoryStations;
    @Bind(R.id.stationitem_from_history)
    View           mPanelHistoryStationItem;

    @Bind(R.id.panelStationRecommend)
    View           mPanelNearStations;
    @Bind(R.id.stationitem_from_nearbyone)
    View           mPanelNearStationItemOne;
    @Bind(R.id.stationitem_from_nearbytwo)
    View           mPanelNearStationItemTwo;
    @Bind(R.id.stationitem_from_nearbythree)
    View           mPanelNearStationItemThree;
    @Bind(R.id.select_station_search_button)
    TextView       mSearchButton;

    @Bind(R.id.sender_service_nearby_stations)
    LinearLayout   mNearbyStationsContainer;

    @Bind(R.id.sender_service_select_station_next_step)
    Button      mNextStepButton;

    @Bind(R.id.send_nearby_stations_empty)
    View        mEmptyResultView;

    @Bind(R.id.empty_icon_package)
    ImageView   mEmptyIcon;
    @Bind(R.id.empty_text_package)
    TextView    mEmptyText;

    /**
     * Last box reported as checked; it keeps pointing at that box after an uncheck, and the
     * next-step handler reads the chosen station from its tag.
     */
    CheckBox            mPreCheckedBox;
    /**
     * Refreshed from the presenter in hideStationRepeat; the next-step handler compares the chosen
     * station against its first entry.
     */
    List<StationStationDTO> mHistoryStations;
    private List<StationStationDTO> mNearbyStations;
    /**
     * Non-null only while some station box is selected; refreshNextStepStatus enables the
     * next-step button from this field alone.
     */
    private CheckBox mCurCheckBox;

    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    @Bind(R.id.send_service_select_station_root_view)
    RelativeLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View view = inflater.inflate(R.layout.sender_service_select_station_fragment, container, false);
        // ButterKnife.bind fills the @Bind fields through
        // SendPackageSelectStationFragment$$ViewBinder; every later method reads those fields, so
        // none may be touched before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 站点详情跳转过来的
            if (bundle.getBoolean(SendPackageActivity.EXTRA_KEY_IS_FROM_STATION_DETAIL, false)) {
                StationStationDTO stationStationDTO = bundle.getParcelable(SendPackageActivity.EXTRA_KEY_STATION);
                final List<StationStationDTO> stationStationDTOList = new ArrayList<>();
                stationStationDTOList.add(stationStationDTO);
                // When the arguments come from a station detail screen, the passed station is
                // wrapped in a one-item list and posted as a FavStationsEvent 500 ms later rather
                // than at once. The list is final so the Runnable can capture it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        FavStationsEvent favStationsEvent = new FavStationsEvent("sendselect",true);
                        favStationsEvent.setStations(stationStationDTOList);
                        EventBus.getDefault().post(favStationsEvent);
                    }
                },500);
            }
        }

        // Startup order is: location first, then the button listeners, then an initial bind of all
        // three lists with auto-select off so nothing is preselected. refreshNextStepStatus then
        // disables the next button, since mCurCheckBox is still null. Finally the history and
        // nearby queries are issued.
        SendPackageSelectStationFragment.this.mPresenter.initLocation();
        initNavButton();
        initSearchButton();
        bindManualStations(false);
        bindHistoryStations(false);
        bindNearbyStations(false);
        refreshNextStepStatus();
        mPresenter.queryHistoryStations();
        mPresenter.queryNearbyStations();
    }

    private void initSearchButton() {
        if (mSearchButton != null) {
            mSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    MilavanStatistics.ctrlClick("select_nearbystation");
                    Bundle bundle = new Bundle();
                    bundle.putString("ClickType_Select", "send");
                    bundle.putBoolean("Bundle_Is_Show_Pickup", true);
                    Nav.from(SendPackageSelectStationFragment.this.getActivity()).withExtras(bundle).toUri("http://app.example/find_station");
                }
            });
        }
    }

    private void initNavButton() {
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // Does nothing unless a box has been checked and carries a station tag, which
                // bindStationItemDetail sets.
                if (mPreCheckedBox == null || mPreCheckedBox.getTag() == null) {
                    return;
                }
                MilavanStatistics.ctrlClick("select_submit");
                // The choice is reported as the previous station only when its id equals the first
                // history station's id; any other choice, or an empty history, is reported as a
                // new station.
                StationStationDTO dto = (StationStationDTO) mPreCheckedBox.getTag();
                //记录是否是历史快递站点
                if (mHistoryStations != null && mHistoryStations.size() > 0
                        && dto.stationId != null && dto.stationId.equals(mHistoryStations.get(0).stationId)) {
                    MilavanStatistics.ctrlClick("select_prestation");
                } else {
                    MilavanStatistics.ctrlClick("select_newstation");
                }
                // The choice is saved on the host activity's presenter before the step change is
                // posted.
                saveSelectStationInfo(dto);
                if (dto.sendMailAbility == SendPackageAbilityConstants.WAY_BILL.getValue()
                        || dto.sendMailAbility == SendPackageAbilityConstants.PAPER_BILL_SCHOOL.getValue()
                        || dto.sendMailAbility == SendPackageAbilityConstants.NO_HAND.getValue()
                        || dto.isSupportAlipay()
                        || dto.isKuaidiNoHand()
                        || dto.pickupService != null) {
                    mPresenter.postStepFillReceiverInfo();
                } else {
                    mPresenter.postStepFillReceiverInfo();
                }
            }
        });
    }

    /**
     * Copies the selection to the host SendPackageActivity's presenter and flags a re-pick when a
     * different station was already stored there. Example: stored id 7 and chosen id 9 give true,
     * stored 7 and chosen 7 give false, and nothing stored gives false. Outside a
     * SendPackageActivity nothing is saved.
     */
    final void saveSelectStationInfo(StationStationDTO selectStationDto) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        //保留原始选择的站点信息
        if (getActivity() instanceof SendPackageActivity) {
            StationStationDTO originStationDto = ((SendPackageActivity) getActivity()).getPresenter().getStationDTO();
            boolean isStationRepick = originStationDto == null ? false : !selectStationDto.stationId.equals(originStationDto.stationId);
            ((SendPackageActivity) getActivity()).getPresenter().setStationRepick(isStationRepick);
            ((SendPackageActivity) getActivity()).getPresenter().setStationDTO(selectStationDto);
        }
    }

    /**
     * Fills one item view from a station and tags the CheckBox, the whole item and the navigation
     * panel with it; the three click paths read the station back from these tags. Binding the same
     * view again replaces the tags and listeners but leaves the box's check state as it was.
     */
    private void bindStationItemDetail(View stationItemView, StationStationDTO station) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        TextView stationName = (TextView) stationItemView.findViewById(R.id.sendstation_name_text_view);
        TextView stationDistance = (TextView) stationItemView.findViewById(R.id.sendstation_distance_text_view);
        CheckBox checkRadio = (CheckBox) stationItemView.findViewById(R.id.item_station_radiobutton);
        checkRadio.setOnCheckedChangeListener(SendPackageSelectStationFragment.this);
        checkRadio.setTag(station);

        // Tapping anywhere on the item toggles its CheckBox through mSelClickListener.
        stationItemView.setOnClickListener(mSelClickListener);
        stationItemView.setTag(station);


        View navView = stationItemView.findViewById(R.id.station_result_navpanel_view);
        navView.setTag(station);
        navView.setOnClickListener(mNavClickListener);

        TextView notHandwriting = (TextView) stationItemView.findViewById(R.id.station_result_not_handwriting);
        TextView supportAlipay = (TextView) stationItemView.findViewById(R.id.station_result_support_alipay);
        TextView pickupService = (TextView) stationItemView.findViewById(R.id.support_pickup_service_tv);

        stationName.setText(station.stationName != null ? station.stationName : "");
        StringBuilder distanceLabel = new StringBuilder();
        // A null distance leaves the label empty. At 1000 or more the value is divided by 1000 and
        // paired with the R.string.unit_kilometer text; otherwise it keeps the R.string.unit_meter
        // text. For example, 350 shows as "350" with the metre text and 2000 as "2" with the
        // kilometre text.
        if (station.distance != null) {
            double distance = station.distance.doubleValue();
            String unit = getActivity().getString(R.string.unit_meter);
            if (station.distance >= 1000) {
                unit = getActivity().getString(R.string.unit_kilometer);
                distance = station.distance / 1000;
            }
            // "##" rounds away every fractional digit, while "##.#" keeps one decimal only when it
            // is not zero.
            DecimalFormat df = new DecimalFormat(station.distance >= 1000 ? "##.#" : "##");
            String distanceStr = df.format(distance);
            distanceLabel.append(distanceStr).append(" " + unit);
        }
        stationDistance.setText(distanceLabel);

        //显示免手写、支付宝、上门取件服务标签
        if (station.isKuaidiNoHand()) {
            notHandwriting.setVisibility(View.VISIBLE);
        } else {
            notHandwriting.setVisibility(View.GONE);
        }
        if (station.isSupportAlipay()) {
            supportAlipay.setVisibility(View.VISIBLE);
        } else {
            supportAlipay.setVisibility(View.GONE);
        }
        // The pickup label needs both a pickup service and a non-empty description; if either is
        // missing, the label is hidden.
        if (station.pickupService != null && !TextUtils.isEmpty(station.pickupServiceDesc)) {
            pickupService.setText(station.pickupServiceDesc);
            pickupService.setVisibility(View.VISIBLE);
        } else {
            pickupService.setVisibility(View.GONE);
        }
    }

    /**
     * Inverts the item's current check state through forceSelectStationItem, so a second tap on a
     * selected item deselects it.
     */
    private View.OnClickListener mSelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            CheckBox ckb = (CheckBox) view.findViewById(R.id.item_station_radiobutton);
            boolean checked = !ckb.isChecked();
            forceSelectStationItem(view, checked);
        }
    };

    /**
     * Opens the tagged station's profile page in a web view. The page address comes from the
     * config call, with PROFILE_URL passed as its last argument, and the station id is appended as
     * a stationId query parameter.
     */
    private View.OnClickListener mNavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            StationStationDTO station = (StationStationDTO) view.getTag();
            if (station != null) {
                MilavanStatistics.ctrlClick("select_stationdetail");
                long stationId = station.stationId;
                String profile = OrangeConfig.a().a("station", "stationProfile", PROFILE_URL);
                WVNavhelper.gotoWVWebView(getActivity(), profile + "?stationId=" + stationId);
            }
        }
    };

    /**
     * setChecked fires onCheckedChanged only when the state actually changes. mCurCheckBox is then
     * set directly, so the selection is recorded even when the box was already in the requested
     * state, and the next button is refreshed.
     */
    final void forceSelectStationItem(View stationItemPanel, boolean select) {
        CheckBox checkRadio = (CheckBox) stationItemPanel.findViewById(R.id.item_station_radiobutton);
        checkRadio.setChecked(select);
        mCurCheckBox = select ? checkRadio : null;
        refreshNextStepStatus();

    }

    private void refreshNextStepStatus() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mNextStepButton.setEnabled(existSelectStationItem());
    }

    /**
     * A selection exists exactly when mCurCheckBox is set; only forceSelectStationItem and
     * onCheckedChanged change that field.
     */
    private boolean existSelectStationItem() {
        return null != mCurCheckBox;
    }


    @Override
    public void onPause() {
        // The inherited flag is cleared before super.onPause() runs, so anything there that reads
        // it sees false.
        needUnregisteOnPause = false;
        super.onPause();
    }


    /**
     * Keeps a single selection. Checking box B while A is checked first unchecks A, which
     * re-enters this method for A with isChecked false and clears mCurCheckBox; then both
     * mPreCheckedBox and mCurCheckBox become B. Unchecking the current box clears mCurCheckBox but
     * leaves mPreCheckedBox. Boxes without a station tag are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        StationStationDTO station = (StationStationDTO) buttonView.getTag();
        if (station != null) {
            if (null != mPreCheckedBox && mPreCheckedBox != buttonView) {
                mPreCheckedBox.setChecked(false);
            }
            if (isChecked) {
                mPreCheckedBox = (CheckBox) buttonView;
                mCurCheckBox = (CheckBox) buttonView;
            } else if (mCurCheckBox == buttonView) {
                mCurCheckBox = null;
            }
            refreshNextStepStatus();
            refreshEmptyViewStatus();
        }
    }

    @Override
    public void onResume() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Without network, the nearby list is hidden and the empty view switches to the
        // network-error image and text. While the container is hidden, checkSelectInExists skips
        // nearby matching because it tests this container's visibility.
        if (!LocationServiceUtil.isNetworkOpen(getActivity())) {
            mNearbyStationsContainer.setVisibility(View.GONE);
            mEmptyIcon.setImageResource(R.drawable.common_network_error_bg);
            mEmptyText.setText(R.string.common_network_error);
        } else {
            mNearbyStationsContainer.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void refreshEmptyViewStatus() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The empty view appears only when the history, nearby and manual lists are all empty; the
        // progress mask is hidden in every case.
        boolean isEmptyStations = mPresenter.getHistoryStations().isEmpty() && mPresenter.getNearbyStations().isEmpty() && mPresenter.getManualStations().isEmpty();
        mEmptyResultView.setVisibility(isEmptyStations ? View.VISIBLE : View.GONE);
        showProgressMask(false);
    }

    /**
     * Shows up to three nearby stations in fixed slots, so entries past index 2 are not displayed.
     * With two stations, slots one and two are visible and slot three is gone. With
     * autoSelectOneWhenEmpty, the first slot is selected only if nothing is selected yet.
     * hideStationRepeat then hides any slot that repeats the first history station.
     */
    @Override
    public void bindNearbyStations(boolean autoSelectOneWhenEmpty) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mNearbyStations = mPresenter.getNearbyStations();
        int sizeOfStation = mNearbyStations.size();

        mPanelNearStations.setVisibility(sizeOfStation > 0 ? View.VISIBLE : View.GONE);

        mPanelNearStationItemOne.setVisibility(sizeOfStation > 0 ? View.VISIBLE : View.GONE);
        mPanelNearStationItemTwo.setVisibility(sizeOfStation > 1 ? View.VISIBLE : View.GONE);
        mPanelNearStationItemThree.setVisibility(sizeOfStation > 2 ? View.VISIBLE : View.GONE);

        if (sizeOfStation > 0) {
            bindStationItemDetail(mPanelNearStationItemOne, mNearbyStations.get(0));
        }
        if (sizeOfStation > 1) {
            bindStationItemDetail(mPanelNearStationItemTwo, mNearbyStations.get(1));
        }
        if (sizeOfStation > 2) {
            bindStationItemDetail(mPanelNearStationItemThree, mNearbyStations.get(2));
        }

        if (sizeOfStation > 0 && autoSelectOneWhenEmpty && !existSelectStationItem()) {
            forceSelectStationItem(mPanelNearStationItemOne, true);
        }
        hideStationRepeat();
    }

    /**
     * Binds only the first history station; auto-select picks it only when asked and when no other
     * station is selected yet.
     */
    @Override
    public void bindHistoryStations(boolean autoSelectOneWhenEmpty) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<StationStationDTO> stationHistory = mPresenter.getHistoryStations();
        mPanelHistoryStations.setVisibility(stationHistory.isEmpty() ? View.GONE : View.VISIBLE);
        if (!stationHistory.isEmpty()) {
            bindStationItemDetail(mPanelHistoryStationItem, stationHistory.get(0));
            if (autoSelectOneWhenEmpty) {
                if (!existSelectStationItem()) {
                    forceSelectStationItem(mPanelHistoryStationItem, true);
                }
            }
        }
        hideStationRepeat();
    }

    /**
     * Hides each nearby slot whose station id equals the first history station's id, so that
     * station appears once, in the history panel. Example: history id 42 and nearby ids 10, 42, 55
     * hide slot two only. It also refreshes mHistoryStations and mNearbyStations from the
     * presenter and does nothing more when the history list is empty.
     */
    private void hideStationRepeat() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mHistoryStations = mPresenter.getHistoryStations();
        mNearbyStations = mPresenter.getNearbyStations();
        if (mHistoryStations.size() >= 1) {
            LOG.d("devuser", "station history:" + mHistoryStations.get(0).stationId);
            LOG.d("devuser", "station history:" + mHistoryStations.get(0).stationName);
            long stationHistoryId = mHistoryStations.get(0).stationId;
            if (mNearbyStations.size() >= 1) {
                LOG.d("devuser", "station id1:" + mNearbyStations.get(0).stationId);
                if (mNearbyStations.get(0).stationId.longValue() == stationHistoryId) {
                    mPanelNearStationItemOne.setVisibility(View.GONE);
                }
            }
            if (mNearbyStations.size() >= 2) {
                LOG.d("devuser", "station id1:" + mNearbyStations.get(1).stationId);
                if (mNearbyStations.get(1).stationId.longValue() == stationHistoryId) {
                    mPanelNearStationItemTwo.setVisibility(View.GONE);
                }
            }
            if (mNearbyStations.size() >= 3) {
                LOG.d("devuser", "station id3:" + mNearbyStations.get(2).stationId);
                if (mNearbyStations.get(2).stationId.longValue() == stationHistoryId) {
                    mPanelNearStationItemThree.setVisibility(View.GONE);
                }
            }
        }
    }

    /*
     * 判断站点是否已在历史或附近列表中，有则直接选中
     */
    @Override
    public boolean checkSelectInExists(StationStationDTO station) {
        // Returns true only when the station was matched to a shown item and that item was
        // force-selected.
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean isSel = false;

        // Only a match with the first history station selects the single history item.
        int existIndexInHistory = StationInfoUtil.indexExistIn(station, mPresenter.getHistoryStations());
        if (existIndexInHistory == 0) {
            isSel = true;
            forceSelectStationItem(mPanelHistoryStationItem, true);
        } else {
            // Nearby matching is skipped while the container is hidden, as onResume does when the
            // network is off; the result is then false.
            if (mNearbyStationsContainer.getVisibility() == View.VISIBLE) {
                int existIndexInNearBy = StationInfoUtil.indexExistIn(station, mPresenter.getNearbyStations());
                // Only a match in one of the three shown slots selects it and returns true.
                if (existIndexInNearBy >= 0 && existIndexInNearBy <= 2) {
                    isSel = true;

                    if (existIndexInNearBy == 0) {
                        forceSelectStationItem(mPanelNearStationItemOne, true);
                    }
                    if (existIndexInNearBy == 1) {
                        forceSelectStationItem(mPanelNearStationItemTwo, true);
                    }
                    if (existIndexInNearBy == 2) {
                        forceSelectStationItem(mPanelNearStationItemThree, true);
                    }
                }
            }
        }
        return isSel;
    }

    /**
     * Binds only the first manual station. Unlike the history and nearby binds, auto-select here
     * selects it even when another station is already selected; onCheckedChanged then unchecks the
     * earlier box. This method does not call hideStationRepeat.
     */
    @Override
    public void bindManualStations(boolean autoSelectOneWhenEmpty) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final List<StationStationDTO> manualStations = mPresenter.getManualStations();
        mPanelManualStations.setVisibility(manualStations.isEmpty() ? View.GONE : View.VISIBLE);
        if (!manualStations.isEmpty()) {
            bindStationItemDetail(mPanelManualStationItem, manualStations.get(0));
            if (autoSelectOneWhenEmpty) {
                if (!manualStations.isEmpty()) {
                    forceSelectStationItem(mPanelManualStationItem, true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public SendPackageSelectStationPresenter getPresenter() {
        return mPresenter;
    }
}
