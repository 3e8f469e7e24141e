package com.milavan.commonsharelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice of the station pages: a title, a text and a row of buttons. A tap on a button closes
 * the notice and tells the listener the button's place in the row (0 for the first added).
 */
public class NoticeDialog extends Dialog {

    public interface NoticeDialogListener {
        void onClick(View view, int position);
    }

    private final NoticeDialogListener listener;
    private final TextView titleView;
    private final TextView noticeView;
    private final LinearLayout buttonRow;

    public NoticeDialog(Context context, NoticeDialogListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        noticeView = new TextView(context);
        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(titleView);
        root.addView(noticeView);
        root.addView(buttonRow);
        setContentView(root);
    }

    public void setNotice(String title, String notice) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        noticeView.setText(notice);
    }

    public void setNoticeTextHeight(int height) {
        noticeView.setMinHeight(height);
    }

    public void setNoticeTextGravity(int gravity) {
        noticeView.setGravity(gravity);
    }

    public void addNoticeButton(String text) {
        final int position = buttonRow.getChildCount();
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        });
        buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
