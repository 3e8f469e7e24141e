/*
 * Lets the user pick a pickup station by choosing a province, city and district area and typing a
 * keyword, then lists the matching stations page by page. Searches go through a presenter into a
 * FindStationBusiness, which holds the selected area code, the search type and the location;
 * results come back through findStationsSuccess or showNetworkStatus. The fields currentPage and
 * pullType are shared paging state: each query sends currentPage and then increments it, and
 * pullType tells the result callback whether to replace or append. onResume swaps the list for a
 * network error or a GPS prompt until the user has searched or chosen an area.
 */
package com.milavan.cainiaostation.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.milavan.cainiaostation.activitys.adapter.StationProfileListAdapter;
import com.milavan.cainiaostation.activitys.adapter.base.IStationAdapterCallback;
import com.milavan.cainiaostation.activitys.presenter.StationInjectContainer;
import com.milavan.cainiaostation.activitys.presenter.impl.FindStationPresentImpl;
import com.milavan.cainiaostation.activitys.view.IFindStationView;
import com.milavan.cainiaostation.net.domain.MBStationDTO;
import com.milavan.cainiaostation.net.request.FindStationBusiness;
import com.milavan.cainiaostation.utils.LocationServiceUtil;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.cainiaostation.view.StationEmptyResultView;
import com.milavan.commonsharelibrary.activity.BaseActivity;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.commonsharelibrary.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;

import java.util.List;

/**
 * @ClassName: FindStationActivity
 * @Description: 选择站点界面
 */
public class FindStationActivity extends BaseActivity implements IStationAdapterCallback, IFindStationView {

    /**
     * pullType values: NO_PULL marks a fresh query after a search or area change, PULL_DOWN a
     * refresh and PULL_UP a next-page load; findStationsSuccess replaces the list for the first
     * two and appends for PULL_UP.
     */
    private final static int NO_PULL = -1;
    private final static int PULL_DOWN = 0;
    private final static int PULL_UP = 1;

    /**
     * currentPage holds the page number the next query will send, starting at FIRST_PAGE; each
     * request asks for PAGE_SIZE rows.
     */
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 20;

    private StationProfileListAdapter adapter;

    TListView mListView;

    StationEmptyResultView listEmptyView;

    CityPicker stationCityPicker;
    TextView provinceSel;
    TextView citySel;
    TextView districtSel;

    PtrBirdFrameLayout mPtrFrameLayout;

    View mLoadingMask;

    View mNotOpenLocationView;

    Button mOpenLocationButton;

    EditText searchEdit;

    CNWXTopBar mTitleBarView;

    private FindStationPresentImpl mPresenter;

    private FindStationBusiness mFindStationBusiness;

