/*
 * Shows a configurable line for a PackageDividerDTO, taking its thickness, side margins and color
 * from the model, and hides the whole view for any other model. Layout changes are applied only
 * when the line's layout params are LinearLayout params. A recycled view keeps any margin or color
 * that a later model does not override.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageDividerDTO;
import com.milavan.wireless.utils.DensityUtil;

public class PackageDividerView extends BasePackageView {

    /**
     * The line itself; its height, margins, visibility and background are rewritten on each bind.
     */
    private View mDivider;//细线

    public PackageDividerView(Context context) {
        this(context, null);
    }

    public PackageDividerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageDividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_divider_item, this, true);
        mDivider = findViewById(R.id.package_divider_view);

    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        // A null model also fails the instanceof check, so both cases hide the whole view.
        if (null == basePackageModel || !(basePackageModel instanceof PackageDividerDTO)) {
            setVisibility(GONE);
        } else {
            PackageDividerDTO dividerDTO = (PackageDividerDTO) basePackageModel;
            if (mDivider.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams divideParam = (LinearLayout.LayoutParams) mDivider.getLayoutParams();
                // A height of zero or less hides only the line. A positive height is passed
                // through DensityUtil.dip2px before being stored.
                if (dividerDTO.height > 0) {
                    int height = DensityUtil.dip2px(mContext, dividerDTO.height);
                    divideParam.height = height;
                    mDivider.setVisibility(VISIBLE);
                } else {
                    mDivider.setVisibility(GONE);
                }

                // Margins are set only when positive, so a zero leaves the margin from the layout
                // or an earlier bind unchanged.
                if (dividerDTO.leftMargin > 0) {
                    divideParam.leftMargin = DensityUtil.dip2px(mContext, dividerDTO.leftMargin);
                }

                if (dividerDTO.rightMargin > 0) {
                    divideParam.rightMargin = DensityUtil.dip2px(mContext, dividerDTO.rightMargin);
                }

                // Reassigning the params makes the line lay itself out again with the new height
                // and margins.
                mDivider.setLayoutParams(divideParam);

                if (!TextUtils.isEmpty(dividerDTO.color)) {
                    // In dark mode the model's color is ignored and a theme resource color is
                    // used. Otherwise the value goes through PackageLabelBinder.convertHexToString
                    // and Color.parseColor, and a parse failure is logged while the old background
                    // stays.
                    try {
                        //解决暗黑模式
                        mDivider.setBackgroundColor(ThemeUtils.instance.isDarkMode(mContext) ?
                                mContext.getResources().getColor(R.color.cn_background_color_light) :
                                Color.parseColor(PackageLabelBinder.convertHexToString(dividerDTO.color)));
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to parse color " + dividerDTO.color);
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
