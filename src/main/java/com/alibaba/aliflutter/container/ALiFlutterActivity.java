/*
 * Hosts a Flutter page as a BoostFlutterActivity subclass. On creation it records the onCreate
 * lifecycle step with ALiFlutterInstanceManager and sends an analytics hit naming both the
 * container URL and the originating URL. When the shared ALiFlutter config supplies a locale
 * getter, it then overrides the locale of this activity's resources. The splash screen shown while
 * Flutter starts is built from the same config.
 */
package com.alibaba.aliflutter.container;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.alibaba.aliflutter.api.ALiFlutter;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.SplashScreen;

import java.util.Locale;

public class ALiFlutterActivity extends BoostFlutterActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ALiFlutterInstanceManager.getSingleton().updateFlutterInstanceLifecycle(this, "onCreate");

        updateReportData();

        // The locale is applied after super.onCreate, so only resource lookups made from this
        // point on see it.
        if (ALiFlutter.getInstance().getConfig().localeGetter != null) {
            Configuration conf = getResources().getConfiguration();
            Locale locale = ALiFlutter.getInstance().getConfig().localeGetter.getCurrentLocale();
            // setLocale exists from API 17; older releases only offer the public locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                conf.setLocale(locale);
            } else {
                conf.locale = locale;
            }
            // updateConfiguration pushes the changed locale into this activity's Resources.
            getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        }


    }

    @Nullable
    @Override
    public SplashScreen provideSplashScreen() {
        Drawable drawable = null;
        try {
            int resId = ALiFlutter.getInstance().getConfig().splashDrawableId;
            // A splashDrawableId of -1 in the config means no splash, and returning null shows
            // none.
            if (resId == -1) {
                return null;
            }
            // The theme-aware getDrawable overload needs API 21; this check uses it only from API
            // 22 upward.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                drawable = getResources().getDrawable(resId, getTheme());
            } else {
                drawable = getResources().getDrawable(resId);
            }
        } catch (Throwable e) {
            // Any failure loading the drawable, such as an unknown resource id, leaves drawable
            // null, so no splash is shown rather than the activity crashing.
            e.printStackTrace();
        }
        if (drawable != null) {
            return new DrawableSplashScreen(drawable, ImageView.ScaleType.CENTER,
                    ALiFlutter.getInstance().getConfig().splashDuration);
        } else {
            return null;
        }
    }


    private void updateReportData() {
        try {
            String url = getContainerUrl();
            // This key holds the full URL that FlutterNav.buildFlutterIntent puts in the params;
            // if it is absent or not a String, the placeholder defaultFlutterUrl is reported
            // instead.
            Object obj = getContainerUrlParams().get("_f_origin_url");
            String flutterUrl = "defaultFlutterUrl";
            if (obj instanceof String) {
                flutterUrl = (String) obj;
            }
            UTHitBuilders.UTCustomHitBuilder customBuilder = new UTHitBuilders.UTCustomHitBuilder("AliFlutterPage");
            customBuilder.setEventPage(url);
            customBuilder.setProperty("url", flutterUrl);
            UTAnalytics.getInstance().getDefaultTracker().send(customBuilder.build());
            ALiFlutter.getInstance().reportInitData();
        } catch (Throwable e) {
            // Reporting errors are swallowed so analytics cannot abort onCreate.
            e.printStackTrace();
        }
    }
}
