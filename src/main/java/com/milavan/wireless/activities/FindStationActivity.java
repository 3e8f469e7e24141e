/*
 * Searches stations in a chosen area, optionally narrowed by a keyword, and shows the results page
 * by page in a pull-to-refresh list. onCreate loads the saved search location and posts an
 * InitRunnable. The static set/run/get helpers take the activity as an argument, so code outside
 * the class can change its private state and call its private methods. searchStations builds a
 * request from areaCode, pageNum, searchType, the keyword and the location, then sends it through
 * one of two APIs. Replies arrive in the onEvent handlers, which read refreshMode to decide
 * whether to replace or append the list. onResume swaps between the results panel and the
 * location-not-open panel.
 */
package com.milavan.wireless.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboActivity;
import com.milavan.wireless.api.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.datamodel.CNStationRes;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.AddressUtils;
import unnamed.AreaCacheProvider;
import unnamed.CityPickerListener;
import unnamed.InitRunnable;
import unnamed.LocationUtils;
import unnamed.NearbyStationAdapter;
import unnamed.OpenLocationListener;
import unnamed.PullToRefreshHelper;
import unnamed.ReloadListener;
import unnamed.SearchKeyListener;
import unnamed.SearchLocation;
import unnamed.SearchStationsApi;
import unnamed.SearchStationsErrorEvent;
import unnamed.SearchStationsRequest;
import unnamed.SearchTypeSelectListener;
import unnamed.SenderClickListener;
import unnamed.SenderSearchStationsApi;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.StationFavListEvent;
import unnamed.StationItemClickListener;
import unnamed.StatisticsUtil;
import unnamed.ToastUtils;

/*
 * 附近驿站
 */
@ContentView(R.layout.find_station_activity)
public class FindStationActivity extends BaseRoboActivity implements PullToRefreshHelper.PullToRefreshListener {

    @InjectView(R.id.find_station_activity_titleBarView)
    private TitleBarView    titleBarView;

    @InjectView(R.id.find_station_empty)
    private EmptyResultView emptyView;

    @InjectView(R.id.find_station_city_picker)
    private CityPicker      cityPicker;

    @Inject
    private AreaCacheProvider areaCacheProvider;

    @InjectView(R.id.s_province)
    private TextView        provinceView;

    @InjectView(R.id.s_city)
    private TextView        cityView;

    @InjectView(R.id.s_district)
    private TextView        districtView;

    @InjectView(R.id.find_station_search_edit)
    private EditText        searchEdit;

    @Inject
    private SharedPreUtils  mSharedPreUtils;

    @Inject
    private SearchStationsApi searchStationsAPI;

    /**
     * 快递员发件时使用的API
     */
    @Inject
    private SenderSearchStationsApi senderSearchStationsAPI;

    @InjectView(R.id.find_station_result_container)
    private View            resultContainer;

    @InjectView(R.id.find_station_location_service_not_open)
    private View                locationNotOpenView;

    @InjectView(R.id.find_station_open_location_button)
    private Button openLocationButton;

    @InjectView(R.id.listView_find_station_result)
    private TListView   resultListView;

    private PullToRefreshHelper refreshHelper;

    private NearbyStationAdapter resultAdapter;

    /**
     * Selected area code. searchStations sends nothing while AddressUtils reports it empty. It is
     * filled by restoreSavedArea from preferences or by setAreaCode.
     */
    private String              areaCode;

    /**
     * Sent only together with a non-empty keyword. It starts at 2 and is replaced through
     * setSearchType.
     */
    private int                 searchType = 2;

    /**
     * 页码
     */
    private int                 pageNum    = 1;

    /**
     * 刷新模式: -1 重置, 0 下拉刷新, 1 上拉加载
     */
    private int                 refreshMode = -1;

    /**
     * Replaced in onCreate by the saved location. Its latitude and longitude go into every search
     * request.
     */
    private SearchLocation      locationInfo = new SearchLocation();

    /**
     * When false, onResume never swaps in the location-not-open panel, even if location services
     * are off.
     */
    private boolean             locationEnabled = true;

    /**
     * Each static setter below stores its argument on the given activity and returns the same
     * value, so a caller can assign and use it in one expression.
     */
    public static int setSearchType(FindStationActivity activity, int searchType) {

        activity.searchType = searchType;
        return searchType;
    }

