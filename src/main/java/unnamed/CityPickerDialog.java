/*
 * Wraps a CityPicker view in a full-width dialog anchored to the bottom of the screen that dims
 * what is behind it. It preselects a region from the model and hands the listener straight to the
 * picker, which reports the user's choices. The constructor builds the whole dialog; show and
 * dismiss only toggle it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.milavan.wireless.components.hybrid.model.CityPickerModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.widget.view.CityPicker;

public class CityPickerDialog {

    private CityPickerModel pickerModel;
    private IPickerListener pickerListener;
    private Dialog mPickerDialog;
    private String key = "";
    private Context mContext;

    public CityPickerDialog(Context ctx, CityPickerModel pickerModel, IPickerListener listener) {
        mContext = ctx;
        this.pickerModel = pickerModel;
        this.pickerListener = listener;

        mPickerDialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        CityPicker cityPicker = new CityPicker(mContext);
        cityPicker.setPickerListener(listener);
        // Preselection uses the most specific non-empty code: area first, then city, then
        // province, and all three go through setSelectedByAreaCode. With no model, no preSelect or
        // all codes empty, nothing is preselected.
        if (pickerModel != null && pickerModel.preSelect != null) {
            if (!TextUtils.isEmpty(pickerModel.preSelect.areaCode)) {
                cityPicker.setSelectedByAreaCode(pickerModel.preSelect.areaCode);
            } else if (!TextUtils.isEmpty(pickerModel.preSelect.cityCode)) {
                cityPicker.setSelectedByAreaCode(pickerModel.preSelect.cityCode);
            } else if (!TextUtils.isEmpty(pickerModel.preSelect.provinceCode)) {
                cityPicker.setSelectedByAreaCode(pickerModel.preSelect.provinceCode);
            }
        }

        // x and y stay 0 because the BOTTOM gravity set below places the window at the screen's
        // bottom edge, stretched to full width with its height taken from the picker's content.
        WindowManager.LayoutParams lp = mPickerDialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mPickerDialog.getWindow().setWindowAnimations(R.style.cn_wx_anim_translate_bottom);
        mPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPickerDialog.getWindow().setAttributes(lp);
        mPickerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPickerDialog.setContentView(cityPicker);
        // Both the back key and a touch outside the picker close the dialog.
        mPickerDialog.setCancelable(true);
        mPickerDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 显示
     */
    public void show() {
        mPickerDialog.show();
    }

    /**
     * 消失
     */
    public void dismiss() {
        // Does nothing when the dialog is absent or not showing, so a second call after dismissal
        // has no effect.
        if (mPickerDialog == null || !mPickerDialog.isShowing()) {
            return;
        }
        mPickerDialog.dismiss();
    }
}
