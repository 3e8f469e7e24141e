// Stand-in for DinamicX (template renderer): the text node under its short name, with its text and
// typeface steps d(...).
package com.taobao.android.dinamicx.widget;

import android.widget.TextView;

public class y extends DXTextViewWidgetNode {
    @Override
    public DXWidgetNode build(Object object) {
        return new y();
    }

    public void d(TextView textView, String data, int id) {
        textView.setText(data);
    }

    public void d(TextView textView, int id) {
        textView.setText(text);
    }
}
