/*
 * Shows a market card that slides up into view and offers either a survey or a general
 * advertisement taken from an ADSService. setData picks the survey when it has a link, otherwise
 * the common ad found under "101" when it has a link URL, and fills the title, subtitle, button
 * label and jump URL. Whichever DTO field is set then decides the branch onClick follows.
 * showEntranceAnimation records an exposure and lifts the card once, as long as it is still
 * visible and a URL was set. Once an ad is set, taps on the body, button or close control hide the
 * card, and only the survey path also sends a click report through reportClick.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.ADSService;
import com.taobao.milavan.logistic.response.model.LdAdsCommonDTO;
import com.taobao.milavan.logistic.response.model.LdAdsSurveyDTO;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ActionTracker;
import unnamed.AdsEntityFinder;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.JumpNavigator;
import unnamed.LogisticDetailAdvertiseReportBusiness;

public class LogisticNPSMarketView extends FrameLayout implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    private ViewGroup mContainer;
    private ImageView closeView;
    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;
    private LogisticDetailAdvertiseReportBusiness mLogisticDetailAdvertiseReportBusiness;
    private LdAdsSurveyDTO surveyAd;
    /**
     * onClick checks surveyAd before this field, so the common-ad branch runs only when no survey
     * is stored.
     */
    private LdAdsCommonDTO commonAd;
    String mUrl;

    /**
     * Set when the entrance animation starts, so later calls to showEntranceAnimation return at
     * once.
     */
    boolean animated = false;
    boolean visible = true;

    public LogisticNPSMarketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true before initView, so the findViewById lookups resolve
        // against this card's own children.
        LayoutInflater.from(context).inflate(R.layout.milavan_logistic_detail_nps_market_pos, this, true);
        initView();
    }

    public LogisticNPSMarketView(@NonNull Context context) {
        this(context, null);
    }

    public LogisticNPSMarketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.logistic_detail_nps_market_pos_title);
        subtitleView = (TextView) findViewById(R.id.logistic_detail_nps_market_pos_subtitle);
        actionButton = (Button) findViewById(R.id.logistic_detail_nps_market_pos_button);
        closeView = (ImageView) findViewById(R.id.logistic_detail_nps_market_pos_close);
        mContainer = (ViewGroup) findViewById(R.id.logistic_detail_nps_market_pos_container);

        actionButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        mContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With neither ad set, every tap is ignored and the card stays visible.
        if (surveyAd != null) {
            if (id == R.id.logistic_detail_nps_market_pos_container || id == R.id.logistic_detail_nps_market_pos_button) {
                if (!TextUtils.isEmpty(mUrl)) {
                    JumpNavigator.getInstance().navigate(getContext(), mUrl);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("reportId", surveyAd.reportId);
                    ActionTracker.ctrlClickWithArgs("Page_CNMailDetail", "NPSadsClick", map);
                    if (!TextUtils.isEmpty(surveyAd.utLdArgs)) {
                        if (mLogisticDetailAdvertiseReportBusiness == null) {
                            mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(getContext(), null);
                        }
                        mLogisticDetailAdvertiseReportBusiness.reportUtArgs(surveyAd.utLdArgs);
                    }
                }
                hide();
            } else if (id == R.id.logistic_detail_nps_market_pos_close) {
                hide();
                HashMap<String, String> map = new HashMap<>();
                map.put("reportId", surveyAd.reportId);
                ActionTracker.ctrlClickWithArgs("Page_CNMailDetail", "NPSadscloseClick", map);
            }
            // Survey taps always end with a click report, close taps included; the common-ad path
            // sends none.
            reportClick();
        } else if (commonAd != null) {
            if (id == R.id.logistic_detail_nps_market_pos_container || id == R.id.logistic_detail_nps_market_pos_button) {
                if (!TextUtils.isEmpty(mUrl)) {
                    JumpNavigator.getInstance().navigate(getContext(), mUrl);
                    ActionTracker.ctrlClick("Page_CNMailDetail", "NPSadsClick");
                }
                // Unlike the survey path, utLdArgs is reported here even when there is no URL to
                // navigate to.
                if (!TextUtils.isEmpty(commonAd.utLdArgs)) {
                    if (mLogisticDetailAdvertiseReportBusiness == null) {
                        mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(getContext(), null);
                    }
                    mLogisticDetailAdvertiseReportBusiness.reportUtArgs(commonAd.utLdArgs);
                }
                hide();
            } else if (id == R.id.logistic_detail_nps_market_pos_close) {
                ActionTracker.ctrlClick("Page_CNMailDetail", "NPSadscloseClick");
                hide();
            }
        }
    }

    private void reportClick() {
        if (surveyAd != null) {
            LogisticDetailAdvertiseReportBusiness advertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(getContext(), new IRemoteListener() {
                @Override
                public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                    Log.i(TAG, "reportEvent success");
                }

                @Override
                public void onError(int i, MtopResponse response, Object o) {
                    Log.i(TAG, "reportEvent failed ");
                }
            });
            advertiseReportBusiness.reportAdsEvent(surveyAd.reportId, "click");
        }
    }

    public void setData(ADSService adsService) {
        // The survey takes priority, and findCommonAd is consulted only when there is no survey
        // link. If neither qualifies, the texts and URL keep their previous values.
        if (hasSurvey(adsService)) {
            surveyAd = adsService.surveyDTO;
            setJumpUrl(surveyAd.surveyLink);
            setTitle(surveyAd.surveyTitle);
            setSubhead(surveyAd.surveyDesc);
            // Survey cards always get this fixed literal label, whatever the DTO holds.
            setButtonText("查看详情");
        } else if (findCommonAd(adsService)) {
            setJumpUrl(commonAd.bkgImgLinkUrl);
            setTitle(commonAd.title);
            setSubhead(commonAd.subTitle);
            setButtonText(commonAd.bkgImgUrl);
        }
    }

    private boolean findCommonAd(ADSService adsService) {
        if (adsService != null && adsService.ldAdsCommonDTOS != null && adsService.ldAdsCommonDTOS.size() > 0) {
            // commonAd is assigned before the link check, so it can stay non-null even when this
            // method returns false.
            commonAd = AdsEntityFinder.findAdsCommonDTO(adsService.ldAdsCommonDTOS, "101");
            return commonAd != null && !TextUtils.isEmpty(commonAd.bkgImgLinkUrl);
        }
        return false;
    }

    private boolean hasSurvey(ADSService adsService) {
        // A survey counts only when its link is non-empty; its title and description may be empty.
        return adsService != null && adsService.surveyDTO != null && !TextUtils.isEmpty(adsService.surveyDTO.surveyLink);
    }

    private void setButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            actionButton.setText(text);
        }
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void setSubhead(String subhead) {
        if (!TextUtils.isEmpty(subhead)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subhead);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    /**
     * An empty URL keeps the previous value, which matters because both showEntranceAnimation and
     * onClick require a non-empty mUrl.
     */
    private void setJumpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
    }

    public void hide() {
        if (visible) {
            visible = false;
            setVisibility(View.GONE);
        }
    }

    public void showEntranceAnimation() {
        if (animated) {
            return;
        }

        // visible stays false after hide, so a hidden card is never animated or counted as
        // exposed.
        if (visible) {

            if (!TextUtils.isEmpty(mUrl)) {
                if (surveyAd != null) {
                    HashMap<String, String> extraInfo = new HashMap<>();
                    extraInfo.put("reportId", surveyAd.reportId);
                    ActionTracker.exposureWithArgs("Page_CNMailDetail", "NPSadsSHOW", extraInfo);
                } else if (commonAd != null) {
                    ActionTracker.exposure("Page_CNMailDetail", "NPSadsSHOW");
                }
                // The lift is the pixel value returned by dip2px for 69dp, subtracted from the
                // current translationY; for example, a card at 0 with a 138 px result ends at
                // -138.
                int height = DensityUtil.dip2px(getContext(), 69.0F);
                AnimatorSet set = new AnimatorSet();
                float translationY = getTranslationY();
                Log.i(TAG, "top " + translationY);
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", translationY, translationY - height);
                // Set before start so that repeat calls during the 1000 ms run are rejected.
                animated = true;
                set.playTogether(animator);
                set.setDuration(1000);
                set.setInterpolator(new ElasticInterpolator(0.4f));
                set.start();
            }
        }
    }


    // Damped oscillation that overshoots and settles at 1.
    class ElasticInterpolator implements Interpolator {
        /**
         * Period of the oscillation in input units; it also fixes the phase so the output starts
         * at 0.
         */
        private float factor;

        public ElasticInterpolator(float factor) {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float input) {
            // At input 0 the sine argument is -π/2, giving 1·(-1)+1 = 0. At input 1 with factor
            // 0.4 the argument is 4.5π, giving 2^-10·1+1 ≈ 1.001. So the curve starts exactly at 0
            // and ends just above 1, with the exponential shrinking each swing.
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * (Math.PI)) / factor) + 1);
        }
    }
}
