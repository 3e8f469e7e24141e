/* Stand-in for the mini-app kit's offline package cache types: the proxy the resource managers ask,
 * and the extension points (main process, remote) a cache implementation fills. */
package com.alibaba.triver.kit.api.proxy;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface IZCacheProxy {

    /** Updates a package; the bundle holds "packName" and, on failure, "error". */
    Bundle updatePackRemote(String packageName, String appVersion, int type);

    boolean isZCacheOpenByAppKey(String appKey);

    interface ZCachePoint extends Extension {
        String getMiniAppFilePath(String packName, String packInfo);

        void syncSubProcessConfig();
    }

    interface ZCachePointRemote {
        String getMiniAppFilePathRemote(String packName, String packInfo);

        Bundle updatePackRemote(String packageName, String appVersion, int type);

        void removeAZCacheRemote(String packageName);
    }
}
