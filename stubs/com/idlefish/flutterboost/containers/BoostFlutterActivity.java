/* Stand-in for FlutterBoost (the Flutter container host): the activity that shows one Flutter page,
 * named by the url and parameters its intent carries (no engine renders it here). */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.SplashScreen;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends FlutterActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode {
        opaque, transparent
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterBoost.instance().setCurrentActivity(this);
    }

    /** The splash shown until the page draws; none unless a subclass gives one. */
    public SplashScreen provideSplashScreen() {
        return null;
    }

    /** The Flutter page's url, from the intent. */
    public String getContainerUrl() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(EXTRA_URL);
    }

    /** The Flutter page's parameters, from the intent; empty when none were given. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        Intent intent = getIntent();
        Serializable params = intent == null ? null : intent.getSerializableExtra(EXTRA_PARAMS);
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }

    /** Builds the intent that opens a page in a container activity, on a new engine. */
    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private BackgroundMode backgroundMode = BackgroundMode.opaque;
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        /** The page's url. */
        public NewEngineIntentBuilder ln(String url) {
            this.url = url;
            return this;
        }

        /** The page's parameters. */
        public NewEngineIntentBuilder D(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public NewEngineIntentBuilder a(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_PARAMS, params);
            intent.putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
    }
}
