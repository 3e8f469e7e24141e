// Stand-in for DinamicX (template renderer): the text input node under its short name.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class x extends DXTextViewWidgetNode {
    protected CharSequence hint;

    @Override
    public DXWidgetNode build(Object object) {
        return new x();
    }

    @Override
    protected View onCreateView(Context context) {
        return new EditText(context);
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }
}
