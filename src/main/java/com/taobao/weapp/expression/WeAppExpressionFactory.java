/*
 * Caches one WeAppExpression instance per type in a concurrent map, creating it on first request
 * from the class WeAppExpressionManager returns, so every caller for a type shares a single
 * instance until remove or clearAllCustom drops it.
 */
package com.taobao.weapp.expression;

import android.text.TextUtils;

import com.taobao.weapp.utils.WeAppLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeAppExpressionFactory {
    private static Map<String, WeAppExpression> mExpression = new ConcurrentHashMap<>();

    /**
     * 根据表达式的类型，获取所对应的对象
     * 
     * @param type 表达式类型.
     * 
     * @return 表达式实体
     */
    @SuppressWarnings("unchecked")
    public static WeAppExpression getExpression(String type) {
        // This guard matters because ConcurrentHashMap rejects a null key, so a null type returns
        // null here instead of failing in get.
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        WeAppExpression pt = mExpression.get(type);
        if (pt == null) {
            Class<? extends WeAppExpression> ptClass = WeAppExpressionManager.getExpression(type);
            if (ptClass != null) {
                try {
                    // A class that cannot be instantiated is logged and not cached, so each later
                    // call retries and returns null again.
                    pt = ptClass.newInstance();
                    mExpression.put(type, pt);
                } catch (Exception e) {
                    WeAppLogUtils.print("can not instance exception,type is " + type);
                    WeAppLogUtils.printStackTrace(e);
                }
            }

        }

        return pt;
    }

    /**
     * 移除某个表达式
     * 
     * @param type 表达式类型
     * 
     * @return 是否成功移除
     */
    public static boolean remove(String type) {
        return mExpression.remove(type) != null;
    }

    /**
     * 清除所有表达式，慎用
     */
    public static void clearAllCustom() {
        // Clears every cached instance, built-in types included.
        mExpression.clear();
    }
}
