// Stand-in for DinamicX (template renderer): a linear layout node.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class DXLinearLayoutWidgetNode extends DXWidgetNode {
    protected int orientation;

    @Override
    public DXWidgetNode build(Object object) {
        return new DXLinearLayoutWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public int getOrientation() {
        return orientation;
    }
}
