/*
 * Draws a parcel's logistics route on an embedded map. It places markers for the start, passed
 * sites, predicted sites, destination, station or courier, cross-border points, a store ad and
 * weather, and draws polylines for the travelled, last-leg and remaining parts of the route.
 * swapData is the entry point: it turns the package's trace data into coordinate entities, then
 * either polls a real-time direction query every ten seconds or builds point lists and requests
 * route directions for them. Responses come back through onSuccess and onError, told apart by
 * request type 16 or 17. The route response is sliced into travelled, last-leg and remaining path
 * lists, the camera is fitted to mapCenterCoordinateList, and staged markers and lines are added
 * only when the map reports it is stable or that the rect is unchanged. Bubble and store-ad
 * rendering later look up placed markers by id and re-add them; every method first hands off to
 * the static IpChange hook when one is set.
 */
package com.taobao.cainiao.logistic.ui.view.amap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.GaodeRouteBusiness;
import com.taobao.cainiao.logistic.business.LsaCommitBusiness;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse;
import com.taobao.cainiao.logistic.response.model.AdsCodingEntity;
import com.taobao.cainiao.logistic.response.model.AnntationInfo;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.NewExtPackageAttr;
import com.taobao.cainiao.logistic.response.model.RealTimeGaoDeDirectionInfoResultData;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.amap.entity.AmapMarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapLoadedListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapMarkerClickListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapSingleTapListener;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.GL3DModelData;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline;
import com.taobao.cainiao.logistic.ui.view.amap.model.AMapRect;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerLottieView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerNormalView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerOpenGlParticalView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerParticalView;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapGeoUtils;
import com.taobao.milavan.logistic.ui.view.customer.CommonTipsDialog;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailGaodeEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;
import com.taobao.milavan.logistic.ui.view.entity.BubbleActionEntity;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.milavan.logistic.ui.view.manager.LogisticDetailReminderManager;
import com.taobao.milavan.logistic.ui.view.manager.PackageActionBuilder;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.business.LogisticDetailCommonUIBusiness;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;
import com.taobao.cainiao.util.UriUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.SpmTracker;
import unnamed.LogUtil2;
import unnamed.BubbleManager;
import unnamed.AmapMarkerFactory;
import unnamed.ServiceManager;
import unnamed.LogisticDetailContainer;
import unnamed.OrangeProxy;
import unnamed.RouterProxy;

/**
 * Description:地图的视图层管理类
 */
public class LogisticDetailMapViewModule extends FrameLayout implements IMapViewModule, IRemoteListener {
    /**
     * When this static hook is non-null, each method here passes its receiver and arguments to
     * ipc$dispatch and returns at once, or returns the hook's value, so none of its own body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Width given to MapPolyline.setLineWidth for every polyline this module builds, whether
     * normal, arc, model or real-time.
     */
    private static final int DEFAULT_LINE_WIDTH = 3;
    /**
     * Top padding in dp for the camera rect; setCurrentMapRect converts it to pixels and then adds
     * the status bar height and the exception offset as they apply.
     */
    public final static int MAP_DEFAULT_TOP = 140;
    /**
     * Bottom padding constant; setCurrentMapRect computes its own bottom from the screen height
     * instead of using this value.
     */
    public final static int MAP_DEFAULT_BOTTOM = 10;
    /**
     * Left padding in dp, converted by DensityUtil.dip2px before it is passed to setMapRect.
     */
    public final static int MAP_DEFAULT_LEFT = 80;
    /**
     * Right padding in dp, converted the same way as the left padding.
     */
    public final static int MAP_DEFAULT_RIGHT = 80;
    /**
     * Period in milliseconds between real-time direction queries; the Timer starts with a delay of
     * 0, so the first query runs immediately and the next ones follow every 10000 ms.
     */
    public final static int REAL_TIME_TIMER_SCHEDUAL = 10 * 1000;
    /**
     * 地图新增title和subtitle显示类型；正常
     */
    public static final String MARKER_STYLE_NORMAL = "1";
    /**
     * 地图新增title和subtitle显示类型；浅色
     */
    public static final String MARKER_STYLE_LIGHT = "2";
    /**
     * 地图只展示起点终点范围
     */
    public static final int MAP_CENTER_TYPE_TRANSPORT_LESS_HALF = 0;
    /**
     * 地图既展示起点终点范围，也展示物流轨迹范围
     */
    public static final int MAP_CENTER_TYPE_TRANSPORT_MORE_HALF = 1;
    /**
     * 地图物流异常样式顶部偏移量
     */
    public static final int MAP_EXCEPTION_TOP_OFFSET = 30;
    /**
     * 地图倾斜角度
     */
    private static final float MAP_TILT = 20f;
    /**
     * Simple class name, used as a prefix in the map log lines so camera-rect traces can be told
     * apart.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * 卡车模型
     */
    private static final String MODEL_TRUCK_NAME = "logistic_detail_3d_truck.obj";
    /**
     * 驿站模型
     */
    private static final String MODEL_STATION_NAME = "logistic_detail_3d_station.obj";
    /**
     * 自提柜模型
     */
    private static final String MODEL_CABINET_NAME = "logistic_detail_3d_cabinet.obj";

    /**
     * 摩托车模型
     */
    private static final String MODEL_MOTO_NAME = "logistic_detail_3d_moto.obj";
    /**
     * Colours are resolved from resources when the instance is built; these two form the gradient
     * of the travelled line once the parcel is signed.
     */
    private final Integer GEIDENT_LINE_START_COLOR = getResources().getColor(R.color.logistic_detail_map_grident_start_line_color);
    private final Integer GEIDENT_LINE_END_COLOR = getResources().getColor(R.color.logistic_detail_map_grident_end_line_color);
    /**
     * Plain colour of travelled and arc lines, and the end colour of the last-leg gradient.
     */
    private final Integer ACCROSS_LINE_COLOR = getResources().getColor(R.color.logistic_detail_map_accross_line_color);
    /**
     * Colour of remaining lines and the start colour of the last-leg gradient, so the moving
     * segment blends from the remaining colour into the travelled colour.
     */
    private final Integer UNACCROSS_LINE_COLOR = getResources().getColor(R.color.logistic_detail_map_unaccross_line_color);
    /**
     * Marker z-indexes: a higher value draws above a lower one, so the store ad (90) covers the
     * courier (70), which covers the station (60) and the passed sites (40).
     */
    private static final int ZINDEX_START = 0;
    private static final int ZINDEX_END = 10;
    private static final int ZINDEX_CROSS_BORDER = 20;
    private static final int ZINDEX_NO_PASS_SITE = 30;
    private static final int ZINDEX_ALREADY_SITE = 40;
    private static final int ZINDEX_DELIVERY_SITE = 60;
    private static final int ZINDEX_DELIVERYING = 70;
    private static final int ZINDEX_WAIT_SEND_NUM = 80;
    private static final int ZINDEX_STORE = 90;
    /**
     * Close-marker layer, kept above every other z-index defined here.
     */
    public static final int ZINDEX_CLOSE = 100;
    /**
     * Layer for the current-position marker; it is also used for the truck at the start and for
     * the last-leg end marker.
     */
    public static final int ZINDEX_CURRENT = 50;
    /**
     * Ad bubbles are raised to this layer by renderBubbleMarker when the bubble type is 1.
     */
    public static final int ZINDEX_MARKET = 90;
    /**
     * Metres per kilometre; retainDistance below this value is shown in metres, and above it is
     * divided by this value to show kilometres.
     */
    private final static double UNIT_ONE_KM = 1000;
    /**
     * Largest distance in metres allowed between the station and the destination;
     * isSiteLocationInvalid treats anything beyond it as an invalid station.
     */
    private final static double STAION_LOCATION_EXCEPTION_MAX_DISTANCE = 1500;
    /**
     * 超过该距离不显示剩余距离文案
     */
    private double UNIT_ONE_MAX = 3500;
    /**
     * Map view inflated from the layout; every marker, polyline, model and camera change goes
     * through it.
     */
    private GuoGuoAmapView guoGuoAmapView;
    /**
     * Origin of the route, replaced by the real-time response's start point when real-time
     * tracking is active.
     */
    public LogisticDetailLatLngEntity startLocation;
    /**
     * Intermediate sites already passed, in order; they get passed-site markers and form the
     * middle of the travelled point list.
     */
    public List<LogisticDetailLatLngEntity> passLocations;
    /**
     * Courier position, read only when the package is not on real-time tracking; a zero latitude
     * or longitude counts as missing.
     */
    public LogisticDetailLatLngEntity deliveryLocation;
    /**
     * Pickup station or locker position; only used when it lies within 1500 m of the destination.
     */
    public LogisticDetailLatLngEntity stationLocation;
    /**
     * Destination; it gets the receive marker and ends the remaining route.
     */
    public LogisticDetailLatLngEntity endLocation;
    /**
     * Copied from the trace service; together with a non-signed status it sends swapData down the
     * real-time polling path.
     */
    private boolean haveRealTimeTrace;
    /**
     * Selects the truck model instead of the motorcycle for the real-time current marker.
     */
    private boolean isDJDScene;
    /**
     * Predicted upcoming sites; they precede the destination in the remaining list and get
     * unpassed-site markers.
     */
    public List<LogisticDetailLatLngEntity> predictionLocations;
    /**
     * Sum of all route segment distances; setMapCenterCoordinate compares half of it with
     * retainDistance to pick what the camera shows.
     */
    private double allDistance;
    /**
     * Distance still to travel, summed over the remaining segments and reduced by
     * fixPathListByPredictPercent; it drives the distance text and the camera choice.
     */
    private double retainDistance;
    /**
     * 查询高德本地制作地图坐标点集合
     */
    public List<LogisticDetailLatLngEntity> acrossList;// 后期和lastAcrossList合并；作为小数点衔接使用，例如2.3 会有2个点
    /**
     * Road-following points for the travelled part, sliced from the route response or taken from
     * the real-time response; showMarkerAndLineWhenStable can append to it.
     */
    public List<LatLng> acrossPathList;

    public List<LogisticDetailLatLngEntity> lastAcrossList;// 后期和acrossList合并；作为小数点衔接使用，例如2.3 会有3个点
    /**
     * Road-following points of the last travelled segment, drawn as an animated truck model line;
     * its final point is where the current-position marker sits.
     */
    public List<LatLng> lastAcrossPathList;

    /**
     * Remaining route points, prediction sites then the destination; they are submitted after the
     * travelled points in the route query.
     */
    public List<LogisticDetailLatLngEntity> unAcrossList;
    /**
     * Road-following points of the remaining route; the delivering markers, the waiting-count
     * position and the camera all read its first and last points.
     */
    public List<LatLng> unAcrossPathList;
    /**
     * 跨国跨境弧线的多条轨迹点集合
     */
    public List<List<LatLng>> arcAcrossPathList;
    /**
     * Each entry is paired with startLocation to form one dotted arc path in arcAcrossPathList.
     */
    public List<LogisticDetailLatLngEntity> crossBorderLocations;// 跨国跨境起点集合
    /**
     * 最后一条将要跨越的线,由于需要根据地图绘制完成后的数据再获取到lastAcrossPathList;所以camera中心点算法需要根据unAcrossPathList来计算
     */
    public LatLng normalCurrentShowPosition;
    /**
     * Courier position from the latest real-time response; the real-time marker is created and
     * moved to it.
     */
    public LogisticDetailLatLngEntity realTimeCurrentLocation;
    /**
     * Last known point of the in-transit route, taken from the last-leg list or else from the
     * travelled list; the weather marker and the last-leg bubble text use it.
     */
    public LogisticDetailLatLngEntity normalCurrentLocation;

