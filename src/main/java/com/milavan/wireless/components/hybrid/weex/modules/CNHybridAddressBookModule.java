/*
 * Exposes the address book pages to Weex scripts and relays the chosen or edited address back to
 * them. Each script call records its taskId in the shared mCallback field, parses the JSON param
 * into an AddressBookModel and routes to a native page with extras. The page's result arrives
 * later as an EventBus event, and the matching onEvent handler answers the most recent task id.
 * The module registers on the default bus when constructed and unregisters when its activity is
 * destroyed, so results reach it only in between.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.AddressBookModel;
import com.milavan.wireless.components.hybrid.utils.HybridAddressBookDataUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.AddressResultCancelEvent;
import unnamed.AddressResultEvent;

public class CNHybridAddressBookModule extends WXModule {
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Task id of the latest call. A second call before the first result overwrites it, so only the
     * newer task is answered. It stays null until some call has been made.
     */
    private String mCallback;

    public CNHybridAddressBookModule() {
        // greenrobot EventBus finds the onEvent methods by name, so this registration is what lets
        // both handlers below receive posted results.
        if (mEventBus != null) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onActivityDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onActivityDestroy();
    }

    @WXModuleAnno
    public void openAddressBook(String param, String serviceCode, String taskId) {
        try {
            // Stored before parsing, so it is set even when the parse throws.
            mCallback = taskId;
            AddressBookModel addressBookModel = JSON.parseObject(param, AddressBookModel.class);
            openAddressBook(mWXSDKInstance.getContext(), addressBookModel, taskId);
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), taskId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void openAddressBook(Context context, AddressBookModel addressBookModel, String taskId) {
        // A null model, such as one parsed from a null or empty param, opens nothing and sends no
        // callback, so the task stays unanswered.
        if (addressBookModel != null) {
            Bundle bundle = new Bundle();
            // Only the exact value "sender" marks the sender book; null or any other type opens
            // the list as not from the sender.
            if ("sender".equals(addressBookModel.addressBookType)) {
                bundle.putBoolean("is_from_sender", true);
            } else {
                bundle.putBoolean("is_from_sender", false);
            }
            bundle.putBoolean("is_from_weex", true);
            bundle.putBoolean("use_cache", false);
            bundle.putSerializable("area_constraint", addressBookModel.areaConstraint);
            Router.from(mWXSDKInstance.getContext()).withExtras(bundle).toUri("guoguo://go/selec_user_address");
        }
    }

    /**
     * Every registered module instance receives each posted event and answers its own last task
     * id. isCancel is always sent, while addressInfo is added only for a non-cancelled event that
     * carries an address, converted to a map.
     */
    public void onEvent(AddressResultCancelEvent event) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("isCancel", event.isCancel);
        if (!event.isCancel && event.address != null) {
            data.put("addressInfo", HybridAddressBookDataUtils.convertNativeDataToMap(event.address));
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
    }

    @WXModuleAnno
    public void addAddress(String param, String serviceCode, String taskId) {
        try {
            mCallback = taskId;
            AddressBookModel addressBookModel = JSON.parseObject(param, AddressBookModel.class);
            addAddress(mWXSDKInstance.getContext(), addressBookModel, taskId);
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), taskId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void addAddress(Context context, AddressBookModel addressBookModel, String taskId) {
        if (addressBookModel != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_weex", true);
            // addressBookType is passed through unchanged, null included, unlike openAddressBook,
            // which reduces it to a boolean.
            bundle.putString("address_type", addressBookModel.addressBookType);
            bundle.putInt("address_mode", 300);
            bundle.putSerializable("area_constraint", addressBookModel.areaConstraint);
            Router.from(mWXSDKInstance.getContext()).withExtras(bundle).toUri("guoguo://go/user_address_edit");
        }
    }

    @WXModuleAnno
    public void editAddress(String param, String serviceCode, String taskId) {
        try {
            mCallback = taskId;
            AddressBookModel addressBookModel = JSON.parseObject(param, AddressBookModel.class);
            editAddress(mWXSDKInstance.getContext(), addressBookModel, taskId);
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), taskId, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    public void editAddress(Context context, AddressBookModel addressBookModel, String taskId) {
        if (addressBookModel != null) {
            UserAddressInfoData userAddressInfoData = new UserAddressInfoData();
            // Without addressInfo, the edit page gets an empty UserAddressInfoData rather than
            // null.
            if (addressBookModel.addressInfo != null) {
                userAddressInfoData = HybridAddressBookDataUtils.convertWNDataToNativeData(addressBookModel.addressInfo);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_weex", true);
            bundle.putString("address_type", addressBookModel.addressBookType);
            bundle.putSerializable("address_info", userAddressInfoData);
            bundle.putInt("address_mode", 300);
            bundle.putSerializable("area_constraint", addressBookModel.areaConstraint);
            Router.from(mWXSDKInstance.getContext()).withExtras(bundle).toUri("guoguo://go/user_address_edit");
        }
    }

    /**
     * Builds the same payload as the AddressResultCancelEvent handler and answers the same stored
     * task id, so the script receives one result shape from either event.
     */
    public void onEvent(AddressResultEvent event) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("isCancel", event.isCancel);
        if (!event.isCancel && event.address != null) {
            data.put("addressInfo", HybridAddressBookDataUtils.convertNativeDataToMap(event.address));
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
    }
}
