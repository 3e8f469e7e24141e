/*
 * Shows package locations and delivery routes on an AMap map, fed by data that a JS data source
 * pushes. The constructor builds a PackageListJsManager and subscribes to the
 * packageMapDataChanged event. Each event is parsed into the MapDataStore singleton on the UI
 * thread, and refreshMapData then redraws the route polylines, camera fit, clustered markers and
 * single markers before the map card is shown. Route lines come from a MapDirectionApi request,
 * are split around the current stop, drawn, and cached per package id; a sequence counter drops
 * replies that a newer refresh has overtaken. bindMapView must run before any refresh, and
 * onDestroy tears down the overlay and the JS side.
 */
package com.milavan.wireless.packagemap;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.ExceptionLogger;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.rn.manager.amap.utils.CNmapUtils;
import com.milavan.wireless.utils.ThemeUtils;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.packagelist.dxcard.GGCardEventImpl;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;
import com.milavan.wireless.packagemap.cluster.ClusterOverlay;
import com.milavan.wireless.packagemap.cluster.ClusterRenderClickListener;
import com.milavan.wireless.packagemap.entity.Cluster;
import com.milavan.wireless.packagemap.entity.ClusterType;
import com.milavan.wireless.packagemap.entity.RegionItem;
import com.milavan.wireless.packagemap.mtop.MapDirectionApi;
import com.milavan.wireless.packagemap.mtop.MapGaodeEntity;
import com.milavan.wireless.packagemap.mtop.QueryLatLngEntity;
import com.milavan.wireless.packagemap.view.IMapListener;
import com.milavan.wireless.packagemap.view.MapMarkerView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.milavan.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StatisticsTracker;

public class PackageMapPresenter extends BasePresenter implements IPackageListPresent {
    /**
     * When this static field is non-null, each method of the class except the constructor hands
     * its receiver and arguments to ipc$dispatch under a fixed key and returns that result instead
     * of running its own body. Each anonymous class below has its own field that works the same
     * way. The remaining comments describe the bodies that run when the field is null.
     */
    public static transient volatile IpChange $ipChange;

    private final String TAG = "PackageMapPresent";
    private Activity mActivity;
    private Application mApplication;
    private AMap mAMap;
    private IMapListener mapListener;
    private MapView mMapView;
    /**
     * Route segments drawn now or about to be drawn. refreshMapData clears this list, and it is
     * refilled either from entityCache or from a route response, then turned into polylines by
     * drawPolylines. The polyline click handler searches it point by point, and after a network
     * response finishEntity sits at index 0 and pickupEntity at index 1.
     */
    private List<MapGaodeEntity> mapGaodeEntities = new ArrayList();
    private PackageListJsManager jsManager;
    private ClusterOverlay clusterOverlay;
    /**
     * Polylines currently on the map, one per entry of mapGaodeEntities at the last drawPolylines
     * call. They are kept so they can be removed before a redraw or when the route list becomes
     * empty.
     */
    private List<Polyline> polylines = new ArrayList();
    /**
     * Index into mapGaodeEntities of the segment matched by the last polyline click, or -1 when
     * that click matched none.
     */
    private int selectedIndex = -1;
    /**
     * Single, non-clustered markers added by the last refreshMapData; each refresh replaces the
     * whole set.
     */
    private List<Marker> markers = new ArrayList();
    /**
     * Each refreshMapData increments this. A route request captures the value when it is sent, and
     * its reply is dropped if the counter has moved on. Example: refresh A sends with seq 1, then
     * refresh B bumps the counter to 2 and hits the cache; when A's reply arrives, 1 != 2, so it
     * returns without drawing.
     */
    private int routeRequestSeq = 0;
    private boolean fallbackUsed = false;
    private CNDXCardManager dxCardManager;
    /**
     * Holds route entities keyed by the packageId of the first route item. It keeps at most 10
     * packages because LruCache's default sizeOf counts each entry as 1, and the least recently
     * used package is evicted first.
     */
    private final LruCache<String, List<MapGaodeEntity>> entityCache;

