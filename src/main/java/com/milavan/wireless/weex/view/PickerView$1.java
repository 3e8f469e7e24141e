/*
 * Listener for the first column: when scrolling stops on a non-empty item whose index differs from
 * selected1, it stores that index and reports the whole current selection through postSelectEvent.
 */
package com.milavan.wireless.weex.view;

import com.milavan.commonlibrary.view.pickerview.ScrollerNumberPicker;

class PickerView$1 implements ScrollerNumberPicker.OnSelectListener {
    final PickerView pickerView;

    PickerView$1(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void endSelect(int id, String text) {
        if (!text.equals("") && text != null && this.pickerView.selected1 != id) {
            this.pickerView.selected1 = id;
            this.pickerView.postSelectEvent();
        }
    }

    @Override
    public void selecting(int id, String text) {
    }
}
