/*
 * Defines the tile for the home page's newer feature entries, with a title, subtitle, icon and
 * title container but no "new" marker, so the base class skips the marker logic. When it is the
 * only tile in its row, it enlarges the title text, subtitle text and icon. Its statistics prefix
 * ends with ".3.".
 */
package com.milavan.wireless.utils.config.layout.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.widget.view.HighLightImageView;

import unnamed.ResourceIds;

/**
 * 首页更多等图标的格子
 */
public class HomeNewFeatureEnterItemView extends BaseConfigEnterItemView {


    public HomeNewFeatureEnterItemView(Context context) {
        super(context);
    }

    public HomeNewFeatureEnterItemView(Context context, int position) {
        super(context, position);
    }
    public HomeNewFeatureEnterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewFeatureEnterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    int getLayoutId() {
        return ResourceIds.layout.home_new_feature_enter_item;
    }

    @Override
    void BindViewsById(View contentView) {
        // mRemindView is never bound here, so it stays null and marker visibility is never changed
        // for this tile.
        mTitle = (TextView) findViewById(ResourceIds.id.home_new_feature_enter_title);
        mSubTitle = (TextView) findViewById(ResourceIds.id.home_new_feature_enter_sub_title);
        mIconView = (HighLightImageView) findViewById(ResourceIds.id.home_new_feature_enter_icon);
        titleLayout = (LinearLayout) findViewById(ResourceIds.id.home_new_feature_title_layout);
    }

    @Override
    void customizeRowSingleItem() {
        // mTitle and mSubTitle are used without null checks, so the layout must contain both ids
        // whenever a row holds a single tile.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        HighLightImageView view = getIconView();
        // The icon is only resized to 80dp square when its parent is a RelativeLayout; in any
        // other parent it keeps its layout size.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params1.width = dp2Px(getContext(), 80);
            params1.height = dp2Px(getContext(), 80);
            view.setLayoutParams(params1);
        }
    }

    @Override
    protected String getStatisticsInfo() {

        return "a312p.7906039.3.";
    }

    private static int dp2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 1.5, 80dp gives 120.5, truncated to
        // 120; at density 2.0, it gives 160.5, truncated to 160.
        return (int) (dpValue * scale + 0.5f);
    }

}
