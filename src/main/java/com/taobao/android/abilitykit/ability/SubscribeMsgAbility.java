package com.taobao.android.abilitykit.ability;

import android.text.TextUtils;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Subscribes the "ability" to messages of the "type" on the engine's message board.
 */
public class SubscribeMsgAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<SubscribeMsgAbility> {
        @Override
        public SubscribeMsgAbility build(Object param) {
            return new SubscribeMsgAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        com.taobao.android.abilitykit.AKAbilityEngine engine = context != null ? context.<com.taobao.android.abilitykit.AKAbilityEngine>getAbilityEngine() : null;
        String type = data.getString("type");
        com.alibaba.fastjson.JSONObject ability = data.getJSONObject("ability");
        if (engine == null || TextUtils.isEmpty(type) || ability == null) {
            return createErrorResult(10001, "no engine, type or ability", false);
        }
        engine.getAbilityMsgCenter().subscribe(type, ability);
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
