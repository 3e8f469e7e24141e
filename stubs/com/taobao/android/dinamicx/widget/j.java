// Stand-in for DinamicX (template renderer): the native grid layout node under its short name.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

public class j extends DXWidgetNode {
    @Override
    public DXWidgetNode build(Object object) {
        return new j();
    }

    @Override
    protected View onCreateView(Context context) {
        return new GridLayout(context);
    }
}
