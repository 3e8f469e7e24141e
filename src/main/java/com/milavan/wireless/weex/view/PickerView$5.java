/*
 * Confirm button handler: slides the picker away, then reports a done result carrying the selected
 * index of each column.
 */
package com.milavan.wireless.weex.view;

import android.view.View;

import com.pnf.dex2jar0;

class PickerView$5 implements View.OnClickListener {
    final PickerView pickerView;

    PickerView$5(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.pickerView.hide();
        this.pickerView.postPickEvent(true);
    }
}
