/*
 * Screen for finding stations by area, filtered by address or station-name text, with results
 * shown as a paged list. onCreate binds the views, connects the presenter and posts the rest of
 * the setup. The city picker, the Enter key and pull-up paging each set currentPage and pullType.
 * queryByDistrict then sends the request to one of three presenter searches, chosen by the
 * intent's click type. The presenter replies through showFavStationsSuccess or showNetworkStatus,
 * and pullType decides whether new data replaces or extends the adapter's list.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.StationResultListAdapter;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.activities.listener.StationResultListItemClickListener;
import com.milavan.wireless.mvp.presenter.FindStationPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IFindStationView;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.LocationServiceUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.pnf.dex2jar0;

import java.util.List;

import mtopsdk.common.util.StringUtils;

public class FindStationActivity extends BaseActivity implements IAdapterCallback, IFindStationView {
    /**
     * Intent extra key; when it is present, its boolean is passed to adapter.setShowPickup.
     */
    public static final String Bundle_Is_Show_Pickup = "Bundle_Is_Show_Pickup";
    public static final String Param_ClickType_Send = "send";
    public static final String Param_ClickType_DS  = "ds";
    /**
     * Intent extra key whose value, send or ds, picks the presenter search used by
     * queryByDistrict. For send it also decides whether rows get the profile click handler and how
     * item clicks are treated.
     */
    public static final String Bundle_Param_ClickType = "ClickType_Select";
    private static final String PROFILE_URL = "http://h5.m.station.example/lnn/lnn-profile.html";

    @Bind(R.id.listView_find_station_result)
    TListView listView;

    @Bind(R.id.find_station_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.find_station_empty)
    EmptyResultView listEmptyView;

    @Bind(R.id.find_station_city_picker)
    CityPicker cityPicker;

    @Bind(R.id.s_province)
    TextView provinceSel;
    @Bind(R.id.s_city)
    TextView citySel;
    @Bind(R.id.s_district)
    TextView districtSel;

    @Bind(R.id.find_station_loading_mask)
    View mLoadingMask;
    @Bind(R.id.find_station_result_container)
    View mResultContainer;
    @Bind(R.id.find_station_location_service_not_open)
    View mNotOpenLocationView;
    @Bind(R.id.find_station_open_location_button)
    Button mOpenLocationButton;

    @Bind(R.id.find_station_search_edit)
    EditText searchEdit;

    /**
     * Created in initUI and shared with the listeners, which reset it before each new search.
     */
    StationResultListAdapter adapter;
    FindStationPresenter mPresenter = new FindStationPresenter();
    /**
     * Starts true so onResume may show the network or location prompts. An area pick or an Enter
     * search sets it to false, and nothing here sets it back.
     */
    boolean isShowOpenLocationServiceIfNeed = true;
    /**
     * Set to true in onResume once the location view is dismissed; InitDefaultCity checks it
     * before resetting paging.
     */
    private boolean isNeedSendRequest = false;

    /**
     * Page number of the next request, starting at 1. onLoadNewPage and the error retry advance it
     * after each query; new searches set it back to 1.
     */
    int currentPage = 1;
    // 0: down, 1: up, -1:no pull
    int pullType = NO_PULL;
    private static final int NO_PULL   = -1;
    private static final int PULL_DOWN = 0;
    private static final int PULL_UP   = 1;

    private static final int FIRST_PAGE = 1;

    /**
     * Number of rows requested per page, passed to every presenter search.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Restores the area saved by the presenter. If a saved code exists and the picker is bound,
     * its province, city and district fill the three labels and the picker is preselected on that
     * code.
     */
    private void InitDefaultCity() {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        if (mPresenter.getSelectedAreaCodeFromSharedPre() != null && cityPicker != null) {
            CityPicker.Address address = cityPicker.getAddressByAreaCode(mPresenter.getSelectedAreaCode());
            provinceSel.setText(address.provice);
            citySel.setText(address.city);
            districtSel.setText(address.district);
            if (cityPicker != null) {
                cityPicker.setSelectedByAreaCodeImmediately(mPresenter.getSelectedAreaCode());
            }

            // Paging goes back to page 1 with no pull only when onResume has asked for a new
            // request.
            if (isNeedSendRequest) {
                currentPage = 1;
                pullType = -1;
            }
        }
    }

    /**
     * Views are bound before the presenter receives this view. The remaining setup is posted to
     * the main looper, so it runs only after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_station_activity);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        mPresenter.setView(this);
        // Starts the presenter's location setup; onResume calls it again when the location view is
        // dismissed.
        mPresenter.initLatLng();

        new Handler().post(new FindStationActivity$1(this));

    }

    /**
     * True only when the extras hold the click type send; a missing bundle or a blank or different
     * value gives false.
     */
    private boolean isParamForSelectSenderStation() {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        Bundle b = getIntent().getExtras();
        if(b != null && StringUtils.isNotBlank(b.getString(Bundle_Param_ClickType)) && Param_ClickType_Send.equals(b.getString(Bundle_Param_ClickType))) {
            return true;
        }
        return false;
    }

    /**
     * True only when the extras hold the click type ds; a missing bundle or a blank or different
     * value gives false.
     */
    private boolean isParamForSelectDSStation() {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        Bundle b = getIntent().getExtras();
        if(b != null && StringUtils.isNotBlank(b.getString(Bundle_Param_ClickType)) && Param_ClickType_DS.equals(b.getString(Bundle_Param_ClickType))) {
            return true;
        }
        return false;
    }

    /**
     * Sets the title and a right-hand help button that opens the help page. Nothing is done if the
     * title bar was not bound.
     */
    final void initTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(R.string.milavan_station_name);
            mTitleBarView.updateRightButton(R.drawable.titlebar_right_icon_help_selector, new FindStationActivity$2(this));
        }
    }

    /**
     * Shared click handler for row buttons; initUI gives it to the adapter only in sender mode.
     */
    private final View.OnClickListener mNavOnClickListener = new FindStationActivity$8(this);

    final void initUI() {
        View.OnClickListener locationClickListener = null;
        // Outside sender mode the adapter receives null instead of this listener.
        if( isParamForSelectSenderStation() ){
            locationClickListener = mNavOnClickListener;
        }
        adapter = new StationResultListAdapter(this, 0, locationClickListener, this);
        Bundle b = getIntent().getExtras();
        // The pickup flag is applied only when the key is present; otherwise the adapter keeps its
        // default.
        if (b != null && b.containsKey(Bundle_Is_Show_Pickup)) {
            adapter.setShowPickup(b.getBoolean(Bundle_Is_Show_Pickup));
        }

        boolean isParamForSelectSenderStation = isParamForSelectSenderStation();
        listView.setOnItemClickListener(new StationResultListItemClickListener(this, isParamForSelectSenderStation));
        listView.setAdapter(adapter);

        Spinner spinner = (Spinner) findViewById(R.id.find_station_search_type);
        String[] values = new String[]{getResources().getString(R.string.find_station_type_addr_zh),
                                       getResources().getString(R.string.find_station_type_station_name_zh)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.search_type_textview, values);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new FindStationActivity$3(this));
        // The listener registered just before maps position 1 to station-name mode, so the
        // presenter type and the hint start there.
        spinner.setSelection(1);

        searchEdit.setOnClickListener(new FindStationActivity$4(this));

        searchEdit.setOnKeyListener(new FindStationActivity$5(this));
    }

    /**
     * Adapter callback for the next page. It marks the load as a pull-up so results are appended,
     * queries currentPage, then advances it; for example page 1 is fetched and currentPage becomes
     * 2.
     */
    @Override
    public void onLoadNewPage() {
        pullType = PULL_UP;
        queryByDistrict();
        currentPage += 1;
    }

    /**
     * Hides the soft keyboard for the given view's window, but only when the input method manager
     * reports it is active.
     */
    final void hideSoftKeyBoard(View viewById) {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        InputMethodManager imm = (InputMethodManager) viewById.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(viewById.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Shared by the three area labels: it makes the picker visible, hides the keyboard, then shows
     * the picker.
     */
    class SelectCityListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dex2jar0.mark(dex2jar0.check() ? 1 : 0);
            cityPicker.setVisibility(View.VISIBLE);
            hideSoftKeyBoard(cityPicker);
            cityPicker.show();
        }
    }

    /**
     * Label handlers are set and the saved area is restored before any selection listener is
     * attached to the picker.
     */
    final void initCityPicker() {
        citySel.setOnClickListener(new SelectCityListener());
        provinceSel.setOnClickListener(new SelectCityListener());
        districtSel.setOnClickListener(new SelectCityListener());
        InitDefaultCity();
        cityPicker.setCityPickerListener(new FindStationActivity$6(this));
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Success callback from the presenter. A fresh or pull-down load replaces the adapter data,
     * and a pull-up load appends to it. An empty result shows the no-station note; an empty
     * pull-up also marks the list as ended.
     */
    @Override
    public void showFavStationsSuccess(List<StationStationDTO> dataList) {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        showProgressMask(false);

        if (pullType == PULL_DOWN || pullType == NO_PULL) {
            adapter.changeData(dataList);
            if (dataList.isEmpty()) {
                listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_find_station), R.drawable.station_result_empty);
                listView.setEmptyView(listEmptyView);
            }
        } else if (pullType == PULL_UP) {
            adapter.addData(dataList);
            if (dataList.isEmpty()) {
                adapter.setIsEnd(true);
                listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_find_station), R.drawable.station_result_empty);
                listView.setEmptyView(listEmptyView);
            }
        }
    }

    /**
     * Failure or no-data callback. It hides the progress dialog and marks the list as ended. On
     * error the empty view offers a retry that re-queries the previous page; otherwise it shows
     * the no-station note.
     */
    @Override
    public void showNetworkStatus(boolean isError) {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        showProgressMask(false);
        adapter.setIsEnd(true);
        if (isError) {
            listEmptyView.emptyLayoutWithError(4097, new FindStationActivity$7(this));
        } else {
            listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.empty_find_station), R.drawable.station_result_empty);
        }
        listView.setEmptyView(listEmptyView);
    }

    /**
     * Sends the search for currentPage with the search box text. Sender and ds click types use
     * their own presenter searches, and anything else uses the default search.
     */
    final void queryByDistrict() {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        // Without a chosen area code, only a toast is shown and no request is sent.
        if (StringUtil.isEmpty(mPresenter.getSelectedAreaCode())) {
            ToastUtil.show(this, "请选择地区");
            return;
        }

        String inputText = searchEdit.getText().toString();
        Log.e("TAG", "current Page is :  " + currentPage);
        if (isParamForSelectSenderStation()) {
            mPresenter.senderSearchStations(currentPage, PAGE_SIZE, inputText);
        } else if(isParamForSelectDSStation()){
            mPresenter.dsSearchStations(currentPage, PAGE_SIZE, inputText);
        } else {
            mPresenter.searchStations(currentPage, PAGE_SIZE, inputText);
        }
    }

    /**
     * Shows or dismisses the progress dialog inherited from the base activity.
     */
    @Override
    public void showProgressMask(boolean isShowProgressMask) {
        if (isShowProgressMask) {
            mProgressDialog.showDialog();
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    /**
     * While isShowOpenLocationServiceIfNeed is true, a closed network shows a retry empty view,
     * and GPS off replaces the results with the open-location view. Otherwise, if the
     * open-location view is showing, the results return and location is set up again. If an area
     * is also chosen, paging and the adapter reset to page 1.
     */
    @Override
    public void onResume() {
        dex2jar0.mark(dex2jar0.check() ? 1 : 0);
        if (!LocationServiceUtil.isNetworkOpen(this) && isShowOpenLocationServiceIfNeed) {
            listEmptyView.emptyLayoutAnnButton(getString(R.string.common_network_error), R.drawable.common_network_error_bg, new FindStationActivity$9(this));
            mResultContainer.setVisibility(View.VISIBLE);
            listView.setEmptyView(listEmptyView);
        } else if (!LocationServiceUtil.isGpsOpen(this) && isShowOpenLocationServiceIfNeed){
            mResultContainer.setVisibility(View.GONE);
            mNotOpenLocationView.setVisibility(View.VISIBLE);
        } else if (mResultContainer.getVisibility() == View.GONE && mNotOpenLocationView.getVisibility() == View.VISIBLE) {
            mResultContainer.setVisibility(View.VISIBLE);
            mNotOpenLocationView.setVisibility(View.GONE);
            isNeedSendRequest = true;
            mPresenter.initLatLng();
            if (!StringUtil.isEmpty(mPresenter.getSelectedAreaCode())) {
                currentPage = FIRST_PAGE;
                pullType = NO_PULL;
                adapter.reset(true);
            }
        }
        super.onResume();
    }

    /**
     * Connects the open-location button to the settings handler, if the button was bound.
     */
    final void initLocationListener() {
        if (mOpenLocationButton != null) {
            mOpenLocationButton.setOnClickListener(new FindStationActivity$10(this));
        }
    }
}
