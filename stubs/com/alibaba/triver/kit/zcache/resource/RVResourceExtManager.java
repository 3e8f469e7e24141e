/* Stand-in for the mini-app kit's chained package manager type: a package manager that hands what
 * it cannot serve to the next one. */
package com.alibaba.triver.kit.zcache.resource;

import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

public interface RVResourceExtManager extends RVResourceManager {
    void setZcacheFallbackResourceManager(RVResourceManager rvResourceManager);
}
