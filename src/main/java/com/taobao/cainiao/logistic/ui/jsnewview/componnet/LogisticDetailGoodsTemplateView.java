/*
 * A list item that inflates a goods-template layout and hands it a logistics package, its package
 * id and the JS manager. init must run before setData, because it assigns the layout that setData
 * calls into. setData does nothing unless the map holds a package with template info.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;

import java.util.Map;

public class LogisticDetailGoodsTemplateView extends AbsLogisticListViewItem {

    private final LogisticDetailJsManager mJSManager;
    private Context mContext;
    private LogisticDetailGoodsTemplateLayout goodsTemplateLayout;

    public LogisticDetailGoodsTemplateView(Context context, LogisticDetailJsManager JSManager) {
        super(context);
        this.mContext = context;
        this.mJSManager = JSManager;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    protected View init() {
        // Inflating with a null parent leaves the root without parent layout params; the cast
        // throws unless the layout's root is a LogisticDetailGoodsTemplateLayout.
        goodsTemplateLayout = (LogisticDetailGoodsTemplateLayout) LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_goods_template_item_layout_wrap, null);
        return goodsTemplateLayout;
    }

    @Override
    public void setData(Map<String, Object> dataMap) {
        if (dataMap == null || dataMap.size() == 0 || !dataMap.containsKey("logisticDetailAllData")) {
            return;
        }

        // The id stays 0 when the key is absent; a present non-Long value throws
        // ClassCastException, and a present null throws NullPointerException on unboxing.
        long packageId = 0;
        if (dataMap.containsKey("logistics_package_id")) {
            packageId = (Long) dataMap.get("logistics_package_id");
        }

        LogisticsPackageDO lpdo = (LogisticsPackageDO) dataMap.get("logisticDetailAllData");

        if (lpdo == null || lpdo.templateInfoData == null) {
            return;
        }

        goodsTemplateLayout.setData(lpdo, packageId, mJSManager);
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

    @Override
    public int getRightMargin() {
        return 0;
    }


}
