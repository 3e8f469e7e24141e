/*
 * Implements the framework's GeocodeService. Synchronous reverse geocoding goes through AMap's
 * GeocodeSearch, and nearby place search goes through a backend mtop call. The other lookups only
 * print a marker line and return null or nothing: forward geocoding, list reverse geocoding,
 * listener reverse geocoding, city keyword search, multi-search and weather. All searchpoi
 * overloads end in searchNearbyLocations. The shorter ones pass a null city code to longer
 * overloads, which either build a SearchPoiRequest from point, keywords and paging or forward the
 * given one. Each method apart from ipc$super first checks the static $ipChange field and, when it
 * is set, hands its arguments there and skips its own body.
 */
package com.milavan.wireless.mini.service;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.GeocodeResult;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.model.geocode.StreetNumber;
import com.alipay.mobile.map.model.multisearch.MultiSearchRequest;
import com.alipay.mobile.map.model.multisearch.MultiSearchResponse;
import com.alipay.mobile.map.model.weather.FutureWeatherResponse;
import com.alipay.mobile.map.model.weather.RealWeatherResponse;
import com.alipay.mobile.map.model.weather.WeatherRequest;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mini.MiniAppHolder;
import com.milavan.wireless.mini.mtop.CNMiniMtopRequest;
import com.milavan.wireless.mini.mtop.CNMtopListener;
import com.milavan.wireless.mini.mtop.CNMiniMtopParams;
import com.milavan.wireless.mini.mtop.CNMiniMtopResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class CNGeocodeService extends GeocodeService {
    /**
     * When non-null, every method of this class, including its anonymous callbacks' own fields,
     * routes the call to this object under a fixed key and returns whatever it returns, bypassing
     * the body below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Passed to CNMiniMtopRequest.send as the response type, so the nearby-search reply is parsed
     * into a Result. This is what lets onSuccess cast the response back to this class.
     */
    public static class NearLocResponse extends CNMiniMtopResponse<NearLocResponse.Result> {
        public static transient volatile IpChange $ipChange;

        /**
         * One place in the reply. All values arrive as strings; latitude and longitude are parsed
         * to doubles only when the place is mapped to a PoiItem.
         */
        public static class LocModel implements Serializable {
            public static transient volatile IpChange $ipChange;
            public String address;
            public String county;
            public String latitude;
            public String longitude;
            public String name;
            public String prefecture;
            public String province;
        }

        public static class Result implements Serializable {
            public static transient volatile IpChange $ipChange;
            /**
             * A null or empty list makes onNearLocResult report an empty PoiItem list rather than
             * failing.
             */
            public List<LocModel> result;
        }

        /**
         * Always throws InstantReloadException naming s, its hash code and this class path. A null
         * s throws NullPointerException at the first hashCode call instead.
         */
        public static Object ipc$super(NearLocResponse response, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/mini/service/CNGeocodeService$NearLocResponse"));
        }
    }

    /**
     * Only prints a marker line and returns null, so callers must handle a null list.
     */
    @Override
    public List<GeocodeResult> geocode(String address) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("6ee39598", new Object[]{this, address});
        }
        System.out.println("===================CNGeocodeServicegeocode");
        return null;
    }

    /**
     * Prints and returns null; neither the point nor the radius is used.
     */
    @Override
    public List<ReGeocodeResult> reGeocode(LatLonPoint latLonPoint, float radius) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("c7e7cd21", new Object[]{this, latLonPoint, new Float(radius)});
        }
        System.out.println("===================CNGeocodeServicereGeocode");
        return null;
    }

    /**
     * Prints and returns null; the point, the radius and type are all ignored.
     */
    @Override
    public List<ReGeocodeResult> reGeocode(LatLonPoint latLonPoint, float radius, String type) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("ec715397", new Object[]{this, latLonPoint, new Float(radius), type});
        }
        System.out.println("===================CNGeocodeServicereGeocode");
        return null;
    }

    /**
     * Synchronous reverse geocoding. The type is ignored, and the point and radius go to
     * amapReverseGeocode with the application context from MiniAppHolder. The result is null when
     * AMap returns no address or the query throws.
     */
    @Override
    public ReGeocodeResult reverse(LatLonPoint latLonPoint, float radius, String type) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ReGeocodeResult) change.ipc$dispatch("8edbf490", new Object[]{this, latLonPoint, new Float(radius), type});
        }
        System.out.println("===================CNGeocodeServicereverse");
        return amapReverseGeocode(MiniAppHolder.getInstance().getApplication(), latLonPoint, radius);
    }

    /**
     * Same as the three-argument reverse; both type and type2 are ignored.
     */
    @Override
    public ReGeocodeResult reverse(LatLonPoint point, float radius, String type, int type2) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ReGeocodeResult) change.ipc$dispatch("49062ee5", new Object[]{this, point, new Float(radius), type, new Integer(type2)});
        }
        System.out.println("===================CNGeocodeServicereverse");
        return amapReverseGeocode(MiniAppHolder.getInstance().getApplication(), point, radius);
    }

    /**
     * This listener variant only prints, and the listener is never called, so a caller waiting on
     * it gets no result.
     */
    @Override
    public void reverse(LatLonPoint latLonPoint, float radius, String type, OnReGeocodeListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f41f99b", new Object[]{this, latLonPoint, new Float(radius), type, listener});
            return;
        }
        System.out.println("===================CNGeocodeServicereverse");
    }

    /**
     * Only prints; the listener is never invoked and type2 is ignored.
     */
    @Override
    public void reverse(LatLonPoint latLonPoint, float radius, String type, int type2, OnReGeocodeListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a977ec66", new Object[]{this, latLonPoint, new Float(radius), type, new Integer(type2), listener});
            return;
        }
        System.out.println("===================CNGeocodeServicereverse");
    }

    /**
     * Runs AMap's getFromLocation, which returns the address directly on the calling thread, and
     * copies the RegeocodeAddress into the framework's ReGeocodeResult. Any exception from the
     * query is printed and leaves the result null, as does a null address.
     */
    private ReGeocodeResult amapReverseGeocode(Context context, LatLonPoint point, float radius) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ReGeocodeResult) change.ipc$dispatch("dc874cbd", new Object[]{this, context, point, new Float(radius)});
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        // Converts the point to AMap's own LatLonPoint type; "autonavi" is AMap's constant for its
        // own coordinate system. The radius is passed straight through.
        RegeocodeQuery query = new RegeocodeQuery(new com.amap.api.services.core.LatLonPoint(point.getLatitude(), point.getLongitude()), radius, "autonavi");
        ReGeocodeResult reGeocodeResult = null;
        try {
            RegeocodeAddress amapAddress = geocodeSearch.getFromLocation(query);
            if (amapAddress != null) {
                reGeocodeResult = new ReGeocodeResult();
                reGeocodeResult.setCity(amapAddress.getCity());
                reGeocodeResult.setCityCode(amapAddress.getCityCode());
                reGeocodeResult.setDistrict(amapAddress.getDistrict());
                reGeocodeResult.setFormatAddress(amapAddress.getFormatAddress());
                reGeocodeResult.setProvince(amapAddress.getProvince());
                // The area code's first two digits are the province's, whose own code ends in
                // "0000" (AreaType.judgeType): district 330106 is in province 330000.
                String adCode = amapAddress.getAdCode();
                reGeocodeResult.setProvinceAdCode(adCode != null && adCode.length() == 6 ? adCode.substring(0, 2) + "0000" : null);
                reGeocodeResult.setTownship(amapAddress.getTownship());
                // The same full ad code fills adcode, city ad code and district ad code; only the
                // province ad code is derived from it.
                reGeocodeResult.setAdcode(amapAddress.getAdCode());
                // The mainland and China flags are set true and the country code empty for every
                // result, whatever country AMap reports.
                reGeocodeResult.setChineseMainLand(true);
                reGeocodeResult.setCountryCode("");
                reGeocodeResult.setCountry(amapAddress.getCountry());
                // The city name is reused as the simple city name.
                reGeocodeResult.setCitySimpleName(amapAddress.getCity());
                StreetNumber streetNumber = new StreetNumber();
                streetNumber.setStreet("");
                // A missing street number leaves the number null. The street is always empty.
                streetNumber.setNumber(amapAddress.getStreetNumber());
                reGeocodeResult.setStreetNumber(streetNumber);
                reGeocodeResult.setChina(true);
                reGeocodeResult.setCityAdcode(amapAddress.getAdCode());
                reGeocodeResult.setDistrictAdcode(amapAddress.getAdCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reGeocodeResult;
    }

    /**
     * Starts AMap's asynchronous reverse query with the same query shape as amapReverseGeocode and
     * returns at once. The outcome reaches only the listener below, whose callbacks do nothing
     * unless $ipChange is set.
     */
    private void reverseGeocodeAsync(Context context, LatLonPoint point, float radius) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("2f75613", new Object[]{this, context, point, new Float(radius)});
            return;
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult result, int i) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("8165b0fd", new Object[]{this, result, new Integer(i)});
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("2897da5d", new Object[]{this, result, new Integer(i)});
                }
            }
        });
        // The listener is registered first so it is in place before the asynchronous query can
        // complete.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new com.amap.api.services.core.LatLonPoint(point.getLatitude(), point.getLongitude()), radius, "autonavi"));
    }

    /**
     * Delegates with a null city code to the seven-argument overload, which fixes the radius at
     * 5000.
     */
    @Override
    public void searchpoi(Context context, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("826df684", new Object[]{this, context, point, keywords, new Integer(pageSize), new Integer(pageNum), callback});
            return;
        }
        System.out.println("===================CNGeocodeServicesearchpoi");
        searchpoi(context, (String) null, point, keywords, pageSize, pageNum, callback);
    }

    /**
     * Delegates with a null city code to the eight-argument overload, where forlist becomes the
     * request radius.
     */
    @Override
    public void searchpoi(Context context, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener callback, int forlist) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cb514cff", new Object[]{this, context, point, keywords, new Integer(pageSize), new Integer(pageNum), callback, new Integer(forlist)});
            return;
        }
        System.out.println("===================CNGeocodeServicesearchpoi");
        searchpoi(context, (String) null, point, keywords, pageSize, pageNum, callback, forlist);
    }

    /**
     * Passes the caller's request through unchanged via the four-argument overload.
     */
    @Override
    public void searchpoi(Context context, OnPoiSearchListener listener, SearchPoiRequest request) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("49c7b8f", new Object[]{this, context, listener, request});
            return;
        }
        System.out.println("===================CNGeocodeServicesearchpoi");
        searchpoi(context, (String) null, listener, request);
    }

    /**
     * Only prints; the callback is never invoked for city keyword searches.
     */
    @Override
    public void cityKeywordSearchPoi(Context context, String cityCode, String keywords, int pageSize, int pageNum, OnPoiSearchListener callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a611c24a", new Object[]{this, context, cityCode, keywords, new Integer(pageSize), new Integer(pageNum), callback});
            return;
        }
        System.out.println("===================CNGeocodeServicecityKeywordSearchPoi");
    }

    /**
     * Packs the point, keywords and paging into a SearchPoiRequest with the radius fixed at 5000
     * and the foursquare flag off. The cityCode is not used.
     */
    @Override
    public void searchpoi(Context context, String cityCode, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("74f7130e", new Object[]{this, context, cityCode, point, keywords, new Integer(pageSize), new Integer(pageNum), listener});
            return;
        }
        System.out.println("===================CNGeocodeServicesearchpoi");
        SearchPoiRequest request = new SearchPoiRequest();
        request.setLatlng(point);
        request.setKeywords(keywords);
        request.setPagesize(pageSize);
        request.setPagenum(pageNum);
        request.setRadius(5000);
        request.setByfoursquare(false);
        searchNearbyLocations(context, listener, request);
    }

    /**
     * Identical to the seven-argument overload except that forlist is stored as the radius; for
     * example, forlist 1000 gives radius 1000.
     */
    @Override
    public void searchpoi(Context context, String cityCode, LatLonPoint point, String keywords, int pageSize, int pageNum, OnPoiSearchListener listener, int forlist) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("29ebc1b5", new Object[]{this, context, cityCode, point, keywords, new Integer(pageSize), new Integer(pageNum), listener, new Integer(forlist)});
            return;
        }
        System.out.println("===================CNGeocodeServicesearchpoi");
        SearchPoiRequest request = new SearchPoiRequest();
        request.setLatlng(point);
        request.setKeywords(keywords);
        request.setPagesize(pageSize);
        request.setPagenum(pageNum);
        request.setRadius(forlist);
        request.setByfoursquare(false);
        searchNearbyLocations(context, listener, request);
    }

    /**
     * Forwards the request as given; the cityCode is not used.
     */
    @Override
    public void searchpoi(Context context, String cityCode, OnPoiSearchListener listener, SearchPoiRequest request) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cbb31c45", new Object[]{this, context, cityCode, listener, request});
            return;
        }
        System.out.println("===================CNGeocodeServicesearchpoi");
        searchNearbyLocations(context, listener, request);
    }

    /**
     * Runs the backend query on the NORMAL executor from the framework's TaskScheduleService, so
     * the caller returns before any result arrives. If the executor is null, the request is
     * dropped and the listener is never called. Only the point and keywords are sent. Radius, page
     * size and page number are not part of the query; page size and number are only echoed back
     * through onPoiSearched.
     */
    private void searchNearbyLocations(Context context, OnPoiSearchListener listener, SearchPoiRequest request) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("45f588ce", new Object[]{this, context, listener, request});
            return;
        }
        // A null service from findServiceByInterface would throw NullPointerException here, on the
        // caller's thread rather than in the task.
        ThreadPoolExecutor executor = ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        if (executor != null) {
            executor.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange runChange = $ipChange;
                    if (runChange != null) {
                        runChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // Created fresh for each run and shared by every outcome. It stays empty on
                    // failure or on an empty reply, so the listener receives a non-null list
                    // whenever it is called.
                    final List<PoiItem> poiItemList = new ArrayList<>();
                    CNMiniMtopParams mtopRequest = new CNMiniMtopParams();
                    mtopRequest.api = "mtop.milavan.guoguo.address.book.place.nearby.search";
                    mtopRequest.v = "2.2";
                    mtopRequest.needLogin = true;
                    mtopRequest.addData("access", "ACCESS_KEY_PLACEHOLDER");
                    // Coordinates are sent as decimal strings; for example, longitude 120.15
                    // becomes "120.15". A request without a point throws NullPointerException here
                    // inside the task, and the listener is then never called.
                    mtopRequest.addData("longitude", String.valueOf(request.getLatlng().getLongitude()));
                    mtopRequest.addData("latitude", String.valueOf(request.getLatlng().getLatitude()));
                    mtopRequest.addData("keyword", request.getKeywords());
                    // NearLocResponse.class tells send how to parse the reply, which is why
                    // onSuccess can cast the response.
                    new CNMiniMtopRequest().send(mtopRequest, NearLocResponse.class, new CNMtopListener<CNMiniMtopResponse>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(CNMiniMtopResponse response, Map headers) {
                            IpChange listenerChange = $ipChange;
                            if (listenerChange != null) {
                                listenerChange.ipc$dispatch("67882097", new Object[]{this, response, headers});
                                return;
                            }
                            onNearLocResult((NearLocResponse) response, headers);
                        }

                        @Override
                        public void onFail(String apiName, String errorCode, Map headers) {
                            IpChange listenerChange = $ipChange;
                            if (listenerChange != null) {
                                listenerChange.ipc$dispatch("615121cd", new Object[]{this, apiName, errorCode, headers});
                                return;
                            }
                            listener.onPoiSearched(poiItemList, request.getPagesize(), request.getPagenum());
                        }

                        public void onNearLocResult(NearLocResponse response, Map<String, List<String>> headers) {
                            IpChange listenerChange = $ipChange;
                            if (listenerChange != null) {
                                listenerChange.ipc$dispatch("6c700f2f", new Object[]{this, response, headers});
                            } else if (response.data == null || response.data.result == null || response.data.result.size() <= 0) {
                                listener.onPoiSearched(poiItemList, request.getPagesize(), request.getPagenum());
                            } else {
                                // Items keep the reply's order. The province, prefecture, county,
                                // name and address become the province, city, area name, title and
                                // snippet.
                                for (NearLocResponse.LocModel model : response.data.result) {
                                    PoiItem item = new PoiItem();
                                    item.setProvinceName(model.province);
                                    item.setCityName(model.prefecture);
                                    item.setAdName(model.county);
                                    item.setTitle(model.name);
                                    item.setSnippet(model.address);
                                    // A parse failure leaves the item without a LatLonPoint, but
                                    // the item is still added. Latitude "30.27" and longitude
                                    // "120.15" give the point (30.27, 120.15). A null latitude
                                    // throws NullPointerException and an empty one throws
                                    // NumberFormatException; both are caught here.
                                    try {
                                        item.setLatLonPoint(new LatLonPoint(Double.parseDouble(model.latitude), Double.parseDouble(model.longitude)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    poiItemList.add(item);
                                }
                                // The listener gets page size and number taken from the request,
                                // not from the reply.
                                listener.onPoiSearched(poiItemList, request.getPagesize(), request.getPagenum());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Only prints and returns null; the request is not read.
     */
    @Override
    public MultiSearchResponse getMultiSearchResult(MultiSearchRequest request) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MultiSearchResponse) change.ipc$dispatch("21bbbc5f", new Object[]{this, request});
        }
        System.out.println("===================CNGeocodeServicegetMultiSearchResult");
        return null;
    }

    /**
     * Only prints and returns null, so no current weather is provided.
     */
    @Override
    public RealWeatherResponse getRealWeatherResult(WeatherRequest request) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RealWeatherResponse) change.ipc$dispatch("dd035752", new Object[]{this, request});
        }
        System.out.println("===================CNGeocodeServicegetRealWeatherResult");
        return null;
    }

    /**
     * Only prints and returns null, so no forecast is provided.
     */
    @Override
    public FutureWeatherResponse getFutureWeatherResult(WeatherRequest request) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FutureWeatherResponse) change.ipc$dispatch("5fb18eb2", new Object[]{this, request});
        }
        System.out.println("===================CNGeocodeServicegetFutureWeatherResult");
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        System.out.println("===================CNGeocodeServicegeocode");
    }

    @Override
    public void onDestroy(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b93abd72", new Object[]{this, bundle});
            return;
        }
        System.out.println("===================CNGeocodeServicegeocode");
    }

    /**
     * Always throws InstantReloadException naming s, its hash code and this class path. A null s
     * throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(CNGeocodeService service, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/mini/service/CNGeocodeService"));
    }
}
