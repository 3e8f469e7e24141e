/*
 * Wraps a goods template layout as a list item. createView inflates the layout and keeps it in
 * templateLayout, and setData later hands that same instance the package object from the parameter
 * map, so createView must run before setData. The item reports zero side margins and returns no
 * data of its own.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.LogisticDetailGoodsTemplateLayout;
import com.taobao.milavan.logistic.ui.view.ListItemBase;

import java.util.Map;

public class GoodsCardView extends ListItemBase {

    private Context mContext;
    private LogisticDetailGoodsTemplateLayout templateLayout;
    private final LogisticDetailJsManager mJSManager;

    public GoodsCardView(Context context, LogisticDetailJsManager jsManager) {
        super(context);
        mContext = context;
        mJSManager = jsManager;
    }

    @Override
    public int getMarginLeft() {
        return 0;
    }

    @Override
    public int getMarginRight() {
        return 0;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public View createView() {
        // Inflated with a null parent, so the root's layout attributes are not applied to any
        // parent here. The root view of the layout is cast to the template layout class.
        templateLayout = (LogisticDetailGoodsTemplateLayout) LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_goods_template_item_layout_wrap, null);
        return templateLayout;
    }

    @Override
    public void setData(Map<String, Object> param) {
        // Nothing happens unless the map holds the logisticDetailAllData key, so a null or empty
        // map is ignored.
        if (param != null && !param.isEmpty() && param.containsKey("logisticDetailAllData")) {
            long packageId = 0;
            if (param.containsKey("logistics_package_id")) {
                packageId = (long) param.get("logistics_package_id");
            }
            LogisticsPackageDO info = (LogisticsPackageDO) param.get("logisticDetailAllData");
            // The template layout is updated only when the package carries template info;
            // otherwise the view keeps what it showed before.
            if (info != null && info.templateInfoData != null) {
                templateLayout.setData(null, info, mJSManager);
            }
        }
    }

    @Override
    public int getExtraOffset() {
        // Returns a drawable resource id, not a size.
        return R.drawable.logistic_goods_background_under_map;
    }
}
