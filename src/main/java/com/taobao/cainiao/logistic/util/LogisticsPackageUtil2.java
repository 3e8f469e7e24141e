/*
 * Static helpers for the logistics detail page. They decide whether the map and weather modules
 * can show for a LogisticsPackageDO, turn trace and polyline data into AMap LatLng lists, and read
 * guarded fields from the package with "" or default fallbacks. The map decision combines a cached
 * check (the AMap class is present and the no-map config flag is off) with the background
 * templates of the page protocol held by LogisticDetailState. Both weather getters call canShowMap
 * before anything else, so the map gate applies before any weather is returned. Polyline strings
 * are split into "lng,lat" points joined by ';' and framed by their origin and destination points.
 * The distance-index helpers walk such point lists until a cumulative AMap line distance is
 * reached.
 */
package com.taobao.cainiao.logistic.util;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.PolyLineInfo;
import com.taobao.cainiao.logistic.response.model.RealTimePositionEntity;
import com.taobao.cainiao.logistic.response.model.TraceLatLngEntity;
import com.taobao.cainiao.logistic.response.model.TraceService;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailGaodeEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.milavan.util.ClassUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.EnvironmentServiceProxy;
import unnamed.OrangeProxy;
import unnamed.TrackHelper;

public class LogisticsPackageUtil2 {
    private static final String DOMAIN_HTTPS_PREFIX = "http";
    private static final String DOMAIN_HTTP_PREFIX = "https";
    private static final String IMAGE_URL_PREFIX = "https://img.alicdn.com/tps/";

    /**
     * Together with mapCheckDone, caches the result of isNoMapMode. mapCheckDone is set only after
     * noMapCached has been written. resetNoMapCache clears only mapCheckDone, so the next call
     * recomputes the result and overwrites this value.
     */
    @Deprecated
    private static boolean noMapCached;
    @Deprecated
    private static boolean mapCheckDone;

    /**
     * 当前地图区域是否能够使用地图
     */
    public static boolean canShowMap(LogisticsPackageDO packageDO) {
        // The packageDO argument is not read. The answer depends only on the cached no-map check
        // and on the global LogisticDetailState.
        if (isNoMapMode()) {
            return false;
        }
        return hasBackgroundTemplate();
    }

