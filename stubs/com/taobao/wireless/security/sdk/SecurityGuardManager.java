// Stand-in for the security SDK's entry (the maker's; no registry serves it). One instance per
// process; its static data store holds no secrets until a run or test puts them (putExtraData).
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SecurityGuardManager {

    private static volatile SecurityGuardManager instance;

    private final Map<String, String> extraData = new ConcurrentHashMap<String, String>();

    private final IStaticDataStoreComponent staticDataStore = new IStaticDataStoreComponent() {
        @Override
        public String getExtraData(String key) {
            return key == null ? null : extraData.get(key);
        }
    };

    public static SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager();
                }
            }
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return staticDataStore;
    }

    public void putExtraData(String key, String value) {
        extraData.put(key, value);
    }
}
