/*
 * Lets the user choose a point of interest on an AMap map and hands it back as the "addressInfo"
 * extra. The camera opens on the passed address or, failing that, on a located fix. After a finger
 * lift or a fix, the next camera change runs a nearby search, and its nearest hit becomes the
 * selection. Tapping the keyword bar opens a list page where each edit runs a keyword search; a
 * tapped row becomes the selection and recentres the map. Both searches share mQuery and
 * mSearchingStatus, so only the reply to the latest query is used, read in the mode that issued
 * it, and back closes the list before returning the selection.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.datamodel.AddressDO;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import com.milavan.wireless.custom.adapter.PoiMapListAdapter;
import unnamed.SpmTracker;

public class PoiMapActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener, PoiSearch.OnPoiSearchListener {
    private LatLngBounds mBounds;
    /**
     * Pixel padding kept around a bounds when the camera is fitted to it.
     */
    private static final int MAP_CENTER_PADDING = 120;
    /**
     * Mode of the latest search: DRAG marks a nearby search around the map centre, PAGE a keyword
     * search for the list; onPoiSearched reads each result by this mode.
     */
    private static final int SEARCHING_STATUS_DRAG = 1;
    private static final int SEARCHING_STATUS_PAGE = 2;
    private MapView mMap;
    private AMap aMap;

    private TitleBarView mTitleBarView;
    private LinearLayout mKeyWordLayout;
    private TextView mKeyWordText;
    private EditText mKeyWordEdit;
    private ListView mPoiList;
    private PoiMapListAdapter mAdapter;
    private FrameLayout mMapPage;
    private LinearLayout mPoiPage;
    private InputMethodManager mInputMethodManager;

    private PoiResult mPoiResult;
    private boolean mShowPoiList = false;
    private LatLng mMapCenter;
    /**
     * Set by a finger lift on the map or by a located fix, and consumed by the next camera change
     * to start one nearby search.
     */
    private boolean mDragFinished = false;
    /**
     * The current selection and the only thing returnData hands back; it stays null until a nearby
     * result or a list pick sets it.
     */
    private PoiItem mPoiItem;
    private int mSearchingStatus = SEARCHING_STATUS_DRAG;
    /**
     * Text of the current selection, shown in the keyword bar and copied into the edit field when
     * the list opens.
     */
    private String mKeyWord = "";

    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;

    private UiSettings mUiSettings;

    /**
     * City from the passed address, used to scope both kinds of search; it stays empty when no
     * address was passed.
     */
    private String mCity = "";
    private AddressDO mAddressDO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setSpmCntValue("a312p.8026543");
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutIds.poi_map_activity);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only the city is taken here; initLocation reads the same extra again for the name and
        // coordinates.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAddressDO = (AddressDO) bundle.getSerializable("addressInfo");
            if (null != mAddressDO) {
                mCity = mAddressDO.city;
            }
        }

        initView();
        // the map view only exists once the views are bound
        mMap.onCreate(savedInstanceState);
        // Map setup needs the map view created first, and initLocation needs aMap for its camera
        // moves.
        initMap();
        initLocation();
    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(AppResources.ViewIds.title_bar);
        mMap = (MapView) findViewById(AppResources.ViewIds.map);
        mKeyWordLayout = (LinearLayout)findViewById(AppResources.ViewIds.key_word_layout);
        mKeyWordText = (TextView)findViewById(AppResources.ViewIds.key_word);
        mKeyWordEdit = (EditText)findViewById(AppResources.ViewIds.key_word_edit);
        mPoiList = (ListView)findViewById(AppResources.ViewIds.poi_list);
        mMapPage = (FrameLayout)findViewById(AppResources.ViewIds.map_page);
        mPoiPage = (LinearLayout)findViewById(AppResources.ViewIds.poi_page);

        mTitleBarView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoiMapActivity.this.back();
            }
        });
        mTitleBarView.setTitle(AppResources.StringIds.map_page_courier_title);

        mKeyWordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPoiList = true;
                mPoiPage.setVisibility(View.VISIBLE);
                mPoiPage.setBackgroundColor(PoiMapActivity.this.getResources().getColor(AppResources.ColorIds.semi_translucent));
                // Setting the text fires the watcher, so opening the list at once runs a keyword
                // search for the current keyword, even an empty one.
                mKeyWordEdit.setText(mKeyWord);
                Handler handler = new Handler(Looper.getMainLooper());
                // Focus and the soft keyboard are requested 200 ms later on the main looper, after
                // the page has been made visible.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if( mKeyWordEdit != null ) {
                            mKeyWordEdit.requestFocus();
                            mInputMethodManager.showSoftInput(mKeyWordEdit, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }, 200l);
            }
        });

        mKeyWordEdit.addTextChangedListener(mTextWatcher);

        mAdapter = new PoiMapListAdapter(this);
        mPoiList.setAdapter(mAdapter);
        mPoiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPoiPage.setVisibility(View.GONE);
                mInputMethodManager.hideSoftInputFromWindow(mKeyWordEdit.getWindowToken(), 0);
                mShowPoiList = false;

                PoiItem poiItem = mAdapter.getItemData(position);
                if( poiItem != null ) {
                    String poiName = poiItem.getTitle();
                    if ( !TextUtils.isEmpty(poiName) ) {
                        mPoiItem = poiItem;
                        mKeyWord = poiItem.getTitle();
                        mKeyWordText.setText(mKeyWord);
                        // The rows are cleared; reopening the list refills it from the search that
                        // the prefilled text starts.
                        mAdapter.clearDatas();
                        mAdapter.notifyDataSetChanged();

                        LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                        // This move does not set mDragFinished, so no nearby search replaces the
                        // picked row unless a finger lift had already set the flag.
                        animateToCamera(latLng);
                    }
                }
            }
        });
    }

    private void initMap() {
        // Guarded so the map and its listeners are set up only once.
        if (aMap == null) {
            aMap = mMap.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);

        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
    }

    private void initLocation() {
        Bundle bundle = getIntent().getExtras();
        boolean locateDone = false;
        if (bundle != null) {
            mAddressDO = (AddressDO) bundle.getSerializable("addressInfo");
            // A passed address counts only with a POI name and both coordinates non-zero; the
            // camera then goes there without a nearby search, and mPoiItem stays null.
            if(null != mAddressDO &&
                    !TextUtils.isEmpty(mAddressDO.poiName)
                    && mAddressDO.latitude != 0
                    && mAddressDO.longitude != 0
                    ) {
                mKeyWord = mAddressDO.poiName;
                mKeyWordText.setText(mKeyWord);
                animateToCamera(new LatLng(mAddressDO.latitude, mAddressDO.longitude));
                locateDone = true;
            }
        }

        if (!locateDone) {
            // Otherwise the current location is requested; failure and timeout leave the map where
            // it is.
            CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                    // The flag is set before the move so that the camera change the move causes
                    // starts a nearby search around the fix.
                    mDragFinished = true;
                    animateToCamera(new LatLng(cnGeoLocation2D.latitude, cnGeoLocation2D.longitude));
                }

                @Override
                public void onLocateFail(CNLocateError cnLocateError) {
                }

                @Override
                public void onLocateTimeout() {
                }
            }, 5000, true);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit, including deleting down to empty text, starts a new search.
            doSearchQuery(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    protected void doSearchQuery(String keyWord) {
        // Each call replaces mQuery, so replies to earlier keywords fail the equality check in
        // onPoiSearched and are dropped.
        mSearchingStatus = SEARCHING_STATUS_PAGE;
        // Empty type and the passed city, asking for the first page of 10 results.
        mQuery = new PoiSearch.Query(keyWord, "", mCity);
        mQuery.setPageSize(10);
        mQuery.setPageNum(0);

        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.searchPOIAsyn();
    }

    protected void doSearchQuery(LatLng center) {
        mSearchingStatus = SEARCHING_STATUS_DRAG;
        // With an empty keyword, hits come only from the 2000 m circle around the centre, and the
        // final true asks for distance order, which makes the first hit the nearest. mQuery and
        // the mode change even when center is null, so any pending reply is then ignored.
        mQuery = new PoiSearch.Query("", "", mCity);
        mQuery.setPageSize(10);
        mQuery.setPageNum(0);

        if ( center != null ) {
            mPoiSearch = new PoiSearch(this, mQuery);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), 2000, true));
            mPoiSearch.searchPOIAsyn();
        }
    }

    private void animateToCamera(ArrayList<LatLng> pointList) {
        // When the bounds collapse to one point, as with a single entry or duplicates, a zero-size
        // box can't be fitted, so the camera centres on that point at zoom 15 instead.
        if ( pointList != null && pointList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for ( int i = 0; i < pointList.size(); i++) {
                LatLng point = pointList.get(i);
                builder.include(new LatLng(point.latitude, point.longitude));
            }
            mBounds = builder.build();

            if( mBounds.northeast.equals(mBounds.southwest) ) {
                animateToCamera(mBounds.northeast);
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_CENTER_PADDING));
            }
        }
    }

    private void animateToCamera(LatLng sw, LatLng ne) {
        // Including both corners makes the argument order irrelevant; the built bounds are fitted
        // with MAP_CENTER_PADDING.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(sw);
        builder.include(ne);
        mBounds = builder.build();

        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_CENTER_PADDING));
    }

    private void animateToCamera(LatLng latLng) {
        // Zoom 15, tilt 0 and bearing 0, applied as an animated move.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,15,0,0));
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive each lifecycle call of the activity; these methods forward
        // resume, pause, state saving and destroy to it.
        mMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }

    /**
     * Draws a geodesic line between two points and moves the camera to show both.
     */
    @Deprecated
    private void drawLine(LatLng fromPoint, LatLng toPoint) {
        aMap.addPolyline(new PolylineOptions().
                add(fromPoint, toPoint).
                geodesic(true).color(getResources().getColor(AppResources.ColorIds.blue3)));

        animateToCamera(fromPoint, toPoint);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called repeatedly while the camera moves, and the target is stored as mMapCenter each
        // time.
        mMapCenter = cameraPosition.target;

        if (mDragFinished) {
            // Clearing the flag first means only one nearby search runs per finger lift or fix,
            // centred on this change's target.
            mDragFinished = false;

            doSearchQuery(mMapCenter);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public void onMapLoaded() {
        refreshMap();
    }

    private void refreshMap() {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only rCode 1000 is handled; any other code, a null result or a null query leaves the
        // list and the selection unchanged.
        if( rCode == 1000 ) {
            if( poiResult != null  && poiResult.getQuery() != null ) {
                if( poiResult.getQuery().equals(mQuery) ) {
                    if( mSearchingStatus == SEARCHING_STATUS_PAGE ) {
                        mPoiResult = poiResult;
                        List<PoiItem> list = mPoiResult.getPois();
                        // An empty page keeps the rows already shown.
                        if( list != null && list.size() > 0 ) {
                            mAdapter.setDatas(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if ( mSearchingStatus == SEARCHING_STATUS_DRAG ) {
                        mPoiResult = poiResult;
                        List<PoiItem> list = mPoiResult.getPois();
                        if( list != null && list.size() > 0 ) {
                            // The first hit, the nearest under distance order, becomes the
                            // selection and the bar text.
                            mPoiItem = list.get(0);
                            mKeyWord = mPoiItem.getTitle();
                            mKeyWordText.setText(mKeyWord);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * A result is set only when a POI was chosen. Otherwise the activity finishes with no result
     * data. The passed address object, or a new one when none was passed, has its POI fields
     * overwritten and is returned under the same key.
     */
    private void returnData() {
        SpmTracker.updateSpmUrl("a312p.8026543.1.1");
        if ( mPoiItem != null ) {
            if ( mAddressDO == null ) {
                mAddressDO = new AddressDO();
            }
            // Name, snippet, coordinates and city all come from the POI and replace any values
            // that were passed in.
            mAddressDO.poiName = mPoiItem.getTitle();
            mAddressDO.poiAddress = mPoiItem.getSnippet();
            mAddressDO.latitude = mPoiItem.getLatLonPoint().getLatitude();
            mAddressDO.longitude = mPoiItem.getLatLonPoint().getLongitude();
            mAddressDO.city = mPoiItem.getCityName();

            Intent intent = new Intent();
            intent.putExtra("addressInfo", mAddressDO);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void back() {
        // The keyboard is hidden in both branches.
        mInputMethodManager.hideSoftInputFromWindow(mKeyWordEdit.getWindowToken(), 0);
        // While the list page is open, back only closes it; a second back returns the data.
        if (mShowPoiList) {
            mShowPoiList = false;
            mPoiPage.setVisibility(View.GONE);
        } else {
            returnData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back() and consumed; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Only a finger lift arms the flag, so camera changes during the drag itself pass without
        // a search, and the first change after the lift starts one.
        if( motionEvent.getAction() == MotionEvent.ACTION_UP ) {
            mDragFinished = true;
        }
    }
}
