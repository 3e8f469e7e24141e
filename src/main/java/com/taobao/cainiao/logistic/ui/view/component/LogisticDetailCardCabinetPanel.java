/*
 * A pickup card section that shows a parcel locker or station provider: logo, name, address, a
 * feedback panel and a reward-the-courier area. setCabinetInfo is the entry point. It logs display
 * events tagged with type and, when present, the cabinet's guiCode, then fills each view from the
 * package's SERVICE_PROVIDER_SERVICE. After that it wires a tap on the whole card that routes to
 * the provider's infoUrl. Without a provider, nothing is changed.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.ServiceProvider;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.HashMap;

public class LogisticDetailCardCabinetPanel extends LogisticDetailCardBaseLayout {
    private ImageView logoImageView;
    private TextView nameTextView;
    private LogisticDetailCardFeedbackPanel feedbackPanel;
    private TextView addressTextView;
    private LogisticDetailPostmanRewardView mRewardPostmanView;

    public LogisticDetailCardCabinetPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailCardCabinetPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardCabinetPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_card_cabinet_panel_layout;
    }

    @Override
    protected void initView() {
        logoImageView = (ImageView)findViewById(R.id.cabinet_logo_imageview);
        feedbackPanel = (LogisticDetailCardFeedbackPanel)findViewById(R.id.feedback_panel);
        nameTextView = (TextView)findViewById(R.id.cabinet_name_text_view);
        addressTextView = (TextView)findViewById(R.id.cabinet_address_text_view);
        mRewardPostmanView = (LogisticDetailPostmanRewardView)findViewById(R.id.reward_postman_panel);
    }

    /**
     * An empty URL shows the default icon. Otherwise a URL sized for 44dp square is requested and
     * the bitmap is applied on the UI thread. A failed load sets the default icon directly inside
     * the callback.
     */
    public void setCabinetLogo(String logoUrl){
        if(!TextUtils.isEmpty(logoUrl)){
            float dp = 44.0F;
            Integer width = Integer.valueOf(DensityUtil.dip2px(getContext(), dp));
            Integer height = Integer.valueOf(DensityUtil.dip2px(getContext(), dp));
            String url = ImageStrategyDecider.decideUrl(logoUrl, width, height, null);
            ImageLoaderSupport.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logoImageView.setImageBitmap(bitmap);
                            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_cpcard_logodisplay");
                        }
                    });

                }

                @Override
                public void onFailed(Throwable e) {
                    logoImageView.setImageResource(R.drawable.logistic_detail_cp_default_icon);
                }
            });
        }else{
            logoImageView.setImageResource(R.drawable.logistic_detail_cp_default_icon);
        }

    }

    public void setCabinetName(String name){
        nameTextView.setText(name);
    }

    public void setCabinetAddress(String address){
        addressTextView.setText(address);
    }

    public void setCabinetInfo(LogisticsPackageDO bagDatas){
        // Returns before logging or touching any view when the package, its extPackageAttr or its
        // provider is missing.
        if (bagDatas == null
                ||bagDatas.extPackageAttr == null
                || bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE == null) {
            return;
        }

        final ServiceProvider serviceProvider;
        // Analytics parameters: type is always "1", and guiCode is added only when
        // LAST_ONE_SERVICE has a selfCabinet.
        HashMap<String, String> returnInfoMap = new HashMap<>();
        returnInfoMap.put("type", "1");
        if (bagDatas.extPackageAttr.LAST_ONE_SERVICE != null && bagDatas.extPackageAttr.LAST_ONE_SERVICE.selfCabinet != null) {
            returnInfoMap.put("guiCode",bagDatas.extPackageAttr.LAST_ONE_SERVICE.selfCabinet.guiCode);
        }
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_display", returnInfoMap);//取件卡片展现
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_stationinfodisplay", returnInfoMap);//站点信息展现
        serviceProvider = bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE;
        //使用serviceProvider的数据填充我们的布局
        setCabinetName(serviceProvider.providerName);
        setCabinetAddress(serviceProvider.lastOneServiceAddress);
        setCabinetLogo(serviceProvider.providerAvatar);
        // feedbackPanel is null-checked because it comes from findViewById on the inflated layout.
        if(feedbackPanel != null){
            feedbackPanel.setBagDatas(bagDatas);
        }

        // Agent-signed packages skip the reward view, which then keeps whatever state it already
        // had.
        if(!LogisticDetailDataUtil.isAgentSignStatus(bagDatas)){
            mRewardPostmanView.setData(bagDatas, new LogisticDetailPostmanRewardView.HeightChangeListener() {
                @Override
                public void changeHeight(int heightDiff) {
                    // Only positive height differences become bottom padding; for example, 8 gives
                    // 8px and 0 or less gives 0.
                    mRewardPostmanView.setPadding(0, 0, 0, heightDiff <= 0 ? 0 : heightDiff);
                }
            });
        }
        //添加一个点击跳转
        setJumpPage(bagDatas);
    }

    /**
     *给这个布局添加点击事件，用于跳转到服务商的infoUrl
     * @param bagDatas
     */
    private void setJumpPage(final LogisticsPackageDO bagDatas){

        // With no infoUrl the card's click listener is cleared, so a handler from an earlier
        // binding does not linger.
        if (bagDatas == null
                || bagDatas.extPackageAttr == null
                || bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE == null
                || TextUtils.isEmpty(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.infoUrl)) {
            this.setOnClickListener(null);
            return;
        }

        // The handler reads infoUrl from bagDatas at tap time, then logs the click with the same
        // type and guiCode parameters as the display events.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterSupport.getInstance().navigation(mContext, bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.infoUrl);
                HashMap<String, String> returnInfoMap = new HashMap<String, String>();
                returnInfoMap.put("type", "1");
                if (bagDatas.extPackageAttr.LAST_ONE_SERVICE != null && bagDatas.extPackageAttr.LAST_ONE_SERVICE.selfCabinet != null) {
                    returnInfoMap.put("guiCode", bagDatas.extPackageAttr.LAST_ONE_SERVICE.selfCabinet.guiCode);
                }
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_stationinfoclick", returnInfoMap);
            }
        });
    }

}
