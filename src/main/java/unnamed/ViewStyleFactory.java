/*
 * Builds a TextView styled from the loaded config, taking text size, text color and background
 * from its sections, with a fixed gray fallback for the colors. Each chained getter calls
 * loadConfig again, so the config file is read and parsed anew for every value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * 通用样式工厂类，负责创建已配置好样式的基础视图
 */
public class ViewStyleFactory {

    @Deprecated
    private void buildStyledView(Context context) {
        String textColor = RFileConfigLoader.loadConfig().themeConfig.textColor;
        RFileConfigLoader.loadConfig().getThemeConfig().getThemeColor();

        TextView textView = new TextView(context);
        TextStyler.applyTextSize(textView, RFileConfigLoader.loadConfig().getTextConfig().getTextSize());
        TextStyler.applyTextColor(textView, RFileConfigLoader.loadConfig().getTextConfig().getTextColor(), Color.parseColor("#cccccc"));
        TextStyler.applyBackground((View) textView, RFileConfigLoader.loadConfig().getViewConfig().getBackgroundColor());
        TextStyler.applyBackgroundColor((View) textView, RFileConfigLoader.loadConfig().getViewConfig().getBackgroundColor(), Color.parseColor("#cccccc"));
    }
    
}
