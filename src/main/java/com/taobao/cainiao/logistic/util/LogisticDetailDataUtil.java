/*
 * Static helpers for the logistic detail page. They decide whether the map view is shown, and
 * cache that degrade decision in static flags that isShowMap and isMapOrangeDegrade share until
 * resetDegreeStatus clears them. The decision combines whether the AMap class can be found with
 * remote config rules matched against the device's performance score, brand and API level. Other
 * helpers turn server trace models into view lat/lng entities and AMap LatLng lists, parse
 * "lng,lat;lng,lat" polyline strings, and walk point lists to find indices by distance. The rest
 * are null-guarded readers over LogisticsPackageDO that return false, "" or null when any link in
 * the field chain is missing.
 */
package com.taobao.cainiao.logistic.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.taobao.cainiao.logistic.entity.LogisticDetailDegreeDeviceEntity;
import com.taobao.cainiao.logistic.entity.LogisticDetailDegreeEntity;
import com.taobao.cainiao.logistic.response.model.AdCodingPosition;
import com.taobao.cainiao.logistic.response.model.AdsCodingEntity;
import com.taobao.cainiao.logistic.response.model.BaseWeather;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsCompanyDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.PolyLineInfo;
import com.taobao.cainiao.logistic.response.model.RealTimePositionEntity;
import com.taobao.cainiao.logistic.response.model.TraceLatLngEntity;
import com.taobao.cainiao.logistic.response.model.TraceService;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailGaodeEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.support.DeviceSupport;
import com.taobao.cainiao.service.support.EnvironmentSupport;
import com.taobao.cainiao.service.support.OrangeConfigSupport;
import com.taobao.milavan.util.DroidUtils;
import com.taobao.milavan.util.ClassUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so all state held here is process-wide rather than per page.
 */
public class LogisticDetailDataUtil {

  public static boolean hasShowLoginService = false;

  private static final String IMAGE_URL_PREFIX = "https://img.alicdn.com/tps/";
  private static final String DOMAIN_HTTP_PREFIX = "https";
  private static final String DOMAIN_HTTPS_PREFIX = "http";

  public static boolean isLoginUnderRuntimeService = false;
  /**
   * Memoizes the degrade decision together with checkedDegreeResult. Once it is set, isShowMap and
   * isMapOrangeDegrade skip the class lookup and config reads and reuse the cached result.
   */
  private static boolean isCheckedShouldDegree = false;
  /**
   * Has meaning only while isCheckedShouldDegree is true. resetDegreeStatus leaves this value
   * alone, and the next check overwrites it.
   */
  private static boolean checkedDegreeResult = false;


