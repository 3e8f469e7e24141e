// Stand-in for DinamicX (template renderer): the frame layout node under its short name; aUL and aUM
// give its horizontal and vertical padding, ao and ap set them.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class h extends DXWidgetNode {
    protected int paddingHorizontal;
    protected int paddingVertical;

    @Override
    public DXWidgetNode build(Object object) {
        return new h();
    }

    @Override
    protected View onCreateView(Context context) {
        return new FrameLayout(context);
    }

    public int aUL() {
        return paddingHorizontal;
    }

    public int aUM() {
        return paddingVertical;
    }

    public void ao(int padding) {
        this.paddingHorizontal = padding;
    }

    public void ap(int padding) {
        this.paddingVertical = padding;
    }
}
