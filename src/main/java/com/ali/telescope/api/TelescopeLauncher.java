/*
 * Starts monitoring on API 19 and later, at most once per launcher instance. It decides from
 * stored preferences whether to run Telescope with leak reporting and whether to initialise
 * Watchmem. Those preferences are written by the Orange listener registered at the end of start,
 * so a remote change only affects a later start. When the app version has at least three
 * dot-separated parts, a debug UI is loaded by reflection; if that succeeds, the sample rate is
 * forced to 1.
 */
package com.ali.telescope.api;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ali.telescope.common.Constants;
import com.ali.telescope.internal.plugins.memleak.MemoryLeakBean;
import com.ali.telescope.internal.report.ReportManager;
import com.ali.watchmem.Watchmem;
import com.ali.watchmem.core.WatchmemActivityManager;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Random;

public class TelescopeLauncher {
    private static final String TAG = "TelescopeLauncher";
    private static final String GROUP_NAME = "telescope";
    private static final String SWITCHER_KEY = "switcher";
    private static final String SAMPLE_KEY = "sample";
    private static final String OOM_SWITCHER_KEY = "oom_switcher";

    /**
     * Set only at the end of start, so a second call on the same instance returns early; it is per
     * instance, not static.
     */
    private boolean init = false;
    /**
     * True when config.appVersion has three or more dot-separated parts; it is set before the
     * reflective UI load, so it stays true even if that load throws.
     */
    private boolean versionValid = false;
    private static final float DEFAULT_SAMPLE = 0.0001f;
    private static final boolean OPEN = true;
    /**
     * Static so the static ConfigUpdateListener can read preferences; start assigns it before the
     * listener is registered.
     */
    private static Application application;

    public TelescopeLauncher() {
    }

    public void start(Application application, Telescope.TelescopeConfig config) {
        // Below API 19 nothing starts, no listener is registered and init stays false.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (init) {
            return;
        }
        TelescopeLauncher.application = application;
        int isDebug = 0;
        try {
            if (!TextUtils.isEmpty(config.appVersion) && config.appVersion.split("\\.").length >= 3) {
                versionValid = true;
                // If the class or method cannot be found, the exception is caught, isDebug stays 0
                // and normal sampling applies.
                Class<?> telescopeUIClass = Class.forName("com.ali.telescope.ui.TelescopeUI");
                Method initMethod = telescopeUIClass.getDeclaredMethod("init", Application.class);
                initMethod.setAccessible(true);
                initMethod.invoke(null, application);
                isDebug = 1;
                Constants.isDebug = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        boolean open = preferences.getBoolean("switcher", true);
        // Example: with the stored default 0.0001 and a valid version but no debug UI, sample
        // becomes 0.01, so about one launch in a hundred starts Telescope; with the debug UI
        // loaded, sample stays 1.0.
        float sample = 1.0f;
        if (isDebug == 0) {
            sample = preferences.getFloat("sample", 1.0E-4f);
            if (versionValid) {
                sample *= 100.0f;
            }
        }
        // nextFloat returns a value in [0,1), so a sample of 1.0 or more always passes and a
        // sample of 0 never does.
        if (open && new Random(System.currentTimeMillis()).nextFloat() < sample) {
            startTelescope(config);
            // Registered only on sampled launches; each force-finished activity path is queued for
            // reporting as a leak bean stamped with the current time.
            Watchmem.registerCallback(new WatchmemActivityManager.ForceFinishActivityCallback() {
                public void callback(String path) {
                    try {
                        MemoryLeakBean leakBean = new MemoryLeakBean(
                                System.currentTimeMillis(), "WatchmemNullActivity", path);
                        ReportManager.getInstance().append(leakBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        // Checked independently of sampling, so Watchmem can be initialised even when Telescope
        // was not started.
        boolean openOom_Switcher = preferences.getBoolean("oom_switcher", true);
        if(openOom_Switcher) {
            Watchmem.init(application);
        }
        configOrange();
        init = true;
    }

    private void startTelescope(Telescope.TelescopeConfig config) {
        Telescope.a(config);
    }

    private void configOrange() {
        OrangeConfig.getInstance().getConfigs(GROUP_NAME);
        OrangeConfig.getInstance().registerListener(new String[]{GROUP_NAME}, new ConfigUpdateListener(), true);
    }

    private static class ConfigUpdateListener implements OConfigListener {

        @Override
        public void onConfigUpdate(String s, Map<String, String> map) {
            // The callback arguments are ignored; the whole telescope group is read again.
            Map<String, String> configs = OrangeConfig.getInstance().getConfigs(GROUP_NAME);
            if (configs == null) {
                return;
            }
            String switcherString = configs.get(SWITCHER_KEY);
            // Any value other than close or CLOSE, including a missing key, counts as on.
            boolean switcher = !"close".equals(switcherString) && !"CLOSE".equals(switcherString);

            String oom_switcherString = configs.get(OOM_SWITCHER_KEY);
            boolean oom_switcher = !"close".equals(oom_switcherString) && !"CLOSE".equals(oom_switcherString);

            String sampleString = configs.get(SAMPLE_KEY);
            // A missing, empty or unparsable sample falls back to 0.0001.
            float sample = DEFAULT_SAMPLE;
            if (!TextUtils.isEmpty(sampleString)) {
                try {
                    sample = Float.valueOf(sampleString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SharedPreferences preferences = null;
            try {
                preferences = PreferenceManager.getDefaultSharedPreferences(application);
                boolean oldSwitcher = preferences.getBoolean(SWITCHER_KEY, OPEN);
                boolean oldOOMSwitcher = preferences.getBoolean(OOM_SWITCHER_KEY, OPEN);
                float oldSample = preferences.getFloat(SAMPLE_KEY, DEFAULT_SAMPLE);
                // Writes only when a value differs; all three are committed synchronously so that
                // the next start reads them.
                if (oldSwitcher != switcher || oldOOMSwitcher != oom_switcher || oldSample != sample) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(SWITCHER_KEY, switcher);
                    editor.putBoolean(OOM_SWITCHER_KEY, oom_switcher);
                    editor.putFloat(SAMPLE_KEY, sample);
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
