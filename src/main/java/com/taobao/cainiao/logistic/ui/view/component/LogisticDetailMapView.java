/*
 * Draws a parcel's route on an embedded AMap-based map view. It shows markers for the start,
 * passed, predicted, station, courier and destination points, lines for the travelled, last and
 * remaining legs, and store-ad, weather and bubble markers. swapData is the entry point: it copies
 * package data into fields, then either polls a real-time trace every ten seconds or builds point
 * groups and requests a road route for them. Results arrive through onSuccess and onError, which
 * rebuild the path lists, fit the camera with setMapRect and draw once the map reports it is
 * stable. mapMarkers, mapPolylines and mapCenterCoordinateList are shared working state that
 * resetMapViewElements empties before each full redraw.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.LogisticDetailGaoDeBusiness;
import com.taobao.cainiao.logistic.business.LogisticDetailLsaBusiness;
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
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.milavan.logistic.track.LogisticLog;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;
import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerTextStyle;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerLottieViewEntity;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MarkerEntity;
import com.taobao.cainiao.logistic.ui.view.amap.entity.MapMarkerParticalViewEntity;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapLoadedListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapMarkerClickListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapSingleTapListener;
import com.taobao.cainiao.logistic.ui.view.amap.model.AMapRect;
import com.taobao.cainiao.logistic.ui.view.amap.model.Amap3dModel;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapLine;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.ui.MapAnnotationDataHandler;
import com.taobao.cainiao.logistic.ui.view.amap.ui.MapAnnotationFactory;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerLottieView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerNormalView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerOpenGlParticalView;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.MapMarkerParticalView;
import com.taobao.cainiao.logistic.ui.view.amap.utils.MapUtil;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailTipsDialog;
import com.taobao.cainiao.logistic.ui.view.entity.ImageSourceEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailGaodeEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetalCommonTipsEntity;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailExceptionViewManager;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailHurryDataManager;
import com.taobao.cainiao.logistic.util.BuryPointUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.OrangeConfigSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.DroidUtils;
import com.taobao.milavan.util.ImmersiveUtil;
import com.taobao.cainiao.util.UriUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Serves as the remote listener for both the route query and the real-time trace query it starts
 * itself, so one instance receives every callback; the request id passed to onSuccess and onError
 * tells the two apart.
 */
public class LogisticDetailMapView extends FrameLayout implements IRemoteListener {

    /**
     * Runtime simple class name, prefixed to the log lines this class writes to the
     * "logistic_detail_tag" channel.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Status sequence number, 0 when the package has no status; compared against UsrLogisticStatus
     * order values to choose the end-marker text and to decide whether route points are shifted by
     * the next-node percentage.
     */
    private int statusReqCode;
    private String serviceTypeDesc;
    private String statusCode;
    /**
     * Points the camera must fit. setMapRect hands this list to the map view, and
     * setMapCenterCoordinate fills it before each fit, in one branch replacing it with a new list.
     */
    List<LatLng> mapCenterCoordinateList;
    List<AmapMarker> mapMarkers;
    List<AmapLine> mapPolylines;
    /**
     * Total duration given to the animated 3D last-leg line in addLastAcrossPolyLine.
     */
    private int LAST_ACROSS_ANIM_TIME = 1500;
    /**
     * Sum of the remaining segment distances from the route response, lowered by
     * fixPathListByPredictPercent; allDistance is the sum over all segments, and their ratio
     * decides which part of the route the camera fits.
     */
    private double retainDistance;
    private double allDistance;
    private GuoGuoAmapView guoGuoAmapView;
    /**
     * Ids under which real-time lines and markers are registered with the map view, so later polls
     * can look up the drawn objects and move them instead of rebuilding the scene.
     */
    private final String REAL_TIME_MARKER = "real_time_marker";
    private final String REAL_TIME_ACROSS_LINE = "real_time_accross_line";
    private final String REAL_TIME_UNACROSS_LINE = "real_time_unaccross_line";
    private final String END_STATION_MARKER = "end_station_marker";
    private final String START_MARKER = "start_marker";
    private final String LAST_ACROSS_POLY_MARKER = "last_across_poly_marker";
    private final String REAL_TIME_CURRENT_MARKER = "real_time_current_marker";
    /**
     * True once the store-ad marker has been added to mapMarkers; clearTheAnnotations resets it so
     * that a full redraw can add the marker again.
     */
    private boolean mShowStoreAds = false;
    private AdsCodingEntity mStoreAds;

    /**
     * Ids of the markers whose bubbles renderBubbleMarker restyles with ad or normal bubble
     * content; each one found on the map is removed and re-added with its updated entity.
     */
    private final String[] PIT_IN_MAP = {END_STATION_MARKER, START_MARKER, LAST_ACROSS_POLY_MARKER,
            REAL_TIME_CURRENT_MARKER};

    /**
     * Ad entities picked by renderBubble and reported against when their markers are clicked;
     * mBubble is the exception-service bubble read from the package data.
     */
    private LdAdsCommonEntity mAdsDto;
    private LdAdsCommonEntity mBubbleAtmosphereEntity;
    private ReminderDTO mBubble;

    public LogisticDetailMapView(Context context) {
        this(context, null);
    }

