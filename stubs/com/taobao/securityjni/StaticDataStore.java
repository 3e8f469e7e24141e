// Stand-in for the old security SDK's static data store (com.taobao.securityjni): app keys kept in
// the security image. There is no security image on this host, so it holds no app key.
package com.taobao.securityjni;

import android.content.ContextWrapper;

import com.taobao.securityjni.tools.DataContext;

public class StaticDataStore {

    public StaticDataStore(ContextWrapper context) {
    }

    /** The app key at the context's index: none without a security image. */
    public String getAppKey(DataContext context) {
        return null;
    }
}
