/*
 * A card section that shows the carrier's name, logo and contact phone for a package, plus a
 * reward-the-courier area. It overrides the base layout's getLayoutId and initView to supply its
 * layout and bind its views. setCpInfo reads the last company in the package's companyList and
 * pushes each field into its own setter. The phone setter stores the number that the tap handler
 * later dials. Display and click events are reported through MilavanStatistics.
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
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.response.model.LogisticsCompanyDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageStrategyDecider;

public class LogisticDetailCardCPInfoLayout extends LogisticDetailCardBaseLayout {
    private ImageView logoImageView;
    private TextView nameTextView;
    private TextView contactTextView;
    /**
     * Written by setPartnerContactPhone and read by the contact click handler; when empty, a tap
     * does nothing.
     */
    private String cpPhoneNo;
    private LogisticDetailPostmanRewardView mRewardPostmanView;

    public LogisticDetailCardCPInfoLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailCardCPInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardCPInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logistic_detail_card_cp_info;
    }

    @Override
    protected void initView() {
        logoImageView = (ImageView)findViewById(R.id.logo_imageview);
        nameTextView = (TextView)findViewById(R.id.name_textview);
        contactTextView = (TextView)findViewById(R.id.contact_textview);
        mRewardPostmanView = (LogisticDetailPostmanRewardView)findViewById(R.id.cp_card_reward_postman_view);
        // Taps are ignored while no phone number is set; otherwise the click is logged and a call
        // dialog opens.
        contactTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(cpPhoneNo)){
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_cpcard_phone");
                    PhoneCallDialog dialog = new PhoneCallDialog(getContext(), cpPhoneNo);
                    dialog.show();
                }
            }
        });
    }


    public void setCpInfo(LogisticsPackageDO bagData){
        // Nothing is shown or logged unless LogisticDetailDataUtil accepts the package.
        if (!LogisticDetailDataUtil.isHaveLastCPCompanyNameInfo(bagData)) {
            return;
        }

        // Uses the last entry of companyList; for example, a list of three companies yields index
        // 2.
        LogisticsCompanyDO logisticsCompanyDO =  bagData.companyList.get(bagData.companyList.size() - 1);
        setCpName(logisticsCompanyDO.companyName);
        setPartnerContactPhone(logisticsCompanyDO.companyContact);
        setCpLogo(logisticsCompanyDO.companyLogoUrl);

        // The reward view reports a height difference, and only positive values become bottom
        // padding. For example, 12 gives 12px and -5 gives 0.
        mRewardPostmanView.setData(bagData, new LogisticDetailPostmanRewardView.HeightChangeListener() {
            @Override
            public void changeHeight(int heightDiff) {
                mRewardPostmanView.setPadding(0, 0, 0, heightDiff <= 0 ? 0 : heightDiff);
            }
        });

        // The card display event is logged only after name, phone, logo and reward view are set.
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_cpcard_display");
    }

    private void setCpName(String cpName){
        nameTextView.setText(cpName);
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_cpcard_namedisplay");
    }

    private void setCpLogo(String logoUrl){
        // A missing URL shows the default carrier icon and skips loading.
        if(TextUtils.isEmpty(logoUrl)){
            logoImageView.setImageResource(R.drawable.logistic_detail_cp_default_icon);
            return;
        }
        // The 44dp target is converted to pixels for both width and height, and decideUrl picks an
        // image URL sized for that.
        float dp = 44.0F;
        Integer width = Integer.valueOf(DensityUtil.dip2px(getContext(), dp));
        Integer height = Integer.valueOf(DensityUtil.dip2px(getContext(), dp));
        String url = ImageStrategyDecider.decideUrl(logoUrl, width, height, null);
        ImageLoaderSupport.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(String url, final Bitmap bitmap) {
                // The load callback may come off the main thread, so the bitmap is applied on the
                // UI thread. The logo display event is logged only after a successful load.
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
                // A failed load falls back to the default icon, also on the UI thread.
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logoImageView.setImageResource(R.drawable.logistic_detail_cp_default_icon);
                    }
                });
            }
        });
    }

    private void setPartnerContactPhone(String partnerPhone){
        // Stored before the UI update, so the click handler always sees the latest value,
        // including an empty one.
        cpPhoneNo = partnerPhone;
        if(TextUtils.isEmpty(partnerPhone)){
            contactTextView.setText(getResources().getString(R.string.logistic_detail_card_no_phone));
            // With no number, the placeholder text is shown and all compound drawables are
            // removed.
            contactTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }else{
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_cpcard_phonedisplay");
            contactTextView.setText(getResources().getString(R.string.logistic_detail_card_cp_phone, partnerPhone));
        }
    }
}
