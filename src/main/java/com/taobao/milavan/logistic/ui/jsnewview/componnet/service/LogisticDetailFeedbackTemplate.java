/*
 * Shows a feedback card in one of two forms chosen by feedback.type. Type 1 parses a light payload
 * and adds up to two action buttons; type 2 parses a star payload and shows a rating bar. In the
 * star form, handleEvaluateData first keeps the package's evaluation models meant for the popup.
 * setFeedbackDialog then wires the rating bar so that a user rating is rounded, reported to
 * statistics and the JS manager, and opens a reusable feedback dialog with those models. The
 * dialog writes its own rating back to the bar, which keeps the two in step, and an optional
 * floating tip above the stars is sized from its text length.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedback;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedbackLight;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedbackStar;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailFeedbackDialog;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogisticDetailFeedbackTemplate extends LogisticDetailTemplateBaseLayout {

    private static final int VIEW_TYPE_CARD = 1; //卡片展示
    private static final int VIEW_TYPE_POP = 2; //popup展示
    private static final int VIEW_TYPE_POP_AND_CARD = 3; //popup&&卡片都展示

    private RatingBar mRatingBar;

    private LinearLayout mLightFeedbackLayout;

    private LinearLayout mStarFeedbackLayout;

    private TextView mFloatingTip;

    private ImageView mFloatingTipBg;

    private RelativeLayout mFloatingTipLayout;

    private LogisticDetailJsManager mJsManager;

    /**
     * Built on the first rating and reused; showFeedBackDialog binds fresh data only while it is
     * not showing.
     */
    private LogisticDetailFeedbackDialog mFeedbackDialog;

    /**
     * Evaluation models whose viewType is popup or popup-and-card, filled by handleEvaluateData
     * and passed to the dialog; null until a first matching model is found.
     */
    private List<PingjiaModelDTO> evaluateDialogModel;

    /**
     * Most light feedback buttons shown; further entries are dropped.
     */
    private final int SHOW_SIZE_COUNT = 2;

    public LogisticDetailFeedbackTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailFeedbackTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_template_feedback;
    }

    @Override
    protected void initView() {
        mLightFeedbackLayout = (LinearLayout) findViewById(R.id.layout_feedback_light);

        mStarFeedbackLayout = (LinearLayout) findViewById(R.id.layout_feedback_star);

        mRatingBar = (RatingBar) findViewById(R.id.rating);

        mFloatingTipLayout = (RelativeLayout) findViewById(R.id.layout_floating_tip);
        mFloatingTip = (TextView) findViewById(R.id.tv_floating_tip);
        mFloatingTipBg = (ImageView) findViewById(R.id.iv_floating_tip_placeholder);
        // Tints the tip's background image with the shared stroke color.
        mFloatingTipBg.setColorFilter(getResources().getColor(R.color.logistic_detail_common_storke_color));
    }

    public void setData(LogisticsServiceCardFeedback feedback , LogisticsPackageDO lpdo , LogisticDetailJsManager   jsManager ) {
        mJsManager = jsManager ;
        // Without a payload there is nothing to parse, and the views keep their current state.
        if (feedback == null || TextUtils.isEmpty(feedback.feedbackData))
            return;
        // Type 1 is the light button form and type 2 the star form; any other value leaves both
        // layouts as they were.
        if (feedback.type == 1) {
            mLightFeedbackLayout.setVisibility(View.VISIBLE);
            mStarFeedbackLayout.setVisibility(View.GONE);

            LogisticsServiceCardFeedbackLight light = JsParamParserUtils.parseObject(feedback.feedbackData, LogisticsServiceCardFeedbackLight.class);
            // A light payload that fails to parse hides the whole card, not just the light layout.
            if (light == null) {
                setVisibility(GONE);
                return;
            }

            handlerLightFeedback(light, jsManager, lpdo);

        }else if( feedback.type == 2 ){
            mLightFeedbackLayout.setVisibility(View.GONE);
            mStarFeedbackLayout.setVisibility(View.VISIBLE);

            // star may be null here; the star handlers check it before reading its fields.
            LogisticsServiceCardFeedbackStar  star = JsParamParserUtils.parseObject(feedback.feedbackData, LogisticsServiceCardFeedbackStar.class);

            handlerStarFeedback( lpdo ,  star );
        }

    }


    private void handlerLightFeedback(LogisticsServiceCardFeedbackLight mModel, LogisticDetailJsManager jsManager, LogisticsPackageDO lpdo) {
        // The count is capped at SHOW_SIZE_COUNT: three entries give two buttons, and entries past
        // index 1 are not shown.
        int size = mModel.lightFeedbackButtonArray.size();
        if (size > SHOW_SIZE_COUNT) {
            size = SHOW_SIZE_COUNT;
        }
        // Old buttons are removed first so repeated calls do not stack buttons.
        mLightFeedbackLayout.removeAllViews();
        ((LinearLayout.LayoutParams) mLightFeedbackLayout.getLayoutParams()).gravity = Gravity.RIGHT;
        for (int index = 0; index < size; index++) {
            LogisticsButtonData model = mModel.lightFeedbackButtonArray.get(index);
            ServiceOperationButton button = new ServiceOperationButton(mContext);
            button.setData(model, jsManager, lpdo);
            LinearLayout.LayoutParams p;
            // Two buttons each get width 0 and weight 1, which splits the row evenly; a single
            // button gets a fixed 133 dp width.
            if (size == SHOW_SIZE_COUNT) {
                p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.weight = 1.0f;

            } else {
                p = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 133), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Every button, the last one included, gets an 8 dp right margin.
            p.setMargins(0, 0, DensityUtil.dip2px(mContext, 8), 0);
            mLightFeedbackLayout.addView(button, p);
        }
    }

    private void handlerStarFeedback(LogisticsPackageDO lpdo, LogisticsServiceCardFeedbackStar feedbackData ) {

        // Without the evaluation service data the star card gets no tip, no dialog model and no
        // dialog listener.
        if (lpdo.extPackageAttr == null || lpdo.extPackageAttr.PINGJIA_V2_SERVICE == null) {
            return;
        }

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    mRatingBar.setRating((int) (rating + 0.5f));
                }
            }
        });

        // Must run before any rating, since the dialog reads evaluateDialogModel when it opens.
        handleEvaluateData(lpdo.extPackageAttr.PINGJIA_V2_SERVICE.modelList);

        if( feedbackData != null && !TextUtils.isEmpty(feedbackData.floatingTipText )){
            mFloatingTipLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams  params = mFloatingTipBg.getLayoutParams();
            // Width grows by 11 dp per character on a 22 dp base: a 4-character tip gets 22 + 44 =
            // 66 dp.
            params.width = DensityUtil.dip2px(mContext, 22 + 11 * feedbackData.floatingTipText.length());
            mFloatingTipBg.setLayoutParams(params);
            mFloatingTip.setText( feedbackData.floatingTipText);
        }else{
            mFloatingTipLayout.setVisibility(View.GONE);
        }

        // Installs the rating listener that opens the dialog; setOnRatingBarChangeListener
        // replaces whatever listener the bar had before.
        setFeedbackDialog( lpdo , feedbackData );
    }

    private void setFeedbackDialog(final LogisticsPackageDO bagDatas , final LogisticsServiceCardFeedbackStar feedbackData ) {
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, final float rating, final boolean fromUser) {
                if (fromUser) {
                    // A zero rating, with the stars cleared, opens nothing and reports nothing.
                    if (rating == 0)
                        return;
                    // Rounds half up to a whole star, so 3.5 becomes 4 and 3.4 becomes 3; the bar
                    // is set to that value so it shows whole stars.
                    int star = (int) (rating + 0.5f);
                    mRatingBar.setRating(star);
                    HashMap<String, String> map = new HashMap<>();
                    // extPackageAttr was checked non-null in handlerStarFeedback before this
                    // listener was installed; the provider type is added to the click event only
                    // when present.
                    if (bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE != null) {
                        map.put("type", String.valueOf(bagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type));
                    }
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_ratecard_click", map);

                    // The JS side hears about the click only when an event mark exists.
                    if( mJsManager != null && feedbackData != null && !TextUtils.isEmpty( feedbackData.eventMark ) ){
                        mJsManager.packageButtonClick(feedbackData.eventMark);
                    }

                    showFeedBackDialog( star, bagDatas);
                }
            }
        });
    }


    private void showFeedBackDialog(int star, LogisticsPackageDO bagDatas) {
        // Created once with the container's common dialog animation style, then reused.
        if (mFeedbackDialog == null) {
            mFeedbackDialog = new LogisticDetailFeedbackDialog(mContext, ContainerServiceManager.getInstance().getCommonDialogAnimStyle());
        }
        // While the dialog is open, further ratings neither rebind it nor log another display.
        if (!mFeedbackDialog.isShowing()) {
            mFeedbackDialog.bindData(bagDatas, evaluateDialogModel , star);
            mFeedbackDialog.setRatingCallback(new LogisticDetailFeedbackDialog.RatingCallback() {
                @Override
                public void rating(int rating) {
                    // Writes the dialog's rating back to the bar. The listener then sees fromUser
                    // false and reports nothing.
                    mRatingBar.setRating(rating);
                }

            });
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_ratecard_popupdisplay");
            mFeedbackDialog.show();
        }
    }

    private void handleEvaluateData(List<PingjiaModelDTO> mModelDTOList) {
        // A null or empty list returns before the clear, so models from an earlier call stay in
        // evaluateDialogModel.
        if (mModelDTOList == null || mModelDTOList.size() == 0) {
            return;
        }
        if (evaluateDialogModel != null) {
            evaluateDialogModel.clear();
        }
        for (PingjiaModelDTO modelDTO : mModelDTOList) {
            // Card-only models (1) and unknown view types are skipped; popup (2) and
            // popup-and-card (3) models both go to the dialog list, which is created on first use.
            switch (modelDTO.viewType) {
                case VIEW_TYPE_CARD:
                    break;
                case VIEW_TYPE_POP:
                    if (evaluateDialogModel == null) {
                        evaluateDialogModel = new ArrayList<>();
                    }
                    evaluateDialogModel.add(modelDTO);
                    break;
                case VIEW_TYPE_POP_AND_CARD:
                    if (evaluateDialogModel == null) {
                        evaluateDialogModel = new ArrayList<>();
                    }
                    evaluateDialogModel.add(modelDTO);
                    break;
            }
        }

    }
}
