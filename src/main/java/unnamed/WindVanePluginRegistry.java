/*
 * Registers the app's bridge plugins under their JavaScript names, two Weex modules, and a
 * screenshot observer that notifies pages. Each init call also starts a new screenshot observer.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.milavan.wireless.hybrid.weex.WXGlobalEventModule;
import com.milavan.wireless.hybrid.weex.WXWindVaneModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class WindVanePluginRegistry {

    public static void init() {
        WVPluginManager.registerPlugin("CNDevice", DevicePlugin.class);
        WVPluginManager.registerPlugin("CNComponent", PickerPlugin.class);
        WVPluginManager.registerPlugin("CNNavigator", WindowPlugin.class);
        WVPluginManager.registerPlugin("CNStorage", StorageBridgePlugin.class);
        WVPluginManager.registerPlugin("CNUI", UiBridgePlugin.class);
        // A screenshot detected on the application context is posted to JS as a "screenCapture"
        // event with no data; detection failures are ignored.
        registerListener();

        try {
            WXSDKEngine.registerModule("windvane", WXWindVaneModule.class);
            WXSDKEngine.registerModule("globalEvent", WXGlobalEventModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    private static void registerListener() {
        ScreenshotDetector detector = new ScreenshotDetector();
        detector.startObserving(ServiceManager.getInstance().getApplicationContext(), new ScreenshotDetector.ScreenshotListener() {
            @Override
            public void onSuccess() {
                WVStandardEventCenter.postNotificationToJS("screenCapture", null);
            }

            @Override
            public void onFail() {

            }
        });
    }
}
