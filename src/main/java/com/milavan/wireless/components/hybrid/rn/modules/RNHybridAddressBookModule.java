/*
 * Exposes native address helpers to React Native under the module name from getName: opening a
 * contacts route for a result, two asynchronous AMap POI searches, and opening a photo gallery.
 * Both searches store the caller's callback in mCallback before starting, and the shared
 * PoiAroundAddressListener later turns the AMap result into DetailAddressInfo entries, answers
 * through that stored callback and clears it. Because the field holds a single callback, the next
 * search result is answered to whichever search request stored its callback last.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.PoiAssociationModel;
import com.milavan.wireless.components.hybrid.model.PoiSearchCondition;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.mtop.datamodel.DetailAddressInfo;
import com.milavan.wireless.utils.camera.TakePhotoUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.List;

public class RNHybridAddressBookModule extends ReactContextBaseJavaModule {

    /**
     * Set by each POI search request and cleared by the listener once it has replied, so each
     * stored callback is invoked at most once.
     */
    private Callback mCallback;
    protected TakePhotoUtil mCameraTakePhotoUtil;

    public RNHybridAddressBookModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    /**
     * 打开通讯录
     * @param options
     * @param callback
     */
    @ReactMethod
    public void openContactsBook(ReadableMap options, Callback callback) {
        if (getCurrentActivity() != null) {
            // Starts the contact route for a result under request code 165 and does nothing when
            // no Activity is attached.
            Router.from(getCurrentActivity()).forResult(165).toUri("guoguo://go/contact");
        }
    }

    /**
     * 获取推荐地址
     * @param options
     * @param callback
     */
    @ReactMethod
    public void getRecommendPoiAddress(ReadableMap options, Callback callback) {
        try {
            mCallback = callback;
            // The ReadableMap is serialized to text and parsed into the model; a null model or a
            // missing Activity answers with failure at once instead of searching.
            PoiAssociationModel poiAssociationModel = RNParamParserUtils.parseObject(options.toString(), PoiAssociationModel.class);
            if (poiAssociationModel == null || getCurrentActivity() == null) {
                mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                return;
            }
            // Keyword search: the caller's address text is the keyword, the category is empty and
            // the caller's city narrows the search.
            PoiSearch.Query searchQuery = new PoiSearch.Query(poiAssociationModel.address, "", poiAssociationModel.city);
            PoiSearch poiSearch = new PoiSearch(getCurrentActivity(), searchQuery);
            poiSearch.setOnPoiSearchListener(new PoiAroundAddressListener());
            // Asks for the first page of up to 20 results; the reply arrives later on
            // PoiAroundAddressListener, not from this method.
            searchQuery.setPageSize(20);
            searchQuery.setPageNum(0);
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    /**
     * 获取附近兴趣点地址
     * @param options
     * @param callback
     */
    @ReactMethod
    public void getNearbyPoiAddress(ReadableMap options, Callback callback) {
        try {
            mCallback = callback;
            // Same parse-then-guard pattern as the recommended search, but the model carries a
            // category, paging index and coordinates.
            PoiSearchCondition condition = RNParamParserUtils.parseObject(options.toString(), PoiSearchCondition.class);
            if (condition == null || getCurrentActivity() == null) {
                mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                return;
            }
            // Category-only search: empty keyword and empty city, so the circular bound set below
            // limits the area.
            PoiSearch.Query query = new PoiSearch.Query("", condition.bizType, "");
            query.setPageSize(20);
            // Paging is caller-driven with 20 per page, for example pageIndex 1 asks for results
            // 21 to 40 if AMap counts pages from 0.
            query.setPageNum(condition.pageIndex);
            PoiSearch poiSearch = new PoiSearch(getCurrentActivity(), query);

            LatLonPoint lp = new LatLonPoint(condition.latitude, condition.longitude);
            // Restricts results to a 2000 metre radius around the given latitude and longitude.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000));

            poiSearch.setOnPoiSearchListener(new PoiAroundAddressListener());

            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    /**
     * 图片识别代理方法
     * @param options
     * @param callback
     */
    @ReactMethod
    public void extractPictureInfo(ReadableMap options, Callback callback) {
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                // Returns without invoking the callback when no Activity is attached; only a
                // thrown exception reports failure.
                return;
            }
            // A new helper is created on every call and kept in the field, replacing any earlier
            // one.
            mCameraTakePhotoUtil = new TakePhotoUtil(activity);
            mCameraTakePhotoUtil.showPhotoGallery();
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        // The name scripts use to reach these methods from JavaScript.
        return "CNHybridGGAddressBook";
    }

    private class PoiAroundAddressListener implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // 1000 is the AMap success code
            if (rCode == 1000) {
                // With a success code but a null result or query, nothing is built and the
                // fallback below reports failure.
                if (poiResult != null && poiResult.getQuery() != null) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<DetailAddressInfo> detailAddressInfoList = new ArrayList<DetailAddressInfo>();
                    // Copies title, snippet, province, city, district name and district code of
                    // each POI; coordinates stay at their defaults when the POI has no point.
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem poiItem = poiItems.get(i);
                        DetailAddressInfo info = new DetailAddressInfo();
                        info.poiName = poiItem.getTitle();
                        info.poiAddress = poiItem.getSnippet();
                        info.provinceName = poiItem.getProvinceName();
                        info.cityName = poiItem.getCityName();
                        info.districtName = poiItem.getAdName();
                        info.areaId = poiItem.getAdCode();
                        if(poiItem.getLatLonPoint() != null) {
                            info.longitude = poiItem.getLatLonPoint().getLongitude();
                            info.latitude = poiItem.getLatLonPoint().getLatitude();
                        }
                        info.selected = false;
                        detailAddressInfoList.add(info);
                    }
                    if (mCallback != null) {
                        WritableMap data = new WritableNativeMap();
                        boolean isSuccess = false;
                        // An empty POI list still replies, but with success false and a map
                        // without a pois array.
                        if (detailAddressInfoList.size() > 0) {
                            isSuccess = true;
                            JSONArray jsonArray = (JSONArray) JSONArray.toJSON(detailAddressInfoList);
                            data.putArray("pois", RNMapUtils.fromJSONArray(jsonArray));
                        }
                        mCallback.invoke(ProtocolHelper.getCallbackData(isSuccess, data, null));
                        // Clearing here keeps the fallback below from invoking the same callback a
                        // second time.
                        mCallback = null;
                    }
                }
            }
            // Reached with a callback still stored only when the code was not 1000 or the result
            // or query was null, and it reports failure once.
            if (mCallback != null) {
                mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                mCallback = null;
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {

        }
    }
}
