/*
 * Gathers string values into a two-level map, grouped by put2's middle argument and keyed inside
 * each group by its first, then freezes it into a SplitInstallInfo.
 */
package com.alibaba.android.split.core.splitinstall;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NestedMapBuilder {
    private final Map<String, Map> map = new HashMap();

    public final NestedMapBuilder put2(String str, String str2, String str3) {
        if (!this.map.containsKey(str2)) {
            this.map.put(str2, new HashMap());
        }
        this.map.get(str2).put(str, str3);
        return this;
    }

    public final SplitInstallInfo build() {
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, Map> entry : this.map.entrySet()) {
            // Inner maps are copied before wrapping, so later put2 calls cannot change a
            // SplitInstallInfo that was already built.
            hashMap.put(entry.getKey(), Collections.unmodifiableMap(new HashMap(entry.getValue())));
        }
        return new SplitInstallInfo(Collections.unmodifiableMap(hashMap));
    }
}
