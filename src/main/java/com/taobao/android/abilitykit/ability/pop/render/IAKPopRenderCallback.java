/*
 * Receives the outcome of a render: the produced content view on success, or an error on failure.
 */
package com.taobao.android.abilitykit.ability.pop.render;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.android.abilitykit.AKAbilityError;

public interface IAKPopRenderCallback {

    /**
     * 渲染成功
     */
    void onRenderSuccess(@NonNull View contentView);

    /**
     *  渲染失败
     */
    void onRenderFailed(@NonNull AKAbilityError error);
}
