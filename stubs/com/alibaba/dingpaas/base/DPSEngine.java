// Stand-in for the maker's IM engine (dingpaas): the engine that the app creates once and keeps; there is no IM server here, so it
// keeps each user's IM services (and their messages) in memory on this machine.
package com.alibaba.dingpaas.base;

import com.alibaba.dingpaas.aim.AIMManager;
import java.util.HashMap;
import java.util.Map;

public class DPSEngine {

    private final Map<DPSUserId, AIMManager> managers = new HashMap<DPSUserId, AIMManager>();

    private DPSEngine() {
    }

    public static DPSEngine createDPSEngine() {
        return new DPSEngine();
    }

    /** The services of one user, made on first use and kept for the engine's life. */
    public synchronized AIMManager getManager(DPSUserId userId) {
        AIMManager manager = managers.get(userId);
        if (manager == null) {
            manager = new AIMManager(userId);
            managers.put(userId, manager);
        }
        return manager;
    }
}
