package com.taobao.cainiao.logistic.ui.view.customer;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.cainiao.logistic.ui.view.entity.ScrollerNumberPickerEntity;

/**
 * The logistic detail's wheel picker: the common library's picker column, whose items are
 * ScrollerNumberPickerEntity rows, shown by text and chosen by code.
 */
public class ScrollerNumberPicker extends com.milavan.commonlibrary.view.pickerview.ScrollerNumberPicker {

    public ScrollerNumberPicker(Context context) {
        super(context);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String textOf(Object item) {
        return item instanceof ScrollerNumberPickerEntity ? ((ScrollerNumberPickerEntity) item).text : super.textOf(item);
    }

    /** The index of the chosen row, -1 when there is none. */
    public int getSelectedIndex() {
        return getSelected();
    }

    /** The code of the chosen row, "" when nothing is chosen or the row has no code. */
    public String getSelectedCode() {
        int index = getSelected();
        if (index < 0 || index >= getData().size() || !(getData().get(index) instanceof ScrollerNumberPickerEntity)) {
            return "";
        }
        String code = ((ScrollerNumberPickerEntity) getData().get(index)).code;
        return code == null ? "" : code;
    }
}
