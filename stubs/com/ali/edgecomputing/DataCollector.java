// Stand-in for the maker's on-device data collector (com.ali.edgecomputing.DataCollector): no
// edge computing runs here; init keeps the context and the settings the app gives.
package com.ali.edgecomputing;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DataCollector {
    private Context context;
    private final Map<String, Object> settings = new HashMap<>();

    public void init(Context context, Map<String, Object> settings) {
        this.context = context;
        if (settings != null) {
            this.settings.putAll(settings);
        }
    }
}
