package unnamed;

import com.taobao.weex.bridge.WXJSObject;

import java.util.Map;

/**
 * The mini-app runtime's native JS engine when it runs on Weex's engine: the same calls as
 * AppBridge, with the arguments as Weex JS objects.
 */
public interface AppBridgeWeex {

    int initAppFramework(String appID, String framework, String frameworkFix, WXJSObject[] options);

    int createAppContext(String appID, String functionID, Map<String, Object> params);

    int execJsOnApp(String appID, String functionID, WXJSObject[] options);

    int destoryAppContext(String appID);
}
