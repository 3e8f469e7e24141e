/*
 * Supplies the vlayout helper for the "waterfall" layout type and configures it from data with the
 * vGap and hGap dimension strings, the common config and a column count that falls back to 2.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class WaterfallLayoutProvider extends BaseLayoutProvider {
    @Override
    public com.alibaba.android.vlayout.b createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.q();
    }

    @Override
    public void bindLayoutHelper(Context context, com.alibaba.android.vlayout.b layoutHelper, JSONObject data) {
        if (layoutHelper instanceof com.alibaba.android.vlayout.layout.q) {
            com.alibaba.android.vlayout.layout.q helper = (com.alibaba.android.vlayout.layout.q) layoutHelper;
            // column stays 0 when data is null, and getIntValue gives 0 for a missing key, so both
            // cases end up as 2.
            int column = 0;
            if (data != null) {
                column = data.getIntValue("column");
                String vGap = data.getString("vGap");
                String hGap = data.getString("hGap");
                helper.ak(DimensionUtils.parseDimension(context, vGap, 0));
                helper.al(DimensionUtils.parseDimension(context, hGap, 0));
                CommonLayoutConfig.applyCommonConfig(context, helper, data);
            }
            // Any value of 0 or less becomes 2, e.g. -1 or an absent key gives 2, while 3 stays 3.
            if (column <= 0) {
                column = 2;
            }
            // The resolved column value reaches the helper even when data is null, so it is never
            // below 1.
            helper.aD(column);
        }
    }

    @Override
    public String getLayoutType() {
        return "waterfall";
    }
}
