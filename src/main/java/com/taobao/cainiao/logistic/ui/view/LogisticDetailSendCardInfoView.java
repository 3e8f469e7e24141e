/*
 * Shows a delivery-card row for a logistics package: an optional logo, a text with one highlighted
 * keyword, and one of two feedback areas chosen by the card type in the package data. setData must
 * run first. It stores the package, card type and option that the click handler and the margin and
 * visibility helpers read later. Card type "102" shows the revised area, whose buttons open URLs
 * from the option and may call sendFeedbackRequest. Other types show the older positive/negative
 * area when feedback can be demanded. Remote results come back through the IRemoteListener
 * callbacks, which toast on failure and refresh the container on success.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse;
import com.taobao.cainiao.logistic.response.model.FeedbackDialogInfoEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.SendCardDTO;
import com.taobao.cainiao.logistic.response.model.SendCardOption;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.customer.LogisticDetailTipsDialog;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as click listener for all five feedback buttons and as remote listener; mFeedbackPositive
 * carries the last pressed answer from the click handler to onSuccess.
 */
public class LogisticDetailSendCardInfoView extends FrameLayout implements View.OnClickListener, IRemoteListener {
    public static final String IS_FEEDBACK_NEW_ENTRY_CLICK = "is_feedback_new_entry_click";
    private LogisticsPackageDO mBagData;
    private TextView mSendText;
    private TextView mFeedbackPositiveButton;
    private TextView mFeedbackNegativeButton;
    private ViewGroup mFeedbackArea;

    private TextView mNewFeedbackPositiveButton;
    private TextView mNewFeedbackNegativeButton;
    private TextView mNewFeedbackCustomerButton;
    private ViewGroup mNewFeedbackArea;
    private SendCardOption mSendCardOption;

    private ImageView mSendLogo;
    private CardView mSendLogoArea;
    private Context mContext;
    private String mCardType;
    /**
     * Set just before sendFeedbackRequest and read in onSuccess, where a false value on card type
     * "100" brings up the apology dialog.
     */
    private boolean mFeedbackPositive;
    /**
     * Shared by every show and click event; setData clears it and puts the current card type under
     * "cardType", so it stays empty until setData accepts a package.
     */
    private HashMap<String, String> mLogArgs = new HashMap<>();

    public LogisticDetailSendCardInfoView(Context context) {
        this(context, null);
    }

    public LogisticDetailSendCardInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors end here, so init runs exactly once per instance whichever
     * constructor is used.
     */
    public LogisticDetailSendCardInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        // Inflating with this view as root attaches the layout's children directly, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_send_card_info_layout, this);
        mSendLogoArea = (CardView) findViewById(R.id.send_logo_imageview_area);
        mSendLogo = (ImageView) findViewById(R.id.send_logo_imageview);
        mSendText = (TextView) findViewById(R.id.send_text);
        mFeedbackArea = (ViewGroup) findViewById(R.id.send_feedback_area);
        mFeedbackPositiveButton = (TextView) findViewById(R.id.send_positive_button);
        mFeedbackNegativeButton = (TextView) findViewById(R.id.send_negative_button);
        // Old and new buttons all share this listener; onClick tells them apart by view id.
        mFeedbackPositiveButton.setOnClickListener(this);
        mFeedbackNegativeButton.setOnClickListener(this);