    public static String setAreaCode(FindStationActivity activity, String areaCode) {

        activity.areaCode = areaCode;
        return areaCode;
    }

    public static void runInitTitleBar(FindStationActivity activity) {

        activity.initTitleBar();
    }

    public static void runHideKeyboard(FindStationActivity activity, View view) {

        activity.hideKeyboard(view);
    }

    public static boolean setLocationEnabled(FindStationActivity activity, boolean locationEnabled) {

        activity.locationEnabled = locationEnabled;
        return locationEnabled;
    }

    public static int setPageNum(FindStationActivity activity, int pageNum) {

        activity.pageNum = pageNum;
        return pageNum;
    }

    public static void runInitListView(FindStationActivity activity) {

        activity.initListView();
    }

    public static int setRefreshMode(FindStationActivity activity, int refreshMode) {

        activity.refreshMode = refreshMode;
        return refreshMode;
    }

    public static void runInitAreaPickers(FindStationActivity activity) {

        activity.initAreaPickers();
    }

    public static void runInitOpenLocationButton(FindStationActivity activity) {

        activity.initOpenLocationButton();
    }

    public static EditText getSearchEdit(FindStationActivity activity) {

        return activity.searchEdit;
    }

    public static void runSearchStations(FindStationActivity activity) {

        activity.searchStations();
    }

    public static View getResultContainer(FindStationActivity activity) {

        return activity.resultContainer;
    }

    public static View getLocationNotOpenView(FindStationActivity activity) {

        return activity.locationNotOpenView;
    }

    public static TextView getProvinceView(FindStationActivity activity) {

        return activity.provinceView;
    }

    public static TextView getCityView(FindStationActivity activity) {

        return activity.cityView;
    }

    public static TextView getDistrictView(FindStationActivity activity) {

        return activity.districtView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The saved location is read before initialisation runs, so the first search already
        // carries coordinates.
        locationInfo = mSharedPreUtils.getSearchLocation();

        // A Handler made on the main thread queues InitRunnable to run after onCreate returns, not
        // inside it.
        new Handler().post(new InitRunnable(this));
    }

