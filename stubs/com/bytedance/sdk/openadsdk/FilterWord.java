// Stand-in for the ByteDance (CSJ) open ad SDK: no ad server here, so every load answers no fill.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class FilterWord {
    private String id;
    private String name;
    private List<FilterWord> options;

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return options != null && !options.isEmpty();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
