package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.jsc.JSContext;
import android.jsc.JSException;

import com.milavan.wireless.MilavanApplication;

import de.greenrobot.event.EventBus;

public class JsExceptionHandler implements JSContext.IJSExceptionHandler {

    private Context mContext;
    private boolean cacheClearSuggested = false;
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

    public void onEvent(JsFatalErrorEvent event) {
        cacheClearSuggested = true;
    }
}
