// Stand-in for DinamicX (template renderer): a linear layout node under its short name.
package com.taobao.android.dinamicx.widget;

public class l extends DXLinearLayoutWidgetNode {
    @Override
    public DXWidgetNode build(Object object) {
        return new l();
    }
}
