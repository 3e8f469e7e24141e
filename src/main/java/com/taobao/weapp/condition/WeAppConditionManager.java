/*
 * Evaluates a condition tree against a component's data and, when it holds, merges the condition's
 * style, data and event bindings into the component's view description. executor is the entry
 * point: executorBooleanException evaluates the top node as a boolean and uses executorException
 * to evaluate nested left and right subconditions recursively. String operands at every level are
 * treated as data pool keys and replaced by the values stored under them. When the engine's
 * condition optimisation is on, setExecuteFlag caches the top-level result in the condition's
 * lastExeResult, and later calls reuse it until it is reset to NONE.
 */
package com.taobao.weapp.condition;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.WeAppDataManager;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.data.dataobject.WeAppConditionDO;
import com.taobao.weapp.data.dataobject.WeAppDataBindingDO;
import com.taobao.weapp.data.dataobject.WeAppStyleBindingDO;
import com.taobao.weapp.expression.WeAppExpressionFactory;
import com.taobao.weapp.expression.WeAppExpressionManager;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

/**
 * Holds no state of its own; every result is read from or written to the condition and component
 * objects passed in.
 */
public class WeAppConditionManager {
    /**
     * Returns false without evaluating when the component or its view description is missing.
     * Bindings are applied only on a true result, so a false condition leaves the view description
     * as it was.
     */
    public static boolean executor(WeAppConditionDO wacdo, WeAppComponent component) {
        boolean result = false;
        if (component != null && component.getConfigurableViewDO() != null) {
            result = executorBooleanException(wacdo, component);
            if (result) {
                bindingConditionsStyle(wacdo, component);
                bindingConditionsData(wacdo, component);
                bindingConditionsEvent(wacdo, component);
            }
        }

        return result;
    }

    /**
     * Returns false when either argument is null.
     */
    public static boolean executorBooleanException(WeAppConditionDO wacdo, WeAppComponent component) {
        boolean result = false;
        Object leftValue;
        Object rightValue;

        if (wacdo != null && component != null) {
            // 进行新引擎条件是否需要重新执行渲染逻辑
            if (component.getEngine().isConditionOptOpen()) {
                // A cached TRUE or FALSE short-circuits the whole evaluation, including the debug
                // view-state log. Only NONE, or any other flag value, falls through to a fresh
                // evaluation.
                if (wacdo.lastExeResult == WeAppConditionDO.ExecuteFlag.TRUE) {
                    if (ConfigUtils.isApkDebugable()) {
                        WeAppLogUtils.print("WeApp opt donot execute condition ");
                    }
                    return true;
                } else if (wacdo.lastExeResult == WeAppConditionDO.ExecuteFlag.FALSE) {
                    if (ConfigUtils.isApkDebugable()) {
                        WeAppLogUtils.print("WeApp opt donot execute condition ");
                    }
                    return false;
                }
            }

            // Literal operands are the defaults; a nested condition's result replaces the literal
            // on its side.
            leftValue = wacdo.left;
            rightValue = wacdo.right;

            if (wacdo.leftCondition != null) {
                leftValue = executorException(wacdo.leftCondition, component);
            }
            if (wacdo.rightCondition != null) {
                rightValue = executorException(wacdo.rightCondition, component);
            }

            // Any String operand is looked up in the data pool, including a String returned by a
            // nested condition. Non-string values such as numbers or booleans pass through
            // unchanged. For example, a left operand "price" becomes whatever the pool holds under
            // "price", while a right operand of 10 stays 10.
            if (leftValue instanceof String) {
                leftValue = component.getDataManager().getObjectFromDataPool(leftValue.toString());
            }
            if (rightValue instanceof String) {
                rightValue = component.getDataManager().getObjectFromDataPool(rightValue.toString());
            }

            // 执行表达式
            result = WeAppExpressionManager.executorBooleanExpression(wacdo.type, leftValue, rightValue);

            // 细化执行表达式的过程
            setExecuteFlag(result, leftValue, rightValue, wacdo, component);

            // 如果是开发者模式
            if (ConfigUtils.isApkDebugable()) {
                WeAppLogUtils.printViewStateLog(component,
                        "bindingCondition",
                        true,
                        leftValue != null ? leftValue.toString() : "",
                        wacdo.type,
                        rightValue != null ? rightValue.toString() : "",
                        " is ",
                        String.valueOf(result) );
            }
        }

        return result;
    }


