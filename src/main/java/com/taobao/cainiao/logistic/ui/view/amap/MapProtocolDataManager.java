/*
 * Turns the first template group of a logistics map response into map data: route request points,
 * zoom-center points and styled polylines. parseGroupTemplates must run first, because it stores
 * the parsed template list, the point lists and the map view, and buildPolylines and
 * removeMarkerAndFindEntity both read them. The list returned by parseGroupTemplates is sent out
 * for route planning. buildPolylines then pairs each route result with the request point at the
 * same index and sorts the route points into solid, dotted, gradient, partly solid and animated
 * lines. The caller reads the results through the getters.
 */
package com.taobao.cainiao.logistic.ui.view.amap;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity;
import com.taobao.cainiao.logistic.entity.TraceLatLngTemplateEntity;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.cainiao.logistic.ui.newview.LogisticMapDxProtocolView;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapLineTypeEnum;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapGeoUtils;
import com.taobao.milavan.logistic.ui.view.amap.utils.PolylineStyleFactory;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailGaodeEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LogUtil2;

/**
 * <p>
 * 协议层数据解析处理类
 * </p>
 */
public class MapProtocolDataManager {


    /**
     * When this static field is non-null, each public method passes its arguments to ipc$dispatch
     * under its own key and returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange = null;
    private static final String TAG = "MapProtocolDataManager";


    /**
     * Route point at the split position, set in buildPolylines; it is kept between calls and
     * handed to the protocol view.
     */
    private LatLng nextNodeLatLng;
    /**
     * 接口返回group数据
     */
    private ArrayList<LogisticMtopTemplateModel> templateGroup;

    /**
     * 存放点坐标数据,默认为空
     */
    private ArrayList<TraceLatLngTemplateEntity> pointEntities = new ArrayList<>();

    /**
     * 存放点坐标是否需要高德联通数据
     */
    private ArrayList<TraceLatLngTemplateEntity> gaodePointEntities = new ArrayList<>();

    //存放地图关键点坐标
    public List<LatLng> mapCenterCoordinateList = new ArrayList<>();

    /**
     * Rebuilt by buildPolylines only after the response passes validation; a rejected response
     * leaves the previous lines in place.
     */
    private List<MapPolyline> mapPolylines = new ArrayList<>();
    /**
     * Set by parseGroupTemplates; its markerKeyMap and deprecatedFlagOne are read later, so it
     * must not be null when the other methods run.
     */
    private GuoGuoAmapView amapView;
    private Context mContext;

    // 按比例计算位置的节点下标
    private int nextNodeIndex = -1;

    /**
     * Trace entity and raw template of the last point whose calculateLocationType is "2"; a later
     * such point replaces an earlier one.
     */
    private MapTraceTemplateEntity currentTraceEntity;
    private LogisticMtopTemplateModel currentTemplateModel;

    public MapProtocolDataManager(Context context){

        this.mContext = context;
    }

    /**
     * 解析协议层数据，生成地图数据点坐标数据
     *
     * @return 返回是否需要向高德请求线路规划的经纬度点的集合
     */
    public List<LogisticDetailLatLngEntity> parseGroupTemplates(List<LogisticMtopGroupTemplateModel> groups, GuoGuoAmapView amapView) {


        // Same dispatch pattern as the other public methods: a non-null $ipChange takes over the
        // call.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {

            return (List<LogisticDetailLatLngEntity>)
                    ipChange.ipc$dispatch("b7f52859", new Object[]{this,groups,
                    amapView});
        }


        this.amapView = amapView;
        // Returns null, not an empty list, when there is no group, and it does so before any state
        // is reset.
        if (groups == null || groups.isEmpty()) {
            return null;
        }

        // Only the first group is read; any further groups are ignored.
        LogisticMtopGroupTemplateModel model = groups.get(0);
        if (model == null || model.group == null || model.group.isEmpty()) {
            return null;
        }
        templateGroup = model.group;
        // Resetting all per-parse state keeps points from a previous response out of this parse
        // and the later polyline build.
        pointEntities.clear();
        gaodePointEntities.clear();
        mapCenterCoordinateList.clear();
        nextNodeIndex = -1;
        currentTraceEntity = null;
        currentTemplateModel = null;

