/*
 * Builds the root of a dialog: a transparent ConstraintLayout that holds a body container and,
 * once a logo is requested, an ImageView pinned to its top. The body stacks its children
 * vertically and centres them horizontally. The constructor fixes the root's id, and then init
 * creates the body and styles its background and corner radius from theme attributes. Either logo
 * setter first calls generateLogoView, which attaches the logo once and pushes the body down by
 * half the logo height so the two overlap. Callers fill the dialog through getContentView. When
 * the static $ipChange hook is set, each method that checks it forwards its arguments to the hook
 * and returns without running its own body.
 */
package com.milavan.wireless.dpl.widget.dialog.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.adapter.DplImageAdapter;
import com.milavan.wireless.dpl.layout.DplConstraintLayout;
import com.milavan.wireless.dpl.layout.DplLinearLayout;
import com.milavan.wireless.dpl.widget.general.DplButton;

import unnamed.DisplayUtils;
import unnamed.ThemeUtils;

/**
 * 该布局是弹窗的主体，调用控制
 */

public class DplDialogRootView extends DplConstraintLayout {

    /**
     * Static hook shared by all instances. While it is non-null, the checked methods pass their
     * receiver and arguments to ipc$dispatch and skip their own code.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * Fallback logo width and height in dp, passed to the theme lookups in generateLogoView.
     */
    public static final int DefaultLogoWidthDp = 128;

    //logo
    private ImageView mLogoView;
    /**
     * Logo size in dp as read from the theme. It stays 0 until generateLogoView attaches the logo.
     */
    private int       mLogoWidth     = 0;
    private int       mLogoHeight    = 0;
    /**
     * Replaced only when the theme value matches one of the indexes 0 to 7 in generateLogoView.
     */
    private ImageView.ScaleType mLogoScaleType = ImageView.ScaleType.CENTER_INSIDE;

    //close button bottom
    private boolean    showBottomClose;
    private DplButton mBottomCloseView;

    /**
     * Body container created in init. It is what getContentView returns and what the background
     * and radius setters change.
     */
    private DplLinearLayout dialogMiddle;

    /**
     * Chains to the two-argument form with no attributes, which in turn passes 0 as the default
     * style attribute.
     */
    public DplDialogRootView(@NonNull Context context) {
        this(context, null);
    }

