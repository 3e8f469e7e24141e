/*
 * Hosts a GuoGuoAmapView inside a FrameLayout and drives it from logistics template data. swapData
 * parses the group templates into points. queryGaoDeRouteWay then either frames a single point at
 * once or asks GaodeRouteBusiness for a route, and the IRemoteListener callbacks build polylines
 * before handlerMapAfterMtop frames the map. Framing goes through setCurrentMapRect, which turns
 * the list panel's status, the screen size, the status bar and the shared AnimParameter offsets
 * into a pixel rect for setMapRect. Route lines are added only after the map reports it is stable
 * or that the rect did not change, through two one-shot listeners held in fields. Most methods
 * first forward to $ipChange when one is set and then skip their own body.
 */
package com.taobao.cainiao.logistic.ui.view.amap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants;
import com.taobao.cainiao.logistic.business.GaodeRouteBusiness;
import com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapLoadedListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapMarkerClickListener;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline;
import com.taobao.cainiao.logistic.ui.view.amap.model.AMapRect;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtil;
import com.taobao.milavan.util.ImmersionUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.LogUtil2;
import unnamed.LogisticDetailContainer;

public class LogisticDetailTemplateMapViewModule extends FrameLayout implements IMapViewModule, IRemoteListener {
    /**
     * When a dispatcher is set here, each method that checks it forwards the call with a string
     * key and its arguments instead of running its local work.
     */
    public static transient volatile IpChange $ipChange;
    public final String TAG = getClass().getSimpleName();
    public static final int MAP_DEFAULT_TOP = 90;
    public static final int MAP_DEFAULT_RIGHT = 80;
    public static final int MAP_DEFAULT_BOTTOM = 10;
    public static final int MAP_DEFAULT_LEFT = 80;
    /**
     * Camera tilt sent with every rect that setMapRect builds.
     */
    private static final float MAP_TILT = 20f;
    /**
     * Equals the 19.0f maximum zoom that swapData sets on each full refresh.
     */
    private static final int ZOOM_LEVEL_STREET = 19;
    private Context mContext;
    /**
     * Starts true, so the first swapData without a dispatcher takes the full path with a route
     * query; swapData clears it and setNeedRefresh sets it again.
     */
    private boolean needRefresh = true;
    /**
     * Read by swapData only while needRefresh is false, where it allows one re-parse of the
     * templates and is then cleared.
     */
    private boolean needRefreshPoint = true;
    /**
     * Created on the first multi-point query and reused for later ones.
     */
    private GaodeRouteBusiness mGaodeBusiness;
    /**
     * Coordinates to frame. handlerMapAfterMtop replaces this list from the protocol manager, and
     * setMapRect sends it with every rect.
     */
    public List<LatLng> mapCenterCoordinateList = new ArrayList<>();
    /**
     * Polylines most recently added as overlays by showMarkerAndLineWhenStable.
     */
    public List<MapPolyline> mapPolylines = new ArrayList<>();
    /**
     * Holds the parsed template state. It turns group templates into route points, builds
     * polylines from the route reply, and supplies center coordinates and polylines; the marker
     * click handler also removes entities from it.
     */
    private MapProtocolDataManager mMapProtocolManager;
    private boolean hasInit = false;
    /**
     * Set through needMinTopStatusHeight; when true, framing subtracts the toolbar height from the
     * bottom value.
     */
    private boolean needMinTopStatusHeight;

    /**
     * Scaling type taken from the sole point when a page has one point. It is reset before a
     * multi-point query and passed to GuoGuoAmapView.setMapRect.
     */
    private String mSinglePointScalingType;
    private GuoGuoAmapView guoGuoAmapView;
    /**
     * One-shot listeners installed by handlerMapAfterMtop. Whichever of the map's rect-same or
     * stable callbacks fires first clears both fields and draws the lines, so the drawing runs
     * once per refresh.
     */
    private GuoGuoAmapView.AmapRectSameListener mMapRectSameListener;
    private GuoGuoAmapView.MapLoadedStabledListener mMapLoadedStabledListener;