        //改版后的初始化
        mNewFeedbackArea = (ViewGroup) findViewById(R.id.new_send_feedback_area);
        mNewFeedbackPositiveButton = (TextView) findViewById(R.id.new_send_positive_button);
        mNewFeedbackNegativeButton = (TextView) findViewById(R.id.new_send_negative_button);
        mNewFeedbackCustomerButton = (TextView) findViewById(R.id.new_send_custom_button);
        mNewFeedbackPositiveButton.setOnClickListener(this);
        mNewFeedbackNegativeButton.setOnClickListener(this);
        mNewFeedbackCustomerButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        //新反馈逻辑
        int id = v.getId();
        // mCardType is null until setData runs, so early clicks take the old path; for "102" every
        // click goes to the new handler and the old branch is never reached.
        if (isNewCardTypeOnlyShowEntry()) {
            onClickNewFeedbackArea(id);
            return;
        }
        //兼容老反馈逻辑
        if (id == R.id.send_positive_button) {
            mFeedbackPositive = true;
            sendFeedbackRequest(true);
        } else if (id == R.id.send_negative_button) {
            mFeedbackPositive = false;
            sendFeedbackRequest(false);
        }
    }

    /**
     * Returns without touching any view when the package, extPackageAttr or SERVICE_PROVIDER_VICE
     * is null, so the previous content stays on screen.
     */
    public void setData(LogisticsPackageDO bagData, boolean logoVisible) {
        if (bagData == null || bagData.extPackageAttr == null || bagData.extPackageAttr.SERVICE_PROVIDER_VICE == null) {
            return;
        }
        mBagData = bagData;
        SendCardDTO sendCard = bagData.extPackageAttr.SERVICE_PROVIDER_VICE;
        // Must be stored before the logo step, because setFeedbackAreaLeftMargin picks which area
        // to indent from mCardType.
        mCardType = sendCard.cardType;
        mLogArgs.clear();
        mLogArgs.put("cardType", mCardType);
        // A true logoVisible hides this view's own logo area and removes the feedback indent; a
        // false value shows the logo only when the card has a logo URL.
        if (logoVisible) {
            mSendLogoArea.setVisibility(GONE);
            setFeedbackAreaLeftMargin(0);
        } else {
            if (!TextUtils.isEmpty(sendCard.logo)) {
                mSendLogoArea.setVisibility(VISIBLE);
                // While the logo is shown, the chosen feedback area is indented by 55 dp.
                setFeedbackAreaLeftMargin(DensityUtil.dip2px(mContext, 55));
                // The bitmap is set through runOnUiThread, so the image view is touched on the UI
                // thread whatever thread the loader calls back on; a failed load leaves the image
                // view as it was.
                ImageLoaderSupport.getInstance().loadImage(sendCard.logo, new ImageLoadService.ImageLoadCallback() {
                    @Override
                    public void onCompleted(String url, final Bitmap bitmap) {
                        LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSendLogo.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
            } else {
                mSendLogoArea.setVisibility(GONE);
                setFeedbackAreaLeftMargin(0);
            }
        }

        // An empty text leaves the previous text in place; the single highlightText is passed as a
        // one-element list and coloured with the same stroke colour used for a highlighted
        // customer button.
        if (!TextUtils.isEmpty(sendCard.text)) {
            String keyword = sendCard.highlightText;
            List<String> keywords = new ArrayList<>();
            keywords.add(keyword);
            SpannableStringBuilder text = StringUtil.highLight(sendCard.text, keywords, getContext().getResources().getColor(R.color.logistic_detail_common_storke_color));
            mSendText.setText(text);
        }

        mSendCardOption = sendCard.option;
        // Only type "102" with a non-null option takes the revised path and returns here. A "102"
        // card with a null option falls through and ends with both areas hidden, the new one below
        // and the old one because option is null.
        if (mSendCardOption != null && isNewCardTypeOnlyShowEntry()) {
            setFeedbackAreaVisibleData();
            return;
        }
        mNewFeedbackArea.setVisibility(GONE);

        // For example, type "101" with canDemandSendFeedback true shows the old area and logs both
        // show events, while type "100" logs only the first.
        if (sendCard.option != null && sendCard.option.canDemandSendFeedback) {
            mFeedbackArea.setVisibility(VISIBLE);
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "requiredSendCardShow_pingjia");
            if (isNewCardType()) {
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_DeliveryHomeCard_display");
            }
        } else {
            mFeedbackArea.setVisibility(GONE);
        }
    }

    /**
     * Requires a non-null mSendCardOption, which setData checks. When feedback can be demanded,
     * only the yes/no buttons are shown; otherwise only the customer button is shown, and only if
     * it has a non-empty name.
     */
    private void setFeedbackAreaVisibleData() {
        mFeedbackArea.setVisibility(GONE);
        mNewFeedbackArea.setVisibility(VISIBLE);
        if (mSendCardOption.canDemandSendFeedback) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_feedback_card_display", mLogArgs);
            mNewFeedbackCustomerButton.setVisibility(GONE);
            mNewFeedbackPositiveButton.setVisibility(VISIBLE);
            mNewFeedbackNegativeButton.setVisibility(VISIBLE);
        } else {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_feedback_result_card_display", mLogArgs);
            mNewFeedbackPositiveButton.setVisibility(GONE);
            mNewFeedbackNegativeButton.setVisibility(GONE);
            if (mSendCardOption.customerButton != null && !TextUtils.isEmpty(mSendCardOption.customerButton.customerButtonName)) {
                mNewFeedbackCustomerButton.setVisibility(VISIBLE);
                if (mSendCardOption.customerButton.customerButtonHighlight) {
                    if (mNewFeedbackCustomerButton.getBackground() != null && mNewFeedbackCustomerButton.getBackground().mutate() != null) {
                        //这里必须是用mutate, 之后才能重新设置, 不然影响其他合用一个drawable的所有view
                        ((GradientDrawable) mNewFeedbackCustomerButton.getBackground().mutate()).setStroke(1, getResources().getColor(R.color.logistic_detail_common_storke_color));
                    }
                    mNewFeedbackCustomerButton.setTextColor(getContext().getResources().getColor(R.color.logistic_detail_common_storke_color));
                } else {
                    // Replaces the background outright instead of mutating it, and pairs it with a
                    // fixed grey text colour.
                    mNewFeedbackCustomerButton.setBackgroundResource(R.drawable.logistic_detail_send_card_pingjia_background);
                    mNewFeedbackCustomerButton.setTextColor(Color.parseColor("#999999"));
                }
                mNewFeedbackCustomerButton.setText(mSendCardOption.customerButton.customerButtonName);
            } else {
                mNewFeedbackCustomerButton.setVisibility(GONE);
            }
        }
    }

    /**
     * The area indented depends on mCardType at call time. Left margin is the given value, top is
     * 10 dp, and right and bottom are 0. Existing params are cast to LinearLayout params, so the
     * area must sit in a LinearLayout when it already has params.
     */
    private void setFeedbackAreaLeftMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = null;
        ViewGroup feedBack = null;
        if (isNewCardTypeOnlyShowEntry()) {
            feedBack = mNewFeedbackArea;
        } else {
            feedBack = mFeedbackArea;
        }
        if (feedBack.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = (LinearLayout.LayoutParams) feedBack.getLayoutParams();
        }
        layoutParams.setMargins(margin, DensityUtil.dip2px(mContext, 10), 0, 0);
        feedBack.setLayoutParams(layoutParams);
    }

    /**
     * 点击新反馈逻辑
     */
    private void onClickNewFeedbackArea(int id) {
        // Does nothing until setData has stored an option.
        if (mSendCardOption == null) {
            return;
        }
        // Both stay empty for an id that matches no revised button, so nothing is navigated or
        // logged.
        String clickEvent = "";
        String clickUrl = "";
        if (id == R.id.new_send_custom_button) {
            clickEvent = "detail_feedback_card_result_button_click";
            if (mSendCardOption.customerButton != null) {
                clickUrl = mSendCardOption.customerButton.customerButtonUrl;
            }
        } else if (id == R.id.new_send_positive_button) {
            clickEvent = "detail_feedback_card_yes_click";
            // The yes button always takes its URL from the option, but it calls
            // sendFeedbackRequest only when rightNeedToFeebackSelf is set; the no button below
            // follows the same rule with its own fields.
            clickUrl = mSendCardOption.rightFeebackClickUrl;
            if (mSendCardOption.rightNeedToFeebackSelf) {
                mFeedbackPositive = true;
                sendFeedbackRequest(true);
            }
        } else if (id == R.id.new_send_negative_button) {
            clickEvent = "detail_feedback_card_no_click";
            clickUrl = mSendCardOption.falseFeebackClickUrl;
            if (mSendCardOption.falseNeedToFeebackSelf) {
                mFeedbackPositive = false;
                sendFeedbackRequest(false);
            }
        }

        // Navigation, the container refresh flag and the click event all depend on a non-empty
        // URL, so a button without a URL logs no click.
        if (!TextUtils.isEmpty(clickUrl)) {
            RouterSupport.getInstance().navigation(mContext, clickUrl);
            ContainerServiceManager.getInstance().needRefreshWhenResume();
            MilavanStatistics.ctrlClick("Page_CNMailDetail", clickEvent, mLogArgs);
        }
    }

    private void sendFeedbackRequest(boolean isPositive) {
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        String toast = "";
        if (i == 38) {
            MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse response = (MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse) baseOutDo;
            if (response == null || response.data == null || !response.data.result) {
                toast = mContext.getString(R.string.logistic_detail_send_feedback_error);
            } else {
                ContainerServiceManager.getInstance().onRefresh();
                if ("100".equals(mCardType) && !mFeedbackPositive) {
                    showSorryDialog();
                }
            }
        }
        // The toast stays empty on success and for other codes, so nothing is shown then;
        // otherwise it is posted to the UI thread.
        if (!TextUtils.isEmpty(toast)) {
            final String finalToast = toast;
            LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, finalToast);
                }
            });
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // Codes 38 and 44 show the generic feedback error toast; any other code is ignored.
        if (i == 38 || i == 44) {
            ToastUtil.show(mContext, mContext.getString(R.string.logistic_detail_send_feedback_error));
        }
    }

    private void showSorryDialog() {
        // Skips the dialog when the host Activity is finishing, so no dialog is attached to a
        // closing window; a non-Activity context still shows it.
        if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Fixed apology message with a single OK button that only dismisses.
        final LogisticDetailTipsDialog tipsDialog = new LogisticDetailTipsDialog(mContext);
        tipsDialog.setDesc(mContext.getString(R.string.logistic_detail_send_feedback_content));
        tipsDialog.setDescGravity(Gravity.CENTER_HORIZONTAL);
        tipsDialog.setButtonText(mContext.getString(R.string.logistic_detail_ok));
        tipsDialog.setButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * 投诉状态处理弹框
     *
     * @param dialogInfoEntity
     */
    private void showFeedbackDialogUnderNegative(final FeedbackDialogInfoEntity dialogInfoEntity) {
        if (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Without a result code, neither the dialog nor the show event is produced.
        String type = dialogInfoEntity.compensationResultCode;
        if (TextUtils.isEmpty(type)) {
            return;
        }
        dialogShowLog(type);
        final LogisticDetailTipsDialog tipsDialog = new LogisticDetailTipsDialog(mContext);
        // Only when both title and subtitle are empty does the fixed title appear, with no
        // description; otherwise both fields are set even if one of them is empty.
        if (TextUtils.isEmpty(dialogInfoEntity.title) && TextUtils.isEmpty(dialogInfoEntity.subTitle)) {
            //旧的文案
            tipsDialog.setTitle(getResources().getString(R.string.logistic_detail_feedback_submit_success_good));
        } else {
            //新的文案标题和副标题
            tipsDialog.setTitle(dialogInfoEntity.title);
            tipsDialog.setDesc(dialogInfoEntity.subTitle);
        }
        tipsDialog.setDescGravity(Gravity.CENTER);
        // Every result except paid gets the dark description colour.
        if (!FeedbackDialogInfoEntity.TYPE_PAID.equals(type)) {
            tipsDialog.setDescColor(getResources().getColor(R.color.logistic_detail_dark_textcolor));
        }
        if (TextUtils.isEmpty(dialogInfoEntity.buttonText)) {
            tipsDialog.setButtonText(getResources().getString(R.string.logistic_detail_confirm_text));
        } else {
            tipsDialog.setButtonText(dialogInfoEntity.buttonText);
        }
        tipsDialog.setImage(dialogInfoEntity.imageUrl, null);
        tipsDialog.setButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                // Dismisses first, then navigates only when the entity carries a link.
                if (!TextUtils.isEmpty(dialogInfoEntity.linkUrl)) {
                    RouterSupport.getInstance().navigation(mContext, dialogInfoEntity.linkUrl);
                }
            }
        });
        tipsDialog.show();
    }

    /**
     * Paid and rejected codes get their own show events; any other code, including unknown ones,
     * is logged as still checking.
     */
    private void dialogShowLog(String type) {
        if (FeedbackDialogInfoEntity.TYPE_PAID.equals(type)) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_DeliveryHomePopplay_paid");
        } else if (FeedbackDialogInfoEntity.TYPE_REJECT.equals(type)) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_DeliveryHomePopplay_refused");
        } else {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_DeliveryHomePopplay_checking");
        }
    }

    private boolean isNewCardType() {
        // Both "101" and "102" count as the new type for the extra show event in setData, while
        // only "102" switches to the revised feedback area.
        return "101".equals(mCardType) || "102".equals(mCardType);
    }

    //新反馈状态, 只展示入口
    private boolean isNewCardTypeOnlyShowEntry() {
        return "102".equals(mCardType);
    }

    private boolean isNewCardTypeDealDialog() {
        return "101".equals(mCardType);
    }
}
