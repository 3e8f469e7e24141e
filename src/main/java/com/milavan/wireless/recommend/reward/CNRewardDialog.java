/*
 * Builds a modal reward popup from a fixed layout, loads three images from fixed addresses at
 * construction and paints the amount and unit text with a vertical color gradient. The constructor
 * inflates the layout and looks up every view first, so callers set the subtitle, amount, tips and
 * title image through the setters afterwards. Tapping the close view only dismisses. Tapping the
 * button image dismisses and then forwards the click to the listener given to setClickListener.
 */
package com.milavan.wireless.recommend.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.utils.aspectj.IgnoreFastClick;

public class CNRewardDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional outside listener, called only for the button image; while it is null the button
     * just dismisses.
     */
    private View.OnClickListener clickListener;
    private AnyImageView titleImageView;
    private TextView tvSubtitle;
    private TextView amountView;
    private View closeView;
    private TextView amountUnitView;
    private TextView tvTips;
    private AnyImageView buttonImageView;
    private AnyImageView backgroundImageView;

    public CNRewardDialog(@NonNull Context context) {
        super(context, R.style.Theme_DialogTheme);
        // initView runs after setContentView so its lookups find the views of the inflated layout.
        setContentView(R.layout.milavan_reward_dialog);
        initView();
    }

    private void initView() {
        closeView = findViewById(R.id.reward_dialog_close_view);
        titleImageView = findViewById(R.id.reward_dialog_iv_title);
        tvSubtitle = findViewById(R.id.reward_dialog_tv_subtitle);
        amountView = findViewById(R.id.reward_dialog_tv_amount);
        amountUnitView = findViewById(R.id.reward_dialog_tv_amount_unit);
        tvTips = findViewById(R.id.reward_dialog_tv_tips);
        buttonImageView = findViewById(R.id.reward_dialog_tv_btn);
        backgroundImageView = findViewById(R.id.image_bg);
        // Both clickable views share this dialog as their listener, and onClick tells them apart
        // by id.
        closeView.setOnClickListener(this);
        buttonImageView.setOnClickListener(this);

        // Default artwork is requested at construction; loadTitleImage can later send a new
        // request for the same title view.
        ImageLoaderSupport.getInstance()
                .loadImage(
                        titleImageView,
                        "https://img.alicdn.com/imgextra/i3/O1CN01OQpFZB22ia77Vw8HS_!!6000000007154-2-tps-1080-242.png");
        ImageLoaderSupport.getInstance()
                .loadImage(
                        backgroundImageView,
                        "https://img.alicdn.com/imgextra/i4/O1CN01ha6H4U1eQfqrKnf0d_!!6000000003866-2-tps-1286-1148.png");
        ImageLoaderSupport.getInstance()
                .loadImage(
                        buttonImageView,
                        "https://img.alicdn.com/imgextra/i4/O1CN015dOb7s1MXOa3oquQY_!!6000000001444-2-tps-764-204.png");

        applyGradientText(amountView);
        applyGradientText(amountUnitView);
    }

    /**
     * The shader spans from y 0 to the view's height, so it is posted to run once the view has
     * been laid out. A height of 0 would squeeze both colors onto one line. CLAMP keeps the end
     * colors beyond either edge.
     */
    private void applyGradientText(TextView tv) {
        tv.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Shader textShader =
                                new LinearGradient(
                                        0,
                                        0,
                                        0,
                                        tv.getHeight(),
                                        Color.parseColor("#FF968A"),
                                        Color.parseColor("#E94757"),
                                        Shader.TileMode.CLAMP);
                        tv.getPaint().setShader(textShader);
                        tv.invalidate();
                    }
                });
    }

    @IgnoreFastClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reward_dialog_close_view) {
            dismiss();
        } else if (v.getId() == R.id.reward_dialog_tv_btn) {
            // Dismissal comes first, so the listener runs with the dialog already closing.
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void loadTitleImage(String imgUrl) {
        // Uses a different loader singleton than initView, aimed at the same title view.
        ImageLoaderTempUtil.getInstance().loadImage(titleImageView, imgUrl);
    }

    public void setSubtitle(String subTitle) {
        tvSubtitle.setText(subTitle);
    }

    public void setAmount(String amount) {
        // Only the number text changes; the unit text keeps what the layout gives it.
        amountView.setText(amount);
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
    }
}
