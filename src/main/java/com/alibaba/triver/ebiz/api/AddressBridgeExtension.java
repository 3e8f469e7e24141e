/*
 * Lets a mini-app page pick a delivery address through a bridge call. An AsyncTask checks off the
 * UI thread whether the app may read the address list, then, back on the UI thread, validates
 * three show/hide flags and starts ChooseAddressActivity with them. It also registers a broadcast
 * receiver that waits for the chosen address. The receiver pairs the broadcast with this page by a
 * shared page tag and the package name, then hands it to onReceiveData. onReceiveData turns the
 * broadcast into either an AddressResult JSON response or an error, and the receiver then
 * unregisters itself.
 */
package com.alibaba.triver.ebiz.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.ebiz.ChooseAddressActivity;
import com.alibaba.triver.ebiz.utils.AddressResult;
import com.alibaba.triver.ebiz.utils.DeliverAddrProvider;
import com.alibaba.triver.permission.settings.StatusItemEntity;
import com.alibaba.triver.permission.settings.PermissionSettingsHelper;

import java.util.List;

/**
 * Bridge extension whose only real action is chooseAddress; its lifecycle hooks are empty.
 */
public class AddressBridgeExtension implements BridgeExtension {
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    @SuppressLint("StaticFieldLeak")
    public void chooseAddress(@BindingParam("addAddress") String addAddress,
                              @BindingParam("searchAddress") String searchAddress,
                              @BindingParam("locateAddress") String locateAddress,
                              @BindingNode(Page.class) final Page page,
                              @BindingCallback final BridgeCallback callback) {
        // doInBackground runs the permission check off the main thread, and onPostExecute runs the
        // activity and receiver work on it. The StaticFieldLeak suppression covers this anonymous
        // task holding page and callback until it finishes.
        new AsyncTask<Void, Void, Boolean>() {
            protected Boolean checkAddressPermission(Void... params) {
                boolean result = false;
                // An app whose AppModel has no permission model is granted access at once, without
                // looking at the permission settings.
                if (page.getApp() != null && page.getApp().getData(AppModel.class).getPermissionModel() == null) {
                    return true;
                }

                try {
                    // Only a non-null status item for scope.addressList with hasAccess set grants
                    // access. A null or empty list, or a list without that item, leaves result
                    // false.
                    List<StatusItemEntity> list = PermissionSettingsHelper.getStatusItems(page.getApp().getData(AppModel.class));
                    if (list != null) {
                        for (StatusItemEntity entity : list) {
                            if (entity != null && entity.hasAccess && TextUtils.equals("scope.addressList", entity.scopeName)) {
                                return true;
                            }
                        }
                    }
                } catch (Throwable t) {
                    // any failure is treated as no permission
                }
                // result starts false and nothing sets it, so every path that does not return true
                // above denies access.
                return result;
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                return checkAddressPermission(voids);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                showAddressPage(result);
            }

            protected void showAddressPage(Boolean result) {
                super.onPostExecute(result);
                // A null or false result skips the whole block and ends in
                // UNAUTHORIZED_USERINFO_ERROR below.
                if (result != null && result) {
                    try {
                        boolean showAddScrren = false, showSearchScreen = false, showLocateScreen = false;
                        Intent intent = new Intent(page.getPageContext().getActivity(), ChooseAddressActivity.class);
                        Bundle locationBundle = new Bundle();
                        // Each flag accepts "hide", "show", or null/empty, which counts as shown.
                        // Any other value, for example "yes", sends INVALID_PARAM and returns
                        // before the activity starts. Flags are checked in add, search, locate
                        // order, so the first bad one decides.
                        if (TextUtils.equals(addAddress, "hide")) {
                            showAddScrren = false;
                        } else if (TextUtils.equals(addAddress, "show")) {
                            showAddScrren = true;
                        } else if (TextUtils.isEmpty(addAddress)) {
                            showAddScrren = true;
                        } else {
                            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                            return;
                        }
                        if (TextUtils.equals(searchAddress, "hide")) {
                            showSearchScreen = false;
                        } else if (TextUtils.equals(searchAddress, "show")) {
                            showSearchScreen = true;
                        } else if (TextUtils.isEmpty(searchAddress)) {
                            showSearchScreen = true;
                        } else {
                            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                            return;
                        }
                        if (TextUtils.equals(locateAddress, "hide")) {
                            showLocateScreen = false;
                        } else if (TextUtils.equals(locateAddress, "show")) {
                            showLocateScreen = true;
                        } else if (TextUtils.isEmpty(locateAddress)) {
                            showLocateScreen = true;
                        } else {
                            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                            return;
                        }
                        locationBundle.putBoolean("showSearchAddress", showSearchScreen);
                        locationBundle.putBoolean("showAddAddress", showAddScrren);
                        locationBundle.putBoolean("showLocateAddress", showLocateScreen);
                        // page.toString() is the tag that pairs this request with its result
                        // broadcast. The receiver compares the incoming extra against the same
                        // value, so concurrent pages do not take each other's results.
                        locationBundle.putString("showAddress_page", page.toString());
                        intent.putExtras(locationBundle);
                        page.getPageContext().getActivity().startActivity(intent);
                        // Broadcasts tagged for another page or carrying another package are
                        // ignored and leave the receiver registered. A matching one is answered
                        // once, and then the receiver unregisters itself.
                        BroadcastReceiver addressReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if (intent != null && TextUtils.equals(intent.getStringExtra("showAddress_page"), page.toString())
                                    && TextUtils.equals(intent.getPackage(), page.getPageContext().getActivity().getPackageName())){
                                    // A missing resultCode extra reads as 0, which is not
                                    // Activity.RESULT_OK (-1), so it is reported as a cancel.
                                    onReceiveData(intent.getIntExtra("resultCode", 0), intent, callback);
                                    page.getPageContext().getActivity().unregisterReceiver(this);
                                }
                            }
                        };
                        IntentFilter addressFilter = new IntentFilter("com.taobao.triver.api.taobao.chooseAddress.Broadcast");
                        // From Android 13 (API 33) on, runtime receivers must declare whether they
                        // are exported; RECEIVER_NOT_EXPORTED keeps other apps from delivering
                        // this broadcast. Older versions use the two-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            page.getPageContext().getActivity().registerReceiver(addressReceiver, addressFilter, Context.RECEIVER_NOT_EXPORTED);
                        } else {
                            page.getPageContext().getActivity().registerReceiver(addressReceiver, addressFilter);
                        }
                        // Returning here leaves the callback unanswered for now; the receiver
                        // sends the response once the result broadcast arrives.
                        return;
                    } catch (Throwable t) {
                        // Any exception while building the intent, starting the activity or
                        // registering is logged, then falls through to the unauthorized response.
                        RVLogger.w("Triver", t.getMessage());
                    }
                }
                callback.sendBridgeResponse(BridgeResponse.UNAUTHORIZED_USERINFO_ERROR);
            }
        }.execute();
    }

    /**
     * On RESULT_OK, reads the serializable "address" extra and copies each non-empty field into an
     * AddressResult. Several fields are renamed on the way: tel to telNumber, area to countyName,
     * address to detailInfo, areaCode to nationalCode, and lat/lon to latitude/longitude. Empty
     * fields keep AddressResult's defaults, and any other result code answers error 11.
     */
    public void onReceiveData(int resultCode, Intent data, BridgeCallback callback) {
        if (resultCode == Activity.RESULT_OK) {
            DeliverAddrProvider.ArriveAddressInfo arriveAddressInfo = (DeliverAddrProvider.ArriveAddressInfo)data.getExtras().getSerializable("address");
            AddressResult addressResult = new AddressResult();
            if (!TextUtils.isEmpty(arriveAddressInfo.name)) {
                addressResult.name = arriveAddressInfo.name;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.tel)) {
                addressResult.telNumber = arriveAddressInfo.tel;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.province)) {
                addressResult.provinceName = arriveAddressInfo.province;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.area)) {
                addressResult.countyName = arriveAddressInfo.area;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.city)) {
                addressResult.cityName = arriveAddressInfo.city;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.cityCode)) {
                addressResult.cityCode = arriveAddressInfo.cityCode;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.street)) {
                addressResult.streetName = arriveAddressInfo.street;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.streetCode)) {
                addressResult.streetCode = arriveAddressInfo.streetCode;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.address)) {
                addressResult.detailInfo = arriveAddressInfo.address;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.lat)) {
                addressResult.latitude = arriveAddressInfo.lat;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.lon)) {
                addressResult.longitude = arriveAddressInfo.lon;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.areaCode)) {
                addressResult.nationalCode = arriveAddressInfo.areaCode;
            }
            if (!TextUtils.isEmpty(arriveAddressInfo.type)) {
                addressResult.type = arriveAddressInfo.type;
            }
            // Serializing to a string and parsing back converts the AddressResult bean into the
            // JSONObject that sendJSONResponse takes.
            callback.sendJSONResponse(JSON.parseObject(JSON.toJSONString(addressResult)));
        } else {
            // Error code 11 is the response for every non-OK result, including the 0 default when
            // no resultCode was sent.
            callback.sendBridgeResponse(BridgeResponse.newError(11,  "\u7528\u6237\u53d6\u6d88"));
        }
    }


    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        // Returns no Permission object for this extension.
        return null;
    }
}