        // Stays empty, but is still returned, when no point has requestGaode set to "true".
        List<LogisticDetailLatLngEntity> list = new ArrayList<>();
        for (int i = 0; i < templateGroup.size(); i++) {
            LogisticMtopTemplateModel mtopTemplateGroup = templateGroup.get(i);
            if (mtopTemplateGroup != null && !TextUtils.isEmpty(mtopTemplateGroup.data)) {

                //模板解析data字段
                MapTraceTemplateEntity mapTraceEntity = JsParamParserUtils.parseObject(mtopTemplateGroup.data, MapTraceTemplateEntity.class);
                // A data string that does not parse, or that has no pointComponent, adds nothing.
                TraceLatLngTemplateEntity pointEntity = mapTraceEntity == null ? null : mapTraceEntity.pointComponent;
                if (pointEntity != null) {
                    pointEntities.add(pointEntity);
                    // Boolean.parseBoolean is true only for "true" in any case, so a missing value
                    // counts as false.
                    if (Boolean.parseBoolean(mapTraceEntity.pointComponent.requestGaode)) {
                        // The request list and gaodePointEntities grow together, so each index in
                        // one matches the same index in the other; buildPolylines relies on this.
                        LogisticDetailLatLngEntity gaodeEntity = new LogisticDetailLatLngEntity();
                        //protocol层只保存经纬度的值，不涉及增加偏移处理
                        gaodeEntity.cityLat = pointEntity.traceLat;
                        gaodeEntity.cityLng = pointEntity.traceLng;
                        gaodeEntity.scalingType = pointEntity.scalingType;
                        list.add(gaodeEntity);
                        gaodePointEntities.add(mapTraceEntity.pointComponent);
                    }


                    if (TextUtils.equals(mapTraceEntity.pointComponent.calculateLocationType, "1")) {
                        // Type "1" builds its protocol view right away from the raw template, and
                        // the view object is not kept here.
                        LogisticMapDxProtocolView logisticMapDxProtocolView = new LogisticMapDxProtocolView(mContext);
                        logisticMapDxProtocolView.setData(mtopTemplateGroup, amapView);

                    }else if(TextUtils.equals(mapTraceEntity.pointComponent.calculateLocationType, "2")){
                        // Records the point's position among the route request points. If this
                        // point itself requested a route, that position is its own index.
                        // buildPolylines splits the route entry one index lower: with three such
                        // points so far, nextNodeIndex is 2 and route entry 1 is split.
                        nextNodeIndex = gaodePointEntities.size() - 1;
                        currentTraceEntity = mapTraceEntity;
                        currentTemplateModel = mtopTemplateGroup;

                    }

                    //协议层计算地图缩放中心区域点
                    if (Boolean.parseBoolean(mapTraceEntity.pointComponent.inCenterArea)) {
                        // A point with either coordinate exactly 0 is left out of the center area.
                        if (mapTraceEntity.pointComponent.traceLat != 0 && mapTraceEntity.pointComponent.traceLng != 0) {
                            mapCenterCoordinateList.add(new LatLng(pointEntity.traceLat, pointEntity.traceLng));
                        }
                    }
                }
            }
        }
        return list;
    }


    /**
     * 根据高德返回构建地图线段
     */
    public boolean buildPolylines(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {

            return (boolean) ipChange.ipc$dispatch("117f1c3a",
                    new Object[]{this, response});
        }

        // Returns false when the response is rejected or converts to no route entries, so the
        // caller can skip drawing.
        if (MapGeoUtils.isGaodeWayResponseInvalid(response)) {
            return false;
        }

        List<LogisticDetailGaodeEntity> gaodeEntityList = LogisticsPackageUtil2.toGaodeEntities(response.getData().result);
        if (gaodeEntityList == null || gaodeEntityList.size() == 0) {
            return false;
        }

        mapPolylines.clear();

        //构建弧线
        for (int i = 0; i < pointEntities.size(); i++) {
            TraceLatLngTemplateEntity currentEntity = pointEntities.get(i);
            // Arcs are drawn only for point indices that also have a route entry, even though the
            // arc itself uses only the two template coordinates.
            if (currentEntity != null && i < gaodeEntityList.size()) {
                TraceLatLngTemplateEntity nextEntity = (i + 1) < pointEntities.size() ? pointEntities.get(i + 1) : null;
                MapLineTypeEnum mapLineType = MapLineTypeEnum.create(currentEntity.lineType);
                if (mapLineType == MapLineTypeEnum.MAP_LINE_TYPE_ARC && nextEntity != null) {

                    List<LogisticDetailLatLngEntity> latLngEntities = new ArrayList<>();
                    latLngEntities.add(new LogisticDetailLatLngEntity(currentEntity.traceLat, currentEntity.traceLng));
                    latLngEntities.add(new LogisticDetailLatLngEntity(nextEntity.traceLat, nextEntity.traceLng));

                    MapPolyline mapPolyline = PolylineStyleFactory.createAcrossLine(LogisticsPackageUtil2.collectLatLngs(latLngEntities), mContext);
                    if (mapPolyline != null) {
                        mapPolylines.add(mapPolyline);
                    }
                }
            }
        }


        //动画线段
        List<LatLng> gaoDelatList = new ArrayList<>();

        //实线
        List<LatLng> solidLatLngList = new ArrayList<>();
        //虚线
        List<LatLng> dottedLatLngList = new ArrayList<>();
        //渐变
        List<LatLng> gradualLatLngList = new ArrayList<>();
        List<LatLng> partSolidLatLngList = new ArrayList<>();

        // Route results are matched to gaodePointEntities by index, so their order must match the
        // list returned by parseGroupTemplates.
        for (int i = 0; i < gaodePointEntities.size(); i++) {
            TraceLatLngTemplateEntity currentEntity = gaodePointEntities.get(i);
            if (currentEntity != null && i < gaodeEntityList.size()) {
                LogisticDetailGaodeEntity gaodeCurrentEntity = gaodeEntityList.get(i);
                if (MapGeoUtils.isGaodeRouteEntityValid(gaodeCurrentEntity)) {
                    //高德返回的路线点
                    List<LatLng> polylineList = gaodeCurrentEntity.polylineList;
                    //下一个点需要动画时，将路线拆成两半：前半为实线，后半为动画线
                    if (amapView.deprecatedFlagOne
                            || (i + 1) >= gaodePointEntities.size()
                            || (i + 1) < gaodePointEntities.size() && (gaodePointEntities.get(i + 1) == null || !Boolean.parseBoolean(gaodePointEntities.get(i + 1).needAnimation))) {
                        // Only the route entry just before the recorded "2" point is split by
                        // distance percentage; the other entries are grouped by their lineType.
                        if(nextNodeIndex != -1 && nextNodeIndex - 1 == i){
                            try {
                                double totalDistance = Double.parseDouble(gaodeCurrentEntity.totalDistnce);
                                // Example: a total distance of "1000" and a nextNodePercent of 0.3
                                // give 300. findForwardDistanceIndex turns that into a point index
                                // on the route.
                                float per = (float) (totalDistance * currentTraceEntity.pointComponent.nextNodePercent);

                                int index = LogisticsPackageUtil2.findForwardDistanceIndex(gaodeCurrentEntity.polylineList, per);
                                nextNodeLatLng = gaodeCurrentEntity.polylineList.get(index);
                                // With split index k, points 0 to k go to the solid line and
                                // points k to the end go to the gradient line. Point k is in both
                                // lines, so they join.
                                for (int j = 0; j < polylineList.size(); j++) {
                                    if (j < index) {
                                        solidLatLngList.add(polylineList.get(j));
                                    } else {
                                        if (j == index) {
                                            solidLatLngList.add(polylineList.get(j));
                                            gradualLatLngList.add(polylineList.get(j));
                                        } else {
                                            gradualLatLngList.add(polylineList.get(j));
                                        }
                                    }
                                }

                            }catch (Exception e){
                                LogUtil2.e(TAG, e.toString());
                            }

                            LogisticMapDxProtocolView logisticMapDxProtocolView = new LogisticMapDxProtocolView(mContext);
                            // Gets the latest nextNodeLatLng, which may still come from an earlier
                            // build if the split failed.
                            logisticMapDxProtocolView.setData(currentTemplateModel, nextNodeLatLng, amapView);

                        }else {
                            // A lineType that maps to none of these cases adds its route points to
                            // no line at all.
                            MapLineTypeEnum mapLineType = MapLineTypeEnum.create(currentEntity.lineType);
                            switch (mapLineType) {
                                case MAP_LINE_TYPE_SOLID:
                                    solidLatLngList.addAll(polylineList);
                                    break;

                                case MAP_LINE_TYPE_SOLID_GRADUAL:
                                    partSolidLatLngList.addAll(polylineList);
                                    break;

                                case MAP_LINE_TYPE_DOTTED:
                                    dottedLatLngList.addAll(polylineList);
                                    break;

                                case MAP_LINE_TYPE_GRADUAL_ALPHA:
                                    gradualLatLngList.addAll(polylineList);
                                    break;

                                default:

                                    break;
                            }
                        }

                    } else {
                        // Half split: with 5 points, indices 0 and 1 are solid, index 2 is in both
                        // lines and indices 3 and 4 are animated. With 4 points, indices 0 and 1
                        // are solid, 2 is in both and 3 is animated.
                        for (int j = 0; j < polylineList.size(); j++) {
                            LatLng latLng = polylineList.get(j);
                            if (j < polylineList.size() / 2) {
                                solidLatLngList.add(latLng);
                            } else if (j == polylineList.size() / 2) {
                                solidLatLngList.add(latLng);
                                gaoDelatList.add(latLng);
                            } else {
                                gaoDelatList.add(latLng);
                            }
                        }
                    }
                }
            }
        }
        //动画
        MapPolyline mapPolylineAnimation = PolylineStyleFactory.createAnimatedLine(gaoDelatList, mContext);
        if (mapPolylineAnimation != null) {
            mapPolylines.add(mapPolylineAnimation);
        }
        //实线
        MapPolyline mapPolylineSolid = PolylineStyleFactory.createUnacrossLine(solidLatLngList, mContext);
        if (mapPolylineSolid != null) {
            mapPolylines.add(mapPolylineSolid);
        }
        //渐变线
        MapPolyline mapPolylineGradual = PolylineStyleFactory.createUnacrossGradientLine(gradualLatLngList, mContext);
        if (mapPolylineGradual != null) {
            mapPolylines.add(mapPolylineGradual);
        }

        //虚线
        MapPolyline mapPolylineDotted = PolylineStyleFactory.createAcrossGradientLine(dottedLatLngList, mContext);
        if (mapPolylineDotted != null) {
            mapPolylines.add(mapPolylineDotted);
        }

        //部分实线，部分渐变背景线
        MapPolyline mapPolylineSolidAndGradual = PolylineStyleFactory.createGradientLine(partSolidLatLngList, mContext);
        if(mapPolylineSolidAndGradual != null){
            mapPolylines.add(mapPolylineSolidAndGradual);
        }
        // Returns true once the lines are rebuilt, even if no line was produced.
        return true;
    }


    public List<LatLng> getMapCenterCoordinateList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {

            return (List<LatLng>)
                    ipChange.ipc$dispatch("e568fefe", new Object[]{this});
        }

        // Returns the live list, not a copy, so it changes on the next parse.
        return mapCenterCoordinateList;
    }

    public List<MapPolyline> getMapPolylines() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {

            return (List<MapPolyline>)
                    ipChange.ipc$dispatch("cd0ad55d", new Object[]{this});
        }

        // Also the live list; it is cleared and refilled by the next successful buildPolylines.
        return mapPolylines;
    }

    /**
     * 移除templateId对应的marker，并通过templateId找到对应MapTraceTemplateEntity的数据
     */
    public MapTraceTemplateEntity removeMarkerAndFindEntity(String templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {

            return (MapTraceTemplateEntity)
                    ipChange.ipc$dispatch("eb680518", new Object[]{this,templateId});
        }

        // Markers are first sorted into the ones to remove and the ones to keep. The view's map is
        // then replaced by the kept map instead of being changed while it is iterated.
        List<Marker> removeMarks = new ArrayList<>();
        Map<Marker, String> markerStringMap = new HashMap<>();

        MapTraceTemplateEntity mapTraceEntity = null;

        for (Map.Entry<Marker,String> entry :
                amapView.markerKeyMap.entrySet()) {
            if(TextUtils.equals(entry.getValue(), templateId)){
                removeMarks.add(entry.getKey());
            }else {
                markerStringMap.put(entry.getKey(), entry.getValue());
            }

        }

        for (Marker marker :
                removeMarks) {
            if(marker != null){
                // Each marker is removed from the map only after the scan of markerKeyMap has
                // finished.
                marker.remove();
            }
        }

        amapView.markerKeyMap = markerStringMap;


        // Scans templates from the last parseGroupTemplates. If several templates share the id,
        // the last one with a pointComponent wins, and null is returned when none matches.
        for (int i = 0; i < templateGroup.size(); i++) {
            LogisticMtopTemplateModel mtopTemplateGroup = templateGroup.get(i);

            if (mtopTemplateGroup != null && !TextUtils.isEmpty(mtopTemplateGroup.data) && TextUtils.equals(mtopTemplateGroup.id, templateId)) {

                // Parses the data string again on each call, so the caller gets a new entity and
                // not the one stored in currentTraceEntity.
                MapTraceTemplateEntity model = JsParamParserUtils.parseObject(mtopTemplateGroup.data, MapTraceTemplateEntity.class);
                if(model != null && model.pointComponent != null){
                    mapTraceEntity = model;
                }
            }
        }
        return mapTraceEntity;
    }
}
