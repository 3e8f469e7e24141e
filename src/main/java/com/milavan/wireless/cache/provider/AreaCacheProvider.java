/*
 * Builds an in-memory tree of provinces, cities and districts from a flat JSON object, and keeps
 * that JSON in app-private storage. loadData reads the stored copy, or JsonSaveUtil's copy when
 * none is stored, then asks the remote config for a download URL. It downloads fresh text when
 * that URL is not the default or no local text exists. parseData sorts each key by AreaType into
 * three maps, then links children to parents by parent key. getProvinceList and getAreaByCode only
 * read those maps and the list, so they return nothing useful until loadData has run.
 */
package com.milavan.wireless.cache.provider;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.business.datamodel.AreaItem;
import com.milavan.wireless.mtop.business.datamodel.AreaType;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.NetUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.orange.OrangeConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaCacheProvider implements IAreaCacheProvider {

    private static final String DEFAULT_AREA_JSON_URL = "http://addresses.example/user/output_address.do?range=all";
    private static final String CONFIG_KEY = "address_library";
    private static final String FILE_NAME = "area.json";
    private SharedPreUtils mSharedPreUtils;
    private JsonSaveUtil jsonSaveUtil;
    private List<AreaItem> provinceList ;
    /**
     * Maps from area key to item, one per AreaType; parseData links entries across them and
     * getAreaByCode searches them.
     */
    private Map<String,AreaItem> provinceItems;
    private Map<String,AreaItem> cityItems;
    private Map<String,AreaItem> districtItems;
    /**
     * Used only for area.json in app-private storage; the two util singletons take the application
     * instance instead.
     */
    private Context mContext;

    public AreaCacheProvider(Context context){
        mContext = context;
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        jsonSaveUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());
        provinceList = new ArrayList<AreaItem>();
        provinceItems = new HashMap<String, AreaItem>();
        cityItems = new HashMap<String, AreaItem>();
        districtItems = new HashMap<String, AreaItem>();
    }

    @Override
    public void loadData() {
        try {
            String data = readJsonDataLocal();
            String url = getDownloadUrl();
            // With the default URL and a local copy, no download happens; a config-supplied URL
            // forces a download on every load.
            if (!DEFAULT_AREA_JSON_URL.equals(url) || data == null) {
                String remote = readJsonDataRemote(url);
                // Keeps only the text from the first '{' to the last '}'. A null response, or one
                // without '{', keeps the local copy if there is one; otherwise it throws here, the
                // catch below logs it and nothing is parsed.
                if ((remote != null && remote.indexOf("{") >= 0) || data == null) {
                    data = remote;
                    data = data.substring(data.indexOf("{"));
                    // If the text has a '{' but no later '}', lastIndexOf gives -1 and data
                    // becomes empty, which is still saved and parsed.
                    data = data.substring(0, data.lastIndexOf("}")+1 );
                    // Saving comes before parsing, so text that later fails to parse is still kept
                    // as the local copy for the next load.
                    saveJsonData(data);
                }
            }
            parseData(data);
            Log.d("milavan","load area success");
        } catch (Exception e) {
            Log.e("milavan","load data fail",e);
        }
    }

    /**
     * Neither the maps nor provinceList are cleared first, so a second call appends the provinces
     * to the list again and calls addChild again.
     */
    private void parseData(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                String key = entry.getKey();
                AreaItem areaItem;
                // Keys for which judgeType gives null are skipped entirely.
                AreaType areaType = AreaType.judgeType(key);
                if (areaType != null) {
                    areaItem = new AreaItem();
                    areaItem.setKey(key);
                    areaItem.setType(areaType);
                    Object object = entry.getValue();
                    if (object instanceof JSONArray) {
                        JSONArray array = (JSONArray)object;
                        // Only a three-element array sets name, parent key and English name; any
                        // other value leaves the item with just key and type, so it is never
                        // linked to a parent.
                        if (array.size() == 3) {
                            areaItem.setName(array.getString(0));
                            String parentKey = array.getString(1);
                            areaItem.setParentKey(parentKey);
                            areaItem.setEnName(array.getString(2));
                        }
                    }
                    if (areaType == AreaType.PROVINCE) {
                        provinceItems.put(key, areaItem);
                    }
                    if (areaType == AreaType.CITY) {
                        cityItems.put(key, areaItem);
                    }
                    if (areaType == AreaType.DISTRICT) {
                        districtItems.put(key, areaItem);
                    }
                }
            }
            // Linking waits until all keys are read because a city's entry may come before its
            // province's. Cities whose parent key names no province stay unlinked but are still
            // found by getAreaByCode.
            for (Map.Entry<String, AreaItem> entry : cityItems.entrySet()) {
                AreaItem areaItem = entry.getValue();
                if (areaItem.getParentKey() != null) {
                    AreaItem provinceAreaItem = provinceItems.get(areaItem.getParentKey());
                    if (provinceAreaItem != null) {
                        provinceAreaItem.addChild(areaItem);
                    }
                }
            }
            for (Map.Entry<String,AreaItem> entry : districtItems.entrySet()) {
                AreaItem areaItem = entry.getValue();
                if (areaItem.getParentKey() != null) {
                    AreaItem cityAreaItem = cityItems.get(areaItem.getParentKey());
                    if (cityAreaItem != null) {
                        cityAreaItem.addChild(areaItem);
                    } else {
                        AreaItem provinceAreaItem = provinceItems.get(areaItem.getParentKey());
                        if (provinceAreaItem != null)
                        provinceAreaItem.addChild(areaItem);
                    }
                }
            }
            // The list follows HashMap iteration order of provinceItems, which is not sorted by
            // key.
            provinceList.addAll(provinceItems.values());
        } catch (Exception e) {
            Log.e("milavan", "parseData fail", e);
        }
    }

    private String readJsonDataRemote(String urlStr) {
        // Passes GBK as the charset for the response; a null result is handled in loadData.
        return NetUtils.httpGet(urlStr,"GBK");
    }

    private String getDownloadUrl() {
        String url = null;
        try {
            String value ;
            // The third argument is a JSON with version 1 and the default URL; with version 1 the
            // overload below returns null, so the default URL is used.
            value = getDownloadUrl(OrangeConfig.a().a("common",CONFIG_KEY,"{\"format\":\"json_v1\",\"version\":1,\"url\":\"" + DEFAULT_AREA_JSON_URL + "\"}"));
            url = value;
        } catch (Exception e) {
            Log.e("milavan","get address down load url fail",e);
        }
        // Covers both a thrown config lookup and the overload returning null.
        if (url == null) {
            url = DEFAULT_AREA_JSON_URL;
        }
        return url;
    }

    /**
     * Returns the config's url only when the format stored by an earlier call equals this one and
     * version is above 2. Example: a first call with json_v1 and version 3 finds no stored format
     * and returns null, but stores json_v1; the next call with the same value returns its url. A
     * missing version stays -1 and never qualifies.
     */
    private String getDownloadUrl(String value) {
        String downloadUrl = null;
        try {
            JSONObject object = JSON.parseObject(value);
            int version = -1;
            if (object.containsKey("version")) {
                version = object.getInteger("version");
            }
            mSharedPreUtils.getAreaListCachedVersion();
            if (version > 0) {
                mSharedPreUtils.setAreaListCachedVersion(version);
            }
            String format = null;
            if (object.containsKey("format")) {
                format = object.getString("format");
            }
            // Read before the set below, so the comparison is with the format from the previous
            // call.
            String currentFormat = mSharedPreUtils.getAreaListCachedFormat();
            if (format != null) {
                mSharedPreUtils.setAreaListCachedFormat(format);
            }
            if (currentFormat != null && format != null) {
                if (format.equals(currentFormat) && version > 2) {
                    // Still null if the object has no url key; the caller then falls back to the
                    // default URL.
                    downloadUrl = object.getString("url");
                }
            }
        } catch (Exception e) {
            Log.e("milavan","getDownloadUrl fail",e);
        }
        return downloadUrl;
    }

    /**
     * Returns the app-private area.json decoded with the platform default charset, else
     * JsonSaveUtil's copy, and null if either read throws.
     */
    private String readJsonDataLocal() {
        try {
            Boolean fileExist = mContext.getFileStreamPath(FILE_NAME).exists();
            String str = null;
            if (fileExist) {
                FileInputStream is = mContext.openFileInput(FILE_NAME);
                try {
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    byte imgData[]= new byte[1024];
                    int size = -1;
                    // Reads 1024-byte chunks until end of stream, so a file of any size is read
                    // whole.
                    while((size =is.read(imgData) )!= -1){

                        bout.write(imgData, 0, size);
                    }
                    byte data[] = bout.toByteArray();
                    str = new String(data);
                } finally {
                    // Closed in finally so a failed read does not leave the stream open.
                    is.close();
                }
            } else {
                Log.e("milavan","area.json not exist, use file in assets");
                str = jsonSaveUtil.getJsonFromFile(FILE_NAME);
            }
            return str;
        } catch (Exception e) {
            Log.e("milavan","readJsonDataLocal fail",e);
            return null;
        }
    }

    private void saveJsonData(String data) {
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE replaces any earlier area.json; errors are only logged, so loadData
            // still goes on to parse the downloaded text.
            fileOutputStream = mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            fileOutputStream.write(data.getBytes());
        } catch (Exception e) {
            Log.e("milavan","saveJsonData fail",e);
        } finally {
            try {
                if (fileOutputStream != null)
                     fileOutputStream.close();
            }catch (Exception e) {
                Log.e("milavan", "saveJsonData fail", e);
            }
        }
    }

    @Override
    public List<AreaItem> getProvinceList() {
        // Returns the live list, which stays empty until loadData has parsed data.
        return provinceList;
    }

    @Override
    public AreaItem getAreaByCode(String divisionCode) {
        AreaItem AreaItem = null;
        // A null or empty code gives null. Districts are checked first, so a code present in more
        // than one map resolves to the district.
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
