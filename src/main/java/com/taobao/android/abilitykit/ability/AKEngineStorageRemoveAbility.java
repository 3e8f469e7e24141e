package com.taobao.android.abilitykit.ability;

import android.text.TextUtils;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Drops the "key" from the engine's storage.
 */
public class AKEngineStorageRemoveAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKEngineStorageRemoveAbility> {
        @Override
        public AKEngineStorageRemoveAbility build(Object param) {
            return new AKEngineStorageRemoveAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        com.taobao.android.abilitykit.AKAbilityEngine engine = context != null ? context.<com.taobao.android.abilitykit.AKAbilityEngine>getAbilityEngine() : null;
        String key = data.getString("key");
        if (engine == null || TextUtils.isEmpty(key)) {
            return createErrorResult(10001, "no engine or key", false);
        }
        engine.getEngineStorage().remove(key);
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
