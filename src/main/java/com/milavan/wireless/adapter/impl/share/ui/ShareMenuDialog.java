/*
 * Shows the share menu as a dialog anchored to the bottom of the screen. Every constructor runs
 * the same setup: it drops the title bar, sets the share menu layout, pins the window to the
 * bottom with the bottom-dialog animation style, and clears the background. Each show then resizes
 * the window to full screen width, content height and no margins.
 */
package com.milavan.wireless.adapter.impl.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.wireless.adapter.impl.R;

public class ShareMenuDialog extends Dialog {
    public ShareMenuDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    public ShareMenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    public ShareMenuDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        // The title feature must be requested before setContentView, or the framework throws, so
        // keep this order.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_menu_layout);
        window.setGravity(Gravity.BOTTOM);  //底部显示
        window.setWindowAnimations(R.style.bottomDialogAnimationStyle);  //添加动画
        // A null background removes the default dialog frame, leaving only the layout's own
        // background.
        window.setBackgroundDrawable(null);
    }

    @Override
    public void show() {
        // The sizing below runs after super.show, once the window exists, so the default dialog
        // sizing applied during show cannot override it.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Copies the current attributes first so the gravity and animation set in initDialog
        // survive setAttributes.
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度填满屏幕
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度设置为内容适应
        wlp.horizontalMargin = 0.0f;  //水平间距
        wlp.verticalMargin = 0.0f;
        window.setAttributes(wlp);
    }
}
