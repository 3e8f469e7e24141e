// Stand-in for the split-install SDK (com.alibaba.android.split): a request to install the named
// feature modules.
package com.alibaba.android.split.core.splitinstall;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SplitInstallRequest {
    private final List<String> moduleNames;

    public SplitInstallRequest(Collection<String> moduleNames) {
        this.moduleNames = new ArrayList<String>(moduleNames);
    }

    public List<String> getModuleNames() {
        return moduleNames;
    }
}
