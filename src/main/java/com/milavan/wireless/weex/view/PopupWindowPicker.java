/*
 * Wraps a PickerView and presents it in one of three ways, chosen by constructor: added into the
 * page activity's cover container using show and dismiss, placed in a dimmed dialog anchored at
 * the bottom using showDialog and dismissDialog, or placed in a PopupWindow. Each constructor
 * builds the PickerView with the given listener and model, so picker results go straight to the
 * IPickerListener. The show, showDialog and dismiss methods do nothing unless the model has at
 * least one component.
 */
package com.milavan.wireless.weex.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.wireless.R;
import com.milavan.wireless.weex.modules.IPickerListener;
import com.pnf.dex2jar0;

public class PopupWindowPicker {

    private PopupWindow mPopupWindow;
    private Activity mContext;
    private String key = "";
    private PickerView pickerView;
    private IPickerListener pickerListener;
    private PickerModel pickerModel;
    private ViewGroup parentView;
    private PickerDialog mPickerDialog;

    /**
     * For use with show and dismiss; this constructor builds neither a dialog nor a popup, and
     * showDialog needs the dialog built by the four-argument dialog constructor.
     */
    public PopupWindowPicker(Activity activity, PickerModel model, IPickerListener listener) {
        this.mContext = activity;
        this.pickerModel = model;
        this.pickerListener = listener;
        pickerView = new PickerView(this.mContext);
        pickerView.setListener(listener);
        pickerView.setData(model);
    }

    /**
     * Places the picker in a translucent PickerDialog that slides in from the bottom and closes on
     * touches outside it.
     */
    @Deprecated
    public PopupWindowPicker(Activity activity, PickerModel model, IPickerListener listener, PickerDialog.OutsideCancelListener outsideCancelListener) {
        this.mContext = activity;
        this.pickerModel = model;
        this.pickerListener = listener;
        mPickerDialog = new PickerDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        pickerView = new PickerView(this.mContext);
        pickerView.setListener(listener);
        pickerView.setData(model);
        // The window is full width and as tall as its content, anchored at the bottom and dimmed
        // to half behind it; setAttributes applies the edited params.
        WindowManager.LayoutParams p = mPickerDialog.getWindow().getAttributes();
        p.dimAmount = 0.5f;
        p.x = 0;
        p.y = 0;
        p.width = WindowManager.LayoutParams.FILL_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mPickerDialog.getWindow().setWindowAnimations(R.style.cn_wx_anim_translate_bottom);
        mPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPickerDialog.getWindow().setAttributes(p);
        mPickerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPickerDialog.setContentView(pickerView);
        mPickerDialog.setCancelable(true);
        // A touch outside the window cancels the dialog, and PickerDialog then also calls
        // outsideCancelListener.
        mPickerDialog.setCanceledOnTouchOutside(true);
        mPickerDialog.setOutsideCancelListener(outsideCancelListener);
    }

    /**
     * Builds a focusable PopupWindow sized to its content around the picker, with a grey
     * background.
     */
    @Deprecated
    public PopupWindowPicker(Activity activity, PickerModel model, IPickerListener listener, String key) {
        this.mContext = activity;
        this.pickerModel = model;
        this.pickerListener = listener;

        pickerView = new PickerView(this.mContext);
        pickerView.setListener(listener);
        pickerView.setData(model);

        mPopupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);

        mPopupWindow.setTouchInterceptor(new PopupWindowPicker$1(this));

        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.button_grey_background_normal));
    }


    public void showDialog() {
        if (this.pickerModel != null && this.pickerModel.numberOfComponent > 0) {
            mPickerDialog.show();
        }
    }

    public void dismissDialog() {
        if (null != mPickerDialog && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    public void show() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this.pickerModel != null && this.pickerModel.numberOfComponent > 0) {
            // The activity must be a CNWXPageActivity, or this cast fails; the picker is added to
            // that activity's cover container.
            parentView = ((CNWXPageActivity) mContext).getCoverParent();
            parentView.addView(pickerView);
        }
    }

    public void dismiss() {
        if (this.pickerModel != null && this.pickerModel.numberOfComponent > 0) {
            // Removes every child of the cover container, not only the picker; parentView is set
            // only once show has added the picker.
            parentView.removeAllViews();
        }
    }

    /**
     * Rebuilds the existing picker with the new model; the show and dismiss checks then use the
     * new numberOfComponent.
     */
    public void setPickerModel(PickerModel data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.pickerModel = data;
        pickerView.setData(this.pickerModel);
    }

}
