package com.taobao.android.abilitykit.ability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

/**
 * Opens the "url" with the app that shows it.
 */
public class AKOpenUrlAbility extends AKBaseAbility<AKAbilityRuntimeContext> {

    public static class Builder implements AKIBuilderAbility<AKOpenUrlAbility> {
        @Override
        public AKOpenUrlAbility build(Object param) {
            return new AKOpenUrlAbility();
        }
    }

    @Override
    protected AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        Context ctx = context != null ? context.getContext() : null;
        String url = data.getString("url");
        if (ctx == null || TextUtils.isEmpty(url)) {
            return createErrorResult(10001, "no context or url", false);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (RuntimeException e) {
            return createErrorResult(10002, "cannot open " + url, false);
        }
        return new AKAbilityExecuteResult<>(new com.alibaba.fastjson.JSONObject());
    }
}
