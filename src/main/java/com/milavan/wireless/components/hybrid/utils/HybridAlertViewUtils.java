/*
 * Builds and shows alert dialogs described by an AlertModel and routes button clicks back to a
 * listener. The FixedCustomDialog variant matches buttons by key (take, no-need, close). The
 * CustomDialog variants match buttons by style (recommend, normal, moreButton) and also apply
 * image sizing and message alignment. The delayed variant repeats the CustomDialog build, then
 * posts an auto-dismiss on a Handler. A lazily created singleton is handed out, and it has no
 * instance state.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import com.milavan.wireless.weex.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.uikit.view.FixedCustomDialog;

public class HybridAlertViewUtils {

    /**
     * Set on the first getInstance call. The class has no instance fields, so every instance
     * behaves the same.
     */
    private static HybridAlertViewUtils instance;

    /**
     * Style values that the CustomDialog variants compare against each button's style.
     */
    public static final String ALERT_STYLE_NORMAL = "normal";
    public static final String ALERT_STYLE_RECOMMEND = "recommend";
    public static final String ALERT_STYLE_MORE_BUTTON = "moreButton";

    /**
     * Key values that the FixedCustomDialog variant compares against each button's key.
     */
    public static final String ALERT_BUTTON_KEY_CLOSE = "button_close";
    public static final String ALERT_BUTTON_KEY_TAKE = "button_take";
    public static final String ALERT_BUTTON_KEY_NONEED = "button_no_need";

    public static final String ALERT_STYLE_COMMON = "style_common";
    public static final String ALERT_STYLE_STANDARD = "style_standard";
    public static final String ALERT_STYLE_CLOSE_BUTTON = "close";

    public static final String ALERT_STYLE_FIXED_SIZE = "style_local_image_fixed_size";

    public static final String ALERT_STYLE_INPUT = "style_input";

    private HybridAlertViewUtils() {

    }

    public static HybridAlertViewUtils getInstance() {
        if (instance == null) {
            instance = new HybridAlertViewUtils();
        }

        return instance;
    }

    /**
     * model.buttons must be non-null, or the loop throws NullPointerException. The listener is
     * called without a null check whenever a matching button is clicked or the dialog is
     * cancelled. A button whose key matches none of the three constants is skipped.
     */
    public void showAlert(Context context,
                          final AlertModel model,
                          final IFixedAlertViewListener listener) {
        if (model == null) {
            return;
        }
        final FixedCustomDialog.Builder builder = new FixedCustomDialog.Builder(context);

        // Here alertImage is passed as a local image name, whereas the CustomDialog variants load
        // it as an image URL.
        if (!TextUtils.isEmpty(model.alertImage)) {
            builder.setLocalImageName(model.alertImage);
        }
        if (!TextUtils.isEmpty(model.alertTitle)) {
            builder.setTitle(model.alertTitle);
        }
        if (!TextUtils.isEmpty(model.alertContent)) {
            builder.setMessage(model.alertContent);
        }
        // The message is centered in every case in this variant; alertAlignment is not read.
        builder.setMessageGravity(Gravity.CENTER);

        for (int i = 0; i < model.buttons.size(); i++) {
            final AlertButtonModel alertButtonModel = model.buttons.get(i);
            if (ALERT_BUTTON_KEY_TAKE.equals(alertButtonModel.key)) {
                builder.setPositiveButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRightButtonClicked(alertButtonModel);
                    }
                });
            } else if (ALERT_BUTTON_KEY_NONEED.equals(alertButtonModel.key)) {
                builder.setNegativeButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLeftButtonClicked(alertButtonModel);
                    }
                });
            } else if (ALERT_BUTTON_KEY_CLOSE.equals(alertButtonModel.key)) {
                // The close key gets no visible button of its own. It is bound to the dialog's
                // cancel event, so the listener hears about it when the dialog is cancelled.
                builder.setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onDismissClicked(alertButtonModel);
                    }
                });
            }
        }

        builder.create().show();
    }

    /**
     * needCancel sets whether the dialog can be cancelled. Title and message are set even when
     * they are empty. Each button's style must be non-null, because equals is called on it, and
     * model.buttons must be non-null.
     */
    public void showAlert(Context context,
                          final AlertModel model,
                          final IAlertViewListener listener,
                          boolean needCancel) {
        if (model == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context).setCancelable(needCancel);
        if (!TextUtils.isEmpty(model.alertImage)) {
            // Image sizing example: width 200 with height 0 gives a 200x200 square; both 0 keeps
            // WRAP_CONTENT on both axes; both non-zero are used as given.
            int imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            int imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (model.imageWidthPixel != 0 && model.imageHeightPixel != 0) {
                imgWidth = model.imageWidthPixel;
                imgHeight = model.imageHeightPixel;
            } else if (model.imageWidthPixel != 0) {
                imgWidth = model.imageWidthPixel;
                imgHeight = model.imageWidthPixel;
            } else if (model.imageHeightPixel != 0) {
                imgWidth = model.imageHeightPixel;
                imgHeight = model.imageHeightPixel;
            }
            builder.setContentImageSize(imgWidth, imgHeight);
            builder.setContentImageUrl(model.alertImage);
            // Only the image's top margin is set, to 10; the other three sides are 0.
            builder.setTipsImageMargins(0, 10, 0, 0);
        }
        builder.setTitle(model.alertTitle);
        builder.setMessage(model.alertContent);
        // Any other alignment value, including null, leaves the builder's default message gravity.
        if ("center".equals(model.alertAlignment)) {
            builder.setMessageGravity(Gravity.CENTER);
        } else if ("left".equals(model.alertAlignment)) {
            builder.setMessageGravity(Gravity.LEFT);
        } else if ("right".equals(model.alertAlignment)) {
            builder.setMessageGravity(Gravity.RIGHT);
        }
        for (int i = 0; i < model.buttons.size(); i++) {
            final AlertButtonModel alertButtonModel = model.buttons.get(i);

            // recommend maps to the positive button and onButton2Clicked, normal to the negative
            // button and onButton1Clicked, and moreButton to the extra button. Buttons with any
            // other style are not shown.
            if (alertButtonModel.style.equals(ALERT_STYLE_RECOMMEND)) {
                builder.setPositiveButtonText(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButton2Clicked(alertButtonModel);
                    }
                });
            } else if (alertButtonModel.style.equals(ALERT_STYLE_NORMAL)) {
                builder.setNegativeButtonText(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButton1Clicked(alertButtonModel);
                    }
                });
            } else if (alertButtonModel.style.equals(ALERT_STYLE_MORE_BUTTON)) {
                builder.setExtraButtonText(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onMoreButtonClicked(alertButtonModel);
                    }
                });
            }
        }
        CustomDialog customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Same as the variant above, then dismisses the dialog after delayTime milliseconds if it is
     * still showing in an attached window.
     */
    public void showAlert(Context context,
                          final AlertModel model,
                          final IAlertViewListener listener,
                          boolean needCancel, int delayTime) {
        // Everything up to show() mirrors the four-argument variant, so a change to one needs
        // copying to the other.
        if (model == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context).setCancelable(needCancel);
        if (!TextUtils.isEmpty(model.alertImage)) {
            int imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            int imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (model.imageWidthPixel != 0 && model.imageHeightPixel != 0) {
                imgWidth = model.imageWidthPixel;
                imgHeight = model.imageHeightPixel;
            } else if (model.imageWidthPixel != 0) {
                imgWidth = model.imageWidthPixel;
                imgHeight = model.imageWidthPixel;
            } else if (model.imageHeightPixel != 0) {
                imgWidth = model.imageHeightPixel;
                imgHeight = model.imageHeightPixel;
            }
            builder.setContentImageSize(imgWidth, imgHeight);
            builder.setContentImageUrl(model.alertImage);
            builder.setTipsImageMargins(0, 10, 0, 0);
        }
        builder.setTitle(model.alertTitle);
        builder.setMessage(model.alertContent);
        if ("center".equals(model.alertAlignment)) {
            builder.setMessageGravity(Gravity.CENTER);
        } else if ("left".equals(model.alertAlignment)) {
            builder.setMessageGravity(Gravity.LEFT);
        } else if ("right".equals(model.alertAlignment)) {
            builder.setMessageGravity(Gravity.RIGHT);
        }
        for (int i = 0; i < model.buttons.size(); i++) {
            final AlertButtonModel alertButtonModel = model.buttons.get(i);

            if (alertButtonModel.style.equals(ALERT_STYLE_RECOMMEND)) {
                builder.setPositiveButtonText(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButton2Clicked(alertButtonModel);
                    }
                });
            } else if (alertButtonModel.style.equals(ALERT_STYLE_NORMAL)) {
                builder.setNegativeButtonText(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButton1Clicked(alertButtonModel);
                    }
                });
            } else if (alertButtonModel.style.equals(ALERT_STYLE_MORE_BUTTON)) {
                builder.setExtraButtonText(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onMoreButtonClicked(alertButtonModel);
                    }
                });
            }
        }
        final CustomDialog customDialog = builder.create();
        customDialog.show();
        // new Handler() binds to the calling thread's Looper. This method must therefore run on a
        // thread that has a Looper, normally the main thread, or the constructor throws.
        Handler handler = new Handler();
        // The weak reference lets the dialog be garbage-collected before the delay ends; the
        // posted task does not keep it alive.
        final WeakReference<CustomDialog> dialogRef = new WeakReference<CustomDialog>(customDialog);
        // delayTime is in milliseconds: with 3000, the check runs about three seconds after show.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomDialog dialog = dialogRef.get();
                // The dialog is dismissed only while it is still showing and its window still has
                // a token. A dialog already closed, or one whose window has been detached, is left
                // alone.
                if (dialog != null && dialog.isShowing() && dialog.getWindow() != null
                        && dialog.getWindow().getDecorView().getWindowToken() != null) {
                    dialog.dismiss();
                }
            }
        }, delayTime);
    }

}
