/*
 * Connects three web-page actions to native address screens and returns the chosen, added or
 * edited address to the page. execute parses params into an AddressBookModel, keeps the callback
 * in mCallback and dispatches to openAddressBook, addAddress or editAddress. Each of these opens a
 * screen through Nav with its own request code: 400 or 500 for selection, 100 for adding and 200
 * for editing. The screen's answer arrives in onActivityResult. It reads the returned
 * UserAddressInfoData, answers mCallback at most once and fires a web event chosen by the request
 * code. The converter methods copy fields between the native and web address models, renaming
 * several of them, and the pending callback must be stored before a result can be delivered.
 */
package com.milavan.wireless.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.AddressBookModel;
import com.milavan.wireless.weex.model.AddressBookResultModel;
import com.milavan.wireless.weex.model.UserAddressInfoResultData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CNAddressBookUtils extends WVApiPlugin {

    private final String TAG = this.getClass().getSimpleName();

    private final String ACTION_OPEN_ADDRESS_BOOK = "openAddressBook";
    private final String ACTION_ADD_ADDRESS_BOOK = "addAddress";
    private final String ACTION_EDIT_ADDRESS_BOOK = "editAddress";

    /**
     * Shared by all three actions. A new action that starts before an earlier screen returns
     * replaces the pending callback, and the earlier callback is then never answered.
     */
    private WVCallBackContext mCallback;

    private BaseWebViewActivity mActivity;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Reset on each call, so that a context that is not a BaseWebViewActivity makes the call
        // return false rather than reusing an activity from an earlier call.
        mActivity = null;
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity != null) {
            if (ACTION_OPEN_ADDRESS_BOOK.equals(action)) {
                mCallback = callback;
                LOG.i(TAG, "CNAddressBookUtils." + ACTION_OPEN_ADDRESS_BOOK);
                // A parsed model of null makes the helper return without opening a screen or
                // answering the callback. The callback still stays pending in mCallback.
                AddressBookModel addressBookModel = JSON.parseObject(params, AddressBookModel.class);
                openAddressBook(mActivity, addressBookModel, callback);
                // Returns true even when the helper opened nothing or reported an error, so the
                // bridge treats the action as handled.
                return true;
            } else if (ACTION_ADD_ADDRESS_BOOK.equals(action)) {
                mCallback = callback;
                AddressBookModel addressBookModel = JSON.parseObject(params, AddressBookModel.class);
                addAddress(mActivity, addressBookModel, callback);
                return true;
            } else if (ACTION_EDIT_ADDRESS_BOOK.equals(action)) {
                mCallback = callback;
                AddressBookModel addressBookModel = JSON.parseObject(params, AddressBookModel.class);
                editAddress(mActivity, addressBookModel, callback);
                return true;
            }

        }

        return false;
    }


    /**
     * Opens the selection screen in sender or receiver mode. A null addressBookType does nothing
     * at all, while any other unknown value, including an empty string, is answered with an error.
     * Example: type "receiver" sets is_from_sender to false and uses request code 500, which
     * onActivityResult reports as cnAddressBookSelected.
     */
    public void openAddressBook(Context context, AddressBookModel addressBookModel, WVCallBackContext callback) {
        if (addressBookModel != null) {
            UserAddressInfoData addressInfoData = null;
            if (addressBookModel.temporaryAddressInfo != null) {
                addressInfoData = convertWNDataToNativeData(addressBookModel.temporaryAddressInfo);
            }
            LOG.i(TAG, "CNAddressBookUtils.openAddressBook,addressInfoData" + addressInfoData);
            Bundle bundle = new Bundle();
            if (addressBookModel.addressBookType != null) {
                // request code 400: sender address book, 500: receiver address book
                if ("sender".equals(addressBookModel.addressBookType)) {
                    bundle.putBoolean("is_from_sender", true);
                    // Both selection modes set use_cache to false, so the two branches differ only
                    // in is_from_sender and the request code.
                    bundle.putBoolean("use_cache", false);
                    Nav.from(context).withExtras(bundle).forResult(400)
                            .toUri("http://courier.example/selec_user_address");
                } else if ("receiver".equals(addressBookModel.addressBookType)) {
                    bundle.putBoolean("is_from_sender", false);
                    bundle.putBoolean("use_cache", false);
                    Nav.from(context).withExtras(bundle).forResult(500)
                            .toUri("http://courier.example/selec_user_address");
                } else {
                    // The error answers the callback directly, but mCallback still refers to it,
                    // so a later result with a matching request code would answer it again.
                    callback.error("addressBookModel.addressBookType error");
                }
            }
        }
    }

    /**
     * Opens the edit screen in add mode, with address_mode and request code both 100. Unlike
     * openAddressBook, a null or empty type does nothing here, and only a non-empty type other
     * than "sender" or "receiver" gets an error. Example: type "" returns silently, while type
     * "other" answers "addressBookModel.addressBookType error".
     */
    public void addAddress(Context context, AddressBookModel addressBookModel, WVCallBackContext callback) {
        if (addressBookModel != null) {
            Bundle typeBundle = new Bundle();

            if (!TextUtils.isEmpty(addressBookModel.addressBookType)) {
                if (addressBookModel.addressBookType.equals("sender") || addressBookModel.addressBookType.equals("receiver")) {
                    // is_from_weex and address_type tell the edit screen who opened it and which
                    // address book the new entry belongs to.
                    typeBundle.putBoolean("is_from_weex", true);
                    typeBundle.putString("address_type", addressBookModel.addressBookType);
                    typeBundle.putInt("address_mode", 100);
                    Nav.from(context).withExtras(typeBundle).forResult(100)
                            .toUri("http://courier.example/user_address_edit");
                } else {
                    callback.error("addressBookModel.addressBookType error");
                }

            }
        }
    }

    /**
     * Request code and address_mode are both 200, which maps to cnAddressBookEditted. Without
     * addressInfo, an empty UserAddressInfoData is put into the bundle instead.
     */
    public void editAddress(Context context, AddressBookModel addressBookModel, WVCallBackContext callback) {
        if (addressBookModel != null) {
            // The conversion runs before the type is checked, so it also runs when the type later
            // turns out to be invalid.
            UserAddressInfoData infoData = addressBookModel.addressInfo == null ? new UserAddressInfoData()
                    : convertWNDataToNativeData(addressBookModel.addressInfo);
            Bundle typeBundle = new Bundle();

            if (!TextUtils.isEmpty(addressBookModel.addressBookType)) {
                if (addressBookModel.addressBookType.equals("sender") || addressBookModel.addressBookType.equals("receiver")) {
                    typeBundle.putBoolean("is_from_weex", true);
                    typeBundle.putString("address_type", addressBookModel.addressBookType);
                    // The edit screen gets the address as a Serializable extra under
                    // "address_info", in native field names produced by convertWNDataToNativeData.
                    typeBundle.putSerializable("address_info", infoData);
                    typeBundle.putInt("address_mode", 200);
                    Nav.from(context).withExtras(typeBundle).forResult(200)
                            .toUri("http://courier.example/user_address_edit");
                } else {
                    callback.error("addressBookModel.addressBookType error");
                }

            }
        }
    }


    /**
     * The callback is answered only for request codes 100, 200, 400 and 500. mCallback is cleared
     * once answered, so a later result does not answer the same callback again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AddressBookResultModel addressBookResultModel = new AddressBookResultModel();
        WVResult wvResult = new WVResult();
        JSONObject resultData = new JSONObject();
        // Results for other request codes, or results that arrive after the callback was answered,
        // are ignored here.
        if (mCallback != null && (requestCode == 100 || requestCode == 200
                || requestCode == 400 || requestCode == 500)) {
            String resultStr = "";
            // Every result without infoData, including a cancel, is still reported as success,
            // with isCancel true and no addressInfo.
            UserAddressInfoData infoData = null;
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
                // On RESULT_OK the returned intent carries a UserAddressInfoData under the
                // extra "infoData".
                infoData = (UserAddressInfoData) intent.getExtras().getSerializable("infoData");
            }
            if (infoData != null) {
                // Example: RESULT_OK with infoData gives a result map {isCancel: false,
                // addressInfo: {...}}, while RESULT_CANCELED gives {isCancel: true} only. Both are
                // wrapped with WEEX_HY_SUCCESS.
                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("isCancel", false);
                resultMap.put("addressInfo", convertNativeDataToMap(infoData));
                resultStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
            } else {
                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("isCancel", true);
                resultStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, resultMap, null, true, null));
            }
            // The callback is answered before the web event fires, and both carry the same
            // resultStr.
            mCallback.success(resultStr);
            mCallback = null;
            // 400/500: address selected, 100: address added, 200: address edited
            if ((requestCode == 400) ||
                    (requestCode == 500)) {
                WVCallBackContext.fireEvent(mWebView, "cnAddressBookSelected", resultStr);
            } else if (requestCode == 100) {
                WVCallBackContext.fireEvent(mWebView, "cnAddressBookAdded", resultStr);
            } else if (requestCode == 200) {
                WVCallBackContext.fireEvent(mWebView, "cnAddressBookEditted", resultStr);
            }
        }
    }

    /**
     * Builds the address map sent to the page, using web field names. userAddressInfoData must be
     * non-null, and onActivityResult calls this only after its own null check. userId is taken
     * from the current runtime user, not from the address. addressType becomes addressBookType,
     * isTBPackage becomes isDefaultTaobaoAddress and source becomes addressBookAddressIdentifier.
     */
    public HashMap<String, Object> convertNativeDataToMap(UserAddressInfoData userAddressInfoData) {
        HashMap<String, Object> weexAddressInfoData = new HashMap<String, Object>();
        weexAddressInfoData.put("addressId", userAddressInfoData.addressId);
        weexAddressInfoData.put("userId", RuntimeUtils.getInstance().getUserId());
        weexAddressInfoData.put("areaId", userAddressInfoData.areaId);
        weexAddressInfoData.put("name", userAddressInfoData.name);
        weexAddressInfoData.put("mobilePhone", userAddressInfoData.mobilePhone);
        weexAddressInfoData.put("addressBookType", userAddressInfoData.addressType);
        weexAddressInfoData.put("provName", userAddressInfoData.provName);
        weexAddressInfoData.put("cityName", userAddressInfoData.cityName);
        weexAddressInfoData.put("areaName", userAddressInfoData.areaName);
        weexAddressInfoData.put("address", userAddressInfoData.address);
        weexAddressInfoData.put("longitude", userAddressInfoData.longitude);
        weexAddressInfoData.put("latitude", userAddressInfoData.latitude);
        weexAddressInfoData.put("gmtModified", userAddressInfoData.gmtModified);
        weexAddressInfoData.put("poiName", userAddressInfoData.poiName);
        weexAddressInfoData.put("poiAddress", userAddressInfoData.poiAddress);
        weexAddressInfoData.put("isDefaultTaobaoAddress", userAddressInfoData.isTBPackage);
        weexAddressInfoData.put("addressBookAddressIdentifier", userAddressInfoData.source);

        return weexAddressInfoData;
    }

    /**
     * Performs the same field mapping as convertNativeDataToMap, but fills a typed
     * UserAddressInfoResultData instead of a map. userId again comes from the current runtime
     * user.
     */
    public UserAddressInfoResultData convertNativeDataToWNData(UserAddressInfoData userAddressInfoData) {
        UserAddressInfoResultData weexAddressInfoData = new UserAddressInfoResultData();
        weexAddressInfoData.addressId = userAddressInfoData.addressId;
        weexAddressInfoData.userId = RuntimeUtils.getInstance().getUserId();
        weexAddressInfoData.areaId = userAddressInfoData.areaId;
        weexAddressInfoData.name = userAddressInfoData.name;
        weexAddressInfoData.mobilePhone = userAddressInfoData.mobilePhone;
        weexAddressInfoData.addressBookType = userAddressInfoData.addressType;
        weexAddressInfoData.provName = userAddressInfoData.provName;
        weexAddressInfoData.cityName = userAddressInfoData.cityName;
        weexAddressInfoData.areaName = userAddressInfoData.areaName;
        weexAddressInfoData.address = userAddressInfoData.address;
        weexAddressInfoData.longitude = userAddressInfoData.longitude;
        weexAddressInfoData.latitude = userAddressInfoData.latitude;
        weexAddressInfoData.gmtModified = userAddressInfoData.gmtModified;
        weexAddressInfoData.poiName = userAddressInfoData.poiName;
        weexAddressInfoData.poiAddress = userAddressInfoData.poiAddress;
        weexAddressInfoData.isDefaultTaobaoAddress = userAddressInfoData.isTBPackage;
        weexAddressInfoData.addressBookAddressIdentifier = userAddressInfoData.source;

        return weexAddressInfoData;
    }

    /**
     * Reverses the mapping for addresses sent from the page: addressBookType becomes addressType,
     * isDefaultTaobaoAddress becomes isTBPackage and addressBookAddressIdentifier becomes source.
     * userId is not copied. The argument must be non-null; openAddressBook and editAddress check
     * that before calling.
     */
    public UserAddressInfoData convertWNDataToNativeData(UserAddressInfoResultData userAddressInfoData) {
        UserAddressInfoData weexAddressInfoData = new UserAddressInfoData();
        weexAddressInfoData.addressId = userAddressInfoData.addressId;
        weexAddressInfoData.areaId = userAddressInfoData.areaId;
        weexAddressInfoData.name = userAddressInfoData.name;
        weexAddressInfoData.mobilePhone = userAddressInfoData.mobilePhone;
        weexAddressInfoData.addressType = userAddressInfoData.addressBookType;
        weexAddressInfoData.provName = userAddressInfoData.provName;
        weexAddressInfoData.cityName = userAddressInfoData.cityName;
        weexAddressInfoData.areaName = userAddressInfoData.areaName;
        weexAddressInfoData.address = userAddressInfoData.address;
        weexAddressInfoData.longitude = userAddressInfoData.longitude;
        weexAddressInfoData.latitude = userAddressInfoData.latitude;
        weexAddressInfoData.gmtModified = userAddressInfoData.gmtModified;
        weexAddressInfoData.poiName = userAddressInfoData.poiName;
        weexAddressInfoData.poiAddress = userAddressInfoData.poiAddress;
        weexAddressInfoData.isTBPackage = userAddressInfoData.isDefaultTaobaoAddress;
        weexAddressInfoData.source = userAddressInfoData.addressBookAddressIdentifier;

        return weexAddressInfoData;
    }

}
