// Stand-in for DinamicX (template renderer): the text input node under its short name; keeps its
// placeholder and its colour, text gravity, keyboard type and length limit, and applies the gravity
// (0 left, 1 centre, 2 right) and the keyboard (1 numbers, 2 phone, else text) to an EditText.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class x extends DXTextViewWidgetNode {
    protected CharSequence hint;
    protected int placeholderColor = 0xFF999999;
    protected int textGravity;
    protected int keyboardType;
    protected int maxLength;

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

    public CharSequence getPlaceholder() {
        return hint;
    }

    public int bvf() {
        return placeholderColor;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public int bve() {
        return keyboardType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void b(TextView textView, int gravity) {
        int horizontal = gravity == 1 ? Gravity.CENTER_HORIZONTAL : gravity == 2 ? Gravity.END : Gravity.START;
        textView.setGravity(horizontal | Gravity.CENTER_VERTICAL);
    }

    public void a(EditText editText, int keyboardType) {
        if (keyboardType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (keyboardType == 2) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof x) {
            x other = (x) widgetNode;
            hint = other.hint;
            placeholderColor = other.placeholderColor;
            textGravity = other.textGravity;
            keyboardType = other.keyboardType;
            maxLength = other.maxLength;
        }
    }
}
