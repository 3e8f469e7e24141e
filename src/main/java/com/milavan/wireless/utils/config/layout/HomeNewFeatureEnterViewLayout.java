/*
 * Builds a grid of new-feature entries from a JSON config, with one horizontal row per group and
 * all items in a row sharing its width equally. Item positions continue from an offset. Two static
 * readers return the raw default JSON file or the raw station JSON file without further filtering.
 */
package com.milavan.wireless.utils.config.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.config.layout.item.HomeNewFeatureEnterItemView;
import com.milavan.wireless.utils.config.layout.model.GenerateViewConfig;
import com.milavan.wireless.utils.config.layout.model.GenerateViewConfigGroup;

public class HomeNewFeatureEnterViewLayout extends ConfigGenerateViewLayout<HomeNewFeatureEnterItemView> {
    public final static String DEFAULT_CONFIG_FILE = "home_page_grid_new_feature_enter.json";
    public final static String DEFAULT_CONFIG_FILE_STATION = "home_page_grid_new_station_enter.json";

    public HomeNewFeatureEnterViewLayout(Context context) {
        super(context);
    }

    public HomeNewFeatureEnterViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewFeatureEnterViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View generateRowLayoutByConfig(GenerateViewConfigGroup config) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        if (config != null && config.items != null && config.items.size() > 0) {
            // True only for a row with exactly one item, and it is handed to the creation of each
            // item.
            boolean needResetFlag = config.items.size() == 1;
            for (GenerateViewConfig generateViewConfig : config.items) {
                View itemView = generateItemViewByConfig(generateViewConfig, needResetFlag);
                // Each item gets zero width and weight 1, and the weight sum is set to the item
                // count, so with four items each takes a quarter of the row.
                linearLayout.addView(itemView, new LinearLayout.LayoutParams(0
                        , LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            linearLayout.setWeightSum(config.items.size());
        }
        return linearLayout;
    }

    @Override
    HomeNewFeatureEnterItemView getItemView() {
        // The position adds mPositionOffset to the 1-based count, so with two existing views and
        // an offset of 8 the new item gets 11.
        return new HomeNewFeatureEnterItemView(getContext(), itemViews.size() + 1 + mPositionOffset);
    }

    @Override
    String getDefaultItemsConfig() {
        return getDefaultConfig(getContext());
    }

    /**
     * Unlike the main-feature layout, this returns the file text unfiltered.
     */
    public static String getDefaultConfig(Context context) {
        return JsonSaveUtil.getInstance(context).getJsonFromFile(DEFAULT_CONFIG_FILE);
    }


    /**
     * Reads the station variant of the file. Nothing in this class chooses between the two files,
     * so callers decide which config to use.
     */
    public static String getDefaultStationConfig(Context context) {
        return JsonSaveUtil.getInstance(context).getJsonFromFile(DEFAULT_CONFIG_FILE_STATION);
    }
}
