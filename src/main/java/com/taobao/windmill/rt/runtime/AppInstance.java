/* Stand-in for the mini-app runtime's app instance (in src/main/java: it names the app's own
 * interceptor, module, renderer and event types): one running mini app, as the container and its
 * pages drive it. The runtime that implements it here is unnamed.RuntimeAppInstance. */
package com.taobao.windmill.rt.runtime;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import unnamed.ApiInterceptor;
import unnamed.GlobalEvent;
import unnamed.RenderData;
import unnamed.Renderer;
import unnamed.RuntimeErrorListener;
import unnamed.RuntimeModule;

public interface AppInstance {

    String getInstanceId();

    void setApiInterceptor(ApiInterceptor interceptor);

    void setErrorCallback(RuntimeErrorListener.Callback callback);

    void registerModule(RuntimeModule module);

    void evaluateWorker(String script, String name);

    void evaluateApi(String script, String name);

    void evaluateScript(String script, String name);

    void prepare();

    void start();

    void loadPlugin(String pluginId, String code, String bundlePath, PluginCallback callback);

    Renderer createRenderer(Context context, WMLPageObject page);

    void bindRenderer(WMLPageObject page, Renderer renderer);

    void destroyPage(String pageId);

    void setPageVisible(String pageId, boolean visible);

    void postMessage(String target, RenderData data);

    void sendGlobalEvent(GlobalEvent event);

    LocalResFetcher getLocalResFetcher();

    PageLifecycle getPageLifecycle();

    ActivityLifecycle getActivityLifecycle();

    AppEventDispatcher getAppEventDispatcher();

    AppLifecycle getAppLifecycle();

    void destroy();

    /** The kind of local resource a page asks for: a text file (script, style) or an image. */
    enum WMLocalResType {
        text, image
    }

    interface PluginCallback {
        void onSuccess();

        void onFailed(String errorId, String errorStr);
    }

    /** Finds where a page's local resource lies; null when it has none. */
    interface LocalResFetcher {
        String fetch(String url, WMLocalResType type);
    }

    interface PageLifecycle {
        void onPageLoad(String pageId, JSONObject page);

        void onPageShow(String pageId, JSONObject page);

        void onPageHide(String pageId, JSONObject page);

        void onPageDestroy(String pageId, JSONObject page);
    }

    interface ActivityLifecycle {
        void onActivityStart();

        void onActivityResume();

        void onActivityPause();

        void onActivityStop();

        void onActivityDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface AppEventDispatcher {
        void onAppShow(JSONObject params);

        void onAppHide(JSONObject params);
    }

    interface AppLifecycle {
        void notifyFinish(JSONObject params);
    }
}
