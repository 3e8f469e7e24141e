package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad engine's cost saving switch, from the "advertise" config: while the home switch is
 * "true", pits answer from the ad cache; the optimized pits are the ones tracked as such, the
 * excluded pits always go to the server. Pit lists are comma-separated.
 */
public class AdCostOptimizeConfig {

    private static final String NAMESPACE = "advertise";

    private volatile String homeSwitch = "false";
    private volatile Set<String> optimizedPits = Collections.emptySet();
    private volatile Set<String> excludedPits = Collections.emptySet();

    public void loadConfig() {
        OrangeConfig config = OrangeConfig.getInstance();
        homeSwitch = config.getConfig(NAMESPACE, "ad_cost_optimize_home_switch", "false");
        optimizedPits = parsePits(config.getConfig(NAMESPACE, "ad_cost_optimize_pits", ""));
        excludedPits = parsePits(config.getConfig(NAMESPACE, "ad_cost_optimize_excluded_pits", ""));
    }

    public String getHomeSwitch() {
        return homeSwitch;
    }

    public boolean isHomeSwitchOn() {
        return TextUtils.equals("true", homeSwitch);
    }

    public boolean isOptimizedPit(String pit) {
        return optimizedPits.contains(pit);
    }

    public boolean isExcludedPit(String pit) {
        return excludedPits.contains(pit);
    }

    private static Set<String> parsePits(String text) {
        if (TextUtils.isEmpty(text)) {
            return Collections.emptySet();
        }
        Set<String> pits = new HashSet<String>();
        for (String pit : Arrays.asList(text.split(","))) {
            if (!TextUtils.isEmpty(pit.trim())) {
                pits.add(pit.trim());
            }
        }
        return pits;
    }
}
