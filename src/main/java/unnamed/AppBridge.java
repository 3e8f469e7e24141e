package unnamed;

import java.util.Map;

/**
 * The mini-app runtime's native JS engine: it loads the app framework, makes and destroys an app's
 * JS context and runs JS in it. Each call answers the engine's status code.
 */
public interface AppBridge {

    int initAppFramework(String appID, String framework, String frameworkFix, JsArgument[] options);

    int createAppContext(String appID, String functionID, Map<String, Object> params);

    int execJsOnApp(String appID, String functionID, JsArgument[] options);

    int destoryAppContext(String appID);
}
