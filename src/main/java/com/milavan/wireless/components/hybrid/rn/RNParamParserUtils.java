package com.milavan.wireless.components.hybrid.rn;

import com.alibaba.fastjson.JSON;

/**
 * Reads the JSON text of a React Native call's parameters into the hybrid model class.
 */
public class RNParamParserUtils {

    public static <T> T parseObject(String params, Class<T> clazz) {
        return JSON.parseObject(params, clazz);
    }
}