    /**
     * The activity must be non-null, because its Application is read at once. entityCache is
     * assigned only after initJsManager has returned.
     */
    public PackageMapPresenter(Activity activity, IMapListener iMapListener) {
        this.mActivity = activity;
        this.mapListener = iMapListener;
        this.mApplication = this.mActivity.getApplication();
        initJsManager();
        this.entityCache = new LruCache<>(10);
    }

    /**
     * Creates the JS manager with fixed params, type=home and the app's debug flag, then queues
     * the data-change subscription. If it is called again, jsManager is replaced and a
     * subscription is queued on the new manager.
     */
    public void initJsManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("86918967", new Object[]{this});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", "home");
        params.put("isDebug", Boolean.valueOf(AppUtils.isDebugMode));
        this.jsManager = new PackageListJsManager(this.mActivity, params);
        this.jsManager.setInstanceType(null);
        registerDataChangeListener();
    }

    /**
     * Only asks the JS side to load data. In this class the map is redrawn from the
     * packageMapDataChanged event, not from this call's result.
     */
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            requestPackageMapData();
        } else {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
        }
    }

    /**
     * The call is queued on the JS manager's task runner and is skipped silently when no bridge
     * exists at the moment the task runs. The loadPackageMapInfo callback only logs the returned
     * string; nothing here parses it.
     */
    private void requestPackageMapData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.jsManager.executeTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    JSBridge jsBridge;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else if ((jsBridge = PackageMapPresenter.this.jsManager.getJsBridge()) != null) {
                        jsBridge.invokeJSAsyncMethod("dataSource", "loadPackageMapInfo", null, new NaitveCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override // com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
                            public void invoke(String result) {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    MilavanLog.i(PackageMapPresenter.this.TAG, "packageMapData:" + result);
                                } else {
                                    ipChange.ipc$dispatch("2c25509", new Object[]{this, result});
                                }
                            }
                        });
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("8f0bad01", new Object[]{this});
        }
    }

    /**
     * Subscribes through the same task queue. If the bridge is null when the task runs, no
     * listener is registered, and JS data changes will not reach this map.
     */
    private void registerDataChangeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.jsManager.executeTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    JSBridge jsBridge;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else if ((jsBridge = PackageMapPresenter.this.jsManager.getJsBridge()) != null) {
                        jsBridge.registerEventListener("packageMapDataChanged", new JSBridge.JsEventListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override // com.milavan.bifrost.jsbridge.JSBridge.JsEventListener
                            public void handleJsEvent(final String result) {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    // parseData, refreshMapData and the card update are posted to
                                    // the UI thread. refreshMapData dereferences mAMap, so
                                    // bindMapView() must have run before the first event arrives.
                                    UIThreadUtil.runOnUiThread(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                // Parsing must come first, because refreshMapData
                                                // and getMapCardData both read the store that
                                                // parseData fills.
                                                MapDataStore.getInstance().parseData(result);
                                                PackageMapPresenter.this.refreshMapData();
                                                MilavanLog.d(PackageMapPresenter.this.TAG, "searchListDataChange:" + result);
                                                // The card is shown only after the map redraw, and
                                                // it is skipped once onDestroy has cleared the
                                                // listener.
                                                if (PackageMapPresenter.this.mapListener != null) {
                                                    PackageMapPresenter.this.mapListener.showMapCard(MapDataStore.getInstance().getMapCardData());
                                                    return;
                                                }
                                                return;
                                            }
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        }
                                    });
                                    return;
                                }
                                ipChange.ipc$dispatch("9e09c55a", new Object[]{this, result});
                            }
                        });
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("8f19c482", new Object[]{this});
        }
    }

    /**
     * Rebuilds every overlay from MapDataStore in this order: route polylines, camera fit, cluster
     * overlay, then single markers. bindMapView must have run first, since mAMap is dereferenced
     * for the overlay and the markers. The method is public and is also reached from the
     * data-change event.
     */
    public void refreshMapData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8f27dc03", new Object[]{this});
            return;
        }
        // Clearing the list and bumping the sequence together make any route reply still in flight
        // from an earlier call return without touching this list.
        this.mapGaodeEntities.clear();
        this.routeRequestSeq++;
        List<RegionItem> routeDirectionsItems = MapDataStore.getInstance().getRouteItems();
        // One query point per route item, in route order; the list is serialized to JSON for the
        // direction request.
        List<QueryLatLngEntity> positions = new ArrayList<>();
        for (RegionItem regionItem : routeDirectionsItems) {
            positions.add(new QueryLatLngEntity(regionItem.latLng.latitude, regionItem.latLng.longitude));
        }
        // With no route items, the old polylines are removed at once. With route items, they stay
        // until drawPolylines swaps them. On a cache miss the previous route therefore stays
        // visible until the reply arrives, and it also stays if the reply is empty.
        if (routeDirectionsItems.size() == 0) {
            List<Polyline> list = this.polylines;
            if (list != null && list.size() != 0) {
                for (Polyline polyline : this.polylines) {
                    polyline.remove();
                }
            }
            this.polylines.clear();
        }
        if (routeDirectionsItems.size() > 0) {
            // Only the first route item's packageId is used as the key. A null first item, a
            // missing entry or an empty cached list each trigger a network request; a hit redraws
            // from the cache with no request.
            if (routeDirectionsItems.get(0) == null || this.entityCache.get(routeDirectionsItems.get(0).packageId) == null || this.entityCache.get(routeDirectionsItems.get(0).packageId).size() <= 0) {
                requestRouteDirections(routeDirectionsItems, positions);
            } else {
                // addAll copies the cached elements into mapGaodeEntities, so the next clear() in
                // refreshMapData empties only this list and leaves the cached list intact.
                this.mapGaodeEntities.addAll(this.entityCache.get(routeDirectionsItems.get(0).packageId));
                drawPolylines();
            }
        }
        // This runs on every refresh whichever route path was taken; the camera moves only when
        // the store reports that bounds need fitting.
        fitMapToRegions();
        // The overlay is built once, bound to mAMap, with a cluster width converted from dp to px.
        // Later refreshes only hand it new cluster items, so the click listener is attached a
        // single time.
        if (this.clusterOverlay == null) {
            this.clusterOverlay = new ClusterOverlay(this.mAMap, MapDataStore.getInstance().getClusterItems(), DensityUtil.dp2px(this.mApplication, MapDataUtils.getZoomDependentWidth()), this.mActivity, "endAddMarker", "endCalculateMarker");
            this.clusterOverlay.setClusterClickListener(createClusterClickListener());
        } else {
            this.clusterOverlay.update(MapDataStore.getInstance().getClusterItems());
        }
        List<RegionItem> newMarkerItems = MapDataStore.getInstance().getSingleMarkerItems();
        // New markers are added before the old ones are removed, so markers never briefly
        // disappear. Each icon is a MapMarkerView rendered to a bitmap and centred on its position
        // by the 0.5/0.5 anchor.
        List<Marker> newMarkers = new ArrayList<>();
        for (RegionItem item : newMarkerItems) {
            LatLng latLng = item.latLng;
            MarkerOptions markerOptions = new MarkerOptions();
            MapMarkerView mapMarkerView = new MapMarkerView(this.mActivity);
            mapMarkerView.bindRegionItem(item);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mapMarkerView);
            markerOptions.anchor(0.5f, 0.5f).icon(bitmapDescriptor).position(latLng);
            newMarkers.add(this.mAMap.addMarker(markerOptions));
        }
        for (Marker old : this.markers) {
            old.remove();
        }
        this.markers.clear();
        this.markers.addAll(newMarkers);
    }

    /**
     * Does nothing when either list is null or empty. Only onSuccess has a body here, so a failed
     * request leaves the current lines and entities as they are.
     */
    private void requestRouteDirections(final List<RegionItem> requestRouterItem, List<QueryLatLngEntity> postion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (postion != null && postion.size() >= 1 && requestRouterItem != null && requestRouterItem.size() >= 1) {
                final int requestSeq = this.routeRequestSeq;
                new MapDirectionApi(this.mActivity).queryDirection(JSONObject.toJSONString(postion), new IRemoteBaseListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object obj) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (requestSeq != PackageMapPresenter.this.routeRequestSeq) {
                                return;
                            }
                            List<MapGaodeEntity> entityList = MapDataUtils.extractDirectionEntities((MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse) baseOutDo);
                            // An empty result shows a toast and returns with mapGaodeEntities
                            // still empty, so nothing is redrawn or cached and the old lines stay
                            // on the map.
                            if (entityList == null || entityList.size() < 1) {
                                ToastUtil.show(PackageMapPresenter.this.mActivity, "地图无数据");
                                return;
                            }
                            // splitIndex is the position of the first item marked current, or 0
                            // when no item is. Example: items [A, B, C(current), D] give
                            // splitIndex 2.
                            int splitIndex = 0;
                            int len = requestRouterItem.size();
                            int i = 0;
                            while (true) {
                                if (i >= len) {
                                    break;
                                } else if (requestRouterItem.get(i).current) {
                                    splitIndex = i;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            // Both segments copy the select event, selected flag and packageId of
                            // the first route item. That packageId later becomes the cache key in
                            // drawPolylines, which matches the lookup in refreshMapData.
                            RegionItem regionItem = requestRouterItem.get(0);
                            MapGaodeEntity finishEntity = new MapGaodeEntity();
                            MapGaodeEntity pickupEntity = new MapGaodeEntity();
                            if (regionItem != null) {
                                finishEntity.onSelectedEvent = regionItem.onSelectedEvent;
                                finishEntity.selected = regionItem.selected;
                                finishEntity.packageId = regionItem.packageId;
                                pickupEntity.onSelectedEvent = regionItem.onSelectedEvent;
                                pickupEntity.selected = regionItem.selected;
                                pickupEntity.packageId = regionItem.packageId;
                            }
                            // Response entities with an index below splitIndex join the finished
                            // segment, and the rest join the remaining one. With splitIndex 2 and
                            // three entities, entities 0 and 1 go to finishEntity and entity 2 to
                            // pickupEntity. With splitIndex 0, every entity goes to pickupEntity
                            // and finishEntity has no points.
                            for (int i2 = 0; i2 < entityList.size(); i2++) {
                                MapGaodeEntity mapGaodeEntity = entityList.get(i2);
                                if (i2 <= splitIndex - 1) {
                                    finishEntity.polylineList.addAll(mapGaodeEntity.polylineList);
                                } else {
                                    pickupEntity.polylineList.addAll(mapGaodeEntity.polylineList);
                                }
                            }
                            // The finished part gets one translucent colour. The remaining part
                            // gets one colour per point, graded from solidColors[0] to
                            // solidColors[1]; for example, 50 points give 50 colours.
                            finishEntity.colorList = MapDataUtils.createGradientColors(1, MapDataUtils.translucentColors[0], MapDataUtils.translucentColors[0]);
                            pickupEntity.colorList = MapDataUtils.createGradientColors(pickupEntity.polylineList.size(), MapDataUtils.solidColors[0], MapDataUtils.solidColors[1]);
                            PackageMapPresenter.this.mapGaodeEntities.add(finishEntity);
                            PackageMapPresenter.this.mapGaodeEntities.add(pickupEntity);
                            PackageMapPresenter.this.drawPolylines();
                            return;
                        }
                        ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(requestType), response, baseOutDo, obj});
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object obj) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(requestType), response, obj});
                        }
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object obj) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(requestType), response, obj});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("7d7ed950", new Object[]{this, requestRouterItem, postion});
        }
    }

    /**
     * Adds one gradient polyline of width 14 per entity, then removes the previous lines and keeps
     * the new ones. Adding before removing avoids a moment with no route shown.
     */
    private void drawPolylines() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8f35f384", new Object[]{this});
            return;
        }
        List<Polyline> tmp = new ArrayList<>();
        for (int i = 0; i < this.mapGaodeEntities.size(); i++) {
            MapGaodeEntity entity = this.mapGaodeEntities.get(i);
            PolylineOptions polyline = new PolylineOptions().colorValues(entity.colorList).useGradient(true).width(14.0f).addAll(entity.polylineList);
            tmp.add(this.mAMap.addPolyline(polyline));
        }
        List<Polyline> list = this.polylines;
        if (list != null && list.size() != 0) {
            for (Polyline polyline2 : this.polylines) {
                polyline2.remove();
            }
        }
        this.polylines.clear();
        this.polylines.addAll(tmp);
        // Caches a copy rather than mapGaodeEntities itself, because refreshMapData clears that
        // list in place and would otherwise empty the cached entry. An existing non-empty entry is
        // never overwritten, so on the cache-hit path this step changes nothing. A blank packageId
        // is never cached.
        if (this.mapGaodeEntities.size() > 0 && !TextUtils.isEmpty(this.mapGaodeEntities.get(0).packageId) && (this.entityCache.get(this.mapGaodeEntities.get(0).packageId) == null || this.entityCache.get(this.mapGaodeEntities.get(0).packageId).size() <= 0)) {
            List<MapGaodeEntity> temp = new ArrayList<>();
            temp.addAll(this.mapGaodeEntities);
            this.entityCache.put(this.mapGaodeEntities.get(0).packageId, temp);
        }
    }

    /**
     * Built once, when the cluster overlay is created. The overlay asks it for marker views and
     * reports marker clicks together with the items behind the clicked marker.
     */
    private ClusterRenderClickListener createClusterClickListener() {
        IpChange ipChange = $ipChange;
        return (ClusterRenderClickListener) (ipChange != null && (ipChange instanceof IpChange) ? ipChange.ipc$dispatch("d2267e4e", new Object[]{this}) : new ClusterRenderClickListener() {
            public static transient volatile IpChange $ipChange;
            // Holds only the view built by the latest getMarkerView call; each call replaces it.
            private MapMarkerView markerView = null;

            @Override // com.milavan.wireless.packagemap.cluster.ClusterRenderClickListener
            public View getMarkerView(Cluster cluster) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // Draws the first selected item in the cluster, falling back to the cluster's
                    // own item. Only MARKER_GOOD clusters show a count; other types pass 0.
                    int clusterCount = cluster.getClusterCount();
                    RegionItem regionItem = cluster.getRegionItem();
                    Iterator<RegionItem> it = cluster.getClusterItems().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        RegionItem item = it.next();
                        if (item.selected) {
                            regionItem = item;
                            break;
                        }
                    }
                    this.markerView = new MapMarkerView(PackageMapPresenter.this.mActivity);
                    this.markerView.bindRegionItem(regionItem);
                    if (cluster.getClusterType() == ClusterType.MARKER_GOOD) {
                        this.markerView.setCountNum(clusterCount);
                    } else {
                        this.markerView.setCountNum(0);
                    }
                    return this.markerView;
                }
                return (View) ipChange.ipc$dispatch("c33a8d6e", new Object[]{this, cluster});
            }

            @Override // com.milavan.wireless.packagemap.cluster.ClusterRenderClickListener
            public void onClick(Marker marker, List<RegionItem> list) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // A null or empty list does nothing, and a single item fires its select event.
                    // Several items at exactly the same coordinates fire the first item's event,
                    // since their bounds would be a single point. Otherwise the camera animates to
                    // fit all of them with 100dp padding. Example: two packages at one address
                    // open the first package's card.
                    if (list != null && list.size() != 0) {
                        if (list.size() == 1) {
                            PackageMapPresenter.this.jsManager.fireDxCardEvent(list.get(0).onSelectedEvent);
                            return;
                        }
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        RegionItem isAllEqual = list.get(0);
                        boolean allEqual = true;
                        for (RegionItem regionItem : list) {
                            // Coordinates are compared for exact equality. When the first item has
                            // no latLng, no comparison is made and allEqual stays true.
                            if (isAllEqual.latLng != null && (isAllEqual.latLng.latitude != regionItem.latLng.latitude || isAllEqual.latLng.longitude != regionItem.latLng.longitude)) {
                                allEqual = false;
                            }
                            builder.include(regionItem.latLng);
                        }
                        if (allEqual) {
                            PackageMapPresenter.this.jsManager.fireDxCardEvent(isAllEqual.onSelectedEvent);
                            return;
                        }
                        PackageMapPresenter.this.mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtil.dp2px(PackageMapPresenter.this.mActivity, 100.0f)));
                        return;
                    }
                    return;
                }
                ipChange.ipc$dispatch("914ca013", new Object[]{this, marker, list});
            }
        });
    }

    /**
     * Fits the camera to the selected items when any exist, otherwise to all region items. With
     * nothing to fit, it returns without moving the camera.
     */
    private void fitMapToRegions() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!MapDataStore.getInstance().needFitBounds()) {
                return;
            }
            List<RegionItem> newRegions = new ArrayList<>();
            if (MapDataStore.getInstance().hasSelectedItems()) {
                newRegions = MapDataStore.getInstance().getSelectedItems();
            } else if (MapDataStore.getInstance().getRegionItems().size() > 0) {
                newRegions = MapDataStore.getInstance().getRegionItems();
            }
            if (newRegions.size() < 1 && this.fallbackUsed) {
                this.fallbackUsed = true;
                newRegions = MapDataStore.getInstance().getRegionItems();
            }
            if (newRegions.size() < 1) {
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (RegionItem item : newRegions) {
                builder.include(item.latLng);
            }
            LatLngBounds latLngBounds = builder.build();
            // The dp padding comes from a table keyed by the number of points. Any result that is
            // not four values falls back to 50, 50, 70 and 200, and each value is converted to px
            // before use.
            int[] padding = MapDataUtils.getSizeTable(newRegions.size());
            if (padding == null || padding.length != 4) {
                padding = new int[]{50, 50, 70, 200};
            }
            // The call returns the zoom level as first and the centre as second for the bounds
            // inside the padded area. The camera then animates to that position with tilt 6 and
            // bearing 0.
            Pair<Float, LatLng> p = this.mAMap.calculateZoomToSpanLevel(DensityUtil.dip2px(this.mActivity, padding[0]), DensityUtil.dip2px(this.mActivity, padding[1]), DensityUtil.dip2px(this.mActivity, padding[2]), DensityUtil.dip2px(this.mActivity, padding[3]), latLngBounds.southwest, latLngBounds.northeast);
            MilavanLog.i(this.TAG, " setMapRect " + p.second + "," + p.first);
            this.mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition((LatLng) p.second, ((Float) p.first).floatValue(), 6.0f, 0.0f)));
            return;
        }
        ipChange.ipc$dispatch("8f522286", new Object[]{this});
    }

    /**
     * Must be called before refreshMapData or any data-change event, because it is what sets
     * mAMap. It installs the click, camera, marker and polyline listeners, an exception logger,
     * the map type, the custom style files and the gesture settings.
     */
    public void bindMapView(MapView map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mMapView = map;
            this.mAMap = this.mMapView.getMap();
            this.mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.amap.api.maps.AMap.OnMapLoadedListener
                public void onMapLoaded() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("56e18ce9", new Object[]{this});
                }
            });
            this.mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.amap.api.maps.AMap.OnMapClickListener
                public void onMapClick(LatLng latLng) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A tap on the blank map fires the store's map-click event, but only when
                        // region items exist and the event string is non-empty.
                        if (MapDataStore.getInstance().getRegionItems().size() > 0) {
                            String dxEvent = MapDataStore.getInstance().getMapClickEvent();
                            if (!TextUtils.isEmpty(dxEvent)) {
                                PackageMapPresenter.this.jsManager.fireDxCardEvent(dxEvent);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("d9343f78", new Object[]{this, latLng});
                    }
                }
            });
            this.mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.amap.api.maps.AMap.OnCameraChangeListener
                public void onCameraChange(CameraPosition cameraPosition) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("61624eb9", new Object[]{this, cameraPosition});
                }

                @Override // com.amap.api.maps.AMap.OnCameraChangeListener
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Each finished camera move is tracked, then passed to the cluster overlay
                        // when one exists.
                        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_map_region_change");
                        if (PackageMapPresenter.this.clusterOverlay != null) {
                            PackageMapPresenter.this.clusterOverlay.onCameraChangeFinish(cameraPosition);
                        }
                    } else {
                        ipChange.ipc$dispatch("1c7e6fec", new Object[]{this, cameraPosition});
                    }
                }
            });
            this.mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.amap.api.maps.AMap.OnMarkerClickListener
                public boolean onMarkerClick(Marker marker) {
                    IpChange ipChange = $ipChange;
                    boolean z = false;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        return ((Boolean) ipChange.ipc$dispatch("f10f3f4c", new Object[]{this, marker})).booleanValue();
                    }
                    // Marker clicks are handed to the cluster overlay; without an overlay the
                    // handler returns false.
                    if (PackageMapPresenter.this.clusterOverlay != null) {
                        z = PackageMapPresenter.this.clusterOverlay.onMarkerClick(marker);
                    }
                    return z;
                }
            });
            this.mAMap.setOnPolylineClickListener(new AMap.OnPolylineClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.amap.api.maps.AMap.OnPolylineClickListener
                public void onPolylineClick(Polyline polyline) {
                    IpChange ipChange = $ipChange;
                    int i = 0;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("556ebfc", new Object[]{this, polyline});
                    } else if (PackageMapPresenter.this.mapGaodeEntities == null || PackageMapPresenter.this.mapGaodeEntities.size() != 1) {
                        List<LatLng> infoPoints = polyline.getPoints();
                        if (infoPoints.size() != 0) {
                            LatLng point = infoPoints.get(0);
                            PackageMapPresenter.this.selectedIndex = -1;
                            while (i < PackageMapPresenter.this.mapGaodeEntities.size()) {
                                MapGaodeEntity entity = PackageMapPresenter.this.mapGaodeEntities.get(i);
                                Iterator<LatLng> it = entity.polylineList.iterator();
                                while (it.hasNext()) {
                                    LatLng latLng = it.next();
                                    if (Math.abs(latLng.latitude - point.latitude) <= 1.0E-5d && Math.abs(latLng.longitude - point.longitude) <= 1.0E-4d) {
                                        PackageMapPresenter.this.selectedIndex = i;
                                        if (!TextUtils.isEmpty(entity.onSelectedEvent)) {
                                            PackageMapPresenter.this.jsManager.fireDxCardEvent(entity.onSelectedEvent);
                                        }
                                        break;
                                    }
                                }
                                // The search stops at the first matching segment. If no segment
                                // matches, selectedIndex stays -1 and no event fires.
                                if (PackageMapPresenter.this.selectedIndex == -1) {
                                    i++;
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            });
            // The logger is registered through a static MapsInitializer call rather than on this
            // map, and it only writes messages to the log.
            MapsInitializer.setExceptionLogger(new ExceptionLogger() {
                public static transient volatile IpChange $ipChange;

                @Override // com.amap.api.maps.ExceptionLogger
                public void onException(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.e(PackageMapPresenter.this.TAG, throwable.getMessage());
                    } else {
                        ipChange.ipc$dispatch("b100829e", new Object[]{this, throwable});
                    }
                }

                @Override // com.amap.api.maps.ExceptionLogger
                public void onDownloaderException(int i, int i2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.e(PackageMapPresenter.this.TAG, "onDownloaderException");
                    } else {
                        ipChange.ipc$dispatch("276dc722", new Object[]{this, new Integer(i), new Integer(i2)});
                    }
                }
            });
            // Dark mode selects map type 3 and light mode type 1. Buildings are hidden, and the
            // two custom style data files are applied on top.
            this.mAMap.setMapType(ThemeUtils.INSTANCE.isDarkMode(this.mActivity) ? 3 : 1);
            this.mAMap.showBuildings(false);
            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setEnable(true);
            options.setStyleDataPath(CNmapUtils.getMapCustomStyleFilePath(this.mActivity, "custome_gaode_bg.data"));
            options.setStyleExtraPath(CNmapUtils.getMapCustomStyleFilePath(this.mActivity, "custome_gaode_bg_extra.data"));
            this.mAMap.setCustomMapStyle(options);
            // Only pinch zoom stays on; the zoom buttons, compass, rotation and scale bar are all
            // off.
            UiSettings ui = this.mAMap.getUiSettings();
            ui.setZoomGesturesEnabled(true);
            ui.setZoomControlsEnabled(false);
            ui.setCompassEnabled(false);
            ui.setRotateGesturesEnabled(false);
            ui.setScaleControlsEnabled(false);
        } else {
            ipChange.ipc$dispatch("db706a15", new Object[]{this, map});
        }
    }

    /**
     * Tears down in this order: the cluster overlay, then the JS side, then the cached routes,
     * then the references. Afterwards mAMap, mActivity and mapListener are null, so refreshMapData
     * must not be called after this.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        ClusterOverlay clusterOverlay2 = this.clusterOverlay;
        if (clusterOverlay2 != null) {
            clusterOverlay2.onDestroy();
        }
        destroyPackageMap();
        // Dropping every cached route means a later presenter for the same packages requests fresh
        // routes.
        this.entityCache.evictAll();
        this.mapListener = null;
        this.mAMap = null;
        this.mActivity = null;
        this.mApplication = null;
    }

    /**
     * Queues the JS destoryPackageMap call, whose callback only logs, and then destroys the JS
     * manager at once without waiting for that call.
     */
    private void destroyPackageMap() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.jsManager.executeTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    JSBridge jsBridge;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else if ((jsBridge = PackageMapPresenter.this.jsManager.getJsBridge()) != null) {
                        jsBridge.invokeJSAsyncMethod("dataSource", "destoryPackageMap", null, new NaitveCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override // com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback
                            public void invoke(String result) {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    MilavanLog.i(PackageMapPresenter.this.TAG, "packageMapData:" + result);
                                } else {
                                    ipChange.ipc$dispatch("2c25509", new Object[]{this, result});
                                }
                            }
                        });
                    }
                }
            });
            this.jsManager.destroy();
            return;
        }
        ipChange.ipc$dispatch("8f603a07", new Object[]{this});
    }

    /**
     * Forwards button events unchanged to the JS manager.
     */
    @Override // com.milavan.wireless.packagelist.presentation.IPackageListPresent
    public void packageButtonClick(String buttonEvent, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.jsManager.packageButtonClick(buttonEvent, params);
        } else {
            ipChange.ipc$dispatch("d7ba3b6b", new Object[]{this, buttonEvent, params});
        }
    }

    @Override // com.milavan.wireless.packagelist.presentation.IPackageListPresent
    public void requestShowAuthDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48ba56e3", new Object[]{this});
        }
    }

    @Override // com.milavan.wireless.packagelist.presentation.IPackageListPresent
    public void showConditionDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6db20b0d", new Object[]{this});
        }
    }

    @Override // com.milavan.wireless.packagelist.presentation.IPackageListPresent
    public PackageListJsManager getJsManager() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.jsManager;
        }
        return (PackageListJsManager) ipChange.ipc$dispatch("56e66c11", new Object[]{this});
    }

    /**
     * Creates the card manager on first use and returns the same instance afterwards. Card events
     * are forwarded to the JS manager, and are dropped if it is null.
     */
    @Override // com.milavan.wireless.packagelist.presentation.IPackageListPresent
    public CNDXCardManager getDxCardManager() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.dxCardManager == null) {
                this.dxCardManager = new CNDXCardManager();
                this.dxCardManager.setCardEventListener(new GGCardEventImpl.CardEventListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.packagelist.dxcard.GGCardEventImpl.CardEventListener
                    public void onJsEvent(String event) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (PackageMapPresenter.this.jsManager != null) {
                                PackageMapPresenter.this.jsManager.fireDxCardEvent(event);
                            }
                        } else {
                            ipChange.ipc$dispatch("ac333503", new Object[]{this, event});
                        }
                    }
                });
            }
            return this.dxCardManager;
        }
        return (CNDXCardManager) ipChange.ipc$dispatch("89d49302", new Object[]{this});
    }
}
