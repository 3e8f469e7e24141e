/*
 * Shows a dismissible survey entry card. setData copies a LdAdsSurveyDTO into the title, subtitle,
 * logo image and jump URL, and onClick handles taps on the card body or its cancel control. A body
 * tap navigates to the stored URL when one exists, records a tracking click and forwards utLdArgs
 * to an advertising report business. Any tap then hides the card and sends a click event for the
 * stored survey through a fresh report business whose callbacks only log. surveyData and mUrl are
 * shared between setData and onClick, so taps before setData only hide the card.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.LdAdsSurveyDTO;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ActionTracker;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.JumpNavigator;
import unnamed.LogisticDetailAdvertiseReportBusiness;

public class LogisticNPSEntranceView extends FrameLayout implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    private View cancelView;
    private TextView tipsView;
    private TextView participantsView;
    private View containerView;
    private ImageView mLogoView;
    private ImageView arrowView;
    /**
     * Created lazily on the first body tap that carries utLdArgs, with a null listener, and reused
     * on later taps.
     */
    private LogisticDetailAdvertiseReportBusiness mLogisticDetailAdvertiseReportBusiness;
    String mUrl;
    boolean animated = false;
    /**
     * Only hide sets this, and only to false, so the card is hidden through hide at most once.
     */
    boolean visible = true;


    Context mContext;
    LdAdsSurveyDTO surveyData;

    public LogisticNPSEntranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public LogisticNPSEntranceView(@NonNull Context context) {
        this(context, null);
    }

    public LogisticNPSEntranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.milavan_logistic_detail_nps_entrance, this);
        containerView = findViewById(R.id.logistic_detail_nps_entrance_container);
        cancelView = findViewById(R.id.logistic_detail_nps_entrance_cancel);
        tipsView = (TextView) findViewById(R.id.logistic_detail_nps_entrance_tips);
        participantsView = (TextView) findViewById(R.id.logistic_detail_nps_entrance_participants);
        arrowView = (ImageView) findViewById(R.id.logistic_detail_nps_arrow);
        mLogoView = (ImageView) findViewById(R.id.logistic_detail_nps_logo);

        containerView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.logistic_detail_nps_entrance_container) {
            // Navigation, click tracking and utLdArgs reporting are skipped when no link was ever
            // set, but the card is still hidden below.
            if (!TextUtils.isEmpty(mUrl)) {
                JumpNavigator.getInstance().navigate(mContext, mUrl);
                HashMap<String, String> map = new HashMap<>();
                // surveyData is non-null here because mUrl is only assigned inside setData, after
                // surveyData has been stored.
                map.put("reportId", surveyData.reportId);
                ActionTracker.ctrlClickWithArgs("Page_CNMailDetail", "NPSadsClick", map);
                if (!TextUtils.isEmpty(surveyData.utLdArgs)) {
                    if (mLogisticDetailAdvertiseReportBusiness == null) {
                        mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(mContext, null);
                    }
                    mLogisticDetailAdvertiseReportBusiness.reportUtArgs(surveyData.utLdArgs);
                }
            }
            hide();
        } else if (id == R.id.logistic_detail_nps_entrance_cancel) {
            hide();
            if (surveyData != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("reportId", surveyData.reportId);
                ActionTracker.ctrlClickWithArgs("Page_CNMailDetail", "NPSadscloseClick", map);
            }
        }
        // Runs after both branches, so a cancel tap also reports a click event whenever survey
        // data exists.
        reportEvent();
    }

    private void reportEvent() {
        if (surveyData != null) {
            // A new business object with a logging listener is built on every call, unlike the
            // lazily reused one in onClick.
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
            advertiseReportBusiness.reportAdsEvent(surveyData.reportId, "click");
        }
    }

    /**
     * A null argument is ignored and keeps the earlier state. In a non-null DTO, empty fields keep
     * their previous link, logo and title, but an empty description hides the subtitle.
     */
    public void setData(LdAdsSurveyDTO ldAdsSurveyDTO) {
        if (ldAdsSurveyDTO != null) {
            surveyData = ldAdsSurveyDTO;
            setJumpUrl(ldAdsSurveyDTO.surveyLink);
            setImageUrl(ldAdsSurveyDTO.surveyLogo);
            setTips(ldAdsSurveyDTO.surveyTitle);
            setSubhead(ldAdsSurveyDTO.surveyDesc);
        }
    }


    private void setTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }
    }

    private void setSubhead(String subhead) {
        if (!TextUtils.isEmpty(subhead)) {
            participantsView.setVisibility(VISIBLE);
            participantsView.setText(subhead);
        } else {
            participantsView.setVisibility(GONE);
        }
    }

    private void setImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Loads asynchronously; a null bitmap or a failed load leaves the logo as it was.
            ImageLoader3.getInstance()
                    .loadImage(imageUrl, new ImageLoader2.Callback() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            if (bitmap != null) {
                                mLogoView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });

        }
    }

    private void setJumpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
    }

    public void hide() {
        if (visible) {
            visible = false;
            setVisibility(GONE);
        }
    }
}
