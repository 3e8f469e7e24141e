/*
 * Holds the data for a version-update dialog and builds its content: the Builder collects a title,
 * title color, picture URL and up to two button entities, and build() copies them into a new
 * dialog. onCreateView inflates the layout. findViews then binds the views and fills them from
 * those fields: it sets the title and loads the picture only when their strings are non-empty,
 * adds a secondary left button and a primary right button to the button row, and wires both
 * buttons and the close icon to notify onActionCallback and then dismiss. onConfigWindow sets the
 * window size differently for portrait and landscape.
 */
package com.milavan.wireless.widget.dialog;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.utils.ColorUtil;
import com.milavan.wireless.dpl.widget.CNButton;
import com.milavan.wireless.internal.msg.data.ButtonEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder.build() is the only shown code that assigns the content fields below, and findViews
 * reads them when the view is created.
 */
public class AppVersionUpdateDialog extends CommonBaseDialog {
    /**
     * When a non-null IpChange is stored here, each method that checks it forwards its receiver
     * and arguments to ipc$dispatch under a fixed key and returns that result instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returned by getTAG and used as the log tag when loading the picture fails.
     */
    private static final String TAG = "AppUpdateTipsDialog";
    private LinearLayout btn_containerLL;
    private static final float DEFAULT_IMAGE_RADIO = 4F / 3;

    private LinearLayout containerLL;
    private AnyImageView pictureImage;
    private TextView titleTxt;

    private int imageHeight;
    private int imageWidth;
    /**
     * Picture URL, parsed with Uri.parse in findViews; a null or empty value skips the picture
     * block entirely.
     */
    private String picture;
    private String title;
    private String titleColor;
    

    /**
     * Either entity may be null; a button is created only when its entity is non-null and its text
     * is non-empty.
     */
    private ButtonEntity leftButtonEntity;
    private ButtonEntity rightButtonEntity;


    /**
     * Each setter stores one value and returns the same builder so calls can be chained; ints left
     * unset stay 0 and references stay null.
     */
    public static final class Builder {
        public static transient volatile IpChange $ipChange;

        private String title;
        private String titleColor;
        private String picture;
        private int imageWidth;
        private int imageHeight;

        private ButtonEntity leftButtonEntity;
        private ButtonEntity rightButtonEntity;

