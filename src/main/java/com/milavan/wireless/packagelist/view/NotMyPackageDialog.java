package com.milavan.wireless.packagelist.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.packagelist.entity.NotMyPackageDTO;
import com.milavan.wireless.utils.DensityUtil;

/**
 * 非本人包裹提示弹框: the notice's title and text, and one button per choice; a tap hands the
 * parcel's mark and the button's mark to the listener.
 */
public class NotMyPackageDialog extends Dialog {

    public interface OnNotMyPackageClickListener {
        void onItemClick(String packageMark, String buttonMark);
    }

    private final NotMyPackageDTO data;
    private OnNotMyPackageClickListener listener;

    public NotMyPackageDialog(Context context, int themeResId, NotMyPackageDTO data) {
        super(context, themeResId);
        this.data = data;
    }

    public void setOnItemClickListener(OnNotMyPackageClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = DensityUtil.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dip2px(context, 12));
        root.setBackground(background);
        if (data != null) {
            if (!TextUtils.isEmpty(data.title)) {
                TextView title = new TextView(context);
                title.setText(data.title);
                title.setTextSize(17);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setGravity(Gravity.CENTER);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(data.content)) {
                TextView content = new TextView(context);
                content.setText(data.content);
                content.setTextSize(14);
                content.setPadding(0, DensityUtil.dip2px(context, 12), 0, 0);
                root.addView(content);
            }
            if (data.buttons != null) {
                for (final PackageButtonItem button : data.buttons) {
                    if (button == null) {
                        continue;
                    }
                    TextView buttonView = new TextView(context);
                    buttonView.setText(button.buttonText);
                    buttonView.setGravity(Gravity.CENTER);
                    buttonView.setTextSize(15);
                    int vertical = DensityUtil.dip2px(context, 10);
                    buttonView.setPadding(0, vertical, 0, vertical);
                    buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(data.packageMark, button.buttonMark);
                            }
                        }
                    });
                    root.addView(buttonView);
                }
            }
        }
        setContentView(root);
    }
}
