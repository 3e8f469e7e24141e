/*
 * Builds a custom top bar from a fixed layout: a left button area, a title, a right button, a menu
 * icon, a red-dot badge and a divider. Each constructor chain reads styled attributes into fields
 * first (initStyle) and then inflates the layout and applies them (init). After that, callers
 * retitle it through the setTopBar overloads, swap button icons through the updateLeftButton and
 * updateRightButton overloads, and reach the child views through the getters. In the layout editor
 * nothing is inflated, so every child-view field stays null.
 */
package com.milavan.android.cnweexsdk.weex.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

public class CNWXTopBar extends LinearLayout {

    private View view;
    private TextView tvLeftBtn, tvRightBtn, tvLeftSecondBtn, tvTopbarTitle, tvRedPoint;
    private RelativeLayout layoutTopbar, layoutTopbarRight;
    private LinearLayout layoutTopbarLeft;
    private View layoutTopbarMenu;
    private View divider;

    private ImageView ivMenu;
    /**
     * Resource ids read once from attributes, where 0 means no icon; only leftDrawableResId is
     * read again later, by setTopBar(String).
     */
    private int leftDrawableResId;
    private int rightDrawableResId;
    private int titleColor, rightMenuColor;
    private int topbarBackground;
    private String titleText, rightMenuText;
    /**
     * Kept for inflating the layout and for casting to Activity in the back-press handler.
     */
    private Context context;

    public CNWXTopBar(Context context) {
        this(context, null);
    }

