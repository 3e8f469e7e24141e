/* Stand-in for the Pissarro image editor's feature hook type: around the view's drawing of its children. */
package com.taobao.android.pissarro.view.feature;

import android.graphics.Canvas;

public interface CanvasCallback {
    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);
}
