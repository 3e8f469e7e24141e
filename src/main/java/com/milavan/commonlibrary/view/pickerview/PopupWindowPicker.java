/*
 * Wraps a PickerView in a translucent PickerDialog anchored to the bottom of the screen over a
 * dimmed background. The constructor builds and configures everything up front. show opens the
 * dialog only when the model has at least one component, and dismiss closes it only if it is
 * showing. Results go straight from PickerView to the IPickerListener, while outside touches reach
 * the OutsideCancelListener through the dialog.
 */
package com.milavan.commonlibrary.view.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.commonlibrary.weex.modules.IPickerListener;

/**
 * 针对picker的弹起框
 **/
public class PopupWindowPicker {
    private Context mContext;
    private IPickerListener pickerListener;
    private PickerModel pickerModel;

    private String key = "";

    private PickerDialog mPickerDialog;

    public PopupWindowPicker(Context context, PickerModel pickerModel, IPickerListener pickerListener, PickerDialog.OutsideCancelListener outsideCancelListener){
        this.mContext = context;
        this.pickerModel = pickerModel;
        this.pickerListener = pickerListener;
        // The translucent no-title theme draws only the picker content; the dimming comes from the
        // window settings below.
        mPickerDialog = new PickerDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        
        PickerView pickerView = new PickerView(mContext);
        pickerView.setListener(pickerListener);
        pickerView.setData(pickerModel);

        Window _window = mPickerDialog.getWindow();
        WindowManager.LayoutParams _windowParams = _window.getAttributes();
        _windowParams.dimAmount = 0.5f;
        _windowParams.x = 0;
        _windowParams.y = 0;
        // Full width, with height wrapping the picker, which measures itself at a fixed height;
        // gravity below pins it to the bottom.
        _windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        _windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        _window.setWindowAnimations(2131362083);
        _window.setGravity(Gravity.BOTTOM);
        _window.setAttributes(_windowParams);
        _window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mPickerDialog.setContentView(pickerView);

        mPickerDialog.setCancelable(true);
        mPickerDialog.setCanceledOnTouchOutside(true);
        mPickerDialog.setOutsideCancelListener(outsideCancelListener);


    }

    /**
     * 弹框
     **/
    public void show() {
        // A null model, or a numberOfComponent of 0 or less, leaves the dialog closed and sends no
        // callback.
        if (pickerModel != null && pickerModel.numberOfComponent > 0) {
            mPickerDialog.show();
        }

    }

    public void dismiss(){
        if (mPickerDialog != null && mPickerDialog.isShowing()){
            mPickerDialog.dismiss();
        }

    }

}
