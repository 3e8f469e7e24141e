/*
 * Defines the tile for the home page's main feature entries. It binds a title, an icon and a "new"
 * marker from its own layout, but no subtitle, so setView skips the subtitle. It needs no extra
 * styling when a row has a single tile. Its statistics prefix ends with ".1.", so the click
 * handler appends the tile position after that dot.
 */
package com.milavan.wireless.utils.config.layout.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.widget.view.HighLightImageView;

import unnamed.ResourceIds;

/**
 * 首页寄件与查件等图标的格子
 */
public class HomeMainFeatureEnterItemView extends BaseConfigEnterItemView {

    public HomeMainFeatureEnterItemView(Context context) {
        super(context);
    }

    public HomeMainFeatureEnterItemView(Context context, int position) {
        super(context, position);
    }

    public HomeMainFeatureEnterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMainFeatureEnterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    int getLayoutId() {
        return ResourceIds.layout.home_main_feature_enter_item;
    }

    @Override
    void BindViewsById(View contentView) {
        // Lookups run from the base constructor during inflation; if an id is missing, the field
        // stays null and setView skips that part.
        mTitle = (TextView) findViewById(ResourceIds.id.home_main_feature_enter_title);
        mIconView = (HighLightImageView) findViewById(ResourceIds.id.home_main_feature_enter_icon);
        mRemindView = findViewById(ResourceIds.id.home_main_feature_enter_new_remind);
    }

    @Override
    void customizeRowSingleItem() {
        //不需要特殊处理
    }

    @Override
    protected String getStatisticsInfo() {

        return "a312p.7906039.1.";
    }

}
