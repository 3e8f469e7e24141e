package com.taobao.android.abilitykit.ability.pop.render.container;

import android.view.View;

import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;
import com.taobao.android.abilitykit.ability.pop.model.AKPopConfig;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRenderCallback;

/**
 * The view a pop-up is shown in: it shows the rendered content with its config, and dismisses it.
 */
public interface IAKRenderContainer {

    void setOnDismissListener(Runnable onDismissCallback);

    void show(AKUIAbilityRuntimeContext uiAbilityRuntimeContext, AKPopConfig config, View dataSource,
              IAKPopRenderCallback callback);

    void dismiss();
}
