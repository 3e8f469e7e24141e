// Stand-in for the maker's A/B test SDK: its JSON helper (obfuscated name g), writing a value as JSON
// text through the JSON library.
package com.alibaba.ut.abtest.internal.util;

import com.alibaba.fastjson.JSON;

public class g {

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
