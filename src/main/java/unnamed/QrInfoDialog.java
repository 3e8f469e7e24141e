/*
 * Shows a translucent, dimmed dialog with the model's text and reports on dismissal whether the
 * info panel was tapped. show builds a new Dialog and resets clicked; a panel tap sets clicked
 * before dismissing, so the dismiss listener sees true. A back press or an outside touch dismisses
 * with false.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.milavan.wireless.ggscancode.R;

public class QrInfoDialog {
    private final Context mContext;
    private Dialog dialog;
    private final QrInfoModel model;
    /**
     * Set by the panel click and read on dismiss. show() resets it.
     */
    private boolean clicked = false;

    public QrInfoDialog(Context context, QrInfoModel model) {
        mContext = context;
        this.model = model;
    }

    public void show(final DismissListener listener) {
        // Reset first, so a second show() does not report an earlier tap.
        clicked = false;
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        View v = LayoutInflater.from(mContext).inflate(R.layout.capture_dialog_qrinfo, null);
        ((TextView) v.findViewById(R.id.appver_update_content)).setText(model.getContent());
        v.findViewById(R.id.capture_panel_Info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // clicked must be set before dismiss(), because the dismiss listener reads it.
                clicked = true;
                dialog.dismiss();
            }
        });
        // The window is set to dim by 0.5, fill the width, wrap the content height and sit
        // centered with no x or y offset.
        LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.5f;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(layoutParams);
        // FLAG_DIM_BEHIND is what makes dimAmount take effect.
        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(v);
        // Back press and an outside touch also dismiss, reporting clicked as false.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With a null listener the dismissal is simply not reported.
                if (listener != null) {
                    listener.onDismiss(QrInfoDialog.this, clicked);
                }
            }
        });
        dialog.show();
    }

    /**
     * Called once for each dismissal, with the dialog and whether the panel was tapped.
     */
    public interface DismissListener {
        void onDismiss(QrInfoDialog qrInfoDialog, boolean clicked);
    }
}