  /**
   * 是否显示地图入口（加上是否直接降级到物流详情列表的开关判断）
   * 1.地图key不存在一定降级
   * 2.orange降级开关打开一定降级
   * 3.根据机型和版本降级
   */
  public static boolean isShowMap(LogisticsPackageDO packageDO){
    boolean shouldDegree = false;
    // The first call computes the decision and stores it. Config changes made after that take
    // effect only once resetDegreeStatus has cleared the flag.
    if(isCheckedShouldDegree){
      shouldDegree = checkedDegreeResult;
    }else{
      if(!isMapKeyClassExit() || shouldDegrade()){
        shouldDegree = true;
      }
      checkedDegreeResult = shouldDegree;
      isCheckedShouldDegree = true;
    }
    if(!shouldDegree){
      // When not degraded, the map is shown only if both the start and end trace nodes exist with
      // non-zero latitude and longitude. An exact 0 is treated as a missing coordinate.
      if(packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.TRACE_SERVICE != null){
        TraceLatLngEntity startEntity = packageDO.extPackageAttr.TRACE_SERVICE.START_TRACE_CODING;
        TraceLatLngEntity endEntity = packageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING;
        if(startEntity != null && startEntity.traceLat != 0 && startEntity.traceLng != 0
                && endEntity != null && endEntity.traceLat != 0 && endEntity.traceLng != 0){
          return true;
        }
      }
    }else{
       // Only the degraded path records the exposure event; missing trace data returns false
       // without logging.
       MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_degree_to_no_map");
    }
       return false;
  }
  /**
   * Uses the same cached decision as isShowMap but skips the trace-data check. It records the same
   * event every time it returns true.
   */
  public static boolean isMapOrangeDegrade(){
    boolean shouldDegree = false;
    if(isCheckedShouldDegree){
      shouldDegree = checkedDegreeResult;
    }else{
      if(!isMapKeyClassExit() || shouldDegrade()){
        shouldDegree = true;
      }
      checkedDegreeResult = shouldDegree;
      isCheckedShouldDegree = true;
    }
    if(shouldDegree){
      MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_degree_to_no_map");
    }
    return shouldDegree;
  }
  /**
   * Looks the map class up through ClassUtil by its name string. When it is reported missing, the
   * map is always degraded.
   */
  private static boolean isMapKeyClassExit(){
    String amapClassName = "com.amap.api.maps.AMap";
    return ClassUtil.isClassExists(amapClassName);
  }
  /**
   * Clears only the computed flag, so the next isShowMap or isMapOrangeDegrade call rereads the
   * class and config.
   */
  public static void resetDegreeStatus(){
    isCheckedShouldDegree = false;
  }
  /**
   * Copies an ad's material fields into the store shape the map uses, putting lat and lng into a
   * new AdCodingPosition. Returns null when the ad or its material mapper is null.
   */
  public static AdsCodingEntity transferToNormalLatLng(LdAdsCommonEntity ldAdsCommonEntity){
    if(ldAdsCommonEntity == null || ldAdsCommonEntity.materialContentMapper == null){
      return null;
    }
    AdsCodingEntity adsCodingEntity = new AdsCodingEntity();
    adsCodingEntity.storeLogoUrl = ldAdsCommonEntity.materialContentMapper.logoUrl;
    adsCodingEntity.utLdArgs = ldAdsCommonEntity.utLdArgs;
    adsCodingEntity.storeName = ldAdsCommonEntity.materialContentMapper.title;
    AdCodingPosition adCodingPosition = new AdCodingPosition();
    adCodingPosition.traceLng = ldAdsCommonEntity.materialContentMapper.lng;
    adCodingPosition.traceLat = ldAdsCommonEntity.materialContentMapper.lat;
    adsCodingEntity.storePosition = adCodingPosition;
    adsCodingEntity.storeUrl = ldAdsCommonEntity.materialContentMapper.clickUrl;
    return adsCodingEntity;
  }

  public static LogisticDetailLatLngEntity transferToNormalLatLng(TraceLatLngEntity traceLatLngEntity){
    if(traceLatLngEntity == null){
      return null;
    }
    LogisticDetailLatLngEntity entity = new LogisticDetailLatLngEntity();
    // The label falls back to cityName when display is null or empty.
    entity.display = !TextUtils.isEmpty(traceLatLngEntity.display) ? traceLatLngEntity.display : traceLatLngEntity.cityName;
    entity.cityName = traceLatLngEntity.cityName;
    entity.cityLat = traceLatLngEntity.traceLat;
    entity.cityLng = traceLatLngEntity.traceLng;
    entity.nextNodePercent = traceLatLngEntity.nextNodePercent;
    return entity;
  }

  /**
   * Only the coordinates are copied; display, cityName and nextNodePercent keep their defaults.
   */
  public static LogisticDetailLatLngEntity transferToNormalLatLng(RealTimePositionEntity realTimePositionEntity){
    if(realTimePositionEntity == null){
      return null;
    }
    LogisticDetailLatLngEntity entity = new LogisticDetailLatLngEntity();
    entity.cityLat = realTimePositionEntity.lat;
    entity.cityLng = realTimePositionEntity.lng;
    return entity;
  }

  /**
   * Null or empty input gives null rather than an empty list. Null elements are dropped, so the
   * result can be shorter than the input.
   */
  public static List<LogisticDetailLatLngEntity> transferToNormalLatLng(List<TraceLatLngEntity> list){
    if(list == null || list.size() == 0){
      return null;
    }
    List<LogisticDetailLatLngEntity> targetList = new ArrayList<>();
    for(TraceLatLngEntity traceLatLngEntity : list){
      LogisticDetailLatLngEntity normalLatlng = transferToNormalLatLng(traceLatLngEntity);
      if(normalLatlng != null){
        targetList.add(normalLatlng);
      }
    }
    return targetList;
  }

