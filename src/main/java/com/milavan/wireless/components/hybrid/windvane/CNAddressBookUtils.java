/*
 * Connects WindVane JavaScript calls to native address-book pages so a web or Weex page can pick,
 * add or edit an address. execute matches one of three action names, parses params into an
 * AddressBookModel and passes it to a handler. Each handler fills a Bundle and routes to a native
 * page with its own request code: 400 or 500 for picking, 100 for adding and 200 for editing. The
 * callback is kept in mCallback until onActivityResult gets the page's result, replies once and
 * fires a page event. Only one pending request is held, so a second action before the first
 * returns replaces the stored callback.
 */
package com.milavan.wireless.components.hybrid.windvane;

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
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.AddressBookModel;
import com.milavan.wireless.components.hybrid.model.AddressBookResultModel;
import com.milavan.wireless.components.hybrid.utils.HybridAddressBookDataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述：地址簿的选择、添加、编辑功能供Weex使用
 */
public class CNAddressBookUtils extends WVApiPlugin {

    private final String ACTION_OPEN_ADDRESS_BOOK = "openAddressBook";
    private final String ACTION_ADD_ADDRESS_BOOK = "addAddress";
    private final String ACTION_EDIT_ADDRESS_BOOK = "editAddress";

    /**
     * Set by each of the three actions and cleared after the first reply in onActivityResult;
     * while it is null, results are ignored.
     */
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        boolean handled = false;
        // With no context no page can be routed, so the action is reported as unhandled and the
        // callback is never stored.
        if (mContext == null) {
            return false;
        }
        // Any other action name leaves handled false, so the bridge sees the call as not handled
        // by this plugin.
        if (ACTION_OPEN_ADDRESS_BOOK.equals(action)) {
            mCallback = callback;
            // A null model makes every handler return without routing or replying, though the
            // callback has already been stored.
            AddressBookModel addressBookModel = JSON.parseObject(params, AddressBookModel.class);
            openAddressBook(mContext, addressBookModel, callback);
            handled = true;
        } else if (ACTION_ADD_ADDRESS_BOOK.equals(action)) {
            mCallback = callback;
            AddressBookModel addressBookModel = JSON.parseObject(params, AddressBookModel.class);
            addAddress(mContext, addressBookModel, callback);
            handled = true;
        } else if (ACTION_EDIT_ADDRESS_BOOK.equals(action)) {
            mCallback = callback;
            AddressBookModel addressBookModel = JSON.parseObject(params, AddressBookModel.class);
            editAddress(mContext, addressBookModel, callback);
            handled = true;
        }

