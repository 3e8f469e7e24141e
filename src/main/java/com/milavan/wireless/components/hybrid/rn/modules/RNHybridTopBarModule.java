/*
 * Lets JavaScript change the top bar and status bar of the current activity, reaching the top bar
 * through IBaseRNInterface.getTopBar. Arguments come from the "NativeMap" entry of the request, or
 * from a NavigationBarModel. Results go back as a didSet flag or as the map HybridTopBarUtils
 * returns, and most internal errors are swallowed while the callback still reports success. The
 * last title received is kept in a static field shared by every instance and exposed through
 * getTitle. setTitle posts only the text change to the UI thread, while the other methods run
 * their whole body there.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NavigationBarModel;
import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.hybrid.utils.HybridTopBarUtils;
import com.milavan.wireless.mvp.activities.base.IBaseRNInterface;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridTopBarModule extends ReactContextBaseJavaModule {
    /**
     * Static, so the value is shared by all module instances and outlives each of them. It holds
     * the last title read from JavaScript, which may be null.
     */
    private static String title;

    public RNHybridTopBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridNavigationBar";
    }

    /**
     * Returns whatever setTitle last stored, or null if no title has ever been set.
     */
    public static String getTitle() {
        return title;
    }

    /**
     * Reports didSet false when parsing fails or no top bar exists. A NativeMap without "title"
     * sets the shared title to null. A failure before that leaves the old value in place.
     */
    @ReactMethod
    public void setTitle(final ReadableMap map, final Callback callback) {
        // True only once the text change has been posted; the text itself is applied later on the
        // UI thread.
        boolean didSet = false;
        try {
            JSONObject param = JSON.parseObject(map.toString());
            JSONObject NativeMap = param.getJSONObject("NativeMap");
            title = NativeMap.getString("title");
            if (title != null ) {
                if(getCurrentActivity() instanceof IBaseRNInterface) {
                    final CNWXTopBar topBar = ((IBaseRNInterface) getCurrentActivity()).getTopBar();
                    if (topBar != null) {
                        // The runnable reads the static field when it runs, not when it is posted.
                        // So if a second setTitle stores a newer title first, both runnables show
                        // the newer one.
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                topBar.getTitle().setText(title);
                            }
                        });
                        didSet = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        WritableMap textMap = new WritableNativeMap();
        textMap.putBoolean("didSet",didSet);
        // The success flag is always true here; only didSet tells JavaScript whether a change was
        // posted.
        callback.invoke(ProtocolHelper.getCallbackData(true,textMap,null));
    }

    /**
     * A null topBar is handed to HybridTopBarUtils as is. Any exception reports failure to the
     * callback.
     */
    @ReactMethod
    public void setRightBarButton(final ReadableMap param, final Callback callback) {
        // Parsing, the top bar lookup and the utility call all run on the UI thread, so the
        // callback also fires from there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NavigationBarModel model = RNParamParserUtils.parseObject(param.toString(), NavigationBarModel.class);
                    CNWXTopBar topBar = null;
                    if(getCurrentActivity() instanceof IBaseRNInterface) {
                        topBar = ((IBaseRNInterface) getCurrentActivity()).getTopBar();
                    }
                    // Whatever map the utility returns is passed straight back to JavaScript as
                    // the success data.
                    WritableMap writableMap = HybridTopBarUtils.setRightBarButton(getReactApplicationContext(),topBar,model);
                    callback.invoke(ProtocolHelper.getCallbackData(true,writableMap,null));
                } catch (Exception e) {
                    // Failure carries an empty data map, with no error details.
                    WritableMap failMap = new WritableNativeMap();
                    callback.invoke(ProtocolHelper.getCallbackData(false,failMap,null));
                }
            }
        });
    }

    /**
     * A missing top bar, missing NativeMap or a color Color.parseColor rejects is swallowed by the
     * inner catch, and didSet is false.
     */
    @ReactMethod
    public void coverNavigationBarWithColor(final ReadableMap params, final Callback callback) {
        // The whole body runs on the UI thread, so the callback fires from there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CNWXTopBar topBar = null;
                    if(getCurrentActivity() instanceof IBaseRNInterface) {
                        topBar = ((IBaseRNInterface) getCurrentActivity()).getTopBar();
                    }
                    boolean didSet = false;
                    try {
                        JSONObject param = JSON.parseObject(params.toString());
                        JSONObject NativeMap = param.getJSONObject("NativeMap");
                        String color = NativeMap.getString("color");
                        // Unlike setBackgroundColor, a "0x" prefix is not rewritten here. For
                        // example, "0xFF0000" is rejected by Color.parseColor, while "#FF0000" is
                        // accepted and sets didSet.
                        topBar.getMainView().setBackgroundColor(Color.parseColor(color));
                        didSet = true;
                    } catch (Exception e) {
                    }
                    WritableMap textMap = new WritableNativeMap();
                    textMap.putBoolean("didSet",didSet);
                    // The outer catch also covers failures of getCurrentActivity or getTopBar.
                    // When one of those throws, the callback is never invoked.
                    callback.invoke(ProtocolHelper.getCallbackData(true,textMap,null));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Colors the status bar, for CNRNContainerActivity only, and the top bar, whose divider is
     * hidden. An empty backgroundColor reports failure to the callback and changes nothing. Inner
     * failures still report success.
     */
    @ReactMethod
    public void setBackgroundColor(final ReadableMap params, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If an exception escapes to this outer catch, for example from the top bar
                // lookup, the callback is never invoked.
                try {
                    CNWXTopBar topBar = null;
                    if(getCurrentActivity() instanceof IBaseRNInterface) {
                        topBar = ((IBaseRNInterface) getCurrentActivity()).getTopBar();
                    }
                    try {
                        JSONObject param = JSON.parseObject(params.toString());
                        JSONObject NativeMap = param.getJSONObject("NativeMap");
                        String backgroundColor = NativeMap.getString("backgroundColor");
                        if (TextUtils.isEmpty(backgroundColor)){
                            WritableMap failMap = new WritableNativeMap();
                            failMap.putBoolean("didSet",false);
                            callback.invoke(ProtocolHelper.getCallbackData(false,failMap,null));
                            return;
                        }

                        // Converts a hex form that Color.parseColor does not accept into one it
                        // does. For example, "0xFF336699" becomes "#FF336699", read as alpha FF.
                        // An uppercase "0X" prefix is left as is.
                        if (backgroundColor.startsWith("0x")){
                            backgroundColor = backgroundColor.replaceFirst("0x","#");
                        }

                        // The value read is discarded; the divider is hidden below whatever
                        // showDivider holds.
                        NativeMap.getBoolean("showDivider");

                        // The color is parsed before either bar is touched, so a color that cannot
                        // be parsed changes neither the status bar nor the top bar.
                        int color = Color.parseColor(backgroundColor);

                        // 设置状态栏颜色
                        if (getCurrentActivity() instanceof CNRNContainerActivity) {
                            ((CNRNContainerActivity) getCurrentActivity()).setStatusBarColor(color);
                        }

                        // The status bar is colored even when there is no top bar to color.
                        if(topBar != null) {
                            // 隐藏底部分割线
                            topBar.setDividerVisible(View.GONE);
                            topBar.getMainView().setBackgroundColor(color);
                        }
                    } catch (Exception e) {
                    }
                    WritableMap textMap = new WritableNativeMap();
                    textMap.putBoolean("didSet",true);
                    callback.invoke(ProtocolHelper.getCallbackData(true,textMap,null));
                } catch (Exception e) {
                }
            }
        });
    }
}
