// Stand-in for DinamicX (template renderer): makes the widget node that a template names.
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object object);
}
