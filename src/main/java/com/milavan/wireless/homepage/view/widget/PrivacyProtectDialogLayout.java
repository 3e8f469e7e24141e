package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

/**
 * The body of a privacy consent dialog: the layout each step gives, with its confirm and refuse
 * buttons titled by btnTexts (confirm first, refuse second).
 */
public abstract class PrivacyProtectDialogLayout extends FrameLayout {
    private final TextView confirmView;
    private final TextView refuseView;

    public PrivacyProtectDialogLayout(Context context, String[] btnTexts) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        confirmView = findViewById(R.id.privacy_protect_confirm);
        refuseView = findViewById(R.id.privacy_protect_refuse);
        if (btnTexts != null && btnTexts.length > 0) {
            confirmView.setText(btnTexts[0]);
        }
        if (btnTexts != null && btnTexts.length > 1) {
            refuseView.setText(btnTexts[1]);
        }
    }

    public abstract int getLayoutId();

    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setRefuseListener(View.OnClickListener listener) {
        refuseView.setOnClickListener(listener);
    }
}
