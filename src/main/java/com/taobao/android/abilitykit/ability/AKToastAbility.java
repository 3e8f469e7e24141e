package com.taobao.android.abilitykit.ability;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Shows the "title" text as a short toast in the context's screen.
 */
public class AKToastAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKToastAbility> {
        @Override
        public AKToastAbility build(Object param) {
            return new AKToastAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        Context ctx = context != null ? context.getContext() : null;
        String title = data.getString("title");
        if (ctx == null || TextUtils.isEmpty(title)) {
            return createErrorResult(10001, "no context or title", false);
        }
        Toast.makeText(ctx, title, Toast.LENGTH_SHORT).show();
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
