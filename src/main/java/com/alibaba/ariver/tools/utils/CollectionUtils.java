/*
 * Null-safe emptiness check: a null collection and a zero-size collection both count as empty.
 */
package com.alibaba.ariver.tools.utils;

import java.util.Collection;

public class CollectionUtils {

    private CollectionUtils(){}

    public static boolean isEmpty(Collection collection){
        return collection == null || collection.size() <= 0;
    }

}
