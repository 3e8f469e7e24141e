// Stand-in for DinamicX (template renderer): the image node under its short name.
package com.taobao.android.dinamicx.widget;

public class b extends DXImageWidgetNode {
    @Override
    public DXWidgetNode build(Object object) {
        return new com.taobao.android.dinamicx.widget.b();
    }
}
