// Stand-in for the ByteDance (CSJ) open ad SDK: no ad server here, so every load answers no fill.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
