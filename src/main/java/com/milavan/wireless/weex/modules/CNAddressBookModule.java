/*
 * Lets a Weex page select, add or edit a user address through native screens and get the result
 * back. Each exposed method stores the JS callback id in mCallback, parses config into an
 * AddressBookModel and navigates to a native screen with flags in a Bundle. The result arrives
 * later as a WeexAddressSelectEvent or WeexAddressAddEvent on the default EventBus. onEvent turns
 * that result into a map and sends it to the stored id. Because mCallback is a single field, a
 * newer request replaces the id that a pending result will answer. The converters copy address
 * fields between the native and Weex-side models.
 */
package com.milavan.wireless.weex.modules;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.eventbus.event.WeexAddressAddEvent;
import com.milavan.wireless.eventbus.event.WeexAddressSelectEvent;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.AddressBookModel;
import com.milavan.wireless.weex.model.UserAddressInfoResultData;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * weex地址簿模块
 */
@SuppressWarnings("unused")
public class CNAddressBookModule extends WXModule {

    /**
     * Shared by all three flows, this holds the callback id of the most recent request.
     */
    private String mCallback;
    private EventBus mEventBus;

    /**
     * Registering here means the instance receives result events until onActivityDestroy
     * unregisters it.
     */
    public CNAddressBookModule() {
        mEventBus = EventBus.getDefault();
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onActivityDestroy() {
        // Unregistering stops a destroyed page from being answered by results that arrive
        // afterwards.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onActivityDestroy();
    }

    /**
     * The result is not sent from this method but later from onEvent, once the native screen posts
     * its event.
     */
    @WXModuleAnno
    public void openAddressBook(String config, String configData, String jsCallback) {

        try {
            // The id is stored first so that the result event, which arrives later, can reach this
            // request.
            mCallback = jsCallback;
            AddressBookModel model = JSON.parseObject(config, AddressBookModel.class);
            this.openAddressBook(mWXSDKInstance.getContext(), model, jsCallback);
        } catch (Exception ex) {
            // A parse failure reports false in the callback options. A null model from parsing
            // returns silently with no callback at all.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    /**
     * 打开addressbook
     */
    public void openAddressBook(Context context, AddressBookModel model, String jsCallback) {
        if (model == null) {
            return;
        }
        Bundle args = new Bundle();

        // Only the exact string "sender" sets the flag true; any other type, including null, sets
        // it false.
        if ("sender".equals(model.addressBookType)) {
            args.putBoolean("is_from_sender", true);
        } else {
            args.putBoolean("is_from_sender", false);
        }
        args.putBoolean("is_from_weex", true);
        args.putBoolean("use_cache", false);
        Nav.from(mWXSDKInstance.getContext()).withExtras(args).toUri("http://app.example/selec_user_address");
    }

    /**
     * Answers the pending selection request. isCancel is always sent, while addressInfo is added
     * only when not cancelled and data is present. For example, a cancelled selection yields just
     * {isCancel: true}.
     */
    public void onEvent(WeexAddressSelectEvent event) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isCancel", event.isCancel);
        if (!event.isCancel && event.addressInfo != null) {
            map.put("addressInfo",this.convertNativeDataToMap(event.addressInfo));
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback
                , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
    }

    /**
     * 添加地址
     * @param config
     */
    @WXModuleAnno
    public void addAddress(String config, String configData, String jsCallback) {
        try {
            // Stored before parsing so the later WeexAddressAddEvent can answer this request.
            mCallback = jsCallback;
            AddressBookModel model = JSON.parseObject(config, AddressBookModel.class);
            this.addAddress(mWXSDKInstance.getContext(), model, jsCallback);
        } catch (Exception ex) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void addAddress(Context context, AddressBookModel model, String jsCallback) {
        // As in openAddressBook, a null model returns without any callback.
        if (model == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("is_from_weex", true);
        args.putString("address_type", model.addressBookType);
        // addAddress and editAddress open the same screen. They differ in address_mode (100 here,
        // 200 in editAddress) and in whether an address_info extra is passed.
        args.putInt("address_mode", 100);
        Nav.from(mWXSDKInstance.getContext()).withExtras(args).toUri("http://app.example/user_address_edit");
    }

    @WXModuleAnno
    public void editAddress(String config, String configData, String jsCallback) {
        try {
            mCallback = jsCallback;
            AddressBookModel model = JSON.parseObject(config, AddressBookModel.class);
            this.editAddress(mWXSDKInstance.getContext(), model, jsCallback);
        } catch (Exception ex) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void editAddress(Context context, AddressBookModel model, String jsCallback) {
        if (model == null){
            return;
        }
        // The Weex-side address is converted to the native type and passed as a Serializable
        // extra, so the edit screen starts from that data.
        UserAddressInfoData addressInfoData = this.convertWNDataToNativeData(model.addressInfo);
        Bundle args = new Bundle();
        args.putBoolean("is_from_weex", true);
        args.putString("address_type", model.addressBookType);
        args.putSerializable("address_info",addressInfoData);
        args.putInt("address_mode", 200);
        Nav.from(mWXSDKInstance.getContext()).withExtras(args).toUri("http://app.example/user_address_edit");
    }

    /**
     * Builds the same map shape as the selection handler and answers whichever request last set
     * mCallback.
     */
    public void onEvent(WeexAddressAddEvent event){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isCancel", event.isCancel);
        if (!event.isCancel && event.addressInfo != null) {
            map.put("addressInfo",this.convertNativeDataToMap(event.addressInfo));
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback
                , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
    }

    /**
     * Copies fields one by one, but userId comes from RuntimeUtils rather than the input. A few
     * fields are renamed, such as addressType to addressBookType and source to
     * addressBookAddressIdentifier.
     */
    public UserAddressInfoResultData convertNativeDataToWNData(UserAddressInfoData addressInfo){
        UserAddressInfoResultData result = new UserAddressInfoResultData();
        result.addressId = addressInfo.addressId;
        result.userId = RuntimeUtils.getInstance().getUserId();
        result.areaId = addressInfo.areaId;
        result.name = addressInfo.name;
        result.mobilePhone = addressInfo.mobilePhone;
        result.addressBookType = addressInfo.addressType;
        result.provName = addressInfo.provName;
        result.cityName = addressInfo.cityName;
        result.areaName = addressInfo.areaName;
        result.address = addressInfo.address;
        result.longitude = addressInfo.longitude;
        result.latitude = addressInfo.latitude;
        result.gmtModified = addressInfo.gmtModified;
        result.poiName = addressInfo.poiName;
        result.poiAddress = addressInfo.poiAddress;
        result.isDefaultTaobaoAddress = addressInfo.isTBPackage;
        result.addressBookAddressIdentifier = addressInfo.source;
        return result;
    }

    /**
     * Uses the same sources and Weex-side names as convertNativeDataToWNData but fills a map,
     * which is what both onEvent handlers send to the page. userId again comes from RuntimeUtils.
     */
    public HashMap<String, Object> convertNativeDataToMap(UserAddressInfoData addressInfoData){
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("addressId",addressInfoData.addressId);
        infoMap.put("userId",RuntimeUtils.getInstance().getUserId());
        infoMap.put("areaId",addressInfoData.areaId);
        infoMap.put("name",addressInfoData.name);
        infoMap.put("mobilePhone",addressInfoData.mobilePhone);
        infoMap.put("addressBookType",addressInfoData.addressType);
        infoMap.put("provName",addressInfoData.provName);
        infoMap.put("cityName",addressInfoData.cityName);
        infoMap.put("areaName",addressInfoData.areaName);
        infoMap.put("address",addressInfoData.address);
        infoMap.put("longitude",addressInfoData.longitude);
        infoMap.put("latitude",addressInfoData.latitude);
        infoMap.put("gmtModified",addressInfoData.gmtModified);
        infoMap.put("poiName",addressInfoData.poiName);
        infoMap.put("poiAddress",addressInfoData.poiAddress);
        infoMap.put("isDefaultTaobaoAddress",addressInfoData.isTBPackage);
        infoMap.put("addressBookAddressIdentifier",addressInfoData.source);
        return infoMap;
    }

    /**
     * Reverses convertNativeDataToWNData, except that userId is not copied onto the native object.
     */
    public UserAddressInfoData convertWNDataToNativeData(UserAddressInfoResultData model){
        UserAddressInfoData result = new UserAddressInfoData();
        result.addressId = model.addressId;
        result.areaId = model.areaId;
        result.name = model.name;
        result.mobilePhone = model.mobilePhone;
        result.addressType = model.addressBookType;
        result.provName = model.provName;
        result.cityName = model.cityName;
        result.areaName = model.areaName;
        result.address = model.address;
        result.longitude = model.longitude;
        result.latitude = model.latitude;
        result.gmtModified = model.gmtModified;
        result.poiName = model.poiName;
        result.poiAddress = model.poiAddress;
        result.isTBPackage = model.isDefaultTaobaoAddress;
        result.source = model.addressBookAddressIdentifier;
        return result;
    }
}
