package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.content.Context;

import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

/**
 * The frame around a pop-up's content, with its corners rounded (top-left, top-right,
 * bottom-right, bottom-left radii in pixels): the app's RoundFrameLayout.
 */
public class AKPopRoundCornerFrameLayout extends RoundFrameLayout {

    public AKPopRoundCornerFrameLayout(Context context) {
        super(context);
    }
}
