package com.taobao.android.abilitykit.ability;

import android.text.TextUtils;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Keeps the "value" under the "key" in the chain's storage, for the abilities after it.
 */
public class AKChainStorageSetAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKChainStorageSetAbility> {
        @Override
        public AKChainStorageSetAbility build(Object param) {
            return new AKChainStorageSetAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        String key = data.getString("key");
        if (context == null || TextUtils.isEmpty(key)) {
            return createErrorResult(10001, "no key", false);
        }
        context.getChainStorage().put(key, data.get("value"));
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