    /**
     * 判断是否是快递员选择揽收点模式
     */
    private boolean isSenderMode() {

        // Sender mode is on only when the launching intent has a non-blank ClickType_Select extra.
        // It is read from the intent on every call, not cached.
        Bundle args = this.getIntent().getExtras();
        return args != null && StringUtils.isNotBlank(args.getString("ClickType_Select"));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {

        if (titleBarView != null) {

            titleBarView.setTitle(R.string.find_station);
            titleBarView.showBackButton(true);
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {

        // The refresh helper is created once. Calling initListView again rebuilds the adapter and
        // listeners without attaching a second helper.
        if (refreshHelper == null) {

            refreshHelper = new PullToRefreshHelper(this);
            refreshHelper.setPullDownEnabled(true);
            refreshHelper.setPullUpEnabled(true);
            resultListView.setPullToRefreshHelper(refreshHelper);
            refreshHelper.setOnRefreshListener(this);
        }

        // itemClickListener is a field set during construction, so it already exists here although
        // it is declared at the end of the class. Outside sender mode the adapter gets null.
        final View.OnClickListener senderListener = isSenderMode() ? itemClickListener : null;
        
        resultAdapter = new NearbyStationAdapter(this, 0, senderListener);
        final boolean senderMode = isSenderMode();
        resultListView.setOnItemClickListener(new StationItemClickListener(this, senderMode));

        resultListView.setAdapter(resultAdapter);

        emptyView.setText(R.string.empty_find_station);
        emptyView.setImageResurce(R.drawable.station_result_empty);

        Spinner spinner = (Spinner) findViewById(R.id.find_station_search_type);

        // The spinner's two entries are address first, then station name. Their positions are what
        // SearchTypeSelectListener receives.
        String[] typeName = new String[] {
                this.getResources().getString(R.string.find_station_type_addr_zh),
                this.getResources().getString(R.string.find_station_type_station_name_zh),
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.search_type_textview, typeName);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SearchTypeSelectListener(this));

        // Starts with the station-name entry, index 1, selected.
        spinner.setSelection(1);

        searchEdit.setOnKeyListener(new SearchKeyListener(this));
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {

        // Uses the view's application window token, so any view in the window can close the
        // keyboard. Nothing happens when the input method manager reports it is not active.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (imm.isActive()) {

            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 初始化区域选择相关
     */
    private void initAreaPickers() {

        // All three area labels open the same picker. Each label gets its own opener instance.
        cityView.setOnClickListener(new CityPickerOpener());
        provinceView.setOnClickListener(new CityPickerOpener());
        districtView.setOnClickListener(new CityPickerOpener());

        // Fills the labels and picker from the saved code. This may start a search right away if
        // the results panel is visible.
        restoreSavedArea();
        cityPicker.setCityPickerListener(new CityPickerListener(this));
    }

    class CityPickerOpener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // The picker is made visible and the keyboard closed before showPicker, so the
            // keyboard does not cover the picker.
            cityPicker.setVisibility(View.VISIBLE);

            hideKeyboard(cityPicker);

            cityPicker.showPicker();
        }
    }

    /**
     * 搜索驿站
     */
    private void searchStations() {

        // Without an area the user only gets a toast. No busy indicator starts and no request is
        // sent.
        if (AddressUtils.isEmpty(areaCode)) {

            ToastUtils.show(this, "请选择地区");
            return;
        }

        // refreshMode picks the busy indicator: 0 the pull-down spinner, -1 a progress dialog, 1
        // the pull-up spinner. Any other value shows none.
        if (refreshMode == 0) {

            refreshHelper.startPullDownRefreshing();
        } else if (refreshMode == -1) {

            showProgress(true);
        } else if (refreshMode == 1) {

            refreshHelper.startPullUpRefreshing();
        }

        SearchStationsRequest request = new SearchStationsRequest();

        request.setAreaCode(areaCode);
        // Pages hold 20 items, and pageNum restarts at 1 whenever the list is reset or pulled
        // down.
        request.setPageSize(20);
        request.setPageNum(pageNum);

        final String kwd = searchEdit.getText().toString();

        // Keyword and search type are added together, and only for non-empty text. A request
        // without them carries just area, paging and location.
        if (!TextUtils.isEmpty(kwd)) {

            request.setKeyword(kwd);
            request.setSearchType(searchType);
        }

        request.setLatitude(locationInfo.getLatitude());
        request.setLongitude(locationInfo.getLongitude());

        StatisticsUtil.trackEvent("nearbystation_seek");

        // Sender mode uses the sender API and passes the ordinal of the sender request type.
        // Otherwise the plain search API is called.
        if (isSenderMode()) {

            // 快递员模式使用发件搜索接口
            senderSearchStationsAPI.searchStations(ECNMtopRequestType.API_SENDER_SEARCHSTATION.ordinal(), request);
        } else {

            searchStationsAPI.searchStations(request);
        }
    }

    /**
     * 恢复上次的选择区域
     */
    private void restoreSavedArea() {

        // Does nothing when no code was saved. Otherwise it sets the labels and picker from the
        // saved code. A reset search for page 1 runs only while the results panel is visible, so
        // no request goes out while the location prompt is showing.
        String areaCode = mSharedPreUtils.getSavedAreaCode();

        if (areaCode != null && cityPicker != null) {

            CityPicker.Area area = cityPicker.getAreaByCode(areaCode);

            provinceView.setText(area.province);
            cityView.setText(area.city);
            districtView.setText(area.district);

            if (cityPicker != null) {

                cityPicker.setSelectedByAreaCodeImmediately(areaCode);
            }

            if (resultContainer.getVisibility() == View.VISIBLE) {

                this.pageNum = 1;
                this.refreshMode = -1;

                this.areaCode = areaCode;
                searchStations();
            }
        }
    }

    /**
     * Both busy indicators stop first, whatever the mode. A null result or null station list
     * becomes an empty list. Modes -1 and 0 replace the adapter data and show the plain empty view
     * when nothing came back. Mode 1 appends, and an empty page shows a no-more-data toast.
     */
    public void onEvent(CNStationRes result) {

        showProgress(false);
        refreshHelper.onRefreshComplete();

        List<StationStationDTO> dataArray = new ArrayList<StationStationDTO>();
        if (result != null) {

            final List<StationStationDTO> stations = result.getStations();

            if (stations != null) {

                dataArray.addAll(stations);
            }
        }

        if (this.refreshMode == 0
                || refreshMode == -1) {

            resultAdapter.setData(dataArray);
            if (dataArray.isEmpty()) {

                emptyView.setText(R.string.empty_find_station);
                emptyView.setImageResurce(R.drawable.station_result_empty);

                // Removes any retry listener set after a network error, so the plain empty view
                // offers no reload.
                emptyView.setReloadListener(null);
                resultListView.setEmptyView(emptyView);
            }
        } else if (this.refreshMode == 1) {

            resultAdapter.appendData(dataArray);
            if (dataArray.isEmpty()) {

                ToastUtils.show(this, getString(R.string.not_any_more_data));
            }
        }
    }
    
    /**
     * Handles favourite-station lists the same way as search results. Null or failed events are
     * ignored, so any busy indicator stays as it is.
     */
    public void onEvent(final StationFavListEvent event) {

        if(event == null || !event.isSuccess()) {

            return;
        }
        
        showProgress(false);
        refreshHelper.onRefreshComplete();

        List<StationStationDTO> dataArray = new ArrayList<StationStationDTO>();
        
        if (event.getStations() != null) {

            dataArray.addAll(event.getStations());
        }
        
        if (this.refreshMode == 0
                || refreshMode == -1) {

            resultAdapter.setData(dataArray);
            if (dataArray.isEmpty()) {

                emptyView.setText(R.string.empty_find_station);
                emptyView.setImageResurce(R.drawable.station_result_empty);

                emptyView.setReloadListener(null);
                resultListView.setEmptyView(emptyView);
            }
        } else if (this.refreshMode == 1) {

            resultAdapter.appendData(dataArray);
            if (dataArray.isEmpty()) {

                ToastUtils.show(this, getString(R.string.not_any_more_data));
            }
        }
    }

    public void onEvent(SearchStationsErrorEvent event) {

        showProgress(false);
        refreshHelper.onRefreshComplete();

        // A failed pull-up keeps the same page for the next attempt.
        if (this.refreshMode == 1) {

            // Example: a pull-up on page 2 raises pageNum to 3. If it fails, pageNum drops back to
            // 2, so the next pull-up asks for page 3 again.
            this.pageNum -= 1;
        }

        String errInfo = "";
        // A network error makes the empty view offer a retry through ReloadListener. Any other
        // error restores the plain empty view with no retry. A toast is shown in both cases.
        if (event.isNetworkError) {

            errInfo = this.getString(R.string.common_network_error);

            emptyView.setText(R.string.common_network_error);
            emptyView.setImageResurce(R.drawable.common_network_error_bg);
            emptyView.setReloadListener(new ReloadListener(this));

        } else {

            errInfo = this.getString(R.string.err_system_error);
            emptyView.setText(R.string.empty_find_station);
            emptyView.setImageResurce(R.drawable.station_result_empty);

            emptyView.setReloadListener(null);
        }
        ToastUtils.show(this, errInfo);

        resultListView.setEmptyView(emptyView);
    }

    @Override
    public void onPullDownToRefresh() {

        // Mode 0 with page 1 makes the reply replace the whole list.
        this.refreshMode = 0;
        this.pageNum = 1;
        this.searchStations();
    }

    @Override
    public void onPullUpToRefresh() {

        this.refreshMode = 1;

        // The page is advanced before the request. The error handler undoes this if the request
        // fails.
        this.pageNum += 1;
        this.searchStations();
    }

    private void showProgress(boolean show) {

        if (show) {

            // mProgressDialog comes from the base activity.
            mProgressDialog.show();
        } else {

            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {

        // With location services off and the check enabled, the results are replaced by the
        // location prompt.
        if (!LocationUtils.isLocationEnabled(this) && locationEnabled) {

            this.resultContainer.setVisibility(View.GONE);
            this.locationNotOpenView.setVisibility(View.VISIBLE);
        } else {

            // The panels swap back only if the prompt was showing. restoreSavedArea then searches
            // again, since the results panel is visible by then.
            if (this.resultContainer.getVisibility() == View.GONE
                    && this.locationNotOpenView.getVisibility() == View.VISIBLE) {

                this.resultContainer.setVisibility(View.VISIBLE);
                this.locationNotOpenView.setVisibility(View.GONE);

                restoreSavedArea();
            }
        }

        super.onResume();
    }

    private void initOpenLocationButton() {

        // The button is wired only when the layout provides it.
        if (openLocationButton != null) {

            openLocationButton.setOnClickListener(new OpenLocationListener(this));
        }
    }

    /**
     * Created during construction with this activity. It reaches the adapter only in sender mode.
     */
    private final View.OnClickListener itemClickListener = new SenderClickListener(this);
}
