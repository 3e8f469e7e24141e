package com.milavan.wireless.homepage.manager;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.Arrays;

/**
 * The home page experiments this install takes part in, as the config service hands them out:
 * whether end-to-end mode is on, and the ids of the experiments it hits (comma separated).
 */
public class HomepageExperimentManager {
    private static final String ORANGE_GROUP = "homepage_experiment";
    private static final HomepageExperimentManager INSTANCE = new HomepageExperimentManager();

    public static HomepageExperimentManager getInstance() {
        return INSTANCE;
    }

    public boolean isE2eEnabled() {
        return TextUtils.equals("true", OrangeConfig.getInstance().getConfig(ORANGE_GROUP, "e2e_enable", "false"));
    }

    public boolean isHitExperiment(String experimentId) {
        String hits = OrangeConfig.getInstance().getConfig(ORANGE_GROUP, "hit_experiments", "");
        return !TextUtils.isEmpty(experimentId) && !TextUtils.isEmpty(hits)
                && Arrays.asList(hits.split(",")).contains(experimentId);
    }
}
