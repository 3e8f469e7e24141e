package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import unnamed.RefreshHandler;

/**
 * What a pull-to-refresh frame asks its owner: whether a pull may start now, and to refresh.
 * RefreshHandler under the name the frame's callers use.
 */
public interface PtrHandler extends RefreshHandler {
}
