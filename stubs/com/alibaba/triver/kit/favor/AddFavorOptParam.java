/* Stand-in for the mini-app kit's add-favorite parameters: the app, where the favorite comes from,
 * and whether the user also subscribes. */
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AddFavorOptParam extends FavorOptParam {
    private final String fromSource;
    private final boolean subscribe;

    public AddFavorOptParam(String appId, Bundle startParams, String fromSource, boolean subscribe) {
        super(appId, startParams);
        this.api = "mtop.taobao.miniapp.user.add.favorite";
        this.fromSource = fromSource;
        this.subscribe = subscribe;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>(super.toMap());
        if (fromSource != null) map.put("fromSource", fromSource);
        if (subscribe) map.put("subscribe", "true");
        return map;
    }
}