        return handled;
    }

    /**
     * 打开地址簿选择页面
     *
     * @param context          context
     * @param addressBookModel 入参解析模型
     * @param callback         回调
     */
    public void openAddressBook(Context context, AddressBookModel addressBookModel, WVCallBackContext callback) {
        if (addressBookModel != null) {
            Bundle bundle = new Bundle();
            // A null type does nothing and sends no reply, while any other unknown value, such as
            // "home", gets an error reply.
            if (addressBookModel.addressBookType != null) {
                // The sender and receiver branches differ only in is_from_sender and in the
                // request code, 400 versus 500.
                if ("sender".equals(addressBookModel.addressBookType)) {
                    bundle.putBoolean("is_from_sender", true);
                    bundle.putBoolean("use_cache", false);
                    //设置检查的范围
                    bundle.putSerializable("area_constraint", addressBookModel.areaConstraint);
                    // Request code 400 later selects the cnAddressBookSelected event in
                    // onActivityResult.
                    Router.from(context).withExtras(bundle)
                            .forResult(400)
                            .toUri("guoguo://go/selec_user_address");
                } else if ("receiver".equals(addressBookModel.addressBookType)) {
                    bundle.putBoolean("is_from_sender", false);
                    bundle.putBoolean("use_cache", false);
                    //设置检查的范围
                    bundle.putSerializable("area_constraint", addressBookModel.areaConstraint);
                    Router.from(context).withExtras(bundle)
                            .forResult(500)
                            .toUri("guoguo://go/selec_user_address");
                } else {
                    // The error goes straight to the passed callback and no page is opened for
                    // this call.
                    callback.error("addressBookModel.addressBookType error");
                }
            }
        }
    }


    /**
     * 添加地址
     *
     * @param context
     * @param addressBookModel
     */
    public void addAddress(Context context, AddressBookModel addressBookModel, WVCallBackContext callback) {
        if (addressBookModel != null) {
            Bundle bundle = new Bundle();
            // A null or empty type does nothing and sends no reply, unlike the error branch below.
            if (TextUtils.isEmpty(addressBookModel.addressBookType)) {
                /*do nothing*/
            } else if (addressBookModel.addressBookType.equals("sender") ||
                    addressBookModel.addressBookType.equals("receiver")) {
                bundle.putBoolean("is_from_weex", true);
                bundle.putString("address_type", addressBookModel.addressBookType);
                // Add and edit both send mode 300; only the edit call also sends address_info and
                // uses request code 200 instead of 100.
                bundle.putInt("address_mode", 300);
                bundle.putSerializable("area_constraint", addressBookModel.areaConstraint);

                // Request code 100 later fires cnAddressBookAdded.
                Router.from(context).withExtras(bundle)
                        .forResult(100)
                        .toUri("guoguo://go/user_address_edit");
            } else {
                callback.error("addressBookModel.addressBookType error");
            }
        }
    }

    /**
     * 编辑地址
     * @param context
     * @param addressBookModel
     */
    public void editAddress(Context context, AddressBookModel addressBookModel, WVCallBackContext callback) {
        if (addressBookModel != null) {
            // When the model carries no addressInfo, an empty UserAddressInfoData is sent instead,
            // so the edit page always gets an address_info extra.
            UserAddressInfoData userAddressInfoData = new UserAddressInfoData();
            if (addressBookModel.addressInfo != null) {
                userAddressInfoData = HybridAddressBookDataUtils.convertWNDataToNativeData(addressBookModel.addressInfo);
            }
            Bundle bundle = new Bundle();
            if (TextUtils.isEmpty(addressBookModel.addressBookType)) {
                /*do nothing*/
            } else if (addressBookModel.addressBookType.equals("sender") ||
                    addressBookModel.addressBookType.equals("receiver")) {
                bundle.putBoolean("is_from_weex", true);
                bundle.putString("address_type", addressBookModel.addressBookType);
                bundle.putSerializable("address_info", userAddressInfoData);
                bundle.putInt("address_mode", 300);
                bundle.putSerializable("area_constraint", addressBookModel.areaConstraint);

                // Request code 200 later fires cnAddressBookEditted.
                Router.from(context).withExtras(bundle)
                        .forResult(200)
                        .toUri("guoguo://go/user_address_edit");
            } else {
                callback.error("addressBookModel.addressBookType error");
            }
        }
    }

    /**
     * Replies through mCallback once, and only for request codes 100, 200, 400 and 500, each with
     * its page event. A result without an address, a cancel included, is still sent as a success
     * reply, carrying isCancel true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AddressBookResultModel addressBookResultModel = new AddressBookResultModel();
        WVResult wvResult = new WVResult();
        JSONObject jsonObject = new JSONObject();
        String json = null;
        // Results for other request codes, or arriving when no callback is stored, are dropped
        // with no reply or event.
        if (mCallback != null && (requestCode == 100 || requestCode == 200
                || requestCode == 400 || requestCode == 500)) {
            UserAddressInfoData userAddressInfoData = null;
            // The address is read only from a RESULT_OK result with extras, under the "infoData"
            // key; any other result leaves it null.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                userAddressInfoData = (UserAddressInfoData) data.getExtras().getSerializable("infoData");
            }
            if (userAddressInfoData != null) {
                //成功获得地址对象
                Map<String,Object> map = new HashMap<>();
                map.put("isCancel",false);
                map.put("addressInfo",HybridAddressBookDataUtils.convertNativeDataToMap(userAddressInfoData));
                // Both branches build the reply with the same success code; only isCancel and the
                // presence of addressInfo differ.
                json = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            } else {
                //取消或者返回码非法
                Map<String,Object> map = new HashMap<>();
                map.put("isCancel",true);
                json = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            }
            // Clearing the callback right after the reply means a repeated result for the same
            // request sends nothing until a new action stores a callback.
            mCallback.success(json);
            mCallback = null;

            //根据requestCode来触发不同的消息
            if (requestCode == 400 || requestCode == 500) {
                WVCallBackContext.fireEvent(mWebView, "cnAddressBookSelected", json);
            } else if (requestCode == 100) {
                WVCallBackContext.fireEvent(mWebView, "cnAddressBookAdded", json);
            } else if (requestCode == 200) {
                WVCallBackContext.fireEvent(mWebView, "cnAddressBookEditted", json);
            }
        }
    }
}