    private static boolean hasBackgroundTemplate() {
        // A missing protocol, or a null or empty background list, means no map.
        LogisticMtopUIPageProtocolModel pageProtocolModel = LogisticDetailState.getInstance().pageProtocolData;
        if (pageProtocolModel == null
                || pageProtocolModel.uiProtocolData == null
                || pageProtocolModel.uiProtocolData.background == null
                || pageProtocolModel.uiProtocolData.background.isEmpty()) {
            return false;
        }
        boolean isHasMap = false;
        // The tag scan runs only when autoRefresh is set. Otherwise any non-empty background list
        // counts as having a map.
        boolean isRefresh = LogisticDetailState.getInstance().autoRefresh;
        if (isRefresh) {
            List<LogisticMtopGroupTemplateModel> backgroundTemplateModels = pageProtocolModel.uiProtocolData.background;
            int backgroundSize = backgroundTemplateModels.size();
            // Example: background [shelf map] has size 1 and a match, so the result is false.
            // [shelf map, other] and [other] both give true. Null entries are skipped in the scan
            // but still count toward backgroundSize, so [null, shelf map] gives true.
            for (LogisticMtopGroupTemplateModel backgroundTemplateModel : backgroundTemplateModels) {
                if (backgroundTemplateModel == null) {
                    continue;
                }
                if (TextUtils.equals(backgroundTemplateModel.tag, "GUOGUO_LOGISTIC_GROUP_SHELF_MAP")) {
                    isHasMap = true;
                }
            }
            // 背景模板只有货架地图一个时，不显示地图
            if (isHasMap && backgroundSize <= 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNoMapMode() {
        boolean noMap;
        if (mapCheckDone) {
            noMap = noMapCached;
        } else {
            // Runs only once per cache cycle. A missing AMap class or the config flag makes the
            // page map-less, and because of short-circuiting the config is not read at all when
            // the class is absent.
            noMap = !isAmapAvailable() || isNoMapTemplateConfigured();
            noMapCached = noMap;
            mapCheckDone = true;
        }
        // The tracking event is sent on every call that returns true, cached calls included.
        if (noMap) {
            TrackHelper.sendPageFieldClick("Page_CNMailDetail", "detail_degree_to_no_map");
        }
        return noMap;
    }

    private static boolean isAmapAvailable() {
        // Checks by class name, so map-less builds can be detected without touching the AMap SDK.
        return ClassUtil.isClassExists("com.amap.api.maps.AMap");
    }

    /**
     * The next isNoMapMode call re-runs the class check and re-reads the config.
     */
    public static void resetNoMapCache() {
        mapCheckDone = false;
    }

    /**
     * 手动配置强制使用轻物流版本
     */
    private static boolean isNoMapTemplateConfigured() {
        String config = OrangeProxy.getInstance().getConfig("logistic_detail"
                , "logistic_detail_no_map_template", "");
        // Only the exact string "true" enables the mode. A missing key yields the "" default,
        // which gives false.
        return TextUtils.equals(config, "true");
    }

    /**
     * 手动配置强制隐藏天气模块
     */
    public static boolean isNoWeatherTemplateConfigured() {
        String config = OrangeProxy.getInstance().getConfig("logistic_detail"
                , "logistic_detail_no_weather_template", "");
        return TextUtils.equals(config, "true");
    }

    /**
     * Returns null for null input. The display text falls back to cityName when the trace's own
     * display is empty.
     */
    public static LogisticDetailLatLngEntity traceToLatLngEntity(TraceLatLngEntity entity) {
        if (entity == null) {
            return null;
        }
        LogisticDetailLatLngEntity traceLatLng = new LogisticDetailLatLngEntity();
        traceLatLng.display = TextUtils.isEmpty(entity.display) ? entity.cityName : entity.display;
        traceLatLng.cityName = entity.cityName;
        traceLatLng.cityLat = entity.traceLat;
        traceLatLng.cityLng = entity.traceLng;
        traceLatLng.nextNodePercent = entity.nextNodePercent;
        return traceLatLng;
    }

    public static LogisticDetailLatLngEntity realTimeToLatLngEntity(RealTimePositionEntity entity) {
        if (entity == null) {
            return null;
        }
        // Only the coordinates are copied. display, cityName and nextNodePercent keep their
        // defaults.
        LogisticDetailLatLngEntity traceLatLng = new LogisticDetailLatLngEntity();
        traceLatLng.cityLat = entity.lat;
        traceLatLng.cityLng = entity.lng;
        return traceLatLng;
    }

    public static List<LogisticDetailLatLngEntity> toLatLngEntities(List<TraceLatLngEntity> traces) {
        // Null or empty input returns null rather than an empty list. Null traces are dropped, so
        // a list of nulls gives an empty list.
        if (traces == null || traces.size() == 0) {
            return null;
        }
        List<LogisticDetailLatLngEntity> list = new ArrayList<>();
        for (TraceLatLngEntity trace : traces) {
            LogisticDetailLatLngEntity entity = traceToLatLngEntity(trace);
            if (entity != null) {
                list.add(entity);
            }
        }
        return list;
    }

    private static LatLng toAmapLatLng(LogisticDetailLatLngEntity entity) {
        if (entity == null) {
            return null;
        }
        return new LatLng(entity.cityLat, entity.cityLng);
    }

    /**
     * Flattens a mix of single entities and lists into LatLngs, in argument order. Anything of
     * another type, including nulls, is skipped. Example: collectLatLngs(start, [a, b], end)
     * yields four points, start first.
     */
    public static List<LatLng> collectLatLngs(Object... items) {
        if (items == null || items.length == 0) {
            return null;
        }
        List<LatLng> list = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof List) {
                List<?> subitems = (List<?>) item;
                for (Object subitem : subitems) {
                    if (subitem instanceof LogisticDetailLatLngEntity) {
                        list.add(LogisticsPackageUtil2.toAmapLatLng((LogisticDetailLatLngEntity) subitem));
                    }
                }
            } else if (item instanceof LogisticDetailLatLngEntity) {
                list.add(LogisticsPackageUtil2.toAmapLatLng((LogisticDetailLatLngEntity) item));
            }
        }
        return list;
    }

    public static List<LogisticDetailLatLngEntity> collectLatLngEntities(Object... items) {
        if (items == null || items.length == 0) {
            return null;
        }
        List<LogisticDetailLatLngEntity> list = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof List) {
                // Every element of a list argument is added without a type check, so nulls or
                // other objects in it pass through, unlike collectLatLngs.
                list.addAll((List) item);
            } else if (item instanceof LogisticDetailLatLngEntity) {
                list.add((LogisticDetailLatLngEntity) item);
            }
        }
        return list;
    }

    public static List<LogisticDetailGaodeEntity> toGaodeEntities(List<PolyLineInfo> polyLineInfos) {
        if (polyLineInfos == null || polyLineInfos.size() == 0) {
            return null;
        }
        List<LogisticDetailGaodeEntity> gaodeEntities = new ArrayList<>();
        // Null infos are skipped. toGaodeEntity never returns null for a non-null info, so the
        // output never holds nulls.
        for (PolyLineInfo info : polyLineInfos) {
            if (info == null) {
                continue;
            }
            LogisticDetailGaodeEntity gaodeEntity = toGaodeEntity(info);
            gaodeEntities.add(gaodeEntity);
        }
        return gaodeEntities;
    }

    public static LogisticDetailGaodeEntity toGaodeEntity(PolyLineInfo info) {
        if (info == null) {
            return null;
        }
        LogisticDetailGaodeEntity entity = new LogisticDetailGaodeEntity();
        // Points go in order origin, middle points, destination. Each part is left out when
        // missing or unparsable, and totalDistnce is copied unchanged.
        entity.polylineList = new ArrayList<>();
        LatLng origin = parseLatLng(info.origin);
        if (origin != null) {
            entity.polylineList.add(origin);
        }
        List<LatLng> middle = parsePolyline(info.polylines);
        if (middle != null && middle.size() > 0) {
            entity.polylineList.addAll(middle);
        }
        LatLng destination = parseLatLng(info.destination);
        if (destination != null) {
            entity.polylineList.add(destination);
        }
        entity.totalDistnce = info.totalDistnce;
        return entity;
    }

    private static List<LatLng> parsePolyline(String polyline) {
        if (TextUtils.isEmpty(polyline)) {
            return null;
        }
        // Example: "120.1,30.2;120.3,30.4" gives two points. Bad points are dropped. A string like
        // ";" splits to an empty array, because Java removes trailing empty strings, so it returns
        // null.
        String[] points = polyline.split(";");
        if (points.length > 0) {
            List<LatLng> lineList = new ArrayList<>();
            for (String point : points) {
                LatLng element = parseLatLng(point);
                if (element != null) {
                    lineList.add(element);
                }
            }
            return lineList;
        }
        return null;
    }

    private static LatLng parseLatLng(String pointStr) {
        if (TextUtils.isEmpty(pointStr)) {
            return null;
        }
        String[] latlng = pointStr.split(",");
        // The input is "lng,lat": part 1 becomes the latitude. Example: "120.15,30.28" gives
        // LatLng(30.28, 120.15). Any other part count, or a number that won't parse, returns null,
        // and a parse error is logged at info level.
        if (latlng.length == 2) {
            try {
                return new LatLng(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[0]));
            } catch (Exception e) {
                Log.i("util", "parse latlng string error");
            }
        }
        return null;
    }

    public static String adapterPictureUrl(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return "";
        }
        // A url that starts with neither prefix gets the image host prefixed, e.g. "abc.png"
        // becomes the prefix plus "abc.png". Since "https" starts with "http", any url beginning
        // with "http" is returned unchanged.
        if (!picUrl.startsWith(DOMAIN_HTTPS_PREFIX) && !picUrl.startsWith(DOMAIN_HTTP_PREFIX)) {
            return IMAGE_URL_PREFIX + picUrl;
        } else {
            return picUrl;
        }
    }

    /**
     * 当前package包裹是否支持"评价"服务接口
     *
     * @return 支持服务返回true，否则返回false
     */
    public static boolean hasPingjiaService(LogisticsPackageDO packageDO) {
        if (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.PINGJIA_V2_SERVICE == null
                || packageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList == null
                || packageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Only checks that the service object exists, not what it holds.
     */
    public static boolean hasServiceProvider(LogisticsPackageDO packageDO) {
        if (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE == null) {
            return false;
        }
        return true;
    }

    /**
     * return "第一个TraceLatLngEntity"即可满足地图缩放距离内轨迹点的范围
     */
    public static int findReverseDistanceIndex(List<LatLng> polylines, float distance) {
        // Walks backward from the second-to-last point, adding the segment from each index to the
        // next, and returns the first index where the sum reaches distance. Example: five points
        // 100m apart and distance 250: index 3 gives 100, index 2 gives 200, index 1 gives 300, so
        // it returns 1. Segment 0–1 is never added. A result of 0 means the distance was not
        // reached, or there were two or fewer points.
        int startIndex = 0;
        if (polylines != null && polylines.size() > 2) {
            float currentDistance = 0;
            for (int index = polylines.size() - 2;
                    // 无需判断第一个轨迹点是否超出距离，超出"第一个轨迹点"的范围时，默认为指定距离内的轨迹避免没有轨迹点
                    index >= 1; index--) {
                // 累加两个轨迹点之间的距离
                currentDistance += AMapUtils.calculateLineDistance(polylines.get(index), polylines.get(index + 1));
                if (currentDistance >= distance) {
                    startIndex = index;
                    return startIndex;
                }
            }
        }
        return startIndex;
    }

    public static int findForwardDistanceIndex(List<LatLng> polylines, float distance) {
        int endIndex = 0;
        // Adds the segment from each index to the next, for indexes below size-2, so the last
        // segment is never counted. Example: five points 100m apart and distance 150: index 0
        // gives 100, index 1 gives 200, so it returns 1. If the distance is never reached, the
        // result is size-2. A null list or one with two or fewer points gives 0.
        if (polylines != null && polylines.size() > 2) {
            float currentDistance = 0;
            for (; endIndex < polylines.size() - 2; ++endIndex
            // 无需判断最后一个轨迹点是否超出距离，超出"最后一个轨迹点"的范围时，默认为指定距离内的轨迹避免没有轨迹点
            ) {
                currentDistance += AMapUtils.calculateLineDistance(polylines.get(endIndex), polylines.get(endIndex + 1));
                if (currentDistance >= distance) {
                    return endIndex;
                }
            }
        }
        return endIndex;
    }

    public static BaseWeather getSameCityWeather(LogisticsPackageDO packageDO) {
        // Returns null when the map gate fails, the status is missing or the package is signed.
        // Otherwise it returns weather only when the current city equals the end city and a
        // weather code is present.
        if (!canShowMap(packageDO) || packageDO.status == null || UsrLogisticStatus.SIGN.getStatus().equals(packageDO.status.statusCode)) {
            return null;
        }
        if (isSameCityEnd(packageDO)) {
            return getBaseWeather(packageDO);
        }
        return null;
    }

    public static BaseWeather getDifferentCityWeather(LogisticsPackageDO packageDO) {
        if (!canShowMap(packageDO) || packageDO.status == null || UsrLogisticStatus.SIGN.getStatus().equals(packageDO.status.statusCode)) {
            return null;
        }
        // The opposite branch to getSameCityWeather, so at most one of the two returns weather for
        // a package.
        if (!isSameCityEnd(packageDO)) {
            return getBaseWeather(packageDO);
        }
        return null;
    }

    /**
     * 是否是恶劣天气
     */
    public static boolean isBadWeather(BaseWeather weather) {
        if (weather == null) {
            return false;
        }
        // The codes are compared exactly. A null weather code gives false.
        return "W03".equals(weather.weatherCode) || "W02".equals(weather.weatherCode) || "W07".equals(weather.weatherCode);
    }

    public static boolean isSameCityEnd(LogisticsPackageDO packageDO) {
        if (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.TRACE_SERVICE == null) {
            return false;
        }
        TraceService traceService = packageDO.extPackageAttr.TRACE_SERVICE;
        TraceLatLngEntity endTrace = traceService.END_TRACE_CODING;
        TraceLatLngEntity currentTrace;
        // The current position is the last past trace, or the start trace when there are no past
        // traces. Both traces must exist. Two null city names then compare as equal under
        // TextUtils.equals.
        if (traceService.PAST_TRACE_CODING == null || traceService.PAST_TRACE_CODING.size() <= 0) {
            currentTrace = traceService.START_TRACE_CODING;
        } else {
            currentTrace = traceService.PAST_TRACE_CODING.get(traceService.PAST_TRACE_CODING.size() - 1);
        }
        return endTrace != null && currentTrace != null && TextUtils.equals(endTrace.cityName, currentTrace.cityName);
    }

    private static BaseWeather getBaseWeather(LogisticsPackageDO packageDO) {
        // Weather with an empty code is treated as absent.
        if (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.TRACE_SERVICE == null
                || packageDO.extPackageAttr.TRACE_SERVICE.BASE_WEATHER == null
                || TextUtils.isEmpty(packageDO.extPackageAttr.TRACE_SERVICE.BASE_WEATHER.weatherCode)) {
            return null;
        }
        return packageDO.extPackageAttr.TRACE_SERVICE.BASE_WEATHER;
    }

    /**
     * 时效提醒文案是否不为空
     */
    public static boolean hasTemporalityDesc(LogisticsPackageDO packageDO) {
        // Only the desc of the first entry is checked.
        return !(packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.TEMPORALITY_SERVICE == null
                || packageDO.extPackageAttr.TEMPORALITY_SERVICE.size() <= 0
                || packageDO.extPackageAttr.TEMPORALITY_SERVICE.get(0) == null
                || TextUtils.isEmpty(packageDO.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc));
    }

    public static boolean hasCompanyName(LogisticsPackageDO packageDO) {
        return !(packageDO == null
                || packageDO.companyList == null
                || packageDO.companyList.size() <= 0
                || packageDO.companyList.get(0) == null
                || TextUtils.isEmpty(packageDO.companyList.get(0).companyName));
    }

    public static boolean hasLastMailNo(LogisticsPackageDO packageDO) {
        // Checks the mailNo of the last company, whereas hasCompanyName checks the first company.
        return packageDO != null
                && packageDO.companyList != null
                && packageDO.companyList.size() > 0
                && packageDO.companyList.get(packageDO.companyList.size() - 1) != null
                && !TextUtils.isEmpty(packageDO.companyList.get(packageDO.companyList.size() - 1).mailNo);
    }

    public static boolean hasAdsService(LogisticsPackageDO packageDO) {
        if (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.ADS_SERVICE_V2 == null
                || packageDO.extPackageAttr.ADS_SERVICE_V2.size() <= 0) {
            return false;
        }
        return true;
    }

    public static String getContainerName() {
        EnvironmentService.CONTAINER_TYPE containerType = EnvironmentServiceProxy.getInstance().getContainerType();
        String containerName = null;
        // Container types other than the two named cases fall into the default name.
        switch (containerType) {
            case TAOBAO:
                containerName = "TAOBAO";
                break;
            case TMALL:
                containerName = "TMALL";
                break;
            default:
                containerName = "GUOGUO";
                break;
        }
        return containerName;
    }

    /**
     * 获取包裹的业务类型
     */
    public static String getBizType(LogisticsPackageDO packageDO) {
        // Returns "" only when a holder object is missing. An existing BIZ_PARAM returns its
        // bizType as is, which may be null.
        return (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.BIZ_PARAM == null) ? "" : packageDO.extPackageAttr.BIZ_PARAM.bizType;
    }

    public static String getStationId(LogisticsPackageDO packageDO) {
        // A stationId of 0 counts as having no station and gives "". Example: 12345 gives "12345".
        return (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.LAST_ONE_SERVICE == null
                || packageDO.extPackageAttr.LAST_ONE_SERVICE.stationId == 0) ? "" : String.valueOf(packageDO.extPackageAttr.LAST_ONE_SERVICE.stationId);
    }


    /**
     * The station whose package count is asked for: the package's station id, "" without one.
     */
    public static String getPackageNumber(LogisticsPackageDO packageDO) {
        return getStationId(packageDO);
    }

    public static String getProviderName(LogisticsPackageDO packageDO) {
        // Like getBizType, a present provider service returns its providerName unchanged, and that
        // name may be null.
        return (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE == null)
                ? "" : packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName;
    }

    /**
     * 是否禁止展示二次查询运单号
     *
     * @return true則禁止展示；false則允許展示
     */
    public static boolean isDomesticMailNoDisabled(LogisticsPackageDO packageDO) {
        // True only when featureMap.domesticMailNoNotEnable is exactly "1". A missing featureMap
        // or any other value gives false.
        return !(packageDO == null
                || packageDO.featureMap == null
                || !"1".equals(packageDO.featureMap.domesticMailNoNotEnable));
    }

    public static String getReceiverCityId(LogisticsPackageDO packageDO) {
        // "" only when the receiver is missing. Otherwise cityId is turned into text with
        // String.valueOf.
        if (packageDO == null || packageDO.receiver == null) {
            return "";
        }
        return String.valueOf(packageDO.receiver.cityId);
    }

    public static int getGoodsNumber(LogisticsPackageDO packageDO) {
        // Non-numeric or overflowing text throws inside Integer.valueOf and is caught, giving 0.
        // Example: "3" gives 3, "3a" gives 0.
        try {
            if (packageDO == null || TextUtils.isEmpty(packageDO.goodsNumber)) {
                return 0;
            }
            return Integer.valueOf(packageDO.goodsNumber);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getMarkerStyleType(LogisticsPackageDO packageDO) {
        // Without an argument, falls back to the package held by LogisticDetailState. The default
        // "1" is used only when the trace service is missing, and allMarkerStyleType itself may
        // still be null.
        if (packageDO == null) {
            packageDO = LogisticDetailState.getInstance().getPackageDO();
        }
        if (packageDO == null
                || packageDO.extPackageAttr == null
                || packageDO.extPackageAttr.TRACE_SERVICE == null) {
            return "1";
        }
        return packageDO.extPackageAttr.TRACE_SERVICE.allMarkerStyleType;
    }

    public static HashMap<String, String> buildTrackParams() {
        // Always returns a map, empty when there is no package. mailNo is put even when null,
        // which HashMap allows.
        HashMap<String, String> params = new HashMap<>();
        LogisticsPackageDO packageDO = LogisticDetailState.getInstance().getPackageDO();
        if (packageDO == null) {
            return params;
        }
        params.put("mailNo", packageDO.mailNo);
        params.put("packageStatus", packageDO.status == null ? "" : packageDO.status.statusCode);

        // "true" only when the whole chain from templateInfoData down to dxModel is present.
        if (packageDO.templateInfoData == null || packageDO.templateInfoData.traceCardModel == null
                || packageDO.templateInfoData.traceCardModel.transitListModel == null
                || packageDO.templateInfoData.traceCardModel.transitListModel.dxModel == null) {
            params.put("showFeeds1201", "false");
        } else {
            params.put("showFeeds1201", "true");
        }
        return params;
    }
}
