/*
 * Shows a full-width, dimmed, translucent dialog with the given text and tells a listener when it
 * closes. Each showInfo call builds a new Dialog and puts the text in it. A click on the info
 * panel sets the clicked flag and dismisses the dialog. The dismiss listener then passes that flag
 * to the caller. Back press and outside touch also close the dialog, but they leave the flag as it
 * was.
 */
package com.milavan.wireless.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.wireless.R;

public class UrlInfoPopupWindow {
    private final Context mContext;
    private final String infoText;
    private Dialog dialog;

    /**
     * Only the panel click sets this. The dismiss listener reads it to tell a panel click apart
     * from a cancel.
     */
    private boolean clicked = false;

    public UrlInfoPopupWindow(Context context,
                              String infoText) {
        this.mContext = context;
        this.infoText = infoText;
    }

    public void showInfo(final OnPopupWindowClosedListener closedListener) {
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        final View dialogView = LayoutInflater.from(mContext).inflate(
                R.layout.capture_dialog_qrinfo, null);

        ((TextView)dialogView.findViewById(R.id.appver_update_content)).setText(infoText);
        dialogView.findViewById(R.id.capture_panel_Info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is set before dismiss() so the dismiss listener, which runs afterwards,
                // sees true.
                clicked = true;
                dialog.dismiss();
            }
        });

        // These edits change the window's attribute object in place. They take effect through
        // setAttributes below, and dimAmount only applies once FLAG_DIM_BEHIND is added.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.5f;
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        // This runs whenever the dialog closes, whether from the panel, the back key or an outside
        // touch, because a cancel also dismisses.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if ( closedListener != null ) {
                    closedListener.onClosed(UrlInfoPopupWindow.this, clicked);
                }
            }
        });

        dialog.show();
    }

    /**
     * The clicked argument is true when the info panel was tapped.
     */
    public interface OnPopupWindowClosedListener {
        // called after the popup is dismissed
        void onClosed(UrlInfoPopupWindow sender, boolean clicked);
    }
}
