/*
 * Routes navigation between native screens and Flutter pages through a lazily created singleton.
 * Flutter-side requests to open a native container arrive through openContainer and go to the
 * processor most recently registered, with their params converted to a Bundle. With no processor
 * registered, these requests are dropped. In the other direction, buildFlutterIntent turns a URL
 * that carries flutter_path and un_flutter into an Intent for ALiFlutterActivity, and openWithUrl
 * starts that Intent.
 */
package com.alibaba.aliflutter.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.aliflutter.api.ALiFlutter;
import com.alibaba.aliflutter.container.ALiFlutterActivity;
import com.alibaba.aliflutter.utils.ConvertUtils;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.HashMap;
import java.util.Map;

public class FlutterNav implements INativeRouter {

    /**
     * Callback the host app supplies to carry out native navigation; the int is passed through
     * unchanged from openContainer.
     */
    public interface INativeNavProcessor {
        void onOpen(Context context, String url, Bundle bundle, int i);
    }

    /**
     * The holder class loads only on the first getInstance call, so class initialisation creates
     * the single instance once and thread-safely.
     */
    private static final class SingleTonHolder {
        private static final FlutterNav S_INSTANCE = new FlutterNav();
    }

    /**
     * Each setNativeNavProcessor call replaces this; while it is null, native open requests are
     * ignored.
     */
    private INativeNavProcessor mNativeNavProcessor;

    private FlutterNav() {}

    public static FlutterNav getInstance() {
        return SingleTonHolder.S_INSTANCE;
    }

    @Override
    public void openContainer(Context context, String s, Map<String, Object> map, int i, Map<String, Object> map1) {
        if (this.mNativeNavProcessor != null) {
            this.mNativeNavProcessor.onOpen(context, s, ConvertUtils.mapToBundle(map), i);
        }

    }

    public void setNativeNavProcessor(final INativeNavProcessor param) {
        this.mNativeNavProcessor = param;
    }

    public boolean openWithUrl(@NonNull Context context, @NonNull String urlStr) {
        Intent intent = buildFlutterIntent(urlStr);
        // A null Intent means the URL was not a Flutter URL or Flutter is not initialised, so
        // nothing is started.
        if (intent == null) {
            return false;
        } else {
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * 创建打开 urlStr 对应 Flutter Page 的 Intent
     *
     * @param urlStr 对应 Flutter 页面的 Url
     * @return 若创建 Intent 成功，返回该 Intent；否则，返回 null
     */
    public Intent buildFlutterIntent(@NonNull String urlStr) {
        Uri uri = Uri.parse(urlStr);
        String flutterPath = uri.getQueryParameter("flutter_path");
        boolean un_flutter = uri.getBooleanQueryParameter("un_flutter", false);
        // Both conditions must hold. For example, ?flutter_path=home&un_flutter=true yields an
        // Intent, while flutter_path=home alone, or with un_flutter=false, returns null.
        if (!TextUtils.isEmpty(flutterPath) && un_flutter) {
            if (!ALiFlutter.getInstance().isInit()) {
                Log.e("FlutterNav", "flutter not init");
                return null;
            }

            Map<String, Object> params = new HashMap();
            // The whole original URL is kept so ALiFlutterActivity can report it as the page's url
            // property.
            params.put("_f_origin_url", uri.toString());

            // Builds a new-engine Intent targeting ALiFlutterActivity with an opaque background,
            // using the application object from the config.
            Intent intent = new BoostFlutterActivity.NewEngineIntentBuilder(ALiFlutterActivity.class)
                    .ln(flutterPath)
                    .D(params)
                    .a(BoostFlutterActivity.BackgroundMode.opaque)
                    .build(ALiFlutter.getInstance().getConfig().mApplication);
            intent.setAction(Intent.ACTION_VIEW);
            // The data is a fixed URI, not the incoming URL, which survives only in the params.
            intent.setData(Uri.parse("http://m.app.example/flutter/page"));

            return intent;
        } else {
            return null;
        }
    }
}
