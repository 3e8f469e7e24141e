/*
 * Binds the ads and source row of the logistics detail page. When the package carries an ads
 * service, setData fills the guoguo view with the "basicDTO" pit entity, may show an atmosphere
 * GIF, and decides whether the share button appears. Sharing needs both the Taobao container and a
 * remote switch set to "open". Taps navigate through RouterSupport and record statistics, and the
 * atmosphere image also sends show and click reports to the advertise report manager.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailGuoGuoView;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.support.EnvironmentSupport;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.OrangeConfigSupport;
import com.taobao.cainiao.service.support.RouterSupport;

import java.util.Map;

public class LogisticDetailGuoGuoSourceItemView extends AbsLogisticListViewItem {
    private static final String TAG = "LogisticDetailGuoGuoSourceItemView";
    private Context mContext;
    public LogisticDetailGuoGuoSourceItemView(Context context){
        super(context);
        this.mContext = context;
    }

    @Override
    protected View init() {
        return LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_guoguo_source_item_layout,null);
    }

    @Override
    public void setData(Map<String, Object> data) {
        if (mView == null) {
            return;
        }
        // Without this key nothing in the row changes, share button visibility included.
        if (data.containsKey("logisticDetailAllData")) {
            // Declared final so the share click listener can capture it.
            final LogisticsPackageDO bagDatas = (LogisticsPackageDO) data.get("logisticDetailAllData");
            if (bagDatas == null) {
                return;
            }
            // Without an ads service the guoguo view, atmosphere image and share button are all
            // left untouched.
            if(LogisticDetailDataUtil.isHaveAdsService(bagDatas)){
                LogisticDetailGuoGuoView guoGuoView = (LogisticDetailGuoGuoView) mView.findViewById(R.id.guoguo_view);
                // The pit entity comes from ADS_SERVICE_V2 under the key "basicDTO" and is drawn
                // with the given item layout.
                guoGuoView.bindAdsData(LogisticDetailAdsTypeManager.getTargetPitEntity(bagDatas.extPackageAttr.ADS_SERVICE_V2,"basicDTO"), R.layout.logistic_detail_guoguo_item_layout);
                configAtmosphere(bagDatas);
                ViewGroup shareBtn = (ViewGroup) mView.findViewById(R.id.logistic_detail_package_share);
                // Read on every bind; the "" default counts as closed.
                String config = OrangeConfigSupport.getInstance().getConfig("logistic_detail","logistic_share_switch_958","");
                // Both conditions must hold. For example, a Taobao container with the switch set
                // to "close" takes the else branch and hides the button. Calling equals on the
                // literal also handles a null config.
                if(EnvironmentSupport.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.TAOBAO && "open".equals(config)){
                    shareBtn.setVisibility(View.VISIBLE);
                    // 点击分享
                    shareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouterSupport.getInstance().navigation(mContext, LogisticDetailDataUtil.getLogisticDetailShareNavUrl(bagDatas));
                            MilavanStatistics.ctrlClick("Page_CNMailDetail","share_click");
                        }
                    });
                    // Logged on every bind that shows the button, so repeated binds log repeated
                    // displays.
                    MilavanStatistics.ctrlShow("Page_CNMailDetail","share_display");
                }else{
                    // Hidden explicitly so a button shown by an earlier bind does not stay
                    // visible.
                    shareBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    private void configAtmosphere(final LogisticsPackageDO logisticsPackageDO){
        // Fetched with the key "logistic_detail_basic_atmosphere"; canShowAtmosphereAnim decides
        // whether anything is drawn.
        final LdAdsCommonEntity atmosDto = getAtmosphereAnim(logisticsPackageDO);
        if(canShowAtmosphereAnim(atmosDto)){
            final ImageView atmosphereImageView = (ImageView) mView.findViewById(R.id.ads_atmosphere_imageview);
            atmosphereImageView.setVisibility(View.VISIBLE);
            ImageLoaderSupport.getInstance().loadGifImage(atmosphereImageView,atmosDto.materialContentMapper.bkgImgUrl);
            atmosphereImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigates to the link URL and then hides the image, so the animation is gone
                    // after a single tap.
                    RouterSupport.getInstance().navigation(mContext,atmosDto.materialContentMapper.bkgImgLinkUrl);
                    atmosphereImageView.setVisibility(View.GONE);
                    MilavanStatistics.ctrlClick("Page_CNMailDetail","detail_animation");
                    // The click is reported with the entity's utLdArgs, alongside the page
                    // statistic above.
                    LogisticDetailAdvertiseReportManager.getInstance().report(mContext,atmosDto.utLdArgs);
                }
            });
            // The display statistic and the ad show report are both sent once for each bind that
            // reveals the image.
            MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_animationdisplay");
            LogisticDetailAdvertiseReportManager.getInstance().reportShow(atmosDto.utLdArgs);
        }
    }

    private LdAdsCommonEntity getAtmosphereAnim(LogisticsPackageDO logisticsPackageDO){
        // Uses the overload that takes the whole package, unlike the lookup in setData, which
        // takes ADS_SERVICE_V2.
        return LogisticDetailAdsTypeManager.getTargetPitEntity(logisticsPackageDO, "logistic_detail_basic_atmosphere");
    }

    private boolean canShowAtmosphereAnim(LdAdsCommonEntity atmosDto){
        // Requires a non-null entity, a non-null mapper and a non-empty bkgImgUrl; bkgImgLinkUrl
        // is not checked before the click navigates to it.
        if(atmosDto == null || atmosDto.materialContentMapper == null || TextUtils.isEmpty(atmosDto.materialContentMapper.bkgImgUrl)){
            return false;
        }
        return true;
    }

    @Override
    public Object getData() {
        return null;
    }
}
