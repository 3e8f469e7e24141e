/*
 * Reacts to script failures reported by the JS engine context and by the package list's JSBridge.
 * It logs and reports each failure, and for engine exceptions it shows a dialog. The first dialog
 * offers a reload, which posts ReloadJsEvent. Once a JsFatalErrorEvent has arrived on the
 * EventBus, later exceptions show a second dialog that clears all cache and ends the process. The
 * constructor registers with the bus, so unRegister must be called when the owner goes away. The
 * url, engine and config set here feed getErrorExtra and the JS crash report.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.jsc.JSContext;
import android.jsc.JSException;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class JsExceptionHandler implements JSContext.IJSExceptionHandler, JSBridge.Builder.ExceptionHandler {

    private Context mContext;
    /**
     * Set by the first JsFatalErrorEvent and never cleared, so from then on every handled
     * exception gets the second dialog.
     */
    private boolean cacheClearSuggested = false;
    /**
     * Both dialogs are built lazily, once each, with the context given to the constructor, and are
     * then reused. The isShowing checks keep a burst of exceptions from stacking copies.
     */
    private CustomDialog firstDialog;
    private CustomDialog secondDialog;

    public JsExceptionHandler(Context ctx) {
        mContext = ctx;
        EventBus.getDefault().register(this);
    }

    @Override
    public void handle(JSException e) {
        CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
        AppLogger.error("guoguoJsEvent", "execute error", e);
        if (!cacheClearSuggested) {
            if (firstDialog == null) {
                firstDialog = new CustomDialog.Builder(mContext)
                        .setTitle("包裹加载出错了")
                        .setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppLogger.error("guoguoJsEvent", "用户点击了重新加载");
                                EventBus.getDefault().post(new ReloadJsEvent());
                            }
                        }).setNegativeButton("取消", null).create();
            }
            if (!firstDialog.isShowing()) {
                CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", new Exception("弹出第一个对话框"));
                firstDialog.show();
            }
        } else {
            if (secondDialog == null) {
                secondDialog = new CustomDialog.Builder(mContext)
                        .setTitle("包裹加载出错了")
                        .setMessage("重新加载未能解决问题，建议您清空裹裹的缓存数据，重新启动裹裹")
                        .setPositiveButton("清空缓存数据", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppLogger.error("guoguoJsEvent", "用户点击了清空缓存数据");
                                // The clear finishes before the process is killed. System.exit
                                // after killProcess covers the case where the kill has not yet
                                // ended the process.
                                CacheCleaner.clearAllCache(MilavanApplication.applicationContext, null);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        }).setNegativeButton("取消", null).create();
            }

            if (!secondDialog.isShowing()) {
                CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", new Exception("弹出第二个对话框"));
                secondDialog.show();
            }
        }
    }

    /**
     * Delivered by the EventBus registration made in the constructor.
     */
    public void onEvent(JsFatalErrorEvent event) {
        cacheClearSuggested = true;
    }

    // As the package list bridge's handler: the script's url, engine and resource config go with
    // every failure it reports.
    private String mUrl;
    private JSBridge.JSEngineType mJsEngineType;
    private CNResourceConfigItem mConfig;

    public void bindConfig(CNResourceConfigItem config) {
        mConfig = config;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** The script a container runs, named by its remote URL or local file name, as the url. */
    public void setJsFileName(String jsFileName) {
        // Writes the same field as setUrl, so whichever of the two runs last wins.
        mUrl = jsFileName;
    }

    public void setJsEngineType(JSBridge.JSEngineType jsEngineType) {
        mJsEngineType = jsEngineType;
    }

    /**
     * Builds a fresh map on each call. Missing url and engine values appear as empty strings, and
     * the two config keys appear only once a config is bound.
     */
    public Map<String, String> getErrorExtra() {
        Map<String, String> extra = new HashMap<>();
        extra.put("url", mUrl == null ? "" : mUrl);
        extra.put("engine", mJsEngineType == null ? "" : mJsEngineType.name());
        if (mConfig != null) {
            extra.put("configId", String.valueOf(mConfig.getConfigId()));
            extra.put("configVersion", String.valueOf(mConfig.getVersion()));
        }
        return extra;
    }

    @Override
    public void javaExceptionHandler(String e) {
        AppLogger.e("guoguoJsEvent", "java error: " + e);
        CrashReporter.reportError(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", new Exception(e));
    }

    @Override
    public void jsExceptionHandler(String e) {
        AppLogger.e("guoguoJsEvent", "js error: " + e);
        // Unlike javaExceptionHandler, this path hands the engine type to JSBridgeBifrostUtils
        // instead of calling CrashReporter directly, so setJsEngineType should run first.
        JSBridgeBifrostUtils.reportJSCrash(mJsEngineType, e);
    }

    @Override
    public void jsLogHandler(String log) {
        AppLogger.i("guoguoJsEvent", log);
    }

    /**
     * Stops hearing JsFatalErrorEvent; the constructor started it.
     */
    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
