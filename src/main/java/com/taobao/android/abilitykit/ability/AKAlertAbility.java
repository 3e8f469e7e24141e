package com.taobao.android.abilitykit.ability;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Shows an alert with the "title" and "message" and a confirm button ("confirmText", else OK), through the engine's dialog manager.
 */
public class AKAlertAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKAlertAbility> {
        @Override
        public AKAlertAbility build(Object param) {
            return new AKAlertAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        com.taobao.android.abilitykit.AKAbilityEngine engine = context != null ? context.<com.taobao.android.abilitykit.AKAbilityEngine>getAbilityEngine() : null;
        Context ctx = context != null ? context.getContext() : null;
        if (!(ctx instanceof Activity)) {
            return createErrorResult(10001, "no activity", false);
        }
        String confirm = data.getString("confirmText");
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(data.getString("title"))
                .setMessage(data.getString("message"))
                .setPositiveButton(TextUtils.isEmpty(confirm) ? ctx.getString(android.R.string.ok) : confirm, null)
                .create();
        if (engine != null) {
            engine.getDialogManager().show(dialog);
        } else {
            dialog.show();
        }
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
