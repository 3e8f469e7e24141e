// Stand-in for DinamicX (template renderer): an animated image node; shows its image view (the stand-in
// plays no animation).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DXAnimatedViewWidgetNode extends DXWidgetNode {
    @Override
    public DXWidgetNode build(Object object) {
        return new DXAnimatedViewWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        return new ImageView(context);
    }
}
