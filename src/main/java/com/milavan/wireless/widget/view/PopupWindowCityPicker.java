/*
 * Wraps a CityPicker view in a translucent, untitled Dialog that slides up from the bottom of the
 * screen, spans its full width and dims what lies behind it at half strength. The constructor
 * builds and configures everything once, including an optional preselection. It hands the caller's
 * IPickerListener straight to the picker, so selection results reach the caller without passing
 * through this class. show and dismiss only toggle the dialog, which a back press or a tap outside
 * it also closes.
 */
package com.milavan.wireless.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.model.CityPickerModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;

/*********************
 *
 * 省市区三级联动选择器
 *
 *********************/
public class PopupWindowCityPicker{
    private Context mContext;
    private CityPickerModel cityPickerModel;
    private Dialog mPickerDialog;
    private IPickerListener pickerListener;

    private String key = "";

    public PopupWindowCityPicker(Context context, CityPickerModel cityPickerModel, IPickerListener pickerListener) {

        this.mContext = context;
        this.cityPickerModel = cityPickerModel;
        this.pickerListener = pickerListener;
        mPickerDialog = new Dialog(this.mContext, android.R.style.Theme_Translucent_NoTitleBar);

        CityPicker dialogPicker = new CityPicker(this.mContext);
        dialogPicker.setPickerListener(pickerListener);

        // The most specific code present is used: area, else city, else province, and all three go
        // through setSelectedByAreaCode. For example, a preSelect with an empty areaCode and a
        // non-empty cityCode selects by the city code.
        if (cityPickerModel != null && cityPickerModel.preSelect != null) {
            if (!TextUtils.isEmpty(cityPickerModel.preSelect.areaCode)) {
                dialogPicker.setSelectedByAreaCode(cityPickerModel.preSelect.areaCode);
            } else if (!TextUtils.isEmpty(cityPickerModel.preSelect.cityCode)) {
                dialogPicker.setSelectedByAreaCode(cityPickerModel.preSelect.cityCode);
            } else if (!TextUtils.isEmpty(cityPickerModel.preSelect.provinceCode)) {
                dialogPicker.setSelectedByAreaCode(cityPickerModel.preSelect.provinceCode);
            }
        }

        // The attributes are read, edited and then written back with setAttributes so that the
        // window applies the width, height, offsets and dim.
        WindowManager.LayoutParams wl = mPickerDialog.getWindow().getAttributes();
        wl.dimAmount = 0.5f;
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mPickerDialog.getWindow().setWindowAnimations(R.style.cn_wx_anim_translate_bottom);
        mPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPickerDialog.getWindow().setAttributes(wl);
        // dimAmount only takes effect when FLAG_DIM_BEHIND is set.
        mPickerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPickerDialog.setContentView(dialogPicker);

        mPickerDialog.setCancelable(true);
        mPickerDialog.setCanceledOnTouchOutside(true);
    }

    public void show(){
        mPickerDialog.show();
    }

    public void dismiss(){
        // Does nothing when the dialog is not showing, for example after an outside tap has
        // already closed it.
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }




}