    public LogisticDetailTemplateMapViewModule(Context context) {
        this(context, null);
    }

    public LogisticDetailTemplateMapViewModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. initView inflates the layout and finds guoGuoAmapView before
     * initListener attaches listeners to it. The protocol manager must exist before any swapData
     * or marker click uses it. The two MapsInitializer calls report the AMap privacy notice as
     * shown and agreed.
     */
    public LogisticDetailTemplateMapViewModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.initView();
        initListener();
        mMapProtocolManager = new MapProtocolDataManager(this.mContext);
        //隐私合规添加
        MapsInitializer.updatePrivacyShow(this.mContext, true, true);
        MapsInitializer.updatePrivacyAgree(this.mContext, true);
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Inflates into this FrameLayout itself, so the map view becomes a child and findViewById
        // can reach it.
        LayoutInflater.from(this.getContext()).inflate(R.layout.logistic_detail_map_view_layout, this);
        guoGuoAmapView = findViewById(R.id.guoGuoAmapView);
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        guoGuoAmapView.deprecatedFlagOne = false;
        guoGuoAmapView.deprecatedFlagTwo = false;
        // Once the map has loaded, frames it for the list's original status without animation.
        guoGuoAmapView.setAmapLoadedListener(new AmapLoadedListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapLoadedListener
            public void onMapLoaded() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("56e18ce9", new Object[]{this});
                    return;
                }
                LogUtil2.i("logistic_detail_tag", "onMapLoaded setDefaultMapStatus");
                setCurrentMapRect(LogisticDetailRecycleView.originStatus, false);
            }
        });
        guoGuoAmapView.setAmapMarkerClickListener(new AmapMarkerClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapMarkerClickListener
            public void onProtocolClick(Marker marker) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("45c9826a", new Object[]{this, marker});
                    return;
                }
                // Looks up the key mapped to the clicked marker. The marker is removed from the
                // map before the entity lookup, so it disappears even when no entity or bubble is
                // found.
                String index = guoGuoAmapView.markerKeyMap.get(marker);
                marker.remove();
                MapTraceTemplateEntity markerClickModel = mMapProtocolManager.removeMarkerAndFindEntity(index);
                if (markerClickModel == null || markerClickModel.bubbleComponent == null) {
                    return;
                }
                // Fires the bubble's close-image tap event through the container's JS manager;
                // with no JS manager the click has no further effect.
                if (LogisticDetailContainer.getInstance().jsManager != null) {
                    LogisticDetailContainer.getInstance().jsManager.onFireActionEvent(markerClickModel.bubbleComponent.closeImage.tapEvent);
                }
            }

            @Override // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapMarkerClickListener
            public void onClick(AmapMarker amapMarker, AmapMarker.CLICK_TYPE type, String text, String value, String protocol) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("79ef7789", new Object[]{this, amapMarker, type, text, value, protocol});
                }
            }
        });
        // Only onMapStable does local work: it passes the signal to the pending one-shot stable
        // listener. The other gestures are forwarded to $ipChange when one is set and are
        // otherwise ignored.
        guoGuoAmapView.setAmapGestureListener(new AmapGestureListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onDown(float x, float y) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d2e67928", new Object[]{this, new Float(x), new Float(y)});
                }
            }

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onUp(float x, float y) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("94910821", new Object[]{this, new Float(x), new Float(y)});
                }
            }

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onScroll(float x, float y) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5d4db53", new Object[]{this, new Float(x), new Float(y)});
                }
            }

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onLongPress(float x, float y) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a4fc28cf", new Object[]{this, new Float(x), new Float(y)});
                }
            }

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onFling(float x, float y) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8af197c4", new Object[]{this, new Float(x), new Float(y)});
                }
            }

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onSingleTap(float x, float y) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("eafeece3", new Object[]{this, new Float(x), new Float(y)});
                }
            }

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onDoubleTap(float x, float y) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("51735f7a", new Object[]{this, new Float(x), new Float(y)});
                }
            }

            @Override
            // com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener
            public void onMapStable() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8c6d5d1f", new Object[]{this});
                } else if (mMapLoadedStabledListener != null) {
                    mMapLoadedStabledListener.mapLoadedStabled();
                }
            }
        });

        // Passes the map's rect-same signal to the pending one-shot listener, if
        // handlerMapAfterMtop has set one and it has not fired yet.
        guoGuoAmapView.setAmapRectSameListener(new GuoGuoAmapView.AmapRectSameListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void mapRectSame() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("86360b6d", new Object[]{this});
                } else if (mMapRectSameListener != null) {
                    mMapRectSameListener.mapRectSame();
                }
            }
        });
    }

    /**
     * Packs the pixel insets, the fixed tilt and the current mapCenterCoordinateList into an
     * AMapRect, then hands it to the map together with -1 and the single-point scaling type. The
     * field's list is passed as it stands, so it must already hold the coordinates to frame;
     * handlerMapAfterMtop sets it before framing.
     */
    private void setMapRect(int left, int top, int right, int bottom, boolean isAnimation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ebd7d0f", new Object[]{this, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Boolean(isAnimation)});
            return;
        }
        LogUtil2.i("logistic_detail_tag", this.TAG + "setMapRect left top right bottom:" + left + "," + top + "," + right + "," + bottom);
        AMapRect rectParams = new AMapRect();
        rectParams.top = top;
        rectParams.bottom = bottom;
        rectParams.left = left;
        rectParams.right = right;
        rectParams.tilt = MAP_TILT;
        rectParams.coordinateList = mapCenterCoordinateList;
        rectParams.animated = isAnimation;
        guoGuoAmapView.setMapRect(rectParams, -1, mSinglePointScalingType);
    }

    @Override // com.taobao.cainiao.logistic.ui.view.amap.IMapViewModule
    public void setCurrentMapRect(int currentStatus, boolean isAnimation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("220bc6e1", new Object[]{this, new Integer(currentStatus), new Boolean(isAnimation)});
            return;
        }
        int top = DensityUtil.dip2px(this.mContext, 120.0f);
        if (ImmersionUtil.supportImmersion()) {
            top += DisplayUtil.getStatusBarHeight(this.mContext);
        }
        int bottom = DisplayUtil.getDisplayMetrics(this.mContext).heightPixels - currentStatus - DensityUtil.dip2px(this.mContext, 230.0f);
        IRecycleViewConstants iConstants = LogisticDetailContainer.getInstance().getIRecycleViewConstants();
        if (needMinTopStatusHeight && iConstants != null) {
            bottom = bottom - DensityUtil.dip2px(this.mContext, iConstants.getToolbarHeight());
        }
        // Stores the computed bottom in the shared AnimParameter. Only top, left and right receive
        // AnimParameter offsets in this method.
        AnimParameter.getInstance().setMapBottom(bottom);
        if (currentStatus != 0) {
            top += DensityUtil.dip2px(this.mContext, 10.0f);
        }
        int left = 0 + DensityUtil.dip2px(this.mContext, 80.0f) + AnimParameter.getInstance().getLeftOffset();
        int right = 0 + DensityUtil.dip2px(this.mContext, 80.0f) + AnimParameter.getInstance().getRightOffset();
        setMapRect(left,top + AnimParameter.getInstance().getTopOffset(),right,bottom, isAnimation);
    }

    /**
     * A null or empty list returns at once, so nothing is framed and no one-shot listeners are
     * installed. One point needs no route: its scaling type is kept, a null entry leaves the
     * previous type in place, and the map is framed straight away. Two or more points are sent as
     * a JSON array to GaodeRouteBusiness, with this module as the listener for the reply.
     */
    private void queryGaoDeRouteWay(List<LogisticDetailLatLngEntity> pointList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7e4e1cc", new Object[]{this, pointList});
            return;
        }
        if (pointList == null || pointList.size() == 0) {
            return;
        }
        if (pointList.size() == 1) {
            if (pointList.get(0) != null) {
                mSinglePointScalingType = pointList.get(0).scalingType;
            }
            handlerMapAfterMtop();
            return;
        }
        // Clears a scaling type left over from an earlier single-point page, so it does not affect
        // multi-point framing.
        mSinglePointScalingType = "";
        if (this.mGaodeBusiness == null) {
            this.mGaodeBusiness = new GaodeRouteBusiness(this.mContext);
        }
        this.mGaodeBusiness.queryDirectionInfo(JSONObject.toJSONString(pointList), this);
    }

    @Override // com.taobao.tao.remotebusiness.IRemoteListener
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object cacheAndUserActionFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, cacheAndUserActionFlag});
        } else if (requestType == 16) {
            updateMapViewAfterRequest((MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse) baseOutDo);
        }
    }

    /**
     * Framing continues only when buildPolylines returns true; otherwise the map keeps its current
     * view for this reply.
     */
    private void updateMapViewAfterRequest(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse directionsResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e4e0a6df", new Object[]{this, directionsResponse});
        } else if (!this.mMapProtocolManager.buildPolylines(directionsResponse)) {
        } else {
            handlerMapAfterMtop();
        }
    }

    @Override // com.taobao.tao.remotebusiness.IRemoteListener
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(requestType), mtopResponse, o});
        } else {
            handlerMapAfterMtop();
        }
    }

    /**
     * Resets the shared AnimParameter, takes the coordinates to frame from the manager, installs
     * fresh one-shot listeners, and then frames the map for the original list status. The
     * listeners are set first because they are what later adds the lines once the map reports
     * rect-same or stable.
     */
    private void handlerMapAfterMtop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6eba63b9", new Object[]{this});
            return;
        }
        AnimParameter.getInstance().init();
        mapCenterCoordinateList = mMapProtocolManager.getMapCenterCoordinateList();
        mMapRectSameListener = new GuoGuoAmapView.AmapRectSameListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void mapRectSame() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("86360b6d", new Object[]{this});
                    return;
                }
                // Both fields are cleared before drawing, so the other callback finds no listener
                // if it fires later.
                mMapRectSameListener = null;
                mMapLoadedStabledListener = null;
                showMarkerAndLineWhenStable();
            }
        };
        mMapLoadedStabledListener = new GuoGuoAmapView.MapLoadedStabledListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void mapLoadedStabled() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9c73254f", new Object[]{this});
                    return;
                }
                mMapRectSameListener = null;
                mMapLoadedStabledListener = null;
                showMarkerAndLineWhenStable();
            }
        };
        LogUtil2.i("logistic_detail_tag", this.TAG + "handleGaodeResponseData setDefaultMapStatus");
        setCurrentMapRect(LogisticDetailRecycleView.originStatus, false);
    }

    /**
     * Removes the old polylines before adding the manager's current ones, so lines from an earlier
     * page go first, and then reframes. If AnimParameter has no offsets yet, it waits 700 ms,
     * calculates them from the map view, and reframes only when calculateOffsets returns true.
     */
    private void showMarkerAndLineWhenStable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fdc6b10", new Object[]{this});
            return;
        }
        resetMapViewElements();
        mapPolylines = mMapProtocolManager.getMapPolylines();
        guoGuoAmapView.addOverlays(mapPolylines);
        setCurrentMapRect(LogisticDetailRecycleView.originStatus, false);

        if (!AnimParameter.getInstance().hasInit()) {
            // Posted on the map view, so the offset calculation runs on the UI thread after the
            // delay.
            guoGuoAmapView.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    if (AnimParameter.getInstance().calculateOffsets(guoGuoAmapView)) {
                        setCurrentMapRect(LogisticDetailRecycleView.originStatus, false);
                    }
                    LogUtil2.e(LogisticDetailTemplateMapViewModule.this.TAG, "调整中心区域计算" + AnimParameter.getInstance().getLeftOffset() +
                            "," + AnimParameter.getInstance().getRightOffset() +
                            "," + AnimParameter.getInstance().getTopOffset() +
                            "," + AnimParameter.getInstance().getBottomOffset());
                }
            },700);
        }

    }

    /**
     * Does nothing when the map view is absent.
     */
    private void resetMapViewElements() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1dd14f0", new Object[]{this});
            return;
        }
        if (guoGuoAmapView == null) {
            return;
        }
        guoGuoAmapView.clearPolylines();
    }

    /**
     * Has no local body; it does work only through $ipChange.
     */
    @Override
    public void preloadView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("922d9dd5", new Object[]{this});
        }
    }

    @Override
    public void preloadFinishResetView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5207b47f", new Object[]{this});
        }
    }

    @Override
    public void setNeedRefresh(boolean need) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7f7656a", new Object[]{this, new Boolean(need)});
            return;
        }
        this.needRefresh = need;
    }

    @Override
    public void setNeedRefreshPoint(boolean need) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9789f7a0", new Object[]{this, new Boolean(need)});
            return;
        }
        this.needRefreshPoint = need;
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
        } else if (this.guoGuoAmapView != null) {
            this.guoGuoAmapView.onDestroy();
        }
    }

    @Override
    public void updateMarker(List<LogisticMtopGroupTemplateModel> groupTemplateModels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a58525b", new Object[]{this, groupTemplateModels});
        }
    }

    @Override
    public void renderBubble() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f66aad49", new Object[]{this});
        }
    }

    @Override
    public void swapData(LogisticsPackageDO logisticsPackageDO, List<LogisticMtopGroupTemplateModel> groupTemplateModels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22c9be9d", new Object[]{this, logisticsPackageDO, groupTemplateModels});
        } else if (!this.needRefresh) {
            if (this.needRefreshPoint) {
                // The parsed points are discarded here, so neither a route query nor reframing
                // follows.
                this.mMapProtocolManager.parseGroupTemplates(groupTemplateModels, guoGuoAmapView);
                this.needRefreshPoint = false;
            }
        } else {
            if (!this.hasInit) {
                preloadView();
            }
            this.hasInit = false;
            this.needRefresh = false;
            // The bubbles of the previous page must not feed the offsets of this one.
            AnimParameter.getInstance().clearBubbleRects();
            // Parsing happens before the route query, because queryGaoDeRouteWay and the later
            // framing read state that parseGroupTemplates fills in the manager.
            queryGaoDeRouteWay(this.mMapProtocolManager.parseGroupTemplates(groupTemplateModels, guoGuoAmapView));
            guoGuoAmapView.setMaxZoomLevel(19.0f);
        }
    }

    @Override // com.taobao.cainiao.logistic.ui.view.amap.IMapViewModule
    public void needMinTopStatusHeight(boolean need) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6412d23b", new Object[]{this, new Boolean(need)});
        } else {
            needMinTopStatusHeight = need;
        }
    }

    @Override // com.taobao.cainiao.logistic.ui.view.amap.IMapViewModule
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
            return;
        }
        GuoGuoAmapView guoGuoAmapView2 = this.guoGuoAmapView;
        if (guoGuoAmapView2 != null) {
            guoGuoAmapView2.onDestroyView();
        }
    }

    /**
     * Always throws InstantReloadException naming the key and its hash code, since no super call
     * is mapped here.
     */
    public static Object ipc$super(LogisticDetailTemplateMapViewModule module, String methodKey, Object... args)
            throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()),
                "com/taobao/cainiao/logistic/ui/view/amap/LogisticDetailTemplateMapViewModule"));
    }
}
