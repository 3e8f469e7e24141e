/*
 * Registers expression classes by type and evaluates expressions in two forms: a boolean test on
 * two plain values, and a tree described by WeAppExpressionDO whose operands are resolved and then
 * looked up in the component's data pool. Instances come from WeAppExpressionFactory, and
 * unregister and clearAllCustom clear the factory cache together with the class map.
 */
package com.taobao.weapp.expression;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppExpressionDO;
import com.taobao.weapp.register.WeAppRegisterManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表达式的管理器
 * 
 */
public class WeAppExpressionManager extends WeAppRegisterManager {
    private static Map<String, Class<? extends WeAppExpression>> mExpressionClass = new ConcurrentHashMap<>();

    /**
     * 注册一个表达式，在使用前，用户必须保证表达式注册。
     * <p>
     * 用于在数据源的拼装过程中动态的计算，使用了表达式的工厂类，通过单例的方式缓存了表达式，保证了用于优化过的，全局表达式的单例。
     * 
     * @param type 期望注册的表达式类型.
     * @param clz 对应这个类型的表达式
     * 
     * @return 是否注册成功
     */
    public static boolean register(String type, Class<? extends WeAppExpression> clz) {
        // A null or empty type or a null class returns false before the shared register helper is
        // reached.
        if (type == null || TextUtils.isEmpty(type) || clz == null) {
            return false;
        }
        return register("expression", mExpressionClass, type, clz, null);
    }

    /**
     * 执行一个条件表达式
     * <p>
     * 主要用于例如 if 分支判断，for 循环之类的语句用于根据表达式获取判断的结果
     * 
     * @param type 表达式的类型.
     * @param left 表达式左边的值
     * @param right 表达式右边的值
     * 
     * @return 是否符合表达式的语义
     */
    public static boolean executorBooleanExpression(String type, Object left, Object right) {
        boolean result = false;
        // Only the case with no type and no operands counts as true, so type "" with left "a"
        // finds no expression and yields false.
        if (TextUtils.isEmpty(type) && left == null && right == null) {// 没有表达式，任何数据均为true
            result = true;
        } else {
            WeAppExpression expression = WeAppExpressionFactory.getExpression(type);
            if (expression != null) {
                Object object = expression.execute(left, right);
                // An unknown type, a null result or any result that is not a Boolean gives false.
                result = (object != null && object instanceof Boolean) ? ((Boolean) object).booleanValue() : false;
            }
        }
        return result;
    }

    /**
     * 执行一个表达式
     * <p>
     * 通过传入数据和表达式，进行数据的动态计算
     * 
     * @param weAppExpressionDO 拼装结构的数据
     * @param component 组件对象，用于从数据池中获取数据
     * 
     * @return 计算结果
     */
    public static Object executeExpression(WeAppExpressionDO weAppExpressionDO, WeAppComponent component) {
        Object result = null;

        if (weAppExpressionDO == null) {
            return result;
        }

        WeAppExpression expression = WeAppExpressionFactory.getExpression(weAppExpressionDO.type);
        if (expression != null) {
            Object left = weAppExpressionDO.left;
            Object right = weAppExpressionDO.right;
            // Nested expressions are used only when both sides are present, and if just one side
            // is present the literal left and right values are used instead.
            if (weAppExpressionDO.leftExpression != null && weAppExpressionDO.rightExpression != null) {
                // Each nested expression goes through the same steps, data-pool lookup included,
                // so nesting depth equals recursion depth.
                left = executeExpression(weAppExpressionDO.leftExpression, component);
                right = executeExpression(weAppExpressionDO.rightExpression, component);
            }
            // Whether literal or computed, each operand is turned into a string key for the data
            // pool, so a nested result of Integer 3 looks up "3", and a null operand passes null
            // without any lookup.
            Object leftObj = left != null ? component.getDataManager().getObjectFromDataPool(left.toString()) : null;
            Object rightObj = right != null ? component.getDataManager().getObjectFromDataPool(right.toString()) : null;
            result = expression.execute(leftObj, rightObj);
        }

        return result;
    }

    /**
     * 执行一个表达式
     * <p>
     * 通过传入Json对象和表达式，进行数据的动态计算
     * 
     * @param weAppExpressionMap 表达式的Map结构
     * @param component 组件对象，用于从数据池中获取数据
     * @return 计算结果
     */
    public static Object executeExpression(Map<String, Object> weAppExpressionMap, WeAppComponent component) {
        if (weAppExpressionMap != null && component != null) {
            // The map is serialized to JSON with fastjson and parsed back as a WeAppExpressionDO,
            // so its keys must match that class's fields.
            WeAppExpressionDO weAppExpressionDO = JSON.parseObject(JSON.toJSONString(weAppExpressionMap),
                    WeAppExpressionDO.class);
            // A null map or component returns null without parsing anything.
            return executeExpression(weAppExpressionDO, component);
        }
        return null;
    }

    /**
     * 移除某个类型的表达式
     * 
     * @param type 需要移除的类型
     * 
     * @return 是否已成功移除
     */
    public static boolean unregister(String type) {
        if (mExpressionClass == null || TextUtils.isEmpty(type)) {
            return false;
        }
        // Returns true even when the type was never registered.
        mExpressionClass.remove(type);
        WeAppExpressionFactory.remove(type);
        return true;
    }

    public static Class<? extends WeAppExpression> getExpression(String type) {
        return get(mExpressionClass, type, WeAppExpressionType.values());
    }

    /**
     * 清除所有自定义的表达式
     */
    public static void clearAllCustom() {
        // Custom classes are cleared through the base helper, and all cached instances are then
        // dropped from the factory.
        clearAllCustom(mExpressionClass);
        WeAppExpressionFactory.clearAllCustom();
    }
}
