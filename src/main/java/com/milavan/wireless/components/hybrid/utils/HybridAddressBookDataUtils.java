/*
 * Copies an address record field by field between the native UserAddressInfoData and the
 * hybrid-side UserAddressInfoResultData, and also exports the native record as a HashMap or a
 * React Native WritableMap. Four fields change name on the way: addressType to addressBookType,
 * isTBPackage to isDefaultTaobaoAddress, source to addressBookAddressIdentifier, and userId, which
 * comes from the current runtime rather than the record.
 */
package com.milavan.wireless.components.hybrid.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.components.hybrid.model.UserAddressInfoResultData;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;

public class HybridAddressBookDataUtils {
    /**
     * nativeData must be non-null, since its fields are read without a check; userId is taken from
     * RuntimeUtils, so it reflects the signed-in user rather than anything stored in the address.
     */
    public static UserAddressInfoResultData convertNativeDataToWNData(UserAddressInfoData nativeData){
        UserAddressInfoResultData wwNWData = new UserAddressInfoResultData();
        wwNWData.addressId = nativeData.addressId;
        wwNWData.userId = RuntimeUtils.getInstance().getUserId();
        wwNWData.areaId = nativeData.areaId;
        wwNWData.name = nativeData.name;
        wwNWData.mobilePhone = nativeData.mobilePhone;
        wwNWData.addressBookType = nativeData.addressType;
        wwNWData.provName = nativeData.provName;
        wwNWData.cityName = nativeData.cityName;

        wwNWData.areaName = nativeData.areaName;
        wwNWData.address = nativeData.address;

        wwNWData.longitude = nativeData.longitude;
        wwNWData.latitude = nativeData.latitude;

        wwNWData.gmtModified = nativeData.gmtModified;

        wwNWData.poiName = nativeData.poiName;
        wwNWData.poiAddress = nativeData.poiAddress;

        wwNWData.isDefaultTaobaoAddress = nativeData.isTBPackage;

        wwNWData.addressBookAddressIdentifier = nativeData.source;

        wwNWData.streetId = nativeData.streetId;
        wwNWData.streetName = nativeData.streetName;
        return wwNWData;
    }

    /**
     * A null wnData yields an empty UserAddressInfoData rather than null; userId is not carried
     * back, because the native type gets no such field here.
     */
    public static UserAddressInfoData convertWNDataToNativeData(UserAddressInfoResultData wnData){
        UserAddressInfoData addressInfoData = new UserAddressInfoData();
        if (wnData != null) {
            addressInfoData.addressId = wnData.addressId;
            addressInfoData.areaId = wnData.areaId;
            addressInfoData.name = wnData.name;
            addressInfoData.mobilePhone = wnData.mobilePhone;
            addressInfoData.addressType = wnData.addressBookType;
            addressInfoData.provName = wnData.provName;
            addressInfoData.cityName = wnData.cityName;

            addressInfoData.areaName = wnData.areaName;
            addressInfoData.address = wnData.address;

            addressInfoData.longitude = wnData.longitude;
            addressInfoData.latitude = wnData.latitude;

            addressInfoData.gmtModified = wnData.gmtModified;

            addressInfoData.poiName = wnData.poiName;
            addressInfoData.poiAddress = wnData.poiAddress;

            addressInfoData.isTBPackage = wnData.isDefaultTaobaoAddress;

            addressInfoData.source = wnData.addressBookAddressIdentifier;

            addressInfoData.streetId = wnData.streetId;
            addressInfoData.streetName = wnData.streetName;
        }
        return addressInfoData;
    }

    /**
     * Keys use the hybrid field names, for example "addressBookType" for addressType, so this map
     * matches UserAddressInfoResultData rather than the native field names; nativeData must be
     * non-null.
     */
    public static HashMap<String,Object> convertNativeDataToMap(UserAddressInfoData nativeData){
        HashMap<String,Object> map = new HashMap<>();
        map.put("addressId",nativeData.addressId);
        map.put("userId",RuntimeUtils.getInstance().getUserId());
        map.put("areaId",nativeData.areaId);
        map.put("name",nativeData.name);
        map.put("mobilePhone",nativeData.mobilePhone);
        map.put("addressBookType",nativeData.addressType);
        map.put("provName",nativeData.provName);
        map.put("cityName",nativeData.cityName);

        map.put("areaName",nativeData.areaName);
        map.put("address",nativeData.address);

        map.put("longitude",nativeData.longitude);
        map.put("latitude",nativeData.latitude);

        map.put("gmtModified",nativeData.gmtModified);

        map.put("poiName",nativeData.poiName);
        map.put("poiAddress",nativeData.poiAddress);

        map.put("isDefaultTaobaoAddress",nativeData.isTBPackage);

        map.put("addressBookAddressIdentifier",nativeData.source);

        map.put("streetId",nativeData.streetId);
        map.put("streetName",nativeData.streetName);

        return map;
    }

    /**
     * Round-trips the object through a fastjson string into a JSONObject and then converts that
     * with RNMapUtils, so the keys follow fastjson's serialization of the native object rather
     * than the renamed keys used above; any failure, such as one thrown by a null data, gives an
     * empty WritableNativeMap instead of an exception.
     */
    public static WritableMap convertNativeDataToWritableMap(UserAddressInfoData data){
        WritableMap writeableMap;
        try {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(data));
            writeableMap = RNMapUtils.fromJSONObject(jsonObject);
        } catch (Exception e) {
            writeableMap = new WritableNativeMap();
        }
        return writeableMap;
    }
}