  private static LatLng transferToMapLatLng(LogisticDetailLatLngEntity entity){
    if(entity == null){
      return null;
    }
    return new LatLng(entity.cityLat, entity.cityLng);
  }

  /**
   * Flattens any mix of single entities and lists, in argument order; arguments and list items of
   * other types, and nulls, are skipped. Example: (start, a list of three past nodes, end) yields
   * five LatLngs in that order. Only non-null entities reach the private overload, so no added
   * LatLng is null.
   */
  public static List<LatLng> transferToMapLatLng(Object... list){
    if(list == null || list.length == 0){
      return null;
    }
    List<LatLng> mapLatLngList = new ArrayList<>();
    for(Object entity : list){
      if(entity instanceof List){
        List tempList = (List)entity;
        for (Object itemEntity : tempList){
          if (itemEntity instanceof LogisticDetailLatLngEntity){
            mapLatLngList.add(transferToMapLatLng((LogisticDetailLatLngEntity)itemEntity));
          }
        }
      }else if(entity instanceof LogisticDetailLatLngEntity){
        mapLatLngList.add(transferToMapLatLng((LogisticDetailLatLngEntity)entity));
      }
    }
    return mapLatLngList;
  }

  /**
   * Unlike transferToMapLatLng, a list argument is added whole through an unchecked cast, so its
   * elements are not type-checked here and null elements are kept.
   */
  public static List<LogisticDetailLatLngEntity> polyLogisticDetailLatLng(Object... objects){
    if(objects == null || objects.length == 0){
      return null;
    }
    List<LogisticDetailLatLngEntity> list = new ArrayList<>();
    for(Object object : objects){
      if(object instanceof List){
        list.addAll((List<LogisticDetailLatLngEntity>)object);
      }else if(object instanceof LogisticDetailLatLngEntity){
        list.add((LogisticDetailLatLngEntity)object);
      }
    }
    return list;
  }
  /**
   * Null entries are skipped. Every other PolyLineInfo becomes one entity, so the result lines up
   * with the non-null inputs in their order.
   */
  public static List<LogisticDetailGaodeEntity> transferToGaodeTraceEntity(List<PolyLineInfo> polyLineInfoList){
    if(polyLineInfoList == null || polyLineInfoList.size() == 0){
      return null;
    }
    List<LogisticDetailGaodeEntity> list = new ArrayList<>();
    for (PolyLineInfo polyLineInfo : polyLineInfoList){
      if(polyLineInfo == null){
        continue;
      }
      LogisticDetailGaodeEntity entity = transferToGaodeTraceEntity(polyLineInfo);
      list.add(entity);
    }
    return list;
  }

  public static LogisticDetailGaodeEntity transferToGaodeTraceEntity(PolyLineInfo polyLineInfo){
    if(polyLineInfo == null){
      return null;
    }
    // Builds one path in order: the origin, then each parsed point of polylines, then the
    // destination. Any part that fails to parse is left out, so the list can be empty.
    LogisticDetailGaodeEntity entity = new LogisticDetailGaodeEntity();
    entity.polylineList = new ArrayList<>();
    LatLng startLatLng = dismantlLatLngString(polyLineInfo.origin);
    if(startLatLng != null) {
      entity.polylineList.add(startLatLng);
    }
    List<LatLng> tempList = dismantlLatLngArray(polyLineInfo.polylines);
    if(tempList != null && tempList.size() > 0){
      entity.polylineList.addAll(tempList);
    }
    LatLng endLatLng = dismantlLatLngString(polyLineInfo.destination);
    if(endLatLng != null) {
      entity.polylineList.add(endLatLng);
    }
    // The distance is copied from the server as given; it is not derived from the parsed points.
    entity.totalDistnce = polyLineInfo.totalDistnce;
    return entity;
  }

