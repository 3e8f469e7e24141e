/*
 * Base for abilities: both executeWithData entry points end in the subclass's onExecuteWithData,
 * and createErrorResult builds error results for subclasses to return.
 */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public abstract class AKBaseAbility<T extends AKAbilityRuntimeContext> {

    /**
     * @param context   AKAbility运行上下文
     */
    public AKAbilityExecuteResult executeWithData(JSONObject inputJson, T context, AKIAbilityCallback callback) {
        // A null JSON input is rejected with interrupted error code 10002 before any subclass code
        // runs.
        if (inputJson == null)
            return new AKAbilityErrorResult(new AKAbilityError(10002, "inputJson 为空"), true);
        AKBaseAbilityData data = new AKBaseAbilityData(inputJson);
        return executeWithData(data, context, callback);
    }

    public AKAbilityExecuteResult executeWithData(AKBaseAbilityData data, T context, AKIAbilityCallback callback) {
        return onExecuteWithData(data, context, callback);
    }

    /**
     * Receives the context unchanged; when run from AKAbilityEngine it already carries that
     * engine.
     */
    protected abstract AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData inputDataJson, T context, AKIAbilityCallback callback);

    public AKAbilityErrorResult createErrorResult(int code, String msg, boolean isInterrupted) {
        return new AKAbilityErrorResult(new AKAbilityError(code, msg), isInterrupted);
    }
}
