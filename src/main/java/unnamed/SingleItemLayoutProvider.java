/*
 * Supplies the vlayout helper for the "tabcontent" layout type, created with argument 1; when data
 * is present, binding sets its item count to 1 and applies the shared common config.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class SingleItemLayoutProvider extends BaseLayoutProvider {
    @Override
    public com.alibaba.android.vlayout.b createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.m(1);
    }

    @Override
    public void bindLayoutHelper(Context context, com.alibaba.android.vlayout.b layoutHelper, JSONObject data) {
        // With null data the helper is left unbound, so neither the item count nor the common
        // config is applied.
        if (layoutHelper instanceof com.alibaba.android.vlayout.layout.m && data != null) {
            ((com.alibaba.android.vlayout.layout.m) layoutHelper).setItemCount(1);
            CommonLayoutConfig.applyCommonConfig(context, (com.alibaba.android.vlayout.layout.m) layoutHelper, data);
        }
    }

    @Override
    public String getLayoutType() {
        return "tabcontent";
    }

    /**
     * Reports a fixed count, matching the single item set during binding.
     */
    @Override
    public boolean isFixedCount() {
        return true;
    }
}