    public DplDialogRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DplDialogRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The id must be set before init runs, because the body's constraints, and later the
        // logo's, are built from getId(). Set too late, they would hold View.NO_ID instead of this
        // layout's id.
        setId(R.id.dpl_dialog_root_layout);
        // Transparent, so only the body and the logo show inside the root.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        init(context);

    }

    private void init(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        dialogMiddle = new DplLinearLayout(context);
        dialogMiddle.setOrientation(LinearLayout.VERTICAL);
        dialogMiddle.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogMiddle.setId(R.id.dpl_dialog_middle);

        //设置窗体背景
        Drawable dialogBackground = ThemeUtils.getDrawable(context, R.attr.dpl_dialog_background);
        // Without a themed drawable, the body keeps the background it already has.
        if (dialogBackground != null) {
            dialogMiddle.setBackground(dialogBackground);
        }

        //设置圆角
        float radius = ThemeUtils.getFloat(context, R.attr.dpl_dialog_radius);
        // The themed radius is truncated to an int, so 12.7 becomes 12.
        dialogMiddle.setRadius((int) radius);

        // Full width and content height, constrained to all four edges of the root, so the body is
        // centred vertically until a logo moves its top constraint.
        ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        clp.topToTop = getId();
        clp.bottomToBottom = getId();
        clp.startToStart = getId();
        clp.endToEnd = getId();
        addView(dialogMiddle, clp);
    }

    /**
     * 支持设置resid
     * @param res
     */
    public void setLogoRes(@DrawableRes int res) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e45e0709", new Object[]{this, Integer.valueOf(res)});
            return;
        }

        // Attaches the logo view before the image is set. Repeat calls only change the image.
        generateLogoView();
        mLogoView.setImageResource(res);
    }

    /**
     * 支持url
     * @param url
     */
    public void setLogoUrl(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("87775a13", new Object[]{this, url});
            return;
        }

        // The view is created and attached before the load is handed off, so the loader always
        // gets a non-null view.
        generateLogoView();
        DplImageAdapter.loadImage(url, mLogoView);
    }



    /**
     * 设置底部的关闭按钮
     */
    public void showBottomClose(boolean show) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("93415ddd", new Object[]{this, Boolean.valueOf(show)});
            return;
        }

        this.showBottomClose = show;
    }

    /**
     * 供用户调用，修改中心背景呢
     * @param drawableRes
     */
    public void setDialogBackground(@DrawableRes int drawableRes) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("6f533d44", new Object[]{this, Integer.valueOf(drawableRes)});
            return;
        }

        // Replaces the themed background applied in init.
        dialogMiddle.setBackgroundResource(drawableRes);
    }


    /**
     * 供用户调用，修改中心圆角
     * @param radius
     */
    public void setDialogRadius(int radius) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ca34bf60", new Object[]{this, Integer.valueOf(radius)});
            return;
        }

        dialogMiddle.setRadius(radius);
    }
    

    /**
     * 准备一下logo对应的view和数据
     */
    private void generateLogoView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("4781158c", new Object[]{this});
            return;
        }

        // The ImageView is created once and reused by later calls.
        if (mLogoView == null) {
            mLogoView = new ImageView(getContext());
            if (mLogoView.getId() == View.NO_ID) {
                mLogoView.setId(R.id.dpl_dialog_logo);
            }
        }

        // A view with the logo id already in this hierarchy means the logo was attached earlier,
        // so size, scale type and the body's constraints are not applied again. Setting the id
        // above is what lets this check find it.
        if (findViewById(R.id.dpl_dialog_logo) != null) {
            return;
        }

        mLogoWidth = (int) ThemeUtils.getFloat(getContext(), R.attr.dpl_dialog_logo_width, DefaultLogoWidthDp);
        mLogoHeight = (int) ThemeUtils.getFloat(getContext(), R.attr.dpl_dialog_logo_height, DefaultLogoWidthDp);
        // The theme stores the scale type as a number. The default is CENTER_INSIDE's ordinal, 7,
        // which the switch maps back to CENTER_INSIDE. Values outside 0 to 7 leave mLogoScaleType
        // unchanged.
        int scaleType = (int) ThemeUtils.getFloat(getContext(), R.attr.dpl_dialog_logo_scale_type, ImageView.ScaleType.CENTER_INSIDE.ordinal());
        switch (scaleType) {
            case 0:
                mLogoScaleType = ImageView.ScaleType.MATRIX; break;
            case 1:
                mLogoScaleType = ImageView.ScaleType.FIT_XY; break;
            case 2:
                mLogoScaleType = ImageView.ScaleType.FIT_START; break;
            case 3:
                mLogoScaleType = ImageView.ScaleType.FIT_CENTER; break;
            case 4:
                mLogoScaleType = ImageView.ScaleType.FIT_END; break;
            case 5:
                mLogoScaleType = ImageView.ScaleType.CENTER; break;
            case 6:
                mLogoScaleType = ImageView.ScaleType.CENTER_CROP; break;
            case 7:
                mLogoScaleType = ImageView.ScaleType.CENTER_INSIDE; break;
        }

        // The theme gives sizes in dp, so they are converted to pixels for the layout params. The
        // margin below uses the pixel value too.
        int logoWidthPx = DisplayUtils.dp2px(getContext(), mLogoWidth);
        int logoHeightPx = DisplayUtils.dp2px(getContext(), mLogoHeight);
        ConstraintLayout.LayoutParams logoClp = new ConstraintLayout.LayoutParams(logoWidthPx, logoHeightPx);
        // Constrained to top, start and end but not bottom, so the logo sits at the top of the
        // root, centred horizontally.
        logoClp.topToTop = getId();
        logoClp.startToStart = getId();
        logoClp.endToEnd = getId();
        mLogoView.setScaleType(mLogoScaleType);
        addView(mLogoView, logoClp);
        // the logo overlaps the top half of the dialog body
        View dialogMiddle = findViewById(R.id.dpl_dialog_middle);
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) dialogMiddle.getLayoutParams();
        // The body keeps its bottom constraint to the parent. Its top moves to the logo's top,
        // offset by half the logo height. With the default 128dp the offset is 64dp, so the lower half
        // of the logo sits over the body.
        clp.topToTop = mLogoView.getId();
        clp.topMargin = logoHeightPx / 2;
        // Reapplying the params makes the changed constraint and margin take effect.
        dialogMiddle.setLayoutParams(clp);
    }

    /**
     * Returns the body container for callers to add dialog content into. While the hook is set,
     * the hook's result is returned instead.
     */
    public DplLinearLayout getContentView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (DplLinearLayout) change.ipc$dispatch("b4e1313f", new Object[]{this});
        }

        return dialogMiddle;
    }

    public static Object ipc$super(DplDialogRootView view, String s, Object... os) throws InstantReloadException {
        // If s is null, this call throws NullPointerException before the message is built.
        // Otherwise the method always ends by throwing InstantReloadException, naming the string
        // and its hash.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/dpl/widget/dialog/layout/DplDialogRootView"));
    }
}
