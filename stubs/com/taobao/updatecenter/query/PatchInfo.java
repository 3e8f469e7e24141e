// Stand-in for the maker's hot-patch SDK (update center): a patch description, kept as the JSON it
// was made from. Nothing here installs a patch.
package com.taobao.updatecenter.query;

import com.alibaba.fastjson.JSONObject;

public class PatchInfo {
    private final JSONObject data;

    private PatchInfo(JSONObject data) {
        this.data = data;
    }

    public static PatchInfo create(JSONObject data) {
        return new PatchInfo(data);
    }

    public JSONObject getData() {
        return data;
    }
}
