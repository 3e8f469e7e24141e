/*
 * Hosts a PickerView for a PickerModel and routes its results to an IPickerListener. The main
 * constructor only builds the view, and show adds it to the cover parent of a CNWXPageActivity
 * while dismiss clears that parent. Two deprecated constructors instead place the view in a bottom
 * dialog or in a PopupWindow. Each entry point does nothing when the model is missing or has no
 * components, and setPickerModel rebuilds the view for a new model.
 */
package com.milavan.wireless.components.hybrid.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.ggcompat.R;

public class PopupWindowPicker {

    private IPickerListener pickerListener;
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private PickerView pickerView;
    private PickerDialog mPickerDialog;
    private ViewGroup parentView;
    private PickerModel pickerModel;

    /**
     * Always empty; none of the constructors assigns it.
     */
    private String key = "";

    public PopupWindowPicker(Activity context, PickerModel pickModel, IPickerListener listener) {
        this.mContext = context;
        this.pickerModel = pickModel;
        this.pickerListener = listener;

        // setData must run after setListener is set up here and before anything is shown, since it
        // builds the wheels and buttons.
        pickerView = new PickerView(mContext);
        pickerView.setListener(pickerListener);
        pickerView.setData(pickerModel);
    }


    @Deprecated
    public PopupWindowPicker(Activity context, PickerModel pickModel, IPickerListener listener, PickerDialog.OutsideCancelListener cancelListener) {
        this.mContext = context;
        this.pickerModel = pickModel;
        this.pickerListener = listener;

        mPickerDialog = new PickerDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        pickerView = new PickerView(mContext);
        pickerView.setListener(pickerListener);
        pickerView.setData(pickModel);
        // This constructor, unlike the other two, passes the model's response context down so
        // every result carries it.
        pickerView.__CN_HYBRID_RESPONSE_CONTEXT__ = pickModel.__CN_HYBRID_RESPONSE_CONTEXT__;


        // Dims the screen behind by half and pins a full-width, content-high window to the bottom
        // edge, with a slide-in animation style.
        WindowManager.LayoutParams params = mPickerDialog.getWindow().getAttributes();
        params.dimAmount = 0.5f;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mPickerDialog.getWindow().setWindowAnimations(R.style.cn_wx_anim_translate_bottom);
        mPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPickerDialog.getWindow().setAttributes(params);
        mPickerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mPickerDialog.setContentView(pickerView);
        mPickerDialog.setCancelable(true);
        // A touch outside closes the dialog, and the given listener is told through PickerDialog.
        mPickerDialog.setCanceledOnTouchOutside(true);
        mPickerDialog.setOutsideCancelListener(cancelListener);
    }

    @Deprecated
    public PopupWindowPicker(Activity context, PickerModel pickModel, IPickerListener listener, String key2) {
        this.mContext = context;
        this.pickerModel = pickModel;
        this.pickerListener = listener;

        pickerView = new PickerView(mContext);
        pickerView.setListener(pickerListener);
        pickerView.setData(pickerModel);

        // The last argument makes the popup focusable, so it takes key and touch focus while open.
        mPopupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });

        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_grey_background_normal));
    }


    public void showDialog() {
        // mPickerDialog is created only by the dialog constructor, so this suits that path only.
        if (pickerModel == null || pickerModel.numberOfComponent <= 0) {
            return;
        }
        mPickerDialog.show();
    }

    public void dismissDialog() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    public void show() {
        if (pickerModel == null || pickerModel.numberOfComponent <= 0) {
            return;
        }
        // Requires the activity to be a CNWXPageActivity; the picker is added as a child of its
        // cover parent.
        parentView = ((CNWXPageActivity) mContext).getCoverParent();
        parentView.addView(pickerView);
    }

    public void dismiss() {
        if (pickerModel == null || pickerModel.numberOfComponent <= 0) {
            return;
        }

        // Removes every child of the cover parent, not only the picker, and relies on show having
        // set parentView.
        parentView.removeAllViews();
    }

    public void setPickerModel(PickerModel pickerModel) {
        this.pickerModel = pickerModel;
        // The new model also replaces the one checked by show, dismiss and showDialog.
        pickerView.setData(this.pickerModel);
    }
}
