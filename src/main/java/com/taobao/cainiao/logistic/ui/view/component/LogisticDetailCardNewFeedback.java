/*
 * A vertical card for a package's delivery provider: it shows an avatar, a name line, a star
 * rating bar or a tag-choice layout, a one-time tip bubble, optional call or message panels and
 * sender info. The constructor inflates the layout and looks up a panel listener service, then
 * setInfo drives everything else from one LogisticsPackageDO. A user's star pick opens a shared
 * feedback dialog, and the dialog's callback writes the rating back to the bar. A per-day counter
 * in shared preferences, keyed by a date string, limits how often the tip bubble appears. The
 * action panels sit behind ViewStubs and are inflated on first use through cached getters.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.response.model.SavePingjiaResponseData;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailSendCardInfoView;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticDetailCardPostManPanelViewListener;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.taobao.cainiao.logistic.ui.view.amap.utils.BitmapUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.util.ImageStrategyDecider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailFeedbackDialog;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailFeedbackFinishDialog;

public class LogisticDetailCardNewFeedback extends LinearLayout {

    /**
     * Values of PingjiaModelDTO.viewType that handleEvaluateData uses to sort models into the
     * inline card model, the dialog list, or both.
     */
    private static final int VIEW_TYPE_CARD = 1;
    private static final int VIEW_TYPE_POP = 2;
    private static final int VIEW_TYPE_POP_AND_CARD = 3;

    /**
     * The cached views below are filled lazily by the getters at the end of the class, because a
     * ViewStub can be inflated only once.
     */
    private LogisticDetailPostmanActionPanel mPostmanActionPanelView;
    private View mPostmanActionPanelStubView;
    private LogisticDetailPostmanRewardView mPostmanRewardView;
    private ViewStub mPostmanActionPanelViewStub;
    private ViewGroup mSendCardInfoArea;
    private LogisticDetailSendCardInfoView mSendCardInfo;
    private TextView mThirdStationPhoneTextView;
    private View mThirdStationActionPanelStubView;
    private ViewStub mThirdStationActionPanelViewStub;
    private LogisticsPackageDO mBagDatas;

    /**
     * Models whose viewType is 2 or 3, in server order, handed to the feedback dialog; stays null
     * until one such model is seen.
     */
    private List<PingjiaModelDTO> evaluateDialogModel;

    /**
     * Single model shown inline on the card; when several card-type models come in, the last one
     * in the list wins.
     */
    private PingjiaModelDTO evaluateCardModel;
    private ViewStub mStationChoiceViewStub;
    private LogisticDetailFeedbackChoiceLayout mChoiceLayout;

    public LogisticDetailCardNewFeedback(Context context) {
        this(context, null);
    }

    public LogisticDetailCardNewFeedback(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardNewFeedback(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // initView runs before the listener lookup, so the panel listener is still null while
        // views are being wired.
        initView();
        // The service may not be registered, which leaves postmanViewListener null; setActionPanel
        // checks for that before asking it for an IM URL.
        postmanViewListener = (LogisticDetailCardPostManPanelViewListener) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailCardPostManPanelViewListener.class.getName());
    }

    private Context mContext;
    private RatingBar mRatingBar;
    private LogisticDetailFeedbackDialog mFeedbackDialog;

    private ImageView mAvatarImageView;
    private TextView mNameTv;
    private LogisticDetailFeedbackFloatingTip mFloatingTip;
    private ImageView stationServiceImageview;
    private LogisticDetailCardPostManPanelViewListener postmanViewListener;

    /**
     * Preference key whose value is the date string of the current counting day; that date string
     * is itself the key of the day's integer counter.
     */
    private static final String SHOW_FEEDBACK_FLOATING_TIP_TIME = "SHOW_FEEDBACK_FLOATING_TIP_TIME";
    /**
     * The tip bubble is offered only while the day's counter is below this value.
     */
    private static final int FEEDBACK_FLOATING_TIP_SHOW_TIMES_PER_DAY = 3;

    /**
     * Both how far the tip shifts left and the triangle's own left margin, in dp, when the reward
     * entry is also shown.
     */
    private static final int TRIANGLE_VIEW_LEFT_MARGIN_DP = 25;

    /**
     * Also protected, so a subclass could replace the inflation and lookups; setInfo and the other
     * helpers expect every view found here to be present.
     */
    protected void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.milavan_logistic_detail_card_new_feedback, this);

        mStationChoiceViewStub = (ViewStub) findViewById(R.id.feedback_choice_viewStub);
        mFloatingTip = (LogisticDetailFeedbackFloatingTip) findViewById(R.id.floating_tip);
        mNameTv = (TextView) findViewById(R.id.name_textview);
        mAvatarImageView = (ImageView) findViewById(R.id.avatar_imageview);
        mRatingBar = (RatingBar) findViewById(R.id.rating);
        stationServiceImageview = (ImageView) findViewById(R.id.station_service_imageview);
        mPostmanActionPanelViewStub = (ViewStub) findViewById(R.id.postman_action_panel_viewstub);
        mThirdStationActionPanelViewStub = (ViewStub) findViewById(R.id.third_station_action_panel_viewstub);
        mPostmanRewardView = (LogisticDetailPostmanRewardView) findViewById(R.id.feedback_postman_reward);
        mSendCardInfoArea = (ViewGroup) findViewById(R.id.send_info_area);
        mSendCardInfo = (LogisticDetailSendCardInfoView) findViewById(R.id.send_card_info);

        // Default listener that only snaps the bar to a whole star and hides the tip;
        // setFeedbackDialog later replaces it, so it stays active only when setInfo returns early.
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    // Rounds half up: 3.5 becomes 4 and 3.4 becomes 3. Because fromUser is false
                    // for the programmatic setRating call, this does not recurse.
                    setRatingInfo((int) (rating + 0.5f));
                    mFloatingTip.setVisibility(INVISIBLE);
                }
            }
        });
    }

    /**
     * Builds the label from a type word and the name; an empty name hides the label no matter what
     * the type is.
     */
    private void setName(int type, String name) {
        if (TextUtils.isEmpty(name)) {
            mNameTv.setVisibility(GONE);
        } else {
            String modelType = "";
            switch (type) {
                case 1:
                    modelType = getResources().getString(R.string.logistic_detail_feedback_poster);
                    break;
                case 2:
                    modelType = getResources().getString(R.string.logistic_detail_feedback_station);
                    break;
                // Every type other than 1 and 2 uses the cabinet word and blanks the name, so only
                // the type word appears in the formatted text.
                default:
                    modelType = getResources().getString(R.string.logistic_detail_feedback_cabinet);
                    name = "";
                    break;
            }

            mNameTv.setText(String.format(getResources().getString(R.string.logistic_detail_feedback_rating_name), modelType, name));
            mNameTv.setVisibility(VISIBLE);
        }
    }

    public static final int MODEL_TYPE_STAR = 1;
    public static final int MODEL_TYPE_TAG = 2;
    public static final int MODEL_TYPE_TEXT = 3;

    /**
     * Entry point for binding. Without the provider block, or when the data util reports feedback
     * unavailable, the views keep their inflated defaults and nothing below runs.
     */
    public void setInfo(final LogisticsPackageDO bagDatas) {
        mBagDatas = bagDatas;

        if (bagDatas.extPackageAttr == null || bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE == null
                || !LogisticDetailDataUtil.isFeedbackAvaiable(bagDatas)) {
            return;
        }

        final String imageUrl = bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerAvatar;
        setName(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type, bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName);

        // The display event carries the provider type as its only parameter.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type));
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_ratecard_display", map);

        //区分卡片和弹窗的评价模型
        handleEvaluateData(bagDatas.extPackageAttr.PINGJIA_V2_SERVICE.modelList);

        // For a tag-type card model, the choice layout is shown in place of the star bar; any
        // other model type keeps the bar.
        if (evaluateCardModel != null) {
            if (evaluateCardModel.modelType == MODEL_TYPE_TAG) {
                // The stub is inflated only on the first binding; later setInfo calls reuse the
                // cached layout.
                if (mChoiceLayout == null) {
                    View root = mStationChoiceViewStub.inflate();
                    mChoiceLayout = (LogisticDetailFeedbackChoiceLayout) root.findViewById(R.id.feedback_choice_layout);
                }
                mChoiceLayout.setData(mBagDatas, evaluateCardModel);
                mChoiceLayout.setFeedBackChoiceCardListener(new LogisticDetailFeedbackChoiceLayout.FeedBackChoiceCardListener() {
                    @Override
                    public void saveSuccess(SavePingjiaResponseData data) {
                        // A successful tag save opens the dialog, passing MODEL_TYPE_TEXT (value
                        // 3) in the rating slot.
                        showFeedBackDialog(MODEL_TYPE_TEXT, mBagDatas);
                    }
                });

                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard2.0_yzentrydisplay");
                // Hiding the bar here also makes setFloatingTip return early later in this method,
                // because it requires the bar to be visible.
                mRatingBar.setVisibility(GONE);
            }
        }

        // With no avatar URL, a bundled drawable is chosen by provider type; type 4 also logs its
        // own display event.
        if (TextUtils.isEmpty(imageUrl)) {
            switch (bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type) {
                case 3:
                    mAvatarImageView.setImageResource(R.drawable.logistic_detail_cp_default_icon);
                    break;
                case 2:
                    mAvatarImageView.setImageResource(R.drawable.logistic_detail_milavan_station_logo);
                    break;
                case 1:
                    mAvatarImageView.setImageResource(R.drawable.logistic_detail_card_postman_avatar);
                    break;
                case 4:
                    MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_countrycarddislpay");
                    mAvatarImageView.setImageResource(R.drawable.logistic_detail_ct_card_avatar);
                    break;
                case 6:
                    mAvatarImageView.setImageResource(R.drawable.logistic_detail_third_station_default_logo);
                    break;
                default:
                    mAvatarImageView.setImageResource(R.drawable.logistic_detail_cp_default_icon);
                    break;
            }
        }else {
            ImageLoaderSupport.getInstance().loadImage(imageUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(final String url,
                                        final Bitmap bitmap) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap is applied only when the host context is an Activity that
                            // is not finishing; with any other context the avatar keeps its
                            // earlier image.
                            if (mContext instanceof Activity) {
                                Activity activity = (Activity) mContext;
                                if (!activity.isFinishing()) {
                                    mAvatarImageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                }

                // A failed load leaves the current avatar unchanged.
                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }

        // The order matters: setFloatingTip reads the bar's visibility after the tag branch above
        // may have hidden it, and setFeedbackDialog replaces the listener set in initView.
        setJumpPage(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.infoUrl);
        setFloatingTip(bagDatas);
        setStationServiceImageview(bagDatas);
        setFeedbackDialog(bagDatas);

        setActionPanel(bagDatas);
        setSendCardInfo(bagDatas);
    }

    private void getFeedbackAd(final SavePingjiaResponseData responseData) {
        AdvertisementService service = (AdvertisementService) CNServiceManager.getInstance()
                .findServiceByInterface(AdvertisementService.class.getName());
        if (service != null) {
            service.getFeedbackAdInfo(new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
                @Override
                public void notifyAdUpdate(List<LdAdsCommonEntity> arrayList) {
                    LdAdsCommonEntity entity = null;
                    if (arrayList != null && !arrayList.isEmpty()) {
                        entity = arrayList.get(0);
                    }
                    showFinishDialog(responseData, entity);
                }

                @Override
                public void onFail(int status, int code, String errorMSg) {
                    showFinishDialog(responseData, null);
                    Log.e("NewFeedback", String.format("getFeedbackAd onFail status:%d;code:%d;reason:%s", status, code, errorMSg));
                }
            });
        } else
            showFinishDialog(responseData, null);
    }

    private void showFinishDialog(SavePingjiaResponseData data, LdAdsCommonEntity entity) {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                LogisticDetailFeedbackFinishDialog dialog = new LogisticDetailFeedbackFinishDialog(mContext, data, entity, mBagDatas);
                dialog.show();
            }
        }
    }

    /**
     * Moves the tip down so it clears content that grows above it: with changeSize 40 px, the top
     * margin becomes 15 dp converted to px plus 40; zero or negative restores the plain 15 dp.
     */
    private void changeFloatingTipParams(final int changeSize) {
        if (mFloatingTip != null) {
            final int originalTopMargin = DensityUtil.dip2px(mContext, 15.0f);
            // post defers the change until after the current layout pass, so the layout params
            // read there are the ones attached to the view.
            mFloatingTip.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams floatingTipParams = (RelativeLayout.LayoutParams) mFloatingTip.getLayoutParams();
                    floatingTipParams.setMargins(floatingTipParams.leftMargin, changeSize > 0 ? originalTopMargin + changeSize : originalTopMargin,
                            floatingTipParams.rightMargin, floatingTipParams.bottomMargin);
                    mFloatingTip.setLayoutParams(floatingTipParams);
                }
            });
        }
    }

    /**
     * Used for provider type 1: it shifts the tip and forwards the new height to the postman
     * panel, inflating that panel if needed.
     */
    private LogisticDetailPostmanRewardView.HeightChangeListener mPostmanHeightChangeListener = new LogisticDetailPostmanRewardView.HeightChangeListener() {
        @Override
        public void changeHeight(int height) {
            changeFloatingTipParams(height);
            getPostmanActionPanelView().changeRewardHeight(height);
        }
    };

    /**
     * Used for types 2, 3 and 6: it shifts the tip and gives the reward view bottom padding equal
     * to the height, clamped to zero.
     */
    private LogisticDetailPostmanRewardView.HeightChangeListener mOtherHeightChangeListener = new LogisticDetailPostmanRewardView.HeightChangeListener() {
        @Override
        public void changeHeight(int height) {
            changeFloatingTipParams(height);
            mPostmanRewardView.setPadding(0, 0, 0, height <= 0 ? 0 : height);
        }
    };

    /**
     * Chooses extra controls by provider type. Types not listed in the cases get no panel and no
     * reward data.
     */
    private void setActionPanel(final LogisticsPackageDO bagDatas) {
        switch (bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type) {
            case 1:
                // For type 1 a phone number takes priority over the IM entry; when neither exists,
                // an already inflated panel is hidden and an uninflated stub is left alone.
                if (bagDatas.extPackageAttr.EXPRESS_MAN_SERVICE != null) {
                    if (!TextUtils.isEmpty(bagDatas.extPackageAttr.EXPRESS_MAN_SERVICE.telephone)) {
                        getPostmanActionPanelRoot().setVisibility(VISIBLE);
                        getPostmanActionPanelView().setPhoneNo(bagDatas.extPackageAttr.EXPRESS_MAN_SERVICE.telephone,
                                bagDatas.mailNo, bagDatas.orderCode);
                        getPostmanActionPanelView().setRewardPostmanEntry(bagDatas, mPostmanHeightChangeListener);
                    } else if (postmanViewListener != null && !TextUtils.isEmpty(postmanViewListener.getImUrl(bagDatas))) {
                        getPostmanActionPanelRoot().setVisibility(VISIBLE);
                        getPostmanActionPanelView().setIMUrl(postmanViewListener.getImUrl(bagDatas));
                        // The unread count comes from the IM info of the same courier block and is
                        // cast to int for display.
                        getPostmanActionPanelView().setUnReadMessageCount((int) bagDatas.extPackageAttr.EXPRESS_MAN_SERVICE.expressManDeliveryIMInfo.unreadCount);
                        getPostmanActionPanelView().setRewardPostmanEntry(bagDatas, mPostmanHeightChangeListener);
                    } else {
                        if (null != mPostmanActionPanelStubView) {
                            mPostmanActionPanelStubView.setVisibility(GONE);
                        }
                    }
                }
                break;
            case 4:
                // Type 4 shows a call panel only when a contact phone exists; the click opens a
                // dialog for that number instead of dialing directly.
                if (!TextUtils.isEmpty(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.contactPhone)) {
                    getThirdStationActionPanelRoot().setVisibility(VISIBLE);
                    getThirdStationActionTextView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneCallDialog dialog = new PhoneCallDialog(getContext(), bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.contactPhone);
                            dialog.show();
                        }
                    });
                } else {
                    if (null != mThirdStationActionPanelStubView) {
                        mThirdStationActionPanelStubView.setVisibility(GONE);
                    }
                }
                break;
            case 2:
            case 3:
            case 6:
                mPostmanRewardView.setData(bagDatas, mOtherHeightChangeListener);
                break;
        }
    }

    /**
     * The whole area is toggled, not just the info view, so no empty container is left when there
     * is no sender info.
     */
    private void setSendCardInfo(LogisticsPackageDO lpdo) {
        if (LogisticDetailDataUtil.hasSendCardInfo(lpdo)) {
            mSendCardInfoArea.setVisibility(VISIBLE);
            mSendCardInfo.setData(lpdo, true);
        } else {
            mSendCardInfoArea.setVisibility(GONE);
        }
    }

    /**
     * A null or empty list returns before clearing, so dialog models from an earlier call stay in
     * place.
     */
    private void handleEvaluateData(List<PingjiaModelDTO> modelList) {
        if (modelList == null || modelList.size() == 0) {
            return;
        }
        if (evaluateDialogModel != null) {
            evaluateDialogModel.clear();
        }
        // A viewType outside 1 to 3 is skipped, so that model reaches neither the card nor the
        // dialog.
        for (PingjiaModelDTO model : modelList) {
            switch (model.viewType) {
                case VIEW_TYPE_CARD:
                    evaluateCardModel = model;
                    break;
                case VIEW_TYPE_POP:
                    if (evaluateDialogModel == null) {
                        evaluateDialogModel = new ArrayList<>();
                    }
                    evaluateDialogModel.add(model);
                    break;
                case VIEW_TYPE_POP_AND_CARD:
                    evaluateCardModel = model;
                    if (evaluateDialogModel == null) {
                        evaluateDialogModel = new ArrayList<>();
                    }
                    evaluateDialogModel.add(model);
                    break;
            }
        }
    }

    /**
     * The tip needs non-empty access text, a visible star bar (not replaced by the tag layout) and
     * the daily limit not yet reached.
     */
    private void setFloatingTip(final LogisticsPackageDO bagDatas) {
        if (bagDatas.extPackageAttr == null || bagDatas.extPackageAttr.PINGJIA_V2_SERVICE == null
                || TextUtils.isEmpty(bagDatas.extPackageAttr.PINGJIA_V2_SERVICE.accessText)
                || mRatingBar.getVisibility() != VISIBLE) {
            return;
        }

        if (!showFloatingTip()) {
            return;
        }

        // Positioning runs after layout, because widths and right edges are zero before the first
        // layout pass.
        mRatingBar.post(new Runnable() {
            @Override
            public void run() {
                mFloatingTip.setVisibility(VISIBLE);
                int triangleViewWidhtHalf = mFloatingTip.getWidth() / 2;
                RelativeLayout.LayoutParams floatingTipParams = (RelativeLayout.LayoutParams) mFloatingTip.getLayoutParams();
                // Targets the middle of the bar's last fifth: with the bar's right edge at 600,
                // width 500 and tip width 200, the margin is 600 - 100 - 50 = 450.
                int leftMargin = mRatingBar.getRight() - triangleViewWidhtHalf - mRatingBar.getWidth() / 5 / 2;
                // When the reward entry can also show its tip, both the bubble and its triangle
                // are offset by 25 dp so that the triangle still points at the same spot.
                if (LogisticDetailDataUtil.showRewardPostmanEntry(bagDatas) && LogisticDetailPostmanRewardView.canShowFloatingTip()) {
                    leftMargin -= DensityUtil.dip2px(mContext, TRIANGLE_VIEW_LEFT_MARGIN_DP);
                    mFloatingTip.setTriangleViewLeftMargin(DensityUtil.dip2px(mContext, TRIANGLE_VIEW_LEFT_MARGIN_DP));
                }
                floatingTipParams.setMargins(leftMargin, floatingTipParams.topMargin, floatingTipParams.rightMargin, floatingTipParams.bottomMargin);
                mFloatingTip.setLayoutParams(floatingTipParams);
            }
        });

        // The text is set right away, while the visibility and position are applied later in the
        // posted runnable.
        mFloatingTip.setTipText(bagDatas.extPackageAttr.PINGJIA_V2_SERVICE.accessText);
    }

    //如果图标显示次数超过设置的当天显示次数，则不会显示气泡条目
    private boolean showFloatingTip() {
        // Rolls the counting day over. A stored date different from today has its counter key
        // removed and is replaced by today, so the count restarts at the value read for a fresh
        // key.
        String currentDate = SharedPreUtils.getInstance().getStringStorage(SHOW_FEEDBACK_FLOATING_TIP_TIME);
        String nowDate = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
        if (!TextUtils.isEmpty(currentDate)) {
            if (!nowDate.equals(currentDate)) {
                SharedPreUtils.getInstance().removeStorage(currentDate);
                currentDate = nowDate;
            }
        } else {
            currentDate = nowDate;
        }
        SharedPreUtils.getInstance().saveStorage(SHOW_FEEDBACK_FLOATING_TIP_TIME, currentDate);
        // For example, with a counter of 2 this returns true; once the counter reaches 3 the tip
        // stays hidden for the rest of that date.
        return SharedPreUtils.getInstance().getIntStorage(currentDate) < FEEDBACK_FLOATING_TIP_SHOW_TIMES_PER_DAY;
    }

    /**
     * An empty URL clears any click listener left from an earlier binding, so the avatar stops
     * navigating.
     */
    private void setJumpPage(final String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            mAvatarImageView.setOnClickListener(null);
        } else {
            mAvatarImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, jumpUrl);
                }
            });
        }
    }

    /**
     * Also called back by the feedback dialog, so the bar shows whatever rating the user ends with
     * there.
     */
    public void setRatingInfo(int rating) {
        mRatingBar.setRating(rating);
    }

    /**
     * Replaces the initView listener for the rest of the view's life; each user pick above zero
     * rounds, logs a click event, opens the dialog and counts toward the daily tip limit.
     */
    private void setFeedbackDialog(final LogisticsPackageDO bagDatas) {
        mRatingBar.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating,
                                                boolean fromUser) {
                        if (fromUser) {
                            // Clearing the bar to zero is ignored: no dialog, no event and no
                            // count.
                            if (rating == 0) {
                                return;
                            } else {
                                int roundRating = (int) (rating + 0.5f);
                                mRatingBar.setRating(roundRating);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", String.valueOf(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type));
                                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_ratecard_click", map);
                                showFeedBackDialog(roundRating, bagDatas);
                                mFloatingTip.setVisibility(INVISIBLE);

                                // Increments the counter under the date key saved by
                                // showFloatingTip; this counter is what eventually suppresses the
                                // tip.
                                String currentDate = SharedPreUtils.getInstance().getStringStorage(SHOW_FEEDBACK_FLOATING_TIP_TIME);
                                int showedTimes = SharedPreUtils.getInstance().getIntStorage(currentDate);
                                SharedPreUtils.getInstance().saveStorage(currentDate, showedTimes + 1);
                            }
                        }
                    }
                }
        );
    }

    /**
     * The dialog is created once and reused. A call made while it is showing is dropped, so a
     * second pick cannot rebind the data under it.
     */
    private void showFeedBackDialog(int rating, LogisticsPackageDO lpdo) {
        if (mFeedbackDialog == null) {
            mFeedbackDialog = new LogisticDetailFeedbackDialog(mContext, ContainerServiceManager.getInstance().getCommonDialogAnimStyle());
        }
        if (!mFeedbackDialog.isShowing()) {
            // evaluateDialogModel may still be null here when the server sent no dialog-type
            // models.
            mFeedbackDialog.bindData(lpdo, evaluateDialogModel, rating);
            mFeedbackDialog.setRatingCallback(new LogisticDetailFeedbackDialog.RatingCallback() {
                @Override
                public void rating(int rating) {
                    setRatingInfo(rating);
                }
            });
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_ratecard_popupdisplay");
            mFeedbackDialog.show();
        }
    }

    /**
     * Truncates the float, so the result is always a whole star count, such as 4 for 4.0.
     */
    public int getRating() {
        return (int) mRatingBar.getRating();
    }

    /**
     * The badge appears only when the last-mile service marks a VIP station and supplies a logo;
     * otherwise it is hidden before any load starts.
     */
    private void setStationServiceImageview(final LogisticsPackageDO lpdo) {
        if (lpdo == null || lpdo.extPackageAttr == null || lpdo.extPackageAttr.LAST_ONE_SERVICE == null ||
                !lpdo.extPackageAttr.LAST_ONE_SERVICE.vipCardStation
                || TextUtils.isEmpty(lpdo.extPackageAttr.LAST_ONE_SERVICE.vipCardStationLogo)) {
            stationServiceImageview.setVisibility(GONE);
            return;
        }

        stationServiceImageview.setVisibility(VISIBLE);
        // The URL is sized for a 48 x 12 dp slot, converted to pixels for this screen.
        ImageLoaderSupport.getInstance().loadImage(
                ImageStrategyDecider.decideUrl(lpdo.extPackageAttr.LAST_ONE_SERVICE.vipCardStationLogo,
                        DensityUtil.dip2px(getContext(), 48), DensityUtil.dip2px(getContext(), 12), null
                )
                , new ImageLoadService.ImageLoadCallback() {
                    @Override
                    public void onCompleted(final String url, final Bitmap bitmap) {
                        LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null bitmap leaves the badge visible but unchanged, while a
                                // load failure hides it.
                                if (bitmap != null) {
                                    stationServiceImageview.setVisibility(VISIBLE);
                                    stationServiceImageview.setImageBitmap(BitmapUtil.getDensityBitmap(mContext, bitmap));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        stationServiceImageview.setVisibility(GONE);
                    }
                });
    }


    /**
     * Inflates the postman stub if that has not happened yet, then caches the inner panel so later
     * calls skip the lookup.
     */
    private LogisticDetailPostmanActionPanel getPostmanActionPanelView() {
        if (mPostmanActionPanelView != null) {
            return mPostmanActionPanelView;
        }
        mPostmanActionPanelView = (LogisticDetailPostmanActionPanel) getPostmanActionPanelRoot().findViewById(R.id.postman_action_panel_layout);
        return mPostmanActionPanelView;
    }

    /**
     * Inflating a second time would throw, because a ViewStub leaves its parent after it inflates;
     * the cached root prevents that.
     */
    private View getPostmanActionPanelRoot() {
        if (null != mPostmanActionPanelStubView) {
            return mPostmanActionPanelStubView;
        }
        mPostmanActionPanelStubView = mPostmanActionPanelViewStub.inflate();
        return mPostmanActionPanelStubView;
    }

    /**
     * Caches the phone text view from the third-station panel, inflating that panel first when
     * needed.
     */
    private TextView getThirdStationActionTextView() {
        if (mThirdStationPhoneTextView != null) {
            return mThirdStationPhoneTextView;
        }
        mThirdStationPhoneTextView = (TextView) getThirdStationActionPanelRoot().findViewById(R.id.phone_textview);
        return mThirdStationPhoneTextView;
    }

    /**
     * The same one-time inflation guard as the postman panel root, applied to the third-station
     * stub.
     */
    private View getThirdStationActionPanelRoot() {
        if (null != mThirdStationActionPanelStubView) {
            return mThirdStationActionPanelStubView;
        }
        mThirdStationActionPanelStubView = mThirdStationActionPanelViewStub.inflate();
        return mThirdStationActionPanelStubView;
    }


}
