/*
 * Shows a small centered loading dialog with a text message while a page route opens, and logs and
 * reports each display to statistics. Callers set optional text and a listener, then call
 * showDialog with a fragment manager and a module name. The listener gets onShow right after the
 * show request and onDismiss when the dialog is dismissed, so the two callbacks bracket one
 * display.
 */
package com.milavan.wireless.widget.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.HashMap;

/**
 * 页面跳转的loading
 */
public class RouterLoadingDialog extends BaseDialogFragment {

    /**
     * This is the default message, replaced by setContent; an empty value leaves the layout's own
     * text in place.
     */
    private String content = "请稍等...";

    private static final String TAG = "RouterLoadingDialog";


    /**
     * When the manager is null or destroyed, it returns silently with no callback, log or
     * statistics event.
     */
    public void showDialog(FragmentManager fragmentManager, String module) {
        if (fragmentManager == null) {
            return;
        }
        if (fragmentManager.isDestroyed()) {
            return;
        }
        show(fragmentManager, TAG);
        // This fires right after the show request, which DialogFragment commits as a fragment
        // transaction, so the window may not be visible yet.
        if (onDialogShowInterface != null) {
            onDialogShowInterface.onShow();
        }
        MilavanLog.i(TAG, "showDialog: " + module);

        HashMap<String, String> hashMap = new HashMap<>();
        // The module name is sent as the "module" parameter of the Router_Loading event.
        hashMap.put("module", module);
        MilavanStatistics.ctrlClick("Router_Loading", hashMap);
    }

    private OnDialogShowInterface onDialogShowInterface;

    public void setOnDialogShowInterface(OnDialogShowInterface onDialogShowInterface) {
        this.onDialogShowInterface = onDialogShowInterface;
    }

    /**
     * This only stores the text, so it must be called before findViews binds the views; later
     * calls do not change a TextView that already exists.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_NoDim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    protected void findViews(View view) {
        if (null == view) {
            return;
        }

        TextView contentTxt = view.findViewById(R.id.contentTxt);
        if (contentTxt != null && !TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        }
    }

    @Override
    protected void onConfigWindow(WindowManager.LayoutParams windowLayoutParams) {
        super.onConfigWindow(windowLayoutParams);
        // The 260 by 150 size is in dp, converted to pixels for the current display density.
        windowLayoutParams.width = DensityUtil.dip2px(getContext(), 260);
        windowLayoutParams.height = DensityUtil.dip2px(getContext(), 150);
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.windowAnimations = android.R.style.Animation_Dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void dismiss() {
        MilavanLog.i(TAG, "dismiss");
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        super.onShow(dialogInterface);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener is told about the dismissal after the base class has handled it.
        super.onDismiss(dialogInterface);
        if (onDialogShowInterface != null) {
            onDialogShowInterface.onDismiss();
        }
    }

    public interface OnDialogShowInterface {
        void onDismiss();

        void onShow();
    }

}
