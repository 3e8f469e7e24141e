/*
 * Lets the user pick a delivery address and reports the choice through an in-app broadcast before
 * finishing. The screen switches among three areas: the saved address list with its
 * current-location header, the search history list, and the keyword/tips result list. Each flow
 * sets the visibility of these areas itself. Typing fires tips requests, the search key fires
 * paged keyword requests, and tapping a history entry reruns a keyword search. Location fixes from
 * the network and GPS providers are converted and resolved to one nearby POI, whose city then
 * scopes later searches. All requests finish in async callbacks that write shared fields such as
 * mInputStr, mPageNum and the adapters; onDestroy nulls the adapters so late callbacks return
 * early.
 */
package com.alibaba.triver.ebiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.triver.api.ebiz.R;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;
import com.alibaba.triver.ebiz.request.DeliverAddrListReqData;
import com.alibaba.triver.ebiz.request.DeliverAddrListRequest;
import com.alibaba.triver.ebiz.request.DeliverAddrListRspData;
import com.alibaba.triver.ebiz.request.InputTipsSearchReqData;
import com.alibaba.triver.ebiz.request.InputTipsSearchRequest;
import com.alibaba.triver.ebiz.request.InputTipsSearchRspData;
import com.alibaba.triver.ebiz.request.PoiIdSearchReqData;
import com.alibaba.triver.ebiz.request.PoiIdSearchRequest;
import com.alibaba.triver.ebiz.request.PoiIdSearchRspData;
import com.alibaba.triver.ebiz.request.PoiKeywordReqData;
import com.alibaba.triver.ebiz.request.PoiKeywordRequest;
import com.alibaba.triver.ebiz.request.PoiKeywordRspData;
import com.alibaba.triver.ebiz.request.PoiNearbyReqData;
import com.alibaba.triver.ebiz.request.PoiNearbyRequest;
import com.alibaba.triver.ebiz.request.PoiNearbyRspData;
import com.alibaba.triver.ebiz.utils.AddressHelper;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider.ArriveAddressInfo;

import java.util.Arrays;
import java.util.List;

import unnamed.DeliverAddrAdapter;
import unnamed.DeliverAddrCallback;
import unnamed.HistoryAdapter;
import unnamed.KeyWordAdapter;

/**
 * Every click listener set in this class is the activity itself, and onClick tells the views apart
 * by id. Permission results come back through onRequestPermissionsResult.
 */
