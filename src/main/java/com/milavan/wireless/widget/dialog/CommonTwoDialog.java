/*
 * Builds and shows a modal dialog with an optional title, subtitle, banner picture and up to two
 * stacked buttons; any button or the close icon dismisses it. Callers fill a Builder, whose
 * build() copies its fields into a new dialog, and show() then declines to display a dialog with
 * no content before handing off to the inherited show with the tag from getTAG(). After inflation,
 * findViews binds the widgets and fills only the parts whose data is present, wiring clicks to
 * routing, the inherited onActionCallback and dismiss. Window size is set by adjustWindow both
 * when the window is first configured and on each configuration change, so the dialog follows
 * rotation. Most methods first check the static $ipChange hook and, when one is installed, forward
 * their arguments to it and skip their own body.
 */
package com.milavan.wireless.widget.dialog;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.dpl.utils.DrawableUtils;
import com.milavan.wireless.dpl.widget.CNButton;
import com.milavan.wireless.internal.msg.data.ButtonEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CommonTwoDialog extends CommonBaseDialog {

  /**
   * When non-null, each method that reads it passes its call and arguments to this object under a
   * fixed key and returns that result instead of running its own body; being static, one value
   * affects every instance and every Builder call of this class.
   */
  public static transient volatile IpChange $ipChange;

    /**
     * Passed to the picture view's setAspectRatio in findViews, so the picture's height is tied to
     * its width rather than to the image's own size.
     */
    private static final float DEFAULT_IMAGE_RADIO = 2.3076923f;

    /**
     * Content fields are assigned only by Builder.build(); a null or empty string means findViews
     * leaves the matching view as the layout defines it instead of making it visible.
     */
    private String title;
    private String titleColor;

    private String subTitle;
    private String subTitleColor;

    private String picture;

    /**
     * Each entity supplies a button's text, link and recommend flag; null, or an entity whose text
     * is empty, means that button is never created.
     */
    private ButtonEntity topButtonEntity;
    private ButtonEntity bottomButtonEntity;

    /**
     * Resized by adjustWindow, which null-checks them because they are only assigned in findViews.
     */
    private FrameLayout rootLL;
    private FrameLayout scrollView;

    private TextView titleTxt;
    private TextView subtitleTxt;
    private AnyImageView pictureImage;

    private LinearLayout btn_containerLL;

    /**
     * Returns silently without showing when the manager is null or destroyed, or when there is
     * nothing to display.
     */
    public void show(FragmentManager mFragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("93a8eff5", new Object[] { this, mFragmentManager });
            return;
        }
        if (mFragmentManager == null) {
            return;
        }
        if (mFragmentManager.isDestroyed()) {
            return;
        }
        // Stored on the inherited field before the content check, so a dialog that ends up not
        // shown still keeps this manager.
        this.mFragmentManager = mFragmentManager;

        // Only a fully empty dialog is rejected; a button entity whose text is empty still passes
        // this check even though findViews will not create its button, so such a dialog can show
        // with no visible content.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle) && TextUtils.isEmpty(picture) &&
            topButtonEntity == null && bottomButtonEntity == null) {
                return;
        }

        show(mFragmentManager,getTAG());
    }

    /**
     * Inflates without attaching to the container; attaching is left to the dialog framework.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      IpChange ipChange = $ipChange;
      return ipChange instanceof IpChange ? (View)ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState}) : inflater.inflate(R.layout.dialog_common_dialog_two, container, false);
    }

    /**
     * Assumes the layout defines every looked-up id; a null root returns early and leaves all view
     * fields null, which adjustWindow tolerates.
     */
    @Override
    public void findViews(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26e27516", new Object[] { this, rootView });
            return;
        }
        if (rootView == null) {
            return;
        }
        rootLL = (FrameLayout) rootView.findViewById(R.id.root);
        scrollView = (FrameLayout) rootView.findViewById(R.id.scroll_view);
        titleTxt = (TextView) rootView.findViewById(R.id.title);
        subtitleTxt = (TextView) rootView.findViewById(R.id.subtitle);
        pictureImage = (AnyImageView) rootView.findViewById(R.id.picture);
        btn_containerLL = (LinearLayout) rootView.findViewById(R.id.btn_container);
        ImageView close = (ImageView) rootView.findViewById(R.id.close);

        // The title color is applied only when a title is present; a color with no title is
        // ignored.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            applyTextColor(titleTxt, titleColor);
            ViewUtils.goneUnless(titleTxt, true);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleTxt.setText(subTitle);
            applyTextColor(subtitleTxt, subTitleColor);
            ViewUtils.goneUnless(subtitleTxt, true);
        } else {
            // no subtitle: give the title its own bottom margin
            if (titleTxt != null) {
                // The cast assumes the title's parent is a LinearLayout; the 20dp margin keeps
                // space between the title and whatever follows it when the subtitle is absent.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTxt.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(),20.0f);
                titleTxt.setLayoutParams(layoutParams);
            }
        }


        // Only a non-empty picture string is loaded; any exception while parsing the string or
        // starting the load hides the picture view and logs the message under the dialog tag, so
        // view setup continues for the buttons.
        if (!TextUtils.isEmpty(picture)) {
            try {
                AnyImageViewParam imageViewParam = new AnyImageViewParam();
                imageViewParam.setImageURI(Uri.parse(picture));
                imageViewParam.setScaleType(3);
                // The radius is set before the per-corner flags on the next line, which choose the
                // corners that use it.
                imageViewParam.setRoundedCorners(DensityUtil.dp2px(getContext(), 15.0f));
                imageViewParam.setRoundedCorners(true, true, false, false);
                pictureImage.setAspectRatio(DEFAULT_IMAGE_RADIO);
                ImageLoaderSupport.getInstance().loadImageWithParam(pictureImage, imageViewParam);
                ViewUtils.goneUnless(pictureImage, true);
            } catch (Exception e) {
                ViewUtils.goneUnless(pictureImage, false);
                MilavanLog.e(getTAG(), e.getMessage());
            }
        }


        // Buttons are added in order, top first, each full width and 38dp tall; the container's
        // child count after the top button decides the bottom button's spacing.
        if (btn_containerLL != null) {
            if (topButtonEntity != null && !TextUtils.isEmpty(topButtonEntity.getText())) {
                CNButton button = new CNButton(getContext());
                button.setGravity(Gravity.CENTER);
                // Background is chosen from the entity's recommend flag before the style and text
                // are applied.
                setRecommend(button, topButtonEntity.isRecommend());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(getContext(), 38.0f));
                button.setLayoutParams(params);
                button.setStyle("button_secondary_regular");
                button.setText(topButtonEntity.getText());
                button.setTypeface(Typeface.DEFAULT_BOLD);
                if (btn_containerLL != null)
                    btn_containerLL.addView(button, params);
                // On click the top entity's link is routed first, then the callback receives
                // TOP_BUTTON, then the dialog is dismissed, so the callback runs while the dialog
                // is still showing.
                ViewUtils.fireClickEvent(button, new Function0<Unit>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Unit invoke() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Unit)ipChange.ipc$dispatch("c1e1c5fe", new Object[] { this });
                        }
                        // The field is read when the click happens, not when the handler was
                        // created.
                        if (topButtonEntity != null) {
                            Router.from(getContext()).toUri(topButtonEntity.getLink());
                        }
                        if (onActionCallback != null) {
                            onActionCallback.onClickAction(CommonTwoDialog.this, "TOP_BUTTON");
                        }
                        CommonTwoDialog.this.dismiss();
                        return null;
                    }
                  });
            }

            if (bottomButtonEntity != null && !TextUtils.isEmpty(bottomButtonEntity.getText())) {
                CNButton button = new CNButton(getContext());
                button.setGravity(Gravity.CENTER);
                setRecommend(button, bottomButtonEntity.isRecommend());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(getContext(), 38.0f));
                // The 6dp gap is added only when a top button was already placed: with both
                // buttons the count is 1 and the margin applies, while a lone bottom button has
                // count 0 and sits with no gap.
                if (btn_containerLL.getChildCount() > 0) {
                    params.topMargin = DensityUtil.dp2px(getContext(), 6.0f);
                }
                button.setLayoutParams(params);
                button.setStyle("button_primary_regular");
                button.setText(bottomButtonEntity.getText());
                button.setTypeface(Typeface.DEFAULT_BOLD);
                if (btn_containerLL != null)
                    btn_containerLL.addView(button, params);
                // Same sequence as the top button but reports BOTTOM_BUTTON to the callback.
                ViewUtils.fireClickEvent(button, new Function0<Unit>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Unit invoke() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Unit)ipChange.ipc$dispatch("c1e1c5fe", new Object[] { this });
                        }
                        if (bottomButtonEntity != null) {
                            Router.from(getContext()).toUri(bottomButtonEntity.getLink());
                        }
                        if (onActionCallback != null) {
                            onActionCallback.onClickAction(CommonTwoDialog.this, "BOTTOM_BUTTON");
                        }
                        CommonTwoDialog.this.dismiss();
                        return null;
                    }
                });
            }
            // The container is made visible only when at least one button was added; with none it
            // keeps its layout visibility.
            if (btn_containerLL.getChildCount()>0) {
                ViewUtils.goneUnless(btn_containerLL, true);
            }
        }

        // The close icon routes nowhere and reports through onClickCloseAction rather than
        // onClickAction before dismissing.
        ViewUtils.fireClickEvent(close, new Function0<Unit>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public Unit invoke() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Unit)ipChange.ipc$dispatch("c1e1c5fe", new Object[] { this });
                }
                if (onActionCallback != null) {
                    onActionCallback.onClickCloseAction(CommonTwoDialog.this);

                }
                CommonTwoDialog.this.dismiss();
                return null;
            }
        });
    }

    /**
     * Recommended buttons get a rounded background with cn_brand_color_blue passed for both color
     * arguments; others pass cn_dialog_bg_color and cn_button_divider_color. Both cases share the
     * cn_button_radius dimension and the same remaining arguments.
     */
    private void setRecommend(CNButton button, boolean recommend) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39795475", new Object[] { this, button, new Boolean(recommend) });
            return;
        }
        if (recommend) {
            button.setBackground(DrawableUtils.createRoundRectDrawable(getResources().getColor(R.color.cn_brand_color_blue),
                getResources().getColor(R.color.cn_brand_color_blue), 0,
                getResources().getDimension(R.dimen.cn_button_radius), 255));
        } else {
            button.setBackground(DrawableUtils.createRoundRectDrawable(getResources().getColor(R.color.cn_dialog_bg_color),
                getResources().getColor(R.color.cn_button_divider_color), 0,
                getResources().getDimension(R.dimen.cn_button_radius), 255));
        }
    }

    /**
     * The inherited window settings are applied first so the size, gravity and animation written
     * by adjustWindow override them.
     */
    @Override
    public void onConfigWindow(WindowManager.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ceca188", new Object[] { this, layoutParams });
            return;
        }
        super.onConfigWindow(layoutParams);
        adjustWindow(layoutParams);
    }

    /**
     * Reads the shown window's current attributes, recomputes them and writes them back with
     * setAttributes so the open dialog takes the new size; it does nothing when there is no dialog
     * or window yet.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb2f300c", new Object[] { this, newConfig });
            return;
        }
        super.onConfigurationChanged(newConfig);
        if(getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            if (params != null) {
                adjustWindow(params);
                getDialog().getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Uses the inherited isLandscape flag. Portrait example: a 1080 px wide screen with a 48 px
     * margin dimension gives 1080 − 96 = 984 px width and a content-wrapping height. Landscape
     * example: a 1080 px tall screen gives width (int)(1080 × 0.8) = 864 px, and with a 63 px
     * status bar the height is 1080 − 63 = 1017 px.
     */
    private void adjustWindow(WindowManager.LayoutParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94d2453a", new Object[] { this, params });
            return;
        }
        //竖屏
        if (!isLandscape) {
            params.width = DensityUtil.getScreenMetrics().widthPixels -
                    getResources().getDimensionPixelSize(R.dimen.cn_dialog_screen_margin) * 2;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // In portrait the inner containers wrap content, so the window's height follows the
            // dialog's content.
            if (rootLL != null) {
                ViewGroup.LayoutParams params2 = rootLL.getLayoutParams();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (scrollView != null) {
                ViewGroup.LayoutParams params2 = scrollView.getLayoutParams();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {//横屏
            params.width = (int)(DensityUtil.getScreenMetrics().heightPixels * 0.8f);
            params.height = DensityUtil.getScreenMetrics().heightPixels - DensityUtil.getStatusBarHeight(getContext());

            // In landscape the window has a fixed height, so the inner containers fill it instead
            // of wrapping.
            if (rootLL != null) {
                ViewGroup.LayoutParams params2 = rootLL.getLayoutParams();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (scrollView != null) {
                ViewGroup.LayoutParams params2 = scrollView.getLayoutParams();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // Gravity and animation are set on both orientation paths.
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Dialog;
    }

    // Lets hot-patched code reach the superclass implementations
    public static Object ipc$super(CommonTwoDialog dialog, String methodKey, Object... args) throws InstantReloadException {
        // Selects the superclass method by comparing the key's String.hashCode with two fixed
        // values and calls the matching bridge; any other key throws InstantReloadException
        // carrying the key, its hash and this class's path.
        int hashCode = methodKey.hashCode();
        if (hashCode == -349229044) {
            dialog.super$onConfigurationChanged((Configuration) args[0]);
            return null;
        }
        if (hashCode == 1290576264) {
            dialog.super$onConfigWindow((WindowManager.LayoutParams) args[0]);
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/widget/dialog/CommonTwoDialog"));
    }

    /**
     * The simple class name serves as the fragment tag in show and as the log tag for picture
     * failures.
     */
    @Override
    public String getTAG() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("3dbb2915", new Object[]{this}) : CommonTwoDialog.class.getSimpleName();
    }

    /**
     * Collects content and copies it into a new dialog in build(); setters return this for
     * chaining and validate nothing, so empty content only surfaces when show() declines to
     * display.
     */
    public static final class Builder {

        public static transient volatile IpChange $ipChange;

        private String title;
        private String titleColor;

        private String subTitle;
        private String subTitleColor;

        private String picture;

        private ButtonEntity topButtonEntity;
        private ButtonEntity bottomButtonEntity;

        /**
         * Returns a fresh builder with every field null on each call.
         */
        public static Builder newInstance() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (Builder)ipChange.ipc$dispatch("9a0526ce", new Object[0]) : new Builder();
        }

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("f0fd858c", new Object[] { this, title });
            }
            this.title = title;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("3314b2eb", new Object[] { this, titleColor });
            }
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("752be04a", new Object[] { this, subTitle });
            }
            this.subTitle = subTitle;
            return this;
        }

        public Builder setSubTitleColor(String subTitleColor) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("b7430da9", new Object[] { this, subTitleColor });
            }

            this.subTitleColor = subTitleColor;
            return this;
        }

        public Builder setPicture(String picture) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("f95a3b08", new Object[] { this, picture });
            }

            this.picture = picture;
            return this;
        }

        /**
         * The entity reference itself is stored, and build() passes that same reference to the
         * dialog.
         */
        public Builder setTopButton(ButtonEntity topButtonEntity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("3b548850", new Object[] { this, topButtonEntity });
            }

            this.topButtonEntity = topButtonEntity;
            return this;
        }

        public Builder setBottomButton(ButtonEntity bottomButtonEntity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder)ipChange.ipc$dispatch("a3c2691", new Object[] { this, bottomButtonEntity });
            }

            this.bottomButtonEntity = bottomButtonEntity;
            return this;
        }

        /**
         * Each call creates a new dialog from the current values, so one builder can produce
         * several dialogs, and reassigning a builder field later does not change dialogs already
         * built.
         */
        public CommonTwoDialog build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CommonTwoDialog)ipChange.ipc$dispatch("e1ac12ca", new Object[] { this });
            }
            CommonTwoDialog commonDialog = new CommonTwoDialog();
            commonDialog.title = title;
            commonDialog.titleColor = titleColor;
            commonDialog.subTitle = subTitle;
            commonDialog.subTitleColor = subTitleColor;
            commonDialog.picture = picture;
            commonDialog.topButtonEntity = topButtonEntity;
            commonDialog.bottomButtonEntity = bottomButtonEntity;
            return commonDialog;
        }
    }

    /**
     * Direct call to the superclass method, used by ipc$super for its matching key.
     */
    private void super$onConfigWindow(WindowManager.LayoutParams layoutParams) {
        super.onConfigWindow(layoutParams);
    }

    /**
     * Direct call to the superclass method, used by ipc$super for its matching key.
     */
    private void super$onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
