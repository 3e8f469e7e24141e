/*
 * Shows a single recommendation image taken from the package's ADS_SERVICE_V2 list. setData picks
 * the entry with the type name "logistic_detail_recommend_nav" and hides the view when that entry
 * or its image URL is missing. Otherwise it reports an ad show and replaces all children with
 * either a GIF view or a scaled ImageView.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.ImageLoadServiceProxy;

public class LogisticDetailRecNavView extends LinearLayout {
    public static transient volatile IpChange $ipChange;

     public LogisticDetailRecNavView(Context context) {
        this(context, null);
    }

    public LogisticDetailRecNavView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailRecNavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The inflated layout is only a starting state: a successful setData calls removeAllViews and
     * drops it.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.milavan_logistic_detail_rec_nav_view_layout, this);
        }
    }

    public void setData(LogisticsPackageDO bagDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("29455ffd", new Object[]{this, bagDO});
        } else if (bagDO == null || bagDO.extPackageAttr == null || bagDO.extPackageAttr.ADS_SERVICE_V2 == null || bagDO.extPackageAttr.ADS_SERVICE_V2.size() == 0) {
            setVisibility(GONE);
        } else {
            LdAdsCommonEntity adsCommonEntity = LogisticDetailAdsTypeManager.findByTypeName(bagDO.extPackageAttr.ADS_SERVICE_V2, "logistic_detail_recommend_nav");
            // The matched entry must exist, have a content mapper and carry a non-empty image URL;
            // any other case hides the view.
            if (adsCommonEntity != null && adsCommonEntity.materialContentMapper != null && !TextUtils.isEmpty(adsCommonEntity.materialContentMapper.materialImg)) {
                setVisibility(VISIBLE);
                // The show report is sent on each setData call that finds a usable entry, before
                // the image views are built.
                AdsReporter.getInstance().reportAdShow(adsCommonEntity.utLdArgs);
                removeAllViews();
                // The suffix test is case-sensitive, so a URL ending in ".GIF" goes to the
                // static-image path. GIFs get a fixed 74 by 42 dp box converted through
                // DensityUtil, while static images fill this view.
                if (adsCommonEntity.materialContentMapper.materialImg.endsWith(".gif")) {
                    View gifView = ImageLoadServiceProxy.getInstance().generateGifView(getContext());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 74.0F), DensityUtil.dip2px(getContext(), 42.0F));
                    addView(gifView, layoutParams);
                    ImageLoadServiceProxy.getInstance().loadGifImage(gifView, adsCommonEntity.materialContentMapper.materialImg);
                } else {
                    ImageView view = new ImageView(getContext());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    addView(view, layoutParams);
                    LogisticViewUtils.loadScaledImage(view, adsCommonEntity.materialContentMapper.materialImg, false, 0);
                }
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Always throws an InstantReloadException that reports the requested name, its hash code and
     * this class's path.
     */
    public static Object ipc$super(LogisticDetailRecNavView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/cainiao/logistic/ui/view/component/LogisticDetailRecNavView"));
    }
}
