package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.view.View;

/**
 * Moves a pop-up's content vertically to where a drag leaves it: back in place, or out of sight.
 */
public class AKPopRenderContainerGestureAnimation {

    private static final long DURATION_MS = 200;

    public void translateTo(View view, float translationY, final Runnable onEnd) {
        view.animate().translationY(translationY).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }).start();
    }
}
