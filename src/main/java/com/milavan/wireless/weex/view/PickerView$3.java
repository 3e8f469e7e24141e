/*
 * Listener for the third column: when scrolling stops on a non-empty item whose index differs from
 * selected3, it stores that index and reports the whole selection through postSelectEvent.
 */
package com.milavan.wireless.weex.view;

import com.milavan.commonlibrary.view.pickerview.ScrollerNumberPicker;

class PickerView$3 implements ScrollerNumberPicker.OnSelectListener {
    final PickerView pickerView;

    PickerView$3(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void endSelect(int id, String text) {
        if (!text.equals("") && text != null && this.pickerView.selected3 != id) {
            this.pickerView.selected3 = id;
            this.pickerView.postSelectEvent();
        }
    }

    @Override
    public void selecting(int id, String text) {
    }
}
