/* Stand-in for the maker's split (feature module) installer: the install info a NestedMapBuilder
 * builds, a read-only map of maps (outer key, then inner key to value). */
package com.alibaba.android.split.core.splitinstall;

import java.util.Map;

public final class SplitInstallInfo {
    private final Map map;

    public SplitInstallInfo(Map map) {
        this.map = map;
    }

}
