// Stand-in for DinamicX (template renderer): the native linear layout node under its short name.
package com.taobao.android.dinamicx.widget;

public class m extends DXLinearLayoutWidgetNode {
    @Override
    public DXWidgetNode build(Object object) {
        return new m();
    }
}
