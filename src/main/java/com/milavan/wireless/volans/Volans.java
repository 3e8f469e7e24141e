package com.milavan.wireless.volans;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.DataUpdateListener;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.volans.gps.GPSTracker;

/**
 * Volans entry point: remote configuration and GPS tracking.
 */
public class Volans {

    /**
     * Runtime environment
     */
    public enum ENV {
        ONLINE(0, "online"),
        PREPARE(1, "pre"),
        TEST(2, "test"),
        ;

        private int envMode;
        private String des;

        ENV(int env, String des) {

            this.envMode = env;
            this.des=des;
        }

        public int getModeValue() {
            return envMode;
        }

        public String getDes() {
            return des;
        }
    }

    private static final String TAG="Volans";

    /**
     * Read only in init, so a change takes effect only if made before init.
     */
    public static int DEFAULT_TIME = 3600;

    public static Context context;

    /**
     * Volans Config Center
     */
    VolansConfigCenter volansConfigCenter;

    private GPSTracker gpsTracker;


    private ENV mEnv = ENV.ONLINE;

    /**
     * volatile so other threads never see a partly built instance through the unlocked first
     * check.
     */
    private static volatile Volans mInstance;

    private Volans() {
    }

    public ENV getEnv() {
        return mEnv;
    }

    public static Volans getInstance() {
        if (mInstance == null) {
            synchronized (Volans.class) {
                if (mInstance == null) {
                    mInstance = new Volans();
                }
            }
        }
        return mInstance;
    }


    /**
     * @param context application context
     * @param env     current environment, online when null
     */
    public void init(Application context, ENV env) {
        // With a null context nothing is set up, so getConfig returns def.
        if (context == null) {
            Log.e("Volans", "init context null");
        } else {
            // Set before any update can arrive, because the config center stamps each stored
            // config with this environment's description.
            mEnv = env == null ? ENV.ONLINE : env;
            Volans.context = context;
            this.volansConfigCenter = VolansConfigCenter.getInstance();

            // Updates for the market switch topic are passed to the config center. Each init call
            // adds another listener and builds and starts another GPSTracker.
            CDSS.addDataUpdateListener(VolansConstant.MARKET_SWITCH_TOPIC, new DataUpdateListener() {
                @Override
                public void onUpdate(String s, UpdateInfoDO updateInfoDO) {
                    volansConfigCenter.handler(s, updateInfoDO);
                }
            });
            CDSS.registerNoLoginTopics(VolansConstant.MARKET_SWITCH_TOPIC);
            CDSS.initTopics(new Topic(VolansConstant.MARKET_SWITCH_TOPIC,"1.0"));

            gpsTracker = new GPSTracker(context);
            gpsTracker.setUploadFrequency(DEFAULT_TIME);
            gpsTracker.init();
            gpsTracker.start();
        }
    }

    /**
     * Returns the config value stored under nameSpace and key.
     *
     * @param nameSpace
     * @param key
     * @param def value returned when no config is found
     * @return
     */
    public String getConfig(String nameSpace, String key, String def) {
        // Before init, and for a stored but empty value, def is returned.
        if (volansConfigCenter != null) {
            String config = volansConfigCenter.getConfig(nameSpace, key);
            if (!TextUtils.isEmpty(config)) {
                return config;
            }
        }
        return def;
    }

    /**
     * @param groups  subscribed group
     */
    public void unRegisterListener(String groups){
        // init must have run first, since the config center is used without a null check.
        if (TextUtils.isEmpty(groups)) {
            Log.i(TAG,"unregisterListener groups null");
        } else {
            Log.i(TAG, "unregisterListener:" + groups);
            volansConfigCenter.removeConfigCallbackMap(groups);
        }
    }

    /**
     * @param groups  subscribed group
     * @param volansConfigListener  config change callback
     */
    public void registerListener(String groups, VolansConfigListener volansConfigListener) {
        if (TextUtils.isEmpty(groups)) {
            Log.i(TAG,"registerListener groups null");
        } else {
            Log.i(TAG, "registerListener:" + groups);
            volansConfigCenter.addConfigCallbackMap(groups, volansConfigListener);
        }
    }

}
