/*
 * Shows a courier's position and the delivery destination on an AMap map, with a driving route
 * between them and a distance label. onCreate creates the MapView and registers on EventBus, but
 * the Intent's coordinates, avatar URL and distance are only read once onMapLoaded fires.
 * refreshMapView clears the map, starts an asynchronous drive query, re-adds both markers and fits
 * the camera. onDriveRouteSearched draws a route only when the result belongs to the query last
 * stored in mDriveQuery. A downloaded avatar and TrailInfoEvent updates for the same order id both
 * replace state and then call refreshMapView.
 */
package com.milavan.wireless.mvp.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.CourierDistanceTrailInfo;
import unnamed.CourierTrailInfo;
import unnamed.TrailInfoEvent;
import unnamed.ImageLoader;
import unnamed.DriveRouteOverlay;

public class CourierMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * Intent extra keys read in initMapView; coordinates missing from the Intent default to 0, and
     * DISTANCE is read as a long.
     */
    public static final String ORDER_ID = "order_id";
    public static final String COURIER_LATITUDE = "courier_latitude";
    public static final String COURIER_LONGITUDE = "courier_longitude";
    public static final String COURIER_AVATAR = "courier_avatar";
    public static final String DESTINATION_LATITUDE = "destination_latitude";
    public static final String DESTINATION_LONGITUDE = "destination_longitude";
    public static final String DISTANCE = "distance";

    /** 地图中心移动的补偿 */
    private static final int MAP_CENTER_PADDING = 120;
    /** 线段绘制偏差系数 */
    private static final float MAP_LINE_ARC_PARAM = 0.08f;

    /** 标题栏 */
    private TitleBarView mTitleBarView;
    /** 地图 */
    private MapView mMap;
    /** 快递员距离文本 */
    private TextView mDistanceTextView;

    /** 与快递员关联的订单Id */
    private String mOrderId;
    /** 快递员Bitmap */
    private Bitmap mCourierBitmap;
    /** 快递员当前位置 */
    private LatLng mLocationCourier;
    /** 当前位置 */
    private LatLng mLocationCurrent;
    /** 地图 */
    private AMap aMap;
    /** 地图设置 */
    private UiSettings mUiSettings;
    /**
     * Bounds last built by the animateToCamera overloads; each call rebuilds and overwrites it.
     */
    private LatLngBounds mBounds;
    /**
     * Latest drive result that passed every check in onDriveRouteSearched and had at least one
     * path.
     */
    private DriveRouteResult mDriveRouteResult;
    /** 最近一次发起的驾车路径查询 */
    private RouteSearch.DriveRouteQuery mDriveQuery;
    /**
     * 路径搜索
     */
    private RouteSearch mRouteSearch;

    /**
     * Route type codes for searchRouteResult; only DRIVE and WALK start a query, and any other
     * value returns without searching.
     */
    private final int ROUTE_TYPE_BUS = 1;
    private final int ROUTE_TYPE_DRIVE = 2;
    private final int ROUTE_TYPE_WALK = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.courier_map_activity);

        initView();

        // Registers for TrailInfoEvent delivery to onEventMainThread; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        // MapView needs its own onCreate with the saved state before initMap calls getMap, and
        // mMap only exists after initView, so these three steps must keep this order.
        mMap.onCreate(savedInstanceState);
        initMap();
    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(AppResources.id.title_bar);
        mMap = (MapView) findViewById(AppResources.id.map);
        mDistanceTextView = (TextView) findViewById(AppResources.id.distance);

        mTitleBarView.setTitle(AppResources.string.map_page_courier_title);
        // 设置快递员默认的头像
        mCourierBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.courier_map_default_avatar);
    }

    /**
     * 开启地图
     */
    private void initMap() {
        // The null check makes map setup run once; aMap stays set after the first call.
        if (aMap == null) {
            aMap = mMap.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    private void setUpMap() {
        // The map-loaded callback is what starts initMapView, so no marker, route or camera work
        // happens before the map is ready.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);

        // 初始化路线搜索
        mRouteSearch = new RouteSearch(this);
        // Route results come back to the on...RouteSearched methods of this activity; only the
        // drive callback draws anything.
        mRouteSearch.setRouteSearchListener(this);

        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
    }

    @Override
    public void onMapLoaded() {
        // 地图初始化完成后地图布局
        initMapView();
    }

    private void initMapView() {
        mOrderId = getIntent().getStringExtra(ORDER_ID);

        // A missing extra yields 0, so that point is placed at latitude 0, longitude 0.
        double courierLatitude = getIntent().getDoubleExtra(COURIER_LATITUDE, 0f);
        double courierLongitude = getIntent().getDoubleExtra(COURIER_LONGITUDE, 0f);
        mLocationCourier = new LatLng(courierLatitude, courierLongitude);
        double destinationLatitude = getIntent().getDoubleExtra(DESTINATION_LATITUDE, 0f);
        double destinationLongitude = getIntent().getDoubleExtra(DESTINATION_LONGITUDE, 0f);
        mLocationCurrent = new LatLng(destinationLatitude, destinationLongitude);

        // 绘制线路
        searchRouteResult(2, 0);

        //显示地图上的Marker
        aMap.addMarker(new MarkerOptions().position(mLocationCourier).icon(BitmapDescriptorFactory.fromResource(AppResources.drawable.courier_map_default_avatar)));
        // The first draw uses the default resource image for the courier marker; refreshMapView
        // later uses mCourierBitmap instead.
        aMap.addMarker(new MarkerOptions().position(mLocationCurrent).icon(BitmapDescriptorFactory.fromResource(AppResources.drawable.courier_map_location2)));

        // 设置地图显示范围
        animateToCamera(mLocationCourier, mLocationCurrent);

        // 加载快递员头像
        final String strAvatar = getIntent().getStringExtra(COURIER_AVATAR);

        // The downloaded avatar is handled through runOnUiThread and skipped once the activity is
        // destroyed, because createCourierBitmap and refreshMapView touch resources, aMap and the
        // map views.
        if (!TextUtils.isEmpty(strAvatar)) {
            ImageLoader.getInstance().loadImage(strAvatar, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            mCourierBitmap = createCourierBitmap(bitmap);
                            refreshMapView();
                        }
                    });
                }

                // On failure nothing changes, so the courier keeps the default resource marker.
                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }

        // The long is formatted into the distance string as is, e.g. 350 is shown as 350 in the
        // map_page_courier_distance text.
        long distance = getIntent().getLongExtra(DISTANCE, 0);
        String distanceText = String.format(getResources().getString(AppResources.string.map_page_courier_distance), distance);
        mDistanceTextView.setText(distanceText);
    }

    /**
     * clear() removes the markers and any drawn route, so both markers are added again; the new
     * route only appears once the asynchronous drive result arrives.
     */
    private void refreshMapView() {
        aMap.clear();

        // 绘制线路
        searchRouteResult(ROUTE_TYPE_DRIVE, 0);

        aMap.addMarker(new MarkerOptions().position(mLocationCourier).icon(BitmapDescriptorFactory.fromBitmap(mCourierBitmap)));
        aMap.addMarker(new MarkerOptions().position(mLocationCurrent).icon(BitmapDescriptorFactory.fromResource(AppResources.drawable.courier_map_location2)));

        // 设置地图显示范围
        animateToCamera(mLocationCourier, mLocationCurrent);
    }

    /**
     * 移动摄像机使得视角中可以包括所有给定的坐标点
     *
     * @param latLngArrayList 坐标点列表
     */
    private void animateToCamera(ArrayList<LatLng> latLngArrayList) {
        // A null or empty list leaves the camera where it is.
        if (latLngArrayList != null && latLngArrayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < latLngArrayList.size(); i++) {
                LatLng point = latLngArrayList.get(i);
                LatLng latLng = new LatLng(point.latitude, point.longitude);
                builder.include(latLng);
            }
            mBounds = builder.build();
            // When every point is the same, the bounds have no extent, so the single-point
            // overload zooms to level 15 instead of fitting bounds.
            if (mBounds.northeast.equals(mBounds.southwest)) {
                animateToCamera(mBounds.northeast);
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_CENTER_PADDING));
            }
        }
    }

    /**
     * 移动摄像机使得视角中可以包括两个坐标点
     *
     * @param first  第一点
     * @param second 第二点
     */
    private void animateToCamera(LatLng first, LatLng second) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(first);
        builder.include(second);

        mBounds = builder.build();
        // Fits both points with a margin of MAP_CENTER_PADDING (120) pixels around the bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_CENTER_PADDING));
    }

    /**
     * 移动摄像机到给定的坐标点，缩放等级设为15
     *
     * @param point 坐标点
     */
    private void animateToCamera(LatLng point) {
        // CameraPosition takes target, zoom, tilt and bearing; tilt 0 and bearing 0 give a
        // straight-down, north-up view.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 15, 0, 0));
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity lifecycle calls; onResume, onPause,
        // onSaveInstanceState and onDestroy each forward to mMap.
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
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // This page has no presenter and returns null.
        return null;
    }

    /**
     * 根据给定的起点和终点坐标绘制路线
     * 使用PolylineOptions构建线条<br>
     * PolyLineOptions.geodesic(true);设定是否绘制为大地线<br>
     *
     * @param first  第一点
     * @param second 第二点
     */
    @Deprecated
    private void drawLine(LatLng first, LatLng second) {
        aMap.addPolyline(new PolylineOptions().add(first, second).geodesic(true).color(getResources().getColor(AppResources.color.blue3)));
        animateToCamera(first, second);
    }

    /**
     * 根据给定的起点和终点坐标绘制弧线
     *
     * @param first  第一点
     * @param second 第二点
     */
    private void drawArc(LatLng first, LatLng second) {
        // The control point is shifted from the midpoint by the same amount in latitude and
        // longitude to bend the arc. Example: (30.0, 120.0) to (30.2, 120.4) gives (0.2 + 0.4) ×
        // 0.08 = 0.048, so the midpoint (30.1, 120.2) becomes (30.148, 120.248).
        double distance = (Math.abs(first.latitude - second.latitude)
                + (Math.abs(first.longitude - second.longitude))) * MAP_LINE_ARC_PARAM;
        double lat = (first.latitude + second.latitude) / 2 + distance;
        double lng = (first.longitude + second.longitude) / 2 + distance;
        LatLng middle = new LatLng(lat, lng);
        aMap.addArc(new ArcOptions().point(first, middle, second).strokeColor(getResources().getColor(AppResources.color.blue3)));
        animateToCamera(first, second);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // The courier is the start and the destination the end; both are read at call time, so a
        // position taken from a trail event routes from the new place.
        LatLonPoint mStartPoint = new LatLonPoint(mLocationCourier.latitude, mLocationCourier.longitude);
        LatLonPoint mEndPoint = new LatLonPoint(mLocationCurrent.latitude, mLocationCurrent.longitude);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

        if (routeType == ROUTE_TYPE_DRIVE) {  // 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");  // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // Kept so onDriveRouteSearched can drop a result belonging to an earlier query that
            // finishes after a newer refresh.
            mDriveQuery = query;
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == ROUTE_TYPE_WALK) {  // 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only error code 1000 is handled; any other code leaves the map without a route.
        if (errorCode == 1000) {
            // The result must carry paths and be equal to the latest stored query, otherwise it is
            // ignored.
            if (result != null && result.getPaths() != null && mDriveQuery != null && mDriveQuery.equals(result.getDriveQuery())) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first path is drawn, even when several are returned.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos());
                    // The overlay adds the path to aMap between the result's start and target
                    // positions; the next aMap.clear() in refreshMapView removes it again.
                    drivingRouteOverlay.addToMap();
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                } else if (result != null && result.getPaths() == null) {

                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(com.amap.api.services.route.RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 缩放图片
     *
     * @param bitmap Bitmap对象
     * @param scaleX X轴的缩放因子
     * @param scaleY Y轴的缩放系数
     * @return 缩放后的Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();//建立矩阵
        matrix.postScale(scaleX, scaleY);//设置图片的倍率
        //进行图片的拉伸或缩高操作
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBitmap;//返回缩放完成后的图
    }

    private Bitmap createCourierBitmap(Bitmap bitmap) {
        // The default avatar resource is decoded again on every call and sets the size of the
        // resulting canvas.
        Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.courier_map_default_avatar);

        int markerWidth = markerBitmap.getWidth();
        int markerHeight = markerBitmap.getHeight();

        int courierWidth = DensityUtil.dip2px(this, 45);
        int courierHeight = DensityUtil.dip2px(this, 45);
        // Width and height are scaled independently to 45dp each, so the aspect ratio is not kept;
        // if dip2px(45) returns 90, a 180×120 photo gets factors 0.5 and 0.75.
        Bitmap newBitmap = scaleBitmap(bitmap, (courierWidth * 1.0f) / bitmap.getWidth(), (courierHeight * 1.0f) / bitmap.getHeight());

        // 创建Bitmap
        Bitmap courierBitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(courierBitmap);

        // Offset of the photo inside the frame: half of 5dp, e.g. 5.0 if dip2px(5) returns 10.
        float base = DensityUtil.dip2px(this, 5) * 1.0f / 2;

        Bitmap one = markerBitmap;
        Bitmap two = newBitmap;

        final int defaultSaveFlag = Canvas.ALL_SAVE_FLAG;

        // 绘制底色图
        canvas.drawBitmap(one, 0, 0, null);
        // 绘制在中心位置
        canvas.drawBitmap(two, base, base, null);

        canvas.save(defaultSaveFlag);
        canvas.restore();

        return courierBitmap;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes marker clicks, so the map's default click behaviour for markers
        // does not run.
        return true;
    }

    /***
     * 快递员轨迹信息
     * @param trailInfoEvent 轨迹事件
     */
    public void onEventMainThread(TrailInfoEvent trailInfoEvent) {
        // EventBus delivers to this method name on the main thread, so views and the map can be
        // updated directly.
        List<CourierTrailInfo> mCourierTrailList = trailInfoEvent.trailInfos;
        if (mCourierTrailList != null && mCourierTrailList.size() != 0) {
            for (CourierTrailInfo courierTrailInfo : mCourierTrailList) {
                // Entries for other orders are skipped.
                if (!isMatchOrder(courierTrailInfo)) {
                    continue;
                }

                // Only the distance subtype updates the label; Math.round turns a distance such as
                // 123.6 into 124.
                if (courierTrailInfo instanceof CourierDistanceTrailInfo) {
                    CourierDistanceTrailInfo trailInfo = (CourierDistanceTrailInfo) courierTrailInfo;
                    double distance = trailInfo.distance;
                    String distanceText = String.format(getResources().getString(AppResources.string.map_page_courier_distance), Math.round(distance));
                    mDistanceTextView.setText(distanceText);
                }

                // 更新快递员位置
                mLocationCourier = new LatLng(courierTrailInfo.lat, courierTrailInfo.lon);
                refreshMapView();

                // Only the first matching entry of an event is used; later entries in the same
                // list are ignored.
                break;
            }
        }
    }

    /***
     * 判断是否处于同一个快递单
     *
     * @param courierTrailInfo 轨迹信息
     * @return 是否匹配当前订单
     */
    private boolean isMatchOrder(CourierTrailInfo courierTrailInfo) {
        // A null or empty order id never matches, even when mOrderId is also empty or null.
        if (TextUtils.isEmpty(courierTrailInfo.orderId)) return false;
        return courierTrailInfo.orderId.equals(mOrderId);
    }
}
