package com.milavan.wireless.uikit.view.feature.callback;

import android.graphics.Canvas;

/**
 * A feature that draws around its host: called before and after draw, onDraw and dispatchDraw.
 */
public interface CanvasCallback {
    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void beforeOnDraw(Canvas canvas);

    void afterOnDraw(Canvas canvas);

    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);
}
