/*
 * Builds the popup's content view. render() hands back the view or an error through the callback,
 * and onRenderDetached() runs when the hosting container leaves its window. The scroll check
 * decides whether a vertical drag belongs to the content.
 */
package com.taobao.android.abilitykit.ability.pop.render;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;
import com.taobao.android.abilitykit.ability.pop.model.AKPopConfig;

/**
 * 创建弹窗容器内的View，实现自由定制
 */
public interface IAKPopRender {

    /**
     * 渲染弹窗内容
     */
    void render(@NonNull final AKUIAbilityRuntimeContext uiAbilityRuntimeContext,
                @NonNull final AKPopConfig config,
                @Nullable final View dataSource,
                @NonNull final IAKPopRenderCallback callback);

    void onRenderDetached();

    /**
     * 是否可以垂直滑动
     */
    boolean canContentViewScrollVertically(@NonNull View view, int direction);
}
