/*
 * Builds a province, city and district tree from area lists keyed by parent id. The data comes
 * from an ACache copy of the last server reply, or else from new_area.json through JsonSaveUtil.
 * The first getProvinceList call asks the query API for newer data, passing the cached version.
 * Replies arrive through onEvent, which rebuilds the tree and caches the reply, or falls back to
 * new_area.json. convertToAddressItem is the only place that clears and refills the three maps and
 * provinceList, so every source ends up in the same shape.
 */
package com.milavan.wireless.cache.provider;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.CNQueryAddressDataEvent;
import com.milavan.wireless.mtop.datamodel.AddressAreaDO;
import com.milavan.wireless.mtop.business.datamodel.AreaItem;
import com.milavan.wireless.mtop.business.datamodel.AreaType;
import com.milavan.wireless.mtop.response.data.QueryDivisionResponseData;
import com.milavan.wireless.mvp.model.ICNQueryAddressAPI;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.acache.ACache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewAreaCacheProvider implements IAreaCacheProvider{

    /**
     * Parent id whose list in the area map holds the provinces.
     */
    private static final String AREA_ID_CHINA = "1";
    /**
     * Version sent when none is cached or the cached one does not parse as a number.
     */
    private static final int DEFAULT_AREA_DATA_VERSION = 0;
    private static final String KEY_LOCAL_AREA_DATA = "localAreaData";
    private static final String KEY_LOCAL_AREA_VERSION = "localAreaDataVersion";
    private static final String LOCAL_FILE_NAME = "new_area.json";
    
    private ICNQueryAddressAPI mQueryAddressAPI;
    
    private List<AreaItem> provinceList;
    private Map<String, AreaItem> provinceItems;
    private Map<String, AreaItem> cityItems;
    private Map<String, AreaItem> districtItems;
    
    private JsonSaveUtil jsonSaveUtil;
    /**
     * Lets only the first getProvinceList call send a remote version check; it is never reset.
     */
    private boolean isFirstTime = true;
    
    private static NewAreaCacheProvider mInstance;

    public NewAreaCacheProvider(JsonSaveUtil SaveUtil  ){
        mQueryAddressAPI = InjectContainer.getICNQueryAddressAPI();
        provinceList = new ArrayList<AreaItem>();

        //需要保持有序性。线程不安全
        provinceItems = new LinkedHashMap<String, AreaItem>();
        cityItems = new HashMap<String, AreaItem>();
        districtItems = new HashMap<String, AreaItem>();

        // Registration is what lets onEvent receive CNQueryAddressDataEvent posts; this class
        // never undoes it.
        EventBus.getDefault().register(this);
        jsonSaveUtil = SaveUtil;
    }

    /**
     * Lazily creates one shared instance; the constructor is also public, so other instances, each
     * registered with EventBus, can still exist.
     */
    public synchronized static NewAreaCacheProvider getInstance(JsonSaveUtil SaveUtil){
        if (mInstance == null)
            mInstance = new NewAreaCacheProvider(SaveUtil);
        return mInstance;
    }

    @Override
    public void loadData() {
        try {
            String data = readCachedData();
            // Cached text is the JSON of a whole QueryDivisionResponseData, as written by
            // cacheRemoteData.
            if (data != null) {
                parseJsonData(data);
                Log.e("milavan", "load area from cache");
            } else {
                readLocalData();
                Log.e("milavan", "load area from local");
            }
        } catch (Exception e) {
            Log.e("milavan", "load data fail", e);
        }
    }

    private String readCachedData() {
        String data = null;
        try {
            ACache aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
            data = aCache.getAsString(KEY_LOCAL_AREA_DATA);
        } catch (Exception e) {
            Log.e("milavan", "readCachedJsonData fail", e);
        }
        return data;
    }

    private void readLocalData() {
        try {
            String data = jsonSaveUtil.getJsonFromFile(LOCAL_FILE_NAME);
            parseJsonData(data);
        } catch (Exception e) {
            Log.e("milavan", "readLocalJsonData fail", e);
        }
    }

    private void readRemoteData(int version) {
        // The API's result is not read here; this class takes query results only through onEvent.
        mQueryAddressAPI.queryAddressData(version);
    }

    public void onEvent(CNQueryAddressDataEvent event) {
        // A successful event whose addressArea is null changes nothing and is not cached.
        if (event.isSuccess() && event.getData() != null) {
            QueryDivisionResponseData data = event.getData();
            if (data.getAddressArea() != null) {
                try {
                    convertToAddressItem(data.getAddressArea());
                    // Caching comes after conversion, so a reply that throws while converting is
                    // never stored.
                    cacheRemoteData(data);
                } catch (Exception e) {
                    Log.e("milavan", "remote data convertToAddressItem fail", e);
                    // convertToAddressItem clears the maps before it can throw, so the tree is
                    // rebuilt from new_area.json rather than left half-filled.
                    readLocalData();
                }
            }
        } else {
            //use local data
            readLocalData();
        }
    }

    private void parseJsonData(String data) {
        try {
            QueryDivisionResponseData queryDivisionResponseData = JSON.parseObject(data, QueryDivisionResponseData.class);
            Map<String,List<AddressAreaDO>> areaMap = queryDivisionResponseData.getAddressArea();
            convertToAddressItem(areaMap);
        } catch (Exception e) {
            Log.e("milavan", "local data convertToAddressItem fail", e);
        }
    }

    /**
     * areaMap maps a parent id to its children: {"1":[P], P:[C], C:[D]} yields province P with
     * city child C, which has district child D, and one entry in each map. A null or empty map
     * leaves everything as it is; a map without key "1" throws from the province loop after the
     * maps are already cleared.
     */
    private void convertToAddressItem(Map<String,List<AddressAreaDO>> areaMap) {
        if (areaMap != null && areaMap.size() > 0) {
            Log.e("milavan", "start convertToAddressItem");
            List<AddressAreaDO> provinceList = areaMap.get(AREA_ID_CHINA);
            provinceItems.clear();
            cityItems.clear();
            districtItems.clear();
            for (AddressAreaDO province : provinceList) {
                AreaItem provinceAreaItem = new AreaItem(AreaType.PROVINCE, province.getAreaId(), province.getAreaName(), province.getAreaEnglishName(), province.getFatherAreaId(), province.getAreaNamePinyin());
                List<AddressAreaDO> cityList = areaMap.get(province.getAreaId());
                // A province or city with no list of its own is kept with no children.
                if (cityList != null) {
                    for(AddressAreaDO city : cityList) {
                        AreaItem cityAreaItem = new AreaItem(AreaType.CITY, city.getAreaId(), city.getAreaName(), city.getAreaEnglishName(), city.getFatherAreaId(), city.getAreaNamePinyin());
                        List<AddressAreaDO> districtList = areaMap.get(city.getAreaId());
                        if (districtList != null) {
                            for(AddressAreaDO district : districtList) {
                                AreaItem districtAreaItem = new AreaItem(AreaType.DISTRICT, district.getAreaId(), district.getAreaName(), district.getAreaEnglishName(), district.getFatherAreaId(), district.getAreaNamePinyin());
                                cityAreaItem.addChild(districtAreaItem);
                                districtItems.put(district.getAreaId(),districtAreaItem);
                            }
                        }
                        provinceAreaItem.addChild(cityAreaItem);
                        cityItems.put(city.getAreaId(),cityAreaItem);
                    }
                }
                provinceItems.put(province.getAreaId(),provinceAreaItem);
            }
            this.provinceList.clear();
            // Refilled last, from provinceItems, so it keeps the order of the "1" list.
            this.provinceList.addAll(provinceItems.values());
            Log.e("milavan", "finish convertToAddressItem");
        }
    }

    /**
     * Returns the cached version as an int, or 0 when none is cached or it is not a number; the
     * parse error is only logged.
     */
    private int getLocalVersion() {
        int version = DEFAULT_AREA_DATA_VERSION;
        try {
            ACache aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
            String versionStr = aCache.getAsString(KEY_LOCAL_AREA_VERSION);
            if (!TextUtils.isEmpty(versionStr)) {
                version = Integer.valueOf(versionStr);
            }
        } catch (Exception e) {
            Log.e("milavan", "get Local Area Data Version fail", e);
        }
        return version;
    }

    private void cacheRemoteData(QueryDivisionResponseData data) {
        ACache aCache = ACache.get(MilavanApplication.getInstance().getApplicationContext());
        // Stores the whole reply as JSON so loadData can parse it back with the same class.
        aCache.put(KEY_LOCAL_AREA_DATA,JSON.toJSONString(data));
        aCache.put(KEY_LOCAL_AREA_VERSION, String.valueOf(data.getVersion()));
    }

    @Override
    public List<AreaItem> getProvinceList() {
        // An empty list triggers a load of new_area.json before returning.
        if (provinceList == null || provinceList.size() == 0) {
            readLocalData();
        }
        //for check remote data version
        if (isFirstTime) {
            isFirstTime = false;
            // The returned list is the same object convertToAddressItem clears and refills, so a
            // later reply changes what callers already hold.
            readRemoteData(getLocalVersion());
        }
        return provinceList;
    }

    @Override
    public AreaItem getAreaByCode(String divisionCode) {
        AreaItem AreaItem = null;
        // Same lookup order as AreaCacheProvider: district, then city, then province; null for an
        // empty code.
        if (!StringUtil.isEmpty(divisionCode)) {
            if (districtItems != null && districtItems.containsKey(divisionCode)) {
                AreaItem = districtItems.get(divisionCode);
            } else if (cityItems != null && cityItems.containsKey(divisionCode)) {
                AreaItem = cityItems.get(divisionCode);
            } else if (provinceItems != null && provinceItems.containsKey(divisionCode)) {
                AreaItem = provinceItems.get(divisionCode);
            }
        }
        return AreaItem;
    }
}
