package com.milavan.wireless.homepage.manager;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells the logistic detail pages apart by their activity's simple name.
 */
public class LogisticDetailPageManager {

    private static LogisticDetailPageManager instance;

    private final Set<String> pageNames = new HashSet<String>(
            Arrays.asList("LogisticDetailActivity", "NewLogisticDetailActivity"));

    public static synchronized LogisticDetailPageManager getInstance() {
        if (instance == null) {
            instance = new LogisticDetailPageManager();
        }
        return instance;
    }

    public boolean isLogisticDetailPage(String activityName) {
        return !TextUtils.isEmpty(activityName) && pageNames.contains(activityName);
    }
}
