/*
 * Intercepts routes whose URL contains one of three Flutter markers and hands them to
 * FlutterRouter. When open returns false, the original route is held, and the onSuccess callback
 * later sends the same URL again through Router using the stored context. The three-argument
 * beforeNavTo stores that context in mContextRef and then delegates to the two-argument form,
 * which leaves the field unchanged. Any Throwable is printed and navigation continues.
 */
package com.milavan.commonlibrary.router.processor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.router.manager.IRouterProvider;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.WeakReference;
import com.milavan.wireless.components.hybrid.flutter.router.FlutterRouter;
import com.milavan.wireless.components.hybrid.flutter.router.RouterCallback;

/**
 * Flutter 路由处理器
 * 职责：处理 Flutter 页面跳转的特殊逻辑
 */
public class FlutterRouterProcessor extends BaseRouterProcessor {

    private static final String TAG = "FlutterRouterProcessor";

    /**
     * Set only by the three-argument beforeNavTo; while it is null, onSuccess does not retry the
     * route.
     */
    private WeakReference<Context> mContextRef;

    public FlutterRouterProcessor(IRouterProvider routerProvider) {
        super(routerProvider);
    }

    @Override
    public boolean beforeNavTo(Intent intent, String bizType) {
        try {
            // 拦截 Flutter 路由
            if (hookFlutterJump(intent)) {
                return false;
            }
        } catch (Throwable throwable) {
            // Any Throwable, including one from FlutterRouter.open, leads to a return of true, so
            // the route continues.
            throwable.printStackTrace();
        }
        return true;
    }

    /**
     * 保存上下文，供 Flutter 启动完成后重新跳转使用
     */
    public boolean beforeNavTo(Intent intent, String bizType, Context context) {
        mContextRef = new WeakReference<>(context);
        return beforeNavTo(intent, bizType);
    }

    /**
     * 拦截 Flutter 路由跳转
     */
    private boolean hookFlutterJump(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            MilavanLog.i(TAG, "hookFlutterJump origin uri is null");
            return false;
        }

        final String url = uri.toString();
        MilavanLog.i(TAG, "hookFlutterJump, url: " + url);

        // 检查是否是 Flutter URL
        if (url.contains("guoguo://go/flutter") 
                || url.contains("un_flutter")
                || url.contains("flutter_path")) {
            
            // 使用 native FlutterRouter 处理
            boolean isOpenFlutterSuccess = FlutterRouter.getInstance().open(
                    new RouterCallback() {
                        @Override
                        public void onSuccess() {
                            // Flutter 启动完成后再触发一次路由
                            MilavanLog.i(TAG, "hookFlutterJump, retry jump");
                            if (mContextRef != null) {
                                // The retry passes the same URL through Router.from(...).toUri, so
                                // it goes through the registered preprocessors again.
                                Router.from(mContextRef.get()).toUri(url);
                            }
                        }

                        @Override
                        public void onFailure(String reason) {
                        }
                    },
                    true
            );
            
            // 如果 Flutter 未能直接打开，拦截原路由
            return !isOpenFlutterSuccess;
        }
        
        // URLs without any of the markers are not claimed and pass on unchanged.
        return false;
    }
}
