/*
 * Shows a parcel's route on an embedded map. swapData reads the package's trace data and then
 * takes one of two paths: it polls a real-time route every 10 seconds, or it splits the static
 * trace into traveled, current and remaining point lists and asks the route service for road
 * paths. For the static route, onSuccess turns the returned segments into traveled, current-leg
 * and remaining polylines and frames the camera. It then arms a one-shot callback that the gesture
 * listener fires on the next map-stable event, which draws lines first and markers second. For the
 * real-time route, onSuccess either draws a fresh scene or moves the existing tagged lines and
 * marker in place. All of this shares instance fields that swapData must fill before any query or
 * callback reads them.
 */
package com.taobao.cainiao.logistic.ui.view.customer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.taobao.cainiao.logistic.R;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse;
import com.taobao.cainiao.logistic.response.model.AdsCodingEntity;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.NewExtPackageAttr;
import com.taobao.cainiao.logistic.response.model.RealTimeGaoDeDirectionInfoResultData;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.milavan.logistic.response.model.WuYouGouService;
import com.taobao.milavan.logistic.response.model.ldAdsBubbleDTO;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerLottieView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerNormalView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerOpenGlParticalView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerParticalView;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailGaodeEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.LogisticDetailAdvertiseReportBusiness;
import unnamed.GaodeDirectionBusiness;
import unnamed.LogisticDetailWorkOrderBusiness;
import unnamed.ActionTracker;
import unnamed.WeatherLottieMarkerEntity;
import unnamed.AmapMarkerEntity;
import unnamed.WeatherParticalMarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapMarkerClickListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapSingleTapListener;
import com.taobao.cainiao.logistic.ui.view.amap.model.AMapRect;
import unnamed.Model3DConfig;
import unnamed.MapPolylineOptions;
import unnamed.AmapMarkerFactory;
import unnamed.GeoUtil;
import unnamed.LogisticDetailDialog;
import unnamed.MarkerIconHolder;
import unnamed.HurryDialogInfo;
import unnamed.AdsEntityFinder;
import unnamed.ExceptionOffsetChecker;
import unnamed.DialogModelFactory;
import unnamed.TraceLocationConverter;
import unnamed.ImmersionConfig;
import unnamed.ConfigManager;
import unnamed.JumpNavigator;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.BitmapProcessor;
import unnamed.ImageRequestBuilder;

/**
 * A FrameLayout that holds one map child and is also the IRemoteListener for both of its route
 * requests. Static and real-time responses therefore both arrive in this instance's onSuccess and
 * onError, told apart by the request code.
 */
public class LogisticDetailMapView extends FrameLayout implements IRemoteListener {

    /**
     * Maximum zoom that setMapZoomLevel applies when the status is outside the delivering group.
     * DELIVERING, AGENT_SIGN and STA_DELIVERING get the street level below instead.
     */
    private static final int ZOOM_LEVEL_AREA = 12;
    // 定义最大放大级别
    private static final int ZOOM_LEVEL_STREET = 19;
    /**
     * Map padding values in dp. setCurrentMapRect converts each one with DensityUtil.dip2px before
     * handing them to setMapRect. The exception offset is added to the top only when
     * ExceptionOffsetChecker asks for it.
     */
    public static final int MAP_DEFAULT_TOP = 140;
    public static final int MAP_DEFAULT_LEFT = 80;
    public static final int MAP_DEFAULT_RIGHT = 80;
    public static final int MAP_DEFAULT_BOTTOM = 10;
    public static final int MAP_EXCEPTION_TOP_OFFSET = 30;
    public static final int ZINDEX_MARKET = 90;

    /**
     * Width passed to setWidth for every polyline this view builds: arc, traveled, current leg,
     * remaining, and both real-time lines.
     */
    private static final int DEFAULT_LINE_WIDTH = 3;
    /**
     * Marker ordering values handed to the factory or set directly. They run from start 0 and end
     * 10, through cross-border 20, unpassed sites 30, passed sites 40 and current position 50
     * (ZINDEX_CURRENT), to delivery site 60, courier 70, waiting-count label 80 and store ad 90.
     */
    private static final int ZINDEX_STORE = 90;
    private static final int ZINDEX_START = 0;
    private static final int ZINDEX_END = 10;
    private static final int ZINDEX_WAIT_SEND_NUM = 80;
    private static final int ZINDEX_DELIVERY_SITE = 60;
    private static final int ZINDEX_DELIVERYING = 70;
    private static final int ZINDEX_ALREADY_SITE = 40;
    private static final int ZINDEX_NO_PASS_SITE = 30;
    private static final int ZINDEX_CROSS_BORDER = 20;
    /**
     * Upper bound on the GeoUtil.calculateDistance result between station and receiving end. When
     * the gap is larger, isSiteLocationInvalid rejects the station, and the route then runs
     * straight to the end instead of stopping at the station.
     */
    private static final double STAION_LOCATION_EXCEPTION_MAX_DISTANCE = 1500;
    /**
     * Tilt copied into every AMapRect that setMapRect builds, so each camera framing uses the same
     * tilt.
     */
    private static final float MAP_TILT = 20f;

    /**
     * 3D model asset names, passed to the marker factory together with a matching texture
     * drawable. The truck model is also loaded directly for the moving current-leg line when
     * show3DModel is true.
     */
    private static final String MODEL_STATION_NAME = "logistic_detail_3d_station.obj";
    private static final String MODEL_CABINET_NAME = "logistic_detail_3d_cabinet.obj";
    private static final String MODEL_TRUCK_NAME = "logistic_detail_3d_truck.obj";
    private static final String MODEL_MOTO_NAME = "logistic_detail_3d_moto.obj";
    /**
     * Polling period in milliseconds for the real-time timer started in swapData. The first query
     * is scheduled with zero delay, so it runs at once.
     */
    public static final int REAL_TIME_TIMER_SCHEDUAL = 10000;

    /**
     * Resolved from resources once per instance. Field initializers run after the FrameLayout
     * constructor, so getResources already works here. The start/end pair forms the gradient of a
     * signed package's route.
     */
    private final Integer GEIDENT_LINE_START_COLOR = getResources()
            .getColor(R.color.logistic_detail_map_grident_start_line_color);
    private final Integer GEIDENT_LINE_END_COLOR = getResources()
            .getColor(R.color.logistic_detail_map_grident_end_line_color);

    /**
     * Solid colors for traveled (ACCROSS) and remaining (UNACCROSS) lines. The current leg
     * combines them as a gradient list of remaining first, then traveled.
     */
    private final Integer ACCROSS_LINE_COLOR = getResources()
            .getColor(R.color.logistic_detail_map_accross_line_color);
    private final Integer UNACCROSS_LINE_COLOR = getResources()
            .getColor(R.color.logistic_detail_map_unaccross_line_color);
    /**
     * The only map child, created in initView. Every line, marker, zoom and camera call goes
     * through it.
     */
    private GuoGuoAmapView guoGuoAmapView;
    /**
     * Sum of totalDistnce over every returned segment. Unparseable values are skipped. It is read
     * only when setTheMapRect compares it with retainDistance.
     */
    private double allDistance;
    /**
     * Distance still to go. It is the sum over the remaining segments, minus the progress share of
     * the first remaining leg. It feeds the remaining-distance text and the framing choice in
     * setTheMapRect.
     */
    private double retainDistance;

    /**
     * statusSeq of the package, or 0 without a status. It is compared with UsrLogisticStatus
     * orders to pick the end marker, and to decide whether the progress split in onSuccess
     * applies.
     */
    private int statusReqCode;
    /**
     * Count text for the midway label while delivering. It is an empty string when absent, and an
     * empty value suppresses that label.
     */
    private String waitPackage;
    /**
     * Store ad from the trace service. Its position, when present, is added to every camera frame.
     * It becomes a clickable marker only with a logo URL and positive coordinates.
     */
    private AdsCodingEntity storeAds;
    private AmapSingleTapListener mAmapSingleTapListener;
    /**
     * One-shot draw callback. It is armed by a static route response and fired from the gesture
     * listener's onMapStable. It nulls itself first, so each response draws once.
     */
    private MapLoadedStableListener mMapLoadedStabledListener;
    /**
     * Last point of the current leg's path, where the current-position bubble is anchored. It is
     * null when that leg is empty.
     */
    LatLng normalCurrentShowPosition;
    /**
     * Point the static trace treats as the parcel's position: the last entry of lastAcrossList, or
     * else of acrossList. If both lists are empty it keeps its previous value. The weather marker
     * and the progress split read it.
     */
    LogisticDetailLatLngEntity normalCurrentLocation;
    /**
     * Courier position from the latest real-time response. The real-time marker is created at this
     * point or moved to it.
     */
    LogisticDetailLatLngEntity realTimeCurrentLocation;
    /**
     * Point entities converted from the trace codings in initViewByLDData. Real-time responses
     * also overwrite startLocation and endLocation.
     */
    List<LogisticDetailLatLngEntity> predictionLocations;
    List<LogisticDetailLatLngEntity> passLocations;
    List<LogisticDetailLatLngEntity> crossBorderLocations;
    LogisticDetailLatLngEntity startLocation;
    LogisticDetailLatLngEntity endLocation;
    LogisticDetailLatLngEntity deliveryLocation;
    LogisticDetailLatLngEntity stationLocation;
    //已走的路线
    List<LogisticDetailLatLngEntity> acrossList;
    //即将走的路线
    List<LogisticDetailLatLngEntity> lastAcrossList;
    //未走的路线
    List<LogisticDetailLatLngEntity> unAcrossList;

    /**
     * Road paths built from the route response. onSuccess and onMapStable2 move points from
     * remaining to current leg and from current leg to traveled. The polyline and framing methods
     * then read them.
     */
    List<LatLng> acrossPathList;

