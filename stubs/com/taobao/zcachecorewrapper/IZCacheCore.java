/* Stand-in for the offline package cache core's types: how a package update ends. */
package com.taobao.zcachecorewrapper;

import com.taobao.zcachecorewrapper.model.Error;

public interface IZCacheCore {

    interface UpdateCallback {
        /** error is null when the package was updated. */
        void finish(String packName, Error error);
    }
}