public class ChooseAddressActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    private static final String TAG = "WMLChooseAddress";
    /**
     * Obtained in onCreate and set to null in onDestroy, after both location listeners have been
     * removed from it.
     */
    private LocationManager mLocationManager;
    /**
     * Adapter for the saved address list. It is nulled in onDestroy, and the list request callback
     * checks for null before touching it.
     */
    private DeliverAddrAdapter mAdapter;
    private View mDeliverListHeaderView;
    private ListView mDeliverAddressListView;
    private EditText mAddressSearch;

    private TextView mCurLocationTailView;
    private TextView mCurLocationTextView;
    private ImageView mCurLocationIconView;
    private ImageView mClear;
    private TextView mCancelBtn;

    private View mNoResultView;
    private View mErrorView;
    private Button mErrorFlushView;
    private View mNetErrorView;
    private View mCurLocationBtn;

    /* 历史搜索 */
    private ListView mHistoryListView;
    private HistoryAdapter mWMLHistorySearchAdapter;
    /**
     * Current search text. Null means the box has not been edited since creation or the last
     * cancel, and empty means it was cleared. The first-tap history load in onClick only runs
     * while it is null.
     */
    private String mInputStr = null;
    /**
     * One-based page number for keyword search. It is reset to 1 for each new search and
     * incremented by the scroll listener before the next page is requested.
     */
    private int mPageNum = 1;
    private View mHistoryFooter;
    private TextView clearBtn;
    /**
     * Stored history is read into the history adapter only on the first tap into the search box
     * after creation or after the cancel button.
     */
    private boolean isFirstClickEditText = true;


    /* 正在定位 */
    private boolean isLocationSuccess = false;//定位成功的标志


    /**
     * Nearby POI from the last successful lookup in fillCurLocation, converted and returned when
     * the location header is tapped.
     */
    private WlcPoiNearbyInfo mWMLWlcPoiNearbyInfo = new WlcPoiNearbyInfo();
    /* 加载更多 */
    private KeyWordAdapter mWMLKeyWordSearchAdapter;
    /**
     * Loading footer of the keyword list, shown while a search or next page is pending and hidden
     * by onLoadComplete.
     */
    private View mKeyWordFooter;


    /*区域 */
    private View mDeliverView;
    private View mHistoryView;
    private View mKeyWordView;

    /* 网络错误 */
    private boolean isFlushDeliver = true;

    /**
     * When true, onResume finishes the activity right after refreshing location.
     */
    private boolean isBackActivity = false;
    /* 收货地址栏 */
    private String mHomeDeliverAddrId = null;

    /**
     * True while the header shows the location-off state. The tail link then opens settings or the
     * permission dialog instead of refreshing.
     */
    private boolean isOpenLocation = false;
    /**
     * Converted coordinates of the last fix. Both being 0 means there is no fix, and
     * fillCurLocation treats that as a failure. They are also sent with tips requests and the
     * add-address request.
     */
    private double mCurLon;
    private double mCurLat;
    /**
     * City sent with keyword and tips requests. It keeps this fixed default until a nearby POI
     * lookup supplies its city name.
     */
    private String mCurCity = "北京";
    /**
     * Saved address count. It stays -1 until the list has loaded, and onToAddAddressPage uses it
     * to choose between loading first, opening the add page (below 20) or showing the limit toast.
     */
    private int mDeliverNum = -1;

    /* 定位权限请求码 */
    private int ACCESS_FINE_LOCATION_CODE = 113;
    /**
     * Business type sent with the saved address list request, read from the "biztype" extra.
     */
    private int mBizType = 0;
    private boolean isShowLocateAddress = true;
    private boolean isShowAddAddress = true;
    private boolean isShowSearchAddress = true;


    /**
     * Set when a later keyword page comes back empty while results are already listed. It stops
     * paging until a page-1 search clears it.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.triver_gethome_location);
        initActionBar();
        mHomeDeliverAddrId = null;
        // If getExtras() returns null, the first read throws and every field keeps its default: no
        // home address id, biz type 0, and all sections shown.
        try {
            mHomeDeliverAddrId = getIntent().getExtras().getString("deliverAddressId");    //首页传入的地址id
            mBizType = getIntent().getExtras().getInt("biztype");
            mBizFrom = getIntent().getExtras().getString("from");
            isShowAddAddress = getIntent().getExtras().getBoolean("showAddAddress",true);
            isShowSearchAddress = getIntent().getExtras().getBoolean("showSearchAddress",true);
            isShowLocateAddress = getIntent().getExtras().getBoolean("showLocateAddress",true);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }

        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        initView();
        fillData();
    }

    /**
     * Replaces the title with a centered custom view whose add-address text opens the add flow.
     * getSupportActionBar() is used without a check, so the theme must supply an action bar.
     */
    public void initActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(Gravity.CENTER);
        View cv = getLayoutInflater().inflate(R.layout.triver_gethome_change_address_actionbar, null);
        addAddressTextView = (TextView) cv.findViewById(R.id.gethome_home_actionbar_add_address_text);
        addAddressTextView.setOnClickListener(this);
        actionBar.setCustomView(cv, lp);
    }
    private String mBizFrom;
    private View searchViewContainer;
    private TextView addAddressTextView;

    private void initView() {
        // INVISIBLE rather than GONE keeps the space the text occupied in the bar.
        if(!isShowAddAddress && addAddressTextView!=null){
            addAddressTextView.setVisibility(View.INVISIBLE);
        }

        searchViewContainer = findViewById(R.id.gethome_Address_search_bar);
        if(!isShowSearchAddress && searchViewContainer!=null){
            searchViewContainer.setVisibility(View.GONE);
        }
        initSearchBarView();

        //addressOptionListener接口回调
        mAdapter = new DeliverAddrAdapter(this, addressOptionListener);


        // Gives the adapter the address id passed in by the caller.
        mAdapter.setHomeAddrId(mHomeDeliverAddrId);
        mDeliverAddressListView = (ListView) findViewById(R.id.delivery_address_list);
        // The header is inflated even when it is not attached, so the header views looked up later
        // in initView always exist.
        mDeliverListHeaderView = getLayoutInflater().inflate(R.layout.triver_gethome_address_list_header, null);

        // The header is attached only when location display is wanted. flushCurLocation checks the
        // same flag before it touches location.
        if(isShowLocateAddress){
            mDeliverAddressListView.addHeaderView(mDeliverListHeaderView);
        }

        mDeliverAddressListView.setAdapter(mAdapter);


        mWMLHistorySearchAdapter = new HistoryAdapter(this, addressOptionListener1);
        mHistoryListView = (ListView) findViewById(R.id.history_list_block);

        // The history footer holds the clear-history button wired below.
        mHistoryFooter = getLayoutInflater().inflate(R.layout.triver_gethome_history_list_view_footer, null);
        mHistoryFooter.setVisibility(View.VISIBLE);
        mHistoryListView.addFooterView(mHistoryFooter);
        mHistoryListView.setAdapter(mWMLHistorySearchAdapter);
        clearBtn = (TextView) mHistoryFooter.findViewById(R.id.history_clear);
        clearBtn.setOnClickListener(this);


        mWMLKeyWordSearchAdapter = new KeyWordAdapter(this, addressOptionListener2);
        mKeyWordSearchListView = (ListView) findViewById(R.id.keyword_list_block);
        // The keyword footer starts hidden and shows only while a request or next page is pending.
        mKeyWordFooter = getLayoutInflater().inflate(R.layout.triver_gethome_keyword_list_view_footer, null);
        mKeyWordFooter.setVisibility(View.GONE);
        mKeyWordSearchListView.addFooterView(mKeyWordFooter);
        mKeyWordSearchListView.setAdapter(mWMLKeyWordSearchAdapter);

        //关键字搜索内容加载更多监听
        mKeyWordSearchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Tips results come from a single request with no pages, and after an empty page
                // there is nothing more to fetch, so both cases skip paging.
                if (isTipsSearch || noMoreData) {
                    return;
                }
                // Paging fires once scrolling stops with the last row visible. For example, with
                // 10 results plus the footer there are 11 rows; if rows 5 to 10 are visible,
                // firstItem is 5, 6 rows are visible, and lastItem 11 equals totalItem 11.
                if (totalItem == lastItem && scrollState == SCROLL_STATE_IDLE) {
                    // isLoading blocks a second request until onLoadComplete clears it in the
                    // response handling.
                    if (isLoading) {

                    } else {
                        isLoading = true;
                        // When the first row is visible the whole list fits, so the footer stays
                        // hidden. Otherwise it shows as a loading indicator.
                        if(firstItem == 0){
                            mKeyWordFooter.setVisibility(View.GONE);
                        }else{
                            mKeyWordFooter.setVisibility(View.VISIBLE);
                        }

                        // The page number must rise before the call, because fillKeyWordData reads
                        // mPageNum for the request.
                        mPageNum++;
                        fillKeyWordData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int fi, int vic, int ti) {
                // Positions are only recorded here. The decision waits for the idle state in
                // onScrollStateChanged.
                lastItem = fi + vic;
                totalItem = ti;
                firstItem = fi;
            }
        });

        mDeliverView = findViewById(R.id.gethome_cur_location);
        mHistoryView = findViewById(R.id.history_search_record);
        mKeyWordView = findViewById(R.id.keyword_search_record);
        // These lookups use the header view, not the activity layout, so they work whether or not
        // the header was attached.
        mCurLocationBtn = mDeliverListHeaderView.findViewById(R.id.gethome_cur_location_btn);
        mCurLocationBtn.setOnClickListener(this);
        mCurLocationIconView = (ImageView) mDeliverListHeaderView.findViewById(R.id.gethome_cur_location_icon);
        mCurLocationTextView = (TextView) mDeliverListHeaderView.findViewById(R.id.gethome_cur_location_text);
        mCurLocationTailView = (TextView) mDeliverListHeaderView.findViewById(R.id.gethome_cur_location_fail);
        mCurLocationTailView.setOnClickListener(this);


        mErrorView = findViewById(R.id.gethome_location_search_error);
        mNoResultView = findViewById(R.id.gethome_location_search_no_result);
        mNetErrorView = findViewById(R.id.gethome_location_search_net_error);
        mErrorFlushView = (Button) findViewById(R.id.gethome_location_search_net_error_flush);
        mErrorFlushView.setOnClickListener(this);
        mDeliverAddrtile = (TextView) mDeliverListHeaderView.findViewById(R.id.gethome_history_address_tile);
        mDeliverAddLine = mDeliverAddressListView.findViewById(R.id.wml_address_history_address_line);


    }

    /**
     * Handles the tail link under the location header. In the location-off state it sends the user
     * to fix permission or providers; otherwise it simply retries location.
     */
    private void onCurLocationFailClick() {
        if (isOpenLocation) {
            // From Android M, a missing fine-location permission shows a dialog whose button opens
            // the permission screen. If the permission is already granted, nothing happens on this
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    startActivity(AddressHelper.getPermissionIntent(ChooseAddressActivity.this));
                                    dialogInterface.dismiss();
                                }
                            }).setMessage(getString(R.string.triver_address_location_tips)).setCancelable(false).create();
                    alertDialog.show();
                }
            } else {
                // Below M, permission is not checked at runtime, so the off state means providers
                // are disabled and the system location settings are opened.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

        } else {
            flushCurLocation();
        }
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideIMM() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Wires the search box: text changes drive tips search, the keyboard action drives keyword
     * search, and the clear and cancel buttons start hidden.
     */
    private void initSearchBarView() {
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mAddressSearch = (EditText) findViewById(R.id.gethome_search_term);
        mAddressSearch.addTextChangedListener(mTextWatcher);
        mAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Nearly every IME action is consumed here so the keyboard hides. Only the SEARCH
                // action starts a keyword search.
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        actionId == EditorInfo.IME_ACTION_PREVIOUS) {

                    hideIMM();

                    // A new search hides every area, restarts at page 1 and clears the adapter,
                    // because keyword results are appended page by page.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        isTipsSearch = false;
                        mErrorView.setVisibility(View.GONE);
                        mNoResultView.setVisibility(View.GONE);
                        mNetErrorView.setVisibility(View.GONE);
                        mDeliverView.setVisibility(View.GONE);
                        mHistoryView.setVisibility(View.GONE);
                        mKeyWordFooter.setVisibility(View.GONE);
                        mKeyWordView.setVisibility(View.GONE);
                        mPageNum = 1;
                        if (mInputStr != null && !mInputStr.isEmpty()) {
                            mKeyWordView.setVisibility(View.VISIBLE);
                            mKeyWordFooter.setVisibility(View.VISIBLE);

                            mWMLKeyWordSearchAdapter.clearData();

                            fillKeyWordData();
                            // History is saved as soon as the request starts, whatever its
                            // outcome.
                            saveSearchHistoryRecord();
                        }
                    }
                    // Keeps the clear icon hidden when the action fires on an empty box.
                    if (mInputStr == null || mInputStr.isEmpty()) {
                        mClear.setVisibility(View.GONE);
                    }
                    return true;
                }
                return false;
            }
        });
        mAddressSearch.setOnClickListener(this);
        mClear = (ImageView) findViewById(R.id.clear_search);
        mClear.setOnClickListener(this);
        mClear.setVisibility(View.GONE);
        mCancelBtn = (TextView) findViewById(R.id.gethome_address_search_cencel_button);
        mCancelBtn.setOnClickListener(this);
        mCancelBtn.setVisibility(View.GONE);
    }

    /**
     * Only switches visibility. The history rows are loaded on the first tap into the box in
     * onClick.
     */
    private void showSearchHistory() {
        mDeliverView.setVisibility(View.GONE);
        mHistoryView.setVisibility(View.VISIBLE);
        mKeyWordView.setVisibility(View.GONE);
    }

    private ListView mKeyWordSearchListView;
    private TextView mDeliverAddrtile;
    private android.view.inputmethod.InputMethodManager imm;
    private View mDeliverAddLine;


    private DeliverAddrAdapter.OptionListener addressOptionListener = new DeliverAddrAdapter.OptionListener() {
        @Override
        public void onItemClick(final DeliverAddrInfo address, int index) {
            onDeliverAddressItemClick(address, index);

        }

        @Override
        public void onItemLongClick(final DeliverAddrInfo address) {

        }
    };

    /**
     * A null address is ignored. Otherwise it is converted and returned to the caller, which also
     * finishes this screen.
     */
    private void onDeliverAddressItemClick(DeliverAddrInfo address, int index) {
        if (address != null) {
            ArriveAddressInfo info = AddressHelper.toArriveAddress(address);
            onResultToHomeAct(this, info);
        }
    }

    private HistoryAdapter.OptionListener addressOptionListener1 = new HistoryAdapter.OptionListener() {
        @Override
        public void onItemClick(String address, int index) {
            onHistoryRecordItemClick(address, index);

        }

        @Override
        public void onItemLongClick(String address) {

        }
    };

    /**
     * Reruns a stored search. bClickHistoryItem must be set before setText, so the text watcher
     * skips the tips request that setText triggers and the keyword search below runs instead.
     */
    private void onHistoryRecordItemClick(String address, int index) {
        bClickHistoryItem = true;
        isTipsSearch = false;
        mInputStr = address;
        mAddressSearch.setText(mInputStr);
        // The result text color is set here as well, because the watcher's beforeTextChanged
        // switched it to the editing color.
        mAddressSearch.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));

        Editable ea = mAddressSearch.getText();
        // Puts the cursor after the inserted text.
        Selection.setSelection(ea, ea.length());//把光标放在最后

        hideIMM();

        mErrorView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
        mDeliverView.setVisibility(View.GONE);
        mHistoryView.setVisibility(View.GONE);
        mKeyWordView.setVisibility(View.VISIBLE);
        // Starts at page 1 with a cleared adapter, exactly like a search from the keyboard.
        mPageNum = 1;
        if (mInputStr != null) {
            mKeyWordFooter.setVisibility(View.VISIBLE);
            mWMLKeyWordSearchAdapter.clearData();
            fillKeyWordData();
        }
    }

    /**
     * A tips entry is looked up again by its id, and the first POI returned is handed to
     * onKeyWordItemClick. Entries without an id, failed requests and empty replies leave the
     * screen unchanged.
     */
    private void requestPoiData(WlcPoiNearbyInfo info_) {
        if (info_.getId() == null ||
                info_.getId().isEmpty()) {
            return;
        }

        PoiIdSearchReqData reqData = new PoiIdSearchReqData();
        reqData.id = info_.getId();
        new PoiIdSearchRequest(reqData, new DeliverAddrCallback() {
            @Override
            public void handleFailure(String errorCode, String errorMessage, Object obj) {

            }

            @Override
            public void onSuccess(Object t) {
                PoiIdSearchRspData responseData = (PoiIdSearchRspData) t;
                if (responseData != null && responseData.pois != null && responseData.pois.size() > 0) {
                    onKeyWordItemClick(responseData.pois.get(0));
                }
            }


        }).execute();
    }

    /**
     * isSearch marks rows that came from tips search; other rows are full keyword results and are
     * returned directly.
     */
    private KeyWordAdapter.OptionListener addressOptionListener2 = new KeyWordAdapter.OptionListener() {//选中地址栏时
        @Override
        public void onItemClick(WlcPoiNearbyInfo address, int index, boolean isSearch) {
            if (isSearch) {//tips搜索
                requestPoiData(address);
                // Saves mInputStr, the typed text, not the tapped entry's name.
                saveSearchHistoryRecord();//tips搜索时保存搜索历史
            } else {
                onKeyWordItemClick(address);//关键字搜索结果
            }
        }

        @Override
        public void onItemLongClick(WlcPoiNearbyInfo address) {

        }
    };

    /**
     * A null address is ignored. Otherwise the POI is converted to an arrive address and returned.
     */
    private void onKeyWordItemClick(WlcPoiNearbyInfo address) {
        DeliverAddrProvider addrProvider = DeliverAddrProvider.getInstance();
        if (address == null) {
            return;
        }

        ArriveAddressInfo info = AddressHelper.toArriveAddressFromPoi(address);
        onResultToHomeAct(this, info);
    }

    private void fillData() {
        fillDeliverAddress();
    }

    /**
     * Turns mCurLon and mCurLat into the header text. The (0,0) sentinel or any failed or empty
     * lookup shows the failure state with a refresh link and clears isLocationSuccess.
     */
    private void fillCurLocation() {
        mCurLocationTailView.setVisibility(View.GONE);
        double lon = mCurLon;
        double lat = mCurLat;
        if (lon == 0 && lat == 0) {
            mCurLocationTailView.setVisibility(View.VISIBLE);
            mCurLocationTailView.setText("刷新一下");
            mCurLocationIconView.setImageResource(R.drawable.triver_address_location_button_icon_ray);
            mCurLocationTextView.setText("定位失败");
            mCurLocationTextView.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
            isLocationSuccess = false;

        } else {
            PoiNearbyReqData reqData = new PoiNearbyReqData();
            // Asks for only the single nearest POI, with its address, since the header shows one
            // place.
            reqData.count = 1;
            reqData.longitude = lon;
            reqData.latitude = lat;
            reqData.needAddress = true;
            new PoiNearbyRequest(reqData, new DeliverAddrCallback() {
                @Override
                public void handleFailure(String errorCode, String errorMessage, Object obj) {
                    mCurLocationTailView.setVisibility(View.VISIBLE);
                    mCurLocationTailView.setText("刷新一下");
                    mCurLocationIconView.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                    mCurLocationTextView.setText("定位失败");
                    mCurLocationTextView.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
                    isLocationSuccess = false;
                }

                @Override
                public void onSuccess(Object t) {
                    PoiNearbyRspData responseData = (PoiNearbyRspData) t;
                    if (responseData != null && responseData.pois != null && responseData.pois.size() > 0) {
                        WlcPoiNearbyInfo info = responseData.pois.get(0);

                        mCurLocationTextView.setText(info.getName());
                        // Kept so a header tap can return this POI later.
                        mWMLWlcPoiNearbyInfo = info;
                        mCurLocationIconView.setImageResource(R.drawable.triver_address_location_button_icon);
                        mCurLocationTextView.setTextColor(getResources().getColor(R.color.triver_address_title_bg2));
                        isLocationSuccess = true;
                        // Later keyword and tips searches use this city instead of the default.
                        mCurCity = info.getCityname();
                    } else {
                        mCurLocationTailView.setVisibility(View.VISIBLE);
                        mCurLocationTailView.setText("刷新一下");
                        mCurLocationIconView.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                        mCurLocationTextView.setText("定位失败");
                        mCurLocationTextView.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
                        isLocationSuccess = false;
                    }
                }


            }).execute();
        }
    }

    private void fillDeliverAddress() {
        fillDeliverAddress(false);
    }

    /**
     * Loads up to 100 saved addresses into the list. With fromAddress true it is the second half
     * of the add flow: once the count is known, it opens the add page or shows the limit toast.
     */
    private void fillDeliverAddress(final boolean fromAddress) {
        mDeliverView.setVisibility(View.VISIBLE);
        mDeliverAddrtile.setVisibility(View.VISIBLE);
        DeliverAddrListReqData rd = new DeliverAddrListReqData();
        rd.pageSize = 100;
        rd.bizType = mBizType;
        new DeliverAddrListRequest(rd, new DeliverAddrCallback() {
            @Override
            public void handleFailure(String errorCode, String errorMessage, Object obj) {
                // Failures are only logged. The list keeps whatever it showed before.
                Log.e(TAG, "onMtopRequestException() called with: " + "retCode = [" + errorCode + "], retMsg = [" + errorMessage + "]");
            }

            @Override
            public void onSuccess(Object t) {
                // The adapter is null after onDestroy, so a late response is dropped.
                if (mAdapter == null) {
                    return;
                }
                DeliverAddrListRspData responseData = (DeliverAddrListRspData) t;
                if (responseData != null && responseData.result != null) {
                    mAdapter.setData(responseData.result);
                    // The count feeds the 20-address limit. For example, 19 saved addresses opens
                    // the add page, while 20 shows the limit toast.
                    mDeliverNum = responseData.result.size();
                    if (fromAddress && mDeliverNum < 20) {
                        onToAddAddressPage("", "");
                    } else if (fromAddress) {
                        AddressHelper.showToast(ChooseAddressActivity.this, "地址达到上限，无法添加");
                    }
                } else {
                    // A reply without a result hides the section title and leaves the adapter data
                    // as it was.
                    mDeliverAddrtile.setVisibility(View.GONE);
                }
            }

        }).execute();
    }


    /**
     * Requests page mPageNum of keyword results, 10 per page, for mInputStr in mCurCity. The
     * page-1 check re-enables paging for each new search.
     */
    private void fillKeyWordData() {
        if (mPageNum == 1) {
            noMoreData = false;
        }
        mKeyWordView.setVisibility(View.VISIBLE);
        PoiKeywordReqData reqData = new PoiKeywordReqData();
        reqData.key = mInputStr;//tips输入字符串
        reqData.pageSize = 10;
        reqData.pageNum = mPageNum;
        reqData.city = mCurCity;
        new PoiKeywordRequest(reqData, new DeliverAddrCallback() {
            @Override
            public void handleFailure(String errorCode, String errorMessage, Object obj) {
                // Code 2 marks a request failure in showKeyWordResult. Code 0 marks a reply, with
                // or without a list.
                showKeyWordResult(null, 2);
            }

            @Override
            public void onSuccess(Object t) {
                PoiKeywordRspData responseData = (PoiKeywordRspData) t;
                if (responseData != null && responseData.pois != null) {
                    showKeyWordResult(responseData.pois, 0);
                } else {
                    showKeyWordResult(null, 0);
                }
            }


            // Appends a page and picks the view for the outcome. Code 2 shows the network error
            // and points the refresh button at keyword search. Code 1 shows no-result. With code
            // 0, an empty first page shows no-result and an empty later page sets noMoreData.
            private void showKeyWordResult(List<WlcPoiNearbyInfo> data, int code) {
                if (mWMLKeyWordSearchAdapter == null) {
                    return;
                }
                // Results are appended, not replaced. Pages accumulate until a new search clears
                // the adapter.
                if (data != null && data.size() > 0) {
                    OnShowKeyWordList();
                    mWMLKeyWordSearchAdapter.addData(data);
                    onLoadComplete();
                    mWMLKeyWordSearchAdapter.notifyDataSetChanged();
                    mAddressSearch.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color));
                }
                // Counts rows after any append, so it tells a first empty page apart from an empty
                // later page.
                int size = mWMLKeyWordSearchAdapter.getCount();
                if (code != 1) {
                    // For example, an empty list with no rows listed shows no-result. An empty
                    // page 3 after 20 rows takes the last branch and sets noMoreData instead.
                    if (code == 0 && data != null && data.size() <= 0 && size == 0) {
                        OnShowNoDataError();
                    } else if (code == 2) {
                        OnShowNetError();
                        isFlushDeliver = false;
                    } else {
                        if (code == 0 && size != 0 && data != null && data.size() <= 0) {
                            noMoreData = true;
                        }
                        // Also reached when the reply had no list at all; the footer is hidden and
                        // the loading lock is released.
                        onLoadComplete();
                    }
                } else {
                    OnShowNoDataError();
                }
            }


        }).execute();
    }

    /* 加载更多 */
    private boolean isLoading;
    private int lastItem;
    private int totalItem;
    private int firstItem;

    public void OnShowKeyWordList() {
        mErrorView.setVisibility(View.GONE);
        mNoResultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
        mKeyWordView.setVisibility(View.VISIBLE);
    }

    public void OnShowNetError() {
        mKeyWordView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mNoResultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    public void OnShowNoDataError() {
        mKeyWordView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mNoResultView.setVisibility(View.VISIBLE);
        mNetErrorView.setVisibility(View.GONE);
    }

    /**
     * Hides the footer and allows the next page request. Every response path in the keyword and
     * tips searches reaches it except the error views.
     */
    public void onLoadComplete() {
        mKeyWordFooter.setVisibility(View.GONE);
        isLoading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        flushCurLocation();
        if (isBackActivity) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared provider. The adapters are nulled next, so pending request callbacks
        // see null and return without touching views.
        DeliverAddrProvider.getInstance().release();
        mAdapter = null;
        mWMLHistorySearchAdapter = null;
        mWMLKeyWordSearchAdapter = null;
        mWMLWlcPoiNearbyInfo = null;

        // Both listeners are unregistered, because a listener that has received no fix stays
        // registered until it does.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mGPSLocationListener);
            mLocationManager.removeUpdates(mNetWorkLocationListener);
            mLocationManager = null;
        }
    }


    /**
     * From M, only the fine-location permission is checked. Below M, both providers are checked,
     * and when both are off the header is switched to the location-off state as a side effect
     * before returning false.
     */
    private boolean isLocationOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
            //获取定位服务
            LocationManager loctionManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            //判断GPS是否开启
            boolean gps = loctionManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //判断网络是否开启
            boolean network = loctionManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps && !network) {
                mCurLocationIconView.setImageResource(R.drawable.triver_address_location_button_icon_ray);
                SpannableString str = new SpannableString("未开启定位");
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triver_address_manager_text_color2)), 0, str.length(), 0);

                mCurLocationTextView.setText(str);
                mCurLocationTailView.setVisibility(View.VISIBLE);
                mCurLocationTailView.setText("去开启定位");
                isOpenLocation = true;
                isLocationSuccess = false;
                return false;
            }

        }
        return true;
    }

    /**
     * Shared by the network and GPS listeners so that only the first fix is handled.
     * flushCurLocation resets it before registering them again.
     */
    private volatile boolean locationDefined = false;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Switches to the editing color before each change. Successful results and history
            // taps set the result color again.
            mAddressSearch.setTextColor(getResources().getColor(R.color.triver_address_list_item_text_color1));
        }


        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for programmatic setText calls too, such as clear, cancel and history taps. An
            // empty text therefore always brings back the history area.
            mInputStr = s.toString();
            if (mInputStr == null || mInputStr.isEmpty()) {
                mClear.setVisibility(View.GONE);
                showSearchHistory();
            } else {
                mClear.setVisibility(View.VISIBLE);
            }
            // The flag suppresses exactly one tips request, the one caused by a history tap's
            // setText, and is then reset.
            if (!bClickHistoryItem) {
                onKeyInputing(mInputStr);
            } else {
                bClickHistoryItem = false;
            }
        }
    };

    @SuppressLint("MissingPermission")
    private void flushCurLocation() {

        if (isShowLocateAddress) {
            if (isLocationOpen() == false) {
                onGDLocation(null);

            } else {
                List<String> pl = mLocationManager.getProviders(true);
                Location cl = null;
                if (pl.contains(LocationManager.GPS_PROVIDER)) {
                    cl = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (cl == null && pl.contains(LocationManager.NETWORK_PROVIDER)) {
                    cl = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (cl == null && pl.contains(LocationManager.PASSIVE_PROVIDER)) {
                    cl = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }

                // Resets the header to the locating state and reopens the first-fix race between
                // the two listeners.
                isOpenLocation = false;
                mCurLocationTailView.setVisibility(View.GONE);
                mCurLocationTextView.setText("定位中…");
                locationDefined = false;
                //网络定位与GPS定位
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, mNetWorkLocationListener);
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, mGPSLocationListener);
            }

        }
    }

    /**
     * Handles the first non-null fix when none has been taken yet, then unregisters. If the other
     * provider has already won, it only unregisters.
     */
    private LocationListener mNetWorkLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if ((location != null) && locationDefined == false) {
                locationDefined = true;
                onGDLocation(location);
                mLocationManager.removeUpdates(mNetWorkLocationListener);
            } else if (locationDefined) {
                mLocationManager.removeUpdates(mNetWorkLocationListener);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    private LocationListener mGPSLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if ((location != null) && locationDefined == false) {
                locationDefined = true;
                onGDLocation(location);
                mLocationManager.removeUpdates(mGPSLocationListener);
            } else if (locationDefined) {
                mLocationManager.removeUpdates(mGPSLocationListener);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Converts the raw fix with AddressHelper.convertCoordinate, which returns latitude at index 0
     * and longitude at index 1. A null location or a conversion error leaves both at 0.
     */
    private void onGDLocation(Location location) {
        double lat = 0, lon = 0;
        try {
            if (location != null) {
                double[] mylocation = AddressHelper.convertCoordinate(location.getLatitude(), location.getLongitude());//转换经纬度
                lat = mylocation[0];
                lon = mylocation[1];
            }
        } catch (Exception e) {
            Log.e(TAG, "onGDLocation: ", e);
        }

        mCurLon = lon;
        mCurLat = lat;
        // This reads as (both nonzero and location given) or isLocationOpen(). With permission
        // granted but a zero result, fillCurLocation still runs and shows the failure state from
        // the (0,0) check.
        if (mCurLon != 0 && mCurLat != 0 && location != null || isLocationOpen()) {
            fillCurLocation();
        } else {

            mCurLocationIconView.setImageResource(R.drawable.triver_address_location_button_icon_ray);
            SpannableString str = new SpannableString("未开启定位");
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triver_address_manager_text_color2)), 0, str.length(), 0);

            mCurLocationTextView.setText(str);
            mCurLocationTailView.setVisibility(View.VISIBLE);
            mCurLocationTailView.setText("去开启定位");
            isOpenLocation = true;
            isLocationSuccess = false;
        }
    }

    /**
     * Starts the add flow by asking the provider for an address at the current coordinates. The
     * provider's error code and message are passed to onToAddAddressPage, which decides whether to
     * continue.
     */
    private void onAddAddressBtn() {
        DeliverAddrProvider p = DeliverAddrProvider.getInstance();
        p.setResultCallback(new DeliverAddrProvider.AddressCallback() {
            @Override
            public void onAddressResult(ArriveAddressInfo info, String error, String msg) {
                onToAddAddressPage(error, msg);
            }

        });
        p.requestAddress(mCurLon, mCurLat, null, mBizFrom);


    }

    /**
     * An expired-session error pair stops the flow. Both arguments are compared with equals, so
     * neither may be null.
     */
    private void onToAddAddressPage(String error1, String error2) {
        if (error1.equals("FAIL_SYS_SESSION_EXPIRED") && error2.equals("Session过期")) {
            return;
        }

        // -1 means the list has not loaded yet. fillDeliverAddress(true) loads it and calls back
        // here with empty errors once the count is known.
        if (mDeliverNum == -1) {
            fillDeliverAddress(true);
        } else if (mDeliverNum < 20) {
            Bundle bdl = new Bundle();
            boolean fill = false;
            // The add page is opened without auto-fill.
            bdl.putBoolean("addressAutoFill", fill);
            Intent intent = null;
            intent = new Intent(this, AddAddressActivity.class);
            intent.putExtras(bdl);
            // Result code 1112 is handled in onActivityResult, which reloads the list when an
            // address comes back.
            startActivityForResult(intent, 1112);
        } else {
            AddressHelper.showToast(ChooseAddressActivity.this, "地址达到上限，无法添加");
        }
    }


    /**
     * Switches to tips mode for non-empty text. isTipsSearch blocks paging, and the adapter is
     * cleared because tips replace the whole list.
     */
    private void onKeyInputing(String key) {
        if (key != null && !key.isEmpty()) {
            isTipsSearch = true;
            mErrorView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mDeliverView.setVisibility(View.GONE);
            mHistoryView.setVisibility(View.GONE);
            mKeyWordView.setVisibility(View.VISIBLE);
            mKeyWordFooter.setVisibility(View.VISIBLE);
            mWMLKeyWordSearchAdapter.clearData();
            fillTipsSearchData(key);
        }
    }

    // 是否是tips搜索
    private boolean isTipsSearch = false;

    /**
     * Sends the typed word with the current city and coordinates. A non-empty reply replaces the
     * adapter data; failures and empty replies only hide the footer.
     */
    private void fillTipsSearchData(final String word) {
        // 输入提示
        InputTipsSearchReqData reqData = new InputTipsSearchReqData();
        reqData.key = word;
        reqData.city = mCurCity;
        reqData.latitude = mCurLat;
        reqData.longitude = mCurLon;
        new InputTipsSearchRequest(reqData, new DeliverAddrCallback() {
            @Override
            public void handleFailure(String errorCode, String errorMessage, Object obj) {
                onLoadComplete();
            }

            @Override
            public void onSuccess(Object t) {
                if (mWMLKeyWordSearchAdapter == null) {
                    return;
                }
                InputTipsSearchRspData responseData = (InputTipsSearchRspData) t;
                if (responseData != null && responseData.tips != null && responseData.tips.size() > 0) {
                    OnShowKeyWordList();
                    mWMLKeyWordSearchAdapter.setData(responseData.tips);
                }
                onLoadComplete();
            }


        }).execute();
    }

    private boolean bClickHistoryItem = false;

    /**
     * Stores searches as one '&'-joined string, newest first, keeping at most 10. Text already
     * present is neither added nor moved.
     */
    private void saveSearchHistoryRecord() {
        if (mInputStr == null || mInputStr.isEmpty()) {
            return;
        }
        String history = AddressHelper.getSearchHistory(this);
        if (history != null) {
            if (!history.isEmpty()) {
                List<String> list = Arrays.asList(history.split("&"));
                if (!list.contains(mInputStr)) {
                    history = mInputStr + "&" + history;
                    // The size is counted before prepending. For example, with 10 stored entries
                    // a..j, saving k gives k&a..j, and cutting at the last '&' drops j, leaving 10
                    // entries.
                    if (list.size() == 10) {
                        int last = history.lastIndexOf("&");
                        history = history.substring(0, last);
                    }
                }
            } else {
                history = mInputStr;
            }
        } else {
            history = mInputStr;
        }

        AddressHelper.saveSearchHistory(history, this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is reloaded only if the add page returned a deliverAddress.
        if (resultCode == RESULT_OK && requestCode == 1112) {//新增收货地址返回
            if (data == null) {
                return;
            }
            Bundle bd = data.getExtras();
            if (bd == null) {
                return;
            }

            ArriveAddressInfo info = (ArriveAddressInfo) bd.get("deliverAddress");
            if (info == null) {
                return;
            }
            fillDeliverAddress();
        }
        if (resultCode == RESULT_OK && requestCode == 1113) {//选中收货地址
            if (data == null) {
                return;
            }
            Bundle bd = data.getExtras();
            if (bd == null) {
                return;
            }

            ArriveAddressInfo info = (ArriveAddressInfo) bd.get("deliverManager");
            if (info == null) {
                return;
            }

            // An address from the manager is returned without its name and id, then the screen
            // finishes.
            info.name = null;
            info.id = null;
            onResultToHomeAct(this, info);
        }

        fillDeliverAddress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Refreshes location when the location request code comes back with its first result granted.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == ACCESS_FINE_LOCATION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                flushCurLocation();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports a cancel by the same broadcast as a selection, echoing the caller's
        // showAddress_page extra, and finishes.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
                intent.setPackage(getPackageName());
                intent.putExtra("resultCode", Activity.RESULT_CANCELED);
                intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
                sendBroadcast(intent);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gethome_home_actionbar_add_address_text) {
            onAddAddressBtn();
        } else if (id == R.id.history_clear) {
            String history = AddressHelper.getSearchHistory(this);
            // A null stored history is saved back as null, and anything else is saved as empty.
            // Only storage and the history area's visibility change here.
            String newHistory = (history == null || history.isEmpty()) ? history : "";

            AddressHelper.saveSearchHistory(newHistory, this);
            mHistoryView.setVisibility(View.GONE);
        } else if (id == R.id.gethome_cur_location_btn) {
            // Until a nearby POI has resolved, a header tap offers the permission screen instead
            // of returning an address.
            if (!isLocationSuccess) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                startActivity(AddressHelper.getPermissionIntent(ChooseAddressActivity.this));
                                dialogInterface.dismiss();
                            }
                        }).setMessage(getString(R.string.triver_address_location_tips)).setCancelable(false).create();
                alertDialog.show();
            } else {
                ArriveAddressInfo info = AddressHelper.toArriveAddressFromPoi(mWMLWlcPoiNearbyInfo);
                onResultToHomeAct(this, info);
            }
        } else if (id == R.id.gethome_cur_location_fail) {
            onCurLocationFailClick();
        } else if (id == R.id.gethome_location_search_net_error_flush) {
            // Retries whichever request last showed the error view, as recorded in isFlushDeliver.
            if (isFlushDeliver) {
                fillDeliverAddress();
            } else {
                mWMLKeyWordSearchAdapter.clearData();
                mPageNum = 1;
                fillKeyWordData();
            }
        } else if (id == R.id.gethome_search_term) {
            // Focus is turned back on here because the cancel button turns it off.
            mCancelBtn.setVisibility(View.VISIBLE);
            mAddressSearch.setFocusable(true);
            mAddressSearch.setFocusableInTouchMode(true);
            mAddressSearch.requestFocus();
            if (mInputStr == null || mInputStr.isEmpty()) {
                showSearchHistory();
            }
            // On the first tap with untouched text, the stored '&'-joined history is split into
            // rows, and the keyboard is opened.
            if (mInputStr == null && isFirstClickEditText) {
                isFirstClickEditText = false;
                String history = AddressHelper.getSearchHistory(this);
                if (history != null && !history.isEmpty()) {
                    mHistoryView.setVisibility(View.VISIBLE);
                    List<String> historyLists = Arrays.asList(history.split("&"));
                    mWMLHistorySearchAdapter.setData(historyLists);
                } else {
                    mHistoryView.setVisibility(View.GONE);
                }//弹出软键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (id == R.id.clear_search) {
            // setText("") runs the text watcher, which hides the clear icon and brings back the
            // history area.
            isTipsSearch = false;
            mInputStr = "";
            mAddressSearch.setText("");
            mClear.setVisibility(View.GONE);
        } else if (id == R.id.gethome_address_search_cencel_button) {
            // Cancel restores the saved list view, drops focus and text, and sets mInputStr to
            // null so the next tap reloads history.
            mErrorView.setVisibility(View.GONE);
            mNoResultView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mDeliverView.setVisibility(View.VISIBLE);
            mHistoryView.setVisibility(View.GONE);
            mKeyWordView.setVisibility(View.GONE);
            mAddressSearch.setText("");
            mAddressSearch.setFocusable(false);
            mAddressSearch.setFocusableInTouchMode(false);
            isFirstClickEditText = true;
            hideIMM();
            mInputStr = null;
            mClear.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            isTipsSearch = false;
        }
    }

    /**
     * Returns an address through a broadcast that carries RESULT_OK, the address and the caller's
     * showAddress_page extra, then finishes. setPackage limits delivery to receivers in this app.
     */
    private void onResultToHomeAct(Activity act, ArriveAddressInfo address) {
        if (act != null && address != null) {
            Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
            intent.setPackage(getPackageName());
            intent.putExtra("resultCode", Activity.RESULT_OK);
            intent.putExtra("address", address);
            intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
            sendBroadcast(intent);
            act.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
            intent.setPackage(getPackageName());
            intent.putExtra("showAddress_page", getIntent().getStringExtra("showAddress_page"));
            intent.putExtra("resultCode", Activity.RESULT_CANCELED);
            sendBroadcast(intent);

            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

}