  private static List<LatLng> dismantlLatLngArray(String latlngString){
    //数据格式是二维数组样式,中间以逗号隔开“ 120.85263,30.863455;120.853263,30.867855; ”
    if(TextUtils.isEmpty(latlngString)){
      return null;
    }
    // Example: "120.85,30.86;120.85,30.87;" splits into two entries, because Java drops trailing
    // empty strings. A string of only separators such as ";;" splits into nothing and returns
    // null. Malformed entries are skipped, so the list may come back empty.
    String[] latlngArray = latlngString.split(";");
    if(latlngArray.length > 0){
      List<LatLng> list = new ArrayList<>();
      for(String string : latlngArray){
        LatLng latLng = dismantlLatLngString(string);
        if(latLng != null){
          list.add(latLng);
        }
      }
      return list;
    }
    return null;
  }

  private static LatLng dismantlLatLngString(String latlngString){
    if(TextUtils.isEmpty(latlngString)){
      return null;
    }
    // Pairs come longitude first: "120.85,30.86" gives latitude 30.86 and longitude 120.85. Any
    // part count other than two, or a non-numeric part, yields null.
    String[] targetString = latlngString.split(",");
    if(targetString.length == 2){
      double latitude = 0.d;
      double longitude = 0.d;
      try {
        latitude = Double.parseDouble(targetString[1]);
        longitude = Double.parseDouble(targetString[0]);
      }catch (Exception e){
        Log.i("util", "parse latlng string error");
        return null;
      }
      LatLng latLng = new LatLng(latitude, longitude);
      return latLng;
    }
    return null;
  }
  /**
   * Any non-empty value of the global switch degrades outright. Otherwise the device rule config
   * decides, and an unset rule config means no degrade.
   */
  private static boolean shouldDegrade(){
    String config = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_detail_no_map", "");
    if(!TextUtils.isEmpty(config)){
      return true;
    }
    config  = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_detail_no_map_device_config", "");
    return degreeCatagory(config);
  }

