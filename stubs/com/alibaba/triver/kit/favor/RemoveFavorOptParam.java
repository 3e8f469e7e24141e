/* Stand-in for the mini-app kit's remove-favorite parameters: the app, and whether the user also
 * unsubscribes. */
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoveFavorOptParam extends FavorOptParam {
    private final boolean unsubscribe;

    public RemoveFavorOptParam(String appId, Bundle startParams, boolean unsubscribe) {
        super(appId, startParams);
        this.api = "mtop.taobao.miniapp.user.remove.favorite";
        this.unsubscribe = unsubscribe;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>(super.toMap());
        if (unsubscribe) map.put("unsubscribe", "true");
        return map;
    }
}