    /**
     * Starts true so onResume may show the network error or the GPS prompt; a keyword search or an
     * area pick sets it false, and from then on onResume leaves the list visible.
     */
    private boolean isShowOpenLocationServiceIfNeed = true;
    // GPS刚打开时在onResume中置为true
    private boolean isNeedSendRequest = false;
    private int currentPage = FIRST_PAGE;
    /**
     * Starts at -1, the same value as NO_PULL.
     */
    private int pullType = -1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is built first because the business object and every later query come from
        // it.
        mPresenter = StationInjectContainer.getFindStationRequest(getApplicationContext(), this);
        mPresenter.setView(this);
        setContentView(R.layout.st_find_station_activity);
        getWindow().setBackgroundDrawable(null);
        initView();
        // The business is taken from the presenter, so both share the same selected area code,
        // search type and location.
        mFindStationBusiness = (FindStationBusiness) mPresenter.getBusiness();
        mFindStationBusiness.initLatLng();
        // The rest of the setup is posted to a Handler on the main thread, so it runs after
        // onCreate returns rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initTitleBar();
                initUI();
                initCityPicker();
                initLocationListener();
            }
        });
    }

    private void initView() {
        mTitleBarView = (CNWXTopBar) findViewById(R.id.find_station_activity_titleBarView);
        mListView = (TListView) findViewById(R.id.listView_find_station_result);
        listEmptyView = (StationEmptyResultView) findViewById(R.id.find_station_empty);
        stationCityPicker = (CityPicker) findViewById(R.id.find_station_city_picker);
        provinceSel = (TextView) findViewById(R.id.s_province);
        citySel = (TextView) findViewById(R.id.s_city);
        districtSel = (TextView) findViewById(R.id.s_district);
        mPtrFrameLayout = (PtrBirdFrameLayout) findViewById(R.id.st_find_station_ptr_frame);
        mNotOpenLocationView = findViewById(R.id.find_station_location_service_not_open);
        mOpenLocationButton = (Button) findViewById(R.id.find_station_open_location_button);
        searchEdit = (EditText) findViewById(R.id.find_station_search_edit);
    }

    private void initTitleBar() {
        if (mTitleBarView == null) {
            return;
        }
        mTitleBarView.setTitle(R.string.find_collect_station_txt);
        mTitleBarView.updateMenuLayout(R.drawable.titlebar_right_help_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initUI() {
        adapter = new StationProfileListAdapter(this, this, 1);
        mListView.setAdapter(adapter);
        // Pull-to-refresh is allowed only when PtrDefaultHandler judges that mListView can be
        // pulled down, that is, when it is at its top.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh clears the adapter and restarts at page 1: the query sends page 1 and
                // currentPage becomes 2, so the next onLoadNewPage asks for page 2.
                adapter.reset(false);
                currentPage = FIRST_PAGE;
                pullType = PULL_DOWN;
                queryByDistrict();
                currentPage++;
            }
        });

        Spinner sp = (Spinner) this.findViewById(R.id.find_station_search_type);

        // Spinner position 0 is search by address and position 1 is search by station name; this
        // order must match the index checks in onItemSelected.
        String[] items = new String[] {getResources().getString(R.string.find_station_type_addr_zh),
                        getResources().getString(R.string.find_station_type_station_name_zh)};
        ArrayAdapter typeAdapter = new ArrayAdapter(this, R.layout.st_search_type_textview, items);
        sp.setAdapter(typeAdapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection sets the search type on the business and updates the hint, so the
                // keyword in searchEdit is read under the chosen type when queryByDistrict runs.
                if (i == 0) {
                    mFindStationBusiness.setSelectedTypeByAddress();
                    searchEdit.setHint(getResources().getString(R.string.query_by_addr));
                }
                if (i == 1) {
                    mFindStationBusiness.setSelectedTypeByStationName();
                    searchEdit.setHint(getResources().getString(R.string.query_by_station_name));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Makes station name the default search type; the selection fires onItemSelected, which
        // sets the business type and the hint.
        sp.setSelection(1);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stationCityPicker.hide();
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 66 is KeyEvent.KEYCODE_ENTER; only the key-down event is handled, so one Enter
                // press resets once, and returning true consumes it.
                if (66 == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    MilavanStatistics.ctrlClick("StationQueryAddress");
                    // Enter resets paging to page 1 with no pull and clears the adapter; this
                    // handler does not issue the query itself.
                    currentPage = FIRST_PAGE;
                    pullType = -1;
                    adapter.reset(true);
                    hideSoftKeyBoard(view);
                    // Turning this off keeps onResume from hiding the results behind the network
                    // or GPS prompt afterwards.
                    isShowOpenLocationServiceIfNeed = false;
                    mPtrFrameLayout.setVisibility(View.VISIBLE);
                    mNotOpenLocationView.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadNewPage() {
        // Called by the adapter for the next page: the query sends the current page and then
        // advances it, so after a refresh it sends 2 and leaves 3.
        pullType = PULL_UP;
        queryByDistrict();
        currentPage++;
    }

    private void hideSoftKeyBoard(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hiding is requested only while the input method is active; the window token comes from
        // the given view, so any view in this window will do.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    private void initCityPicker() {
        // One listener type serves all three labels, so tapping any of them opens the same picker.
        citySel.setOnClickListener(new SelectCityListener());
        provinceSel.setOnClickListener(new SelectCityListener());
        districtSel.setOnClickListener(new SelectCityListener());
        InitDefaultCity();
        stationCityPicker.setCityPickerListener(new CityPicker.CityPickerListener() {
            @Override
            public void selected(String countries, String areaCode, String province, String city, String district) {
                MilavanStatistics.ctrlClick("nearbystation_pulldown");
                provinceSel.setText(province);
                citySel.setText(city);
                districtSel.setText(district);
                // The picked area code is stored on the business, and queryByDistrict later reads
                // it back to decide whether a search may run.
                mFindStationBusiness.setSelectedAreaCode(areaCode);
                // As with the Enter key, a new area resets paging to page 1 with no pull and
                // clears the adapter without querying here.
                currentPage = FIRST_PAGE;
                pullType = -1;
                adapter.reset(true);
                mPtrFrameLayout.setVisibility(View.VISIBLE);
                mNotOpenLocationView.setVisibility(View.GONE);
                isShowOpenLocationServiceIfNeed = false;
            }

            @Override
            public void onDrawFinish() {

            }
        });
    }

    @Override
    public BaseMTopBusiness getMtopBusiness() {
        return mFindStationBusiness;
    }

    @Override
    public BaseImpl getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void findStationsSuccess(List<MBStationDTO> lists) {
        showProgressMask(false);
        mPtrFrameLayout.refreshComplete();
        // A NO_PULL or PULL_DOWN result replaces the adapter contents; an empty reply then sets up
        // the no-station empty view with no reload action.
        if (pullType == PULL_DOWN || pullType == NO_PULL) {
            adapter.changeData(lists);
            if (lists.isEmpty()) {
                listEmptyView.setText(R.string.empty_find_station);
                listEmptyView.setImageResurce(R.drawable.st_common_not_network);
                listEmptyView.setReloadListener(null);
                mListView.setEmptyView(listEmptyView);
            }
        } else if (pullType == PULL_UP) {
            // A PULL_UP result is appended, and an empty page marks the adapter as ended.
            adapter.addData(lists);
            if (lists.isEmpty()) {
                adapter.setIsEnd(true);
                listEmptyView.setText(R.string.empty_find_station);
                listEmptyView.setImageResurce(R.drawable.st_common_not_network);
                listEmptyView.setReloadListener(null);
                mListView.setEmptyView(listEmptyView);
            }
        }
    }

    @Override
    public void showNetworkStatus(boolean isError) {
        showProgressMask(false);
        mPtrFrameLayout.refreshComplete();
        // Every failure or empty status marks the list as ended before the empty view is set up.
        adapter.setIsEnd(true);
        if (isError) {
            listEmptyView.setText(R.string.common_network_error);
            listEmptyView.setImageResurce(R.drawable.st_common_not_network);
            listEmptyView.setReloadListener(new StationEmptyResultView.ReloadListener() {
                @Override
                public void reload() {
                    // The failed query had already advanced currentPage past its page, so reload
                    // steps back one first. Example: page 3 fails and currentPage is 4; reload
                    // sets 3, queries page 3 and leaves 4. It never steps below page 1.
                    if (currentPage > FIRST_PAGE) {
                        currentPage--;
                    }
                    queryByDistrict();
                    currentPage++;
                }
            });
        } else {
            // With isError false, only the no-station message is shown and there is no reload
            // action.
            listEmptyView.setText(R.string.empty_find_station);
            listEmptyView.setImageResurce(R.drawable.st_common_not_network);
            listEmptyView.setReloadListener(null);
        }
        mListView.setEmptyView(listEmptyView);
    }

    private void queryByDistrict() {
        // Without a selected area code no request is sent and a toast asks the user to choose an
        // area; callers increment currentPage whether or not this returns early.
        if (TextUtils.isEmpty(mFindStationBusiness.getSelectedAreaCode())) {
            ToastUtil.show(this, "请选择地区");
            return;
        }
        String keyword = searchEdit.getText().toString();
        // The keyword is sent as typed, possibly empty, and is read under the search type the
        // spinner last set.
        mPresenter.searchStations(currentPage, PAGE_SIZE, keyword, false);
    }

    private void InitDefaultCity() {//从本地取默认地址
        // The saved area code is looked up in the picker to fill the three labels and to preselect
        // it there; a blank code leaves the labels and the picker untouched.
        String defaultAreaCode = mFindStationBusiness.getSelectedAreaCodeFromSharedPre();
        if (!StringUtil.isBlank(defaultAreaCode)) {
            if (stationCityPicker != null) {
                CityPicker.Address add = stationCityPicker.getAddressByAreaCode(defaultAreaCode);
                provinceSel.setText(add.provice);
                citySel.setText(add.city);
                districtSel.setText(add.district);
                if (stationCityPicker != null) {
                    stationCityPicker.setSelectedByAreaCodeImmediately(defaultAreaCode);
                }
                // isNeedSendRequest is set only in onResume after GPS has just been turned on; in
                // that case paging is reset to page 1 with no pull.
                if (isNeedSendRequest) {
                    currentPage = FIRST_PAGE;
                    pullType = -1;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No network is checked before GPS off, and each prompt shows only while
        // isShowOpenLocationServiceIfNeed is still true. With no network the list stays visible,
        // and its empty view offers a reload that reruns queryByDistrict.
        if (!LocationServiceUtil.isNetworkOpen(this) && isShowOpenLocationServiceIfNeed) {
            listEmptyView.setText(R.string.common_network_error);
            listEmptyView.setImageResurce(R.drawable.st_common_not_network);
            listEmptyView.setReloadListener(new StationEmptyResultView.ReloadListener() {
                @Override
                public void reload() {
                    queryByDistrict();
                }
            });
            mPtrFrameLayout.setVisibility(View.VISIBLE);
            mListView.setEmptyView(listEmptyView);
        } else if (!LocationServiceUtil.isGpsOpen(this) && isShowOpenLocationServiceIfNeed) {
            //GPS未打开
            mPtrFrameLayout.setVisibility(View.GONE);
            mNotOpenLocationView.setVisibility(View.VISIBLE);
        } else {
            // The GPS prompt was showing and GPS is now on, so restore the list and start a fresh
            // request.
            if (mPtrFrameLayout.getVisibility() == View.GONE && mNotOpenLocationView.getVisibility() == View.VISIBLE) {
                //gps刚打开的时候
                mPtrFrameLayout.setVisibility(View.VISIBLE);
                mNotOpenLocationView.setVisibility(View.GONE);
                // Nothing shown sets this back to false, and InitDefaultCity reads it to decide
                // whether to reset paging.
                isNeedSendRequest = true;
                // Location is read again now that GPS is on.
                mFindStationBusiness.initLatLng();
                // Paging is reset only when an area is already selected; otherwise the list is
                // left as it is.
                if (!TextUtils.isEmpty(mFindStationBusiness.getSelectedAreaCode())) {
                    currentPage = FIRST_PAGE;
                    pullType = -1;
                    adapter.reset(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's view is released after the activity's own teardown has run.
        mPresenter.destoryView();
    }

    class SelectCityListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The picker is made visible before show() is called, and the keyboard is hidden using
            // the picker's window token.
            stationCityPicker.setVisibility(View.VISIBLE);
            hideSoftKeyBoard(stationCityPicker);
            stationCityPicker.show();
        }
    }

    private void initLocationListener() {
        if (null != mOpenLocationButton) {
            mOpenLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the user comes back from here, onResume checks GPS again and, if it is
                    // now on, restores the list.
                    LocationServiceUtil.openLocationSetting(FindStationActivity.this);
                }
            });
        }
    }

    @Override
    public void showProgressMask(boolean isShow) {
    }
}
