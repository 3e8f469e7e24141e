/*
 * Adapts a service-card template view to a list item. createView inflates the wrapper layout and
 * keeps it as the template. setData later pulls a LogisticsPackageDO out of the data map under
 * "service_card_template" and hands it, with the JS manager given at construction, to that
 * template. When an IpChange dispatcher is installed in $ipChange, each method forwards its call
 * there and skips its own body.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.view.ListItemBase;

import java.util.Map;

public class LogisticDetailServiceCardItem extends ListItemBase {
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by createView, so setData must run after createView or it dereferences null.
     */
    private LogisticDetailServiceTemplateLayout templateLayout;
    private Context mContext;
    private final LogisticDetailJsManager mJSManager;

    public LogisticDetailServiceCardItem(Context context, LogisticDetailJsManager jsManager) {
        super(context);
        mContext = context;
        mJSManager = jsManager;
    }

    @Override
    public View createView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (android.view.View) ipChange.ipc$dispatch("7027215c", new Object[]{this});
        }

        // Inflated with no parent, so the layout's root params are not applied here; the layout
        // root must be a LogisticDetailServiceTemplateLayout or the cast throws.
        templateLayout = (LogisticDetailServiceTemplateLayout) LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_service_template_item_layout_wrap, null);
        return templateLayout;
    }


    @Override
    public void setData(Map<String, Object> stringObjectMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e9cd3172", new Object[]{this, stringObjectMap});
            return;
        }

        // A null map, an empty map and a map without the key all return without touching the
        // template.
        if (stringObjectMap == null ) return;
        if(stringObjectMap.size()==0) return;

        LogisticsPackageDO packageDO = null;
        if(stringObjectMap.containsKey("service_card_template")) {
            packageDO = (LogisticsPackageDO) stringObjectMap.get("service_card_template");

        }else {
            return;
        }
        // The first argument is always null here; only the package and the JS manager reach the
        // template.
        templateLayout.setData(null, packageDO,mJSManager);
    }

    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("4ca84d6b", new Object[]{this});
        }

        // The item keeps no data of its own to report, so callers always get null.
        return null;
    }

    /**
     * Background drawable resource shown under this item.
     */
    @Override
    public int getExtraOffset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b862a063", new Object[]{this})).intValue();
        }
        return R.drawable.logistic_module_background_under_map;
    }

    /**
     * Every call throws InstantReloadException naming the requested string and its hash code.
     */
    public static Object ipc$super(LogisticDetailServiceCardItem item, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/cainiao/logistic/ui/jsnewview/componnet/b"));
    }
}
