package com.milavan.wireless.replacetake.campus.friend;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A friend recommended for helping with pickup, from the recommend list answer (its "result" list).
 */
public class RecommendFriendData implements Serializable {
    public String userId;
    public String remark;
    public String logo;

    /**
     * Returns null for empty input or an answer that does not parse.
     */
    public static List<RecommendFriendData> createData(String res) {
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(res);
            return object.getJSONArray("result").toJavaList(RecommendFriendData.class);
        } catch (Exception e) {
            return null;
        }
    }
}
