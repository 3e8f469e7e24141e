/* Stand-in for the Pissarro image picker's crop view: a plain view that keeps the crop frame set on it. */
package com.taobao.android.pissarro.crop.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public class PissarroCropView extends View {
    private RectF overlayCropRect;

    public PissarroCropView(Context context) {
        super(context);
    }

    public void setOverlayCropRect(RectF rect) {
        overlayCropRect = rect == null ? null : new RectF(rect);
    }
}
