/*
 * A full-size empty-state panel that inflates an icon, a tip text and an action button into
 * itself. Callers fill it through setIconUrl, setTitle and setActionButton. Each of these shows
 * its child when given non-empty text and hides it otherwise. Hidden children are set INVISIBLE
 * rather than GONE, so they keep their space in the layout. The raw child views are also returned
 * by getters for direct styling.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;

public class PackageSearchEmptyView extends FrameLayout {

    private final Context mContext;
    private ImageView ivIcon;
    private TextView tvTips;
    private TextView tvBtn;

    public PackageSearchEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public PackageSearchEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageSearchEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflation uses mContext, so it runs after the assignment above. The one- and
        // two-argument constructors reach here through this(...).
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.package_list_empty_view, this, true);
        ivIcon = (ImageView) findViewById(R.id.package_empty_iv_icon);
        tvTips = (TextView) findViewById(R.id.package_empty_tv_tips);
        tvBtn = (TextView) findViewById(R.id.package_empty_tv_button);
        this.setClickable(true);//防止事件穿透
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    /**
     * Casts the icon's layout params to MarginLayoutParams, so the icon's parent in the inflated
     * layout must supply margin-capable params or a ClassCastException is thrown.
     */
    public void setEmptyTopMargin(int topMargin) {
        ((MarginLayoutParams) ivIcon.getLayoutParams()).topMargin = topMargin;
    }

    public TextView getTvTips() {
        return tvTips;
    }

    public TextView getTvBtn() {
        return tvBtn;
    }

    public void setIconUrl(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ivIcon.setVisibility(VISIBLE);
            ImageLoaderFacade.getInstance().loadImage(ivIcon, iconUrl);
        } else {
            ivIcon.setVisibility(INVISIBLE);
        }

    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTips.setVisibility(VISIBLE);
            tvTips.setText(title);
        } else {
            tvTips.setVisibility(INVISIBLE);
        }
    }

    public void hideActionButton() {
        tvBtn.setVisibility(INVISIBLE);
    }

    /**
     * An empty or null title hides the button and returns early, so the click listener set by an
     * earlier call stays attached.
     */
    public void setActionButton(String title, OnClickListener l) {
        if (TextUtils.isEmpty(title)) {
            hideActionButton();
            return;
        }
        tvBtn.setText(title);
        tvBtn.setVisibility(VISIBLE);
        tvBtn.setOnClickListener(l);
    }
}
