/*
 * Supplies a StickyLayoutHelper for the "sticky" layout type and, when data is present, configures
 * it from the "offset" dimension string and the "stickyStart" flag.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONObject;

public class StickyLayoutProvider extends BaseLayoutProvider {
    @Override
    public com.alibaba.android.vlayout.b createLayoutHelper() {
        return new StickyLayoutHelper();
    }

    @Override
    public void bindLayoutHelper(Context context, com.alibaba.android.vlayout.b layoutHelper, JSONObject data) {
        if (layoutHelper instanceof StickyLayoutHelper && data != null) {
            String offset = data.getString("offset");
            // A missing or empty offset goes through the parse default of 0; getBoolean yields
            // null for an absent key, and that value is passed on as it is.
            Boolean stickyStart = data.getBoolean("stickyStart");
            ((StickyLayoutHelper)layoutHelper).setOffset(DimensionUtils.parseDimension(context, offset, 0));
            ((StickyLayoutHelper)layoutHelper).K(stickyStart);
        }
    }

    @Override
    public String getLayoutType() {
        return "sticky";
    }
}
