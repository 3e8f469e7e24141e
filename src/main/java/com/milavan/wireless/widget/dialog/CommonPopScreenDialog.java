/*
 * Shows a dialog with one tappable image. The image URI, pixel size and optional route link are
 * set through the nested builder before the dialog is shown. findViews wires the inflated layout:
 * the image gets rounded corners and an aspect ratio from the given size, and both the image and
 * the close icon report to the callback and dismiss the dialog. adjustWindow sizes the window and
 * three containers for portrait or landscape; it runs from onConfigWindow and again from
 * onConfigurationChanged, which writes the result back to the live window. build copies the
 * builder's values into a new dialog, so later setter calls don't reach a dialog that is already
 * built.
 */
package com.milavan.wireless.widget.dialog;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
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

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CommonPopScreenDialog extends CommonBaseDialog {
    /**
     * Width-to-height ratio used when either supplied picture dimension is zero or negative; it is
     * passed unchanged to setAspectRatio.
     */
    private static final float DEFAULT_IMAGE_RADIO = 0.71856284F;

    /**
     * Only the builder's build sets these fields; on a dialog created any other way they stay null
     * or zero.
     */
    private String picture;
    private int pictureWidth;
    private int pictureHeight;
    private String link;

    /**
     * These are set in findViews; adjustWindow checks each for null and skips it when it runs
     * before findViews has stored them.
     */
    private FrameLayout rootLL;
    private FrameLayout scrollView;
    private LinearLayout containerLL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common_pop_screen, container, false);
    }

    @Override
    public void findViews(View view) {
        // With a null view nothing is wired and the view fields stay null.
        if (null == view) {
            return;
        }
        rootLL = (FrameLayout) view.findViewById(R.id.root);
        scrollView = (FrameLayout) view.findViewById(R.id.scroll_view);
        containerLL = (LinearLayout) view.findViewById(R.id.containerLL);
        AnyImageView picture = (AnyImageView) view.findViewById(R.id.picture);
        AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
        // this.picture is the URI string field; the local AnyImageView declared just above shadows
        // that name.
        anyImageViewParam.setImageURI(Uri.parse(this.picture));
        anyImageViewParam.setScaleType(3);
        // The corner radius is 15 dp converted to pixels for the current screen density.
        anyImageViewParam.setRoundedCorners(DensityUtil.dp2px(getContext(), 15));
        float aspectRatio = DEFAULT_IMAGE_RADIO;
        // The ratio is width over height, so 750 by 1000 gives 0.75; requiring both to be positive
        // keeps a zero height from producing an infinite ratio.
        if (pictureWidth > 0 && pictureHeight > 0) {
            aspectRatio = 1.0f * pictureWidth / pictureHeight;
        }
        picture.setAspectRatio(aspectRatio);
        ImageLoaderFacade.getInstance().loadImageWithParam(picture, anyImageViewParam);
        ViewUtils.goneUnless(picture, true);
        // A tap routes to the link when it is non-empty, passes null as the second callback
        // argument, then dismisses; the dialog closes even with no link or callback.
        ViewUtils.fireClickEvent(picture, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (!TextUtils.isEmpty(link)) {
                    Router.from(getContext()).toUri(link);
                }
                if (onActionCallback != null) {
                    onActionCallback.onClickAction(CommonPopScreenDialog.this, null);
                }
                dismiss();
                return null;
            }
        });

        ImageView close = (ImageView) view.findViewById(R.id.close);
        // Closing reports only the close action and never follows the link.
        ViewUtils.fireClickEvent(close, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (onActionCallback != null) {
                    onActionCallback.onClickCloseAction(CommonPopScreenDialog.this);
                }
                dismiss();
                return null;
            }
        });
    }

    @Override
    public void onConfigWindow(WindowManager.LayoutParams layoutParams) {
        super.onConfigWindow(layoutParams);
        adjustWindow(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive when there is no dialog or window; then nothing is
        // adjusted.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        if (null != layoutParams) {
            adjustWindow(layoutParams);
            // Editing the fetched attributes alone does not update a window that is already shown,
            // so they are set back here.
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * In portrait the window is 80% of the screen width with wrapped height, so a 1080 px wide
     * screen gives 864 px. In landscape the width is 80% of the screen height, and the height is
     * the screen height minus the status bar. Both cases centre the window and use the platform
     * dialog animation.
     */
    private void adjustWindow(WindowManager.LayoutParams layoutParams) {
        if (!isLandscape) {
            layoutParams.width = (int) (DensityUtil.getScreenMetrics().widthPixels * 0.8f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (rootLL != null) {
                ViewGroup.LayoutParams lp = rootLL.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (containerLL != null) {
                ViewGroup.LayoutParams lp = containerLL.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (scrollView != null) {
                ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            layoutParams.width = (int) (DensityUtil.getScreenMetrics().heightPixels * 0.8f);
            layoutParams.height = DensityUtil.getScreenMetrics().heightPixels - DensityUtil.getStatusBarHeight(getContext());
            if (rootLL != null) {
                ViewGroup.LayoutParams lp = rootLL.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (containerLL != null) {
                ViewGroup.LayoutParams lp = containerLL.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (scrollView != null) {
                // These params are cast to LinearLayout.LayoutParams, so the scroll view's parent
                // in the layout must be a LinearLayout or the cast throws. Zero height with weight
                // 1 makes the scroll view take the space its siblings leave.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = 0;
                lp.weight = 1;
            }
        }
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
    }

    /**
     * Nothing is validated here; values that are never set stay null or zero until build copies
     * them.
     */
    public static final class CommonPopScreenDialogBuilder {
        private String picture;
        private int pictureWidth;
        private int pictureHeight;
        private String link;

        public static CommonPopScreenDialogBuilder newBuilder() {
            return new CommonPopScreenDialogBuilder();
        }

        public CommonPopScreenDialogBuilder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public CommonPopScreenDialogBuilder setPictureWidth(int pictureWidth) {
            this.pictureWidth = pictureWidth;
            return this;
        }

        public CommonPopScreenDialogBuilder setPictureHeight(int pictureHeight) {
            this.pictureHeight = pictureHeight;
            return this;
        }

        public CommonPopScreenDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * Each call returns a new dialog holding the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CommonPopScreenDialog build() {
            CommonPopScreenDialog commonPopScreenDialog = new CommonPopScreenDialog();
            commonPopScreenDialog.picture = this.picture;
            commonPopScreenDialog.pictureWidth = this.pictureWidth;
            commonPopScreenDialog.pictureHeight = this.pictureHeight;
            commonPopScreenDialog.link = this.link;
            return commonPopScreenDialog;
        }
    }

    @Override
    public String getTAG() {
        return "CommonPopScreenDialog";
    }
}
