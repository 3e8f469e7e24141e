/*
 * Shows a user's unsigned packages on an AMap map, coloured by delivery state, and lets the user
 * focus one package to see its route and nearby packages in a swipeable card pager. onCreate binds
 * views, creates the presenter and asks it for packages; the presenter answers through update or
 * updateError. update splits the list into three state groups, starts async thumbnail loads whose
 * results are cached in goodsDrops, and draws every package. Tapping a marker runs onMarkerFocused
 * and then initViewPager, which relies on mBounds already set by the route drawing. Shared state
 * is mInfosCurrent, markMap (marker to index in mInfosCurrent) and mFocusedIndex, which every
 * redraw reads and resets.
 */
package com.milavan.wireless.mvp.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mtop.business.response.data.UnsignedMapNode;
import com.milavan.wireless.mtop.business.response.data.UnsignedPackageMapInfo;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.PackagesMapPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPackagesMapView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.components.hybrid.rn.manager.amap.utils.CNmapUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PackagesMapActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener,
        GeocodeSearch.OnGeocodeSearchListener, IPackagesMapView {

    /**
     * Values compared against each package's mapState; a package whose mapState is none of 1, 2 or
     * 3 joins no colour group and appears only while the full list is shown.
     */
    private static final int MAP_STATE_ALL = 0;
    private static final int MAP_STATE_GREEN = 1;
    private static final int MAP_STATE_BLUE = 2;
    private static final int MAP_STATE_ORANGE = 3;

    /**
     * Fraction of the lat+lon distance between two route points by which the arc's control point
     * is pushed off their midpoint in drawArc.
     */
    private static final float MAP_LINE_ARC_PARAM = 0.08f;
    /**
     * Fraction of the current bounds' latitude span plus longitude span, used by highLightFilter
     * as the distance under which two packages count as overlapping.
     */
    private static final float MAP_HIGH_LIGHT_REPEAT_PARAM = 0.08f;
    /**
     * Padding handed to every newLatLngBounds camera update, so markers at the edge of the framed
     * area are not cut off by the screen border.
     */
    private static final int MAP_CENTER_PADDING = 120;

    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象

    private ProgressDialog progDialog = null;// 搜索时进度条

    private GeocodeSearch geocoderSearch;
    private String addressName;
    private Marker regeoMarker;
    private Marker geoMarker;
    /**
     * Initialised here but never read by the methods of this class.
     */
    private LatLonPoint latLonPoint = new LatLonPoint(39.90865, 116.39751);
    /**
     * Last bounds built by any animateToCamera overload or onMapLoaded; highLightFilter reads it
     * to size its overlap threshold, so it must be set before a package is focused.
     */
    private LatLngBounds mBounds;

    ArrayList<MarkerOptions> mMarkerOptions = new ArrayList<MarkerOptions>();

    @Bind(R.id.back)
    LinearLayout mBack;

    @Bind(R.id.locate)
    ImageView mLocate;

    @Bind(R.id.button_bar)
    LinearLayout mButtonBar;

    @Bind(R.id.button_green)
    CheckBox mButtonGreen;

    @Bind(R.id.button_blue)
    CheckBox mButtonBlue;

    @Bind(R.id.button_orange)
    CheckBox mButtonOrange;

    @Bind(R.id.empty_result_view)
    EmptyResultView mEmptyResultView;

    /**
     * Colour groups rebuilt by update; the matching checkbox points mInfosCurrent at one of these
     * lists by reference.
     */
    ArrayList<UnsignedPackageMapInfo> mInfosGreen = new ArrayList<UnsignedPackageMapInfo>();
    ArrayList<UnsignedPackageMapInfo> mInfosBlue = new ArrayList<UnsignedPackageMapInfo>();
    ArrayList<UnsignedPackageMapInfo> mInfosOrange = new ArrayList<UnsignedPackageMapInfo>();
    /**
     * The presenter's list as passed to update; thumbnail callbacks index into it by position.
     */
    ArrayList<UnsignedPackageMapInfo> mInfosAll;

    /**
     * List currently drawn; markMap values, mFocusedIndex and coverMap entries are all positions
     * in this list, so swapping it must be followed by a redraw.
     */
    ArrayList<UnsignedPackageMapInfo> mInfosCurrent = new ArrayList<UnsignedPackageMapInfo>();
    /**
     * mInfosCover and coverMap are parallel: entry p of mInfosCover is the package at position
     * coverMap.get(p) of mInfosCurrent, and pager page p shows it.
     */
    ArrayList<UnsignedPackageMapInfo> mInfosCover = new ArrayList<UnsignedPackageMapInfo>();

    PackagesMapPresenter mPresenter;

    ViewPager mViewPager;
    /**
     * One inflated card per mInfosCover entry, in the same order, rebuilt by fillPagers.
     */
    ArrayList<ViewGroup> viewContainter = new ArrayList<ViewGroup>();

    /**
     * Filled by each marker redraw with the package markers only, so onMarkerClick can map a
     * tapped marker back to its list position.
     */
    private HashMap<Marker, Integer> markMap = new HashMap<Marker, Integer>();
    /**
     * Composite marker icons keyed by the package's goodsUrl; entries persist across updates, so
     * packages with the same URL share one icon.
     */
    private HashMap<String, Bitmap> goodsDrops = new HashMap<String, Bitmap>();

    ArrayList<Integer> coverMap = new ArrayList<Integer>();


    /**
     * -1 means no package is focused; any other value is a position in mInfosCurrent.
     */
    private int mFocusedIndex = -1;
    private int mRefreshType = MAP_STATE_ALL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initViews, which attaches listeners to the bound
        // checkboxes, and the presenter and pager must exist before initViews because it requests
        // data and its listeners touch mViewPager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.packages_map_activity);
        ButterKnife.bind(this);

        mPresenter = new PackagesMapPresenter(this);

        mapView = (MapView) findViewById(R.id.map);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);


        // The map view gets its create call before initMap asks it for the AMap instance.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initViews();
        initMap();

        MilavanStatistics.updateSpmPage(this, "a312p.7989311");
    }

    /**
     * Each colour checkbox acts only when it becomes checked: it makes its group the current list,
     * redraws it with no focus (which also reframes the camera on that group) and hides the card
     * pager.
     */
    private void initViews() {
        mButtonGreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mInfosCurrent = mInfosGreen;
                    showMarkers(mInfosCurrent);
                    mViewPager.setVisibility(View.GONE);
                }
            }
        });

        mButtonBlue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mInfosCurrent = mInfosBlue;
                    showMarkers(mInfosCurrent);
                    mViewPager.setVisibility(View.GONE);
                }
            }
        });

        mButtonOrange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mInfosCurrent = mInfosOrange;
                    showMarkers(mInfosCurrent);
                    mViewPager.setVisibility(View.GONE);
                }
            }
        });

        mBack.setOnClickListener(this);
        // The locate button reframes the camera on whatever list is currently shown, without
        // changing focus.
        mLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateToCamera(mInfosCurrent);
            }
        });


        // Data loading starts here; the progress mask stays until update or updateError hides it.
        mPresenter.getPackages();
        showProgressMask(true);
    }


    /**
     * Builds the card pager for a tapped package. highLightFilter runs first to fill mInfosCover
     * and coverMap, then fillPagers inflates cards in that same order, so page p always matches
     * coverMap.get(p). Page 0 is the tapped package itself because highLightFilter adds it first.
     */
    private void initViewPager(final int index) {
        highLightFilter(index);
        fillPagers(mInfosCover);
        if (mInfosCover.size() > 0) {
            mViewPager.setVisibility(View.VISIBLE);
            // Gap between pages, in pixels, as ViewPager takes it.
            mViewPager.setPageMargin(60);
            mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mInfosCover.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the page object the pager hands back, which may belong to an
                    // earlier fill of viewContainter.
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Pages are the prebuilt views in viewContainter; the view itself is returned
                    // as the page key, which is why isViewFromObject compares by identity.
                    container.addView(viewContainter.get(position));
                    return viewContainter.get(position);
                }
            });

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Swiping to a card refocuses the map on that package via its list position;
                    // the pager is not rebuilt, so the same group of cards stays.
                    onMarkerFocused(coverMap.get(position));

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the tapped package and every other package in mInfosCurrent whose marker point lies
     * within a threshold of it, measured as latitude difference plus longitude difference. mBounds
     * here holds the focused route's bounds, since drawLine has just reframed the camera on it.
     */
    private void highLightFilter(int index) {

        coverMap.clear();
        mInfosCover.clear();
        UnsignedPackageMapInfo info = mInfosCurrent.get(index);
        mInfosCover.add(info);
        coverMap.add(index);

        // Example: bounds spanning 2 degrees of latitude and 3 of longitude give (2 + 3) * 0.08 =
        // 0.4; another package 0.1 degrees north and 0.2 degrees east sums to 0.3 and joins the
        // cover group.
        double CHECK_PARAM = (Math.abs(mBounds.southwest.latitude - mBounds.northeast.latitude) + Math.abs(mBounds.southwest.longitude - mBounds.northeast.longitude)) * MAP_HIGH_LIGHT_REPEAT_PARAM;

        LatLng tempLatlng = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
        for (int i = 0; i < mInfosCurrent.size(); i++) {
            if (i == index) continue;
            UnsignedPackageMapInfo tempInfo = mInfosCurrent.get(i);
            LatLng latlng = new LatLng(tempInfo.unSignStartNode.latitude, tempInfo.unSignStartNode.longitude);
            // The comparison is strict, so a package exactly at the threshold distance is left
            // out.
            if ((Math.abs(tempLatlng.latitude - latlng.latitude) + Math.abs(tempLatlng.longitude - latlng.longitude)) < CHECK_PARAM) {
                mInfosCover.add(tempInfo);
                coverMap.add(i);
            }
        }
    }

    /**
     * Inflates one card per package, filling city, goods name, last logistics line and carrier
     * plus mail number; string concatenation prints "null" for a missing cpName or mailNo.
     */
    private void fillPagers(ArrayList<UnsignedPackageMapInfo> list) {
        viewContainter.clear();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout nav = (LinearLayout) getLayoutInflater().inflate(R.layout.nav_page_item, null);
            TextView city = (TextView) nav.findViewById(R.id.city);
            ImageView goods = (ImageView) nav.findViewById(R.id.goods);
            ImageView cornorIcon = (ImageView) nav.findViewById(R.id.cornor_icon);
            TextView title = (TextView) nav.findViewById(R.id.title);
            TextView time = (TextView) nav.findViewById(R.id.time);
            TextView hint = (TextView) nav.findViewById(R.id.hint);
            TextView mailno = (TextView) nav.findViewById(R.id.mailno);
            final UnsignedPackageMapInfo info = list.get(i);
            city.setText(info.curLocation);
            title.setText(info.goodsName);
            hint.setText(info.lastLogisticsDetail);
            mailno.setText(info.cpName + ":" + info.mailNo);
            // Only the hour and minute of the last logistics time are shown; any parse failure,
            // including a null time, hides the time field instead of failing the card.
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.lastLogisticsTime);
                time.setText((new SimpleDateFormat("HH:mm").format(date)));
                time.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                time.setVisibility(View.GONE);
            }
            ImageLoaderHelper.getInstance().displayRemoteImage(info.goodsUrl, goods, 0, 0);
            ImageLoaderHelper.getInstance().displayRemoteImage(info.packageSourceIcon, cornorIcon, 0, 0);
            viewContainter.add(nav);
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Runs only once per activity; later calls find aMap set and do nothing.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            // Marker that onGeocodeSearched moves to each forward-geocoding result.
            geoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
            // Marker that onRegeocodeSearched moves to each reverse-geocoding query point.
            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            // Dialog created here because showDialog and dismissDialog use it, so geocoding calls
            // must come after initMap.
            progDialog = new ProgressDialog(this);
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The activity itself answers map load, marker tap, touch and map tap events; scale bar
        // on, zoom buttons off.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapClickListener(this);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
    }

    @Deprecated
    private void addMarkersToMap() {
        aMap.addMarkers(mMarkerOptions, true);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 地图加载完成后，将视野移到所有包裹的位置
     */
    @Override
    public void onMapLoaded() {
        // If the data arrived before the map loaded, frames all package points at once without
        // animation; otherwise nothing happens here and the redraw in update moves the camera.
        if (mInfosAll != null && mInfosAll.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < mInfosAll.size(); i++) {
                UnsignedPackageMapInfo info = mInfosAll.get(i);
                builder.include(new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude));
            }
            mBounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_CENTER_PADDING));
        }
    }


    /**
     * Frames all marker points of the list. When every point is the same, for example a single
     * package, the bounds have no size, so it zooms to that one point instead.
     */
    private void animateToCamera(ArrayList<UnsignedPackageMapInfo> list) {
        if (list != null && list.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < list.size(); i++) {
                UnsignedPackageMapInfo info = list.get(i);
                builder.include(new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude));
            }
            mBounds = builder.build();
            if (mBounds.northeast.equals(mBounds.southwest)) {
                animateToCamera(mBounds.northeast);
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_CENTER_PADDING));
            }
        }
    }

    /**
     * Frames the three route points of one package, its from, start and end nodes, and stores
     * those bounds in mBounds.
     */
    private void animateToCamera(UnsignedPackageMapInfo info) {
        if (info != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(info.unSignFromNode.latitude, info.unSignFromNode.longitude));
            builder.include(new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude));
            builder.include(new LatLng(info.unSignEndNode.latitude, info.unSignEndNode.longitude));
            mBounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_CENTER_PADDING));
        }
    }

    private void animateToCamera(LatLng latlng) {
        // Fixed zoom 15 with no tilt or bearing.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 0, 0));
        aMap.animateCamera(cameraUpdate);
    }


    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // 只有包裹标注点登记在 markMap 中
        Integer markedIndex = markMap.get(marker);
        if (markedIndex == null) {
            return true;
        }
        // A package marker tap focuses that package first and builds the pager second, so
        // highLightFilter sees the bounds set by the route drawing.
        int index = markedIndex.intValue();
        onMarkerFocused(index);
        initViewPager(index);
        return true;
    }

    /**
     * Redraws all markers with this one focused, then draws its route. The order matters because
     * the redraw clears the whole map; drawing the route first would have it erased at once.
     */
    final void onMarkerFocused(int index) {
        mFocusedIndex = index;

        showMarkersWithGoods(mInfosCurrent, mFocusedIndex);
        drawLine(mInfosCurrent.get(mFocusedIndex));
    }


    /**
     * 调用amap地图的生命周期管理接口
     */
    @Override
    protected void onResume() {
        // The map view needs each lifecycle call forwarded to it.
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Draws dots at every route point, then joins them with straight segments when intermediate
     * nodes exist, or with two curved arcs when there are none.
     */
    private void drawLine(UnsignedPackageMapInfo info) {
        drawDots(info);

        if (info.packageMapNodes != null && info.packageMapNodes.size() > 0) {
            drawPolyline(info);
        } else {
            drawArc(info);
        }
    }

    private void drawDots(UnsignedPackageMapInfo info) {
        // The local name end holds unSignStartNode, the point where the package marker also sits,
        // and current holds unSignEndNode.
        LatLng starting = new LatLng(info.unSignFromNode.latitude, info.unSignFromNode.longitude);
        LatLng end = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
        LatLng current = new LatLng(info.unSignEndNode.latitude, info.unSignEndNode.longitude);
        drawDot(starting);
        drawDot(end);
        drawDot(current);

        if (info.packageMapNodes != null && info.packageMapNodes.size() > 0) {
            for (int i = 0; i < info.packageMapNodes.size(); i++) {
                current = new LatLng(info.packageMapNodes.get(i).latitude, info.packageMapNodes.get(i).longitude);
                drawDot(current);
            }
        }
    }

    private void drawDot(LatLng pos) {
        aMap.addMarker(new MarkerOptions().position(pos).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue_dot)));
    }

    /**
     * Connects the route in pieces: from-node to first intermediate node, each node to the next,
     * last node to start-node, and start-node to end-node. With one intermediate node the loop
     * adds nothing and the two outer segments meet at that node.
     */
    private void drawPolyline(UnsignedPackageMapInfo info) {
        LatLng starting = new LatLng(info.unSignFromNode.latitude, info.unSignFromNode.longitude);
        LatLng end = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
        LatLng current = new LatLng(info.unSignEndNode.latitude, info.unSignEndNode.longitude);

        aMap.addPolyline(new PolylineOptions().add(end, current)
                .geodesic(true).color(getResources().getColor(R.color.blue3)));


        for (int i = 1; i < info.packageMapNodes.size(); i++) {
            UnsignedMapNode node0 = info.packageMapNodes.get(i - 1);
            UnsignedMapNode node1 = info.packageMapNodes.get(i);
            LatLng latlng0 = new LatLng(node0.latitude, node0.longitude);
            LatLng latlng1 = new LatLng(node1.latitude, node1.longitude);
            aMap.addPolyline(new PolylineOptions().add(latlng0, latlng1)
                    .geodesic(true).color(getResources().getColor(R.color.blue3)));
        }

        UnsignedMapNode tempNode = info.packageMapNodes.get(0);
        LatLng tempLatLng = new LatLng(tempNode.latitude, tempNode.longitude);
        aMap.addPolyline(new PolylineOptions().add(starting, tempLatLng)
                .geodesic(true).color(getResources().getColor(R.color.blue3)));

        tempNode = info.packageMapNodes.get(info.packageMapNodes.size() - 1);
        tempLatLng = new LatLng(tempNode.latitude, tempNode.longitude);
        aMap.addPolyline(new PolylineOptions().add(tempLatLng, end)
                .geodesic(true).color(getResources().getColor(R.color.blue3)));

        // Reframing on the route also sets mBounds for the pager filter that follows.
        animateToCamera(info);

    }

    /**
     * Draws two arcs, start-node to end-node and from-node to start-node, each bent through a
     * control point shifted off the midpoint.
     */
    private void drawArc(UnsignedPackageMapInfo info) {

        LatLng starting = new LatLng(info.unSignFromNode.latitude, info.unSignFromNode.longitude);
        LatLng end = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
        LatLng current = new LatLng(info.unSignEndNode.latitude, info.unSignEndNode.longitude);

        // Example: points (30, 120) and (31, 122) give a distance of 1 + 2 = 3, a midpoint of
        // (30.5, 121) and a shift of 3 * 0.08 = 0.24, so the arc passes through (30.74, 121.24).
        double eclipse = Math.abs(end.latitude - current.latitude) + Math.abs(end.longitude - current.longitude);
        double newLatitude = (end.latitude + current.latitude) / 2 + eclipse * MAP_LINE_ARC_PARAM;
        double newLongitude = (end.longitude + current.longitude) / 2 + eclipse * MAP_LINE_ARC_PARAM;
        LatLng temp = new LatLng(newLatitude, newLongitude);

        aMap.addArc(new ArcOptions().point(end, temp, current).strokeColor(getResources().getColor(R.color.blue3)));

        eclipse = Math.abs(starting.latitude - end.latitude) + Math.abs(starting.longitude - end.longitude);
        newLatitude = (starting.latitude + end.latitude) / 2 + eclipse * MAP_LINE_ARC_PARAM;
        newLongitude = (starting.longitude + end.longitude) / 2 + eclipse * MAP_LINE_ARC_PARAM;
        temp = new LatLng(newLatitude, newLongitude);

        aMap.addArc(new ArcOptions().point(starting, temp, end).strokeColor(getResources().getColor(R.color.blue3)));

        animateToCamera(info);
    }

    /**
     * 响应地理编码
     */
    public void getLatlon(final String name) {
        // The dialog is dismissed in onGeocodeSearched once the async query answers.
        showDialog();
        GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * 响应地理编码
     */
    public void getLatlon(final String name, String city) {
        // Same as the one-argument version but with the city supplied by the caller.
        showDialog();
        GeocodeQuery query = new GeocodeQuery(name, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // The answer comes back in onRegeocodeSearched.
        showDialog();
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only rCode 1000 takes the result path; any other code is shown to the user as its
        // number. On success the first address wins: the camera zooms to it and geoMarker moves
        // there.
        dismissDialog();
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CNmapUtils.convertToLatLng(address.getLatLonPoint()), 15));
                geoMarker.setPosition(CNmapUtils.convertToLatLng(address.getLatLonPoint()));
                addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                ToastUtil.show(PackagesMapActivity.this, addressName);
            } else {
                ToastUtil.show(PackagesMapActivity.this, R.string.no_result);
            }

        } else {
            ToastUtil.show(PackagesMapActivity.this, rCode);
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Mirrors onGeocodeSearched, but keeps the query's own point for the camera and marker and
        // uses the result only for the address text.
        dismissDialog();
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CNmapUtils.convertToLatLng(result.getRegeocodeQuery().getPoint()), 15));
                regeoMarker.setPosition(CNmapUtils.convertToLatLng(result.getRegeocodeQuery().getPoint()));
                ToastUtil.show(PackagesMapActivity.this, addressName);
            } else {
                ToastUtil.show(PackagesMapActivity.this, R.string.no_result);
            }
        } else {
            ToastUtil.show(PackagesMapActivity.this, rCode);
        }
    }

    /**
     * 显示进度条
     */
    public void showDialog() {
        // Needs the dialog from initMap; otherwise the first line throws.
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map hides the cards and drops any focus, redrawing the current list.
        mViewPager.setVisibility(View.GONE);
        showMarkers(mInfosCurrent);
    }

    @Override
    public void onClick(View v) {
        // initViews registers this listener only on the back view; the colour cases repeat what
        // the checkbox listeners do.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button_green:
                mInfosCurrent = mInfosGreen;
                showMarkers(mInfosCurrent);
                mViewPager.setVisibility(View.GONE);
                break;
            case R.id.button_blue:
                mInfosCurrent = mInfosBlue;
                showMarkers(mInfosCurrent);
                mViewPager.setVisibility(View.GONE);
                break;
            case R.id.button_orange:
                mInfosCurrent = mInfosOrange;
                showMarkers(mInfosCurrent);
                mViewPager.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    public void update(ArrayList<UnsignedPackageMapInfo> infos) {
        // The mask is hidden whatever the outcome, then the list is either split and drawn or the
        // empty state is shown.
        showProgressMask(false);

        if (infos.size() > 0) {
            mEmptyResultView.setVisibility(View.GONE);

            mInfosAll = infos;

            mInfosGreen.clear();
            mInfosBlue.clear();
            mInfosOrange.clear();

            // Thumbnail loads start before the split; each completion later redraws the map, so
            // icons appear one by one.
            initGoodsDrops(mInfosAll);

            for (int i = 0; i < infos.size(); i++) {
                UnsignedPackageMapInfo info = infos.get(i);
                switch (info.mapState) {
                    case MAP_STATE_GREEN:
                        mInfosGreen.add(info);
                        break;
                    case MAP_STATE_BLUE:
                        mInfosBlue.add(info);
                        break;
                    case MAP_STATE_ORANGE:
                        mInfosOrange.add(info);
                        break;
                }
            }

            updateNavBar();

            // The full list is shown first, with no focus, and the camera framed on every package.
            mInfosCurrent = mInfosAll;
            showMarkers(mInfosCurrent);
        } else {
            // The empty state gets no reload listener, unlike the error state.
            mEmptyResultView.setVisibility(View.VISIBLE);

            mEmptyResultView.emptyLayoutWithError(0, null);
            mEmptyResultView.setEmptyTitleText("");
            mEmptyResultView.setEmptyTitleAnnotationTextView(getString(R.string.map_page_package_error_text_none));
            mEmptyResultView.setEmptyAnnotationText("");
        }
    }

    /**
     * Loads a thumbnail for each package's goodsUrl as given by ThumbnailsUtil with size 200. Only
     * success is handled; a failed or cancelled load leaves no goodsDrops entry, so that package
     * keeps the plain large state icon.
     */
    private void initGoodsDrops(ArrayList<UnsignedPackageMapInfo> list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i).goodsUrl;
                int sizeType = 200;
                url = ThumbnailsUtil.getCustomCdnThumbURL(url, sizeType);

                // The list position is captured because the callback runs later and handleDrop
                // looks the package up by position in mInfosAll.
                final int index = i;
                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, final Bitmap bitmap) {
                        handleDrop(index, bitmap);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                });
            }
        }
    }

    /**
     * Turns a loaded thumbnail into a marker icon and caches it under the package's original
     * goodsUrl, the key the redraw looks up. It then redraws: with the focused package still
     * focused if there is one, otherwise with no focus, and each redraw moves the camera again.
     */
    final void handleDrop(int i, Bitmap bitmap) {
        UnsignedPackageMapInfo info = mInfosAll.get(i);
        Bitmap thumb = getRoundedCornerBitmap(bitmap);
        Bitmap resBitmap = createDropBitmap(info.mapState, thumb);
        goodsDrops.put(info.goodsUrl, resBitmap);
        if (mFocusedIndex != -1) {
            onMarkerFocused(mFocusedIndex);
        } else {
            showMarkersWithGoods(mInfosCurrent, mFocusedIndex);
        }
    }

    /**
     * Scales by the given factors; for example a target of 58 over a width of 200 gives 0.29.
     */
    private static Bitmap scaleBitmap(Bitmap origin, float ratioWidth, float ratioHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratioWidth, ratioHeight);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }


    /**
     * Builds a composite icon: the large frame image for the package state (blue for unknown
     * states) with the round thumbnail scaled to 29 dp square drawn on top near its top-left
     * corner. The result has the frame's size.
     */
    private Bitmap createDropBitmap(int mapState, Bitmap bb) {
        Bitmap temp = null;
        switch (mapState) {
            case MAP_STATE_GREEN:
                temp = BitmapFactory.decodeResource(getResources(), R.drawable.map_icon_package_green_big);
                break;
            case MAP_STATE_BLUE:
                temp = BitmapFactory.decodeResource(getResources(), R.drawable.map_icon_package_blue_big);
                break;
            case MAP_STATE_ORANGE:
                temp = BitmapFactory.decodeResource(getResources(), R.drawable.map_icon_package_orange_big);
                break;
            default:
                temp = BitmapFactory.decodeResource(getResources(), R.drawable.map_icon_package_blue_big);
        }

        int w = temp.getWidth();
        int h = temp.getHeight();

        int width = DensityUtil.dip2px(this, 29.0f);
        int height = DensityUtil.dip2px(this, 29.0f);


        bb = scaleBitmap(bb, 1.0f * width / bb.getWidth(), 1.0f * height / bb.getHeight());

        // Half of 4 dp in pixels; the thumbnail is drawn at that value minus one on both axes.
        float ratio = DensityUtil.dip2px(this, 4.0f) * 1.0f / 2;
        Bitmap resBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(resBitmap);
        cv.drawBitmap(temp, 0, 0, null);
        cv.drawBitmap(bb, ratio - 1, ratio - 1, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return resBitmap;
    }

    @Override
    public void updateError() {
        // Shows the error state with a reload action that repeats the initial request and mask.
        mEmptyResultView.setVisibility(View.VISIBLE);

        showProgressMask(false);

        mEmptyResultView.emptyLayoutWithError(0, new EmptyResultView.ReloadListener() {
            @Override
            public void reload() {
                mPresenter.getPackages();
                showProgressMask(true);
            }
        });
        mEmptyResultView.setEmptyTitleText(getString(R.string.map_page_package_error_title));
        mEmptyResultView.setEmptyTitleAnnotationTextView(getString(R.string.map_page_package_error_text));
        mEmptyResultView.setEmptyAnnotationText("");
    }


    /**
     * Labels each colour checkbox with its group size, for example "(3)" after the label for three
     * green packages, and disables a box whose group is empty so it cannot be picked.
     */
    private void updateNavBar() {
        StringBuilder sb0 = new StringBuilder();
        sb0.append(getResources().getText(R.string.map_page_button_1)).append("(").append(mInfosGreen.size()).append(")");

        mButtonGreen.setText(sb0.toString());
        if (mInfosGreen.size() > 0) {
            mButtonGreen.setEnabled(true);
        } else {
            mButtonGreen.setEnabled(false);
        }

        StringBuilder sb1 = new StringBuilder();
        sb1.append(getResources().getText(R.string.map_page_button_2)).append("(").append(mInfosBlue.size()).append(")");
        mButtonBlue.setText(sb1.toString());
        if (mInfosBlue.size() > 0) {
            mButtonBlue.setEnabled(true);
        } else {
            mButtonBlue.setEnabled(false);
        }

        StringBuilder sb2 = new StringBuilder();
        sb2.append(getResources().getText(R.string.map_page_button_3)).append("(").append(mInfosOrange.size()).append(")");
        mButtonOrange.setText(sb2.toString());
        if (mInfosOrange.size() > 0) {
            mButtonOrange.setEnabled(true);
        } else {
            mButtonOrange.setEnabled(false);
        }
    }

    /**
     * Drawing a list through this method always clears focus first.
     */
    final void showMarkers(ArrayList<UnsignedPackageMapInfo> infos) {
        mFocusedIndex = -1;
        showMarkersWithGoods(infos, mFocusedIndex);
    }

    @Deprecated
    private void showMarkers(ArrayList<UnsignedPackageMapInfo> infos, int focusedIndex) {
        aMap.clear();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                UnsignedPackageMapInfo info = infos.get(i);
                if (focusedIndex != i) {
                    BitmapDescriptor bitmapDes;
                    switch (info.mapState) {
                        case MAP_STATE_GREEN:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_green);
                            break;
                        case MAP_STATE_BLUE:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue);
                            break;
                        case MAP_STATE_ORANGE:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_orange);
                            break;
                        default:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue);
                    }
                    LatLng pos = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(pos).icon(bitmapDes));
                    markMap.put(marker, i);
                }
                if (focusedIndex == i) {
                    LatLng pos = new LatLng(info.unSignEndNode.latitude, info.unSignEndNode.longitude);
                    aMap.addMarker(new MarkerOptions().position(pos).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_destnation)));

                    pos = new LatLng(info.unSignFromNode.latitude, info.unSignFromNode.longitude);
                    aMap.addMarker(new MarkerOptions().position(pos).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_destnation)));

                }
            }

            if (focusedIndex != -1 && infos.size() > focusedIndex) {
                UnsignedPackageMapInfo info = infos.get(focusedIndex);
                BitmapDescriptor bitmapDes;
                switch (info.mapState) {
                    case MAP_STATE_GREEN:
                        bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_green_big);
                        break;
                    case MAP_STATE_BLUE:
                        bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue_big);
                        break;
                    case MAP_STATE_ORANGE:
                        bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_orange_big);
                        break;
                    default:
                        bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue_big);
                }
                LatLng pos = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
                Marker marker = aMap.addMarker(new MarkerOptions().position(pos).icon(bitmapDes));
                markMap.put(marker, focusedIndex);
            }
            animateToCamera(infos);
        }
    }

    /**
     * Clears the map and markMap, then places one marker per package at its start node, preferring
     * its cached composite icon over the large state icon. A focused package instead gets a
     * destination icon at its end node and a state start icon at its from node; its own marker is
     * added after the loop. Only package markers go into markMap. Ends by framing the whole list,
     * which sets mBounds.
     */
    private void showMarkersWithGoods(ArrayList<UnsignedPackageMapInfo> infos, int focusedIndex) {
        aMap.clear();
        markMap.clear();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                UnsignedPackageMapInfo info = infos.get(i);
                BitmapDescriptor bitmapDes;
                if (info.goodsUrl != null && goodsDrops.get(info.goodsUrl) != null) {
                    bitmapDes = BitmapDescriptorFactory.fromBitmap(goodsDrops.get(info.goodsUrl));
                } else {
                    switch (info.mapState) {
                        case MAP_STATE_GREEN:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_green_big);
                            break;
                        case MAP_STATE_BLUE:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue_big);
                            break;
                        case MAP_STATE_ORANGE:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_orange_big);
                            break;
                        default:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue_big);
                    }
                }
                if (focusedIndex == i) {
                    LatLng pos = new LatLng(info.unSignEndNode.latitude, info.unSignEndNode.longitude);
                    aMap.addMarker(new MarkerOptions().position(pos).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_destnation)));

                    pos = new LatLng(info.unSignFromNode.latitude, info.unSignFromNode.longitude);
                    MarkerOptions options = new MarkerOptions().position(pos);
                    switch (info.mapState) {
                        case MAP_STATE_GREEN:
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_start_green));
                            break;
                        case MAP_STATE_BLUE:
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_start_blue));
                            break;
                        case MAP_STATE_ORANGE:
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_start_orange));
                            break;
                        default:
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_start_blue));
                    }
                    aMap.addMarker(options);
                } else {
                    LatLng pos = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(pos).icon(bitmapDes));
                    markMap.put(marker, i);
                }
            }

            // The bounds check keeps a stale focus index from a longer list from reading past the
            // end of this one.
            if (focusedIndex != -1 && infos.size() > focusedIndex) {
                UnsignedPackageMapInfo info = infos.get(focusedIndex);
                BitmapDescriptor bitmapDes;
                if (info.goodsUrl != null && goodsDrops.get(info.goodsUrl) != null) {
                    bitmapDes = BitmapDescriptorFactory.fromBitmap(goodsDrops.get(info.goodsUrl));
                } else {
                    switch (info.mapState) {
                        case MAP_STATE_GREEN:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_green_big);
                            break;
                        case MAP_STATE_BLUE:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue_big);
                            break;
                        case MAP_STATE_ORANGE:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_orange_big);
                            break;
                        default:
                            bitmapDes = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_package_blue_big);
                    }
                }
                LatLng pos = new LatLng(info.unSignStartNode.latitude, info.unSignStartNode.longitude);
                Marker marker = aMap.addMarker(new MarkerOptions().position(pos).icon(bitmapDes));
                markMap.put(marker, focusedIndex);
            }
            animateToCamera(infos);
        }
    }

    /**
     * Cuts the bitmap to a rounded shape: an opaque rounded rectangle is drawn as a mask, then
     * SRC_IN keeps bitmap pixels only where the mask is. The radius is half the width, so a 200 by
     * 200 thumbnail gets radius 100 and becomes a circle.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Integer division happens before the float conversion, so an odd width loses its half
        // pixel.
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
