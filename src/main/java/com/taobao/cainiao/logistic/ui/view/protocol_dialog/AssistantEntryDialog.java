package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.milavan.logistic.ui.view.protocol_dialog.ButtonInfo;
import com.taobao.milavan.logistic.ui.view.protocol_dialog.DialogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The assistant's entry dialog: a head image, a close button, and groups of buttons, each group
 * under its image. A tap on a button or on close runs its listener and closes the dialog.
 */
public class AssistantEntryDialog extends DialogFragment {

    private String headImageUrl;
    private View.OnClickListener closeListener;
    private final List<DialogInfo> groups = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dip2px(getContext(), 12);
        root.setPadding(padding, padding, padding, padding);

        TextView close = new TextView(getContext());
        close.setText(R.string.assistant_entry_dialog_close);
        close.setGravity(Gravity.END);
        close.setOnClickListener(new TapListener(closeListener));
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(headImageUrl)) {
            root.addView(newImage(headImageUrl), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(getContext(), 80)));
        }

        for (DialogInfo info : groups) {
            LinearLayout group = new LinearLayout(getContext());
            group.setOrientation(LinearLayout.HORIZONTAL);
            group.setGravity(Gravity.CENTER_VERTICAL);
            group.setPadding(0, padding, 0, 0);
            int imageSize = DensityUtil.dip2px(getContext(), 40);
            group.addView(newImage(info.getTitleImageUrl()), new LinearLayout.LayoutParams(imageSize, imageSize));
            for (ButtonInfo button : info.getButtonList()) {
                TextView buttonView = new TextView(getContext());
                buttonView.setText(TextUtils.isEmpty(button.getTagText()) ? button.getButtonText()
                        : button.getButtonText() + " " + button.getTagText());
                buttonView.setPadding(padding, 0, 0, 0);
                buttonView.setOnClickListener(new TapListener(button.getOnClickListener()));
                group.addView(buttonView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private ImageView newImage(String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LogisticDetailUIUtil.setImageByUrl(imageView, url, false, 0);
        return imageView;
    }

    private class TapListener implements View.OnClickListener {
        private final View.OnClickListener listener;

        TapListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
            dismissAllowingStateLoss();
        }
    }

    public static class AssistantEntryDialogBuilder {
        private String headImageUrl;
        private View.OnClickListener closeListener;
        private final List<DialogInfo> groups = new ArrayList<>();

        public AssistantEntryDialogBuilder setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
            return this;
        }

        public AssistantEntryDialogBuilder setOnCloseListener(View.OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public AssistantEntryDialogBuilder addButtonGroup(String imageUrl, List<ButtonInfo> buttons) {
            DialogInfo info = new DialogInfo();
            info.setTitleImageUrl(imageUrl);
            info.setButtonList(new ArrayList<>(buttons));
            groups.add(info);
            return this;
        }

        public AssistantEntryDialog build() {
            AssistantEntryDialog dialog = new AssistantEntryDialog();
            dialog.headImageUrl = headImageUrl;
            dialog.closeListener = closeListener;
            dialog.groups.addAll(groups);
            return dialog;
        }
    }
}
