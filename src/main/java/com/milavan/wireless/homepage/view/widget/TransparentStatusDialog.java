/*
 * Makes a full-screen dialog whose window lies under a transparent status bar. The caller's view
 * sits below a white strip of status-bar height, and tapping the empty space underneath closes the
 * dialog. The constructor stores the animation style before setLayout reads it, and initView must
 * be called to supply content. Each method first checks $ipChange: when it is set, the call is
 * passed to its ipc$dispatch and the body does not run.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DroidUtils;

public class TransparentStatusDialog extends Dialog {
    public static transient volatile IpChange $ipChange;
    private Context mContext;
    private int mWindowAnimations;

    public TransparentStatusDialog(@NonNull Context context, @StyleRes int windowAnimations) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mWindowAnimations = windowAnimations;
        setLayout();
        makeStatusBarTransparent();
    }

    public void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LinearLayout linearLayout = new LinearLayout(this.mContext);
            linearLayout.setOrientation(1);
            View statusBarView = new View(this.mContext);
            statusBarView.setBackgroundColor(this.mContext.getResources().getColor(R.color.white));
            // The white view reserves the status bar's height, so the caller's view starts below
            // the bar even though the window extends under it.
            linearLayout.addView(statusBarView, new LinearLayout.LayoutParams(-1, DroidUtils.getStatusBarHeight(this.mContext)));
            linearLayout.addView(view);
            View blankView = new View(this.mContext);
            // Width and height -1 (MATCH_PARENT) make this view take the space left after the
            // strip and content. The rest of the screen becomes the tap-to-close area.
            linearLayout.addView(blankView, new LinearLayout.LayoutParams(-1, -1));
            setContentView(linearLayout);
            blankView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View clickedView) {
                    IpChange change = $ipChange;
                    if (change == null || !(change instanceof IpChange)) {
                        TransparentStatusDialog.this.dismiss();
                    } else {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, clickedView});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("55b93576", new Object[]{this, view});
    }

    @Override // android.app.Dialog
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.show();
        } else {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
        }
    }

    private void setLayout() {
        final IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // -1 is MATCH_PARENT for both sides, and the zero decor padding removes the
                // default inset, so the window covers the whole screen.
                attributes.width = -1;
                attributes.height = -1;
                attributes.windowAnimations = this.mWindowAnimations;
                window.setAttributes(attributes);
                return;
            }
            return;
        }
        change.ipc$dispatch("30afe0b3", new Object[]{this});
    }

    private void makeStatusBarTransparent() {
        final IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // On API 21 and above the window draws the status bar itself, and setStatusBarColor(0)
            // makes it fully transparent. Older versions only get the single flag added below.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(9472);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(0);
                return;
            }
            getWindow().addFlags(67108864);
            return;
        }
        change.ipc$dispatch("deceb62a", new Object[]{this});
    }
}
