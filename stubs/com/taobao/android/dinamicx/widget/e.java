// Stand-in for DinamicX (template renderer): the switch node under its short name; keeps its checked
// state (1 on, 0 off) and shows it in a Switch.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

public class e extends DXWidgetNode {
    protected int checked;

    @Override
    public DXWidgetNode build(Object object) {
        return new e();
    }

    @Override
    protected View onCreateView(Context context) {
        return new Switch(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked == 1);
        }
    }

    @Override
    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof e) {
            checked = ((e) widgetNode).checked;
        }
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getChecked() {
        return checked;
    }
}
