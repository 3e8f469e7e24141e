package com.milavan.wireless.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.components.bifrost.model.LogisticHelperEntity;
import com.milavan.wireless.utils.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logistic helper's remark dialog: the user edits the helper's nick name and a remark, and
 * the listener is told on dismiss what was chosen (action "confirm" or "cancel") with the two
 * texts.
 */
public class LogisticHelperPopupDialog extends Dialog {
    public static final String ACTION_CONFIRM = "confirm";
    public static final String ACTION_CANCEL = "cancel";

    public interface DialogDismissListener {
        void onDismiss(JSONObject resultJson);
    }

    private final TextView titleView;
    private final EditText nickNameEdit;
    private final EditText remarkEdit;
    private String action = ACTION_CANCEL;
    private DialogDismissListener dismissListener;

    public LogisticHelperPopupDialog(Context context) {
        super(context);
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        nickNameEdit = new EditText(context);
        nickNameEdit.setHint("昵称");
        root.addView(nickNameEdit);

        remarkEdit = new EditText(context);
        remarkEdit.setHint("备注");
        root.addView(remarkEdit);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = ACTION_CANCEL;
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = ACTION_CONFIRM;
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (dismissListener == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("action", action);
                    result.put("nickName", nickNameEdit.getText().toString());
                    result.put("userRemark", remarkEdit.getText().toString());
                } catch (JSONException ignored) {
                }
                dismissListener.onDismiss(result);
            }
        });
    }

    /**
     * Shows the dialog filled from the entity (a null entity leaves it empty); a back press or a
     * touch outside counts as cancel.
     */
    public void show(LogisticHelperEntity entity, DialogDismissListener listener) {
        dismissListener = listener;
        action = ACTION_CANCEL;
        if (entity != null) {
            titleView.setText(entity.title);
            titleView.setVisibility(TextUtils.isEmpty(entity.title) ? View.GONE : View.VISIBLE);
            nickNameEdit.setText(entity.nickName);
            remarkEdit.setText(entity.userRemark);
        } else {
            titleView.setText(null);
            titleView.setVisibility(View.GONE);
            nickNameEdit.setText(null);
            remarkEdit.setText(null);
        }
        show();
    }
}
