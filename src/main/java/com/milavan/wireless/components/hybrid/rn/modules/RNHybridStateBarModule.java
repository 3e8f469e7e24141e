/*
 * Lets JavaScript switch the status bar style of the current activity when that activity
 * implements IBaseRNInterface. The style "white" maps to setActionBarMode(false), and "dark" or
 * "black" map to true. Any other style, or any other kind of activity, changes nothing but still
 * reports success.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.StateBarManagerModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.mvp.activities.base.IBaseRNInterface;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class RNHybridStateBarModule extends ReactContextBaseJavaModule{

    public RNHybridStateBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridStateBarManager";
    }

    @ReactMethod
    public void setStatusBarStyle(final ReadableMap map, final Callback callback){
        try {
            StateBarManagerModel model = RNParamParserUtils.parseObject(map.toString(), StateBarManagerModel.class);
            // The instanceof test already rejects a null activity. The mode change is not posted
            // to the UI thread; it runs on the thread that invokes this method.
            if (getCurrentActivity() !=null && getCurrentActivity() instanceof IBaseRNInterface){
                IBaseRNInterface baseRNInterface = (IBaseRNInterface) getCurrentActivity();
                // The comparison is case sensitive, so "White" or "Dark" matches neither branch
                // and leaves the mode unchanged.
                if ("white".equals(model.style)){
                    baseRNInterface.setActionBarMode(false);
                }else if ("dark".equals(model.style) || "black".equals(model.style)){
                    baseRNInterface.setActionBarMode(true);
                }
            }
            callback.invoke(ProtocolHelper.getCallbackData(true,null,null));
        }catch (Exception e){
            // Covers a request that cannot be parsed and any exception thrown by setActionBarMode.
            callback.invoke(ProtocolHelper.getCallbackData(false,null,null));
        }
    }

}
