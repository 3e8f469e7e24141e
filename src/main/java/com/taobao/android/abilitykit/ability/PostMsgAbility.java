package com.taobao.android.abilitykit.ability;

import android.text.TextUtils;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Posts a message of the "type": every ability subscribed to it runs, with the message ("msg") in its chain's storage.
 */
public class PostMsgAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<PostMsgAbility> {
        @Override
        public PostMsgAbility build(Object param) {
            return new PostMsgAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        com.taobao.android.abilitykit.AKAbilityEngine engine = context != null ? context.<com.taobao.android.abilitykit.AKAbilityEngine>getAbilityEngine() : null;
        String type = data.getString("type");
        if (engine == null || TextUtils.isEmpty(type)) {
            return createErrorResult(10001, "no engine or type", false);
        }
        for (com.alibaba.fastjson.JSONObject ability : engine.getAbilityMsgCenter().getSubscribers(type)) {
            AKAbilityRuntimeContext runContext = context;
            runContext.getChainStorage().put("msg", data.get("msg"));
            engine.executeAbility(new AKBaseAbilityData(ability), runContext, callback);
        }
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