    /**
     * Points the camera rect must contain; setMapRect passes this list to the map view, and it is
     * cleared on each full redraw.
     */
    public List<LatLng> mapCenterCoordinateList = new ArrayList<>();
    /**
     * Markers staged for the next addMarkers call; cleared together with the map markers so the
     * two stay in step.
     */
    public List<AmapMarker> mapMarkers = new ArrayList<>();
    /**
     * Polylines staged for the next addOverlays call; cleared together with the map polylines.
     */
    public List<MapPolyline> mapPolylines = new ArrayList<>();
    private final String REAL_TIME_MARKER = "real_time_marker";
    /**
     * Id given to the real-time travelled line; finding it on the map means the real-time scene
     * was already drawn, so later polls only update points.
     */
    private final String REAL_TIME_ACROSS_LINE = "real_time_accross_line";
    /**
     * Id given to the real-time remaining line; renderRealTimeMapElements and onError both check
     * for it together with the travelled line.
     */
    private final String REAL_TIME_UNACROSS_LINE = "real_time_unaccross_line";
    /**
     * Id shared by the station, cabinet and courier markers; it is the first id renderBubbleMarker
     * looks up.
     */
    private final String END_STATION_MARKER = "end_station_marker";
    /**
     * Id of the truck marker drawn at the start when the package has not left its origin.
     */
    private final String START_MARKER = "start_marker";
    private final String LAST_ACROSS_POLY_MARKER = "last_across_poly_marker";
    private final String REAL_TIME_CURRENT_MARKER = "real_time_current_marker";
    /**
     * Count of packages ahead of this one for the courier; an empty value suppresses the
     * waiting-count marker.
     */
    private String waitPackage;
    /**
     * Status code compared against UsrLogisticStatus values to choose point lists, markers and
     * lines; it is empty when the package has no status.
     */
    private String statusCode;
    /**
     * Status sequence number compared against UsrLogisticStatus order values; it is 0 when the
     * package has no status.
     */
    private int statusReqCode;
    /**
     * Provider type: 2 selects the station model, 3 the cabinet model, and any other value a flat
     * icon with no model.
     */
    private int serviceType;
    /**
     * Title of the station marker, taken from the annotation title or else from the station text
     * resource filled with the provider's typeDesc.
     */
    private String serviceTypeDesc;
    private final static int ZOOM_LEVEL_AREA = 12;
    /**
     * Maximum zoom applied after every swapData, so fitting a short route does not zoom past
     * street level.
     */
    private final static int ZOOM_LEVEL_STREET = 19;
    /**
     * Polling timer, created per real-time session and set to null by cancelTimer so a new one can
     * be started.
     */
    private Timer RealTimeTraceTimer;
    private TimerTask RealTimerTraceTask;
    /**
     * Context kept for resources, dialogs, navigation and density conversion.
     */
    private Context mContext;
    /**
     * 默认动画时长
     */
    private int LAST_ACROSS_ANIM_TIME = 1500;
    /**
     * Makes the consumer work order commit happen at most once for the life of this view, however
     * many hurry taps occur.
     */
    private boolean haveRequestConsumerWorkOrder;
    /**
     * Current package; swapData sets it and almost every builder reads it.
     */
    private LogisticsPackageDO mBagObject;
    /**
     * Created lazily and shared by the route query and the real-time query; both report back to
     * this object as the listener.
     */
    private GaodeRouteBusiness mGaodeBusiness;
    /**
     * Created on the first work order commit and reused afterwards.
     */
    private LsaCommitBusiness mLogisticDetailLsaBusiness;
    /**
     * Set once the store ad marker is staged, so it is not added twice; clearTheAnnotations resets
     * it.
     */
    private boolean mShowStoreAds = false;
    /**
     * Marker ids renderBubbleMarker tries, in this order, when filling bubbles into markers
     * already on the map.
     */
    private final String[] PIT_IN_MAP = {END_STATION_MARKER, START_MARKER, LAST_ACROSS_POLY_MARKER, REAL_TIME_CURRENT_MARKER};
    /**
     * Atmosphere ad found by type name in renderBubble; its utLdArgs are reported when an
     * atmosphere bubble is clicked.
     */
    private LdAdsCommonEntity mBubbleAtmosphereEntity;
    /**
     * Bubble ad found by type name in renderBubble; its utLdArgs are reported on an ads-jump
     * click.
     */
    private LdAdsCommonEntity mAdsDto;
    private AmapLoadedListener mAmapLoadedListener;
    /**
     * Exception bubble from the LSA exception service; the hurry and custom-bubble click cases
     * read it.
     */
    private ReminderDTO mBubble;
    /**
     * 地图标注右上角的文案提示
     */
    private String markerTitle = "";
    /**
     * Custom subtitle from the annotation info; when non-empty it replaces the computed distance
     * text.
     */
    private String markerSubTitle = "";
    /**
     * Camera fit mode passed to setMapRect; it stays -1 until the in-transit branch of
     * setMapCenterCoordinate picks 0 or 1.
     */
    private int mapCenterType = -1;


    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public LogisticDetailMapViewModule(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the full constructor with a default style attribute of 0.
     */
    public LogisticDetailMapViewModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Full constructor; the other two end here.
     */
    public LogisticDetailMapViewModule(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView must run before initListener, because the listeners are attached to the
        // guoGuoAmapView that initView looks up.
        initView();
        initListener();
    }

    /**
     * Inflates the map layout into this FrameLayout and finds the map and loading views.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Runs before inflation, ahead of any model marker creation that resolves model files
        // through AmapMarkerFactory.
        AmapMarkerFactory.extractModelIfMissing();
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_map_view_layout, this);
        guoGuoAmapView = (GuoGuoAmapView) findViewById(R.id.guoGuoAmapView);
        loadingMapImageView = (ImageView) findViewById(R.id.iv_map_loading);
        loadingMapLayout = (RelativeLayout) findViewById(R.id.layout_map_loading);
        // The UI business service is looked up by interface name from ServiceManager; the loading
        // image is replaced only when it supplies a non-null drawable.
        mCommonUIBusiness = (LogisticDetailCommonUIBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailCommonUIBusiness.class.getName());
        if (mCommonUIBusiness.getMapLoadingDrawable(mContext) != null) {
            loadingMapImageView.setImageDrawable(mCommonUIBusiness.getMapLoadingDrawable(mContext));
        }
        // Records a map display event as soon as the view is built.
        SpmTracker.sendPageFieldClick("Page_CNMailDetail","detail_map_display");
    }

    /**
     * Wires map callbacks to this module; the listeners reach this instance's fields, so they see
     * the one-shot listeners set later.
     */
    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // Once the map has loaded, the camera is fitted to whatever is in mapCenterCoordinateList
        // at that moment.
        guoGuoAmapView.setAmapLoadedListener(new AmapLoadedListener() {
            @Override
            public void onMapLoaded() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("56e18ce9", new Object[]{this});
                    return;
                }
                LogUtil2.i("logistic_detail_tag", "onMapLoaded setDefaultMapStatus");
                setDefaultMapStatus();
            }
        });

        // Marker clicks are handed to handleMarkerClickEvent with the click type, url and ad id;
        // the marker id is not passed on.
        guoGuoAmapView.setAmapMarkerClickListener(new AmapMarkerClickListener() {
            @Override
            public void onClick(AmapMarker amapMarkerEntity, AmapMarker.CLICK_TYPE clickType, String markerId, String url, String adsId) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("79ef7789", new Object[]{this, amapMarkerEntity, clickType, markerId, url, adsId});
                    return;
                }
                handleMarkerClickEvent(amapMarkerEntity, clickType, url, adsId);
            }

            // Protocol clicks only reach the hook; without it nothing happens.
            @Override
            public void onProtocolClick(Marker marker) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("45c9826a", new Object[]{this, marker});
                }
            }
        });

        // Of the gesture callbacks, only single tap and map stable do work; the others only reach
        // the hook.
        guoGuoAmapView.setAmapGestureListener(new AmapGestureListener() {
            @Override
            public void onDown(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("d2e67928", new Object[]{this, x, y});
                }
            }

            @Override
            public void onUp(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("94910821", new Object[]{this, x, y});
                }
            }

            @Override
            public void onScroll(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("5d4db53", new Object[]{this, x, y});
                }
            }

            @Override
            public void onLongPress(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a4fc28cf", new Object[]{this, x, y});
                }
            }

            @Override
            public void onFling(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8af197c4", new Object[]{this, x, y});
                }
            }

            @Override
            public void onSingleTap(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("eafeece3", new Object[]{this, x, y});
                    return;
                }
                // A single tap is forwarded to the listener set through setAmapSingleTapListener,
                // if any.
                if (mAmapSingleTapListener != null) {
                    mAmapSingleTapListener.onSingleTap(x, y);
                }
            }

            @Override
            public void onDoubleTap(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("51735f7a", new Object[]{this, x, y});
                }
            }

            // Fires both the route listener and the store-ad listener; each of them clears itself
            // when run, so staged content is released only once per request.
            @Override
            public void onMapStable() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8c6d5d1f", new Object[]{this});
                    return;
                }
                if (mMapLoadedStabledListener != null) {
                    mMapLoadedStabledListener.mapLoadedStabled();
                }
                if (mMapLoadedStabledStoreListener != null) {
                    mMapLoadedStabledStoreListener.mapLoadedStabled();
                }
            }
        });

        // Second release path: when the map reports the rect unchanged, the same one-shot
        // listeners run, so drawing still happens without a stable event.
        guoGuoAmapView.setAmapRectSameListener(new GuoGuoAmapView.AmapRectSameListener() {
            @Override
            public void mapRectSame() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("86360b6d", new Object[]{this});
                    return;
                }
                if (mMapRectSameListener != null) {
                    mMapRectSameListener.mapRectSame();
                }
                if (mMapRectSameStoreListener != null) {
                    mMapRectSameStoreListener.mapRectSame();
                }
            }
        });
    }

    /**
     * Performs the action of a marker click according to its type; jumps with an empty url return
     * without doing anything.
     */
    private void handleMarkerClickEvent(AmapMarker amapMarkerEntity, AmapMarker.CLICK_TYPE clickType, String url, String adsId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1bffa2b4", new Object[]{this, amapMarkerEntity, clickType, url, adsId});
            return;
        }

        switch (clickType) {
            // Ad bubble: navigate, track the click, then report it with the bubble ad's arguments
            // if that ad is known.
            case ADS_JUMP_PAGE:
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                RouterProxy.getInstance().navigation(mContext, url);
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_map_bubble");
                if (null != mAdsDto) {
                    AdsReporter.getInstance().reportAdClick(mContext, mAdsDto.utLdArgs);
                }
                break;
            // Store ad: report the click with the store ad's arguments first, then navigate and
            // track.
            case STORE_ADS_JUMP:
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (null != mStoreAds && null != mContext) {
                    AdsReporter.getInstance().reportAdClick(mContext, mStoreAds.utLdArgs);
                }
                RouterProxy.getInstance().navigation(mContext, url);
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_gpsshop");
                break;
            // Hurry bubble: only for strategy ids one, two or three; commits the work order at
            // most once, then shows the action dialog.
            case HURRY:

                if (isHurryStrategy(mBubble)) {
                    commitWorkOrder(mBubble);
                    configHurryDialog(mBagObject);
                }
                break;
            // Exception bubble: a jump url takes priority over a dialog; after a jump the
            // container is told to refresh on resume, and the dialog is shown only if the window
            // has a title.
            case CUSTOM_BUBBLE:
                if (hasJumpUrl(mBubble)) {
                    RouterProxy.getInstance().navigation(mContext, mBubble.jumpUrl);
                    LogisticDetailContainer.getInstance().needRefreshWhenResume();
                    BuryPointUtil.LsaBuryPoint(mBagObject, mBubble, "detail_errorbubble", BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                } else {
                    if (hasWindowVO(mBubble)) {
                        configDialog(mBubble);
                        BuryPointUtil.LsaBuryPoint(mBagObject, mBubble, "detail_errorbubble", BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                    }
                }
                break;
            // Atmosphere bubble: track, navigate and report the click with the atmosphere ad's
            // arguments.
            case ATMOSPHERE_JUMP_PAGE:
                SpmTracker.sendPageControlClick("Page_CNMailDetail","detail_map_carbubble");
                RouterProxy.getInstance().navigation(mContext, url);
                if (null != mBubbleAtmosphereEntity) {
                    AdsReporter.getInstance().reportAdClick(mContext, mBubbleAtmosphereEntity.utLdArgs);
                }
                break;
            // Close button: removes the clicked marker and then every marker listed in its
            // mParentMarker, so a bubble and its host disappear together.
            case CLOSE_MARKER:
                if (null == amapMarkerEntity) {
                    return;
                }
                guoGuoAmapView.removeMarker(amapMarkerEntity);
                if (null != amapMarkerEntity.mParentMarker && amapMarkerEntity.mParentMarker.size() > 0) {
                    for (int i = 0, size = amapMarkerEntity.mParentMarker.size(); i < size; i++) {
                        guoGuoAmapView.removeMarker(amapMarkerEntity.mParentMarker.get(i));
                    }
                }
                break;

            // Generic jump: navigate; the ad click is reported through AdEngine only when an ad id
            // came with the click.
            case NORMAL_JUMP:
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                RouterProxy.getInstance().navigation(mContext, url);
                if (!TextUtils.isEmpty(adsId))
                    AdEngine.getInstance().reportAdsClick(adsId);
                break;
            default:
                break;

        }
    }

    /**
     * True only when the bubble, its windowVO and a non-empty window title are all present, which
     * configDialog relies on.
     */
    private boolean hasWindowVO(ReminderDTO reminderDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("5e999a43", new Object[]{this, reminderDTO});
        }
        if (null == reminderDTO || null == reminderDTO.windowVO || TextUtils.isEmpty(reminderDTO.windowVO.title)) {
            return false;
        }
        return true;
    }

    /**
     * True only when the bubble exists and carries a non-empty jumpUrl.
     */
    private boolean hasJumpUrl(ReminderDTO reminderDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("4959bb47", new Object[]{this, reminderDTO});
        }
        if (null == reminderDTO || TextUtils.isEmpty(reminderDTO.jumpUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the hurry dialog from the text, button and click handler that PackageActionBuilder
     * produces for the package, shows it and records the click.
     */
    private void configHurryDialog(LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("61b0d797", new Object[]{this, packageDO});
            return;
        }
        CommonTipsDialog dialog = new CommonTipsDialog(mContext);
        BubbleActionEntity dialogContent = PackageActionBuilder.buildActionEntity(mContext, dialog, packageDO);
        dialog.setDesc(dialogContent.title);
        dialog.setButtonText(dialogContent.buttonText);
        dialog.setButtonClickListener(dialogContent.clickListener);
        dialog.show();
        BuryPointUtil.LsaBuryPoint(packageDO, mBubble, "detail_errorbubble", BuryPointUtil.BuryType.BURY_TYPE_CLICK);
    }


    /**
     * Commits the consumer work order once; the caller has already passed isHurryStrategy, so
     * reminderDTO is non-null here.
     */
    private void commitWorkOrder(ReminderDTO reminderDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1ccafba2", new Object[]{this, reminderDTO});
            return;
        }
        // Requires the bubble feature to mark noCousumerWorkOrder; the flag is set before the
        // request, so a second tap does not commit again.
        if (!haveRequestConsumerWorkOrder && null != reminderDTO.feature && reminderDTO.feature.noCousumerWorkOrder) {
            haveRequestConsumerWorkOrder = true;
            if (null == mLogisticDetailLsaBusiness) {
                mLogisticDetailLsaBusiness = new LsaCommitBusiness(mContext);
            }
            mLogisticDetailLsaBusiness.commitConsumerWorkOrder(mBagObject.mailNo, mBagObject.getTradeIdLong(), mBagObject.orderCode, null);
        }

    }

    /**
     * Accepts only the three hurry strategy ids from BubbleManager; a null bubble or an empty id
     * gives false.
     */
    private boolean isHurryStrategy(ReminderDTO reminderDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("ce231475", new Object[]{this, reminderDTO});
        }
        if (null == reminderDTO || TextUtils.isEmpty(reminderDTO.strategyId) || !(TextUtils.equals(reminderDTO.strategyId, BubbleManager.STRATEGY_ID_THREE) || TextUtils.equals(reminderDTO.strategyId, BubbleManager.STRATEGY_ID_ONE) || TextUtils.equals(reminderDTO.strategyId, BubbleManager.STRATEGY_ID_TWO))) {
            return false;
        }
        return true;
    }

    /**
     * Shows the bubble's window content; the description is optional and the button falls back to
     * a default resource when buttonDesc is empty.
     */
    private void configDialog(ReminderDTO reminderDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8fc0e986", new Object[]{this, reminderDTO});
            return;
        }
        final CommonTipsDialog dialog = new CommonTipsDialog(mContext);
        dialog.setTitle(reminderDTO.windowVO.title);
        if (!TextUtils.isEmpty(reminderDTO.windowVO.desc))
            dialog.setDesc(reminderDTO.windowVO.desc);
        if (!TextUtils.isEmpty(reminderDTO.windowVO.buttonDesc)) {
            dialog.setButtonText(reminderDTO.windowVO.buttonDesc);
        } else {
            dialog.setButtonText(mContext.getString(R.string.logistic_detail_dialog_know_text));
        }
        dialog.showRewardImage(reminderDTO.windowVO.imgUrl, reminderDTO.windowVO.jumpUrl);
        // The button only dismisses the dialog; any reward image jump is left to showRewardImage.
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Stops real-time polling when the view leaves the window, so queries do not keep running for
     * a detached map.
     */
    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        cancelTimer();
    }

    /**
     * Cancels and nulls both the timer and the task; a repeated call finds them null and does
     * nothing.
     */
    private void cancelTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("12a5fbf2", new Object[]{this});
            return;
        }
        if (null != RealTimeTraceTimer) {
            RealTimeTraceTimer.cancel();
            RealTimeTraceTimer = null;
        }
        if (null != RealTimerTraceTask) {
            RealTimerTraceTask.cancel();
            RealTimerTraceTask = null;
        }
    }

    /**
     * Set by preloadView; when true, handleGaodeResponseData hides the loading layer 500 ms after
     * drawing starts.
     */
    private boolean isPreLoad = false;
    private ImageView loadingMapImageView;
    private RelativeLayout loadingMapLayout;
    private LogisticDetailCommonUIBusiness mCommonUIBusiness;

    /**
     * Shows the loading layer and marks the view as preloading until the route response arrives.
     */
    @Override
    public void preloadView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("922d9dd5", new Object[]{this});
            return;
        }
        isPreLoad = true;
        loadingMapLayout.setVisibility(VISIBLE);
    }

    /**
     * Clears the preload flag and hides the loading layer with INVISIBLE, so it keeps its layout
     * space.
     */
    @Override
    public void preloadFinishResetView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5207b47f", new Object[]{this});
            return;
        }
        isPreLoad = false;
        loadingMapLayout.setVisibility(INVISIBLE);
    }

    /**
     * Entry point for new package data; it does nothing unless the package, its extPackageAttr and
     * its TRACE_SERVICE are all present.
     */
    @Override
    public void swapData(LogisticsPackageDO logisticObject, List<LogisticMtopGroupTemplateModel> cellEntityList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("22c9be9d", new Object[]{this, logisticObject, cellEntityList});
            return;
        }
        if (null != logisticObject && null != logisticObject.extPackageAttr && null != logisticObject.extPackageAttr.TRACE_SERVICE) {
            initLDOriginalData(logisticObject);
            BubbleManager.getInstance().setPackage(mBagObject);
            // Any earlier polling is stopped before the path is chosen, so two timers never run
            // for one view.
            cancelTimer();
            // Real-time polling is used only when the trace service enables it and the parcel is
            // not yet signed; otherwise the route is built from trace data.
            if (haveRealTimeTrace && !TextUtils.equals(UsrLogisticStatus.SIGN.getStatus(), statusCode)) {
                initViewByRealTimeData();
            } else {
                initViewByLDData();
            }
            // Caps the zoom after either path has started.
            setMapZoomLevel();
        }

    }

    /**
     * Copies the status, waiting count, real-time flag, exception bubble and warehouse flag out of
     * the package; extPackageAttr is already known to be non-null here.
     */
    private void initLDOriginalData(LogisticsPackageDO logisticObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bfc48c06", new Object[]{this, logisticObject});
            return;
        }
        this.mBagObject = logisticObject;
        NewExtPackageAttr model = mBagObject.extPackageAttr;
        statusCode = null == mBagObject.status ? "" : mBagObject.status.statusCode;
        statusReqCode = null == mBagObject.status ? 0 : mBagObject.status.statusSeq;
        waitPackage = null == model.SERVICE_PROVIDER_SERVICE || TextUtils.isEmpty(model.SERVICE_PROVIDER_SERVICE.waitPackage) ? "" : model.SERVICE_PROVIDER_SERVICE.waitPackage;
        haveRealTimeTrace = model.TRACE_SERVICE.REAL_TIME_TRACE;
        if (null != model.LSA_EXCEPTION_SERVICE) {
            mBubble = model.LSA_EXCEPTION_SERVICE.BUBBLE;
        }
        isCangPei = model.isCangPei;
    }


    /**
     * Starts polling real-time directions for the order; the task runs on the Timer's thread, not
     * the UI thread.
     */
    private void initViewByRealTimeData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("21ff7908", new Object[]{this});
            return;
        }
        isDJDScene = mBagObject.extPackageAttr.TRACE_SERVICE.DJD_TRACE_CODING;
        RealTimeTraceTimer = new Timer();
        RealTimerTraceTask = new TimerTask() {
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                queryRealTimePath(mBagObject.orderCode);
            }
        };
        // A delay of 0 followed by a 10000 ms period gives one query right away and one every ten
        // seconds until cancelTimer runs.
        RealTimeTraceTimer.schedule(RealTimerTraceTask, 0, REAL_TIME_TIMER_SCHEDUAL);
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_map_traildisplay");
    }

    /**
     * Clears the camera points, markers, polylines and 3D models before a full redraw, so nothing
     * from the previous render remains.
     */
    private void resetMapViewElements() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1dd14f0", new Object[]{this});
            return;
        }
        if (null == guoGuoAmapView) {
            return;
        }
        mapCenterCoordinateList.clear();
        clearTheAnnotations();
        clearThePolyline();
        guoGuoAmapView.clearModels();
    }


    /**
     * Returns the trace service's annotation info, or null when any link on the way to it is
     * missing.
     */
    private AnntationInfo getCustomAnntationInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AnntationInfo) ipChange.ipc$dispatch("ef094398", new Object[]{this});
        }
        return null == mBagObject.extPackageAttr || null == mBagObject.extPackageAttr.TRACE_SERVICE || null == mBagObject.extPackageAttr.TRACE_SERVICE.anntationInfo ? null : mBagObject.extPackageAttr.TRACE_SERVICE.anntationInfo;
    }

    /**
     * Builds the map from the package's trace data: titles, the coordinate entities, then the
     * point lists and the route query.
     */
    private void initViewByLDData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dd1818d5", new Object[]{this});
            return;
        }
        if (null == mBagObject || null == mBagObject.extPackageAttr) {
            return;
        }
        AnntationInfo anntationInfo = getCustomAnntationInfo();
        // A custom annotation supplies the marker title, the subtitle and the station title
        // together.
        if (null != anntationInfo) {
            markerTitle = anntationInfo.titleText;
            markerSubTitle = anntationInfo.subTitleText;
            serviceTypeDesc = anntationInfo.titleText;
        }
        if (null != mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE) {
            serviceType = mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.type;
            // Without an annotation title, the station title is the resource string filled with
            // the provider's typeDesc, or with an empty string.
            if (null == anntationInfo || TextUtils.isEmpty(anntationInfo.titleText)) {
                serviceTypeDesc = getResources().getString(R.string.logistic_detail_already_put_station, TextUtils.isEmpty(mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.typeDesc) ? "" : mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.typeDesc);
            }
        }
        startLocation = LogisticsPackageUtil2.traceToLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.START_TRACE_CODING);
        passLocations = LogisticsPackageUtil2.toLatLngEntities(mBagObject.extPackageAttr.TRACE_SERVICE.PAST_TRACE_CODING);
        endLocation = LogisticsPackageUtil2.traceToLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING);
        predictionLocations = LogisticsPackageUtil2.toLatLngEntities(mBagObject.extPackageAttr.TRACE_SERVICE.PREDICT_TRACE_CODING);
        crossBorderLocations = LogisticsPackageUtil2.toLatLngEntities(mBagObject.extPackageAttr.TRACE_SERVICE.CROSS_BORDER_SERVICE);
        // The courier position is read only outside real-time tracking, which supplies its own
        // current point.
        if (!mBagObject.extPackageAttr.TRACE_SERVICE.REAL_TIME_TRACE) {
            deliveryLocation = LogisticsPackageUtil2.traceToLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.XJY_TRACE_CODING);
        }
        stationLocation = LogisticsPackageUtil2.traceToLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.LASTONE_TRACE_CODING);
        // Builds the point lists and sends the route query; drawing waits for the response.
        makeMapData();
    }

    /**
     * Street level (19) is the maximum; the area level is not applied here.
     */
    private void setMapZoomLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b4973fe", new Object[]{this});
            return;
        }
        guoGuoAmapView.setMaxZoomLevel(ZOOM_LEVEL_STREET);
    }

    /**
     * Point lists must be built first, because queryGaoDeRouteWay submits acrossList,
     * lastAcrossList and unAcrossList as one route.
     */
    private void makeMapData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3648bddf", new Object[]{this});
            return;
        }
        assembleMapPoint();
        queryGaoDeRouteWay();
    }

    /**
     * 设置地图的显示范围，此方法一般是固定的数值，有具体的使用场景
     */
    private void setMapRect(int left, int top, int right, int bottom, boolean animiated) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5ebd7d0f", new Object[]{this, left, top, right, bottom, animiated});
            return;
        }
        // Packs the padding, a fixed 20-degree tilt, the animation flag and the camera point list
        // into one request, and passes mapCenterType with it so the map view knows which fit mode
        // applies.
        LogUtil2.i("logistic_detail_tag", TAG + "setMapRect left top right bottom:" + left + "," + top + "," + right + "," + bottom);
        AMapRect mapRectParams = new AMapRect();
        mapRectParams.top = top;
        mapRectParams.bottom = bottom;
        mapRectParams.left = left;
        mapRectParams.right = right;
        mapRectParams.tilt = MAP_TILT;
        mapRectParams.coordinateList = mapCenterCoordinateList;
        mapRectParams.animated = animiated;
        guoGuoAmapView.setMapRect(mapRectParams, mapCenterType, "");
    }

    /**
     * 动态设置地图击空间，此方法有个更新逻辑，适合首屏的各种逻辑
     */
    @Override
    public void setCurrentMapRect(int icurrentStatus, boolean anim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("220bc6e1", new Object[]{this, icurrentStatus, anim});
            return;
        }
        // Top padding is 140 dp plus the status bar under immersion, plus 30 dp when an abnormal
        // notice is shown; for example at density 3 with a 72 px status bar that is 420 + 72 + 90
        // = 582 px.
        int curStatus;
        int bar = DensityUtil.dip2px(mContext, MAP_DEFAULT_TOP);
        if (ImmersionUtil.supportImmersion()) {
            bar += DisplayUtil.getStatusBarHeight(mContext);
        }
        if (LogisticDetailReminderManager.hasAbnormalDisplay(mContext, mBagObject)) {
            curStatus = bar + DensityUtil.dip2px(mContext, MAP_EXCEPTION_TOP_OFFSET);
        } else {
            curStatus = bar;
        }
        // Bottom padding is what lies below the list top: for a 2400 px screen, list top 1200 px
        // and density 3, it is 2400 - 1200 + 30 = 1230 px, or 2400 - 1200 - 750 = 450 px when
        // needLoad is set, and 60 px more in both cases.
        int realBottom = 0;
        if (LogisticDetailState.getInstance().needLoad) {
            realBottom = DisplayUtil.getDisplayMetrics(mContext).heightPixels - icurrentStatus - DensityUtil.dip2px(mContext, 250);
        } else {
            realBottom = DisplayUtil.getDisplayMetrics(mContext).heightPixels - icurrentStatus + DensityUtil.dip2px(mContext, 10);
        }
        realBottom += DensityUtil.dip2px(mContext, 20);

        setMapRect(DensityUtil.dip2px(mContext, MAP_DEFAULT_LEFT), curStatus, DensityUtil.dip2px(mContext, MAP_DEFAULT_RIGHT), realBottom, anim);
    }

    /**
     * Fits the camera using the list's original top position, without animation.
     */
    private void setDefaultMapStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("5415c0b6", new Object[]{this});
            return;
        }
        LogUtil2.i("logistic_detail_tag", TAG + "setDefaultMapStatus");
        setCurrentMapRect(LogisticDetailRecycleView.originStatus, false);
    }

    /**
     * Order matters: the point lists must exist before the current location is taken from them and
     * before the arc paths are added.
     */
    private void assembleMapPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8c9ebb0d", new Object[]{this});
            return;
        }
        assemblePointData();
        setNormalCurrentLocation();
        assembleArcAcrossPathList();
    }

    /**
     * Prefers the last point of the last-leg list, then the last travelled point; if both lists
     * are empty the previous value stays.
     */
    private void setNormalCurrentLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9f5bd72c", new Object[]{this});
            return;
        }
        if (null != lastAcrossList && lastAcrossList.size() > 0) {
            normalCurrentLocation = lastAcrossList.get(lastAcrossList.size() - 1);
        } else if (null != acrossList && acrossList.size() > 0) {
            normalCurrentLocation = acrossList.get(acrossList.size() - 1);
        }
    }

    /**
     * Splits the route points by status. Signed: the whole route, courier position included,
     * counts as travelled. Agent sign or station delivering: travelled ends at the station, or at
     * the destination when the station is invalid.
     */
    private void assemblePointData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1be302f", new Object[]{this});
            return;
        }
        if (TextUtils.equals(UsrLogisticStatus.SIGN.getStatus(), statusCode)) {
            acrossList = LogisticsPackageUtil2.collectLatLngEntities(startLocation, passLocations, deliveryLocation, endLocation);
        } else if (TextUtils.equals(UsrLogisticStatus.AGENT_SIGN.getStatus(), statusCode) || TextUtils.equals(UsrLogisticStatus.STA_DELIVERING.getStatus(), statusCode)) {
            if (isSiteLocationInvalid()) {
                acrossList = LogisticsPackageUtil2.collectLatLngEntities(startLocation, passLocations, endLocation);
            } else {
                acrossList = LogisticsPackageUtil2.collectLatLngEntities(startLocation, passLocations, stationLocation);
                unAcrossList = LogisticsPackageUtil2.collectLatLngEntities(predictionLocations, endLocation);
            }
        } else if (TextUtils.equals(UsrLogisticStatus.DELIVERING.getStatus(), statusCode)) {
            if (!isDeliveryLocationNull()) {
                acrossList = LogisticsPackageUtil2.collectLatLngEntities(deliveryLocation);
            } else {
                acrossList = LogisticsPackageUtil2.collectLatLngEntities(startLocation, passLocations);
            }
            unAcrossList = LogisticsPackageUtil2.collectLatLngEntities(predictionLocations, endLocation);
        } else {
            // In transit: start and passed sites are split so the last one becomes the last leg;
            // for example start, A, B gives travelled [start, A] and last leg [B].
            List<LogisticDetailLatLngEntity> tmpTrailStringList = LogisticsPackageUtil2.collectLatLngEntities(startLocation, passLocations);
            if (tmpTrailStringList.size() > 1) {
                acrossList = LogisticsPackageUtil2.collectLatLngEntities(tmpTrailStringList.subList(0, tmpTrailStringList.size() - 1));
                lastAcrossList = LogisticsPackageUtil2.collectLatLngEntities(tmpTrailStringList.get(tmpTrailStringList.size() - 1));
            } else {
                acrossList = LogisticsPackageUtil2.collectLatLngEntities(tmpTrailStringList.get(0));
            }
            // Remaining points are added only when some travelled point exists.
            if (tmpTrailStringList.size() > 0) {
                unAcrossList = LogisticsPackageUtil2.collectLatLngEntities(predictionLocations, endLocation);
            }
        }
    }

    /**
     * 组合数据，跨国跨境弧线的轨迹点集合
     */
    private void assembleArcAcrossPathList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("848612c9", new Object[]{this});
            return;
        }
        // Needs at least one cross-border point and a start location; each point is paired with
        // the start to form a two-point arc, and a null entry or result ends the loop.
        if (null == crossBorderLocations || crossBorderLocations.size() == 0 || null == startLocation) {
            return;
        }
        List<LogisticDetailLatLngEntity> tmpArcList;
        List<LatLng> tmpLatLngList;
        for (LogisticDetailLatLngEntity entity : crossBorderLocations) {
            if (null == entity) {
                return;
            }
            tmpArcList = LogisticsPackageUtil2.collectLatLngEntities(entity, startLocation);
            if (null == tmpArcList) {
                return;
            }
            tmpLatLngList = LogisticsPackageUtil2.collectLatLngs(tmpArcList);
            if (null == tmpLatLngList) {
                return;
            }
            // Created on first use and appended to; arcs are added to any paths already in the
            // list.
            if (null == arcAcrossPathList) {
                arcAcrossPathList = new ArrayList<>();
            }
            arcAcrossPathList.add(tmpLatLngList);
        }
    }

    /**
     * Chooses the points the camera must contain for the current status, then adds the store ad
     * position.
     */
    private void setMapCenterCoordinate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a4733e6e", new Object[]{this});
            return;
        }
        LogUtil2.i("logistic_detail_tag", TAG + "setMapRect before ---- setMapCenterCoordinate");
        // Delivery-type statuses frame the remaining route; with no remaining path they fall back
        // to the last passed site and the destination.
        if (TextUtils.equals(UsrLogisticStatus.DELIVERING.getStatus(), statusCode) ||
                TextUtils.equals(UsrLogisticStatus.AGENT_SIGN.getStatus(), statusCode) ||
                TextUtils.equals(UsrLogisticStatus.STA_DELIVERING.getStatus(), statusCode)) {
            if (null == unAcrossPathList || unAcrossPathList.size() == 0) {
                mapCenterCoordinateList = LogisticsPackageUtil2.collectLatLngs(LogisticsPackageUtil2.collectLatLngEntities(null == passLocations || passLocations.size() == 0 ? null : passLocations.get(passLocations.size() - 1), endLocation));
            } else {
                mapCenterCoordinateList.addAll(unAcrossPathList);
            }
        } else if (TextUtils.equals(UsrLogisticStatus.SIGN.getStatus(), statusCode)) {
            // Signed parcels frame the whole travelled route.
            mapCenterCoordinateList.addAll(acrossPathList);
        } else {
            // In transit, the remaining share decides: with 1000 km in total and 600 km left the
            // travelled and last-leg lines are framed (mode 1), with 400 km left only the
            // remaining line is framed (mode 0).
            if (retainDistance > allDistance / 2) {// 未到达区域超过一半的距离,显示2个区域
                mapCenterType = MAP_CENTER_TYPE_TRANSPORT_MORE_HALF;
                mapCenterCoordinateList.addAll(acrossPathList);// 物流已经走过的线
                mapCenterCoordinateList.addAll(lastAcrossPathList);// 最后要走的线
                // If the travelled and last-leg paths are both empty, the remaining path is framed
                // instead, so the camera still has points.
                if (mapCenterCoordinateList.size() == 0) {
                    mapCenterCoordinateList.addAll(unAcrossPathList);
                }
            } else {// 未到达区域不超过一半的距离，显示 只有未到达，双面接点的区域
                mapCenterType = MAP_CENTER_TYPE_TRANSPORT_LESS_HALF;
                mapCenterCoordinateList.addAll(unAcrossPathList);
            }
        }
        LogUtil2.i("logistic_detail_tag", TAG + "setMapRect null before ---- setMapCenterCoordinate");
        // Run last, so the store position is added on top of whichever route points were chosen.
        setStoreAdsMapRect();
    }

    /**
     * Adds the store position to the camera points only when the store ad has a position with
     * positive latitude and longitude.
     */
    private void setStoreAdsMapRect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7dde96", new Object[]{this});
            return;
        }
        if (null == mStoreAds || null == mStoreAds.storePosition || !MapGeoUtils.bigThanZero(mStoreAds.storePosition.traceLat) || !MapGeoUtils.bigThanZero(mStoreAds.storePosition.traceLng)) {
            return;
        }
        mapCenterCoordinateList.add(new LatLng(mStoreAds.storePosition.traceLat, mStoreAds.storePosition.traceLng));
    }

    /**
     * Clears the lines on the map and the staged list together.
     */
    private void clearThePolyline() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a0ea174b", new Object[]{this});
            return;
        }
        guoGuoAmapView.clearPolylines();
        mapPolylines.clear();
    }

    /**
     * Clears map markers and staged markers, and allows the store ad to be staged again.
     */
    private void clearTheAnnotations() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3bac0e27", new Object[]{this});
            return;
        }
        guoGuoAmapView.clearMarkers();
        mapMarkers.clear();
        mShowStoreAds = false;
    }


    /**
     * Stages every marker for the trace-data render in one pass; the store ad and weather come
     * last, after the route markers.
     */
    private void setMapMarkersData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("368c70d0", new Object[]{this});
            return;
        }
        addEndMarker();
        addStartMarker();
        addPassSiteMarker();
        addPredictionMarker();
        addEndStationMarker();
        addCrossBorderMarker();
        setStoreAdsAnnotation();
        showMapWeatherAnnotation();
    }

    /**
     * One bold cross-border label per entry, placed at that entry's coordinates with its display
     * text and the bubble hidden.
     */
    private void addCrossBorderMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1adf074c", new Object[]{this});
            return;
        }
        if (null == crossBorderLocations || crossBorderLocations.size() == 0) {
            return;
        } else {
            for (LogisticDetailLatLngEntity entity : crossBorderLocations) {
                AmapMarker marker = AmapMarkerFactory.createStyledMarker(mContext, entity.cityLat, entity.cityLng, R.drawable.logistic_detail_map_empty_no_size_icon, NormalMarkerTextStyle.BOLD, ZINDEX_CROSS_BORDER,
                                getResources().getString(R.string.logistic_detail_map_cross_border_text), NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                                entity.display);
                ((MarkerEntity) marker.markerView.getMarkerEntity()).bubbleVisible = false;
                mapMarkers.add(marker);
            }
        }
    }

    /**
     * Picks the station or courier marker by status; station markers are placed only when the
     * station lies within 1500 m of the destination.
     */
    private void addEndStationMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("caab92bb", new Object[]{this});
            return;
        }
        if (TextUtils.equals(UsrLogisticStatus.AGENT_SIGN.getStatus(), statusCode) && !isSiteLocationInvalid()) {
            addEndStationAgentSignMarkers();
        } else if (TextUtils.equals(UsrLogisticStatus.STA_DELIVERING.getStatus(), statusCode) && !isSiteLocationInvalid()) {
            // Station delivering uses the station model regardless of the provider type, titled
            // with the station text and the remaining distance.
            AmapMarker marker = AmapMarkerFactory.createPositionedMarker(mContext, stationLocation.cityLat, stationLocation.cityLng,
                    0, MODEL_STATION_NAME, R.drawable.logistic_detail_3d_station,
                    ZINDEX_DELIVERY_SITE, 0, serviceTypeDesc, creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION,
                    END_STATION_MARKER);
            mapMarkers.add(marker);
        } else if (TextUtils.equals(UsrLogisticStatus.DELIVERING.getStatus(), statusCode)) {
            addEndStationDeliveryMarker();
        }

    }

    /**
     * With a courier position: a motorcycle model there plus the waiting-count marker; without
     * one, a motorcycle at the start of the remaining path.
     */
    private void addEndStationDeliveryMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("76758fcf", new Object[]{this});
            return;
        }
        if (!isDeliveryLocationNull()) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_map_gpsdisplay");
            AmapMarker marker = AmapMarkerFactory.createPositionedMarker(mContext, deliveryLocation.cityLat, deliveryLocation.cityLng,
                    0, MODEL_MOTO_NAME, R.drawable.logistic_detail_3d_moto,
                    ZINDEX_DELIVERYING, 0, creatCurrentBubbleTopText(), creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION,
                    END_STATION_MARKER);
            mapMarkers.add(marker);
            addDeliveryWaitPackageMarker();
        } else {// 没有配送员位置，自己造基本点弄一个摩托车在最后
            // Needs more than two remaining points; the motorcycle is rotated by the bearing from
            // the first remaining point to the last, so it faces the destination.
            if (null != unAcrossPathList && unAcrossPathList.size() > 2) {
                LatLng lastTwoFirsLatLng = unAcrossPathList.get(0);
                LatLng lastTwoLastLatLng = unAcrossPathList.get(unAcrossPathList.size() - 1);
                AmapMarker marker = AmapMarkerFactory.createPositionedMarker(mContext, lastTwoFirsLatLng.latitude, lastTwoFirsLatLng.longitude,
                        0, MODEL_MOTO_NAME, R.drawable.logistic_detail_3d_moto,
                        ZINDEX_DELIVERYING, 0, creatCurrentBubbleTopText(), "", NormalMarkerStyle.CURRENT_POSITION, END_STATION_MARKER);
                marker.direction = MapGeoUtils.calculateBearing(lastTwoFirsLatLng.latitude, lastTwoFirsLatLng.longitude, lastTwoLastLatLng.latitude, lastTwoLastLatLng.longitude);
                mapMarkers.add(marker);
            }
        }

    }

    /**
     * Places the "packages ahead" label halfway along the remaining path; it is skipped when the
     * count is empty or the path has two points or fewer.
     */
    private void addDeliveryWaitPackageMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("2ca35efd", new Object[]{this});
            return;
        }
        if (TextUtils.isEmpty(waitPackage)) {
            return;
        }
        if (null != unAcrossPathList && unAcrossPathList.size() > 2) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_goodscard_sortdisplay");
            LatLng lastTwoFirsLatLng = unAcrossPathList.get(0);
            LatLng lastTwoLastLatLng = unAcrossPathList.get(unAcrossPathList.size() - 1);
            // Plain midpoint of the first and last remaining points: (30.0, 120.0) and (30.2,
            // 120.4) give (30.1, 120.2), a straight-line average rather than a point on the road.
            double sumSumPointLatitude = (lastTwoFirsLatLng.latitude + lastTwoLastLatLng.latitude) / 2;
            double sumSumPointLongitude = (lastTwoFirsLatLng.longitude + lastTwoLastLatLng.longitude) / 2;
            LatLng amapCurrent = new LatLng(sumSumPointLatitude, sumSumPointLongitude);
            AmapMarker marker = AmapMarkerFactory.createSimpleMarker(mContext, amapCurrent.latitude, amapCurrent.longitude, R.drawable.logistic_detail_map_empty_no_size_icon, ZINDEX_WAIT_SEND_NUM, String.format(Locale.getDefault(), "前面还剩%1s单待派送", waitPackage));
            mapMarkers.add(marker);
        }
    }

    /**
     * Agent-signed parcels get the station model for type 2, the cabinet model for type 3, or a
     * flat third-party icon otherwise; all use the station title and the distance text.
     */
    private void addEndStationAgentSignMarkers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("65497638", new Object[]{this});
            return;
        }
        switch (serviceType) {
            case 2:
                AmapMarker marker = AmapMarkerFactory.createPositionedMarker(mContext, stationLocation.cityLat, stationLocation.cityLng,
                        0, MODEL_STATION_NAME, R.drawable.logistic_detail_3d_station,
                        ZINDEX_DELIVERY_SITE, 0, serviceTypeDesc, creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION,
                        END_STATION_MARKER);
                mapMarkers.add(marker);
                break;
            case 3:
                AmapMarker markerYz = AmapMarkerFactory.createPositionedMarker(mContext, stationLocation.cityLat, stationLocation.cityLng,
                        0, MODEL_CABINET_NAME, R.drawable.logistic_detail_3d_cabinet,
                        ZINDEX_DELIVERY_SITE, 0, serviceTypeDesc, creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION,
                        END_STATION_MARKER);
                mapMarkers.add(markerYz);
                break;
            default:
                AmapMarker markerRemainText = AmapMarkerFactory.createPositionedMarker(mContext, stationLocation.cityLat, stationLocation.cityLng,
                        R.drawable.logistic_detail_map_third_icon, null, 0, ZINDEX_DELIVERY_SITE, 0, serviceTypeDesc,
                        creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION,
                        END_STATION_MARKER);
                mapMarkers.add(markerRemainText);
                break;
        }
    }


    /**
     * Every predicted site gets an unpassed marker; the labelled next-site variant is used only
     * where showPredictMapBubble allows it.
     */
    private void addPredictionMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("17953bf1", new Object[]{this});
            return;
        }
        if (null != predictionLocations && predictionLocations.size() != 0) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail","detail_map_predictiondisplay");
            for (int i = 0; i < predictionLocations.size(); i++) {
                LogisticDetailLatLngEntity entity = predictionLocations.get(i);
                if (showPredictMapBubble(i, entity)) {
                    AmapMarker marker = AmapMarkerFactory.createStyledMarker(mContext, entity.cityLat, entity.cityLng, R.drawable.logistic_detail_map_marker_unpass_site_icon, null, ZINDEX_NO_PASS_SITE,
                                    getResources().getString(R.string.logistic_detail_map_next_site__text), null, R.color.logistic_detail_map_logo_next_site_color,
                                    entity.display);
                    ((MarkerEntity) marker.markerView.getMarkerEntity()).bubbleVisible = false;
                    mapMarkers.add(marker);
                } else {
                    mapMarkers.add(AmapMarkerFactory.createSimpleMarker(mContext, entity.cityLat, entity.cityLng, R.drawable.logistic_detail_map_marker_unpass_site_icon, ZINDEX_NO_PASS_SITE, null));
                }
            }
        }
    }

    /**
     * Only the first prediction with a non-empty display text that differs from the destination's
     * display text is labelled, so the destination name does not appear twice.
     */
    private boolean showPredictMapBubble(int index, LogisticDetailLatLngEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("867c86ff", new Object[]{this, index, entity});
        }
        if (index != 0 || TextUtils.isEmpty(entity.display) || TextUtils.equals(entity.display, endLocation.display)) {
            return false;
        }
        return true;
    }

    /**
     * One passed-site marker per passed location, with no text.
     */
    private void addPassSiteMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("4a60e75a", new Object[]{this});
            return;
        }
        if (null != passLocations && passLocations.size() != 0) {
            for (int i = 0; i < passLocations.size(); i++) {
                LogisticDetailLatLngEntity entity = passLocations.get(i);
                mapMarkers.add(AmapMarkerFactory.createSimpleMarker(mContext, entity.cityLat, entity.cityLng, R.drawable.logistic_detail_map_marker_passed_site_icon, ZINDEX_ALREADY_SITE, null));
            }
        }
    }

    /**
     * Warehouse flag from the package; it swaps the start icon for the warehouse icon.
     */
    private boolean isCangPei;

    /**
     * A package still at its origin gets an animated truck model facing the destination; otherwise
     * the start gets a flat delivery or warehouse icon.
     */
    private void addStartMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("92dc42e2", new Object[]{this});
            return;
        }
        if (null == startLocation) {
            return;
        }
        if (needShowTransportStyle()) {
            AmapMarker marker = AmapMarkerFactory.createPositionedMarker(mContext, startLocation.cityLat, startLocation.cityLng,
                    0, MODEL_TRUCK_NAME, R.drawable.logistic_detail_3d_truck_transport,
                    ZINDEX_CURRENT, 0, creatCurrentBubbleTopText(), TextUtils.isEmpty(markerSubTitle) ? TextUtils.isEmpty(startLocation.display) ? "" : getResources().getString(R.string.logistic_detail_current_position, startLocation.display) : markerSubTitle, NormalMarkerStyle.CURRENT_POSITION,
                    START_MARKER);
            // The bearing is set only when a destination exists; otherwise the truck keeps its
            // default direction.
            if (null != endLocation) {
                marker.direction = MapGeoUtils.calculateBearing(startLocation.cityLat, startLocation.cityLng, endLocation.cityLat, endLocation.cityLng);
            }
            ((MarkerEntity) marker.markerView.getMarkerEntity()).animationConfig = AmapMarkerFactory.createAnimationConfig();
            mapMarkers.add(marker);
        } else {
            mapMarkers.add(AmapMarkerFactory.createStyledMarker(mContext, startLocation.cityLat, startLocation.cityLng,
                    isCangPei ? R.drawable.logistic_detail_map_marker_cang_icon : R.drawable.logistic_detail_map_marker_delivery_icon, NormalMarkerTextStyle.BOLD, ZINDEX_START,
                    getResources().getString(R.string.logistic_detail_map_delivery_text), NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                    startLocation.display));
        }
    }

    /**
     * True only when fewer than two travelled points exist, the last leg is empty, the status is
     * none of the four delivery or signed states and the start reports no progress toward the next
     * node; startLocation must be non-null.
     */
    private boolean needShowTransportStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a7703aa6", new Object[]{this});
        }
        return (null != acrossList && acrossList.size() >= 2) ||
                (lastAcrossList != null && lastAcrossList.size() != 0) ||
                (TextUtils.equals(UsrLogisticStatus.SIGN.getStatus(), statusCode) ||
                        TextUtils.equals(UsrLogisticStatus.AGENT_SIGN.getStatus(), statusCode) ||
                        TextUtils.equals(UsrLogisticStatus.STA_DELIVERING.getStatus(), statusCode) ||
                        TextUtils.equals(UsrLogisticStatus.DELIVERING.getStatus(), statusCode)) || startLocation.nextNodePercent != 0 ? false : true;
    }

    /**
     * Nothing is drawn without a destination; signed and unsigned parcels use different end
     * markers.
     */
    private void addEndMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("46d43fdb", new Object[]{this});
            return;
        }
        if (null == endLocation) {
            return;
        }
        if (TextUtils.equals(UsrLogisticStatus.SIGN.getStatus(), statusCode)) {
            addSignedEndMarker();
        } else {
            addUnsignEndMarker();
        }
    }

    /**
     * Between the DELIVERING and AGENT_SIGN orders inclusive, the end shows a generic
     * receive-address label instead of the destination's display text.
     */
    private void addUnsignEndMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("8fd30065", new Object[]{this});
            return;
        }
        if (statusReqCode >= UsrLogisticStatus.DELIVERING.getOrder() && statusReqCode <= UsrLogisticStatus.AGENT_SIGN.getOrder()) {
            mapMarkers.add(AmapMarkerFactory.createStyledMarker(mContext, endLocation.cityLat, endLocation.cityLng, R.drawable.logistic_detail_map_marker_receive_icon, NormalMarkerTextStyle.BOLD, ZINDEX_END,
                            getResources().getString(R.string.logistic_detail_map_receive_text), NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                            getResources().getString(R.string.logistic_detail_receive_address_text)));
        } else {
            mapMarkers.add(AmapMarkerFactory.createStyledMarker(mContext, endLocation.cityLat, endLocation.cityLng, R.drawable.logistic_detail_map_marker_receive_icon, NormalMarkerTextStyle.BOLD, ZINDEX_END,
                            getResources().getString(R.string.logistic_detail_map_receive_text), NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                            endLocation.display));
        }
    }

    /**
     * Signed end marker shows the destination text and the sign date, or an empty line when no
     * sign date exists.
     */
    private void addSignedEndMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("37270adf", new Object[]{this});
            return;
        }
        mapMarkers.add(AmapMarkerFactory.createFullMarker(mContext, endLocation.cityLat, endLocation.cityLng, R.drawable.logistic_detail_map_marker_receive_icon,
                        R.drawable.logistic_detail_info_window_sign_icon, null, null, 0, endLocation.display,
                        NormalMarkerTextStyle.BOLD, null == mBagObject.extPackageAttr || null == mBagObject.extPackageAttr.signDate ? "" : getResources().getString(R.string.logistic_detail_bubble_signed_text, mBagObject.extPackageAttr.signDate),
                        NormalMarkerStyle.SIGN_POSITION,
                        ZINDEX_END, null, null));
    }

    /**
     * Stages lines in the order remaining, last leg, travelled, arcs; z-indexes 2, 3, 1 and 1
     * decide what is drawn on top.
     */
    public void setMapPolylineData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ac8802cb", new Object[]{this});
            return;
        }
        addUnAcrossPolyLine();
        addLastAcrossPolyLine();
        addAcrossPolyLine();
        addArcAcrossPolyLine();
    }

    /**
     * Each cross-border arc with at least two points becomes a dotted arc line in the travelled
     * colour.
     */
    private void addArcAcrossPolyLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("69f30057", new Object[]{this});
            return;
        }
        if (null == arcAcrossPathList || arcAcrossPathList.size() == 0) {
            return;
        } else {
            for (List<LatLng> arcTmpPath : arcAcrossPathList) {
                if (null != arcTmpPath && arcTmpPath.size() >= 2) {
                    MapPolyline mapPolyline = new MapPolyline();
                    mapPolyline.type = MapPolyline.TYPE_ARC;
                    mapPolyline.setLineWidth(DEFAULT_LINE_WIDTH);
                    mapPolyline.color = ACCROSS_LINE_COLOR;
                    mapPolyline.points = arcTmpPath;
                    //有虚线
                    mapPolyline.dottedLine = true;
                    mapPolyline.zIndex = 1f;
                    mapPolylines.add(mapPolyline);
                }
            }
        }
    }

    /**
     * Travelled line: a gradient once the parcel is signed, a single colour otherwise; an empty
     * path adds nothing.
     */
    private void addAcrossPolyLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1bae7307", new Object[]{this});
            return;
        }
        if (null == acrossPathList || acrossPathList.size() == 0) {
            return;
        }
        MapPolyline mapPolyline = new MapPolyline();
        mapPolyline.type = MapPolyline.TYPE_NORMAL;
        mapPolyline.setLineWidth(DEFAULT_LINE_WIDTH);
        mapPolyline.points = acrossPathList;
        mapPolyline.zIndex = 1f;
        if (TextUtils.equals(UsrLogisticStatus.SIGN.getStatus(), statusCode)) {
            List<Integer> gradientColors = new ArrayList<>();
            gradientColors.add(GEIDENT_LINE_START_COLOR);
            gradientColors.add(GEIDENT_LINE_END_COLOR);
            mapPolyline.colors = gradientColors;
        } else {
            mapPolyline.color = ACCROSS_LINE_COLOR;
        }
        mapPolylines.add(mapPolyline);
    }


    /**
     * 该部分轨迹利用3d模型来实现
     */
    private void addLastAcrossPolyLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("facc5fbd", new Object[]{this});
            return;
        }
        if (null == lastAcrossPathList || lastAcrossPathList.size() == 0) {
            return;
        }
        // Builds the model line: a truck model moves along the last leg for 1500 ms, and its final
        // heading is the bearing from the leg's last point to the destination, so endLocation must
        // be set.
        MapPolyline mapPolyline = new MapPolyline();
        mapPolyline.setLineWidth(DEFAULT_LINE_WIDTH);
        mapPolyline.points = lastAcrossPathList;
        List<Integer> gradientColors = new ArrayList<>();
        gradientColors.add(this.UNACCROSS_LINE_COLOR);
        gradientColors.add(this.ACCROSS_LINE_COLOR);
        mapPolyline.colors = gradientColors;
        mapPolyline.type = MapPolyline.TYPE_MODEL;
        GL3DModelData gl3DModelData = new GL3DModelData();
        gl3DModelData.modelFilePath = AmapMarkerFactory.resolveModelFile(MODEL_TRUCK_NAME);
        gl3DModelData.textureResId = R.drawable.logistic_detail_3d_truck_transport;
        mapPolyline.moveModelData = gl3DModelData;
        LatLng latLng = this.lastAcrossPathList.get(this.lastAcrossPathList.size() - 1);
        mapPolyline.endRotate = MapGeoUtils.calculateBearing(latLng.latitude, latLng.longitude, this.endLocation.cityLat, this.endLocation.cityLng);
        mapPolyline.animationDuration = LAST_ACROSS_ANIM_TIME;
        mapPolyline.animated = true;
        mapPolyline.zIndex = 3f;
        setLastAcrossPolyLineBubble(mapPolyline);
        mapPolylines.add(mapPolyline);

    }

    /**
     * Attaches the current-position marker to the last-leg line's final point, with the "going to"
     * text or the "currently at" text.
     */
    private void setLastAcrossPolyLineBubble(MapPolyline mapPolyline) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("629b7aff", new Object[]{this, mapPolyline});
            return;
        }

        // The marker position is the last-leg path's final point; with no path nothing is
        // attached.
        normalCurrentShowPosition = null == lastAcrossPathList || lastAcrossPathList.size() == 0 ? null : lastAcrossPathList.get(lastAcrossPathList.size() - 1);

        if (null == normalCurrentShowPosition) {
            return;
        }
        String showPosition;
        if (showGoAwayDesc()) {// 区间有预计到达距离，且在同城件不显示的情况下，显示即将到达
            showPosition = getResources().getString(R.string.logistic_detail_go_away_position, normalCurrentLocation.display);
        } else {
            if (null != normalCurrentLocation && !TextUtils.isEmpty(normalCurrentLocation.display)) {
                showPosition = getResources().getString(R.string.logistic_detail_current_position, normalCurrentLocation.display);
            } else {
                showPosition = null;
            }
        }
        mapPolyline.endMarker = AmapMarkerFactory.createPositionedMarker(mContext, normalCurrentShowPosition.latitude, normalCurrentShowPosition.longitude,
                R.drawable.logistic_detail_map_empty_icon, null, 0, ZINDEX_CURRENT, 0, creatCurrentBubbleTopText(), showPosition, NormalMarkerStyle.CURRENT_POSITION,
                LAST_ACROSS_POLY_MARKER);

        ((MarkerEntity) mapPolyline.endMarker.markerView.getMarkerEntity()).animationConfig = AmapMarkerFactory.createAnimationConfig();
    }

    /**
     * True only when the current location exists, its next-node progress is non-zero, it has
     * display text and the route does not end in the same city.
     */
    private boolean showGoAwayDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("c41cb90f", new Object[]{this});
        }
        return null == normalCurrentLocation || normalCurrentLocation.nextNodePercent == 0 || TextUtils.isEmpty(normalCurrentLocation.display) || LogisticsPackageUtil2.isSameCityEnd(mBagObject) ? false : true;
    }


    /**
     * 未经过的线
     */
    private void addUnAcrossPolyLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("60ad8d40", new Object[]{this});
            return;
        }
        // A remaining line needs at least two points.
        if (null == unAcrossPathList || unAcrossPathList.size() < 2) {
            return;
        }
        MapPolyline mapPolyline = new MapPolyline();
        mapPolyline.type = MapPolyline.TYPE_NORMAL;
        mapPolyline.setLineWidth(DEFAULT_LINE_WIDTH);
        mapPolyline.color = UNACCROSS_LINE_COLOR;
        mapPolyline.zIndex = 2f;
        // Delivering without a courier position: only the first and last remaining points are
        // joined, dotted, since the courier's real route is unknown.
        if (TextUtils.equals(UsrLogisticStatus.DELIVERING.getStatus(), statusCode) && isDeliveryLocationNull()) {
            List<LatLng> points = new ArrayList<>();
            points.add(unAcrossPathList.get(0));
            points.add(unAcrossPathList.get(unAcrossPathList.size() - 1));
            mapPolyline.points = points;
            mapPolyline.dottedLine = true;// 虚线
        } else {
            mapPolyline.points = unAcrossPathList;
        }
        mapPolylines.add(mapPolyline);
    }

    /**
     * Marker title priority: custom title, then the no-ETA exception text for failed parcels, then
     * the first timeliness description, then the default no-ETA text.
     */
    private String creatCurrentBubbleTopText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("66502793", new Object[]{this});
        }
        if (!TextUtils.isEmpty(markerTitle)) {
            return markerTitle;
        }
        if (TextUtils.equals(UsrLogisticStatus.FAILED.getStatus(), statusCode)) {
            return getResources().getString(R.string.logistic_no_eta_exception);
        } else if (LogisticsPackageUtil2.hasTemporalityDesc(mBagObject)) {
            return mBagObject.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc;
        } else {
            return getResources().getString(R.string.logistic_no_eta);
        }
    }

    /**
     * Distance text from retainDistance unless a custom subtitle exists: 0 gives "", 4000 gives ""
     * because it exceeds 3500, 800 gives 800 m, and 2500 gives 2500 / 1000.0 = 2.5 km.
     */
    private String creatToReceiveDistnceText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("43422ea1", new Object[]{this});
        }
        if (!TextUtils.isEmpty(markerSubTitle)) {
            return markerSubTitle;
        }
        if (!MapGeoUtils.bigThanZero(retainDistance)) {
            return "";
        } else if (retainDistance > UNIT_ONE_MAX) {
            LogUtil2.i("logistic_detail_tag", "station is too far " + retainDistance);
            return "";
        } else {
            if (retainDistance < UNIT_ONE_KM) {
                return getResources().getString(R.string.logistic_detail_remain_distance_meter, String.valueOf((int) retainDistance));
            } else {
                return getResources().getString(R.string.logistic_detail_remain_distance_kilo, String.valueOf((int) retainDistance / UNIT_ONE_KM));
            }
        }
    }

    /**
     * Submits travelled, last-leg and remaining points as one JSON route; the answer is handled in
     * onSuccess as request type 16.
     */
    public void queryGaoDeRouteWay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("67b96adb", new Object[]{this});
            return;
        }
        List<LogisticDetailLatLngEntity> routeList = LogisticsPackageUtil2.collectLatLngEntities(acrossList, lastAcrossList, unAcrossList);
        if (null == routeList || routeList.size() == 0) {
            return;
        } else {
            if (null == mGaodeBusiness) {
                mGaodeBusiness = new GaodeRouteBusiness(mContext);
            }
            mGaodeBusiness.queryGaodeDirection(JSONObject.toJSONString(routeList), this);
        }
    }

    /**
     * Called from the Timer thread every period; an empty order code skips the query, and the
     * answer comes back as type 17.
     */
    public void queryRealTimePath(String orderCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("231bbdc9", new Object[]{this, orderCode});
            return;
        }
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        if (null == mGaodeBusiness) {
            mGaodeBusiness = new GaodeRouteBusiness(mContext);
        }
        mGaodeBusiness.queryRealTimeDirection(orderCode, this);
    }

    /**
     * Routes responses by request type: 16 is the route directions, 17 the real-time direction;
     * other types are ignored.
     */
    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, requestType, mtopResponse, baseOutDo, o});
            return;
        }
        if (requestType == 16) {
            handleGaodeResponseData((MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse) baseOutDo);
        } else if (requestType == 17) {
            handleRealTimeReponseData((MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse) baseOutDo);
        }
    }

    /**
     * Replaces start, end and current point from the real-time result, rebuilds the path lists and
     * draws or updates the map.
     */
    private void handleRealTimeReponseData(MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fe6711be", new Object[]{this, response});
            return;
        }
        if (isRealTimeResponseInvalid(response)) {
            return;
        }
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_map_trailsuccessdisplay");
        RealTimeGaoDeDirectionInfoResultData gaoDeDirectionInfoResultData = response.getData().result;
        startLocation = LogisticsPackageUtil2.traceToLatLngEntity(gaoDeDirectionInfoResultData.startPoint);
        endLocation = LogisticsPackageUtil2.traceToLatLngEntity(gaoDeDirectionInfoResultData.endPoint);
        realTimeCurrentLocation = LogisticsPackageUtil2.traceToLatLngEntity(gaoDeDirectionInfoResultData.currentPoint);
        assembleRealTimePathList(gaoDeDirectionInfoResultData);
        renderRealTimeMapElements();
    }

    /**
     * First render does a full reset and redraw; later polls find the real-time lines by id and
     * only update their points and move the current marker.
     */
    private void renderRealTimeMapElements() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c6f9ddf9", new Object[]{this});
            return;
        }
        Marker realTimeCurrent = guoGuoAmapView.getMarkerById(REAL_TIME_MARKER);
        Polyline acrossLine = guoGuoAmapView.getPolylineById(REAL_TIME_ACROSS_LINE);
        Polyline unAcrossLine = guoGuoAmapView.getPolylineById(REAL_TIME_UNACROSS_LINE);
        if (null == acrossLine && null == unAcrossLine) {
            resetMapViewElements();
            setMapCenterCoordinate();
            LogUtil2.i("logistic_detail_tag", TAG + "renderRealTimeMapElements setDefaultMapStatus");
            setDefaultMapStatus();
            setRealTimePolylines();
            setRealTimeAnnotations();
            guoGuoAmapView.addOverlays(mapPolylines);
            guoGuoAmapView.addMarkers(mapMarkers);
        } else {
            if (null != acrossLine) {
                acrossLine.setPoints(acrossPathList);
            }
            if (null != unAcrossLine) {
                unAcrossLine.setPoints(unAcrossPathList);
            }
            if (null != realTimeCurrent) {
                guoGuoAmapView.setMarkerAndModelPosition(REAL_TIME_MARKER, realTimeCurrentLocation.cityLat, realTimeCurrentLocation.cityLng);
            }
        }
    }

    /**
     * A missing travelled or remaining direction leaves the matching path list as it was, so an
     * incomplete poll keeps the previous line.
     */
    private void assembleRealTimePathList(RealTimeGaoDeDirectionInfoResultData gaoDeDirectionInfoResultData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1908fe5e", new Object[]{this, gaoDeDirectionInfoResultData});
            return;
        }
        if (null != gaoDeDirectionInfoResultData.passPackageMapDirection) {
            acrossPathList = LogisticsPackageUtil2.toGaodeEntity(gaoDeDirectionInfoResultData.passPackageMapDirection).polylineList;
        }
        if (null != gaoDeDirectionInfoResultData.futurePackageMapDirection) {
            unAcrossPathList = LogisticsPackageUtil2.toGaodeEntity(gaoDeDirectionInfoResultData.futurePackageMapDirection).polylineList;
        }
    }

    /**
     * Invalid when the response, its data or its result is null.
     */
    private boolean isRealTimeResponseInvalid(MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("8a44be6", new Object[]{this, response});
        }
        return null == response || null == response.getData() || null == response.getData().result;
    }


    /**
     * Slices the route response by point-list sizes. With acrossList of 3, lastAcrossList of 1,
     * unAcrossList of 2 and 6 entries, entries 0-1 form the travelled path, entry 2 the last leg,
     * and entries 4-5 the remaining path.
     */
    private void handleGaodeResponseData(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f19a8a8d", new Object[]{this, response});
            return;
        }
        if (isGaodeWayResponseInvalid(response)) {
            return;
        }
        List<LogisticDetailGaodeEntity> gaodeEntities = LogisticsPackageUtil2.toGaodeEntities(response.getData().result);
        if (null == gaodeEntities || gaodeEntities.size() == 0) {
            return;
        }
        setAllDistanceByRouteData(gaodeEntities);
        int acrossCount = 0;
        if (null == acrossList || acrossList.size() == 0) {
            acrossCount = 0;
        } else {
            acrossCount = acrossList.size() - 1;
        }
        assembleAcrossPathList(gaodeEntities, acrossCount);
        assembleLastAcrossPathList(gaodeEntities, acrossCount);
        int unAcrossCount = 0;
        if (null == unAcrossList || unAcrossList.size() == 0) {
            unAcrossCount = 0;
        } else {
            unAcrossCount = unAcrossList.size();
        }
        assembleUnAcrossPathList(gaodeEntities, unAcrossCount);
        // Progress toward the next node moves part of the remaining path into the last leg before
        // the camera is fitted.
        if (null != normalCurrentLocation && normalCurrentLocation.nextNodePercent != 0) {
            fixPathListByPredictPercent(gaodeEntities, normalCurrentLocation.nextNodePercent, unAcrossCount);
        }
        // The camera points are rebuilt only after every path is final, because
        // setMapCenterCoordinate reads them.
        resetMapViewElements();
        setMapCenterCoordinate();
        // The one-shot listeners are installed before the camera moves, so neither the stable nor
        // the rect-same callback can fire unseen; whichever runs first clears both and draws once.
        mMapRectSameListener = new GuoGuoAmapView.AmapRectSameListener() {
            @Override
            public void mapRectSame() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("86360b6d", new Object[]{this});
                    return;
                }
                mMapRectSameListener = null;
                mMapLoadedStabledListener = null;
                showMarkerAndLineWhenStable();
            }
        };
        mMapLoadedStabledListener = new MapLoadedStabledListener() {
            @Override
            public void mapLoadedStabled() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("9c73254f", new Object[]{this});
                    return;
                }
                mMapRectSameListener = null;
                mMapLoadedStabledListener = null;
                showMarkerAndLineWhenStable();
            }
        };
        LogUtil2.i("logistic_detail_tag", TAG + "handleGaodeResponseData setDefaultMapStatus");
        setDefaultMapStatus();
        // During a preload the loading layer is hidden 500 ms later, giving the map time to start
        // drawing.
        if (isPreLoad) {
            loadingMapLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    LogisticDetailMapViewModule.this.preloadFinishResetView();
                }
            }, 500);
        }

    }

    /**
     * 缩放后回调文案显示配送信息
     */
    private void showMarkerAndLineWhenStable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1fdc6b10", new Object[]{this});
            return;
        }
        // Shifts the truck's start back along the last leg by a quarter of the screen width in map
        // units, for example 10 per pixel times 1080 px / 4 = 2700; points up to the found index
        // join the travelled path, and that index stays in both lists so the lines meet.
        if (null != lastAcrossPathList && lastAcrossPathList.size() > 0) {
            //只显示文案的展示中心为1/4屏幕
            float moveDistance = guoGuoAmapView.getScalePerPixel() * DisplayUtil.getDisplayMetrics
                    (mContext).widthPixels / 4;
            int index = LogisticsPackageUtil2.findReverseDistanceIndex(lastAcrossPathList, moveDistance);
            if (null != acrossPathList) {
                acrossPathList.addAll(lastAcrossPathList.subList(0, index + 1));
            }
            lastAcrossPathList = lastAcrossPathList.subList(index, lastAcrossPathList.size());
        }
        // Lines and markers are built only now, so the bubble sits on the adjusted last leg.
        setMapPolylineData();
        setMapMarkersData();
        guoGuoAmapView.addOverlays(mapPolylines);
        guoGuoAmapView.addMarkers(mapMarkers);
    }

    /**
     * 根据大数据的百分比校准自定义的预测到达点
     */
    private void fixPathListByPredictPercent(List<LogisticDetailGaodeEntity> gaodeEntities, double nextNodePercent, int unAcrossCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("eaf6fcd8", new Object[]{this, gaodeEntities, nextNodePercent, unAcrossCount});
            return;
        }
        // Skips the shift once the status sequence is past TRANSPORT, when there are no remaining
        // segments, or when the integer part of the progress value is 0.
        if (statusReqCode > UsrLogisticStatus.TRANSPORT.getOrder() || unAcrossCount == 0 || (int) nextNodePercent == 0) {
            return;
        }
        // Scales the first remaining segment's distance by the progress value, moves the remaining
        // points up to that distance into the last leg and takes the distance off retainDistance;
        // a parse failure is printed and stops the shift.
        LogisticDetailGaodeEntity direction = gaodeEntities.get(gaodeEntities.size() - unAcrossCount);
        try {
            float distance = (float) (Double.parseDouble(direction.totalDistnce) * nextNodePercent);
            int index = LogisticsPackageUtil2.findForwardDistanceIndex(unAcrossPathList, distance);
            lastAcrossPathList.addAll(unAcrossPathList.subList(0, index + 1));
            unAcrossPathList = unAcrossPathList.subList(index, unAcrossPathList.size());
            retainDistance -= distance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the last unAcrossCount entries as the remaining path and sums their distances into a
     * freshly zeroed retainDistance; entries with no points still count toward the distance.
     */
    private void assembleUnAcrossPathList(List<LogisticDetailGaodeEntity> gaodeEntities, int unAcrossCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("636dfbbe", new Object[]{this, gaodeEntities, unAcrossCount});
            return;
        }
        retainDistance = 0;
        unAcrossPathList = new ArrayList<>();
        if (gaodeEntities.size() < unAcrossCount) {
            return;
        }
        for (int i = gaodeEntities.size() - unAcrossCount; i < gaodeEntities.size(); i++) {
            LogisticDetailGaodeEntity direction = gaodeEntities.get(i);
            if (null == direction) {
                continue;
            }
            if (isGaodeRouteEntityValid(direction)) {
                unAcrossPathList.addAll(direction.polylineList);
            }
            try {
                retainDistance += Double.parseDouble(direction.totalDistnce);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The last leg is the single entry at index acrossCount, and it is empty when there is no
     * last-leg point or the index is past the response.
     */
    private void assembleLastAcrossPathList(List<LogisticDetailGaodeEntity> gaodeEntities, int acrossCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d2893321", new Object[]{this, gaodeEntities, acrossCount});
            return;
        }
        lastAcrossPathList = new ArrayList<>();
        if (acrossCount >= gaodeEntities.size() || (null == lastAcrossList || lastAcrossList.size() == 0)) {
            return;
        }
        LogisticDetailGaodeEntity lastAcrossTmpEntity = gaodeEntities.get(acrossCount);
        if (isGaodeRouteEntityValid(lastAcrossTmpEntity)) {
            lastAcrossPathList.addAll(lastAcrossTmpEntity.polylineList);
        }
    }

    /**
     * The travelled path joins the first acrossCount entries in order; entries with no points are
     * skipped.
     */
    private void assembleAcrossPathList(List<LogisticDetailGaodeEntity> gaodeEntities, int acrossCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("293f0c97", new Object[]{this, gaodeEntities, acrossCount});
            return;
        }
        acrossPathList = new ArrayList<>();
        if (acrossCount > gaodeEntities.size()) {
            return;
        }
        for (int i = 0; i < acrossCount; i++) {
            LogisticDetailGaodeEntity acrossTmpEntity = gaodeEntities.get(i);
            if (isGaodeRouteEntityValid(acrossTmpEntity)) {
                acrossPathList.addAll(acrossTmpEntity.polylineList);
            }
        }
    }

    /**
     * An entry is usable only when it has a non-empty polyline list.
     */
    private boolean isGaodeRouteEntityValid(LogisticDetailGaodeEntity routeTmpEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("f02bf76a", new Object[]{this, routeTmpEntity});
        }
        return null != routeTmpEntity && null != routeTmpEntity.polylineList && routeTmpEntity.polylineList.size() > 0;
    }

    /**
     * Adds every parsable segment distance to allDistance; unparsable values are printed and left
     * out.
     */
    private void setAllDistanceByRouteData(List<LogisticDetailGaodeEntity> gaodeEntities) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f9b642e0", new Object[]{this, gaodeEntities});
            return;
        }
        for (LogisticDetailGaodeEntity direction : gaodeEntities) {
            try {
                allDistance += Double.parseDouble(direction.totalDistnce);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Invalid when the response, its data or its result is missing or empty.
     */
    private boolean isGaodeWayResponseInvalid(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("5686024b", new Object[]{this, response});
        }
        return null == response || null == response.getData() || null == response.getData().result || response.getData().result.size() == 0;
    }

    /**
     * Only real-time failures are handled: if no real-time line is on the map yet the view falls
     * back to trace data, and polling stops either way.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d8806274", new Object[]{this, i, mtopResponse, o});
            return;
        }
        if (i == 17) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_map_trailfaildisplay");
            Polyline acrossLine = guoGuoAmapView.getPolylineById(REAL_TIME_ACROSS_LINE);
            Polyline unAcrossLine = guoGuoAmapView.getPolylineById(REAL_TIME_UNACROSS_LINE);
            if (null == acrossLine && null == unAcrossLine) {
                initViewByLDData();
            }
            cancelTimer();
        }
    }


    /**
     * Real-time lines carry fixed ids so later polls can find them and update their points in
     * place.
     */
    private void setRealTimePolylines() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cd6356ad", new Object[]{this});
            return;
        }
        if (null != acrossPathList && acrossPathList.size() > 0) {
            MapPolyline mapPolyline = new MapPolyline();
            mapPolyline.type = MapPolyline.TYPE_NORMAL;
            mapPolyline.setLineWidth(DEFAULT_LINE_WIDTH);
            mapPolyline.color = ACCROSS_LINE_COLOR;
            mapPolyline.points = acrossPathList;
            mapPolyline.zIndex = 1f;
            mapPolyline.polylineId = REAL_TIME_ACROSS_LINE;
            mapPolylines.add(mapPolyline);
        }
        if (null != unAcrossPathList && unAcrossPathList.size() > 0) {
            MapPolyline mapPolyline = new MapPolyline();
            mapPolyline.type = MapPolyline.TYPE_NORMAL;
            mapPolyline.setLineWidth(DEFAULT_LINE_WIDTH);
            mapPolyline.color = UNACCROSS_LINE_COLOR;
            mapPolyline.points = unAcrossPathList;
            mapPolyline.zIndex = 2f;
            mapPolyline.polylineId = REAL_TIME_UNACROSS_LINE;
            mapPolylines.add(mapPolyline);
        }
    }

    /**
     * Stages fixed-text start and end markers and the courier marker, then the store ad.
     */
    private void setRealTimeAnnotations() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("27fe09de", new Object[]{this});
            return;
        }
        if (null != startLocation) {
            mapMarkers.add(AmapMarkerFactory.createStyledMarker(mContext, startLocation.cityLat, startLocation.cityLng,
                    R.drawable.logistic_detail_map_marker_delivery_icon, NormalMarkerTextStyle.BOLD, ZINDEX_START,
                    getResources().getString(R.string.logistic_detail_map_delivery_text), NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                    "起始点"));
        }
        if (null != endLocation) {
            mapMarkers.add(AmapMarkerFactory.createStyledMarker(mContext, endLocation.cityLat, endLocation.cityLng,
                    R.drawable.logistic_detail_map_marker_receive_icon, NormalMarkerTextStyle.BOLD, ZINDEX_END,
                    getResources().getString(R.string.logistic_detail_map_receive_text), NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                    "收件位置"));
        }
        if (null != realTimeCurrentLocation) {
            AmapMarker realTimeModelMarker = null;
            // In this scene a truck is used and rotated toward the second remaining point when
            // more than two exist; otherwise a motorcycle keeps its default direction.
            if (isDJDScene) {
                realTimeModelMarker = AmapMarkerFactory.createIconMarker(mContext, realTimeCurrentLocation.cityLat,
                        realTimeCurrentLocation.cityLng, 0, MODEL_TRUCK_NAME, R.drawable.logistic_detail_3d_truck_delivering,
                        ZINDEX_DELIVERYING, 0, "快马加鞭派送中", REAL_TIME_CURRENT_MARKER);
                if (null != unAcrossPathList && unAcrossPathList.size() > 2) {
                    LatLng middlePathLatLng = unAcrossPathList.get(1);
                    realTimeModelMarker.direction = MapGeoUtils.calculateBearing(realTimeCurrentLocation.cityLat, realTimeCurrentLocation.cityLng,
                            middlePathLatLng.latitude, middlePathLatLng.longitude);
                }
            } else {
                realTimeModelMarker = AmapMarkerFactory.createIconMarker(mContext, realTimeCurrentLocation.cityLat,
                        realTimeCurrentLocation.cityLng, 0, MODEL_MOTO_NAME, R.drawable.logistic_detail_3d_moto,
                        ZINDEX_DELIVERYING, 0, "快马加鞭派送中", REAL_TIME_CURRENT_MARKER);
            }
            mapMarkers.add(realTimeModelMarker);
        }
        setStoreAdsAnnotation();
    }

    /**
     * Returns true only when the store marker was staged earlier; otherwise it validates the ad
     * and, if the logo and a positive position exist, stages the marker, reports the impression
     * and sets the flag.
     */
    private boolean setStoreAdsAnnotation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("620fa92b", new Object[]{this});
        }
        if (mShowStoreAds) {
            return true;
        }
        if (null == mStoreAds || TextUtils.isEmpty(mStoreAds.storeLogoUrl) || null == mStoreAds.storePosition || !MapGeoUtils.bigThanZero(mStoreAds.storePosition.traceLat) || !MapGeoUtils.bigThanZero(mStoreAds.storePosition.traceLng)) {
            return false;
        }
        SpmTracker.sendPageFieldClick("Page_CNMailDetail","detail_gpsshopdisplay");
        AmapMarker storeAdsMarker = new AmapMarker();
        storeAdsMarker.latitude = mStoreAds.storePosition.traceLat;
        storeAdsMarker.longitude = mStoreAds.storePosition.traceLng;
        MapMarkerNormalView markerNormalView = new MapMarkerNormalView(mContext);
        MarkerEntity entity = new MarkerEntity();
        entity.markerStyle = NormalMarkerStyle.RED_PACKET;
        markerNormalView.setMarkerEntity(entity);
        entity.imageEntity = new ImageSourceEntity(UriUtils.normalize(com.taobao.tao.util.b.a(mStoreAds.storeLogoUrl, DensityUtil.dip2px(mContext, 24), DensityUtil.dip2px(mContext, 24), null)));
        if (TextUtils.isEmpty(mStoreAds.storeName)) {
            entity.topText = getResources().getString(R.string.logistic_detail_see_more);
        } else {
            entity.topText = mStoreAds.storeName;
        }

        // Only a store url makes the marker clickable, shows the arrow and sets the store-jump
        // click type.
        if (!TextUtils.isEmpty(mStoreAds.storeUrl)) {
            storeAdsMarker.annotationParam = mStoreAds.storeUrl;
            entity.showArrow = true;
            storeAdsMarker.clickType = AmapMarker.CLICK_TYPE.STORE_ADS_JUMP;
        }
        storeAdsMarker.markerView = markerNormalView;
        storeAdsMarker.zIndex = ZINDEX_STORE;
        mapMarkers.add(storeAdsMarker);
        AdsReporter.getInstance().reportAdShow(mStoreAds.utLdArgs);
        mShowStoreAds = true;
        return false;
    }

    /**
     * 选择不同图片显示不同的天气
     */
    private void showMapWeatherAnnotation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6603d6b", new Object[]{this});
            return;
        }
        // Weather is shown at the current route location only when the package has weather for a
        // different city and a current location exists.
        BaseWeather baseWeather = LogisticsPackageUtil2.getDifferentCityWeather(mBagObject);
        if (null == baseWeather || null == normalCurrentLocation) {
            return;
        }
        HashMap<String, String> utLdArgs = new HashMap<>();
        utLdArgs.put("weatherCode", baseWeather.weatherCode);
        SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail","detail_weatherdisplaysmall",utLdArgs);
        AmapMarker weatherMarker = new AmapMarker();
        weatherMarker.latitude = normalCurrentLocation.cityLat;
        weatherMarker.longitude = normalCurrentLocation.cityLng;
        // Bad weather uses a particle view, which is also added as this layout's first child;
        // other weather uses a Lottie view placed only as the marker.
        if (LogisticsPackageUtil2.isBadWeather(baseWeather)) {
            // The config default is non-empty, so the OpenGL particle view is chosen unless the
            // config returns an empty value.
            String mapParticalUseOpenGLStr = OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_map_partical_weather_opengl_config_521", "123");
            if (!TextUtils.isEmpty(mapParticalUseOpenGLStr)) {
                MapMarkerOpenGlParticalView mapParticalView = new MapMarkerOpenGlParticalView(mContext);
                com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerEntity entity = new com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerEntity(baseWeather);
                mapParticalView.setMarkerEntity(entity);
                weatherMarker.markerView = mapParticalView;
                mapMarkers.add(weatherMarker);
                addView(mapParticalView, 0);
            } else {
                MapMarkerParticalView mapParticalView = new MapMarkerParticalView(mContext);
                com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerEntity entity = new com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerEntity(baseWeather);
                mapParticalView.setMarkerEntity(entity);
                weatherMarker.markerView = mapParticalView;
                mapMarkers.add(weatherMarker);
                addView(mapParticalView, 0);
            }
        } else {
            MapMarkerLottieView markerLottieView = new MapMarkerLottieView(mContext);
            AmapMarkerEntity entity = new AmapMarkerEntity(baseWeather);
            markerLottieView.setMarkerEntity(entity);
            weatherMarker.markerView = markerLottieView;
            mapMarkers.add(weatherMarker);

        }

    }

    /**
     * Set from outside; it receives single taps on the map.
     */
    private AmapSingleTapListener mAmapSingleTapListener;

    /**
     * Store ad supplied by resetStoreAdsData; it is read for the camera point, the marker and
     * click reporting.
     */
    private AdsCodingEntity mStoreAds;

    /**
     * One-shot route listener set by handleGaodeResponseData and cleared when it runs.
     */
    private MapLoadedStabledListener mMapLoadedStabledListener;

    /**
     * One-shot route rect-same listener, paired with the stable listener above.
     */
    private GuoGuoAmapView.AmapRectSameListener mMapRectSameListener;

    /**
     * One-shot store rect-same listener set by renderStoreAds.
     */
    private GuoGuoAmapView.AmapRectSameListener mMapRectSameStoreListener;

    /**
     * One-shot store stable listener set by renderStoreAds.
     */
    private MapLoadedStabledListener mMapLoadedStabledStoreListener;

    public void setAmapSingleTapListener(AmapSingleTapListener amapSingleTapListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("94c38eab", new Object[]{this, amapSingleTapListener});
            return;
        }
        this.mAmapSingleTapListener = amapSingleTapListener;
    }

    /**
     * A courier location counts as missing when it is null or when its latitude or longitude is
     * exactly 0.
     */
    private boolean isDeliveryLocationNull() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("3e9978c5", new Object[]{this});
        }
        return null == deliveryLocation || deliveryLocation.cityLat == 0 || deliveryLocation.cityLng == 0;
    }


    /**
     * 暂用该方法指代驿站信息是否错误,驿站距离收件位置超过1.5km，则为错误
     */
    public boolean isSiteLocationInvalid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("f275d0bc", new Object[]{this});
        }
        // Invalid when the station is missing, has a zero coordinate, or lies more than 1500 m
        // from the destination; for example a station 2000 m away is invalid and records a
        // tracking event.
        if (null == stationLocation || stationLocation.cityLat == 0 || stationLocation.cityLng == 0) {
            return true;
        }
        double realDistance = MapGeoUtils.getDistance(stationLocation.cityLng, stationLocation.cityLat, endLocation.cityLng, endLocation.cityLat);
        if (realDistance > STAION_LOCATION_EXCEPTION_MAX_DISTANCE) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_inboundundisplay");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the destroy call to the map view.
     */
    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        if (null != guoGuoAmapView) {
            guoGuoAmapView.onDestroy();
        }
    }

    /**
     * Passes the view teardown to the map view.
     */
    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        if (null != guoGuoAmapView) {
            guoGuoAmapView.onDestroyView();
        }
    }

    /**
     * Only stores the store ad; renderStoreAds draws it.
     */
    public void resetStoreAdsData(AdsCodingEntity storeAdsCodingEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7470dd74", new Object[]{this, storeAdsCodingEntity});
            return;
        }
        this.mStoreAds = storeAdsCodingEntity;
    }


    /**
     * Adds the store position to the camera points, installs one-shot store listeners and refits
     * the camera; the marker is added when either listener runs.
     */
    public void renderStoreAds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b91d19cc", new Object[]{this});
            return;
        }
        setStoreAdsMapRect();
        mMapLoadedStabledStoreListener = new MapLoadedStabledListener() {
            @Override
            public void mapLoadedStabled() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("9c73254f", new Object[]{this});
                    return;
                }
                mMapLoadedStabledStoreListener = null;
                mMapRectSameStoreListener = null;
                // A false result makes the listener add the last staged marker to the map
                // directly.
                if (!setStoreAdsAnnotation()) {
                    guoGuoAmapView.addMarker(mapMarkers.get(mapMarkers.size() - 1));
                }
            }
        };
        mMapRectSameStoreListener = new GuoGuoAmapView.AmapRectSameListener() {
            @Override
            public void mapRectSame() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("86360b6d", new Object[]{this});
                    return;
                }
                mMapLoadedStabledStoreListener = null;
                mMapRectSameStoreListener = null;
                if (!setStoreAdsAnnotation()) {
                    guoGuoAmapView.addMarker(mapMarkers.get(mapMarkers.size() - 1));
                }
            }
        };
        setDefaultMapStatus();
    }


    /**
     * Looks up the bubble and atmosphere ads, hands them to BubbleManager and, when it has no
     * reminder, fills bubbles: type 1 for an ad with a title, type 2 otherwise.
     */
    @Override
    public void renderBubble() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f66aad49", new Object[]{this});
            return;
        }
        mAdsDto = LogisticDetailAdsTypeManager.findByTypeName(mBagObject.extPackageAttr.ADS_SERVICE_V2, "bubbleDTO");
        mBubbleAtmosphereEntity = LogisticDetailAdsTypeManager.findByTypeName(mBagObject.extPackageAttr.ADS_SERVICE_V2, "logistic_detail_map_bubble_atmosphere");
        BubbleManager.getInstance().setAdsDto(mAdsDto);
        BubbleManager.getInstance().setBubbleAtmosphereEntity(mBubbleAtmosphereEntity);
        if (!BubbleManager.getInstance().hasReminder()) {
            if (null != mAdsDto && null != mAdsDto.materialContentMapper && !TextUtils.isEmpty(mAdsDto.materialContentMapper.title)) {
                renderBubbleMarker(1);
            } else if (null != mBubbleAtmosphereEntity && null != mBubbleAtmosphereEntity.materialContentMapper && !TextUtils.isEmpty(mBubbleAtmosphereEntity.materialContentMapper.materialImg)) {//动图气泡
                renderBubbleMarker(2);
            } else {
                renderBubbleMarker(2);
            }
        }
    }

    /**
     * For each bubble-capable id found on the map, the marker is removed, refilled with ad or
     * reminder content and added again; ad bubbles are raised to z-index 90.
     */
    private void renderBubbleMarker(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("85e00040", new Object[]{this, type});
            return;
        }
        for (int i = 0; i < PIT_IN_MAP.length; i++) {
            AmapMarker marker = getBubbleMarker(PIT_IN_MAP[i]);
            if (null != marker && marker.markerView.getMarkerEntity() instanceof MarkerEntity) {
                if (type == 1) {
                    BubbleManager.getInstance().fillAdsBubble(marker, (MarkerEntity) marker.markerView.getMarkerEntity());
                    marker.zIndex = ZINDEX_MARKET;
                } else if (type == 2) {
                    BubbleManager.getInstance().fillBubble(BubbleManager.getInstance().getBubbleData(), marker, (MarkerEntity) marker.markerView.getMarkerEntity());
                }
                guoGuoAmapView.addMarker(marker);
            }
        }
    }

    /**
     * Removes the native marker for the id and returns its model, so the caller can re-add it with
     * new content; it returns null when the id is not on the map.
     */
    private AmapMarker getBubbleMarker(String markerId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AmapMarker) ipChange.ipc$dispatch("479898df", new Object[]{this, markerId});
        }
        Marker marker = guoGuoAmapView.getMarkerById(markerId);
        if (null != marker) {
            marker.remove();
            return guoGuoAmapView.getAmapMarkerById(markerId);
        }
        return null;
    }

    /**
     * Callback fired once the map settles after a camera fit.
     */
    private interface MapLoadedStabledListener {
        void mapLoadedStabled();
    }

    /**
     * Without the hook this method does nothing.
     */
    @Override
    public void updateMarker(List<LogisticMtopGroupTemplateModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9a58525b", new Object[]{this, list});
        }
    }

    /**
     * Without the hook this flag is ignored.
     */
    @Override
    public void setNeedRefresh(boolean needRefresh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f7f7656a", new Object[]{this, new Boolean(needRefresh)});
        }
    }

    /**
     * Without the hook this flag is ignored.
     */
    @Override
    public void needMinTopStatusHeight(boolean isInMinTopStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6412d23b", new Object[]{this, new Boolean(isInMinTopStatus)});
        }
    }

    /**
     * Without the hook this flag is ignored.
     */
    @Override
    public void setNeedRefreshPoint(boolean needRefresh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9789f7a0", new Object[]{this, new Boolean(needRefresh)});
        }
    }

    /**
     * Lets the hook call superclass methods by key: only onDetachedFromWindow is mapped, and any
     * other key throws InstantReloadException naming the key and its hash code.
     */
    public static Object ipc$super(LogisticDetailMapViewModule module, String methodKey, Object... args) throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case 949399698:
                module.super$onDetachedFromWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, methodKey.hashCode(), "com/taobao/cainiao/logistic/ui/view/amap/LogisticDetailMapViewModule"));
        }
    }

    /**
     * Reaches FrameLayout's onDetachedFromWindow directly, skipping this class's override.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
