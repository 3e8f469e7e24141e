package com.taobao.cainiao.dynamic_logistic.ui.view;

/**
 * Sizes of the detail page's list that the map and header follow: the tool bar height and the
 * scroll range over which the header animates.
 */
public interface IRecycleViewConstants {

    int getToolbarHeight();

    int getAnimationValidHeight();

    int getNormalStatusHeight();

    int getBottomStatusHeight();
}
