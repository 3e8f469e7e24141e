/*
 * Builds a dialog fragment that shows an optional title, subtitle and rounded picture above up to
 * two equal-width buttons, plus a close icon. The nested Builder collects the content and copies
 * it onto a new instance. findViews reads those fields once, so they must be set before it runs.
 * Each part is shown only when its data is non-empty. A button tap routes to that button's link,
 * reports "LEFT_BUTTON" or "RIGHT_BUTTON" to onActionCallback, then dismisses. onConfigWindow
 * sizes the window from the screen metrics and the isLandscape flag.
 */
package com.milavan.wireless.widget.dialog;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.internal.msg.data.ButtonEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ViewUtils;

/**
 * title: 标题
 * subTitle:"副标题"
 * picture:"大图"
 * imageWidth:大图像素宽"
 * imageHeight:"大图像素高"
 * buttons: 底部按钮。
 *
 */
public class CommonOneDialog extends CommonBaseDialog {

    /**
     * Content fields are filled only by Builder.build and read once in findViews, so changing them
     * after the views are bound has no visible effect.
     */
    private String title;
    private String titleColor;
    private String subTitle;
    private String subTitleColor;
    private String picture;
    /**
     * Source pixel size of the picture, used only to derive the aspect ratio and only when both
     * values are positive.
     */
    private int imageWidth;
    private int imageHeight;

    private TextView titleTxt;
    private TextView subtitleTxt;
    private AnyImageView pictureImage;
    private LinearLayout btn_containerLL;

    /**
     * A null entity, or one with empty text, means no button is created for that side.
     */
    private ButtonEntity leftButtonEntity = null;
    private ButtonEntity rightButtonEntity = null;

    private FrameLayout rootLL;

