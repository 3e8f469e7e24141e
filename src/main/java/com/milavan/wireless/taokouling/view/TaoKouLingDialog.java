package com.milavan.wireless.taokouling.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordQuerypasswordResponse;
import com.milavan.wireless.utils.DensityUtil;

/**
 * Shows the share that a copied share password stands for: who shared it, the alert title and
 * message, a button that opens the shared link, and a close button.
 */
public class TaoKouLingDialog extends Dialog {

    private final MtopTaobaoSharepasswordQuerypasswordResponse shareInfo;

    public TaoKouLingDialog(Context context, int themeResId, MtopTaobaoSharepasswordQuerypasswordResponse shareInfo) {
        super(context, themeResId);
        this.shareInfo = shareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = DensityUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView closeView = addText(root, "\u00d7");
        closeView.setGravity(Gravity.END);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (shareInfo != null) {
            addText(root, shareInfo.senderNick);
            addText(root, shareInfo.alertTitle);
            addText(root, shareInfo.alertMsg);
            TextView joinButton = addText(root, TextUtils.isEmpty(shareInfo.buttonText) ? "\u7acb\u5373\u52a0\u5165" : shareInfo.buttonText);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.from(getContext()).toUri(shareInfo.linkUrl);
                    dismiss();
                }
            });
        }
        setContentView(root);
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        parent.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