    List<LatLng> lastAcrossPathList;
    List<LatLng> unAcrossPathList;
    /**
     * One two-point path per cross-border location, joining it to the start, drawn as dashed arcs.
     * It is reset to null at the start of each assembleMapPoint.
     */
    List<List<LatLng>> arcAcrossPathList;
    /**
     * Points the camera must fit, rebuilt by setTheMapRect and copied by setMapRect. Some branches
     * assign one of the path lists to this field directly rather than copying it.
     */
    List<LatLng> coordinateList = new ArrayList<LatLng>();
    /**
     * Pending markers and line options. The set/add methods fill them, and they are then handed to
     * drawMarkers and drawPolylines.
     */
    List<AmapMarker> annotations = new ArrayList<AmapMarker>();
    List<MapPolylineOptions> polyline = new ArrayList();
    private Context mContext;
    /**
     * Created lazily by whichever query runs first. It then serves both the static and the
     * real-time route requests, with this view as listener.
     */
    private GaodeDirectionBusiness mGaodeBusiness;
    /**
     * Status code string, empty when the package has no status. It is compared with
     * UsrLogisticStatus codes to choose point lists, markers, zoom and framing.
     */
    private String statusCode;
    /**
     * Read from the trace service only when real-time polling starts. It selects the car icon and
     * heading for the real-time marker.
     */
    private boolean isDJDScene;

    /**
     * The work-order and ad-report helpers are each created on first use inside the click
     * handlers.
     */
    private LogisticDetailWorkOrderBusiness mLogisticDetailLsaBusiness;
    private LogisticDetailAdvertiseReportBusiness mLogisticDetailAdvertiseReportBusiness;
    private AmapMarkerClickListener amapMarkerClickListener;
    /**
     * Package from the last accepted swapData call. Click handlers, the text builders and the
     * real-time timer task all read it.
     */
    private LogisticsPackageDO mBagObject;
    /**
     * Exception bubble. It is replaced only when the package carries LSA_EXCEPTION_SERVICE, so
     * otherwise the previous package's bubble remains.
     */
    private ReminderDTO mBubble;
    private ldAdsBubbleDTO mAdsDto;

    private static final String TAG = LogisticDetailMapView.class.getSimpleName();
    /**
     * Created for each real-time session in swapData and cleared by cancelTimer. The task runs on
     * the Timer's own thread and only issues the network query.
     */
    private Timer RealTimeTraceTimer;
    private TimerTask RealTimerTraceTask;
    /**
     * Forwards single taps to the outside listener and map-stable events to the pending draw
     * callback. Every other gesture is ignored.
     */
    private AmapGestureListener amapGestureListener = new AmapGestureListener() {

        @Override
        public void onSingleTap(float x, float y) {
            // Taps are dropped until setAmapSingleTapListener supplies a listener.
            if (mAmapSingleTapListener != null) {
                mAmapSingleTapListener.onSingleTap(x, y);
            }
        }

        @Override
        public void onScroll(float distanceX, float distanceY) {
        }

        @Override
        public void onFling(float velocityX, float velocityY) {
        }

        @Override
        public void onLongPress(float x, float y) {

        }

        @Override
        public void onDown(float x, float y) {

        }

        @Override
        public void onUp(float x, float y) {

        }

        @Override
        public void onDoubleTap(float x, float y) {

        }

        @Override
        public void onMapStable() {
            // Null when no route response is waiting to be drawn, so stable events after a draw do
            // nothing.
            if (null != mMapLoadedStabledListener) {
                mMapLoadedStabledListener.onMapStable2();
            }

        }
    };

    /**
     * All three constructors funnel into the three-argument one, which stores the context and
     * builds the map child.
     */
    public LogisticDetailMapView(Context context) {
        this(context, null);
    }

    public LogisticDetailMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run here, after mContext is set, because the marker factory and the map view
     * are created from that context.
     */
    public LogisticDetailMapView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Prepares the marker factory, replaces any children with a fresh map view that fills the
     * layout, and wires marker clicks and gestures. It finishes by logging a map exposure event.
     */
    private void initView() {
        //切换模式加载
        AmapMarkerFactory.getInstance().setContext(mContext);
        // The factory is reached through getInstance, so this context and later settings such as
        // setShow3DModel and setBagObject live on that shared instance, not on this view.
        AmapMarkerFactory.getInstance().init();
        // Removes existing children before the map view is added, so re-running initView never
        // stacks two maps.
        removeAllViews();
        guoGuoAmapView = new GuoGuoAmapView(mContext);
        this.addView(guoGuoAmapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Dispatches on the click type stored on the marker. No branch reads clickArg; the links
        // come from jumpUrl or from the bubble fields.
        amapMarkerClickListener = new AmapMarkerClickListener() {
            @Override
            public void onMarkerClick(AmapMarker.CLICK_TYPE type, String clickArg, String jumpUrl) {
                switch (type) {
                //气泡跳转
                case ADS_JUMP_PAGE:
                    // Navigates only when the link is non-empty. It then reports the bubble DTO's
                    // tracking args on every such click, creating the report helper the first
                    // time.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        JumpNavigator.getInstance().navigate(mContext, jumpUrl);
                        ActionTracker.ctrlClick("Page_CNMailDetail", "detail_map_bubble");
                        if (mAdsDto != null && !TextUtils.isEmpty(mAdsDto.utLdArgs)) {
                            if (mLogisticDetailAdvertiseReportBusiness == null) {
                                mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(mContext, null);
                            }
                            mLogisticDetailAdvertiseReportBusiness.report(mAdsDto.utLdArgs);
                        }
                    }
                    break;
                //门店ADS 跳转
                case STORE_ADS_JUMP:
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        JumpNavigator.getInstance().navigate(mContext, jumpUrl);
                        ActionTracker.ctrlClick("Page_CNMailDetail", "detail_gpsshop");
                    }
                    break;
                //催单
                case HURRY:
                    // Only bubbles whose strategyId matches one of the three hurry strategies
                    // react. The work order, which is at most one per view, is sent before the
                    // dialog opens.
                    if (isHurry(mBubble)) {
                        commitWorkOrder(mBubble);
                        configHurryDialog(mBagObject);
                    }

                    break;
                //天猫服务购买
                case TMALL_SERVICE:
                    ActionTracker.ctrlClick("Page_CNMailDetail", "detail_happybuy_install");
                    // The end marker built with this click type in addEndMarker is created only
                    // for signed packages that have a service bubble description.
                    JumpNavigator.getInstance().navigate(mContext, jumpUrl);
                    break;
                case CUSTOM_BUBBLE:
                    // A jump link takes precedence. The dialog opens only when there is no link
                    // but the window has a title. Both paths log the same click point.
                    if (hasJumpUrl(mBubble)) {
                        JumpNavigator.getInstance().navigate(mContext, mBubble.jumpUrl);
                        BuryPointUtil.LsaBuryPoint(mBagObject, mBubble, "detail_errorbubble",
                                BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                    } else if (hasWindowVO(mBubble)) {
                        configDialog(mBubble);
                        BuryPointUtil.LsaBuryPoint(mBagObject, mBubble, "detail_errorbubble",
                                BuryPointUtil.BuryType.BURY_TYPE_CLICK);
                    }
                    break;
                case ATMOSPHERE_JUMP_PAGE:
                    ActionTracker.ctrlClick("Page_CNMailDetail", "detail_map_carbubble");
                    JumpNavigator.getInstance().navigate(mContext, jumpUrl);

                    // Tracking args here come from the common ads list, found by its key, not from
                    // the bubble DTO used by ADS_JUMP_PAGE.
                    LdAdsCommonEntity ads = AdsEntityFinder.findAdsEntity(mAdsCommonEntityList,
                            "logistic_detail_map_bubble_atmosphere");
                    if (ads != null && !TextUtils.isEmpty(ads.utLdArgs)) {
                        if (mLogisticDetailAdvertiseReportBusiness == null) {
                            mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(mContext, null);
                        }
                        mLogisticDetailAdvertiseReportBusiness.report(ads.utLdArgs);
                    }
                    break;
                default:
                    break;
                }
            }
        };
        guoGuoAmapView.setAmapMarkerClickListener(amapMarkerClickListener);
        guoGuoAmapView.setAmapGestureListener(amapGestureListener);
        // One exposure event is logged each time initView runs, meaning once per constructed view.
        ActionTracker.expose("Page_CNMailDetail", "detail_map_display");
    }

    /**
     * True only when the bubble, its window and a non-empty title all exist. configDialog relies
     * on this when it reads windowVO fields without checks.
     */
    private boolean hasWindowVO(ReminderDTO bubble) {
        return bubble != null && bubble.windowVO != null && !TextUtils.isEmpty(bubble.windowVO.title);
    }

    /**
     * A bubble with a non-empty jumpUrl navigates directly instead of opening a dialog.
     */
    private boolean hasJumpUrl(ReminderDTO bubble) {
        return bubble != null && !TextUtils.isEmpty(bubble.jumpUrl) ;
    }

    /**
     * Builds the hurry dialog from factory-made info (description, button text and handler), shows
     * it, and logs a click point with the current bubble.
     */
    private void configHurryDialog(LogisticsPackageDO bagObject) {
        final LogisticDetailDialog dialog = new LogisticDetailDialog(mContext);
        HurryDialogInfo info = DialogModelFactory.createHurryDialogInfo(mContext, dialog, bagObject);
        dialog.setDesc(info.title);
        dialog.setButtonText(info.buttonText);
        dialog.setButtonClickListener(info.clickListener);
        dialog.show();
        BuryPointUtil.LsaBuryPoint(bagObject, mBubble, "detail_errorbubble",
                BuryPointUtil.BuryType.BURY_TYPE_CLICK);
    }

    /**
     * Set true on the first qualifying hurry click, so commitWorkOrder sends at most one work
     * order per view instance.
     */
    private boolean haveRequestCousumerWorkOrder;

    /**
     * Sends the package's mail number, trade id and order code only when the bubble's feature sets
     * noCousumerWorkOrder. The caller has already checked through isHurry that the bubble is
     * non-null.
     */
    private void commitWorkOrder(ReminderDTO bubble) {
        if(!haveRequestCousumerWorkOrder&&bubble.feature!=null && bubble.feature.noCousumerWorkOrder){
            haveRequestCousumerWorkOrder=true;
            if (mLogisticDetailLsaBusiness == null) {
                mLogisticDetailLsaBusiness = new LogisticDetailWorkOrderBusiness(mContext);
            }
            mLogisticDetailLsaBusiness.commitWorkOrder(mBagObject.mailNo, mBagObject.tradeId,mBagObject.orderCode,null);
        }
    }

    /**
     * Matches strategyId against the factory's three hurry strategy constants. A null bubble or
     * empty id returns false before any comparison.
     */
    private boolean isHurry(ReminderDTO bubble) {
        return bubble != null && !TextUtils.isEmpty(bubble.strategyId)
               &&(bubble.strategyId.equals(AmapMarkerFactory.HURRY_STRATEGY_ID_THIRD)
                  ||bubble.strategyId.equals(AmapMarkerFactory.HURRY_STRATEGY_ID_FIRST)
                  ||bubble.strategyId.equals(AmapMarkerFactory.HURRY_STRATEGY_ID_SECOND));
    }

