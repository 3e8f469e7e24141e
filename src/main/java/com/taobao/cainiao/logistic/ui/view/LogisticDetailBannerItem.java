/*
 * Shows a banner ad as one item of the logistics detail list, or hides the item when the data
 * carries no banner. It binds the banner from the value under "logistics_banner_adsdo" to the
 * LogisticDetailBannerView in the inflated layout.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailBannerView;
import com.milavan.wireless.utils.DensityUtil;
import java.util.Map;

public class LogisticDetailBannerItem extends AbsLogisticListViewItem{
    private LogisticDetailBannerView mBannerView;

    public LogisticDetailBannerItem(Context context) {
        super(context);
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_banner_item_layout, null);
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Before init() has supplied mView, or when no map is given, the call does nothing and the
        // item keeps its current visibility.
        if (mView == null || data == null){
            return;
        }

        // Only the presence of the key decides visibility. The value is cast to LdAdsCommonEntity,
        // so a value of another type throws ClassCastException.
        if (data.containsKey("logistics_banner_adsdo")){
            mView.setVisibility(View.VISIBLE);
            mBannerView = (LogisticDetailBannerView)mView.findViewById(R.id.banner_view);
            mBannerView.bindBanner((LdAdsCommonEntity) data.get("logistics_banner_adsdo"));
        }else {
            // GONE takes the item out of layout entirely, so the list shows no gap.
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public Object getData() {
        return null;
    }

    /**
     * The side margins are 6dp and the top margin is 9dp; the bottom margin comes from the base
     * class.
     */
    @Override
    public int getLeftMargin() {
        return DensityUtil.dip2px(mContext, 6.0f);
    }

    @Override
    public int getTopMargin() {
        return DensityUtil.dip2px(mContext, 9.0f);
    }

    @Override
    public int getRightMargin() {
        return DensityUtil.dip2px(mContext, 6.0f);
    }
}
