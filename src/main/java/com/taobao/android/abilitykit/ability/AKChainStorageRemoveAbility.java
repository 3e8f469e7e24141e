package com.taobao.android.abilitykit.ability;

import android.text.TextUtils;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Drops the "key" from the chain's storage.
 */
public class AKChainStorageRemoveAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKChainStorageRemoveAbility> {
        @Override
        public AKChainStorageRemoveAbility build(Object param) {
            return new AKChainStorageRemoveAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        String key = data.getString("key");
        if (context == null || TextUtils.isEmpty(key)) {
            return createErrorResult(10001, "no key", false);
        }
        context.getChainStorage().remove(key);
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
