/*
 * Holds a three-level tree of areas (province, city, district) built from a JSON document, and
 * answers lookups by area id. loadData prefers the JSON file kept in the app's files directory and
 * falls back to the new_area.json read through JsonSaveUtil. checkForUpdate compares a remotely
 * configured version with the stored one and downloads a zip. It unpacks the zip only when every
 * entry stays inside the files directory, and reloads the tree once the unpacked file's MD5
 * matches the configured value. Parsing fills three id-keyed maps and the ordered province list,
 * and getProvinceList fills that list lazily when it is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.datamodel.AddressAreaDO;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.AreaType;
import com.milavan.wireless.mtop.response.data.QueryDivisionResponseData;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.io.FileUtil;
import com.taobao.orange.OrangeConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AreaDataManager implements AreaRepository{
    /**
     * Only getInstance fills this field; because the constructor is public, an object made with
     * new has its own separate maps.
     */
    private static AreaDataManager instance;

    /**
     * The success callback in checkForUpdate reads the archive at this path and then deletes it.
     */
    public static final String THREE_ADDRESS_ZIP_PATH = MilavanApplication.applicationContext.getFilesDir().getAbsolutePath() +
            File.separator + "three_address.zip";

    /**
     * Unpacked JSON that loadData parses first and whose MD5 checkForUpdate checks after each
     * download.
     */
    public static final String NEW_AREA_JSON_PATH = MilavanApplication.applicationContext.getFilesDir().getAbsolutePath() +
            File.separator + "new_area.json";


    public static synchronized AreaDataManager getInstance(){
        if(instance == null){
            instance = new AreaDataManager();
        }
        return instance;
    }

    private List<AreaItem> provinceList;
    /**
     * A LinkedHashMap keeps provinces in first-insertion order, so provinceList, rebuilt from its
     * values, follows the JSON order; a repeated province id keeps its first position but holds
     * the later item.
     */
    private Map<String, AreaItem> provinceItems;

    /**
     * Keyed by area id for getAreaItem; parsing only adds or overwrites entries, so ids from an
     * earlier parse stay when newer data lacks them.
     */
    private Map<String, AreaItem> cityItems;
    private Map<String, AreaItem> districtItems;

    public AreaDataManager(){
        provinceList = new ArrayList<AreaItem>();
        provinceItems = new LinkedHashMap<String,AreaItem>();
        cityItems = new HashMap<String, AreaItem>();
        districtItems = new HashMap<String, AreaItem>();
    }

    /**
     * Cached text that is empty sends loading to readLocalData; any exception is logged and leaves
     * the current items as they are.
     */
    public void loadData(){
        try{
            String threeAddressInfo = readCachedData();
            if(!TextUtils.isEmpty(threeAddressInfo)){
                parseJsonData(threeAddressInfo);
            }else{
                readLocalData();
            }
        }catch (Exception e){
            AppLogger.e("milavan", "load three address data fail", e);
        }
    }

    private String readCachedData(){
        return FileUtil.readFileContent(NEW_AREA_JSON_PATH);
    }

    /**
     * Does nothing when the remote config string is empty. It downloads when no version is stored,
     * even if the configured version is empty, or when the configured version is non-empty and
     * differs. For example, stored "3" and configured "4" trigger a download, while stored "3" and
     * configured "" do not.
     */
    public void checkForUpdate(){
        String oss_three_address = OrangeConfig.getInstance().getConfig("common","three_address","");
        if(!TextUtils.isEmpty(oss_three_address)) {
            String version = SharedPreUtils.getInstance().getStringStorage("three_address_version");
            final ThreeAddressConfig theeAddressInfo = JSON.parseObject(oss_three_address, ThreeAddressConfig.class);
            if(theeAddressInfo != null && (TextUtils.isEmpty(version)
                    || (!TextUtils.isEmpty(theeAddressInfo.version) && !theeAddressInfo.version.equals(version)))){
                BaseBundleDownloader.getInstance().downloadBaseBundle(theeAddressInfo.url, new BundleDownloadCallback() {
                    @Override
                    public void onDownloadSuccess() {
                        //压缩包下载完成后解压缩
                        String unzipDir = MilavanApplication.applicationContext.getFilesDir().getAbsolutePath() + File.separator;
                        // Entries are extracted only when every one resolves inside unzipDir;
                        // otherwise nothing is unpacked, but the archive is still deleted below.
                        boolean unpacked = isZipInsideFolder(THREE_ADDRESS_ZIP_PATH, unzipDir);
                        if (unpacked) {
                            FileUtil.unzip(THREE_ADDRESS_ZIP_PATH, unzipDir);
                        }

                        //解压之后删除压缩包
                        File zipFile = new File(THREE_ADDRESS_ZIP_PATH);
                        zipFile.delete();
                        //解压缩之后，判断整个json文件的MD5
                        String threeAddressMd5 = FileUtil.getFileMD5(new File(NEW_AREA_JSON_PATH));

                        //校验成功
                        if(!TextUtils.isEmpty(threeAddressMd5)
                                && threeAddressMd5.equals(theeAddressInfo.md5)){
                            // The version is saved only after the MD5 matches, so a failed check
                            // leaves the old version and the next call downloads again.
                            loadDownloadedData();
                            SharedPreUtils.getInstance().saveStorage("three_address_version", theeAddressInfo.version);
                        }else if(unpacked){
                            // An unpacked file that does not match is removed so startup does
                            // not parse it.
                            new File(NEW_AREA_JSON_PATH).delete();
                        }
                    }

                    @Override
                    public void onDownloadFailed() {

                    }
                });
            }
        }
    }

    /**
     * Resolves every entry name against the folder through canonical paths. With folder
     * "/data/files", the entry "../x.json" resolves to "/data/x.json", which lacks the
     * "/data/files/" prefix, so the method returns false. The trailing separator on base stops a
     * sibling such as "/data/files2/a" from passing. Any IOException also returns false.
     */
    private static boolean isZipInsideFolder(String zipPath, String folder) {
        ZipFile zip = null;
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            zip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(folder, entries.nextElement().getName()).getCanonicalPath();
                // The second test accepts an entry that resolves to the folder itself, such as
                // "./", because its canonical path lacks the trailing separator.
                if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("milavan", "read three address zip fail", e);
            return false;
        } finally {
            // Closes the archive on every path, including the early return and the IOException
            // branch.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Exceptions are logged and leave the current items unchanged.
     */
    private synchronized void readLocalData(){
        try{
            parseJsonData(JsonSaveUtil.getJsonFromFile("new_area.json"));

        }catch (Exception ex){
            Log.e("milavan", "readLocalJsonData fail", ex);
        }

    }

    /**
     * A parse failure, a null parse result or an exception part way through conversion is logged,
     * and any entries added before the failure stay.
     */
    private void parseJsonData(String json){
        try{
            QueryDivisionResponseData data = JSON.parseObject(json,QueryDivisionResponseData.class);
            convertToAddressItem(data.addressArea);
        }catch (Exception e){
            Log.e("milavan", "local data convertToAddressItem fail", e);
        }
    }

    /**
     * The map is keyed by parent id: key "1" lists the provinces, each province's id lists its
     * cities, and each city's id lists its districts. For example, {"1":[P], P.id:[C], C.id:[D]}
     * yields one province holding one city holding one district. A missing "1" key throws, and
     * parseJsonData catches it.
     */
    private void convertToAddressItem(Map<String,List<AddressAreaDO>> addressAreas) {

        if (addressAreas == null || addressAreas.size() <= 0) {
            return;
        }
        Log.e("milavan", "start convertToAddressItem");
        List<AddressAreaDO> addressAreaDOList = addressAreas.get("1");
        for (AddressAreaDO provinceDO : addressAreaDOList) {
            AreaItem provinceAreaItem = new AreaItem(AreaType.PROVINCE, provinceDO.getAreaId(),
                    provinceDO.getAreaName(), provinceDO.getAreaEnglishName(), provinceDO.getFatherAreaId(),
                    provinceDO.getAreaNamePinyin());
            String provinceId = provinceDO.getAreaId();
            List<AddressAreaDO> cityList = addressAreas.get(provinceId);
            if (cityList != null) {
                for (AddressAreaDO cityDO : cityList) {
                    AreaItem cityAreaItem = new AreaItem(AreaType.CITY, cityDO.getAreaId(), cityDO.getAreaName(),
                            cityDO.getAreaEnglishName(), cityDO.getFatherAreaId(), cityDO.getAreaNamePinyin());
                    String cityId = cityDO.getAreaId();
                    List<AddressAreaDO> districtList = addressAreas.get(cityId);
                    if (districtList != null) {
                        for (AddressAreaDO districtDO : districtList) {
                            AreaItem districtAreaItem = new AreaItem(AreaType.DISTRICT, districtDO.getAreaId(),
                                    districtDO.getAreaName(), districtDO.getAreaEnglishName(),
                                    districtDO.getFatherAreaId(), districtDO.getAreaNamePinyin());
                            cityAreaItem.addChild(districtAreaItem);
                            districtItems.put(districtDO.getAreaId(), districtAreaItem);
                        }
                    }
                    provinceAreaItem.addChild(cityAreaItem);
                    cityItems.put(cityDO.getAreaId(), cityAreaItem);
                }
            }
            // A province is stored only after all its cities and their districts are attached, so
            // a stored province always carries its full subtree.
            provinceItems.put(provinceDO.getAreaId(), provinceAreaItem);
        }
        // The list is rebuilt from the whole province map, so it also includes provinces from
        // earlier parses.
        provinceList.clear();
        provinceList.addAll(provinceItems.values());
    }

    private void loadDownloadedData(){
        String filePath = NEW_AREA_JSON_PATH;
        String jsonStr = FileUtil.readFileContent(filePath);
        if(!TextUtils.isEmpty(jsonStr)){
            // The raw JSON is also saved under "three_address_info", but loading reads the file,
            // not this preference.
            SharedPreUtils.getInstance().saveStorage("three_address_info",jsonStr);
            parseJsonData(jsonStr);
        }
    }

    /**
     * Fills the list from readLocalData when it is empty, then returns the live list itself;
     * callers see later reparses in it.
     */
    @Override
    public List<AreaItem> getProvinceList() {
        if(provinceList == null || provinceList.size() == 0){
            readLocalData();
        }
        return provinceList;
    }

    /**
     * Searches districts, then cities, then provinces, so an id present at several levels resolves
     * to the lowest level; returns null for an empty id or an unknown id.
     */
    @Override
    public AreaItem getAreaItem(String areaId){
        AreaItem item = null;
        if(!StringUtil.isEmpty(areaId)){
            if(districtItems!= null && districtItems.containsKey(areaId)){
                item = districtItems.get(areaId);
            }else if(cityItems != null && cityItems.containsKey(areaId)){
                item = cityItems.get(areaId);
            }else if(provinceItems != null && provinceItems.containsKey(areaId)){
                item = provinceItems.get(areaId);
            }
        }
        return item;
    }

}
