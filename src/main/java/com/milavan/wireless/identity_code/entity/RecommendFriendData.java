/*
 * One recommended friend, with a parser that turns a JSON string into a list of them.
 */
package com.milavan.wireless.identity_code.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class RecommendFriendData implements Serializable {

    public int viewType = 0;

    public String userId;

    public String userNick;

    public String mobile;
    public String icon;


    /**
     * Returns null for a null or empty string and for any parse error, so callers must check for
     * null. Otherwise it returns the list under the JSON key userId, which is null when that key
     * is absent. For {"userId":[{"userNick":"a"}]} it returns one item with userNick a and
     * viewType 0.
     */
    public static List<RecommendFriendData> createData(String res) {
        if (TextUtils.isEmpty(res)) {
            return null;
        }
        try {
            RecommendFriendDataList dataList = JSON.parseObject(res, RecommendFriendDataList.class);
            // If the JSON is the literal null, dataList is null, and the exception this throws is
            // caught below and turned into a null return.
            return dataList.userId;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The list field is named userId to match the JSON key the list arrives under.
     */
    public static class RecommendFriendDataList implements Serializable {
        public List<RecommendFriendData> userId;
    }
}