    /**
     * Caches a result only when a null operand is known to be genuine data. If a side resolved to
     * null but its raw key in wacdo.left or wacdo.right is absent from the cache, the data may
     * simply not have arrived yet. In that case the flag becomes NONE so the next call evaluates
     * again.
     */
    private static void setExecuteFlag(boolean result, Object leftValue, Object rightValue, WeAppConditionDO wacdo, WeAppComponent component) {
        // 进行新引擎条件是否需要重新执行渲染逻辑
        if (component.getEngine().isConditionOptOpen()) {
            WeAppDataManager dataManager = component.getEngine().getDataManager();
            // Both sides resolved to values, so the result can be reused as it stands.
            if(leftValue != null && rightValue != null){
                wacdo.setExecteFlag(result);
            }else if(leftValue == null && rightValue == null){
                // 当左右都为null的时候，进行计算该条件的左右的key在缓存池中是否存在
                if (dataManager.existKeyInCache(wacdo.left, component) && dataManager.existKeyInCache(wacdo.right, component)) {
                    wacdo.setExecteFlag(result);
                } else {
                    wacdo.lastExeResult = WeAppConditionDO.ExecuteFlag.NONE;
                }
            }else if(leftValue == null && rightValue != null){
                // 当左边为null的时候，进行计算该条件的左则key在缓存池中是否存在
                if (dataManager.existKeyInCache(wacdo.left, component)) {
                    wacdo.setExecteFlag(result);
                } else {
                    wacdo.lastExeResult = WeAppConditionDO.ExecuteFlag.NONE;
                }
            }else if(leftValue != null && rightValue == null){
                // 当右边为null的时候，进行计算该条件的右则key在缓存池中是否存在
                if (dataManager.existKeyInCache(wacdo.right, component)) {
                    wacdo.setExecteFlag(result);
                } else {
                    wacdo.lastExeResult = WeAppConditionDO.ExecuteFlag.NONE;
                }
            }else{
                // 其他情况统一置为NONE
                wacdo.lastExeResult = WeAppConditionDO.ExecuteFlag.NONE;
            }

        }
    }

    /**
     * Resolves operands the same way as executorBooleanException but never reads or writes the
     * cached flag. It returns whatever the expression yields, which need not be a Boolean. When
     * either argument is null it returns Boolean false.
     */
    public static Object executorException(WeAppConditionDO wacdo, WeAppComponent component) {
        Object result = false;
        Object leftValue;
        Object rightValue;

        if (wacdo != null && component != null) {
            leftValue = wacdo.left;
            rightValue = wacdo.right;

            if (wacdo.leftCondition != null) {
                leftValue = executorException(wacdo.leftCondition, component);
            }
            if (wacdo.rightCondition != null) {
                rightValue = executorException(wacdo.rightCondition, component);
            }

            if (leftValue instanceof String) {
                leftValue = component.getDataManager().getObjectFromDataPool(leftValue.toString());
            }
            if (rightValue instanceof String) {
                rightValue = component.getDataManager().getObjectFromDataPool(rightValue.toString());
            }

            // The expression is chosen by the condition's type. Its result becomes an operand of
            // the parent node; if it is a String, the parent treats it as another data pool key.
            result = WeAppExpressionFactory.getExpression(wacdo.type).execute(leftValue, rightValue);
        }

        return result;
    }

    /**
     * Does nothing when the condition carries no style entries, so styleChanged is set only when
     * styles are actually merged.
     */
    private static void bindingConditionsStyle(WeAppConditionDO wacdo, WeAppComponent component) {
        WeAppComponentDO componentDO = component.getConfigurableViewDO();
        if (componentDO != null && wacdo.styleBinding != null && !wacdo.styleBinding.isEmpty()) {
            if (componentDO.styleBinding == null) {
                componentDO.styleBinding = new WeAppStyleBindingDO();
            }
            // 如果是开发者模式
            if (ConfigUtils.isApkDebugable()) {
                WeAppLogUtils.printViewStateLog(component,
                        "conditionTrueBindingStyle",
                        true,
                        "binding ",
                        wacdo.styleBinding.toString());
            }
            component.styleChanged = true;
            //综合条件属性和style属性
            for (String key : wacdo.styleBinding.keySet()) {
                componentDO.styleBinding.put(key, wacdo.styleBinding.get(key));
            }
        }
    }


    /**
     * Unlike style and data, events are not merged. After this assignment the component's events
     * field refers to the condition's own events object, and any events the component declared
     * itself are dropped.
     */
    private static void bindingConditionsEvent(WeAppConditionDO wacdo, WeAppComponent component) {
        WeAppComponentDO componentDO = component.getConfigurableViewDO();
        if (componentDO != null && wacdo.events != null && !wacdo.events.isEmpty()) {
            //条件中的事件覆盖组件自带的事件
            componentDO.events = wacdo.events;
            // 如果是开发者模式
            if (ConfigUtils.isApkDebugable()) {
                WeAppLogUtils.printViewStateLog(component,
                        "conditionTrueBindingEvent",
                        true,
                        "binding ",
                        wacdo.events.toString());
            }
        }
    }

    private static void bindingConditionsData(WeAppConditionDO wacdo, WeAppComponent component) {
        WeAppComponentDO componentDO = component.getConfigurableViewDO();
        // An empty condition data binding leaves the component's binding untouched, and no empty
        // map is created for it.
        if (componentDO != null && wacdo.dataBinding != null && !wacdo.dataBinding.isEmpty()) {
            if (componentDO.dataBinding == null) {
                componentDO.dataBinding = new WeAppDataBindingDO();
            }
            // 如果是开发者模式
            if (ConfigUtils.isApkDebugable()) {
                WeAppLogUtils.printViewStateLog(component,
                        "conditionTrueBindingData",
                        true,
                        "binding ",
                        wacdo.dataBinding.toString());
            }
            //综合条件属性和data属性
            componentDO.dataBinding.putAll(wacdo.dataBinding);
        }
    }


}
