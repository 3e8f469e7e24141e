/*
 * Keeps a province, city and district tree of AreaItem objects and indexes every node by area id
 * in three maps. The tree is parsed from a downloaded JSON file in the app files directory, or
 * from a bundled asset when that file is empty or absent. Building the instance first loads the
 * data and then compares the Orange "three_address" entry with the stored version. When they
 * differ it downloads a zip, unpacks it and checks the MD5 before reparsing and saving the
 * version. The parsed JSON is a map from parent area id to its child areas, and the root id lists
 * the provinces.
 */
package com.milavan.wireless.components.provider;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNAssetsManager;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.download.threeaddress.AddressDownloadListener;
import com.milavan.wireless.components.download.threeaddress.AddressDownloadManager;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewAreaCacheProvider implements IAreaCacheProvider {
  public static transient volatile IpChange $ipChange;
  private static final String ASSET_FILE_NAME = "new_area.json";
  /**
   * cacheAndParseFile writes the full downloaded JSON text under this key before parsing it.
   */
  private static final String INFO_STORAGE_KEY = "three_address_info";
  /**
   * This key of the addressArea map holds the provinces. Every other key is a parent area id whose
   * list holds that parent's children.
   */
  private static final String ROOT_AREA_ID = "1";
  /**
   * Holds the version of the last download that passed the MD5 check. An empty value forces a
   * download whenever the Orange entry parses.
   */
  private static final String VERSION_STORAGE_KEY = "three_address_version";
  private static NewAreaCacheProvider instance = null;
  /**
   * These paths are built during class initialisation, so MilavanApplication must already have an
   * instance before this class is first touched.
   */
  public static final String NEW_AREA_JSON_PATH = (MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "new_area.json");
  public static final String THREE_ADDRESS_ZIP_PATH = (MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "three_address.zip");
  private Map<String, AreaItem> cityMap = new HashMap();
  private Map<String, AreaItem> districtMap = new HashMap();
  private List<AreaItem> provinceList = new ArrayList();
  /**
   * LinkedHashMap keeps provinces in JSON order, and provinceList is rebuilt from its values in
   * that order.
   */
  private Map<String, AreaItem> provinceMap = new LinkedHashMap();

  /**
   * Synchronized, and the constructor runs inside it, so the first call parses data and may start
   * a download while holding the class lock.
   */
  public static synchronized NewAreaCacheProvider getInstance() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (NewAreaCacheProvider) ipChange.ipc$dispatch("f0e968a7", new Object[0]);
    }
    if (instance == null) {
      instance = new NewAreaCacheProvider();
    }
    return instance;
  }

  /**
   * Runs after the unpacked file matches the expected MD5, and reparses it into this provider's
   * maps.
   */
  public static void reloadFromFile(NewAreaCacheProvider provider) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("3e5c38c6", new Object[]{provider});
    } else {
      provider.cacheAndParseFile();
    }
  }

  public NewAreaCacheProvider() {
    // Loading comes first, so lookups work on cached or asset data before any download finishes.
    loadData();
    checkAndDownloadUpdate();
  }

  @Override // com.milavan.wireless.components.provider.IAreaCacheProvider
  public void loadData() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b7157237", new Object[]{this});
      return;
    }
    try {
      // The downloaded file takes priority. Any exception is only logged, which leaves the maps as
      // they were.
      String json = readCachedFileContent();
      if (!TextUtils.isEmpty(json)) {
        parseAddressJson(json);
      } else {
        loadFromAssets();
      }
    } catch (Exception e) {
      MilavanLog.e("milavan", "load three address data fail", e);
    }
  }

  private String readCachedFileContent() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("f9a26916", new Object[]{this});
    }
    // A file that failed the MD5 check was deleted, so this then reads as empty and loadData falls
    // back to the asset.
    return FileUtil.readFileContent(NEW_AREA_JSON_PATH);
  }

  public void checkAndDownloadUpdate() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c211104b", new Object[]{this});
      return;
    }
    // The default empty string skips the update check entirely. A non-empty value is parsed as
    // ThreeAddress JSON.
    String threeAddressInfo = OrangeConfig.getInstance().getConfig("common", "three_address", "");
    if (!TextUtils.isEmpty(threeAddressInfo)) {
      String version = SharedPreUtils.getInstance().getStringStorage(VERSION_STORAGE_KEY);
      final ThreeAddress addressInfo = JSON.parseObject(threeAddressInfo, ThreeAddress.class);
      if (addressInfo != null) {
        // For example, stored "3" and remote "4" downloads, while stored "3" and an empty remote
        // version does not. An empty stored version always downloads.
        if (TextUtils.isEmpty(version) || (!TextUtils.isEmpty(addressInfo.version) && !addressInfo.version.equals(version))) {
          AddressDownloadManager.getInstance().download(addressInfo.url, new AddressDownloadListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.components.download.threeaddress.AddressDownloadListener
            public void onDownloadSuccess() {
              IpChange ipChange = $ipChange;
              if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("96871d03", new Object[]{this});
                return;
              }
              FileUtil.unzip(NewAreaCacheProvider.THREE_ADDRESS_ZIP_PATH, MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator);
              new File(NewAreaCacheProvider.THREE_ADDRESS_ZIP_PATH).delete();
              // A hash that matches reloads the maps and then records the version. A hash that is
              // missing or different deletes the JSON and keeps the old version, so the next
              // construction tries again.
              String md5 = FileUtil.getFileMD5(new File(NewAreaCacheProvider.NEW_AREA_JSON_PATH));
              if (!TextUtils.isEmpty(md5) && md5.equals(addressInfo.md5)) {
                NewAreaCacheProvider.reloadFromFile(NewAreaCacheProvider.this);
                SharedPreUtils.getInstance().saveStorage(NewAreaCacheProvider.VERSION_STORAGE_KEY, addressInfo.version);
              } else {
                new File(NewAreaCacheProvider.NEW_AREA_JSON_PATH).delete();
              }
            }

            @Override // com.milavan.wireless.components.download.threeaddress.AddressDownloadListener
            public void onDownloadFailed() {
              IpChange ipChange = $ipChange;
              if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("d654fd2b", new Object[]{this});
              }
            }
          });
        }
      }
    }
  }

  /**
   * Synchronized on the instance, because getProvinceList can call it again to refill an empty
   * tree.
   */
  private synchronized void loadFromAssets() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c21f27cc", new Object[]{this});
      return;
    }
    try {
      InputStream inputStream = CNAssetsManager.openAsset(MilavanApplication.getInstance(), ASSET_FILE_NAME);
      // A null stream leaves the current maps untouched.
      if (inputStream != null) {
        parseAddressJson(JsonSaveUtil.getJsonFromFile(inputStream));
      }
    } catch (Exception e) {
      Log.e("milavan", "readLocalJsonData fail", e);
    }
  }

  private void parseAddressJson(String json) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("30221462", new Object[]{this, json});
      return;
    }
    try {
      if (!TextUtils.isEmpty(json)) {
        // A null addressArea does nothing in convertToAddressItems. A null parse result throws a
        // NullPointerException, which the catch below logs.
        convertToAddressItems(JSON.parseObject(json, QueryDivisionResponseData.class).addressArea);
      }
    } catch (Exception e) {
      Log.e("milavan", "local data convertToAddressItem fail", e);
    }
  }

  private void convertToAddressItems(Map<String, List<AddressAreaDO>> addressAreaMap) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a3a324cb", new Object[]{this, addressAreaMap});
    } else if (addressAreaMap != null && addressAreaMap.size() > 0) {
      Log.e("milavan", "start convertToAddressItem");
      // With no root entry, get returns null and iterator() throws before the maps are cleared, so
      // the previous tree survives once parseAddressJson catches it.
      Iterator<AddressAreaDO> it = addressAreaMap.get(ROOT_AREA_ID).iterator();
      this.provinceMap.clear();
      this.cityMap.clear();
      this.districtMap.clear();
      // Example: {"1":[P], "P":[C], "C":[D]} gives province P with city C, and C has district D,
      // each put in its own map. An area with no list under its id becomes a leaf.
      while (it.hasNext()) {
        AddressAreaDO provinceItem = it.next();
        AreaItem province = new AreaItem(AreaType.PROVINCE, provinceItem.getAreaId(), provinceItem.getAreaName(), provinceItem.getAreaEnglishName(), provinceItem.getFatherAreaId(), provinceItem.getAreaNamePinyin());
        List<AddressAreaDO> cityList = addressAreaMap.get(provinceItem.getAreaId());
        if (cityList != null) {
          Iterator<AddressAreaDO> it2 = cityList.iterator();
          while (it2.hasNext()) {
            AddressAreaDO cityItem = it2.next();
            AreaItem city = new AreaItem(AreaType.CITY, cityItem.getAreaId(), cityItem.getAreaName(), cityItem.getAreaEnglishName(), cityItem.getFatherAreaId(), cityItem.getAreaNamePinyin());
            List<AddressAreaDO> districtList = addressAreaMap.get(cityItem.getAreaId());
            if (districtList != null) {
              Iterator<AddressAreaDO> it3 = districtList.iterator();
              while (it3.hasNext()) {
                AddressAreaDO district = it3.next();
                AreaItem districtItem = new AreaItem(AreaType.DISTRICT, district.getAreaId(), district.getAreaName(), district.getAreaEnglishName(), district.getFatherAreaId(), district.getAreaNamePinyin());
                city.addChild(districtItem);
                this.districtMap.put(district.getAreaId(), districtItem);
              }
            }
            province.addChild(city);
            this.cityMap.put(cityItem.getAreaId(), city);
          }
        }
        this.provinceMap.put(provinceItem.getAreaId(), province);
      }
      // The list object is refilled in place, so a reference returned earlier by getProvinceList
      // sees each reload.
      this.provinceList.clear();
      this.provinceList.addAll(this.provinceMap.values());
    }
  }

  private void cacheAndParseFile() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c22d3f4d", new Object[]{this});
      return;
    }
    String json = FileUtil.readFileContent(NEW_AREA_JSON_PATH);
    if (!TextUtils.isEmpty(json)) {
      // The text is stored only when the file is non-empty, and this happens before parsing,
      // whether or not the parse succeeds.
      SharedPreUtils.getInstance().saveStorage(INFO_STORAGE_KEY, json);
      parseAddressJson(json);
    }
  }

  @Override // com.milavan.wireless.components.provider.IAreaCacheProvider
  public List<AreaItem> getProvinceList() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (List) ipChange.ipc$dispatch("fc1181fc", new Object[]{this});
    }
    List<AreaItem> list = this.provinceList;
    // An empty list makes it reparse the bundled asset, which replaces any other data.
    if (list == null || list.size() == 0) {
      loadFromAssets();
    }
    return this.provinceList;
  }

  @Override // com.milavan.wireless.components.provider.IAreaCacheProvider
  public AreaItem getAreaByCode(String areaCode) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (AreaItem) ipChange.ipc$dispatch("29292dde", new Object[]{this, areaCode});
    } else if (StringUtil.isEmpty(areaCode)) {
      return null;
    } else {
      Map<String, AreaItem> map = this.districtMap;
      if (map != null && map.containsKey(areaCode)) {
        return this.districtMap.get(areaCode);
      }
      Map<String, AreaItem> map2 = this.cityMap;
      if (map2 != null && map2.containsKey(areaCode)) {
        return this.cityMap.get(areaCode);
      }
      Map<String, AreaItem> map3 = this.provinceMap;
      if (map3 == null || !map3.containsKey(areaCode)) {
        return null;
      }
      return this.provinceMap.get(areaCode);
    }
  }
}