    /**
     * Fallback width-to-height ratio of about 1.333, used when the picture size is missing or not
     * positive.
     */
    private static final float DEFAULT_IMAGE_RADIO = 16F/12F;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflated layout out of the container while still letting it take
        // the container's layout parameters.
        return inflater.inflate(R.layout.dialog_common_dialog_one, container, false);
    }
    @Override
    protected void findViews(View view) {
        // With no view there is nothing to bind, so every view field stays null.
        if (view == null) {
            return;
        }
        rootLL = view.findViewById(R.id.root);
        titleTxt = view.findViewById(R.id.title);
        subtitleTxt = view.findViewById(R.id.subtitle);
        pictureImage = view.findViewById(R.id.picture);
        btn_containerLL = view.findViewById(R.id.btn_container);
        ImageView closeImage = view.findViewById(R.id.close);
        // The title is filled and goneUnless is called with true only for non-empty text;
        // otherwise its visibility is left as the layout defines it.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            applyTextColor(titleTxt, titleColor);
            ViewUtils.goneUnless(titleTxt, true);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            subtitleTxt.setText(subTitle);
            applyTextColor(subtitleTxt, subTitleColor);
            ViewUtils.goneUnless(subtitleTxt, true);
        }

        // Any exception while parsing the URI or setting up the load is caught, which calls
        // goneUnless with false and logs only the message, so the dialog still opens.
        if (!TextUtils.isEmpty(picture)) {
            try {
                AnyImageViewParam imageViewParam = new AnyImageViewParam();
                imageViewParam.setImageURI(Uri.parse(picture));
                imageViewParam.setScaleType(3);
                // The corner radius of 8dp is converted to pixels for the current density.
                imageViewParam.setRoundedCorners(DensityUtil.dp2px(getContext(), 8));
                float aspectRatio = DEFAULT_IMAGE_RADIO;
                // For example, 1080 by 540 gives 1080 * 1f / 540 = 2.0. A zero or negative
                // dimension keeps the 16/12 fallback, which also avoids dividing by zero.
                if (imageWidth > 0 && imageHeight > 0) {
                    aspectRatio = imageWidth * 1f / imageHeight;
                }
                pictureImage.setAspectRatio(aspectRatio);
                ImageLoaderSupport.on().loadImageParam(pictureImage, imageViewParam);
                ViewUtils.goneUnless(pictureImage, true);

            } catch (Exception e) {
                ViewUtils.goneUnless(pictureImage, false);
                MilavanLog.e(getTAG(), e.getMessage());
            }

        }

        if (btn_containerLL != null) {
            // The left button is added first, so it is always the container's first child when
            // present.
            if (leftButtonEntity != null && !TextUtils.isEmpty(leftButtonEntity.getText())) {
                TextView btn_left = new TextView(getContext());
                btn_left.setTextSize(Dimension.SP, 15);
                btn_left.setGravity(Gravity.CENTER);
                setRecommend(btn_left, leftButtonEntity.isRecommend());
                // Zero width with weight 1 splits the row evenly when there are two buttons, and a
                // single button fills the whole row.
                LinearLayout.LayoutParams btnParms = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                btnParms.weight = 1;
                btn_left.setLayoutParams(btnParms);
                btn_left.setText(leftButtonEntity.getText());
                if (btn_containerLL != null) {
                    btn_containerLL.addView(btn_left, btnParms);
                }
                // The tap does three things in a fixed order: it routes to the entity's link, then
                // notifies the callback, then dismisses the dialog. The lambda returns null, as
                // fireClickEvent's callback shape requires.
                ViewUtils.fireClickEvent(btn_left, () -> {
                    if (leftButtonEntity != null) {
                        Router.from(getContext()).toUri(leftButtonEntity.getLink());
                    }
                    if (onActionCallback != null) {
                        onActionCallback.onClickAction(CommonOneDialog.this, "LEFT_BUTTON");
                    }
                    CommonOneDialog.this.dismiss();
                    return null;
                });
            }

            if (rightButtonEntity != null && !TextUtils.isEmpty(rightButtonEntity.getText())) {
                TextView btn_right = new TextView(getContext());
                btn_right.setTextSize(Dimension.SP, 15);
                btn_right.setGravity(Gravity.CENTER);
                setRecommend(btn_right, rightButtonEntity.isRecommend());
                LinearLayout.LayoutParams btnParms = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                btnParms.weight = 1;
                // The 12dp gap is added only when a left button already exists, so a lone right
                // button sits flush against the edge.
                if (btn_containerLL.getChildCount() > 0) {
                    btnParms.leftMargin = DensityUtil.dp2px(getContext(), 12);
                }
                btn_right.setLayoutParams(btnParms);
                btn_right.setText(rightButtonEntity.getText());
                if (btn_containerLL != null) {
                    btn_containerLL.addView(btn_right, btnParms);
                }
                ViewUtils.fireClickEvent(btn_right, () -> {
                    if (rightButtonEntity != null) {
                        Router.from(getContext()).toUri(rightButtonEntity.getLink());
                    }
                    if (onActionCallback != null) {
                        onActionCallback.onClickAction(CommonOneDialog.this, "RIGHT_BUTTON");
                    }
                    CommonOneDialog.this.dismiss();
                    return null;
                });
            }
            // The container is shown only when at least one button was actually added.
            if (btn_containerLL.getChildCount() > 0) {
                ViewUtils.goneUnless(btn_containerLL, true);
            }
        }


        // The close icon calls onClickCloseAction instead of onClickAction and opens no link
        // before dismissing.
        ViewUtils.fireClickEvent(closeImage, () -> {
            if (onActionCallback != null) {
                onActionCallback.onClickCloseAction(CommonOneDialog.this);
            }
            dismiss();
            return null;
        });
    }

    /**
     * A recommended button gets white text on one rounded background, and any other button gets
     * the secondary text color on the other background. This is used for both the left and the
     * right button, despite the parameter name.
     */
    private void setRecommend(TextView btn_left, boolean isRecommend) {
        if (isRecommend) {
            btn_left.setTextColor(getContext().getResources().getColor(R.color.white));
            btn_left.setBackground(getContext().getDrawable(R.drawable.bg_common_round_radius_19dp_0095ff));
        } else {
            btn_left.setTextColor(getContext().getResources().getColor(R.color.common_secondaryButton_textColor));
            btn_left.setBackground(getContext().getDrawable(R.drawable.bg_common_round_radius_19dp_e8f5ff));
        }
    }

    @Override
    protected void onConfigWindow(WindowManager.LayoutParams params) {
        super.onConfigWindow(params);
        // In portrait the width is 80% of widthPixels, for example 1080 px gives 864 px, and the
        // height wraps its content. In landscape the width is 80% of heightPixels, and the height
        // is heightPixels minus the status bar height. The int cast truncates any fraction.
        if (!isLandscape) {
            params.width = (int) (0.8f * DensityUtil.getScreenMetrics().widthPixels);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = (int) (0.8f * DensityUtil.getScreenMetrics().heightPixels);
            params.height = DensityUtil.getScreenMetrics().heightPixels - DensityUtil.getStatusBarHeight(getContext());
        }
        params.gravity = Gravity.CENTER;
        // These settings are applied after super.onConfigWindow, so they override whatever the
        // base class set for the same fields.
        params.windowAnimations = android.R.style.Animation_Dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The method only delegates, so a configuration change triggers no extra rebinding or
        // resizing here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected String getTAG() {
        return "CommonOneDialog";
    }

    /**
     * Builder uses setters that return this so calls can be chained. Nothing is checked until
     * findViews runs, and the same Builder can build several dialogs.
     */
    public final static class Builder {

        private String title;
        private String titleColor;
        private String subTitle;
        private String subTitleColor;
        private String picture;
        private int imageWidth;
        private int imageHeight;
        private ButtonEntity leftButtonEntity = null;
        private ButtonEntity rightButtonEntity = null;

        /**
         * A static factory, equivalent to calling new Builder().
         */
        public static Builder create() {
            return new Builder();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder setLeftButtonEntity(ButtonEntity leftButtonEntity) {
            this.leftButtonEntity = leftButtonEntity;
            return this;
        }

        public Builder setRightButtonEntity(ButtonEntity rightButtonEntity) {
            this.rightButtonEntity = rightButtonEntity;
            return this;
        }

        /**
         * build copies each field onto a fresh dialog. The ButtonEntity references are shared, not
         * copied, so later changes to those objects are seen by the dialog.
         */
        public CommonOneDialog build() {
            CommonOneDialog dialog = new CommonOneDialog();
            dialog.title = title;
            dialog.titleColor = titleColor;
            dialog.subTitle = subTitle;
            dialog.subTitleColor = subTitleColor;
            dialog.picture = picture;
            dialog.imageWidth = imageWidth;
            dialog.imageHeight = imageHeight;
            dialog.leftButtonEntity = leftButtonEntity;
            dialog.rightButtonEntity = rightButtonEntity;
            return dialog;
        }

    }
}
