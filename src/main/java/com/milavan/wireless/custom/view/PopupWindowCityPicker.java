/*
 * Wraps a CityPicker view in a full-width dialog anchored to the bottom of the screen. The dialog
 * slides in with an animation and dims the screen behind it. The constructor builds and configures
 * everything, including the initial selection taken from the model, so show and dismiss only
 * toggle visibility. Selections made in the view go straight to the listener given here and are
 * not handled by this class.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.milavan.wireless.R;
import com.milavan.wireless.weex.model.CityPickerModel;
import com.milavan.wireless.weex.modules.IPickerListener;

public class PopupWindowCityPicker {
    private Dialog mPickerDialog;
    private Context mContext;
    private String key = "";
    private CityPickerModel cityPickerModel;
    private IPickerListener pickerListener;

    public PopupWindowCityPicker(Context contexts, CityPickerModel cityPickerModel,
                                 IPickerListener pickerListener) {
        this.mContext = contexts;
        this.cityPickerModel = cityPickerModel;
        this.pickerListener = pickerListener;
        mPickerDialog = new Dialog(contexts,
                android.R.style.Theme_Translucent_NoTitleBar);
        CityPicker cityPicker = new CityPicker(mContext);
        cityPicker.setPickerListener(pickerListener);
        // Preselection uses the most specific non-empty code, checking area first, then city, then
        // province, and passes it to setSelectedByAreaCode; a null model or preSelect leaves the
        // picker's own default selection.
        if (cityPickerModel != null && cityPickerModel.preSelect != null) {
            if  (!TextUtils.isEmpty(cityPickerModel.preSelect.areaCode)) {
                cityPicker.setSelectedByAreaCode(cityPickerModel.preSelect.areaCode);
            } else if (!TextUtils.isEmpty(cityPickerModel.preSelect.cityCode)) {
                cityPicker.setSelectedByAreaCode(cityPickerModel.preSelect.cityCode);
            } else if (!TextUtils.isEmpty(cityPickerModel.preSelect.provinceCode)) {
                cityPicker.setSelectedByAreaCode(cityPickerModel.preSelect.provinceCode);
            }
        }

        WindowManager.LayoutParams lp = mPickerDialog.getWindow().getAttributes();
        // Half-strength dim, which only applies because FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.5f;

        //在底部
        lp.x = 0;
        lp.y = 0;

        //设置dialog宽度为屏幕宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mPickerDialog.getWindow().setWindowAnimations(
                R.style.cn_wx_anim_translate_bottom);
        // Bottom gravity with zero offsets pins the dialog to the screen edge, matching the
        // slide-from-bottom animation.
        mPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPickerDialog.getWindow().setAttributes(lp);
        mPickerDialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPickerDialog.setContentView(cityPicker);
        mPickerDialog.setCancelable(true);
        mPickerDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        mPickerDialog.show();
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing, so repeated calls only dismiss once.
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

}
