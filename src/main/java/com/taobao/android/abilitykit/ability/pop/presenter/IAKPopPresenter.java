/*
 * A popup host has two duties: show() opens the popup and reports the render result through the
 * callback, and dismiss() closes it and then runs the given callback, which may be null.
 */
package com.taobao.android.abilitykit.ability.pop.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;
import com.taobao.android.abilitykit.ability.pop.model.AKPopConfig;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRenderCallback;

/**
 * AK 外部定制的弹窗容器
 */
public interface IAKPopPresenter{

    void show(@NonNull final AKUIAbilityRuntimeContext uiAbilityRuntimeContext,
              @NonNull final AKPopConfig config,
              @Nullable final View dataSource,
              @NonNull final IAKPopRenderCallback callback);

    void dismiss(@Nullable final Runnable afterDismissCallback);
}