    public LogisticDetailMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The colour field initializers run after super and before this body, which is why they call
     * getResources rather than mContext, since mContext is only assigned here. The lists are
     * created before initView and initListener because later callbacks and rendering read them.
     */
    public LogisticDetailMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mapCenterCoordinateList = new ArrayList<>();
        mapMarkers = new ArrayList<>();
        mapPolylines = new ArrayList<>();
        initView();
        initListener();
    }

    private void initView() {
        // Calls MapAnnotationFactory.unZip3DModel before any view or marker is created, ahead of
        // the model lookups made by get3dModelFilePath and the dynamic annotations.
        MapAnnotationFactory.unZip3DModel();
        // Clears existing children so the map view is the first child; particle weather views are
        // later inserted at index 0, in front of it in child order.
        this.removeAllViews();
        guoGuoAmapView = new GuoGuoAmapView(mContext);
        this.addView(guoGuoAmapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_map_display");
    }

    /**
     * Bridges map-view callbacks to this class. Marker clicks go to handleMarkerClickEvent, single
     * taps go to the externally set listener, and stability and rect-same events go to whichever
     * route and store-ad one-shot listeners are currently installed.
     */
    private void initListener() {

        guoGuoAmapView.setAmapMarkerClickListener(new AmapMarkerClickListener() {
            @Override
            public void onClick(AmapMarker clickMarker, AmapMarker.CLICK_TYPE clickType, String param,
                    String imgUrl, String m) {
                handleMarkerClickEvent(clickMarker, clickType, imgUrl, m);
            }
        });

        guoGuoAmapView.setAmapGestureListener(new AmapGestureListener() {
            @Override
            public void onDown(float x, float y) {

            }

            @Override
            public void onUp(float x, float y) {

            }

            @Override
            public void onScroll(float x, float y) {

            }

            @Override
            public void onFling(float x, float y) {

            }

            @Override
            public void onSingleTap(float x, float y) {
                if (mAmapSingleTapListener != null) {
                    mAmapSingleTapListener.onSingleTap(x, y);
                }

            }

            @Override
            public void onDoubleTap(float x, float y) {

            }

            @Override
            public void onLongPress(float x, float y) {

            }

            @Override
            public void onMapStable() {
                // Both the route listener and the store-ad listener can be installed at once; each
                // one clears itself when it runs, so each fires at most once per installation.
                if (mMapLoadedStabledListener != null) {
                    mMapLoadedStabledListener.mapLoadedStabled();
                }
                if (mMapLoadedStabledStoreListener != null) {
                    mMapLoadedStabledStoreListener.mapLoadedStabled();
                }
            }
        });

        guoGuoAmapView.setAmapRectSameListener(new GuoGuoAmapView.AmapRectSameListener() {
            @Override
            public void mapRectSame() {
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
     * Dispatches on the click type stored on the marker. URL-based cases return early on an empty
     * URL before navigating, and ad cases also report the click with the stored entity's tracking
     * arguments. Types not listed reach default and do nothing.
     */
    private void handleMarkerClickEvent(AmapMarker clickMarker, AmapMarker.CLICK_TYPE clickType, String imgUrl,
            String m) {
        switch (clickType) {
        case ADS_JUMP_PAGE:
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
            RouterSupport.getInstance().navigation(mContext, imgUrl);
            MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_map_bubble");
            // mAdsDto is set by renderBubble; before that call no report is sent, but navigation
            // still happens.
            if(mAdsDto != null) {
                LogisticDetailAdvertiseReportManager.getInstance().report(mContext, mAdsDto.utLdArgs);
            }
            break;
        case STORE_ADS_JUMP:
            if(TextUtils.isEmpty(imgUrl)) {
                return;
            }
            // The store-ad report is sent before navigating here, unlike the bubble-ad case, which
            // navigates first.
            if(mStoreAds != null && mContext != null) {
                LogisticDetailAdvertiseReportManager.getInstance().report(mContext, mStoreAds.utLdArgs);
            }
            RouterSupport.getInstance().navigation(mContext, imgUrl);
            MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_gpsshop");
            break;
        case HURRY:
            // The hurry action needs an urgency strategy on the bubble; if it has one, a work
            // order is submitted (at most once per view) and the hurry dialog is shown with the
            // current package.
            if(isHurryStrategy(mBubble)) {
                commitWorkOrder(mBubble);
                configHurryDialog(mBagObject);
            }
            break;
        case CUSTOM_BUBBLE:
            // A jump URL takes priority over a dialog; with neither, the click does nothing.
            // needRefreshWhenResume asks the container to reload when the user comes back from the
            // opened page.
            if(hasJumpUrl(mBubble)) {
                RouterSupport.getInstance().navigation(mContext, mBubble.jumpUrl);
                ContainerServiceManager.getInstance().needRefreshWhenResume();
                BuryPointUtil.LsaBuryPoint(mBagObject, mBubble, "detail_errorbubble",
                        BuryPointUtil.BuryType.BURY_TYPE_CLICK);
            } else if(hasWindowVO(mBubble)) {
                configDialog(mBubble);
                BuryPointUtil.LsaBuryPoint(mBagObject, mBubble, "detail_errorbubble",
                        BuryPointUtil.BuryType.BURY_TYPE_CLICK);
            }
            break;
        case ATMOSPHERE_JUMP_PAGE:
            // Records the click and navigates; the atmosphere entity used for the report is the
            // one chosen by renderBubble.
            MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_map_carbubble");
            RouterSupport.getInstance().navigation(mContext, imgUrl);
            if(mBubbleAtmosphereEntity != null) {
                LogisticDetailAdvertiseReportManager.getInstance().report(mContext, mBubbleAtmosphereEntity.utLdArgs);
            }
            break;
        case CLOSE_MARKER:
            if(clickMarker == null) {
                return;
            }
            guoGuoAmapView.removeMapMarker(clickMarker);
            // Removing each entry of mParentMarker along with the clicked marker makes a composite
            // bubble disappear as a whole.
            if(clickMarker.mParentMarker != null && clickMarker.mParentMarker.size() > 0) {
                int size = clickMarker.mParentMarker.size();
                for(int i = 0; i < size; i++) {
                    guoGuoAmapView.removeMapMarker(clickMarker.mParentMarker.get(i));
                }
            }
            break;
        case NORMAL_JUMP:
            if(TextUtils.isEmpty(imgUrl)) {
                return;
            }
            RouterSupport.getInstance().navigation(mContext, imgUrl);
            // When non-empty, the last callback argument is passed to the ad engine's click report
            // after navigation.
            if(!TextUtils.isEmpty(m)) {
                AdEngine.getInstance().reportAdsClick(m);
            }
            break;
        default:
            break;
        }
    }

    /**
     * A dialog is offered only when windowVO exists and has a non-empty title; configDialog
     * dereferences windowVO without checking, so it depends on this test passing first.
     */
    private boolean hasWindowVO(ReminderDTO bubble) {
        return bubble != null && bubble.windowVO != null && !TextUtils.isEmpty(bubble.windowVO.title);
    }

    private boolean hasJumpUrl(ReminderDTO bubble) {
        return bubble != null && !TextUtils.isEmpty(bubble.jumpUrl);
    }

    /**
     * Dialog text, button text and button listener all come from the entity that
     * LogisticDetailHurryDataManager.getData builds for this package and dialog; the click is
     * recorded under the same event name as the exception bubble.
     */
    private void configHurryDialog(LogisticsPackageDO mBagObject) {
        final LogisticDetailTipsDialog dialog = new LogisticDetailTipsDialog(mContext);
        LogisticDetalCommonTipsEntity entity = LogisticDetailHurryDataManager.getData(mContext, dialog, mBagObject);
        dialog.setDesc(entity.title);
        dialog.setButtonText(entity.buttonText);
        dialog.setButtonClickListener(entity.buttonClickListener);
        dialog.show();
        BuryPointUtil.LsaBuryPoint(mBagObject, mBubble, "detail_errorbubble",
                BuryPointUtil.BuryType.BURY_TYPE_CLICK);
    }

    /**
     * Makes the work-order upload happen at most once per view instance; nothing in this class
     * resets it.
     */
    private boolean haveRequestConsumerWorkOrder;
    private LogisticDetailLsaBusiness mLogisticDetailLsaBusiness;
    private void commitWorkOrder(ReminderDTO bubble) {
        // Uploads only when the bubble's feature flag noCousumerWorkOrder is set. The business
        // object is created lazily and reused, and the upload reads mBagObject, so swapData must
        // already have stored a package.
        if(!haveRequestConsumerWorkOrder && bubble.feature != null && bubble.feature.noCousumerWorkOrder) {
            haveRequestConsumerWorkOrder = true;
            if(mLogisticDetailLsaBusiness == null) {
                mLogisticDetailLsaBusiness = new LogisticDetailLsaBusiness(mContext);
            }
            mLogisticDetailLsaBusiness.upload(mBagObject.mailNo, mBagObject.getTradeIdLong(), mBagObject.orderCode, null);
        }
    }

    /**
     * 是否催促入口
     * @return
     */
    private boolean isHurryStrategy(ReminderDTO bubble) {
        // True only when the strategy id equals one of the three urgency constants in
        // MapAnnotationDataHandler; a null bubble or an empty id gives false.
        return bubble != null && !TextUtils.isEmpty(bubble.strategyId) && (bubble.strategyId.equals(
                MapAnnotationDataHandler.STRATEGY_URGENCY_NOT_WAREHOUSE_ORDER) || bubble.strategyId.equals(
                MapAnnotationDataHandler.STRATEGY_URGENCY_WAREHOUSE_FINAL_ORDER) || bubble.strategyId.equals(
                MapAnnotationDataHandler.STRATEGY_URGENCY_WAREHOUSE_NOT_FINAL_ORDER));
    }

    private void configDialog(ReminderDTO bubble) {
        final LogisticDetailTipsDialog dialog = new LogisticDetailTipsDialog(mContext);
        // The title is always set. The description is set only when non-empty, the button text
        // falls back to a string resource, the image carries its own jump URL, and the button only
        // dismisses.
        dialog.setTitle(bubble.windowVO.title);
        if (!TextUtils.isEmpty(bubble.windowVO.desc)) {
            dialog.setDesc(bubble.windowVO.desc);
        }
        if (!TextUtils.isEmpty(bubble.windowVO.buttonDesc)) {
            dialog.setButtonText(bubble.windowVO.buttonDesc);
        } else {
            dialog.setButtonText(mContext.getString(R.string.logistic_detail_dialog_know_text));
        }
        dialog.setImage(bubble.windowVO.imgUrl, bubble.windowVO.jumpUrl);
        dialog.setButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /******************** local data start *********************/

    private LogisticsPackageDO mBagObject;
    /**
     * Point groups filled by assemblePointData: acrossList holds travelled points, lastAcrossList
     * the most recent point while in transit, and unAcrossList the predictions plus the end. The
     * matching *PathList fields hold road polylines for the same groups once a route or trace
     * response arrives.
     */
    LogisticDetailLatLngEntity startLocation;
    List<LatLng> lastAcrossPathList;
    List<LogisticDetailLatLngEntity> lastAcrossList;
    List<LatLng> acrossPathList;
    List<LogisticDetailLatLngEntity> acrossList;
    List<LatLng> unAcrossPathList;

    List<LogisticDetailLatLngEntity> unAcrossList;
    LogisticDetailLatLngEntity endLocation;
    LogisticDetailLatLngEntity normalCurrentLocation;
    /**
     * Last point of the last-leg path, used as the anchor of the current-position bubble; null
     * when there is no last leg.
     */
    LatLng normalCurrentShowPosition;
    LogisticDetailLatLngEntity stationLocation;
    LogisticDetailLatLngEntity deliveryLocation;
    LogisticDetailLatLngEntity realTimeCurrentLocation;
    /**
     * One list per cross-border point, pairing it with the start point; drawn as dashed arcs by
     * addArcAcrossPolyLine.
     */
    List<List<LatLng>> arcAcrossPathList;
    List<LogisticDetailLatLngEntity> crossBorderLocations;
    List<LogisticDetailLatLngEntity> passLocations;
    List<LogisticDetailLatLngEntity> predictionLocations;
    private String waitPackage;
    /**
     * haveRealTimeTrace chooses the polling path in swapData; isDJDScene chooses a truck rather
     * than a motorbike model for the real-time current marker; isCangPei swaps the start icon.
     */
    private boolean haveRealTimeTrace;
    private boolean isCangPei;
    private boolean isDJDScene;

    /**
     * Provider type read from the package: addEndStationAgentSignMarkers uses a station model for
     * 2, a cabinet model for 3 and a flat icon for anything else.
     */
    private int serviceType;
    //地图中所有线的颜色值
    final private Integer GEIDENT_LINE_START_COLOR = getResources().getColor(
            R.color.logistic_detail_map_grident_start_line_color);
    final private Integer GEIDENT_LINE_END_COLOR = getResources().getColor(
            R.color.logistic_detail_map_grident_end_line_color);
    /**
     * Resolved once per instance. The GEIDENT pair forms the gradient of the signed travelled
     * line; the other two colour travelled and remaining lines and, in reverse order, the last-leg
     * gradient.
     */
    final private Integer ACCROSS_LINE_COLOR = getResources().getColor(R.color.logistic_detail_map_accross_line_color);
    final private  Integer UNACCROSS_LINE_COLOR = getResources().getColor(R.color.logistic_detail_map_unaccross_line_color);

    public static final String MARKER_STYLE_NORMAL = "1";
    public static final String MARKER_STYLE_LIGHT = "2";

    /**
     * Tilt applied on every camera fit by setMapRect; the MAP_DEFAULT_* values are dp paddings
     * that setCurrentMapRect converts to pixels.
     */
    private static final float MAP_TILT = 20.0f;
    private static final double UNIT_ONE_KM = 1000;
    public static final int MAP_DEFAULT_TOP = 140;
    public static final int MAP_DEFAULT_BOTTOM = 10;
    public static final int MAP_DEFAULT_LEFT = 80;
    public static final int MAP_DEFAULT_RIGHT = 80;
    public static final int MAP_EXCEPTION_TOP_OFFSET = 30;

    /**
     * Model file names passed to MapAnnotationFactory; where they are used, each is paired with a
     * drawable texture of the same kind.
     */
    private static final String MODEL_TRUCK_NAME = "logistic_detail_3d_truck.obj";
    private static final String MODEL_MOTO_NAME = "logistic_detail_3d_moto.obj";
    private static final String MODEL_STATION_NAME = "logistic_detail_3d_station.obj";
    private static final String MODEL_CABINET_NAME = "logistic_detail_3d_cabinet.obj";
    /**
     * A station farther than this from the end point, as measured by MapUtil.getDistance, makes
     * isSiteLocationInvalid return true.
     */
    private static final double STAION_LOCATION_EXCEPTION_MAX_DISTANCE = 1500;

    private static final int DEFAULT_LINE_WIDTH = 3;
    private Context mContext;

    /**
     * Stacking order of markers, where higher values draw above lower ones: the close marker at
     * 100 is on top, ads and store share 90, and the start marker at 0 is at the bottom.
     */
    public static final int ZINDEX_CLOSE = 100;
    public static final int ZINDEX_MARKET = 90;
    public static final int ZINDEX_STORE = 90;
    private static final int ZINDEX_WAIT_SEND_NUM = 80;
    public static final int ZINDEX_CURRENT = 50;
    private static final int ZINDEX_DELIVERY_SITE = 60;
    private static final int ZINDEX_ALREADY_SITE = 40;
    private static final int ZINDEX_NO_PASS_SITE = 30;
    private static final int ZINDEX_CROSS_BORDER = 20;
    private static final int ZINDEX_DELIVERYING = 70;
    private static final int ZINDEX_END = 10;
    private static final int ZINDEX_START = 0;
    /**
     * Optional bubble texts from the annotation info; when non-empty they override the computed
     * texts in creatCurrentBubbleTopText and creatToReceiveDistnceText. They keep their previous
     * values when the annotation info is absent.
     */
    private String markerSubTitle = "";
    private String markerTitle = "";

    /**
     * 高德三维缩放度数展示街道级别
     */
    private static final int ZOOM_LEVEL_STREET = 19;


    /**
     * 高德三维缩放度数展示区域级别
     */
    private static final int ZOOM_LEVEL_AREA = 12;

    /********* spread to communicate start ****************/
    public void swapData(LogisticsPackageDO bagObject) {
        // Returns without touching the map when trace-service data is missing, so a package
        // without it leaves the previous drawing in place.
        if(bagObject == null || bagObject.extPackageAttr == null || bagObject.extPackageAttr
                .TRACE_SERVICE == null) {
            return;
        }

        initLDOriginalData(bagObject);
        // The handler is given the same package object, since renderBubbleMarker later asks it to
        // fill bubble entities.
        MapAnnotationDataHandler.getInstance().setBagObject(mBagObject);

        // Stops any earlier poll before choosing a path, so a previous package's timer does not
        // keep requesting alongside the new one.
        cancelTimer();
        // A signed package is drawn from its static route even when the real-time flag is set.
        if (haveRealTimeTrace && !UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) { //和实时接口交互
            initViewByRealTimeData();
        } else { //更新数据
            initViewByLDData();
        }

        // Caps zoom at street level whichever path was taken.
        setMapZoomLevel();
    }


    /**
     * Copies package values into fields. A missing status yields "" and 0, and a missing provider
     * or empty waitPackage yields "". mBubble is replaced only when the exception service is
     * present; otherwise the previous bubble stays.
     */
    private void initLDOriginalData(LogisticsPackageDO bagObject) {
        mBagObject = bagObject;
        NewExtPackageAttr ldOriginalData = mBagObject.extPackageAttr;
        statusCode = (mBagObject.status == null) ? "" : mBagObject.status.statusCode;
        statusReqCode = (mBagObject.status == null) ? 0 : mBagObject.status.statusSeq;
        waitPackage = (ldOriginalData.SERVICE_PROVIDER_SERVICE == null || TextUtils.isEmpty(
                ldOriginalData.SERVICE_PROVIDER_SERVICE.waitPackage)) ? "" : ldOriginalData.SERVICE_PROVIDER_SERVICE.waitPackage;
        haveRealTimeTrace = ldOriginalData.TRACE_SERVICE.REAL_TIME_TRACE;

        if(ldOriginalData.LSA_EXCEPTION_SERVICE != null) {
            mBubble = ldOriginalData.LSA_EXCEPTION_SERVICE.BUBBLE;
        }
        isCangPei = ldOriginalData.isCangPei;
    }

    /******************** local data end *********************/


    /******************** real time data start *****************/
    private Timer RealTimeTraceTimer;
    private TimerTask RealTimerTraceTask;
    /**
     * Period in milliseconds as java.util.Timer expects, so ten seconds.
     */
    public static final int REAL_TIME_TIMER_SCHEDUAL = 10 * 1000;

    /**
     * Runs the first request at once (delay 0) and then every ten seconds. The task runs on the
     * Timer's background thread and only issues the request; results come back through onSuccess
     * or onError with id 17.
     */
    private void initViewByRealTimeData() {
        isDJDScene = mBagObject.extPackageAttr.TRACE_SERVICE.DJD_TRACE_CODING;
        RealTimeTraceTimer = new Timer();
        RealTimerTraceTask = new TimerTask() {
            @Override
            public void run() {
                //请求实时打点轨迹平路url
                queryRealTimePath(mBagObject.orderCode);
            }
        };
        RealTimeTraceTimer.schedule(RealTimerTraceTask, 0, REAL_TIME_TIMER_SCHEDUAL);
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_map_traildisplay");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    /**
     * Cancels and nulls both objects, so calling it twice is harmless and initViewByRealTimeData
     * always starts with fresh ones.
     */
    private void cancelTimer() {
        if(RealTimeTraceTimer != null) {
            RealTimeTraceTimer.cancel();
            RealTimeTraceTimer = null;
        }
        if(RealTimerTraceTask != null) {
            RealTimerTraceTask.cancel();
            RealTimerTraceTask = null;
        }
    }

    /**
     * Shared by the route query and the real-time query; whichever runs first creates it.
     */
    private LogisticDetailGaoDeBusiness mGaodeBusiness;

    public void queryRealTimePath(String orderCode){
        // An empty order code sends no request, so with the timer running every tick returns here.
        if(TextUtils.isEmpty(orderCode)) {
            return;
        }
        if(mGaodeBusiness == null) {
            mGaodeBusiness = new LogisticDetailGaoDeBusiness(mContext);
        }
        mGaodeBusiness.queryRealTimeTrace(orderCode, this);
    }

    /******************** real time data  end *****************/

    private void resetMapViewElements() {

        if(guoGuoAmapView == null) {
            return;
        }

        // Empties camera points, markers (which also re-allows the store ad), lines and 3D models,
        // so the next build starts from an empty map; it does nothing before the map view exists.
        mapCenterCoordinateList.clear();
        clearTheAnnotations();
        clearThePolyline();
        guoGuoAmapView.clear3DModels();

    }


    /******************** init map data start *****************/
    private void initViewByLDData() {

        // The extPackageAttr check repeats swapData's guard because onError can also reach this
        // method.
        if(mBagObject == null || mBagObject.extPackageAttr == null) {
            return;
        }

        // Annotation info, when present, supplies the marker title, subtitle and station
        // description directly.
        AnntationInfo anntationInfo = getCustomAnntationInfo();
        if(anntationInfo != null) {
            markerTitle = anntationInfo.titleText;
            markerSubTitle = anntationInfo.subTitleText;
            serviceTypeDesc = anntationInfo.titleText;
        }
        if(mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE != null) {
            serviceType = mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.type;
            // Without an annotation title, the station description is the provider's typeDesc (or
            // "") formatted into the already-put-in-station string.
            if (null == anntationInfo || TextUtils.isEmpty(anntationInfo.titleText)) {
                this.serviceTypeDesc = getResources().getString(R.string.logistic_detail_already_put_station,
                        TextUtils.isEmpty(mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.typeDesc) ? "" : mBagObject.extPackageAttr.SERVICE_PROVIDER_SERVICE.typeDesc);
            }
        }
        // Converts each trace coding into point entities; the list fields may end up null or empty
        // depending on what the package carries.
        this.startLocation = LogisticDetailDataUtil.transferToNormalLatLng(
                mBagObject.extPackageAttr.TRACE_SERVICE.START_TRACE_CODING);
        this.passLocations = LogisticDetailDataUtil.transferToNormalLatLng(
                mBagObject.extPackageAttr.TRACE_SERVICE.PAST_TRACE_CODING);
        this.endLocation = LogisticDetailDataUtil.transferToNormalLatLng(
                mBagObject.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING);
        this.predictionLocations = LogisticDetailDataUtil.transferToNormalLatLng(
                mBagObject.extPackageAttr.TRACE_SERVICE.PREDICT_TRACE_CODING);
        this.crossBorderLocations = LogisticDetailDataUtil.transferToNormalLatLng(
                mBagObject.extPackageAttr.TRACE_SERVICE.CROSS_BORDER_SERVICE);
        // The courier location is read only when the real-time flag is off, so a fallback from a
        // failed poll leaves deliveryLocation unset.
        if(!mBagObject.extPackageAttr.TRACE_SERVICE.REAL_TIME_TRACE) {
            this.deliveryLocation = LogisticDetailDataUtil.transferToNormalLatLng(
                    mBagObject.extPackageAttr.TRACE_SERVICE.XJY_TRACE_CODING);
        }
        this.stationLocation = LogisticDetailDataUtil.transferToNormalLatLng(
                mBagObject.extPackageAttr.TRACE_SERVICE.LASTONE_TRACE_CODING);
        makeMapData();
    }

    private void setMapZoomLevel() {
        guoGuoAmapView.setMaxZoomLevel(ZOOM_LEVEL_STREET);
    }

    private void makeMapData() {
        // Point groups must be assembled first, because queryGaoDeRouteWay sends those groups to
        // the route service.
        assembleMapPoint();
        queryGaoDeRouteWay();
    }

    private void setMapRect(int left, int top, int right, int bottom, boolean animated) {
        LogisticLog.i("logistic_detail_tag", TAG  + "setMapRect left top right bottom:" + left + "," + top + "," + right + "," + bottom);
        // The rect carries pixel paddings, the fixed tilt and the current center list; how they
        // are applied is up to GuoGuoAmapView.setMapRect.
        final AMapRect mapRect = new AMapRect();
        mapRect.top = top;
        mapRect.bottom =bottom;
        mapRect.left = left;
        mapRect.right = right;
        mapRect.tilt = MAP_TILT;
        mapRect.coordinateList = mapCenterCoordinateList;
        mapRect.animated = animated;
        guoGuoAmapView.setMapRect(mapRect);
    }

    /**
     * Example at density 3: top is 140dp = 420px, plus a status-bar height of 72px = 492, plus
     * 90px when the exception tips show. With a 2340px screen and originHeight 1200, bottom is
     * 2340 − 1200 + 30 = 1170px, keeping the route above the area below originHeight.
     */
    public void setCurrentMapRect(int originHeight, boolean aniMated) {
        int top = DensityUtil.dip2px(mContext, MAP_DEFAULT_TOP);
        if(ImmersiveUtil.supportImmersion()) {
            top = top + DroidUtils.getStatusBarHeight(mContext);
        }
        if(LogisticDetailExceptionViewManager.isShowExceptionTips(mContext, mBagObject)) {
            top = top + DensityUtil.dip2px(mContext, MAP_EXCEPTION_TOP_OFFSET);
        }

        int bottom = DroidUtils.getDisplayMetrics(mContext).heightPixels - originHeight + DensityUtil.dip2px(mContext, MAP_DEFAULT_BOTTOM);
        int left = DensityUtil.dip2px(mContext, MAP_DEFAULT_LEFT);
        int right = DensityUtil.dip2px(mContext, MAP_DEFAULT_RIGHT);
        setMapRect(left, top, right, bottom, aniMated);
    }

    private void setDefaultMapStatus() {
        LogisticLog.i("logistic_detail_tag", TAG  +"setDefaultMapStatus");
        // Fits using the list's original height, without animation; the route, real-time and
        // store-ad paths all fit the camera through here.
        setCurrentMapRect(LogisticDetailRecycleView.originStatus, false);
    }

    private void assembleMapPoint() {
        // Order matters: the current location is taken from the freshly built groups, and arcs
        // need startLocation.
        assemblePointData();
        setNormalCurrentLocation();
        assembleArcAcrossPathList();
    }

    /**
     * Prefers the last point of the last leg, then the last travelled point. For last [P2] the
     * result is P2; for across [S, P1] with no last leg it is P1. If both are empty the previous
     * value is kept.
     */
    private void setNormalCurrentLocation() {
        if(lastAcrossList != null && lastAcrossList.size() > 0) {
            normalCurrentLocation = lastAcrossList.get(lastAcrossList.size() - 1);
        } else if(acrossList != null && acrossList.size() > 0) {
            normalCurrentLocation = acrossList.get(acrossList.size() - 1);
        }
    }

    private void assemblePointData() {
        // Signed: every known point counts as travelled, including the courier location when
        // present.
        if(UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
            acrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(
                    startLocation, passLocations, deliveryLocation, endLocation);
        } else if(UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode) || UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode)) {
            // Agent-signed or station delivering: a missing or far-away station routes straight to
            // the end with nothing remaining; otherwise travelled ends at the station and
            // remaining runs through the predictions to the end.
            if(isSiteLocationInvalid()) {
                acrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(startLocation, passLocations, endLocation);
            } else {
                acrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(startLocation, passLocations, stationLocation);
                unAcrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(predictionLocations, endLocation);
            }
        } else if(UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)) {
            // Courier delivering: the travelled group is the start and passes, or only the courier
            // point when one exists; the remaining group is the predictions plus the end.
            if (isDeliveryLocationNull()) {
                acrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(startLocation, passLocations);
            } else {
                acrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(deliveryLocation);
            }
            unAcrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(predictionLocations, endLocation);
        } else {
            // In transit: with start S and passes P1 and P2, takeUp is [S, P1, P2], so across is
            // [S, P1] and the last leg is [P2]. With only S, across is [S] and there is no last
            // leg. The remaining group is built only when takeUp has at least one point.
            List<LogisticDetailLatLngEntity> takeUpList = LogisticDetailDataUtil.polyLogisticDetailLatLng(startLocation, passLocations);
            if(takeUpList.size() > 1) {
                acrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(takeUpList.subList(0, takeUpList.size() - 1));
                lastAcrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(takeUpList.get(takeUpList.size() - 1));
            } else if(takeUpList.size() == 1) {
                acrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(takeUpList.get(0));
            }
            if(takeUpList.size() > 0) {
                unAcrossList = LogisticDetailDataUtil.polyLogisticDetailLatLng(predictionLocations, endLocation);
            }
        }
    }


    private void assembleArcAcrossPathList() {
        // Cleared first so stale arcs never survive. A null point or a failed conversion stops the
        // loop and keeps only the arcs built before it.
        arcAcrossPathList = null;
        if (crossBorderLocations == null || crossBorderLocations.size() == 0) {
            return;
        }
        if(startLocation == null) {
            return;
        }
        for (LogisticDetailLatLngEntity crossBorderPoint : crossBorderLocations) {
            if (crossBorderPoint == null) {
                return;
            }
            List<LogisticDetailLatLngEntity> locationList = LogisticDetailDataUtil.polyLogisticDetailLatLng(
                    crossBorderPoint, startLocation);
            if(locationList == null ) {
                return;
            }
            List<LatLng> temLatlngList = LogisticDetailDataUtil.transferToMapLatLng(locationList);
            if(temLatlngList == null) {
                return;
            }
            if(arcAcrossPathList == null) {
                arcAcrossPathList = new ArrayList<List<LatLng>>();
            }
            arcAcrossPathList.add(temLatlngList);
        }
    }


    private void setMapCenterCoordinate() {
        LogisticLog.i("logistic_detail_tag", TAG  + "setMapRect before ---- setMapCenterCoordinate");
        // Delivery-type statuses fit the remaining path. When that path is empty, the fit uses the
        // last pass point (or null if there are none) and the end, and replaces the list object.
        if (UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode) || UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode) || UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode)) {
            if (unAcrossPathList == null || unAcrossPathList.size() == 0) {
                mapCenterCoordinateList = LogisticDetailDataUtil.transferToMapLatLng(LogisticDetailDataUtil.polyLogisticDetailLatLng(
                        (passLocations == null || passLocations.size() == 0) ? null : passLocations.get(passLocations.size()-1) , endLocation));
            } else {
                mapCenterCoordinateList.addAll(unAcrossPathList);
            }
        } else if (UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
            // Signed packages fit the whole travelled path.
            mapCenterCoordinateList.addAll(acrossPathList);
        } else {
            // Other statuses fit whichever part is longer. With allDistance 800 and retainDistance
            // 500, 500 > 400, so the travelled and last-leg paths are fitted, falling back to the
            // remaining path if those are empty.
            if (retainDistance > allDistance / 2) {
                mapCenterCoordinateList.addAll(acrossPathList);
                mapCenterCoordinateList.addAll(lastAcrossPathList);

                if (mapCenterCoordinateList.size() == 0) {
                    mapCenterCoordinateList.addAll(unAcrossPathList);
                }

            } else {
                mapCenterCoordinateList.addAll(unAcrossPathList);
            }
        }
        LogisticLog.i("logistic_detail_tag", TAG  + "setMapRect null before ---- setMapCenterCoordinate");
        // The store position is appended last, so the fit also includes the ad store.
        setStoreAdsMapRect();
    }

    private void setStoreAdsMapRect() {
        // Adds the store only when both coordinates are above zero as MapUtil.bigThanZero judges;
        // renderStoreAds calls this too, adding the store to the current center list before
        // refitting.
        if(mStoreAds != null && mStoreAds.storePosition != null && MapUtil.bigThanZero(mStoreAds.storePosition.traceLat) && MapUtil.bigThanZero(mStoreAds.storePosition.traceLng)) {
            mapCenterCoordinateList.add(new LatLng(mStoreAds.storePosition.traceLat, mStoreAds.storePosition.traceLng));
        }
    }


    /**
     * Clears both the drawn lines and the model list, so the two stay in step.
     */
    private void clearThePolyline() {
        guoGuoAmapView.clearLines();
        mapPolylines.clear();
    }

    private void clearTheAnnotations() {
        guoGuoAmapView.clearMarkers();
        mapMarkers.clear();
        // Resetting the flag lets setStoreAdsAnnotation add the store marker again after a full
        // clear.
        mShowStoreAds = false;
    }
    /******************** init map data end ********************/


    /******************** set map data start *******************/

    private void setMapMarkersData() {
        // Only collects markers into mapMarkers; drawing happens when the caller passes the list
        // to refreshMarkOptions, and stacking follows z-index rather than this order.
        addEndMarker();
        addStartMarker();
        addPassSiteMarker();
        addPredictionMarker();
        addEndStationMarker();
        addCrossBorderMarker();
        setStoreAdsAnnotation();
        showMapWeatherAnnotation();
    }

    private void addCrossBorderMarker() {
        // Each cross-border point gets a bold labelled marker with an empty icon and no pointer.
        if (crossBorderLocations == null || crossBorderLocations.size() == 0) {
            return;
        }
        for (LogisticDetailLatLngEntity item : crossBorderLocations) {
            AmapMarker crossMarker = MapAnnotationFactory.creatAnnotation(mContext, item.cityLat, item.cityLng,
                            R.drawable.logistic_detail_map_empty_no_size_icon, NormalMarkerTextStyle.BOLD
                            , ZINDEX_CROSS_BORDER, getResources().getString(R.string.logistic_detail_map_cross_border_text),
                            NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color, item.display);
            ((MarkerEntity)crossMarker.markerView.getMarkerEntity()).showPointer = false;
            mapMarkers.add(crossMarker);
        }
    }

    private void addEndStationMarker() {

        // Station markers for agent-signed and station-delivering states appear only when the
        // station location is valid; courier delivering uses the courier or route-based marker
        // instead.
        if (UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode) && !isSiteLocationInvalid()) {
            addEndStationAgentSignMarkers();
        } else if (UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode) && !isSiteLocationInvalid()) { //站点派件中
            mapMarkers.add(MapAnnotationFactory.creatDynamicAnnotation(mContext, stationLocation.cityLat,
                    stationLocation.cityLng, 0,
                    MODEL_STATION_NAME, R.drawable.logistic_detail_3d_station,
                    ZINDEX_DELIVERY_SITE, 0, serviceTypeDesc,
                    creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION, END_STATION_MARKER));
        } else if (UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode)) {
            addEndStationDeliveryMarker();
        }
    }

    private void addEndStationDeliveryMarker() {
        // With a courier location, a motorbike model sits there with the distance text, and a
        // pending-package marker may follow.
        if (!isDeliveryLocationNull()) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_map_gpsdisplay");
            mapMarkers.add(MapAnnotationFactory.creatDynamicAnnotation(mContext, deliveryLocation.cityLat,
                    deliveryLocation.cityLng, 0,
                    MODEL_MOTO_NAME, R.drawable.logistic_detail_3d_moto,
                    ZINDEX_DELIVERYING, 0, creatCurrentBubbleTopText(),
                    creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION, END_STATION_MARKER));
            addDeliveryWaitPackageMarker();
        } else if(unAcrossPathList != null &&  unAcrossPathList.size() > 2) {
            LatLng firstLatLng = unAcrossPathList.get(0);
            LatLng lastLatLng = unAcrossPathList.get(unAcrossPathList.size() - 1);
            AmapMarker currentMarker = MapAnnotationFactory.creatDynamicAnnotation(mContext, firstLatLng.latitude, firstLatLng.longitude, 0,
                    MODEL_MOTO_NAME, R.drawable.logistic_detail_3d_moto,
                    ZINDEX_DELIVERYING, 0, creatCurrentBubbleTopText(),
                    "", NormalMarkerStyle.CURRENT_POSITION, END_STATION_MARKER);
            currentMarker.direction = MapUtil.getRotate(firstLatLng.latitude, firstLatLng.longitude, lastLatLng.latitude, lastLatLng.longitude);
            mapMarkers.add(currentMarker);
        }
    }

    private void addDeliveryWaitPackageMarker() {

        // Needs a non-empty waitPackage and more than two remaining-path points.
        if (TextUtils.isEmpty(waitPackage)) {
            return;
        }
        if(unAcrossPathList != null &&  unAcrossPathList.size() > 2) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_goodscard_sortdisplay");
            LatLng firstLatLng = unAcrossPathList.get(0);
            LatLng lastLatLng = unAcrossPathList.get(unAcrossPathList.size() - 1);
            // The marker sits at the midpoint of the first and last path points: (30.0, 120.0) and
            // (30.2, 120.4) give (30.1, 120.2). Its text is the format string with waitPackage
            // substituted.
            LatLng waitSendNumPoint = new LatLng((firstLatLng.latitude + lastLatLng.latitude) / 2, (firstLatLng.longitude + lastLatLng.longitude) / 2);
            AmapMarker waitMarker = MapAnnotationFactory.creatAnnotation(mContext, waitSendNumPoint.latitude, waitSendNumPoint.longitude, R.drawable.logistic_detail_map_empty_no_size_icon,
                    ZINDEX_WAIT_SEND_NUM, String.format(Locale.getDefault(), "前面还剩%1s单待派送", waitPackage));
            mapMarkers.add(waitMarker);
        }
    }

    private AnntationInfo getCustomAnntationInfo() {

        // Returns null when any link in the chain is missing, so callers treat null as "no custom
        // texts".
        if(mBagObject.extPackageAttr != null && mBagObject.extPackageAttr.TRACE_SERVICE != null && mBagObject.extPackageAttr.TRACE_SERVICE.anntationInfo != null) {
            return mBagObject.extPackageAttr.TRACE_SERVICE.anntationInfo;
        }
        return null;
    }

    private void addEndStationAgentSignMarkers() {
        // Every branch uses the station location, description and distance text; only the model
        // and texture differ, and the default case uses a flat icon with no model name.
        switch (serviceType) {
            case 2:
                mapMarkers.add(MapAnnotationFactory.creatDynamicAnnotation(mContext, stationLocation.cityLat, stationLocation.cityLng, 0,
                        MODEL_STATION_NAME, R.drawable.logistic_detail_3d_station,
                        ZINDEX_DELIVERY_SITE, 0, serviceTypeDesc,
                        creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION, END_STATION_MARKER));
                break;
            case 3:
                mapMarkers.add(MapAnnotationFactory.creatDynamicAnnotation(mContext, stationLocation.cityLat, stationLocation.cityLng,
                        0, MODEL_CABINET_NAME,
                        R.drawable.logistic_detail_3d_cabinet, ZINDEX_DELIVERY_SITE, 0,
                        serviceTypeDesc, creatToReceiveDistnceText(), NormalMarkerStyle.CURRENT_POSITION, END_STATION_MARKER));
                break;
            default:
                mapMarkers.add(MapAnnotationFactory.creatDynamicAnnotation(mContext, stationLocation.cityLat, stationLocation
                        .cityLng, R.drawable.logistic_detail_map_third_icon, null, 0,
                        ZINDEX_DELIVERY_SITE, 0, serviceTypeDesc, creatToReceiveDistnceText(),
                        NormalMarkerStyle.CURRENT_POSITION, END_STATION_MARKER));
        }
    }

    private void addPredictionMarker() {
        // The exposure event is logged once per call when predictions exist, not once per marker.
        if (predictionLocations == null || predictionLocations.size() == 0) {
            return;
        }

        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_map_predictiondisplay");
        for (int i = 0; i < predictionLocations.size(); i++) {
            LogisticDetailLatLngEntity item = predictionLocations.get(i);
            // Only the first prediction can get a labelled next-site bubble; the others get plain
            // unpassed icons.
            if (showPredictMapBubble(i, item)) {
                AmapMarker predictionMarker = MapAnnotationFactory.creatAnnotation(mContext, item.cityLat, item.cityLng, R.drawable.logistic_detail_map_marker_unpass_site_icon,
                                null, ZINDEX_NO_PASS_SITE, getResources().getString(R.string.logistic_detail_map_next_site__text), null,
                                R.color.logistic_detail_map_logo_next_site_color, item.display);
                ((MarkerEntity)predictionMarker.markerView.getMarkerEntity()).showPointer = false;
                mapMarkers.add(predictionMarker);
            } else {
                mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext, item.cityLat, item.cityLng, R.drawable.logistic_detail_map_marker_unpass_site_icon,
                        ZINDEX_NO_PASS_SITE, null));
            }
        }
    }

    private boolean showPredictMapBubble(int i, LogisticDetailLatLngEntity item) {
        // True only for index 0 with a non-empty display that differs from the end point's
        // display, so a prediction identical to the destination gets no duplicate label.
        return i == 0 && !TextUtils.isEmpty(item.display) && !item.display.equals(endLocation.display);
    }

    private void addPassSiteMarker() {
        // Passed sites get plain icons with no text.
        if (passLocations == null || passLocations.size() == 0) {
            return;
        }
        for (int i = 0; i < passLocations.size(); i++) {
            LogisticDetailLatLngEntity item = passLocations.get(i);
            mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext, item.cityLat, item.cityLng, R.drawable.logistic_detail_map_marker_passed_site_icon,
                    ZINDEX_ALREADY_SITE, null));
        }
    }

    private void addStartMarker() {
        if (startLocation == null) {
            return;
        }
        // The start becomes a truck model with an animated bubble when the package has barely
        // started moving; otherwise it is a flat labelled delivery (or warehouse) icon.
        if (needShowTransportStyle()) {
            AmapMarker startDynamicMarker = MapAnnotationFactory.creatDynamicAnnotation(mContext,
                    startLocation.cityLat, startLocation.cityLng, 0, MODEL_TRUCK_NAME,
                    R.drawable.logistic_detail_3d_truck_transport,
                    ZINDEX_CURRENT, 0, creatCurrentBubbleTopText(),
                    TextUtils.isEmpty(markerSubTitle) ? (TextUtils.isEmpty(startLocation.display) ? "" : getResources().getString(R.string.logistic_detail_current_position, startLocation.display)) : markerSubTitle, NormalMarkerStyle.CURRENT_POSITION,
                    START_MARKER);

            // The truck faces the end point when one exists; otherwise its direction is left at
            // the default.
            if (endLocation != null) {
                startDynamicMarker.direction = MapUtil.getRotate(startLocation.cityLat,
                        startLocation.cityLng, endLocation.cityLat, endLocation.cityLng);
            }
            AmapMarker startMarkerNormal = startDynamicMarker;
            ((MarkerEntity)startMarkerNormal.markerView.getMarkerEntity()).animationConfig = MapAnnotationFactory.createNormalBuddleAnim();
            mapMarkers.add(startMarkerNormal);
        } else {
            mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext, startLocation.cityLat, startLocation.cityLng,
                    isCangPei ? R.drawable.logistic_detail_map_marker_cang_icon : R.drawable.logistic_detail_map_marker_delivery_icon, NormalMarkerTextStyle.BOLD,
                    ZINDEX_START, getResources().getString(R.string.logistic_detail_map_delivery_text),
                    NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color, startLocation.display));
        }
    }

    private boolean needShowTransportStyle() {
        // All of these must hold: fewer than two travelled points, no last leg, a status other
        // than signed, agent-signed, station delivering or courier delivering, and a next-node
        // percentage of exactly 0 on the start point.
        return (acrossList == null || acrossList.size() < 2) &&
                (lastAcrossList == null || lastAcrossList.size() == 0) &&
                !UsrLogisticStatus.SIGN.getStatus().equals(statusCode) &&
                !UsrLogisticStatus.AGENT_SIGN.getStatus().equals(statusCode) &&
                !UsrLogisticStatus.STA_DELIVERING.getStatus().equals(statusCode) &&
                !UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode) &&
                startLocation.nextNodePercent == 0;
    }

    private void addEndMarker() {
        // No end point means no end marker; signed and unsigned states then differ in style and
        // text.
        if (endLocation == null) {
            return;
        }

        if (UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
            addSignedEndMarker();
        } else {
            addUnsignEndMarker();
        }
    }

    private void addUnsignEndMarker() {
        // For status sequences from DELIVERING to AGENT_SIGN order inclusive, the label is the
        // generic receive-address string; outside that range it is the end point's own display.
        if(statusReqCode >= UsrLogisticStatus.DELIVERING.getOrder() && statusReqCode <= UsrLogisticStatus.AGENT_SIGN.getOrder()) {
            mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext, endLocation.cityLat,
                    endLocation.cityLng, R.drawable.logistic_detail_map_marker_receive_icon, NormalMarkerTextStyle.BOLD,
                    ZINDEX_END, getResources().getString(R.string.logistic_detail_map_receive_text),
                    NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                    getResources().getString(R.string.logistic_detail_receive_address_text)));
        } else {
            mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext,
                    endLocation.cityLat, endLocation.cityLng, R.drawable.logistic_detail_map_marker_receive_icon, NormalMarkerTextStyle.BOLD,
                    ZINDEX_END, getResources().getString(R.string.logistic_detail_map_receive_text),
                    NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color,
                    endLocation.display));
        }
    }

    private void addSignedEndMarker() {
        // Signed style: a sign icon in the info window, and the sign date formatted into a string
        // when known, otherwise "".
        mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext, endLocation.cityLat,
                endLocation.cityLng, R.drawable.logistic_detail_map_marker_receive_icon, R.drawable.logistic_detail_info_window_sign_icon,
                null, null, 0, endLocation.display,
                NormalMarkerTextStyle.BOLD, mBagObject.extPackageAttr != null && mBagObject.extPackageAttr.signDate != null ? getResources()
                        .getString(R.string.logistic_detail_bubble_signed_text, mBagObject.extPackageAttr.signDate) : "", NormalMarkerStyle.SIGN_POSITION, ZINDEX_END, null, null));

    }

    public void setMapPolylineData() {
        // Only collects lines into mapPolylines; zIndex (remaining 2, last leg 3, travelled and
        // arcs 1) decides stacking.
        addUnAcrossPolyLine();
        addLastAcrossPolyLine();
        addAcrossPolyLine();
        addArcAcrossPolyLine();
    }

    private void addArcAcrossPolyLine() {
        // Skips empty lists and any arc with fewer than two points; arcs are dashed and use the
        // travelled colour.
        if(arcAcrossPathList == null || arcAcrossPathList.size() == 0) {
            return;
        }
        for(List<LatLng> latLngs : arcAcrossPathList) {
            if(latLngs != null && latLngs.size() >=2) {
                AmapLine amapLine = new AmapLine();
                amapLine.type = AmapLine.LINE_TYPE_ARC;
                amapLine.setLineWidth(DEFAULT_LINE_WIDTH);
                amapLine.colorInt = ACCROSS_LINE_COLOR;
                amapLine.coordinateList = latLngs;
                amapLine.lineDash = true;
                amapLine.zIndex = 1;
                mapPolylines.add(amapLine);
            }
        }

    }

    private void addAcrossPolyLine() {
        if (acrossPathList == null || acrossPathList.size() == 0) {
            return;
        }
        AmapLine amapLine = new AmapLine();
        amapLine.type = AmapLine.LINE_TYPE_NORMAL;
        amapLine.setLineWidth(DEFAULT_LINE_WIDTH);
        amapLine.coordinateList = acrossPathList;
        amapLine.zIndex = 1;
        // Signed packages draw the travelled line as a start-to-end gradient; otherwise it is a
        // solid travelled colour.
        if (UsrLogisticStatus.SIGN.getStatus().equals(statusCode)) {
            List<Integer> colorList = new ArrayList<>();
            colorList.add(GEIDENT_LINE_START_COLOR);
            colorList.add(GEIDENT_LINE_END_COLOR);
            amapLine.strokeColorsIntList = colorList;
        } else {
            amapLine.colorInt = ACCROSS_LINE_COLOR;
        }
        mapPolylines.add(amapLine);
    }

    private void addLastAcrossPolyLine() {
        // The last leg is a 3D line carrying the truck model, drawn with a remaining-to-travelled
        // gradient above the other lines.
        if (lastAcrossPathList == null || lastAcrossPathList.size() == 0) {
            return;
        }
        AmapLine amapLine = new AmapLine();
        amapLine.setLineWidth(DEFAULT_LINE_WIDTH);
        amapLine.coordinateList = lastAcrossPathList;
        List<Integer> colorList = new ArrayList<>();
        colorList.add(UNACCROSS_LINE_COLOR);
        colorList.add(ACCROSS_LINE_COLOR);
        amapLine.strokeColorsIntList = colorList;
        amapLine.type = AmapLine.LINE_TYPE_3D;

        Amap3dModel amap3dModel = new Amap3dModel();
        amap3dModel.objFilePath = MapAnnotationFactory.get3dModelFilePath(MODEL_TRUCK_NAME);
        amap3dModel.textureResource = R.drawable.logistic_detail_3d_truck_transport;
        amapLine.model = amap3dModel;

        // endRotate is the heading from the last path point to the end point, so the truck
        // finishes its animation facing the destination; this reads endLocation.
        LatLng carModelPosition = lastAcrossPathList.get(lastAcrossPathList.size() - 1);
        amapLine.endRotate = MapUtil.getRotate(carModelPosition.latitude, carModelPosition.longitude,
                endLocation.cityLat, endLocation.cityLng);
        amapLine.totalDuration = LAST_ACROSS_ANIM_TIME;
        amapLine.autoCarDirection = true;
        amapLine.zIndex = 3;
        setLastAcrossPolyLineBubble(amapLine);
        mapPolylines.add(amapLine);
    }

    private void setLastAcrossPolyLineBubble(AmapLine amapLine) {
        // The bubble anchor is the last point of the last-leg path; without a path no bubble is
        // attached.
        if (lastAcrossPathList == null || lastAcrossPathList.size() == 0) {
            normalCurrentShowPosition = null;
        } else {
            normalCurrentShowPosition = lastAcrossPathList.get(lastAcrossPathList.size() - 1);
        }

        if (normalCurrentShowPosition == null) {
            return;
        }

        String bubbleText = null;
        // Two texts are possible: the go-away text when showGoAwayDesc holds, or the
        // current-position text when the location has a display; otherwise the bubble body is
        // null.
        if(showGoAwayDesc()) {
            bubbleText = getResources().getString(R.string.logistic_detail_go_away_position,
                    normalCurrentLocation.display);
        } else if (normalCurrentLocation != null && !TextUtils.isEmpty(normalCurrentLocation.display)) {

            bubbleText = getResources().getString(R.string.logistic_detail_current_position,
                    normalCurrentLocation.display);
        }
        // The bubble marker is attached to the line rather than to mapMarkers, and its id is one
        // of PIT_IN_MAP, so renderBubble can restyle it.
        amapLine.amapMarker = MapAnnotationFactory.creatDynamicAnnotation(mContext, normalCurrentShowPosition.latitude, normalCurrentShowPosition.longitude, R.drawable.logistic_detail_map_empty_icon,
                null, 0, ZINDEX_CURRENT, 0, creatCurrentBubbleTopText(),
                bubbleText, NormalMarkerStyle.CURRENT_POSITION, LAST_ACROSS_POLY_MARKER);
        ((MarkerEntity)amapLine.amapMarker.markerView.getMarkerEntity()).animationConfig = MapAnnotationFactory.createNormalBuddleAnim();
    }

    private boolean showGoAwayDesc() {
        // Requires a current location with a non-zero next-node percentage, a non-empty display,
        // and a package that LogisticDetailDataUtil does not treat as same-city.
        return normalCurrentLocation != null && normalCurrentLocation.nextNodePercent != 0 && !TextUtils.isEmpty(normalCurrentLocation.display) && !LogisticDetailDataUtil.isCurrentCity(mBagObject);

    }

    private void addUnAcrossPolyLine() {
        // A remaining path needs at least two points to draw.
        if (unAcrossPathList == null || unAcrossPathList.size() < 2) {
            return;
        }
        AmapLine amapLine = new AmapLine();
        amapLine.type = AmapLine.LINE_TYPE_NORMAL;
        amapLine.setLineWidth(DEFAULT_LINE_WIDTH);
        amapLine.colorInt = UNACCROSS_LINE_COLOR;
        amapLine.zIndex = 2;
        // Courier delivering without a courier location draws a dashed straight segment from the
        // first to the last point instead of the road path.
        if (UsrLogisticStatus.DELIVERING.getStatus().equals(statusCode) && isDeliveryLocationNull()) {
            List<LatLng> list = new ArrayList<>();
            list.add(unAcrossPathList.get(0));
            list.add(unAcrossPathList.get(unAcrossPathList.size() - 1));
            amapLine.coordinateList = list;
            amapLine.lineDash = true;
        } else {
            amapLine.coordinateList = unAcrossPathList;
        }
        mapPolylines.add(amapLine);
    }

    private String creatCurrentBubbleTopText() {
        // Priority: custom marker title, then the failed-status string, then the first temporality
        // description, then the default no-ETA string.
        if(!TextUtils.isEmpty(markerTitle)) {
            return markerTitle;
        }else if (UsrLogisticStatus.FAILED.getStatus().equals(statusCode)) {
            return getResources().getString(R.string.logistic_no_eta_exception);
        } else if (LogisticDetailDataUtil.isHaveTemporality(mBagObject)) {
            return mBagObject.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc;
        }
        return getResources().getString(R.string.logistic_no_eta);
    }

    private String creatToReceiveDistnceText() {
        // A custom subtitle wins, and a distance not above zero gives "". Below 1000 the whole
        // number goes into the meter string: 850.9 gives "850".
        if(!TextUtils.isEmpty(markerSubTitle)) {
            return markerSubTitle;
        }
        if (!MapUtil.bigThanZero(retainDistance)) {
            return "";
        }
        if (retainDistance < UNIT_ONE_KM) {
            return getResources().getString(R.string.logistic_detail_remain_distance_meter,
                    String.valueOf((int) retainDistance));
        }

        // The cast applies before the division, so 2500.7 becomes 2500 / 1000.0 = 2.5 and the kilo
        // string receives "2.5".
        return getResources().getString(R.string.logistic_detail_remain_distance_kilo,
                String.valueOf((int) retainDistance / UNIT_ONE_KM));
    }


    /******************** set map data end************************/


    /******************* response start **********************/

    public void queryGaoDeRouteWay() {
        // Sends travelled, last-leg and remaining points as one ordered JSON list; the response is
        // read back as one route entry per consecutive pair of these points. Nothing is sent when
        // there are no points.
        List<LogisticDetailLatLngEntity> paramList = LogisticDetailDataUtil.polyLogisticDetailLatLng(acrossList, lastAcrossList, unAcrossList);
        if (paramList == null || paramList.size() == 0) {
            return;
        }
        if(mGaodeBusiness == null) {
            mGaodeBusiness = new LogisticDetailGaoDeBusiness(mContext);
        }
        String text = JSONObject.toJSONString(paramList);
        mGaodeBusiness.queryGaoDeRouteWay(text, this);
    }

    @Override
    public void onSuccess(int id, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        // 16: route query, 17: real-time trace query
        if (id == 16) {
            // Each cast assumes the response object matches the request id.
            handleGaodeResponseData((MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse) baseOutDo);
        } else if(id == 17) {
            handleRealTimeReponseData((MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse) baseOutDo);
        }
    }

    private void handleRealTimeReponseData(MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse baseOutDo) {

        // A missing body, data or result is ignored silently, and the timer keeps polling.
        if(isRealTimeResponseInvalid(baseOutDo)) {
            return;
        }
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_map_trailsuccessdisplay");
        RealTimeGaoDeDirectionInfoResultData data = baseOutDo.getData().result;
        // Each successful poll replaces the start, end and current locations and the path lists
        // with the server's trace.
        startLocation = LogisticDetailDataUtil.transferToNormalLatLng(data.startPoint);
        endLocation = LogisticDetailDataUtil.transferToNormalLatLng(data.endPoint);
        realTimeCurrentLocation = LogisticDetailDataUtil.transferToNormalLatLng(data.currentPoint);
        assembleRealTimePathList(data);

        renderRealTimeMapElements();
    }


    private void renderRealTimeMapElements() {
        // The first successful poll finds neither real-time line and builds the whole scene; later
        // polls find them and only update points and the marker position.
        Marker realTimeCurrentMarker = guoGuoAmapView.getMarker(REAL_TIME_MARKER);
        Polyline accrossPolyLine = guoGuoAmapView.getNormalLine(REAL_TIME_ACROSS_LINE);
        Polyline unAccrossPolyLine = guoGuoAmapView.getNormalLine(REAL_TIME_UNACROSS_LINE);

        if(accrossPolyLine == null && unAccrossPolyLine == null) {
            // A full build clears the map, fits the camera, and then draws lines and markers
            // directly, without waiting for the stability callbacks the route path uses.
            resetMapViewElements();
            setMapCenterCoordinate();
            LogisticLog.i("logistic_detail_tag", TAG  + "renderRealTimeMapElements setDefaultMapStatus");
            setDefaultMapStatus();
            setRealTimePolylines();
            setRealTimeAnnotations();
            guoGuoAmapView.drawPolyLines(mapPolylines);
            guoGuoAmapView.refreshMarkOptions(mapMarkers);
        } else {
            if(accrossPolyLine != null) {
                accrossPolyLine.setPoints(acrossPathList);
            }
            if(unAccrossPolyLine != null) {
                unAccrossPolyLine.setPoints(unAcrossPathList);
            }
            // Moves the marker only if one is registered under REAL_TIME_MARKER.
            if(realTimeCurrentMarker != null) {
                guoGuoAmapView.setMarkerAndModelPosition(REAL_TIME_MARKER, realTimeCurrentLocation.cityLat, realTimeCurrentLocation.cityLng);
            }
        }
    }

    private void assembleRealTimePathList(RealTimeGaoDeDirectionInfoResultData data) {
        // A missing direction keeps the previous path list, so a partial response leaves that line
        // as it was.
        if(data.passPackageMapDirection != null) {
            acrossPathList = LogisticDetailDataUtil.transferToGaodeTraceEntity(
                    data.passPackageMapDirection).polylineList;
        }
        if(data.futurePackageMapDirection != null) {
            unAcrossPathList = LogisticDetailDataUtil.transferToGaodeTraceEntity(
                    data.futurePackageMapDirection).polylineList;
        }
    }

    private boolean isRealTimeResponseInvalid(MtopTaobaoLogisticsdetailserviceRealTimeGaoDeDirectionInfoResponse baseOutDo) {
        return baseOutDo == null || baseOutDo.getData() == null || baseOutDo.getData().result == null;
    }

    private void handleGaodeResponseData(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse baseOutDo) {
        // An empty or missing route leaves the map untouched.
        if (isGaodeWayResponseInvalid(baseOutDo)) {
            return;
        }
        List<LogisticDetailGaodeEntity> wayList = LogisticDetailDataUtil.transferToGaodeTraceEntity(
                baseOutDo.getData().result);
        if (wayList == null || wayList.size() == 0) {
            return;
        }
        setAllDistanceByRouteData(wayList);
        // With across [S, P1] the segment count is 1, so entry 0 is S→P1 and entry 1 (the last
        // leg) is P1→P2. For sent points [S, P1, P2, N1, E], entries 2 and 3 are the two remaining
        // segments.
        int acrossCount = 0;
        if (acrossList != null && acrossList.size() != 0) {
            acrossCount = acrossList.size() - 1;
        }
        assembleAcrossPathList(wayList, acrossCount);
        assembleLastAcrossPathList(wayList, acrossCount);
        int unAcrossListCount = (unAcrossList == null || unAcrossList.size() == 0) ? 0 : unAcrossList.size();
        assembleUnAcrossPathList(wayList, unAcrossListCount);

        // Shifts part of the remaining path into the last leg when the package is partway to its
        // next node.
        if(normalCurrentLocation != null && normalCurrentLocation.nextNodePercent != 0) {
            fixPathListByPredictPercent(wayList, normalCurrentLocation.nextNodePercent, unAcrossListCount);
        }
        // The center must be set after the path lists are rebuilt, since it reads them.
        resetMapViewElements();
        setMapCenterCoordinate();
        // Two one-shot listeners: whichever of rect-same or map-stable fires first clears both and
        // draws, so drawing happens once per route response after the camera settles.
        mMapRectSameListener = new GuoGuoAmapView.AmapRectSameListener() {
            @Override
            public void mapRectSame() {
                mMapRectSameListener = null;
                mMapLoadedStabledListener = null;
                showMarkerAndLineWhenStable();
            }
        };
        mMapLoadedStabledListener = new MapLoadedStabledListener() {
            @Override
            public void mapLoadedStabled() {
                mMapRectSameListener = null;
                mMapLoadedStabledListener = null;
                showMarkerAndLineWhenStable();
            }
        };

        LogisticLog.i("logistic_detail_tag", TAG  + "handleGaodeResponseData setDefaultMapStatus");
        // Starts the camera fit whose completion triggers one of the listeners above.
        setDefaultMapStatus();
    }

    private void showMarkerAndLineWhenStable() {

        if(lastAcrossPathList != null && lastAcrossPathList.size() > 0) {
            // Quarter of the screen width multiplied by the map's scale per pixel gives the span
            // that getLastPercentPointIndex measures the last leg against.
            float minWidth = guoGuoAmapView.getScalePerPixel() * DroidUtils
                    .getDisplayMetrics(mContext).widthPixels / 4;
            int index = LogisticDetailDataUtil.getLastPercentPointIndex(lastAcrossPathList, minWidth);
            if(acrossPathList != null) {
                // Points up to the index move to the travelled path, and the last leg keeps the
                // rest from that index on. Both contain the index point, so the two lines join;
                // for a 10-point leg and index 6, travelled gains points 0–6 and the last leg
                // keeps 6–9.
                acrossPathList.addAll(lastAcrossPathList.subList(0, index + 1));
            }
            lastAcrossPathList = lastAcrossPathList.subList(index, lastAcrossPathList.size());
        }
        setMapPolylineData();
        setMapMarkersData();

        guoGuoAmapView.drawPolyLines(mapPolylines);
        guoGuoAmapView.refreshMarkOptions(mapMarkers);
    }

    private void fixPathListByPredictPercent(List<LogisticDetailGaodeEntity> wayList, double nextNodePercent, int unAcrossListCount) {

        // Applies only up to TRANSPORT order, with a remaining group and a non-zero percentage.
        if(statusReqCode > UsrLogisticStatus.TRANSPORT.getOrder() || unAcrossListCount == 0 || nextNodePercent == 0) {
            return;
        }
        // The first remaining segment sits at wayList.size() − unAcrossListCount; with 4 entries
        // and 2 remaining that is index 2.
        LogisticDetailGaodeEntity nextPercentEntity = wayList.get(wayList.size() - unAcrossListCount);

        try {
            double totalDistance = Double.parseDouble(nextPercentEntity.totalDistnce);
            // Example: a 200000 segment at 0.3 gives 60000. Points up to that distance move to the
            // last leg, the remaining path starts at the shared point, and retainDistance drops by
            // 60000. A parse failure leaves all lists unchanged.
            float nextPredictDistance = (float) (totalDistance * nextNodePercent);
            int nextPercentIndex = LogisticDetailDataUtil.getPercentPointIndex(unAcrossPathList, nextPredictDistance);
            lastAcrossPathList.addAll(unAcrossPathList.subList(0, nextPercentIndex + 1));
            unAcrossPathList = unAcrossPathList.subList(nextPercentIndex, unAcrossPathList.size());
            retainDistance -= nextPredictDistance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void assembleUnAcrossPathList(List<LogisticDetailGaodeEntity> wayList, int unAcrossListCount) {
        // Both values are reset first, so a short route list leaves an empty remaining path and
        // zero distance.
        retainDistance = 0;
        unAcrossPathList = new ArrayList<>();
        if (wayList.size() < unAcrossListCount) {
            return;
        }
        // Reads the last unAcrossListCount entries. Null entries are skipped, entries without
        // points add no path but still add distance, and unparsable distances are skipped.
        for (int i = wayList.size() - unAcrossListCount; i < wayList.size(); i++) {
            LogisticDetailGaodeEntity item = wayList.get(i);
            if (item == null) {
                continue;
            }
            if (isGaodeRouteEntityValid(item)) {
                unAcrossPathList.addAll(item.polylineList);
            }
            try {
                retainDistance += Double.parseDouble(item.totalDistnce);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void assembleLastAcrossPathList(List<LogisticDetailGaodeEntity> wayList, int acrossCount) {
        // Fills only when a last-leg point exists and the route has an entry at index acrossCount;
        // otherwise the list stays empty.
        lastAcrossPathList = new ArrayList<>();
        if (acrossCount < wayList.size() && (lastAcrossList != null && lastAcrossList.size() != 0)) {
            LogisticDetailGaodeEntity length = wayList.get(acrossCount);
            if (isGaodeRouteEntityValid(length)) {
                lastAcrossPathList.addAll(length.polylineList);
            }
        }
    }

    private void assembleAcrossPathList(List<LogisticDetailGaodeEntity> wayList, int listCount) {
        // Concatenates the first listCount segments; a count larger than the route list leaves the
        // path empty.
        acrossPathList = new ArrayList<>();
        if (listCount > wayList.size()) {
            return;
        }
        for (int i = 0; i < listCount; i++) {
            LogisticDetailGaodeEntity item = wayList.get(i);
            if (isGaodeRouteEntityValid(item)) {
                acrossPathList.addAll(item.polylineList);
            }
        }
    }

    private boolean isGaodeRouteEntityValid(LogisticDetailGaodeEntity entity) {

        return entity != null && entity.polylineList != null && entity.polylineList.size() > 0;
    }


    /**
     * Total route length; an entry whose distance fails to parse contributes nothing, and the
     * total starts again from 0 on each response.
     */
    private void setAllDistanceByRouteData(List<LogisticDetailGaodeEntity> wayList) {
        allDistance = 0;
        for (LogisticDetailGaodeEntity item : wayList) {
            try {
                allDistance += Double.parseDouble(item.totalDistnce);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isGaodeWayResponseInvalid(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse baseOutDo) {
        return baseOutDo == null || baseOutDo.getData() == null || baseOutDo.getData().result
                == null || baseOutDo.getData().result.size() == 0;
    }

    @Override
    public void onError(int id, MtopResponse response, Object o) {
        // Only a failed trace poll is handled. If nothing real-time was drawn yet, it falls back
        // to the static route; polling stops either way. Route-query failures leave the map as it
        // was.
        if(id == 17) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_map_trailfaildisplay");
            Polyline accrossPolyLine = guoGuoAmapView.getNormalLine(REAL_TIME_ACROSS_LINE);
            Polyline unAccrossPolyLine = guoGuoAmapView.getNormalLine(REAL_TIME_UNACROSS_LINE);
            if(accrossPolyLine == null && unAccrossPolyLine == null) {
                initViewByLDData();
            }
            cancelTimer();
        }

    }


    /******************* init by real time start ******************/
    private void setRealTimePolylines() {
        // The line ids let renderRealTimeMapElements find these lines on later polls; empty paths
        // produce no line.
        if(acrossPathList != null && acrossPathList.size() > 0) {
            AmapLine amapLine = new AmapLine();
            amapLine.type = AmapLine.LINE_TYPE_NORMAL;
            amapLine.setLineWidth(DEFAULT_LINE_WIDTH);
            amapLine.colorInt = ACCROSS_LINE_COLOR;
            amapLine.coordinateList = acrossPathList;
            amapLine.zIndex = 1;
            amapLine.lineId = REAL_TIME_ACROSS_LINE;
            mapPolylines.add(amapLine);
        }
        if(unAcrossPathList != null && unAcrossPathList.size() > 0) {
            AmapLine amapLine = new AmapLine();
            amapLine.type = AmapLine.LINE_TYPE_NORMAL;
            amapLine.setLineWidth(DEFAULT_LINE_WIDTH);
            amapLine.colorInt = UNACCROSS_LINE_COLOR;
            amapLine.coordinateList = unAcrossPathList;
            amapLine.zIndex = 2;
            amapLine.lineId = REAL_TIME_UNACROSS_LINE;
            mapPolylines.add(amapLine);
        }
    }

    private void setRealTimeAnnotations() {

        if(startLocation != null) {
            // Real-time start and end markers use fixed display strings rather than the points'
            // own displays.
            mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext, startLocation.cityLat, startLocation.cityLng,
                    R.drawable.logistic_detail_map_marker_delivery_icon, NormalMarkerTextStyle.BOLD,
                    ZINDEX_START, getResources().getString(R.string.logistic_detail_map_delivery_text),
                    NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color, "起始点"));
        }

        if(endLocation != null) {
            mapMarkers.add(MapAnnotationFactory.creatAnnotation(mContext,
                    endLocation.cityLat, endLocation.cityLng, R.drawable.logistic_detail_map_marker_receive_icon, NormalMarkerTextStyle.BOLD,
                    ZINDEX_END, getResources().getString(R.string.logistic_detail_map_receive_text),
                    NormalMarkerTextStyle.BOLD, R.color.logistic_detail_map_logo_common_color, "收件位置"));
        }


        if(realTimeCurrentLocation != null) {
            AmapMarker currentMarker;
            // In this scene the current marker is a truck turned towards the second remaining
            // point when the path has more than two points; otherwise a motorbike is used with no
            // direction set.
            if(isDJDScene) {
                currentMarker = MapAnnotationFactory.creatDynamicAnnotation(mContext,
                        realTimeCurrentLocation.cityLat, realTimeCurrentLocation.cityLng, 0, MODEL_TRUCK_NAME,
                        R.drawable.logistic_detail_3d_truck_delivering,
                        ZINDEX_DELIVERYING, 0, "快马加鞭派送中",
                        REAL_TIME_CURRENT_MARKER);
                if(unAcrossPathList != null &&  unAcrossPathList.size() > 2) {

                    LatLng nextLatLng = unAcrossPathList.get(1);
                    currentMarker.direction = MapUtil.getRotate(realTimeCurrentLocation.cityLat, realTimeCurrentLocation.cityLng, nextLatLng.latitude, nextLatLng.longitude);
                }
            } else {
                currentMarker = MapAnnotationFactory
                        .creatDynamicAnnotation(mContext, realTimeCurrentLocation.cityLat,
                                realTimeCurrentLocation.cityLng, 0,
                                MODEL_MOTO_NAME, R.drawable.logistic_detail_3d_moto,
                                ZINDEX_DELIVERYING, 0, "快马加鞭派送中", REAL_TIME_CURRENT_MARKER);

            }
            mapMarkers.add(currentMarker);
        }

        // Store ads also appear in the real-time scene, subject to the once-only flag.
        setStoreAdsAnnotation();
    }

    private boolean setStoreAdsAnnotation() {
        // Returns true only when the marker is already shown; false covers both "just added" and
        // "nothing to add", which callers separate with mShowStoreAds.
        if (mShowStoreAds) {//防止重复显示广告气泡
            return true;
        }
        // Needs a logo URL and a positive store position; the logo is resized to 24dp square
        // before use.
        if (mStoreAds != null &&
                !TextUtils.isEmpty(mStoreAds.storeLogoUrl) &&
                mStoreAds.storePosition != null &&
                MapUtil.bigThanZero(mStoreAds.storePosition.traceLat) &&
                MapUtil.bigThanZero(mStoreAds.storePosition.traceLng)) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_gpsshopdisplay");
            AmapMarker advertiseMarker = new AmapMarker();
            advertiseMarker.latitude = mStoreAds.storePosition.traceLat;
            advertiseMarker.longitude = mStoreAds.storePosition.traceLng;
            MapMarkerNormalView normalMarkerView = new MapMarkerNormalView(mContext);
            MarkerEntity markerViewEntity = new MarkerEntity();
            markerViewEntity.markerStyle = NormalMarkerStyle.RED_PACKET;
            normalMarkerView.setMarkerEntity(markerViewEntity);
            markerViewEntity.mainIcon = new ImageSourceEntity(UriUtil.adapterHeaderUrl(
                    ImageStrategyDecider.decideUrl(mStoreAds.storeLogoUrl,
                            DensityUtil.dip2px(mContext, 24),
                            DensityUtil.dip2px(mContext, 24), null)));
            // The top text is the store name, or the see-more string when the name is empty.
            if (!TextUtils.isEmpty(mStoreAds.storeName)) {
                markerViewEntity.topText = mStoreAds.storeName;
            } else {
                markerViewEntity.topText = getResources().getString(R.string.logistic_detail_see_more);
            }
            // Without a store URL the marker shows no arrow and gets no click type, so it is not
            // clickable through STORE_ADS_JUMP.
            if (!TextUtils.isEmpty(mStoreAds.storeUrl)) {
                advertiseMarker.annotationParam = mStoreAds.storeUrl;
                markerViewEntity.showArrow = true;
                advertiseMarker.clickType = AmapMarker.CLICK_TYPE.STORE_ADS_JUMP;
            }
            advertiseMarker.markerView = normalMarkerView;
            advertiseMarker.zIndex = ZINDEX_STORE;
            mapMarkers.add(advertiseMarker);
            // The exposure report is sent when the marker is added to the list, before it is
            // drawn.
            LogisticDetailAdvertiseReportManager.getInstance().reportShow(mStoreAds.utLdArgs);
            mShowStoreAds = true;
        }
        return false;
    }

    private void showMapWeatherAnnotation() {
        // Needs both weather data for the package and a current location; the marker sits on the
        // current location.
        BaseWeather weather = LogisticDetailDataUtil.getPartWeather(mBagObject);
        if (weather != null && normalCurrentLocation != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("weatherCode", weather.weatherCode);
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_weatherdisplaysmall", map);
            AmapMarker weatherMarker = new AmapMarker();
            weatherMarker.latitude = normalCurrentLocation.cityLat;
            weatherMarker.longitude = normalCurrentLocation.cityLng;
            if (LogisticDetailDataUtil.isParticalScene(weather)) {
                // The config default is non-empty, so the OpenGL particle view is used unless the
                // config returns an empty value.
                String particalOpenGl = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_detail_map_partical_weather_opengl_config_521", "123");
                if (TextUtils.isEmpty(particalOpenGl)) {
                    MapMarkerParticalView view = new MapMarkerParticalView(mContext);
                    view.setMarkerEntity(new MapMarkerParticalViewEntity(weather));
                    weatherMarker.markerView = view;
                    mapMarkers.add(weatherMarker);
                    // Particle views are also added as children at index 0 of this frame, which
                    // the Lottie view is not.
                    addView(view, 0);

                } else {

                    MapMarkerOpenGlParticalView view = new MapMarkerOpenGlParticalView(mContext);
                    view.setMarkerEntity(new MapMarkerParticalViewEntity(weather));
                    weatherMarker.markerView = view;
                    mapMarkers.add(weatherMarker);
                    addView(view, 0);

                }
            } else {
                MapMarkerLottieView view = new MapMarkerLottieView(mContext);
                view.setMarkerEntity(new MapMarkerLottieViewEntity(weather));
                weatherMarker.markerView = view;
                mapMarkers.add(weatherMarker);
            }

        }
    }

    private AmapSingleTapListener mAmapSingleTapListener;

    public void setAmapSingleTapListener(AmapSingleTapListener amapSingleTapListener) {
        this.mAmapSingleTapListener = amapSingleTapListener;
    }


    private boolean isDeliveryLocationNull() {
        // A zero latitude or longitude counts as no location, so a point exactly on the equator or
        // prime meridian is treated as missing.
        return deliveryLocation == null || deliveryLocation.cityLat == 0f || deliveryLocation.cityLng == 0f;
    }

    public boolean isSiteLocationInvalid() {
        // Invalid when missing, zero, or too far from the end point. Each call that finds the
        // distance too large logs the exposure event, and both assemblePointData and
        // addEndStationMarker call this. It reads endLocation.
        if(stationLocation == null || stationLocation.cityLat == 0f || stationLocation.cityLng == 0f) {
            return true;
        }
        double dis = MapUtil.getDistance(stationLocation.cityLng, stationLocation.cityLat, endLocation.cityLng, endLocation.cityLat);
        if(dis > STAION_LOCATION_EXCEPTION_MAX_DISTANCE) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_inboundundisplay");
            return true;
        }
        return false;
    }

    public void destroy() {
        // Forwards lifecycle teardown to the map view; the host must call these, as nothing here
        // calls them.
        if(guoGuoAmapView != null) {
            guoGuoAmapView.onDestroy();
        }
    }


    public void onDestroyView() {
        if(guoGuoAmapView != null) {
            guoGuoAmapView.onDestroyView();
        }
    }


    /******************* 占位广告 start **********************/
    private AmapLoadedListener mAmapLoadedListener;
    /**
     * The Store pair belongs to renderStoreAds and the plain pair to handleGaodeResponseData;
     * initListener forwards map events to both pairs, so the two flows do not clear each other.
     */
    private GuoGuoAmapView.AmapRectSameListener mMapRectSameListener;
    private GuoGuoAmapView.AmapRectSameListener mMapRectSameStoreListener;
    private MapLoadedStabledListener mMapLoadedStabledListener;
    private MapLoadedStabledListener mMapLoadedStabledStoreListener;

    /**
     * Callback for the map-stable event, kept private to this view.
     */
    private interface MapLoadedStabledListener {
        void mapLoadedStabled();
    }
    /**
     * Only stores the ad; renderStoreAds or a later full draw makes it visible.
     */
    public void resetStoreAdsData(AdsCodingEntity detailLatLngEntity) {
        this.mStoreAds = detailLatLngEntity;
    }

    public void renderStoreAds() {
        // Adds the store to the camera points, installs one-shot listeners that add the marker
        // after the fit, then refits. If the marker was already shown, the listeners add nothing.
        setStoreAdsMapRect();
        mMapLoadedStabledStoreListener = new MapLoadedStabledListener() {
            @Override
            public void mapLoadedStabled() {
                mMapLoadedStabledStoreListener = null;
                mMapRectSameStoreListener = null;
                // false with mShowStoreAds set means the store marker was appended to mapMarkers on
                // this call and is now the last element. true means it was already shown and is not
                // added again.
                if(!setStoreAdsAnnotation() && mShowStoreAds) {
                    guoGuoAmapView.addMarkerOptions(mapMarkers.get(mapMarkers.size() - 1));
                }
            }
        };

        mMapRectSameStoreListener = new GuoGuoAmapView.AmapRectSameListener() {
            @Override
            public void mapRectSame() {
                mMapLoadedStabledStoreListener = null;
                mMapRectSameStoreListener = null;
                if(!setStoreAdsAnnotation() && mShowStoreAds) {
                    guoGuoAmapView.addMarkerOptions(mapMarkers.get(mapMarkers.size() - 1));
                }
            }
        };

        setDefaultMapStatus();
    }

    public void renderBubble() {
            // Reads both ad pits from the package, so swapData must have stored one. The handler
            // receives both entities, and an exception entity stops any restyling.
            mAdsDto = LogisticDetailAdsTypeManager.getTargetPitEntity(mBagObject.extPackageAttr.ADS_SERVICE_V2,
                    "bubbleDTO");
        mBubbleAtmosphereEntity = LogisticDetailAdsTypeManager.getTargetPitEntity(
                mBagObject.extPackageAttr.ADS_SERVICE_V2,
                "logistic_detail_map_bubble_atmosphere"
        );
        MapAnnotationDataHandler.getInstance().setAdsDto(mAdsDto);
        MapAnnotationDataHandler.getInstance().setBubbleAtmosphereEntity(mBubbleAtmosphereEntity);
        if (MapAnnotationDataHandler.getInstance().isExceptionEntity()) {
            return;
        }
        // A bucket ad with a title uses type 1; every other case, atmosphere or plain, uses type
        // 2.
        if (null != mAdsDto && null != mAdsDto.materialContentMapper
                && !TextUtils.isEmpty(mAdsDto.materialContentMapper.title)) {
            // bucket
            renderBubbleMarker(1);
        } else if (null != mBubbleAtmosphereEntity && null != mBubbleAtmosphereEntity.materialContentMapper
                && !TextUtils.isEmpty(mBubbleAtmosphereEntity.materialContentMapper.materialImg)) {
            // BubbleAtmosphereEntity
            renderBubbleMarker(2);
        } else {
            //normal bubble
            renderBubbleMarker(2);
        }
    }

    /**
     * @param type 1，bucket 2，normal or Atmosphere
     */
    private void renderBubbleMarker(int type) {
        // Each PIT_IN_MAP id present on the map is restyled. Type 1 fills ad content and raises
        // the marker to the ad z-index, and type 2 fills the handler's bubble content; the marker
        // is then re-added.
        for (int i = 0; i < PIT_IN_MAP.length; i++) {
            AmapMarker tmpMarker = getBubbleMarker(PIT_IN_MAP[i]);
            if (null != tmpMarker && tmpMarker.markerView.getMarkerEntity() instanceof MarkerEntity) {
                if (type == 1) {
                    MapAnnotationDataHandler.getInstance().updateAdsEntity(tmpMarker,
                            (MarkerEntity) tmpMarker.markerView.getMarkerEntity());
                    tmpMarker.zIndex = ZINDEX_MARKET;
                } else if (type == 2) {
                    MapAnnotationDataHandler.getInstance().updateNormalEntity(
                            MapAnnotationDataHandler.getInstance().getBubbleDto(),
                            tmpMarker, (MarkerEntity) tmpMarker.markerView.getMarkerEntity());
                }

                guoGuoAmapView.addMarkerOptions(tmpMarker);
            }
        }
    }

    /**
     * Removes the drawn marker for the id and returns its stored marker model for re-adding;
     * returns null when no marker with that id is on the map.
     */
    private AmapMarker getBubbleMarker(String markerId) {
        AmapMarker markOptions = null;
        if (null != guoGuoAmapView.getMarker(markerId)) {
            guoGuoAmapView.getMarker(markerId).remove();
            markOptions = guoGuoAmapView.getAMapMarker(markerId);

        }
        return markOptions;
    }
}
