/*
 * A Dialog that handles dialogs coming up with a zero-sized window on Android API 29 on ROMs that
 * RomUtils detects. On attach, for one ROM check, it dismisses the dialog when the window or decor
 * view is missing. It also dismisses when the decor view still measures zero in a posted check. On
 * focus gain, for either of two ROM checks, it asks a zero-sized decor view for a new layout
 * instead of dismissing.
 */
package com.milavan.wireless.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.RomUtils;

public class FixLayerDialog extends Dialog {


    private static final String TAG = "layerTroubleShoot";

    public FixLayerDialog(@NonNull Context context) {
        super(context);
    }

    public FixLayerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public FixLayerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both conditions are checked first, so other devices and API levels get plain Dialog
        // behaviour.
        if (RomUtils.isOnePlusRom() && isAndroidQ()) {
            MilavanLog.i(TAG, "in onAttachedToWindow fix:brand " + Build.BRAND);
            Window window = getWindow();
            if (window == null) {
                if (isShowing()) {
                    dismiss();
                }
                return;
            }
            final View decorView = window.getDecorView();
            if (decorView == null) {
                if (isShowing()) {
                    dismiss();
                }
                return;
            }
            // The size check is deferred to a later main-thread message, so layout can run before
            // a zero width or height is taken as invisible.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    // decorView宽高为0时直接取消弹窗
                    boolean decorViewIsInvisible = decorView.getHeight() == 0 || decorView.getWidth() == 0;
                    if (decorViewIsInvisible && isShowing()) {
                        dismiss();
                        MilavanLog.i(TAG, "出现onAttachedToWindow时decorView为0，直接取消");
                    }
                }
            });

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Accepts either ROM check, while onAttachedToWindow uses only one. Other devices return
        // right after the super call.
        if (!(RomUtils.isOnePlusRom() || RomUtils.isMiuiRom()) || !isAndroidQ()) {
            return;
        }
        MilavanLog.i(TAG, "in onWindowFocusChanged fix:brand " + Build.BRAND);
        Window window = getWindow();
        if (window == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        boolean decorViewIsInvisible = decorView.getHeight() == 0 || decorView.getWidth() == 0;
        // Only a focused dialog with a zero-sized decor view is laid out again. A sized view or a
        // focus loss is left alone, and this path never dismisses for size.
        if (!hasFocus || !decorViewIsInvisible) {
            return;
        }
        decorView.requestLayout();
        MilavanLog.i(TAG, "出现decorView宽高为0的dialog布局，try requestLayout");
    }

    private boolean isAndroidQ() {
        // Matches API 29 exactly; earlier and later versions are excluded.
        return Build.VERSION.SDK_INT == 29;
    }
}
