/* Stand-in for the GCanvas renderer's canvas groups: the groups made so far, by id. */
package com.taobao.gcanvas.view;

import java.util.HashSet;
import java.util.Set;

public class GCanvasNativeGroup {

    private static final Set<String> groups = new HashSet<>();

    public static synchronized boolean createNativeViewGroup(String groupId) {
        if (groupId == null) return false;
        groups.add(groupId);
        return true;
    }

    public static synchronized void tryDestroyGroup(String groupId) {
        groups.remove(groupId);
    }
}