        /**
         * Each call returns a fresh builder, so separate dialogs share no builder state.
         */
        public static Builder newBuilder() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("71472e51", new Object[0]);
            }
            return new Builder();
        }

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("10470330", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("eca955d6", new Object[]{this, titleColor});
            }
            this.titleColor = titleColor;
            return this;
        }

        public Builder setPicture(String picture) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("94252f97", new Object[]{this, picture});
            }
            this.picture = picture;
            return this;
        }

        public Builder setImageWidth(int imageWidth) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("b75cb3bd", new Object[]{this, imageWidth});
            }
            this.imageWidth = imageWidth;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("218c3bdc", new Object[]{this, imageHeight});
            }
            this.imageHeight = imageHeight;
            return this;
        }

        public Builder setLeftButtonEntity(ButtonEntity leftButtonEntity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("ac30fbdf", new Object[]{this, leftButtonEntity});
            }
            this.leftButtonEntity = leftButtonEntity;
            return this;
        }

        public Builder setRightButtonEntity(ButtonEntity rightButtonEntity) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (Builder) ipChange.ipc$dispatch("f548027e", new Object[]{this, rightButtonEntity});
            }
            this.rightButtonEntity = rightButtonEntity;
            return this;
        }

        /**
         * Makes a new dialog on every call from the builder's current values, so one builder can
         * produce several dialogs; the ButtonEntity objects are passed by reference, not copied.
         */
        public AppVersionUpdateDialog build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
            {
                return (AppVersionUpdateDialog) ipChange.ipc$dispatch("6019506f", new Object[]{this});
            }
            AppVersionUpdateDialog appVersionUpdateDialog = new AppVersionUpdateDialog();
            appVersionUpdateDialog.title = title;
            appVersionUpdateDialog.titleColor = titleColor;
            appVersionUpdateDialog.picture = picture;
            appVersionUpdateDialog.imageWidth = imageWidth;
            appVersionUpdateDialog.imageHeight = imageHeight;
            appVersionUpdateDialog.leftButtonEntity = leftButtonEntity;
            appVersionUpdateDialog.rightButtonEntity = rightButtonEntity;
            return appVersionUpdateDialog;
        }
    }

    /**
     * Supplies this dialog's tag; findViews also uses it to log image errors.
     */
    @Override
    public String getTAG() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
        {
            return (String) ipChange.ipc$dispatch("3dbb2915", new Object[]{this});
        }
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
        {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // attachToRoot is false, so the inflated layout is returned without being added to
        // viewGroup.
        return layoutInflater.inflate(R.layout.dialog_app_version_update, viewGroup, false);
    }

    @Override
    public void findViews(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26e27516", new Object[]{this, v});
            return;
        }
        // With no root view there is nothing to bind, so every field lookup and listener below is
        // skipped.
        if (v == null) {
            return;
        }

        containerLL = v.findViewById(R.id.containerLL);
        titleTxt = v.findViewById(R.id.title);
        pictureImage = v.findViewById(R.id.picture);
        btn_containerLL = v.findViewById(R.id.btn_container);

        // Kept local because the close icon is only needed to attach its click handler at the end.
        ImageView closeView = v.findViewById(R.id.close);
        
        // A null or empty title skips this block, so the title view keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            applyTextColor(titleTxt, titleColor);
            ViewUtils.goneUnless(titleTxt, true);
        }
        
        // Any exception while parsing the URL or starting the load is caught: the picture view is
        // hidden and the message is logged, so a bad URL does not stop the rest of the dialog from
        // being built.
        if (!TextUtils.isEmpty(picture)) {
            try {
                AnyImageViewParam param = new AnyImageViewParam();
                param.setImageURI(Uri.parse(picture));
                param.setScaleType(1);
                // Corner radius is 15 dp converted to pixels by DensityUtil.
                param.setRoundedCorners(DensityUtil.dp2px(getContext(), 15));
                // Round only the top corners
                param.setRoundedCorners(true,true,false,false);
                ImageLoaderFacade.getInstance().loadImage4(pictureImage, param);
                ViewUtils.goneUnless(pictureImage, true);
            } catch (Exception e) {
                ViewUtils.goneUnless(pictureImage, false);
                MilavanLog.e(getTAG(), e.getMessage());
            }
        }

        // The left button is built first so that the right button can later tell, from the
        // container's child count, whether it needs a leading margin.
        if (btn_containerLL != null && leftButtonEntity != null && !TextUtils.isEmpty(leftButtonEntity.getText())) {
            CNButton leftBtnView = new CNButton(getContext());
            leftBtnView.setGravity(Gravity.CENTER);

            // Replaces the button background with a blue fill or a plain fill, depending on the
            // entity's recommend flag.
            this.setRecommend(leftBtnView, leftButtonEntity.isRecommend());

            // Width 0 with weight 1 makes the buttons share the row's width equally in a
            // horizontal LinearLayout; with two buttons each gets half of what is left after the
            // margin.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            btnParams.weight = 1;
            leftBtnView.setLayoutParams(btnParams);
            // The left button uses the secondary style and the right button uses the primary
            // style.
            leftBtnView.setStyle("button_secondary_regular");
            leftBtnView.setText(leftButtonEntity.getText());
            leftBtnView.setTypeface(Typeface.DEFAULT_BOLD);
            if (btn_containerLL != null) {
                btn_containerLL.addView(leftBtnView, btnParams);
            }


            // A click reports "LEFT_BUTTON" to the callback if one is set, then dismisses; the
            // dialog closes even when no callback is set.
            ViewUtils.fireClickEvent(leftBtnView, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange)
                    {
                        return (Unit) ipChange.ipc$dispatch("c1e1c5fe", new Object[]{this});
                    }
                    if (onActionCallback != null) {
                        onActionCallback.onClickAction(AppVersionUpdateDialog.this,
                                "LEFT_BUTTON");
                    }
                    dismiss();
                    return null;
                }
            });
        }


        // Uses the same rules as the left button, but with the primary style and the
        // "RIGHT_BUTTON" action.
        if (btn_containerLL != null && rightButtonEntity != null
                && !TextUtils.isEmpty(rightButtonEntity.getText())) {
            CNButton rightBtnView = new CNButton(getContext());
            rightBtnView.setGravity(Gravity.CENTER);

            this.setRecommend(rightBtnView, rightButtonEntity.isRecommend());

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            btnParams.weight = 1;

            // The 12 dp left margin is added only when a left button is already in the row, so a
            // right button on its own fills the row without an indent.
            if (btn_containerLL.getChildCount() > 0) {
                btnParams.leftMargin = DensityUtil.dp2px(getContext(), 12);
            }

            rightBtnView.setLayoutParams(btnParams);
            rightBtnView.setStyle("button_primary_regular");
            rightBtnView.setText(rightButtonEntity.getText());
            rightBtnView.setTypeface(Typeface.DEFAULT_BOLD);
            if (btn_containerLL != null) {
                btn_containerLL.addView(rightBtnView, btnParams);
            }

            // Like the left button, the callback runs before dismiss, so the receiver still sees a
            // live dialog.
            ViewUtils.fireClickEvent(rightBtnView, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange)
                    {
                        return (Unit) ipChange.ipc$dispatch("c1e1c5fe", new Object[]{this});
                    }
                    if (onActionCallback != null) {
                        onActionCallback.onClickAction(AppVersionUpdateDialog.this,
                                "RIGHT_BUTTON");
                    }
                    dismiss();
                    return null;
                }
            });
        }

        // The row is shown only when at least one button was added; with none, it keeps the
        // visibility the layout gives it.
        if (btn_containerLL != null && btn_containerLL.getChildCount() > 0) {
            ViewUtils.goneUnless(btn_containerLL, true);
        }

        // Closing calls onClickCloseAction instead of onClickAction, so a receiver can tell
        // closing apart from a button press; dismiss follows either way.
        ViewUtils.fireClickEvent(closeView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange)
                {
                    return (Unit) ipChange.ipc$dispatch("c1e1c5fe", new Object[]{this});
                }
                if (onActionCallback != null) {
                    onActionCallback.onClickCloseAction(AppVersionUpdateDialog.this);
                }
                dismiss();
                return null;
            }
        });
    }

    @Override
    public void onConfigWindow(WindowManager.LayoutParams windowAttr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ceca188", new Object[]{this, windowAttr});
            return;
        }
        // The superclass defaults run first, then width and height are overwritten below; gravity
        // and animation are set for both orientations.
        super.onConfigWindow(windowAttr);

        if(!isLandscape){
            // Portrait: the full screen width minus the screen margin on each side, with the
            // height following the content. For example, with a 1080 px wide screen and a 48 px
            // margin, the width is 1080 - 96 = 984 px.
            windowAttr.width = DensityUtil.getScreenMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.cn_dialog_screen_margin) * 2;
            windowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }else{
            // Landscape: the width is 80% of the screen height and the height is the screen height
            // minus the status bar. For example, with a 1080 px high screen and a 60 px status
            // bar, the window is 864 x 1020 px.
            windowAttr.width = (int) (DensityUtil.getScreenMetrics().heightPixels * 0.8f);
            windowAttr.height = DensityUtil.getScreenMetrics().heightPixels - DensityUtil.getStatusBarHeight(getContext());
        }

        windowAttr.gravity = Gravity.CENTER;
        windowAttr.windowAnimations = android.R.style.Animation_Dialog;
    }

    /**
     * Both branches use the same cn_button_radius corner and the same trailing arguments.
     * Recommended buttons pass the brand blue as both colors, while the others pass the dialog
     * background color and the divider color.
     */
    private void setRecommend(CNButton btn, boolean isRecommend) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("39795475", new Object[]{this, btn, new Boolean(isRecommend)});
            return;
        }
        if (isRecommend) {
            btn.setBackground(ColorUtil.createRoundedDrawable(
                    getResources().getColor(R.color.cn_brand_color_blue),
                    getResources().getColor(R.color.cn_brand_color_blue),
                    0, getResources().getDimension(R.dimen.cn_button_radius), 255
            ));

        } else {
            btn.setBackground(ColorUtil.createRoundedDrawable(
                    getResources().getColor(R.color.cn_dialog_bg_color),
                    getResources().getColor(R.color.cn_button_divider_color),
                    0, getResources().getDimension(R.dimen.cn_button_radius), 255
            ));
        }
    }

    /**
     * Lets the installed IpChange reach the parent onConfigWindow by name; it handles one name
     * only, and any other name throws InstantReloadException with the name and its hash.
     */
    public static Object ipc$super(AppVersionUpdateDialog dialog, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 1290576264) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/dialog/AppVersionUpdateDialog"));
        }
        dialog.super$onConfigWindow((WindowManager.LayoutParams) args[0]);
        return null;
    }

    /**
     * Needed because the static ipc$super cannot call super directly, so it goes through this
     * instance method instead.
     */
    private void super$onConfigWindow(WindowManager.LayoutParams windowAttr) {
        super.onConfigWindow(windowAttr);
    }
}
