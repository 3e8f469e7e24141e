/*
 * Builds an in-memory province, city and district tree from a division map and serves it through
 * IAreaCacheProvider. The data comes from three sources. The first is a remote query, whose reply
 * is also stored in ACache with its version once conversion succeeds. The second is that cached
 * JSON, and the third is the bundled file new_area.json, read through StationJsonSaveUtil.
 * loadData tries the cache first and the file second. getProvinceList fills from the file when
 * empty, and on its first call starts one remote query with the cached version; the reply refills
 * the maps when it reaches onEvent.
 */
package com.milavan.cainiaostation.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.provider.IAreaCacheProvider;
import com.milavan.wireless.mtop.datamodel.AddressAreaDO;
import com.milavan.cainiaostation.net.mtop.address.MtopCnwirelessCNAddressServiceQueryDivisionRequest;
import com.milavan.cainiaostation.utils.StationJsonSaveUtil;
import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNAddressServiceQueryDivisionResponse;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.AreaType;
import com.milavan.wireless.mtop.response.data.QueryDivisionResponseData;
import com.milavan.wireless.utils.acache.ACache;
import com.milavan.commonsharelibrary.net.BaseBusinessListener;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QueryAddressBusiness extends BaseMTopBusiness implements IAreaCacheProvider {
    public static final int REQUEST_TYPE = 80012;//获取地区信息

    private static final String AREA_ID_CHINA = "1";

    /**
     * Rebuilt from provinceItems after each conversion and returned directly, so callers holding
     * it see it refilled in place.
     */
    private List<AreaItem> provinceList = new ArrayList<AreaItem>();
    /**
     * LinkedHashMap keeps provinces in the order the source lists them.
     */
    private Map<String, AreaItem> provinceItems = new LinkedHashMap<String, AreaItem>();
    /**
     * All three maps are keyed by area id and are never cleared. A later conversion overwrites
     * entries that have the same id, but entries missing from the new data stay.
     */
    private Map<String, AreaItem> cityItems = new HashMap<String, AreaItem>();
    private Map<String, AreaItem> districtItems = new HashMap<String, AreaItem>();//key areaCode

    /**
     * Ensures getProvinceList starts the remote refresh only once.
     */
    private boolean isFirstTime = true;

    private IAreaCacheProvider mView;
    private Context context;
    private StationJsonSaveUtil jsonSaveUtil;


    public QueryAddressBusiness(Context context) {
        super(false, true, new BaseBusinessListener(context));
        this.context = context;
        jsonSaveUtil  = new StationJsonSaveUtil(context);
    }

    public void queryAddressData(int version) {
        // Paired with unregisterEventBus in onEvent, which runs after the reply is handled.
        setRegisteEventBus(false, this);
        //查询地址信息
        MtopCnwirelessCNAddressServiceQueryDivisionRequest request = new MtopCnwirelessCNAddressServiceQueryDivisionRequest();
        // The caller passes the cached version, or 0 when none is stored.
        request.setVersion(version);
        startRequest(request, MtopCnwirelessCNAddressServiceQueryDivisionResponse.class,
                REQUEST_TYPE);
    }

    public void onEvent(MtopCnwirelessCNAddressServiceQueryDivisionResponse response){
        if (response != null && response.getData() != null){
            ResultModel<QueryDivisionResponseData> data = response.getData();
            // The reply is cached only after conversion succeeds, so a reply whose conversion
            // throws is not cached; in that case the bundled file is read instead.
            try{
                convertToAddressItem(data.getData().getAddressArea());
                cacheRemoteData(data.getData());
            } catch (Exception e){
                readLocalData();
            }
        } else {
            readLocalData();
        }

        // Runs on every path, whether the data came from the reply or from the file fallback.
        unregisterEventBus(this);
    }

    private void cacheRemoteData(QueryDivisionResponseData remoteData) {
        ACache mCache = ACache.get(context);
        mCache.put("localAreaData", JSON.toJSONString(remoteData));
        // The version is stored as a separate string so that getLocalVersion can read it without
        // parsing the whole JSON.
        mCache.put("localAreaDataVersion", String.valueOf(remoteData.getVersion()));
    }

    private void readLocalData() {
        try{
            // Any failure while reading or parsing the file is swallowed, leaving the maps
            // unchanged.
            String json = jsonSaveUtil.getJsonFromFile("new_area.json");
            parseJsonData(json);
        } catch (Exception e) {
        }
    }

    private void parseJsonData(String json) {
        try {
            QueryDivisionResponseData dataDO = JSON.parseObject(json, QueryDivisionResponseData.class);
            convertToAddressItem(dataDO.getAddressArea());
        } catch (Exception e) {
        }
    }

    /**
     * Walks a map keyed by parent id through three levels. The list under "1" holds the provinces,
     * each province id keys its cities, and each city id keys its districts. For example, "1"→[A],
     * "A"→[B], "B"→[C] yields province A with city child B, which has district child C. A missing
     * child list leaves that node without children. A non-empty map that lacks key "1" throws a
     * NullPointerException, which every caller catches.
     */
    private void convertToAddressItem(Map<String, List<AddressAreaDO>> addressAreaDOs) {
        if (addressAreaDOs != null && addressAreaDOs.size() > 0) {
            List<AddressAreaDO> provinceDataList = addressAreaDOs.get(AREA_ID_CHINA);
            for (AddressAreaDO areaDO : provinceDataList) {
                AreaItem provinceItem = new AreaItem(AreaType.PROVINCE, areaDO.getAreaId(), areaDO
                        .getAreaName(), areaDO.getAreaEnglishName(), areaDO.getFatherAreaId(),
                        areaDO.getAreaNamePinyin());
                List<AddressAreaDO> addressAreaDOS = addressAreaDOs.get(areaDO.getAreaId());
                if (addressAreaDOS != null) {
                    for (AddressAreaDO areaDO1 : addressAreaDOS) {
                        AreaItem cityItem = new AreaItem(AreaType.CITY, areaDO1.getAreaId(),
                                areaDO1.getAreaName(), areaDO1.getAreaEnglishName(), areaDO1
                                .getFatherAreaId(), areaDO1.getAreaNamePinyin());
                        List<AddressAreaDO> addressAreaDOList = addressAreaDOs.get(areaDO1
                                .getAreaId());
                        if (addressAreaDOList != null) {
                            for (AddressAreaDO areaDO2 : addressAreaDOList) {
                                AreaItem districtItem = new AreaItem(AreaType.DISTRICT, areaDO2
                                        .getAreaId(), areaDO2.getAreaName(), areaDO2
                                        .getAreaEnglishName(), areaDO2.getFatherAreaId(), areaDO2
                                        .getAreaNamePinyin());
                                cityItem.addChild(districtItem);
                                districtItems.put(areaDO2.getAreaId(), districtItem);
                            }
                        }
                        provinceItem.addChild(cityItem);
                        cityItems.put(areaDO1.getAreaId(), cityItem);
                    }
                }
                provinceItems.put(areaDO.getAreaId(), provinceItem);
            }
            // Because provinceItems is not cleared, a province loaded earlier but absent from the
            // new data stays listed.
            provinceList.clear();
            provinceList.addAll(provinceItems.values());
        }
    }

    private int getLocalVersion() {
        try {
            String version = ACache.get(context).getAsString("localAreaDataVersion");
            if (TextUtils.isEmpty(version)) {
                return 0;
            } else {
                // Returns 0 when no version is cached or it is not an integer; for example, "abc"
                // throws NumberFormatException and gives 0.
                return Integer.valueOf(version);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private void readRemoteData(int version) {
        queryAddressData(version);
    }

    @Override
    public void loadData() {
        try{
            String cached = readCachedData();
            // Any cached string, even one that fails to parse, skips the bundled file, because
            // parseJsonData swallows its own errors.
            if (cached != null) {
                parseJsonData(cached);
            } else {
                readLocalData();
            }
        } catch (Exception e) {
        }
    }

    private String readCachedData() {
        String cachedData = null;
        try {
            ACache mCache = ACache.get(context);
            cachedData = mCache.getAsString("localAreaData");
        } catch (Exception e) {
        }
        return cachedData;
    }

    @Override
    public List<AreaItem> getProvinceList() {
        // Fills from the bundled file only when nothing is loaded; the returned list can still be
        // empty if that read fails.
        if (provinceList == null || provinceList.size() == 0) {
            readLocalData();
        }
        if (isFirstTime) {
            isFirstTime = false;
            // This call returns the list as it stands; the remote reply refills the same list
            // object when it reaches onEvent.
            readRemoteData(getLocalVersion());
        }
        return provinceList;
    }

    @Override
    public AreaItem getAreaByCode(String areaCode) {
        if (StringUtil.isEmpty(areaCode)) {
            return null;
        }

        if (districtItems != null && districtItems.containsKey(areaCode)) {
            return districtItems.get(areaCode);
        }
        if (cityItems != null && cityItems.containsKey(areaCode)) {
            return cityItems.get(areaCode);
        }
        if (provinceItems != null && provinceItems.containsKey(areaCode)) {
            return provinceItems.get(areaCode);
        }
        return null;
    }
}
