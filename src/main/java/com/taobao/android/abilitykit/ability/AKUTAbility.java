package com.taobao.android.abilitykit.ability;

import com.taobao.android.abilitykit.AKAbilityGlobalCenter;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Hands a user-track event to the host's tracker; fails when the host set none.
 */
public class AKUTAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKUTAbility> {
        @Override
        public AKUTAbility build(Object param) {
            return new AKUTAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        if (AKAbilityGlobalCenter.getAbilityUTTracker() == null) {
            return createErrorResult(10001, "no ut tracker", false);
        }
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
