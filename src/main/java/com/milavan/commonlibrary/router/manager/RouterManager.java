/*
 * Sets up app-wide routing: init registers, in this order, sticky preprocessors on Router for
 * redirect, URL parsing, mini-app routes, Flutter routes and transparent web dialogs, then an
 * exception handler and a regular preprocessor. The single shared instance keeps the Context given
 * to the first getInstantse call, and the mini-app and redirect processors receive it. The
 * IRouterProvider passed to init supplies the redirect switch, the bizType query key, and the web
 * container URI and bundle that failed routes fall back to.
 */
package com.milavan.commonlibrary.router.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.router.processor.AlipayMiniRouterProcessor;
import com.milavan.commonlibrary.router.processor.FlutterRouterProcessor;
import com.milavan.commonlibrary.router.processor.RedirectProcessor;
import com.milavan.commonlibrary.router.processor.UrlParseProcessor;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.container.web.LucencyWebDialogController;
import com.milavan.wireless.components.hybrid.windvane.module.H5Performance;
import com.milavan.wireless.utils.URLUtils;

public class RouterManager {

    public static final String TAG = RouterManager.class.getSimpleName();
    private Context mContext;

    private static RouterManager instantse;

    /**
     * Creates the instance only when none exists, so only the first caller's context is stored and
     * later context arguments are ignored.
     */
    public static RouterManager getInstantse(Context context) {
        if (instantse == null) {
            instantse = new RouterManager(context);
        }
        return instantse;
    }

    private RouterManager(Context context) {
        mContext = context;
    }

    public void init(final IRouterProvider provider) {
        // With a null provider nothing is registered, neither preprocessors nor the exception
        // handler.
        if (provider == null) {
            return;
        }

        // The redirect processor is added only when the provider enables it, and then it is
        // registered ahead of the other preprocessors.
        if (provider.switchRedirect()) {
            Router.registerStickPreprocessor(new RedirectProcessor(provider, mContext));
        }

        Router.registerStickPreprocessor(new UrlParseProcessor(provider));

        Router.registerStickPreprocessor(new AlipayMiniRouterProcessor(provider, mContext));

        // 注册 Flutter 路由处理器
        Router.registerStickPreprocessor(new FlutterRouterProcessor(provider));

        // A transparent web dialog (guoguo://go/web_dialog?url=...) opens over the current screen.
        Router.registerStickPreprocessor(new Router.NavPreprocessor() {
            @Override
            public boolean beforeNavTo(Intent intent, String bizType) {
                // Returns false only when there is a data URI and the dialog controller accepts
                // its string; a missing URI or a refused URL returns true.
                return intent.getData() == null || !LucencyWebDialogController.INSTANCE.handleRouterUrl(intent.getDataString());
            }
        });

        Router.setExceptionHandler(new Router.NavExceptionHandler() {
            @Override
            public boolean onException(Intent intent, String bizType, Exception e) {
                Log.i(TAG, "exception handle: start");

                // Without a data URI there is nothing to send to the web container, so the method
                // returns false.
                if (intent != null && intent.getData() != null) {
                    // A non-empty value for the provider's query key overrides the bizType
                    // argument; for example, if the key is k and the URL carries k=shop, shop is
                    // used for the web container lookup.
                    String paramBizType = intent.getData().getQueryParameter(provider.getBizTypeQueryKey());
                    if (!TextUtils.isEmpty(paramBizType)) {
                        bizType = paramBizType;
                    }
                    Log.i(TAG, "exception handle: bizType=" + bizType);

                    // The original URL is read before setData replaces it, so the bundle and the
                    // log receive the address that failed.
                    String uri = intent.getDataString();
                    //兜底策略：任何路由到webview
                    intent.setData(provider.getWebContainerUri(bizType));
                    intent.putExtras(provider.getWebContainerBundle(uri, bizType));
                    Log.i(TAG, "exception handle result:" + uri + " >>> " + provider.getWebContainerUri(bizType));
                    return true;
                }

                Log.i(TAG, "exception handle: intent is null");
                return false;
            }
        });
        Router.registerPreprocessor(new Router.NavPreprocessor() {
            @Override
            public boolean beforeNavTo(Intent intent, String bizType) {
                // Sets the static H5Performance.nativeStart field to the current time on each
                // navigation this preprocessor sees.
                H5Performance.nativeStart = System.currentTimeMillis();

                // Flutter 页面参数注入
                Uri uri = intent.getData();
                if (uri != null && URLUtils.isFlutterPage(uri.toString())) {
                    MilavanLog.i("CNFlutter","要跳转的flutter链接是：" + uri.toString());
                    URLUtils.addFlutterExtra(uri.toString(), intent);
                }
                // Always returns true, so it only adds data and never stops a route.
                return true;
            }
        });
    }

}
