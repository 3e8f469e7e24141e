/* Stand-in for the ability kit's pop-up animation type: an animation named by its key shows or dismisses the pop-up's content view and tells the callback when it is done. */
package com.taobao.android.abilitykit.ability.pop.animation;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public interface IAKPopAnimation {

    /** The name a pop-up's "animation" parameter gives. */
    String animationKey();

    boolean isAnimating();

    void show(View contentView, JSONObject params, IAKPopAnimationCallback callback);

    void dismiss(View contentView, IAKPopAnimationCallback callback);
}
