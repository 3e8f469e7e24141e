// Stand-in for the maker's A/B test SDK: no experiment server here, so it keeps the app's settings
// and user, and every activation finds no experiment (an empty variation set).
package com.alibaba.ut.abtest;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class UTABTest {
    private static volatile UTABConfiguration configuration;
    private static volatile String userNick;
    private static volatile String userId;

    public static UTABConfiguration.Builder newConfigurationBuilder() {
        return new UTABConfiguration.Builder();
    }

    public static void initialize(Context context, UTABConfiguration config) {
        configuration = config;
    }

    public static void initializeSync(Context context, UTABConfiguration config) {
        configuration = config;
    }

    public static void initBeforeExperimentTask(Context context) {
    }

    public static void updateUserAccount(String nick, String id) {
        userNick = nick;
        userId = id;
    }

    public static VariationSet activate(String component, String module) {
        return activate(component, module, null, null);
    }

    public static VariationSet activate(String component, String module, Map<String, Object> customAttributes, Object pageObject) {
        return new VariationSet(Collections.<String, Variation>emptyMap());
    }
}