  public static boolean shouldWeatherDegrade(){
    // Unlike the map keys, this read has a default of score 70 with no device rules. With that
    // default, a device scoring 1 to 69 loses weather.
    String config  = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_detail_no_weather_device_config", "{\"deviceScore\":70,\"rule\":[]}");
    return degreeCatagory(config);
  }
  public static boolean shouldMapWeatherDegrade(){
    String config  = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "logistic_detail_no_map_weather_device_config", "");
    return degreeCatagory(config);
  }

  /**
   * Parses JSON config into a score threshold and a rule list. A score below the threshold
   * degrades, but a score of 0 or less is treated as unknown and skips that test. Parse failures
   * and a null result both give false.
   */
  private static boolean degreeCatagory(String config){
    if(TextUtils.isEmpty(config)){
      return false;
    }
    int deviceScore = DeviceSupport.getInstance().getDevicePerformanceScore();
    String brand = DroidUtils.getDeviceMobileBrand();
    int apiLevel = DroidUtils.getDeviceApiLevel();
    LogisticDetailDegreeEntity entity;
    try {
      entity = JSONObject.parseObject(config, LogisticDetailDegreeEntity.class);
    }catch (Exception e){
      e.printStackTrace();
      return false;
    }
    if(entity == null){
      return false;
    }
    // Example: with threshold 70, a score of 55 returns true here, while a score of 0 or 80 goes
    // on to the rules.
    if(deviceScore < entity.deviceScore && deviceScore > 0){
      return true;
    }
    // Rules are consulted only when the device brand and API level are both known and at least one
    // rule exists.
    if(TextUtils.isEmpty(brand) || apiLevel == 0 || entity.rule == null || entity.rule.size() <= 0){
      return false;
    }
    // Each rule matches on brand and API level together when it has both, otherwise on brand
    // alone, otherwise on API level alone. The first match wins. Example: rule {mobileBrand "x",
    // apiLevel [23]} against brand "X" at API 23 matches, because brand comparison ignores case.
    for(LogisticDetailDegreeDeviceEntity item : entity.rule){
      if(!TextUtils.isEmpty(item.mobileBrand) && item.apiLevel != null && item.apiLevel.size() > 0){
        if(isMobileBrandDegree(item.mobileBrand, brand) && isAPILevelDegree(item.apiLevel, apiLevel)){
          return true;
        }
      }else if(!TextUtils.isEmpty(item.mobileBrand)){
          if(isMobileBrandDegree(item.mobileBrand, brand)){
            return true;
          }
      }else {
        if(isAPILevelDegree(item.apiLevel, apiLevel)){
          return true;
        }
      }
    }
    return false;
  }
  /**
   * Exact match ignoring case. brand is non-null here because degreeCatagory returns before the
   * rule loop when it is empty.
   */
  private static boolean isMobileBrandDegree(String mobileBrand, String brand){
    if(TextUtils.isEmpty(mobileBrand)){
      return false;
    }
    return brand.equalsIgnoreCase(mobileBrand);
  }

  private static boolean isAPILevelDegree(List<Integer> list, int apiLevel){
    if(list == null || list.size() == 0){
      return false;
    }
    // Null entries are skipped, which also keeps the unboxing comparison from throwing.
    for(Integer integer : list){
      if(integer == null){
        continue;
      }
      if(apiLevel == integer){
        return true;
      }
    }
    return false;
  }

  /**
   * Values starting with either scheme prefix are returned unchanged. Anything else is treated as
   * a relative image path and appended to IMAGE_URL_PREFIX. Null or empty input gives "".
   */
  public static String adapterPictureUrl(String mobileUrl){
    if(TextUtils.isEmpty(mobileUrl)){
      return "";
    }
    if(mobileUrl.startsWith(DOMAIN_HTTPS_PREFIX) || mobileUrl.startsWith(DOMAIN_HTTP_PREFIX)){
      return mobileUrl;
    }else {
      return IMAGE_URL_PREFIX+mobileUrl;
    }
  }

  /**
   * True only when the feedback service exists with at least one model.
   */
  public static boolean isFeedbackAvaiable(LogisticsPackageDO orderDetail){
    return orderDetail != null && orderDetail.extPackageAttr != null && orderDetail.extPackageAttr.PINGJIA_V2_SERVICE != null
            && orderDetail.extPackageAttr.PINGJIA_V2_SERVICE.modelList != null && orderDetail.extPackageAttr.PINGJIA_V2_SERVICE.modelList.size() > 0;
  }
  public  static boolean isServiceProviderOk(LogisticsPackageDO orderDetail){
    return orderDetail != null && orderDetail.extPackageAttr != null && orderDetail.extPackageAttr.SERVICE_PROVIDER_SERVICE != null;
  }

  /**
   * Walks segments backward from the last one, summing AMap line distances, and returns the start
   * index of the segment where the running sum first reaches percentDistance. Example: segments of
   * 100, 200 and 300 m with 250 gives 2 after the first step. The loop stops at index 1, so if the
   * threshold is never reached it returns 0 without adding the first segment. Lists of two or
   * fewer points give 0.
   */
  public static int getLastPercentPointIndex(List<LatLng> list, float percentDistance){
  if(list == null || list.size() <= 2){
    return 0;
  }
  float distance = 0;
  int index = list.size() - 2;
  for(; index >= 1; index--){
    distance += AMapUtils.calculateLineDistance(list.get(index), list.get(index + 1));
    if(distance >= percentDistance){
      break;
    }
  }
    return index;
}
  /**
   * The forward counterpart, summing from the start. Example: segments of 100, 200 and 300 with
   * 250 return 1, since the sum reaches 300 at i=1. The bound of size-2 means the last segment is
   * never added, and when the threshold is not reached the result is size-2.
   */
  public static int getPercentPointIndex(List<LatLng> list, float percentDistance){
    if(list == null || list.size() <= 2){
      return 0;
    }
    float distance = 0;
    int i = 0;
    for(; i < list.size() - 2; i++){
      distance += AMapUtils.calculateLineDistance(list.get(i), list.get(i + 1));
      if(distance >= percentDistance){
        break;
      }
    }
    return i;
  }

  /**
   * Weather shows full screen when the map is shown, the status is not SIGN, and the last passed
   * node is in the destination city. isShowMap returns true only for a non-null package, so
   * reading status here cannot hit a null packageDO.
   */
  public static BaseWeather getFullScreenWeather(LogisticsPackageDO packageDO){
    if(!isShowMap(packageDO)){
      return null;
    }
    if(packageDO.status == null || UsrLogisticStatus.SIGN.getStatus().equals(packageDO.status.statusCode)){
      return null;
    }
    if(!isCurrentCity(packageDO)){
      return null;
    }
    return getWeatherEnum(packageDO);
  }

  /**
   * Mirror of getFullScreenWeather with the city test inverted, so for any one package at most one
   * of the two returns weather.
   */
  public static BaseWeather getPartWeather(LogisticsPackageDO packageDO){
    if(!isShowMap(packageDO)){
      return null;
    }
    if(packageDO.status == null || UsrLogisticStatus.SIGN.getStatus().equals(packageDO.status.statusCode)){
      return null;
    }
    if(isCurrentCity(packageDO)){
      return null;
    }
    return getWeatherEnum(packageDO);
  }

  /**
   * True only for three fixed weather codes; any other code, or null weather, gives false.
   */
  public static boolean isParticalScene(BaseWeather baseWeather){
    if(baseWeather == null){
      return false;
    }
    if("W03".equals(baseWeather.weatherCode) || "W02".equals(baseWeather.weatherCode) || "W07".equals(baseWeather.weatherCode)){
      return true;
    }else {
      return false;
    }
  }

  /**
   * Compares the destination city with the most recent passed node, which is the last element of
   * PAST_TRACE_CODING, or the start node when there are no passed nodes. Names are compared with
   * equals, so case and spacing must match exactly, and a null destination city gives false.
   */
  public static boolean isCurrentCity(LogisticsPackageDO packageDO){
  if(packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.TRACE_SERVICE == null){
    return false;
  }
  TraceService traceService = packageDO.extPackageAttr.TRACE_SERVICE;
  TraceLatLngEntity endNode = traceService.END_TRACE_CODING;
  TraceLatLngEntity preNode;
  if(traceService.PAST_TRACE_CODING != null && traceService.PAST_TRACE_CODING.size() > 0){
    preNode = traceService.PAST_TRACE_CODING.get(traceService.PAST_TRACE_CODING.size() - 1);
  }else {
    preNode = traceService.START_TRACE_CODING;
  }
  return endNode != null && preNode != null && endNode.cityName != null && endNode.cityName.equals(preNode.cityName);
}

  /**
   * Returns the package's own BASE_WEATHER object, and only when its weatherCode is non-empty.
   */
  private static  BaseWeather getWeatherEnum(LogisticsPackageDO packageDO){
    if(packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.TRACE_SERVICE == null || packageDO.extPackageAttr.TRACE_SERVICE.BASE_WEATHER == null
            || TextUtils.isEmpty(packageDO.extPackageAttr.TRACE_SERVICE.BASE_WEATHER.weatherCode)){
      return null;
    }
    return packageDO.extPackageAttr.TRACE_SERVICE.BASE_WEATHER;
  }
  /**
   * Only the first TEMPORALITY_SERVICE entry is checked for a description.
   */
  public static boolean isHaveTemporality(LogisticsPackageDO packageDO){
    return packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.TEMPORALITY_SERVICE != null && packageDO.extPackageAttr.TEMPORALITY_SERVICE.size() > 0
            && packageDO.extPackageAttr.TEMPORALITY_SERVICE.get(0) != null && !TextUtils.isEmpty(packageDO.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc);
  }
  /**
   * Reads the first company. The next two methods read the last one, so with a single company all
   * three inspect the same entry.
   */
  public static boolean isHaveCPInfo(LogisticsPackageDO packageDO){
    return packageDO != null && packageDO.companyList != null && packageDO.companyList.size() > 0
            && packageDO.companyList.get(0) != null && !TextUtils.isEmpty(packageDO.companyList.get(0).companyName);
  }

  public static boolean isHaveLastCPMailNoInfo(LogisticsPackageDO packageDO){
    return packageDO != null && packageDO.companyList != null && packageDO.companyList.size() > 0
            && packageDO.companyList.get(packageDO.companyList.size()-1) != null && !TextUtils.isEmpty(packageDO.companyList.get(packageDO.companyList.size()-1).mailNo);
  }
  public static boolean isHaveLastCPCompanyNameInfo(LogisticsPackageDO packageDO){
    return packageDO != null && packageDO.companyList != null && packageDO.companyList.size() > 0
            && packageDO.companyList.get(packageDO.companyList.size()-1) != null && !TextUtils.isEmpty(packageDO.companyList.get(packageDO.companyList.size()-1).companyName);
  }

  public static boolean isHaveAdsService(LogisticsPackageDO packageDO){
    return packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.ADS_SERVICE_V2 != null
            && packageDO.extPackageAttr.ADS_SERVICE_V2.size() > 0;
  }

  /**
   * URLEncoder applies form encoding, so a space becomes '+' rather than %20. The catch keeps the
   * raw text, although UTF-8 is a charset Java always supports.
   */
  public static String encodeURIComponent(String component) {
    String result = null;
    try {
      result = URLEncoder.encode(component, "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      result = component;
    }
    return result;
  }

  /**
   * Appends mailNo only when it is non-empty, and cpCode from the first company's resCode only
   * when that company is non-null. Values are appended without encoding, and the package must be
   * non-null.
   */
  private static String getCurrentPackageLogisticUrl(LogisticsPackageDO logisticsPackageDO){
    StringBuilder stringBuilder = new StringBuilder("https://page.logistics.example/yz/mini-app-redirect/index.html?jumpType=guoguo");
    stringBuilder.append("&from=share&showcard=true");
    if(!TextUtils.isEmpty(logisticsPackageDO.mailNo)){
      stringBuilder.append("&mailNo=");
      stringBuilder.append(logisticsPackageDO.mailNo);
    }
    if(logisticsPackageDO.companyList != null && logisticsPackageDO.companyList.size() > 0){
        LogisticsCompanyDO companyDO = logisticsPackageDO.companyList.get(0);
        if(companyDO != null) {
          stringBuilder.append("&cpCode=");
          stringBuilder.append(companyDO.resCode);
        }
    }
    return stringBuilder.toString();
  }

  public static String getChangeStationServiceSource(){
    EnvironmentService.CONTAINER_TYPE containerType = EnvironmentSupport.getInstance().getContainerType();
    // Any container type other than the two named ones maps to the default source string.
    switch (containerType){
      case TAOBAO:
        return "TAOBAO";
      case TMALL:
        return "TMALL";
      default:
       return "GUOGUO";
    }
  }

  /**
   * Returns the raw field, which can itself be null; "" covers only a missing chain.
   * getSecondBizType and getStationName follow the same rule.
   */
  public static String getBizType(LogisticsPackageDO packageDO){
    if(packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.BIZ_PARAM != null){
      return packageDO.extPackageAttr.BIZ_PARAM.bizType;
    }
    return "";
  }
  public static String getSecondBizType(LogisticsPackageDO packageDO){
    if(packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.BIZ_PARAM != null){
      return packageDO.extPackageAttr.BIZ_PARAM.secondaryBizType;
    }
    return "";
  }
  public static String getStationId(LogisticsPackageDO packageDO){
    // A stationId of 0 counts as absent and gives "".
    if(packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.LAST_ONE_SERVICE != null
            && packageDO.extPackageAttr.LAST_ONE_SERVICE.stationId != 0){
      return String.valueOf(packageDO.extPackageAttr.LAST_ONE_SERVICE.stationId);
    }
    return "";
  }
  public static String getStationName(LogisticsPackageDO packageDO){
    if(packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE != null){
      return packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName;
    }
    return "";
  }

  public static boolean isGuoguoVIP(LogisticsPackageDO packageDO){
    if(packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.SERVICE_RIGHTS == null){
      return false;
    }
    // The flag is a string, and only exactly "1" counts as true. isSendPackage reads its consign
    // flag the same way.
    return "1".equals(packageDO.extPackageAttr.SERVICE_RIGHTS.isguoguoVIP);
  }
  public static boolean isSendPackage(LogisticsPackageDO packageDO){
    if(packageDO == null || packageDO.extPackageAttr == null || packageDO.extPackageAttr.SERVICE_RIGHTS == null){
      return false;
    }
    return "1".equals(packageDO.extPackageAttr.SERVICE_RIGHTS.ggConsign);
  }


  /**
   * True only when SERVICE_RIGHTS carries a non-empty icon URL.
   */
  public static boolean showRightIconInFeeds(LogisticsPackageDO packageDO){
    if(packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.SERVICE_RIGHTS != null){
      if(!TextUtils.isEmpty(packageDO.extPackageAttr.SERVICE_RIGHTS.iconUrl)){
        return true;
      }else {
        return false;
      }
    }else {
      return false;
    }
  }
  public static boolean isShowSendCardInfo(LogisticsPackageDO logisticsPackageDO){
    // The send card needs card data and no postman card, so the two cards are never both shown.
    return hasSendCardInfo(logisticsPackageDO) && !isShowPostmanCard(logisticsPackageDO);
  }

  public static boolean hasSendCardInfo(LogisticsPackageDO logisticsPackageDO){
    // Only three fixed card type codes count; any other code, or a null code, means no card.
    return logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null
            && logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_VICE != null && ("102".equals(logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_VICE.cardType)
            || "101".equals(logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_VICE.cardType)
            || "100".equals(logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_VICE.cardType));
  }
  public static boolean isShowPostmanCard(LogisticsPackageDO logisticsPackageDO){
    // Provider type 1 selects the postman card.
    return logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null
            && logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE != null
            && logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.type == 1 ;
  }
  public static boolean isShowDialogWhenCopyMailNo(LogisticsPackageDO logisticsPackageDO){
    return logisticsPackageDO != null && logisticsPackageDO.featureMap != null
            && "1".equals(logisticsPackageDO.featureMap.domesticMailNoNotEnable);
  }

  public static String getReceiverCityId(LogisticsPackageDO logisticsPackageDO){
    // "" is returned only when the package or receiver is null. Otherwise cityId is converted with
    // String.valueOf, whatever its value.
    if(logisticsPackageDO != null && logisticsPackageDO.receiver != null){
      return String.valueOf(logisticsPackageDO.receiver.cityId);
    }
    return "";
  }
  public static int getGoodNum(LogisticsPackageDO packageDO){
    // A non-numeric goodsNumber, including one padded with spaces, is caught and reads as 0, the
    // same as a missing value.
    if(packageDO != null && !TextUtils.isEmpty(packageDO.goodsNumber)){
      try {
        return Integer.valueOf(packageDO.goodsNumber);
      }catch (Exception e){
      }
    }
    return 0;
  }
  public static String getMapMarkerStyleType(LogisticsPackageDO packageDO){
    // A null argument falls back to the package held by LogisticDetailDataManager. Without trace
    // data the style is "1", but a present TRACE_SERVICE returns its field even when that field is
    // null.
    if(packageDO == null){
      packageDO = LogisticDetailDataManager.getPackageData();
    }
    if(packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.TRACE_SERVICE != null){
      return packageDO.extPackageAttr.TRACE_SERVICE.allMarkerStyleType;
    }
    return "1";
  }

  /**
   * A package waiting at a station or cabinet for the user to pick it up.
   */
  public static boolean isAgentSignStatus(LogisticsPackageDO packageDO){
    return packageDO != null && packageDO.status != null
        && UsrLogisticStatus.AGENT_SIGN.getStatus().equals(packageDO.status.statusCode);
  }

  /**
   * The entry to reward the courier shows when the courier service gives its reward page.
   */
  public static boolean showRewardPostmanEntry(LogisticsPackageDO packageDO){
    return packageDO != null && packageDO.extPackageAttr != null
        && packageDO.extPackageAttr.EXPRESS_MAN_SERVICE != null
        && !TextUtils.isEmpty(packageDO.extPackageAttr.EXPRESS_MAN_SERVICE.rewardUrl);
  }

  /**
   * The page a shared logistic detail opens: the package's trace page by mail number.
   */
  public static String getLogisticDetailShareNavUrl(LogisticsPackageDO packageDO){
    // A null package leaves the mailNo parameter empty; otherwise the number is appended without
    // encoding.
    return "http://wap.share.example/wuliuDetail.htm?mailNo=" + (packageDO == null ? "" : packageDO.mailNo);
  }
}
