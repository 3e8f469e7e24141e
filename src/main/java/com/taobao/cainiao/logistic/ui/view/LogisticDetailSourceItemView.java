/*
 * Shows a single advertisement banner below the source section, taken from the first ad returned
 * for the source banner pit. setData hides the view and collapses it to zero height, then asks the
 * advertisement service, found through CNServiceManager, for ads. Only when at least one ad comes
 * back does it restore the original height and visibility. refreshData then reports the
 * impression, logs display events, and fills the logo, highlighted text and button, wiring the
 * button to navigate and report a click.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.constant.LogisticPitConstants;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailGuoGuoView;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 来源下面的banner位展示
 */
public class LogisticDetailSourceItemView extends AbsLogisticListViewItem {

    /**
     * Context stored by this class's constructor and used here for inflation, colour resources,
     * density conversion and navigation.
     */
    private Context mContext;
    private LogisticDetailGuoGuoView mGuoguoItemView;
    /**
     * Layout height captured on the first setData so it survives the later collapse to 0; it is
     * boxed so null means not yet recorded.
     */
    private Integer mRealHeight;


    public LogisticDetailSourceItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_brand_item_layout,null);
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Map<String, Object> data) {
        if (mView == null || !data.containsKey("logisticDetailAllData")){
            return;
        }

        if (mRealHeight == null) {
            mRealHeight = mView.getLayoutParams().height;
        }
        int realHeight = mRealHeight;
        // Collapsed and hidden up front, so the banner stays hidden whenever no service or no ad
        // is found.
        mView.setVisibility(View.GONE);
        mView.getLayoutParams().height = 0;

        AdvertisementService adsBusiness = (AdvertisementService) CNServiceManager.getInstance().
                findServiceByInterface(AdvertisementService.class.getName());
        if(adsBusiness == null){
            return;
        }

        // Uses the ads returned by this call; the callback only logs updates and ignores failures,
        // so ads arriving later do not redraw this view until setData runs again.
        List<LdAdsInfoBean> adsInfoBeans = adsBusiness.getAdByPitIdWithSceneAndCache(LogisticPitConstants.SOURCE_BANNER_NEW, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            @Override
            public void onFail(int businessId, int errorCode, String errorMsg) {

            }

            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> adsResult) {
                Log.d("LogisticDetailFeedsNPS", "notifyAdUpdate: " + JSON.toJSONString(adsResult));
            }
        });

        if(adsInfoBeans == null || adsInfoBeans.size() < 1){
            return;
        }
        mView.setVisibility(View.VISIBLE);
        mView.getLayoutParams().height = realHeight;
        // Only the first ad is shown; any others are ignored.
        refreshData(adsInfoBeans.get(0));
    }

    private void refreshData(final LdAdsInfoBean targetPitEntity) {
        mView.setVisibility(View.VISIBLE);
        // The impression is reported on every refresh, i.e. on each setData that finds an ad.
        LogisticDetailAdvertiseReportManager.getInstance().reportShow(targetPitEntity.utLdArgs);

        final HashMap<String,String> buryMap = new HashMap<>();
        // The same map, holding the ad id, is used for the display event here and the click event
        // below.
        buryMap.put("actionId",String.valueOf(targetPitEntity.id));
        MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_source_display",buryMap);

        ImageView imageView = (ImageView)mView.findViewById(R.id.logo_imageview);
        TextView content_textview = (TextView)mView.findViewById(R.id.content_textview);
        TextView button_textview = (TextView)mView.findViewById(R.id.button_textview);
        MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_logo_display");

        // Empty fields are skipped, so the logo, text and button keep whatever the layout or an
        // earlier ad put there.
        if(!TextUtils.isEmpty(targetPitEntity.iconUrl)){
            LogisticDetailUIUtil.setImageByUrl(imageView,targetPitEntity.iconUrl,false,0);
        }
        if(!TextUtils.isEmpty(targetPitEntity.text)){
            String highlight = targetPitEntity.lightText;
            List<String> highlightList = new ArrayList<>();
            // lightText is passed as the single highlight term and drawn in the stroke colour
            // resource.
            highlightList.add(highlight);
            content_textview.setText(StringUtil.highLight(targetPitEntity.text,highlightList,
                mContext.getResources().getColor(R.color.logistic_detail_common_storke_color)));
        }
        if(!TextUtils.isEmpty(targetPitEntity.buttonText)){
            button_textview.setText(targetPitEntity.buttonText);
        }
        // With a jump URL, a click navigates, logs the click and reports it to the ad manager;
        // without one, the listener is cleared and the button does nothing.
        if(!TextUtils.isEmpty(targetPitEntity.jumpUrl)){
            button_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext,targetPitEntity.jumpUrl);
                    MilavanStatistics.ctrlClick("Page_CNMailDetail","detail_source_display",buryMap);
                    LogisticDetailAdvertiseReportManager.getInstance().report(mContext,targetPitEntity.utLdArgs);
                }
            });

        } else {
            button_textview.setOnClickListener(null);
        }

    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    /**
     * Horizontal margins of 6 dp, converted to pixels for the current density; top and bottom stay
     * zero.
     */
    @Override
    public int getLeftMargin() {
        return DensityUtil.dip2px(mContext,6);
    }


    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getRightMargin() {
        return DensityUtil.dip2px(mContext,6);
    }

}