    public CNWXTopBar(Context context, AttributeSet attrs) {
        // Resolves defaults through the theme attribute CNWXCustomizeTopBarStyle before falling
        // back to the built-in style.
        this(context, attrs, R.attr.CNWXCustomizeTopBarStyle);
    }
    /**
     * initStyle must run before init, because init only applies the values that initStyle stores
     * in fields.
     */
    public CNWXTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initStyle(attrs, defStyleAttr);
        this.init();
    }

    private void initStyle(AttributeSet attributeSet, int defStyleAttr) {
        // Values are taken from the XML attributes, then the theme style, then
        // CNWXTopBarStyle_White; the getColor fallbacks apply only when none of these sets a
        // colour.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.CNWeexTopBarAttr, defStyleAttr, R.style.CNWXTopBarStyle_White);
        this.leftDrawableResId = typedArray.getResourceId(
                R.styleable.CNWeexTopBarAttr_cnTopbarLeftDrawable, 0);
        this.rightDrawableResId = typedArray.getResourceId(
                R.styleable.CNWeexTopBarAttr_cnTopbarRightDrawable, 0);
        this.titleText = typedArray.getString(R.styleable.CNWeexTopBarAttr_cnTopbarTitleText);
        this.titleColor = typedArray.getColor(R.styleable.CNWeexTopBarAttr_cnTopbarTitleColor,getResources().getColor(R.color.cn_wx_white));
        this.rightMenuText = typedArray.getString(R.styleable.CNWeexTopBarAttr_cnTopbarMenuText);
        this.rightMenuColor = typedArray.getColor(
                R.styleable.CNWeexTopBarAttr_cnTopbarmenuColor, getResources().getColor(R.color.cn_wx_topbar_background_grey));
        this.topbarBackground = typedArray.getColor(R.styleable.CNWeexTopBarAttr_cnTopbarBackground,
                getResources().getColor(R.color.cn_wx_topbar_background_blue));
        // Returns the shared TypedArray to the system; the fields above already hold copies of
        // everything needed.
        typedArray.recycle();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!this.isInEditMode()) {
            // With no parent, the inflated root loses its layout_ attributes and gets this
            // LinearLayout's default params when added.
            this.view = inflate(this.context, R.layout.cn_wx_topbar, null);
            tvLeftBtn = (TextView) view.findViewById(R.id.cn_wx_tv_left_btn);
            tvRightBtn = (TextView) view.findViewById(R.id.cn_wx_tv_right_btn);
            tvLeftSecondBtn = (TextView) view.findViewById(R.id.cn_wx_tv_left_second_btn);
            tvTopbarTitle = (TextView) view.findViewById(R.id.cn_wx_tv_topbar_title);
            ivMenu = (ImageView) view.findViewById(R.id.cn_wx_iv_menu);
            layoutTopbar = (RelativeLayout) view.findViewById(R.id.cn_wx_layout_topbar);
            layoutTopbarLeft = (LinearLayout) view.findViewById(R.id.cn_wx_layout_topbar_left);
            layoutTopbarRight = (RelativeLayout) view.findViewById(R.id.cn_wx_layout_topbar_right);
            layoutTopbarMenu = view.findViewById(R.id.cn_wx_layout_topbar_menu);
            tvRedPoint = (TextView) view.findViewById(R.id.cn_wx_tv_red_point);
            divider = view.findViewById(R.id.iv_divider);
            layoutTopbar.setBackgroundColor(this.topbarBackground);
            // A left icon from attributes also makes the whole left area act as Back; if the
            // context is not an Activity, the cast fails and the exception is only printed.
            if(this.leftDrawableResId > 0) {
                this.updateLeftButton(this.leftDrawableResId);
                getLeftMainView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ((Activity)(CNWXTopBar.this.context)).onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
            if (this.rightDrawableResId > 0) {
                this.updateRightButton(this.rightDrawableResId);
            }
            // An empty attribute title keeps whatever text the layout defines, while the colour is
            // always applied.
            if (!TextUtils.isEmpty(this.titleText)) {
                tvTopbarTitle.setText(this.titleText);
            }
            tvTopbarTitle.setTextColor(titleColor);
            if (!TextUtils.isEmpty(this.rightMenuText)) {
                tvRightBtn.setText(this.rightMenuText);
            }
            tvRightBtn.setTextColor(rightMenuColor);
            this.addView(view);
        }
    }

    public void setTopBar(String title) {
        // Hides the second left button and reapplies the styled left icon, which does nothing if
        // no icon was set.
        this.tvLeftSecondBtn.setVisibility(View.GONE);
        updateLeftButton(leftDrawableResId);
        setTitle(title);
    }

    public void setDividerVisible(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setTopBar(String title, int rightResId) {
        setTopBar(title);
        this.updateRightButton(rightResId);
    }

    public void setTopBar(String title, int rightResId, int unused) {
        setTopBar(title, rightResId);
    }

    /**
     * Null texts and ids of 0 or less leave the current values in place; for example, setTopBar(0,
     * null, "Home", "Save", 0) changes only the title and the right text.
     */
    public void setTopBar(int leftId, String leftTxt, String title, String rightTxt, int rightId) {
        if (leftTxt != null) {
            tvLeftBtn.setText(leftTxt);
        }

        if (rightTxt != null) {
            tvRightBtn.setText(rightTxt);
        }
        setTitle(title);
        updateLeftButton(leftId);
        updateRightButton(rightId);
    }

    public void setTopBar(int resLeft, String title) {
        setTitle(title);
        updateLeftButton(resLeft);
    }

    public void setTopBar(int resLeft, String title, int resRight) {
        setTitle(title);
        updateLeftButton(resLeft);
        updateRightButton(resRight);
    }

    /**
     * 设置右侧的红点
     * @param isShow
     */
    public void setRedPoint(boolean isShow){
        // GONE, rather than INVISIBLE, lets the badge give up its space in the layout.
        tvRedPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public ImageView getMenuBtn() {
        return ivMenu;
    }

    public TextView getLeftBtn() {
        return tvLeftBtn;
    }

    public TextView getRightBtn() {
        return tvRightBtn;
    }

    public TextView getLeftSecondBtn() {
        return tvLeftSecondBtn;
    }

    public TextView getTitle() {
        return tvTopbarTitle;
    }

    public void setTitle(String title) {
        tvTopbarTitle.setText(title);
    }

    public void setTitle(int resId) {
        // Throws Resources.NotFoundException if resId names no string.
        tvTopbarTitle.setText(getResources().getString(resId));
    }

    /**
     * Returns the inner layout that carries the background colour, not this LinearLayout.
     */
    public RelativeLayout getMainView() {
        return layoutTopbar;
    }

    public View getRightMenuView() {
        return layoutTopbarMenu;
    }

    public RelativeLayout getRightMainView() {
        return layoutTopbarRight;
    }

    /**
     * The back-press handler from init is attached to this layout, not to the left text view.
     */
    public LinearLayout getLeftMainView() {
        return layoutTopbarLeft;
    }

    /**
     * 右边菜单图标资源
     *
     * @param resId:resId
     */
    public void updateMenuLayout(int resId, OnClickListener listener) {
        ivMenu.setImageResource(resId);
        // The listener goes on the whole menu layout, so taps anywhere in it fire it, not only
        // taps on the icon.
        layoutTopbarMenu.setOnClickListener(listener);
    }

    /**
     * 右边菜单显隐
     *
     * @param isShow：菜单是否显示
     */
    public void showMenuLayout(boolean isShow) {
        layoutTopbarMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void updateLeftButton(int resLeftDrawable, OnClickListener listener) {
        updateLeftButton(resLeftDrawable);
        // This listener sits on the text view, separate from any back-press handler on the
        // enclosing left layout.
        tvLeftBtn.setOnClickListener(listener);
    }

    public void updateLeftButton(int resId) {
        if (resId > 0) {
            updateLeftButton(getResources().getDrawable(resId));
        }
    }

    public void updateLeftButton(Drawable drawableLeft) {
        if (drawableLeft != null) {
            // setCompoundDrawables draws a drawable within its current bounds, so they are set to
            // its minimum size; without this, a drawable with empty bounds would draw nothing.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvLeftBtn.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    public void updateRightButton(Drawable drawableRight) {
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            // Places the icon to the right of the text; the other sides are cleared.
            tvRightBtn.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    public void updateRightButton(int resId) {
        // Ids of 0 or less are ignored, so the current icon stays.
        if (resId > 0) {
            updateRightButton(getResources().getDrawable(resId));
        }
    }

}
