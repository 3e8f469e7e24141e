package com.taobao.android.abilitykit.ability;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Puts the "content" text on the clipboard.
 */
public class AKCopyAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKCopyAbility> {
        @Override
        public AKCopyAbility build(Object param) {
            return new AKCopyAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        Context ctx = context != null ? context.getContext() : null;
        String content = data.getString("content");
        if (ctx == null || content == null) {
            return createErrorResult(10001, "no context or content", false);
        }
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", content));
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