    /**
     * Uses a fixed button label when buttonDesc is empty, and leaves the description unset when
     * desc is empty. The button only dismisses the dialog; the image gets its own link.
     */
    private void configDialog(ReminderDTO finalReminder) {
        final LogisticDetailDialog dialog = new LogisticDetailDialog(mContext);
        dialog.setTitle(finalReminder.windowVO.title);
        if (!TextUtils.isEmpty(finalReminder.windowVO.desc)) {
            dialog.setDesc(finalReminder.windowVO.desc);
        }
        if (!TextUtils.isEmpty(finalReminder.windowVO.buttonDesc)) {
            dialog.setButtonText(finalReminder.windowVO.buttonDesc);
        } else {
            dialog.setButtonText("知道了");
        }
        dialog.setImage(finalReminder.windowVO.imgUrl, finalReminder.windowVO.jumpUrl);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    /**
     * Nulls each field after cancelling, so repeated calls, or calls when polling never started,
     * do nothing.
     */
    private void cancelTimer() {
        if (RealTimeTraceTimer != null) {
            RealTimeTraceTimer.cancel();
            RealTimeTraceTimer = null;
        }
        if (RealTimerTraceTask != null) {
            RealTimerTraceTask.cancel();
            RealTimerTraceTask = null;
        }
    }

    /**
     * Entry point for new package data; without extPackageAttr.TRACE_SERVICE the call changes
     * nothing. Otherwise it copies status, ads, bubble and service fields and pushes 3D mode and
     * package to the factory. It then cancels any running poll and either starts real-time polling
     * or builds the static route. The zoom cap is applied in both cases.
     */
    public void swapData(LogisticsPackageDO bagObject) {
        if (null == bagObject || bagObject.extPackageAttr == null || bagObject.extPackageAttr.TRACE_SERVICE == null) {
            return;
        }
        mBagObject = bagObject;

        // Without a status, statusCode becomes an empty string and statusReqCode 0. Later status
        // checks then compare against these defaults.
        statusCode = bagObject.status == null ? "" : bagObject.status.statusCode;
        statusReqCode = bagObject.status == null ? 0 : bagObject.status.statusSeq;
        waitPackage = bagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE != null && !TextUtils
                .isEmpty(bagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.waitPackage)
                      ? bagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.waitPackage : "";
        storeAds = bagObject.extPackageAttr.TRACE_SERVICE.STORE_ADS_CODING;
        mAdsDto = bagObject.extPackageAttr.ADS_SERVICE == null ? null : bagObject.extPackageAttr.ADS_SERVICE.bubbleDTO;

        // Null when there is no ads service. AdsEntityFinder then gets null in the atmosphere
        // click branch.
        mAdsCommonEntityList = bagObject.extPackageAttr.ADS_SERVICE != null ? bagObject.extPackageAttr.ADS_SERVICE
            .commonAdsMapper : null;


        if (bagObject.extPackageAttr.LSA_EXCEPTION_SERVICE != null) {
            mBubble = bagObject.extPackageAttr.LSA_EXCEPTION_SERVICE.BUBBLE;
        }

        mWuYouGouService = bagObject.extPackageAttr.TMALL_WUYOUGOU_SERVICE;
        isCangPei = bagObject.extPackageAttr.isCangPei;
        // Read from the config switch here and pushed to the factory before any marker is built,
        // so all markers of this package use the same mode.
        show3DModel = isShow3DModel();
        AmapMarkerFactory.getInstance().setShow3DModel(show3DModel);
        AmapMarkerFactory.getInstance().setBagObject(mBagObject);
        // Cancels before branching, so a repeated swapData never leaves an old timer polling
        // alongside a new one.
        cancelTimer();
        if (bagObject.extPackageAttr.TRACE_SERVICE.REAL_TIME_TRACE
            && !UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
            isDJDScene = mBagObject.extPackageAttr.TRACE_SERVICE.DJD_TRACE_CODING;
            RealTimeTraceTimer = new Timer();
            // The task reads mBagObject each time it runs, so it queries the order code of the
            // latest package.
            RealTimerTraceTask = new TimerTask() {
                @Override
                public void run() {
                    queryRealTimePath(mBagObject.orderCode);
                }
            };
            // 10s间隔
            RealTimeTraceTimer.schedule(RealTimerTraceTask, 0, REAL_TIME_TIMER_SCHEDUAL);
            ActionTracker.expose("Page_CNMailDetail", "detail_map_traildisplay");
        } else {
            initViewByLDData();
        }

        setMapZoomLevel();
    }

    /**
     * Converts the trace codings into point entities and runs the static pipeline. It is also the
     * fallback when the first real-time query fails. deliveryLocation is refreshed only when
     * real-time trace is off, so in that fallback it keeps its previous value.
     */
    private void initViewByLDData() {
        if (mBagObject == null || mBagObject.extPackageAttr == null) {
            return;
        }
        if (mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE != null) {
            // serviceType and serviceTypeDesc are set only when the provider service exists;
            // otherwise they keep earlier values. The description defaults to an empty string for
            // the station label.
            serviceType = mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.type;
            serviceTypeDesc = TextUtils
                    .isEmpty(mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.typeDesc) ? ""
                                      : mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.typeDesc;
        }

        startLocation = TraceLocationConverter
                .toLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.START_TRACE_CODING);
        passLocations = TraceLocationConverter
                .toLatLngEntityList(mBagObject.extPackageAttr.TRACE_SERVICE.PAST_TRACE_CODING);
        endLocation = TraceLocationConverter
                .toLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING);
        predictionLocations = TraceLocationConverter
                .toLatLngEntityList(mBagObject.extPackageAttr.TRACE_SERVICE.PREDICT_TRACE_CODING);
        crossBorderLocations = TraceLocationConverter
                .toLatLngEntityList(mBagObject.extPackageAttr.TRACE_SERVICE.CROSS_BORDER_SERVICE);
        if (!mBagObject.extPackageAttr.TRACE_SERVICE.REAL_TIME_TRACE) {
            deliveryLocation = TraceLocationConverter
                    .toLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.XJY_TRACE_CODING);
        }
        stationLocation = TraceLocationConverter
                .toLatLngEntity(mBagObject.extPackageAttr.TRACE_SERVICE.LASTONE_TRACE_CODING);
        makeMapData();
    }

    /**
     * Street-level zoom for DELIVERING, AGENT_SIGN and STA_DELIVERING so the last stretch is
     * readable; area level for every other status.
     */
    private void setMapZoomLevel() {

        if (UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)
            || UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode)
            || UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode)) {
            guoGuoAmapView.setMaxZoomLevel(ZOOM_LEVEL_STREET);
        } else {
            guoGuoAmapView.setMaxZoomLevel(ZOOM_LEVEL_AREA);
        }
    }

    /**
     * Points must be assembled first. queryGaoDeRouteWay sends the merged lists, and onSuccess
     * later splits the response using those same list sizes.
     */
    private void makeMapData() {

        assembleMapPoint();
        //获取已走和未走的path
        queryGaoDeRouteWay();
    }

    /**
     * Works on a copy of coordinateList, so the store position added here never enters the shared
     * list.
     */
    private void setMapRect(int left, int top, int right, int bottom, boolean isAnimated) {
        AMapRect rectParams = new AMapRect();
        rectParams.top = top;
        rectParams.bottom = bottom;
        rectParams.left = left;
        rectParams.right = right;
        rectParams.tilt = MAP_TILT;
        rectParams.coordinateList = new ArrayList<LatLng>(coordinateList);
        if (storeAds != null && storeAds.storePosition != null) {
            rectParams.coordinateList.add(
                    new LatLng(storeAds.storePosition.traceLat, storeAds.storePosition.traceLng));
        }
        rectParams.animated = isAnimated;
        guoGuoAmapView.setMapRect(rectParams);
    }

    /***
     *
     * @param currentStatus 底部内容区域的当前状态
     * @param isAnimated
     */
    public void setCurrentMapRect(int currentStatus, boolean isAnimated) {
        // Padding in px. For example, at density 3 the top is 420, plus the status bar height
        // under immersion, plus 90 when the exception offset applies.
        int top = DensityUtil.dip2px(mContext, MAP_DEFAULT_TOP);
        top = ImmersionConfig.getInstance().isTopBarImmersion()? top + DisplayUtils.getStatusBarHeight(mContext):top;
        if(ExceptionOffsetChecker.needExceptionOffset(mContext,mBagObject)){
            top += DensityUtil.dip2px(mContext, MAP_EXCEPTION_TOP_OFFSET);
        }
        // Bottom padding is the screen height minus currentStatus plus 10dp. Example: height
        // 2000px, currentStatus 1200, density 3 gives 2000 - 1200 + 30 = 830.
        int bottom = DisplayUtils.getDisplayMetrics(mContext).heightPixels - currentStatus
                     + DensityUtil.dip2px(mContext, MAP_DEFAULT_BOTTOM);
        int left = DensityUtil.dip2px(mContext, MAP_DEFAULT_LEFT);
        int right = DensityUtil.dip2px(mContext, MAP_DEFAULT_RIGHT);
        setMapRect(left, top, right, bottom, isAnimated);
    }

    /**
     * Uses the panel's origin status from LogisticDetailRecycleView, without animation, for the
     * first framing after a response.
     */
    private void setDefaultMapRect() {
        setCurrentMapRect(LogisticDetailRecycleView.originStatus, false);
    }

    /**
     * Splits the trace into traveled (acrossList), current leg (lastAcrossList) and remaining
     * (unAcrossList) according to status. A branch that does not assign one of these lists leaves
     * its earlier value in place. It also rebuilds the cross-border arcs.
     */
    private void assembleMapPoint() {

        // Signed: the whole route counts as traveled, courier point included, and nothing remains.
        if (UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
            acrossList = TraceLocationConverter
                    .mergeLocations(startLocation, passLocations, deliveryLocation, endLocation);
        } else if (UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode) || UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode)) {
            // With a usable station, the traveled part ends at the station and the rest runs
            // through predictions to the end. Without one, everything through the end counts as
            // traveled.
            if (isSiteLocationInvalid()) {
                acrossList = TraceLocationConverter
                        .mergeLocations(startLocation, passLocations, endLocation);
            } else {
                acrossList = TraceLocationConverter
                        .mergeLocations(startLocation, passLocations, stationLocation);
                unAcrossList = TraceLocationConverter
                        .mergeLocations(predictionLocations, endLocation);
            }
        } else if (UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)) {
            // A courier fix alone forms the traveled list; without one, start plus passes does.
            // Either way the rest runs through predictions to the end.
            if (!isDeliveryLocationNull()) {
                acrossList = TraceLocationConverter
                        .mergeLocations(deliveryLocation);
            } else {
                acrossList = TraceLocationConverter
                        .mergeLocations(startLocation, passLocations);
            }
            unAcrossList = TraceLocationConverter
                    .mergeLocations(predictionLocations, endLocation);
        } else {
            List<LogisticDetailLatLngEntity> list = TraceLocationConverter
                    .mergeLocations(startLocation, passLocations);
            // Example: start plus 3 passes gives 4 points. acrossList takes the first 3,
            // lastAcrossList the 4th, and unAcrossList holds predictions plus end. With only a
            // start, acrossList is that point and no current leg exists.
            if (list.size() > 1) {
                acrossList = TraceLocationConverter.mergeLocations(list.subList(0, list.size() - 1));
                lastAcrossList = TraceLocationConverter.mergeLocations(list.get(list.size() - 1));
            } else if (list.size() == 1) {
                acrossList = TraceLocationConverter.mergeLocations(list.get(0));
            }
            if (list.size() > 0) {
                unAcrossList = TraceLocationConverter
                        .mergeLocations(predictionLocations, endLocation);
            }

        }
        // The current leg's last point wins over the traveled list's last point.
        if (lastAcrossList != null && lastAcrossList.size() > 0) {
            normalCurrentLocation = lastAcrossList.get(lastAcrossList.size() - 1);
        } else if (acrossList != null && acrossList.size() > 0) {
            normalCurrentLocation = acrossList.get(acrossList.size() - 1);
        }

        arcAcrossPathList = null;
        // A null entity, merge result or conversion result returns from the whole method, keeping
        // the arcs already collected.
        if (crossBorderLocations != null && crossBorderLocations.size() > 0 && startLocation != null) {
            for (LogisticDetailLatLngEntity entity : crossBorderLocations) {
                if (entity == null) {
                    return;
                }
                List<LogisticDetailLatLngEntity> list = TraceLocationConverter
                        .mergeLocations(entity, startLocation);
                if (list == null) {
                    return;
                }
                List<LatLng> temp = TraceLocationConverter.toLatLngList(list);
                if (temp == null) {
                    return;
                }
                if (arcAcrossPathList == null) {
                    arcAcrossPathList = new ArrayList<>();
                }
                arcAcrossPathList.add(temp);
            }
        }
    }

    /**
     * Chooses the points the camera must fit. Delivering-type statuses frame what remains, signed
     * packages frame the whole route, and other statuses choose by distance.
     */
    private void setTheMapRect() {

        coordinateList.clear();

        if ((UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)
             || UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode)
             || UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode))) {
            // With no remaining path, frame the last pass point and the end instead. The pass
            // point becomes null when there are no passes.
            if (unAcrossPathList == null || unAcrossPathList.size() == 0) {
                List<LogisticDetailLatLngEntity> latEntityList = TraceLocationConverter
                    .mergeLocations(passLocations == null || passLocations.size() == 0 ? null : passLocations.get(
                        passLocations.size() - 1), endLocation);
                coordinateList = TraceLocationConverter.toLatLngList(latEntityList);
            } else {
                coordinateList = unAcrossPathList;
            }
        } else if (UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
            coordinateList = acrossPathList;
        } else {
            // Example: allDistance 1000 and retainDistance 700. More than half remains, so the
            // traveled and current-leg paths are framed. With 300 remaining, the remaining path is
            // framed. An empty traveled set also falls back to the remaining path.
            if (retainDistance > allDistance / 2) {
                coordinateList.addAll(acrossPathList);
                coordinateList.addAll(lastAcrossPathList);
                if (coordinateList.size() == 0) {
                    coordinateList = unAcrossPathList;
                }
            } else {
                coordinateList = unAcrossPathList;
            }
        }
    }

    /**
     * Clears both the map and the pending list, so the next build starts empty.
     */
    private void clearThePolyline() {
        guoGuoAmapView.clearLines();
        polyline.clear();
    }

    /**
     * Clears map markers and the pending list together, so stale markers are never redrawn.
     */
    private void clearTheAnnotations() {
        guoGuoAmapView.clearMarkers();
        annotations.clear();
    }

    /**
     * Rebuilds every static marker from scratch. They are appended to annotations in this order,
     * and each carries its own zIndex.
     */
    private void setTheAnnotations() {
        clearTheAnnotations();
        addEndMarker();
        addStartMarker();
        addPassSiteMarker();
        addPredictionMarker();
        addEndStationMarker();
        addCrossBorderMarker();
    }

    /**
     * One bold label per cross-border point, drawn on an empty icon. After creation its background
     * is switched off through the view's entity.
     */
    private void addCrossBorderMarker() {

        if (crossBorderLocations != null && crossBorderLocations.size() > 0) {
            for (LogisticDetailLatLngEntity entity : crossBorderLocations) {
                AmapMarker amapMarker = AmapMarkerFactory.getInstance()
                        .createLogoMarker(entity.cityLat,
                                entity.cityLng,
                                R.drawable.logistic_detail_map_empty_no_size_icon,
                                NormalMarkerTextStyle.BOLD,
                                20,
                                null,
                                getResources()
                                        .getString(R.string.logistic_detail_map_cross_border_text),
                                NormalMarkerTextStyle.BOLD,
                                R.color.logistic_detail_map_logo_common_color,
                                entity.display);
                ((AmapMarkerEntity) amapMarker.markerView.getMarkerEntity()).showBackground = false;
                annotations.add(amapMarker);
            }

        }
    }

    /**
     * Adds the position marker near the end of the route: a station marker for AGENT_SIGN and
     * STA_DELIVERING with a valid station, or the courier marker while DELIVERING. Other statuses
     * add nothing here.
     */
    private void addEndStationMarker() {
        if (UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode) && !isSiteLocationInvalid()) {
            // serviceType picks icon and model. 3 gives the cabinet icon and model, 2 the station
            // icon and model, and any other value a flat icon with no model.
            if (serviceType == 3) {
                annotations.add(AmapMarkerFactory.getInstance()
                        .createBubbleMarker(stationLocation.cityLat,
                                stationLocation.cityLng,
                                R.drawable.logistic_detail_map_cabinet_icon,
                                MODEL_CABINET_NAME,
                                R.drawable.logistic_detail_3d_cabinet,
                                ZINDEX_DELIVERY_SITE,
                                0,
                                getResources()
                                        .getString(R.string.logistic_detail_already_put_station,
                                                serviceTypeDesc),
                                creatToReceiveDistnceText(),
                                NormalMarkerStyle.CURRENT_POSITION)
                );
            } else if (serviceType == 2) {
                annotations.add(AmapMarkerFactory.getInstance()
                        .createBubbleMarker(stationLocation.cityLat,
                                stationLocation.cityLng,
                                R.drawable.logistic_detail_map_station_icon,
                                MODEL_STATION_NAME,
                                R.drawable.logistic_detail_3d_station,
                                ZINDEX_DELIVERY_SITE,
                                0,
                                getResources()
                                        .getString(R.string.logistic_detail_already_put_station,
                                                serviceTypeDesc),
                                creatToReceiveDistnceText(),
                                NormalMarkerStyle.CURRENT_POSITION)
                );
            } else {
                annotations.add(
                        AmapMarkerFactory.getInstance()
                                .createBubbleMarker(stationLocation.cityLat, stationLocation.cityLng,
                                        R.drawable.logistic_detail_map_third_icon,
                                        null, 0,
                                        ZINDEX_DELIVERY_SITE, 0,
                                        getResources().getString(R.string.logistic_detail_already_put_station,
                                                serviceTypeDesc),
                                        creatToReceiveDistnceText(),
                                        NormalMarkerStyle.CURRENT_POSITION)
                );
            }
        } else if (UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode) && !isSiteLocationInvalid()) {
            annotations.add(
                    AmapMarkerFactory.getInstance()
                            .createBubbleMarker(stationLocation.cityLat, stationLocation.cityLng,
                                    R.drawable.logistic_detail_map_station_icon,
                                    MODEL_STATION_NAME,
                                    R.drawable.logistic_detail_3d_station,
                                    ZINDEX_DELIVERY_SITE, 0,
                                    getResources()
                                            .getString(R.string.logistic_detail_already_put_station,
                                                    serviceTypeDesc),
                                    creatToReceiveDistnceText(),
                                    NormalMarkerStyle.CURRENT_POSITION)
            );
        } else if (UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)) {
            if (!isDeliveryLocationNull()) {
                // The courier bubble sits at the courier fix and shows the ETA text above the
                // remaining distance.
                annotations.add(AmapMarkerFactory.getInstance()
                        .createBubbleMarker(deliveryLocation.cityLat,
                                deliveryLocation.cityLng,
                                R.drawable.logistic_detail_map_postman_icon,
                                MODEL_MOTO_NAME,
                                R.drawable.logistic_detail_3d_moto,
                                ZINDEX_DELIVERYING,
                                0,
                                creatCurrentBubbleTopText(),
                                creatToReceiveDistnceText(),
                                NormalMarkerStyle.CURRENT_POSITION)
                );

                ActionTracker.expose("Page_CNMailDetail", "detail_map_gpsdisplay");
                // The waiting-count label goes midway between the first and last remaining points.
                // Example: (30.0, 120.0) and (30.2, 120.4) give (30.1, 120.2). It needs a
                // non-empty count and more than two path points.
                if (!TextUtils.isEmpty(waitPackage) && unAcrossPathList != null
                    && unAcrossPathList.size() > 2) {
                    ActionTracker.expose("Page_CNMailDetail", "detail_goodscard_sortdisplay");
                    LatLng startLoc = unAcrossPathList.get(0);
                    LatLng endLoc = unAcrossPathList.get(unAcrossPathList.size() - 1);
                    double centerLatitude = (startLoc.latitude + endLoc.latitude) / 2;
                    double centerLogitude = (endLoc.longitude + startLoc.longitude) / 2;
                    LatLng centerLoc = new LatLng(centerLatitude, centerLogitude);
                    AmapMarker marker = AmapMarkerFactory.getInstance()
                            .createTextMarker(centerLoc.latitude,
                                    centerLoc.longitude,
                                    R.drawable.logistic_detail_map_empty_no_size_icon,
                                    null,
                                    ZINDEX_WAIT_SEND_NUM,
                                    null,
                                    0,
                                    String.format(Locale.getDefault(), "前面还剩%1s单待派送", waitPackage),
                                    "");
                    annotations.add(marker);
                }

            } else {
                // Without a courier fix, the courier bubble is placed on the first remaining point
                // and rotated toward the last one. It shows no distance line.
                if (unAcrossPathList != null && unAcrossPathList.size() > 2) {
                    LatLng startLoc = unAcrossPathList.get(0);
                    LatLng endLoc = unAcrossPathList.get(unAcrossPathList.size() - 1);
                    AmapMarker marker = AmapMarkerFactory.getInstance()
                            .createBubbleMarker(startLoc.latitude,
                                    startLoc.longitude,
                                    R.drawable.logistic_detail_map_postman_icon,
                                    MODEL_MOTO_NAME,
                                    R.drawable.logistic_detail_3d_moto,
                                    ZINDEX_DELIVERYING,
                                    0,
                                    creatCurrentBubbleTopText(), "",
                                    NormalMarkerStyle.CURRENT_POSITION);
                    marker.direction = GeoUtil
                            .calculateAngle(startLoc.latitude, startLoc.longitude, endLoc.latitude,
                                    endLoc.longitude);
                    annotations.add(marker);
                }
            }
        }
    }

    /**
     * serviceType, serviceTypeDesc, show3DModel, the service, isCangPei and the ads list are all
     * set in swapData or initViewByLDData before any marker is built.
     */
    private int serviceType;
    private String serviceTypeDesc;
    private boolean show3DModel;
    private WuYouGouService mWuYouGouService;
    private boolean isCangPei;
    private List<LdAdsCommonEntity> mAdsCommonEntityList;

    /**
     * Adds one marker per predicted site and logs an exposure when there are any predictions.
     */
    private void addPredictionMarker() {

        if (predictionLocations != null && predictionLocations.size() > 0) {
            ActionTracker.expose("Page_CNMailDetail", "detail_map_predictiondisplay");
            for (int i = 0; i < predictionLocations.size(); i++) {
                LogisticDetailLatLngEntity entity = predictionLocations.get(i);
                // Only the first prediction gets the labelled next-site marker, and only when its
                // display text exists and differs from the end's. Every other prediction gets a
                // plain unpassed-site dot.
                if (i == 0 && !TextUtils.isEmpty(entity.display) && !entity.display
                        .equals(endLocation.display)) {
                    AmapMarker amapMarker = AmapMarkerFactory.getInstance()
                            .createLogoMarker(entity.cityLat,
                                    entity.cityLng,
                                    R.drawable.logistic_detail_map_marker_unpass_site_icon,
                                    null,
                                    ZINDEX_NO_PASS_SITE,
                                    null,
                                    getResources()
                                            .getString(R.string.logistic_detail_map_next_site__text),
                                    null,
                                    R.color.logistic_detail_map_logo_next_site_color,
                                    entity.display);
                    ((AmapMarkerEntity) amapMarker.markerView.getMarkerEntity()).showBackground = false;
                    annotations.add(amapMarker);
                } else {
                    AmapMarker amapMarker = AmapMarkerFactory.getInstance()
                            .createSiteMarker(entity.cityLat,
                                    entity.cityLng,
                                    R.drawable.logistic_detail_map_marker_unpass_site_icon,
                                    ZINDEX_NO_PASS_SITE, null);
                    annotations.add(amapMarker);
                }
            }
        }
    }

    /**
     * Needs at least two passes, and the last pass is skipped, so only earlier stations get the
     * passed-site dot.
     */
    private void addPassSiteMarker() {
        if (passLocations != null && passLocations.size() > 1) {
            for (int i = 0; i < passLocations.size() - 1; i++) {
                LogisticDetailLatLngEntity entity = passLocations.get(i);
                AmapMarker amapMarker = AmapMarkerFactory.getInstance()
                        .createSiteMarker(entity.cityLat,
                                entity.cityLng,
                                R.drawable.logistic_detail_map_marker_passed_site_icon,
                                ZINDEX_ALREADY_SITE, null);
                annotations.add(amapMarker);
            }
        }
    }

    /**
     * Draws a labelled origin logo once the route has progressed or the status is one of the four
     * listed. Otherwise it draws a current-position truck bubble at the start, pointing toward the
     * end when the end is known.
     */
    private void addStartMarker() {
        if (startLocation != null) {
            // A progressed route means at least two traveled points, a non-empty current leg, or a
            // non-zero nextNodePercent at the start.
            if (acrossList != null && acrossList.size() >= 2
                || lastAcrossList != null && lastAcrossList.size() != 0
                || UsrLogisticStatus.SIGN.getStatus().equals(statusCode)
                || UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode)
                || UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode)
                || UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)
                || startLocation.nextNodePercent != 0
            ) {
                // The icon is chosen by isCangPei; the label text is the start's display.
                annotations.add(AmapMarkerFactory.getInstance()
                        .createLogoMarker(startLocation.cityLat,
                                startLocation.cityLng,
                                isCangPei ? R.drawable.logistic_detail_map_marker_cang_icon
                                        : R.drawable.logistic_detail_map_marker_delivery_icon,
                                NormalMarkerTextStyle.BOLD,
                                ZINDEX_START,
                                null,
                                getResources().getString(R.string.logistic_detail_map_delivery_text),
                                NormalMarkerTextStyle.BOLD,
                                R.color.logistic_detail_map_logo_common_color,
                                startLocation.display)
                );
            } else {
                // The truck bubble has fixed zIndex 50. Its lower line reads as the current
                // position only when the start has display text.
                AmapMarker amapMarker = AmapMarkerFactory.getInstance()
                        .createBubbleMarker(startLocation.cityLat,
                                startLocation.cityLng,
                                R.drawable.logistic_detail_map_car_icon,
                                MODEL_TRUCK_NAME,
                                R.drawable.logistic_detail_3d_truck_transport,
                                50,
                                0,
                                creatCurrentBubbleTopText(),
                                TextUtils.isEmpty(startLocation.display) ? "" : getResources()
                                        .getString(R.string.logistic_detail_current_position,
                                                startLocation.display),
                                NormalMarkerStyle.CURRENT_POSITION);
                if (endLocation != null) {
                    amapMarker.direction = GeoUtil
                            .calculateAngle(startLocation.cityLat, startLocation.cityLng, endLocation.cityLat,
                                    endLocation.cityLng);
                }

                ((AmapMarkerEntity)amapMarker.markerView.getMarkerEntity()).currentStyle = AmapMarkerFactory.getInstance().createCurrentStyle();
                annotations.add(amapMarker);
            }
        }
    }

    /**
     * Picks the receiving-end marker. A signed package gets an image bubble when a service
     * description exists, otherwise a signed bubble with the sign date. Other packages get a
     * labelled logo.
     */
    private void addEndMarker() {
        if (endLocation != null) {
            if (UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
                if (isShowTmallServiceInfo()) {
                    ActionTracker.expose("Page_CNMailDetail", "detail_happybuy_installdisplay");
                    annotations.add(AmapMarkerFactory.getInstance()
                            .createImageBubbleMarker(endLocation.cityLat,
                                    endLocation.cityLng,
                                    R.drawable.logistic_detail_map_marker_receive_icon,
                                    NormalMarkerTextStyle.NORMAL,
                                    ZINDEX_END,
                                    AmapMarker.CLICK_TYPE.TMALL_SERVICE,
                                    R.drawable.logistic_detail_map_tmall_service_icon,
                                    null,
                                    null,
                                    0,
                                    mWuYouGouService.serviceBubbleDesc,
                                    null,
                                    NormalMarkerStyle.IMAGE,
                                    mWuYouGouService.serviceBubbleUrl)
                    );
                } else {
                    annotations.add(AmapMarkerFactory.getInstance()
                            .createIconBubbleMarker(endLocation.cityLat,
                                    endLocation.cityLng,
                                    R.drawable.logistic_detail_map_marker_receive_icon,
                                    NormalMarkerTextStyle.BOLD,
                                    ZINDEX_END,
                                    null,
                                    R.drawable.logistic_detail_info_window_sign_icon,
                                    null,
                                    null,
                                    0,
                                    endLocation.display,
                                    mBagObject.extPackageAttr != null && mBagObject.extPackageAttr.signDate != null ?
                                    getResources()
                                            .getString(R.string.logistic_detail_bubble_signed_text,
                                                    mBagObject.extPackageAttr.signDate) :"",
                                    NormalMarkerStyle.SIGN_POSITION));
                }
            } else if (statusReqCode >= UsrLogisticStatus.DELIVERING.getOrder()
                       && statusReqCode <= UsrLogisticStatus.AGENT_SIGN.getOrder()) {
                // statusReqCode between the DELIVERING and AGENT_SIGN orders, inclusive, shows the
                // generic receive-address text in place of endLocation.display.
                annotations.add(AmapMarkerFactory.getInstance()
                        .createLogoMarker(endLocation.cityLat,
                                endLocation.cityLng,
                                R.drawable.logistic_detail_map_marker_receive_icon,
                                NormalMarkerTextStyle.BOLD,
                                ZINDEX_END,
                                null,
                                getResources().getString(R.string.logistic_detail_map_receive_text),
                                NormalMarkerTextStyle.BOLD,
                                R.color.logistic_detail_map_logo_common_color,
                                getResources().getString(R.string.logistic_detail_receive_address_text))
                );
            } else {
                annotations.add(AmapMarkerFactory.getInstance()
                        .createLogoMarker(endLocation.cityLat,
                                endLocation.cityLng,
                                R.drawable.logistic_detail_map_marker_receive_icon,
                                NormalMarkerTextStyle.BOLD,
                                ZINDEX_END,
                                null,
                                getResources().getString(R.string.logistic_detail_map_receive_text),
                                NormalMarkerTextStyle.BOLD,
                                R.color.logistic_detail_map_logo_common_color,
                                endLocation.display)
                );
            }
        }
    }

    /**
     * Clears, then adds the remaining, current-leg, traveled and arc lines. The zIndex values 2,
     * 3, 1 and 1 are set on each option separately from this order.
     */
    public void setThePolyline() {
        clearThePolyline();
        addUnAcrossPolyLine();
        addLastAcrossPolyLine();
        addAcrossPolyLine();
        addArcAcrossPolyLine();
    }

    /**
     * One dashed arc per cross-border path. Paths with fewer than two points are skipped.
     */
    private void addArcAcrossPolyLine() {
        if (arcAcrossPathList != null && arcAcrossPathList.size() > 0) {
            for (List<LatLng> pathList : arcAcrossPathList) {
                if (pathList != null && pathList.size() > 1) {
                    MapPolylineOptions mapPolylineOptions = new MapPolylineOptions();
                    mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_ARC;
                    mapPolylineOptions.setWidth(DEFAULT_LINE_WIDTH);
                    mapPolylineOptions.color = ACCROSS_LINE_COLOR;
                    mapPolylineOptions.coordinateList = pathList;
                    mapPolylineOptions.lineDash = true;
                    mapPolylineOptions.zIndex = 1;
                    polyline.add(mapPolylineOptions);
                }
            }
        }
    }

    /**
     * Signed packages get a start-to-end color gradient; other statuses get the solid traveled
     * color.
     */
    private void addAcrossPolyLine() {
        if (acrossPathList != null && acrossPathList.size() > 0) {
            if (UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
                MapPolylineOptions mapPolylineOptions = new MapPolylineOptions();
                mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_NORMAL;
                mapPolylineOptions.setWidth(DEFAULT_LINE_WIDTH);
                List<Integer> list = new ArrayList<>();
                list.add(GEIDENT_LINE_START_COLOR);
                list.add(GEIDENT_LINE_END_COLOR);
                mapPolylineOptions.gradientColors = list;
                mapPolylineOptions.coordinateList = acrossPathList;
                mapPolylineOptions.zIndex = 1;
                polyline.add(mapPolylineOptions);
            } else {
                MapPolylineOptions mapPolylineOptions = new MapPolylineOptions();
                mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_NORMAL;
                mapPolylineOptions.setWidth(DEFAULT_LINE_WIDTH);
                mapPolylineOptions.color = ACCROSS_LINE_COLOR;
                mapPolylineOptions.coordinateList = acrossPathList;
                mapPolylineOptions.zIndex = 1;
                polyline.add(mapPolylineOptions);
            }
        }
    }

    /**
     * The current leg is an animated line, built only when the leg has points. Its marker and
     * color gradient go from remaining to traveled.
     */
    private void addLastAcrossPolyLine() {
        if (lastAcrossPathList != null && lastAcrossPathList.size() > 0) {
            MapPolylineOptions mapPolylineOptions = new MapPolylineOptions();
            mapPolylineOptions.setWidth(DEFAULT_LINE_WIDTH);
            mapPolylineOptions.coordinateList = lastAcrossPathList;
            List<Integer> list = new ArrayList<>();
            list.add(UNACCROSS_LINE_COLOR);
            list.add(ACCROSS_LINE_COLOR);
            mapPolylineOptions.gradientColors = list;
            // With 3D on, the truck model and its texture ride the line. Otherwise the flat car
            // icon is used as the trace icon.
            if (show3DModel) {
                mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_MODEL;
                Model3DConfig config = new Model3DConfig();
                config.model = AmapMarkerFactory.getInstance().loadModel(MODEL_TRUCK_NAME);
                config.textureRes = R.drawable.logistic_detail_3d_truck_transport;
                mapPolylineOptions.modelConfig = config;
            } else {
                mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_TRACE;
                mapPolylineOptions.traceIcon = R.drawable.logistic_detail_map_car_icon;
            }

            // The heading runs from the leg's last point toward endLocation, so this method
            // expects an end location.
            LatLng lastPointLocation = lastAcrossPathList.get(lastAcrossPathList.size() - 1);
            mapPolylineOptions.direction = GeoUtil
                    .calculateAngle(lastPointLocation.latitude, lastPointLocation.longitude,
                            endLocation.cityLat,
                            endLocation.cityLng);
            // Animation lasts 1500, and autoCarDirection is enabled. zIndex 3 puts this leg above
            // the remaining (2) and traveled (1) lines.
            mapPolylineOptions.totalDuration = 1500;
            mapPolylineOptions.autoCarDirection = true;
            mapPolylineOptions.zIndex = 3;
            String display = "";
            // Uses the moving-away wording when the parcel has progress past its node and the
            // trace does not report it as staying at the node. Otherwise it uses the
            // current-position wording, or an empty line when there is no display.
            if (normalCurrentLocation != null && normalCurrentLocation.nextNodePercent != 0
                && !TextUtils.isEmpty(normalCurrentLocation.display) &&
                mBagObject != null && mBagObject.extPackageAttr != null && !TraceLocationConverter
                        .isStayingAtNode(mBagObject.extPackageAttr.TRACE_SERVICE)) {
                display = getResources()
                        .getString(R.string.logistic_detail_go_away_position,
                                normalCurrentLocation.display);
            } else {
                if (normalCurrentLocation != null && !TextUtils
                        .isEmpty(normalCurrentLocation.display)) {
                    display = getResources()
                            .getString(R.string.logistic_detail_current_position,
                                    normalCurrentLocation.display);
                }
            }
            // The bubble is anchored at the end of the leg and attached to the line options, not
            // to annotations.
            normalCurrentShowPosition =
                    lastAcrossPathList != null && lastAcrossPathList.size() != 0 ?
                    (lastAcrossPathList.get(lastAcrossPathList.size() - 1)) : null;
            if (normalCurrentShowPosition != null) {
                AmapMarker amapMarker = AmapMarkerFactory.getInstance()
                        .createBubbleMarker(normalCurrentShowPosition.latitude, normalCurrentShowPosition.longitude,
                                R.drawable.logistic_detail_map_empty_icon,
                                "", 0,
                                ZINDEX_CURRENT,
                                0,
                                creatCurrentBubbleTopText(),
                                display,
                                NormalMarkerStyle.CURRENT_POSITION
                                );
                mapPolylineOptions.marker = amapMarker;
                ((AmapMarkerEntity)amapMarker.markerView.getMarkerEntity()).currentStyle = AmapMarkerFactory.getInstance().createCurrentStyle();
            }
            polyline.add(mapPolylineOptions);
        }
    }

    /**
     * Needs at least two points, because a line cannot be drawn from one point.
     */
    private void addUnAcrossPolyLine() {
        if (unAcrossPathList != null && unAcrossPathList.size() > 1) {
            MapPolylineOptions mapPolylineOptions = new MapPolylineOptions();
            mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_NORMAL;
            mapPolylineOptions.setWidth(DEFAULT_LINE_WIDTH);
            mapPolylineOptions.color = UNACCROSS_LINE_COLOR;
            mapPolylineOptions.zIndex = 2;
            // While delivering without a courier fix, the detailed road path is replaced by a
            // dashed straight line from its first to its last point.
            if (UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)
                && isDeliveryLocationNull()) {
                List<LatLng> list = new ArrayList<>();
                list.add(unAcrossPathList.get(0));
                list.add(unAcrossPathList.get(unAcrossPathList.size() - 1));
                mapPolylineOptions.coordinateList = list;
                mapPolylineOptions.lineDash = true;
            } else {
                mapPolylineOptions.coordinateList = unAcrossPathList;
            }
            polyline.add(mapPolylineOptions);
        }
    }

    //顶部气泡文案
    private String creatCurrentBubbleTopText() {
        // Default is the no-ETA text. FAILED switches to the exception variant. Any other status
        // uses the first non-empty TEMPORALITY_SERVICE description when one exists.
        String bubbleTopText = getResources().getString(R.string.logistic_no_eta);
        if (UsrLogisticStatus.FAILED.getStatus().equals(statusCode)) {
            bubbleTopText = getResources().getString(R.string.logistic_no_eta_exception);
        } else {
            if (mBagObject.extPackageAttr != null
                && mBagObject.extPackageAttr.TEMPORALITY_SERVICE != null
                && mBagObject.extPackageAttr.TEMPORALITY_SERVICE.size() > 0
                && mBagObject.extPackageAttr.TEMPORALITY_SERVICE.get(0) != null
                && !TextUtils.isEmpty(mBagObject.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc)) {
                bubbleTopText = mBagObject.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc;
            }
        }

        return bubbleTopText;
    }

    /**
     * Empty unless GeoUtil.bigThanZero accepts retainDistance. Below 1000 it uses the meter text.
     * Otherwise it uses kilo text with integer division: 12345 gives 12 and 850 gives 850 meters.
     */
    private String creatToReceiveDistnceText() {
        String distance = "";
        if (GeoUtil.bigThanZero(retainDistance)) {
            if (retainDistance < 1000) {
                distance = getResources()
                        .getString(R.string.logistic_detail_remain_distance_meter,
                                String.valueOf((int) retainDistance));
            } else {
                distance = getResources()
                        .getString(R.string.logistic_detail_remain_distance_kilo,
                                String.valueOf((int) retainDistance / 1000));
            }
        }
        return distance;
    }

    /**
     * Sends the traveled, current-leg and remaining points as one JSON list. onSuccess relies on
     * that order when it splits the segments. An empty merge sends nothing, and exceptions are
     * only logged.
     */
    public void queryGaoDeRouteWay() {

        List<LogisticDetailLatLngEntity> entityList = TraceLocationConverter
                .mergeLocations(acrossList, lastAcrossList, unAcrossList);
        if (entityList != null && entityList.size() > 0) {
            try {
                if (mGaodeBusiness == null) {
                    mGaodeBusiness = new GaodeDirectionBusiness(mContext);
                }
                mGaodeBusiness.queryDirection(JSONObject.toJSONString(entityList), this);
            } catch (Exception e) {
                Log.i(TAG, "transfer map latlng error", e);
            }
        }
    }

    /**
     * Runs on the timer thread once per period. An empty order code skips the query, and
     * exceptions are only logged.
     */
    public void queryRealTimePath(String orderCode) {
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        try {
            if (mGaodeBusiness == null) {
                mGaodeBusiness = new GaodeDirectionBusiness(mContext);
            }
            mGaodeBusiness.queryRealTimeDirection(orderCode, this);
        } catch (Exception e) {
            Log.i(TAG, "transfer map latlng error", e);
        }
    }

    /**
     * Request code 16 is handled as the static route response and 17 as the real-time one. Any
     * other code is ignored.
     */
    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (i == 16) {
            MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse outDo = (MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse) baseOutDo;
            if (outDo != null && outDo.getData() != null && outDo.getData().result != null
                && outDo.getData().result.size() > 0) {
                List<LogisticDetailGaodeEntity>
                        entityList = TraceLocationConverter.toGaodeEntityList(outDo.getData().result);
                if (entityList != null && entityList.size() > 0) {
                    // Traveled points minus one, because n traveled points span n-1 segments.
                    // Example: 3 traveled, 1 current and 2 remaining points give 5 entries.
                    // Entries 0-1 are traveled, entry 2 is the current leg, and entries 3-4 are
                    // remaining.
                    int acrossCount = acrossList != null && acrossList.size() != 0 ?
                            acrossList.size() - 1
                                      : 0;
                    // An entry whose distance fails to parse adds nothing; the loop continues.
                    allDistance = 0;
                    for (int i1 = 0; i1 < entityList.size(); i1++) {
                        try {
                            allDistance += Double
                                    .parseDouble(entityList.get(i1).totalDistnce);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The three path lists are rebuilt here, so a new response replaces the
                    // previous paths instead of appending to them.
                    acrossPathList = new ArrayList<>();
                    lastAcrossPathList = new ArrayList<>();
                    unAcrossPathList = new ArrayList<>();

                    LogisticDetailGaodeEntity entity = null;
                    // If there are more traveled segments than entries, the traveled path stays
                    // empty.
                    if (acrossCount <= entityList.size()) {
                        for (int i1 = 0; i1 < acrossCount; i1++) {
                            entity = entityList.get(i1);
                            if (entity != null && entity.polylineList != null
                                && entity.polylineList.size() > 0) {
                                acrossPathList.addAll(entity.polylineList);
                            }
                        }
                    }
                    // The entry right after the traveled ones becomes the current leg, but only
                    // when a current-leg point exists.
                    if (acrossCount < entityList.size() && lastAcrossList != null
                        && lastAcrossList.size() > 0) {
                        entity = entityList.get(acrossCount);
                        if (entity != null && entity.polylineList != null
                            && entity.polylineList.size() > 0) {
                            lastAcrossPathList.addAll(entity.polylineList);
                        }
                    }

                    // Remaining segments are counted from the end of the response, one per
                    // remaining point. Their distances make up retainDistance.
                    int unAcrossCount =
                            unAcrossList != null && unAcrossList.size() != 0 ? unAcrossList.size()
                                                                             : 0;

                    retainDistance = 0;
                    if (entityList.size() >= unAcrossCount) {
                        for (int i1 = entityList.size() - unAcrossCount;
                             i1 < entityList.size(); i1++) {
                            entity = entityList.get(i1);
                            if (entity != null) {
                                if (entity.polylineList != null && entity.polylineList.size() > 0) {
                                    unAcrossPathList.addAll(entity.polylineList);
                                }
                                try {
                                    retainDistance += Double.parseDouble(entity.totalDistnce);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Up to transport order, the share of the first remaining leg already covered
                    // is moved into the current leg. Example: leg distance 2000 and percent 0.3
                    // give 600, so retainDistance drops by 600 and the path points up to the found
                    // index shift.
                    if (statusReqCode <= UsrLogisticStatus.TRANSPORT.getOrder()
                        && unAcrossCount > 0 && normalCurrentLocation != null) {
                        double percent = normalCurrentLocation.nextNodePercent;
                        if (percent != 0) {
                            entity = entityList.get(entityList.size() - unAcrossCount);
                            try {
                                float distance = (float) (Double
                                        .parseDouble(entity.totalDistnce) * percent);
                                int index = TraceLocationConverter
                                        .indexOfDistance(unAcrossPathList, distance);
                                // The point at index is kept in both lists, so the current leg and
                                // the remaining line join without a gap.
                                lastAcrossPathList.addAll(unAcrossPathList.subList(0, index + 1));
                                unAcrossPathList = unAcrossPathList
                                        .subList(index, unAcrossPathList.size());
                                retainDistance -= distance;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The frame is computed and applied now. Drawing waits for the map to report
                    // stable after the camera change.
                    setTheMapRect();
                    setDefaultMapRect();
                    // The callback runs on the next onMapStable. It first clears itself, so later
                    // stable events do not redraw.
                    mMapLoadedStabledListener = new MapLoadedStableListener() {
                        @Override
                        public void onMapStable2() {
                            mMapLoadedStabledListener = null;
                            if (lastAcrossPathList != null && lastAcrossPathList.size() > 0) {
                                // A quarter of the screen width in map units: metres per pixel
                                // times width divided by 4. The current-leg points up to the
                                // matching index move into the traveled path.
                                float distance =
                                        guoGuoAmapView.getScalePerPixel() * DisplayUtils
                                                .getDisplayMetrics(mContext).widthPixels / 4;
                                int index = TraceLocationConverter
                                        .indexOfScreenDistance(lastAcrossPathList, distance);
                                acrossPathList.addAll(lastAcrossPathList.subList(0, index + 1));
                                lastAcrossPathList = lastAcrossPathList
                                        .subList(index, lastAcrossPathList.size());
                            }
                            // Lines, markers, store ad and weather are rebuilt into the pending
                            // lists, then drawn lines first and markers second.
                            setThePolyline();
                            setTheAnnotations();
                            setStoreAdsAnnotation();
                            showMapWeatherAnnotation();
                            //先画线再画气泡
                            guoGuoAmapView.drawPolylines(polyline);
                            guoGuoAmapView.drawMarkers(annotations);
                        }
                    };
                }
            }
        } else if (i == 17) {
            // Replaces start, end and courier position from the real-time result. The traveled and
            // remaining paths are replaced only when the response carries them.
            ActionTracker.expose("Page_CNMailDetail", "detail_map_trailsuccessdisplay");
            MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse outDo = (MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse) baseOutDo;
            if (outDo != null && outDo.getData() != null && outDo.getData().result != null) {
                RealTimeGaoDeDirectionInfoResultData mapInfo = outDo.getData().result;
                startLocation = TraceLocationConverter
                        .toLatLngEntity(mapInfo.startPoint);
                endLocation = TraceLocationConverter
                        .toLatLngEntity(mapInfo.endPoint);
                realTimeCurrentLocation = TraceLocationConverter
                        .toLatLngEntity(mapInfo.currentPoint);

                if (mapInfo.passPackageMapDirection != null) {
                    acrossPathList = TraceLocationConverter.toGaodeEntity(mapInfo.passPackageMapDirection).polylineList;
                }
                if (mapInfo.futurePackageMapDirection != null) {
                    unAcrossPathList = TraceLocationConverter.toGaodeEntity(mapInfo.futurePackageMapDirection).polylineList;
                }
                Marker marker = guoGuoAmapView.findMarker(REAL_TIME_MARKER);
                Polyline accrossLine = guoGuoAmapView.findPolyline(REAL_TIME_ACROSS_LINE);
                Polyline unAccrossLine = guoGuoAmapView.findPolyline(REAL_TIME_UNACROSS_LINE);

                // No tagged real-time line means this is the first draw, so everything is cleared
                // and the real-time scene is drawn. Later responses update the tagged lines in
                // place.
                if (accrossLine == null && unAccrossLine == null) {

                    guoGuoAmapView.clearMarkers();
                    guoGuoAmapView.clearLines();
                    guoGuoAmapView.clearModels();
                    setTheMapRect();
                    setDefaultMapRect();
                    setTheRealTimePolyline();
                    guoGuoAmapView.drawPolylines(polyline);
                    setRealTimeAnnotations();
                    setStoreAdsAnnotation();
                    guoGuoAmapView.drawMarkers(annotations);
                } else {
                    if (accrossLine != null) {
                        accrossLine.setPoints(acrossPathList);
                    }
                    if (unAccrossLine != null) {
                        unAccrossLine.setPoints(unAcrossPathList);
                    }
                    // With 3D on, the factory helper moves the marker and its model together.
                    // Otherwise only the marker's position is set.
                    if (marker != null) {
                        if (show3DModel) {
                            guoGuoAmapView.setMarkerAndModelPosition(REAL_TIME_MARKER,
                                    realTimeCurrentLocation.cityLat,
                                    realTimeCurrentLocation.cityLng);
                        } else {
                            marker.setPosition(new LatLng(realTimeCurrentLocation.cityLat,
                                    realTimeCurrentLocation.cityLng));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // A real-time failure before any real-time line exists falls back to the static route.
        // Polling stops either way, so already drawn real-time lines stay frozen.
        if (i == 17) {
            ActionTracker.expose("Page_CNMailDetail","detail_map_trailfaildisplay");
            Polyline accrossLine = guoGuoAmapView.findPolyline(REAL_TIME_ACROSS_LINE);
            Polyline unAccrossLine = guoGuoAmapView.findPolyline(REAL_TIME_UNACROSS_LINE);
            if (accrossLine == null && unAccrossLine == null) {
                initViewByLDData();
            }
            cancelTimer();
        }

    }

    /**
     * Both lines carry fixed lineIds so later responses can find them through findPolyline and
     * update their points.
     */
    private void setTheRealTimePolyline() {
        if (acrossPathList != null && acrossPathList.size() > 0) {
            MapPolylineOptions mapPolylineOptions = new MapPolylineOptions();
            mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_NORMAL;
            mapPolylineOptions.setWidth(DEFAULT_LINE_WIDTH);
            mapPolylineOptions.color = ACCROSS_LINE_COLOR;
            mapPolylineOptions.coordinateList = acrossPathList;
            mapPolylineOptions.zIndex = 1;
            mapPolylineOptions.lineId = REAL_TIME_ACROSS_LINE;
            polyline.add(mapPolylineOptions);
        }
        if (unAcrossPathList != null && unAcrossPathList.size() > 0) {
            MapPolylineOptions mapPolylineOptions = new MapPolylineOptions();
            mapPolylineOptions.type = MapPolylineOptions.LINE_TYPE_NORMAL;
            mapPolylineOptions.setWidth(DEFAULT_LINE_WIDTH);
            mapPolylineOptions.color = UNACCROSS_LINE_COLOR;
            mapPolylineOptions.coordinateList = unAcrossPathList;
            mapPolylineOptions.zIndex = 2;
            mapPolylineOptions.lineId = REAL_TIME_UNACROSS_LINE;
            polyline.add(mapPolylineOptions);
        }

    }

    /**
     * Ids used to find the real-time marker and lines on the map between polling responses.
     */
    private final String REAL_TIME_MARKER = "real_time_marker";
    private final String REAL_TIME_ACROSS_LINE = "real_time_accross_line";
    private final String REAL_TIME_UNACROSS_LINE = "real_time_unaccross_line";
    /**
     * zIndex for the current-position bubble on the current leg, between passed sites and the
     * delivery site.
     */
    private final int ZINDEX_CURRENT = 50;

    /**
     * Adds start and end logos with fixed labels and a courier model marker tagged with
     * REAL_TIME_MARKER, so the next response can move it.
     */
    private void setRealTimeAnnotations() {

        if (startLocation != null) {
            annotations.add(AmapMarkerFactory.getInstance()
                    .createLogoMarker(startLocation.cityLat,
                            startLocation.cityLng,
                            R.drawable.logistic_detail_map_marker_delivery_icon,
                            NormalMarkerTextStyle.BOLD,
                            0,
                            null,
                            getResources().getString(R.string.logistic_detail_map_delivery_text),
                            NormalMarkerTextStyle.BOLD,
                            R.color.logistic_detail_map_logo_common_color,
                            "起始点")
            );
        }
        if (endLocation != null) {
            annotations.add(AmapMarkerFactory.getInstance()
                    .createLogoMarker(endLocation.cityLat,
                            endLocation.cityLng,
                            R.drawable.logistic_detail_map_marker_receive_icon,
                            NormalMarkerTextStyle.BOLD,
                            ZINDEX_END,
                            null,
                            getResources().getString(R.string.logistic_detail_map_receive_text),
                            NormalMarkerTextStyle.BOLD,
                            R.color.logistic_detail_map_logo_common_color,
                            "收件位置")
            );
        }
        if (realTimeCurrentLocation != null) {
            AmapMarker marker = null;
            // In this scene the car icon and truck texture are used. The heading points to the
            // second remaining point when the path has more than two points.
            if (isDJDScene) {
                marker = AmapMarkerFactory.getInstance()
                        .createModelMarker(realTimeCurrentLocation.cityLat,
                                realTimeCurrentLocation.cityLng,
                                R.drawable.logistic_detail_map_djd_car_icon,
                                MODEL_TRUCK_NAME,
                                R.drawable.logistic_detail_3d_truck_delivering,
                                ZINDEX_DELIVERYING, 0, "快马加鞭派送中");
                if (unAcrossPathList != null && unAcrossPathList.size() > 2) {
                    LatLng otherPoint = unAcrossPathList.get(1);
                    marker.direction = GeoUtil
                            .calculateAngle(realTimeCurrentLocation.cityLat,
                                    realTimeCurrentLocation.cityLng,
                                    otherPoint.latitude, otherPoint.longitude);
                }
            } else {
                marker = AmapMarkerFactory.getInstance()
                        .createModelMarker(realTimeCurrentLocation.cityLat,
                                realTimeCurrentLocation.cityLng,
                                R.drawable.logistic_detail_map_postman_icon,
                                MODEL_MOTO_NAME,
                                R.drawable.logistic_detail_3d_moto,
                                ZINDEX_DELIVERYING, 0, "快马加鞭派送中"
                );
            }
            // Tags the marker, so findMarker returns it on the next real-time response.
            marker.markerId = REAL_TIME_MARKER;
            annotations.add(marker);

        }

    }

    /**
     * Needs a logo URL and both coordinates accepted by GeoUtil.bigThanZero. Non-positive
     * coordinates therefore hide the store marker, though setMapRect still frames the store
     * position.
     */
    private void setStoreAdsAnnotation() {
        if (storeAds != null && !TextUtils.isEmpty(storeAds.storeLogoUrl)
            && storeAds.storePosition != null
            && GeoUtil.bigThanZero(storeAds.storePosition.traceLat)
            && GeoUtil.bigThanZero(storeAds.storePosition.traceLng)) {
            ActionTracker.expose("Page_CNMailDetail", "detail_gpsshopdisplay");
            AmapMarker amapMarker = new AmapMarker();
            amapMarker.latitude = storeAds.storePosition.traceLat;
            amapMarker.longitude = storeAds.storePosition.traceLng;
            MapMarkerNormalView mapMarkerNormalView = new MapMarkerNormalView(mContext);
            AmapMarkerEntity amapMarkerEntity = new AmapMarkerEntity();
            mapMarkerNormalView.setMarkerEntity(amapMarkerEntity);
            // The logo is loaded as a 24dp square image for the marker icon.
            amapMarkerEntity.icon = new MarkerIconHolder(BitmapProcessor
                    .load(ImageRequestBuilder
                            .build(storeAds.storeLogoUrl, DensityUtil.dip2px(mContext, 24),
                                    DensityUtil.dip2px(mContext, 24), null)));
            amapMarkerEntity.moreText = getResources()
                    .getString(R.string.logistic_detail_see_more);
            // Only a store URL makes the marker clickable, with a see-more hint. Without one, the
            // marker is display-only.
            if (!TextUtils.isEmpty(storeAds.storeUrl)) {
                amapMarker.annotationParam = storeAds.storeUrl;
                amapMarkerEntity.showMore = true;
                amapMarker.clickType = AmapMarker.CLICK_TYPE.STORE_ADS_JUMP;
            }
            amapMarker.markerView = mapMarkerNormalView;
            amapMarker.zIndex = ZINDEX_STORE;
            annotations.add(amapMarker);
        }

    }

    /**
     * Places a weather marker at the parcel's current point when the package has weather data.
     * Particle weather uses one of two particle views chosen by a config value; other weather uses
     * a Lottie view.
     */
    private void showMapWeatherAnnotation() {
        BaseWeather baseWeather = TraceLocationConverter.getWeather(mBagObject);
        if (baseWeather != null && normalCurrentLocation != null) {
            HashMap<String,String> tempMap = new HashMap<>();
            tempMap.put("weatherCode", baseWeather.weatherCode);
            ActionTracker.exposeWithArgs("Page_CNMailDetail","detail_weatherdisplaysmall",tempMap);

            AmapMarker amapMarker = new AmapMarker();
            amapMarker.latitude = normalCurrentLocation.cityLat;
            amapMarker.longitude = normalCurrentLocation.cityLng;
            if (TraceLocationConverter.isParticleWeather(baseWeather)) {
                if (TextUtils.isEmpty(ConfigManager.getInstance().getConfig("logistic_detail",
                    "logistic_detail_map_partical_weather_opengl_config", ""))) {
                    MapMarkerParticalView view = new MapMarkerParticalView(mContext);
                    WeatherParticalMarkerEntity markerEntity = new WeatherParticalMarkerEntity(
                            baseWeather);
                    view.setMarkerEntity(markerEntity);
                    amapMarker.markerView = view;
                    annotations.add(amapMarker);
                    // The particle view is also inserted as this layout's child at index 0, so the
                    // FrameLayout draws it before the map child.
                    addView(view, 0);
                } else {
                    MapMarkerOpenGlParticalView view = new MapMarkerOpenGlParticalView(mContext);
                    WeatherParticalMarkerEntity markerEntity = new WeatherParticalMarkerEntity(
                            baseWeather);
                    view.setMarkerEntity(markerEntity);
                    amapMarker.markerView = view;
                    annotations.add(amapMarker);
                    addView(view, 0);
                }
            } else {
                MapMarkerLottieView view = new MapMarkerLottieView(mContext);
                WeatherLottieMarkerEntity markerEntity = new WeatherLottieMarkerEntity(
                        baseWeather);
                view.setMarkerEntity(markerEntity);
                amapMarker.markerView = view;
                annotations.add(amapMarker);
            }
        }
    }

    /**
     * Receives single taps forwarded by the gesture listener. Passing null stops forwarding.
     */
    public void setAmapSingleTapListener(AmapSingleTapListener amapSingleTapListener) {
        mAmapSingleTapListener = amapSingleTapListener;
    }

    /**
     * A zero in either coordinate counts as no courier fix, the same as a null location.
     */
    private boolean isDeliveryLocationNull() {
        return deliveryLocation == null || (deliveryLocation.cityLat == 0
                                            || deliveryLocation.cityLng == 0);
    }


    /**
     * 3D is the default. Any non-empty value of the map_show_2d config switches to 2D.
     */
    public boolean isShow3DModel() {
        return TextUtils
                .isEmpty(ConfigManager.getInstance().getConfig("logistic_detail", "map_show_2d", ""));

    }

    /**
     * The station is rejected when it has a zero coordinate or lies more than 1500 from the end;
     * the distance case also logs an exposure event. It reads endLocation without a null check.
     */
    public boolean isSiteLocationInvalid() {
        if (stationLocation == null || stationLocation.cityLat == 0
            || stationLocation.cityLng == 0) {
            return true;
        }
        double exceptionDistance = GeoUtil
                .calculateDistance(stationLocation.cityLng, stationLocation.cityLat,
                        endLocation.cityLng, endLocation.cityLat);
        if (exceptionDistance > STAION_LOCATION_EXCEPTION_MAX_DISTANCE) {
            ActionTracker.expose("Page_CNMailDetail","detail_inboundundisplay");
            return true;
        }

        return false;

    }

    /**
     * True only for signed packages whose service carries a non-empty bubble description, which
     * the image bubble in addEndMarker displays.
     */
    private boolean isShowTmallServiceInfo() {
        return UsrLogisticStatus.SIGN.getStatus().equals(statusCode)
               && mWuYouGouService != null && !TextUtils
                       .isEmpty(mWuYouGouService.serviceBubbleDesc);
    }

    /**
     * Clears markers and destroys the map view. The polling timer is cancelled separately, in
     * onDetachedFromWindow.
     */
    public void destory() {
        clearTheAnnotations();
        if (guoGuoAmapView != null) {
            guoGuoAmapView.onDestory();
        }
    }

    /**
     * Callback type for the one-shot draw that onSuccess arms and the gesture listener's
     * onMapStable fires.
     */
    interface MapLoadedStableListener {
        void onMapStable2();
    }
}
