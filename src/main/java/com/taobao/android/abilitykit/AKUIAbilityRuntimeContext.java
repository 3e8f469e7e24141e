package com.taobao.android.abilitykit;

import android.view.View;

/**
 * The context of an ability that shows UI: the view it is shown over.
 */
public class AKUIAbilityRuntimeContext extends AKAbilityRuntimeContext {

    private final View view;

    public AKUIAbilityRuntimeContext(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public android.content.Context getContext() {
        return view != null ? view.getContext() : null;
    }
}
