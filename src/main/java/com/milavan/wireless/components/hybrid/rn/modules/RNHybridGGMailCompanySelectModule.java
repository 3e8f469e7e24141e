/*
 * Lets JS open a courier-company picker and get back the choice. selectCompany stores the JS
 * callback and opens the picker through HybridGGMailCompanySelectUtils. The choice comes back as a
 * SelectCompanyEvent on the default EventBus, and onEvent answers the stored callback. The module
 * registers with EventBus when it is built and unregisters when the React instance is destroyed.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.SelectCompanyModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.HybridGGMailCompanySelectUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.event.EventBus;

public class RNHybridGGMailCompanySelectModule extends ReactContextBaseJavaModule {

    /**
     * Holds the callback of the pending selectCompany until onEvent uses it. A second
     * selectCompany before an event arrives replaces the first callback, and the first is never
     * answered.
     */
    private Callback mCallback;
    private EventBus mEventBus;

    public RNHybridGGMailCompanySelectModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // greenrobot EventBus finds the public onEvent method of this object by its name when the
        // object is registered.
        mEventBus = EventBus.getDefault();
        if(mEventBus != null){
            mEventBus.register(this);
        }
    }

    @ReactMethod
    public void selectCompany(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callback is stored before the picker opens, so an event posted at once
                    // still finds it.
                    mCallback = callback;
                    final SelectCompanyModel companyModel = RNParamParserUtils.parseObject(param.toString(), SelectCompanyModel.class);
                    selectCompay(companyModel);
                } catch (Exception e) {
                    // Only parse or open failures are reported here; a normal result is reported
                    // later by onEvent.
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    private void selectCompay(SelectCompanyModel companyModel){
        HybridGGMailCompanySelectUtils.getInstance().selectCompay(getCurrentActivity(), companyModel);
    }

    /**
     * Called by EventBus for every SelectCompanyEvent posted, including ones this module did not
     * ask for; without a pending callback the event is ignored.
     */
    public void onEvent(SelectCompanyEvent selectCompanyEvent){
        if (mCallback == null) {
            return;
        }
        WritableMap mapResult = new WritableNativeMap();
        mapResult.putString("name", selectCompanyEvent.getCompanyName());
        mapResult.putString("cpCode", selectCompanyEvent.getCompanyCode());
        mapResult.putString("logoURL", selectCompanyEvent.getLogoUrl());
        WritableMap mapUldReturn = new WritableNativeMap();
        // isCancel is the opposite of isSuccess; the result map is filled from the event even when
        // the user cancelled.
        mapUldReturn.putBoolean("isCancel", !selectCompanyEvent.isSuccess());
        mapUldReturn.putMap("result", mapResult);
        // The outer success flag is true even on cancel; JS must check isCancel.
        mCallback.invoke(ProtocolHelper.getCallbackData(true, mapUldReturn, null));
        // A React Native callback may be invoked only once, so a later event finds null.
        mCallback = null;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public String getName() {
        return "CNHybridGGMailCompanySelect";
    }
}
