/*
 * Renders a feedback card in the logistics detail view in one of two styles chosen by the card's
 * type: a row of at most two action buttons, or a star rating bar with an optional floating tip.
 * The host calls getLayoutId, then initView, then setData. setData parses the card's feedbackData
 * JSON string into the model for that style and hands it to fillLightButtons or bindStarFeedback.
 * In the star style, collectRatingModels gathers rating models into ratingModelList, which goes to
 * a reused dialog that opens when the user picks a star; the dialog writes its own rating back to
 * the bar. Each method first forwards to $ipChange when one is installed.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedback;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedbackLight;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedbackStar;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaModelDTO;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.ServiceOperationButton;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailFeedbackDialog;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SpmTracker;

public class LogisticDetailFeedbackTemplate extends LogisticDetailTemplateBaseLayout {
    /**
     * When set, each method of this class passes its receiver and arguments to this dispatcher and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private LinearLayout mFeedbackLightLayout;

    private LinearLayout mFeedbackStarLayout;

    /**
     * Star input bar; user picks are snapped to whole stars before anything else happens.
     */
    private RatingBar ratingBar;

    private RelativeLayout mFloatingTipLayout;

    private TextView mTextFloatingTip;

    private ImageView mImagePlaceholder;

    private LogisticDetailJsManager mJsManager;

    /**
     * Created on the first star pick and reused for later picks.
     */
    private LogisticDetailFeedbackDialog mDialog;

    /**
     * Models whose viewType is 2 or 3, filled by collectRatingModels and handed to the dialog;
     * stays null until the first such model is seen.
     */
    private List<PingjiaModelDTO> ratingModelList;

    private final int defaultType = 2;

    private static final int TYPE_LIGHT = 0x01;

    private static final int TYPE_STAR = 0x02;

    private static final int TYPE_OTHER = 0x03;

    public LogisticDetailFeedbackTemplate(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackTemplate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailFeedbackTemplate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for building child buttons, converting dp values and creating the dialog.
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
        }
        return R.layout.milavan_logistic_detail_template_feedback;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        mFeedbackLightLayout = findViewById(R.id.layout_feedback_light);
        mFeedbackStarLayout = findViewById(R.id.layout_feedback_star);
        ratingBar = findViewById(R.id.rating);
        mFloatingTipLayout = findViewById(R.id.layout_floating_tip);
        mTextFloatingTip = findViewById(R.id.tv_floating_tip);
        mImagePlaceholder = findViewById(R.id.iv_floating_tip_placeholder);
        // Tints the placeholder image with the shared stroke color resource.
        mImagePlaceholder.setColorFilter(getResources().getColor(R.color.logistic_detail_common_storke_color));
    }

    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI cardUI, LogisticsPackageDO packageDO, LogisticDetailJsManager mJsManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("53184a13", new Object[]{this, cardUI, packageDO, mJsManager});
            return;
        }
        // Cards of any other class are ignored and the view is left as it was.
        if (cardUI == null || !(cardUI instanceof LogisticsServiceCardFeedback)) {
            return;
        }
        this.mJsManager = mJsManager;
        LogisticsServiceCardFeedback cardFeedback = (LogisticsServiceCardFeedback) cardUI;
        // An empty feedbackData string leaves both style layouts unchanged, since there is nothing
        // to parse.
        if (cardFeedback == null || TextUtils.isEmpty(cardFeedback.feedbackData)) {
            return;
        }
        // Type 1 shows the button row and type 2 the star row; any other type changes neither
        // layout.
        if (cardFeedback.type == TYPE_LIGHT) {
            mFeedbackLightLayout.setVisibility(VISIBLE);
            mFeedbackStarLayout.setVisibility(GONE);
            LogisticsServiceCardFeedbackLight lightFeedback = JsParamParserUtils.parseObject(cardFeedback.feedbackData, LogisticsServiceCardFeedbackLight.class);
            // A payload that fails to parse hides the whole card, not just the button row.
            if (lightFeedback == null) {
                setVisibility(GONE);
                return;
            }
            fillLightButtons(lightFeedback, mJsManager, packageDO);
        } else if (cardFeedback.type == TYPE_STAR) {
            mFeedbackLightLayout.setVisibility(GONE);
            mFeedbackStarLayout.setVisibility(VISIBLE);
            // A null parse result is still passed on; bindStarFeedback then only hides the
            // floating tip.
            LogisticsServiceCardFeedbackStar starFeedback = JsParamParserUtils.parseObject(cardFeedback.feedbackData, LogisticsServiceCardFeedbackStar.class);
            bindStarFeedback(packageDO, starFeedback);
        }
    }

    /**
     * 填充feedback信息
     *
     * @param lightFeedback
     * @param mJsManager
     */
    private void fillLightButtons(LogisticsServiceCardFeedbackLight lightFeedback, LogisticDetailJsManager mJsManager, LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f217f4a1", new Object[]{this, lightFeedback, mJsManager, packageDO});
            return;
        }
        // At most two buttons are shown and extra entries are ignored, e.g. a four-item array
        // yields two buttons.
        int count = lightFeedback.lightFeedbackButtonArray.size();
        if (count > 2) {
            count = 2;
        }
        // Clearing first keeps repeated binds from stacking buttons.
        mFeedbackLightLayout.removeAllViews();
        ((LinearLayout.LayoutParams) mFeedbackLightLayout.getLayoutParams()).gravity = Gravity.RIGHT;
        for (int i = 0; i < count; i++) {
            LogisticsButtonData buttonData = lightFeedback.lightFeedbackButtonArray.get(i);
            ServiceOperationButton feedbackButton = new ServiceOperationButton(mContext);
            feedbackButton.setData(buttonData, mJsManager, packageDO);
            LinearLayout.LayoutParams lp;
            // Two buttons get width 0 and weight 1 so they split the row evenly; a lone button is
            // fixed at 133 dp.
            if (count == 2) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
            } else {
                lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 133), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Every button, the last one included, keeps an 8 dp right margin.
            lp.setMargins(0, 0, DensityUtil.dip2px(mContext, 8), 0);
            mFeedbackLightLayout.addView(feedbackButton, lp);
        }
    }

    /**
     * 星级样式绑定数据
     *
     * @param packageDO
     * @param starFeedback
     */
    private void bindStarFeedback(LogisticsPackageDO packageDO, LogisticsServiceCardFeedbackStar starFeedback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("10914287", new Object[]{this, packageDO, starFeedback});
            return;
        }
        // Without a PINGJIA_V2_SERVICE block, no listener, models or tip are bound, so the bar
        // takes no action when tapped.
        if (packageDO.extPackageAttr == null || packageDO.extPackageAttr.PINGJIA_V2_SERVICE == null) {
            return;
        }
        // Snaps a user's rating to the nearest whole star, e.g. 3.5 becomes 4 and 3.4 becomes 3.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("8ec34e37", new Object[]{this, ratingBar, new Float(rating), new Boolean(fromUser)});
                } else if (fromUser) {
                    LogisticDetailFeedbackTemplate.this.ratingBar.setRating((int) (rating + 0.5F));
                }
            }
        });
        // Must run before any dialog opens, since showFeedbackDialog passes ratingModelList as it
        // stands at that moment.
        collectRatingModels(packageDO.extPackageAttr.PINGJIA_V2_SERVICE.modelList);
        if (starFeedback != null && !TextUtils.isEmpty(starFeedback.floatingTipText)) {
            mFloatingTipLayout.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = mImagePlaceholder.getLayoutParams();
            // Stretches the placeholder to 22 dp plus 11 dp per character of the tip, e.g. a
            // 4-character tip gives 66 dp, then converts that to pixels.
            layoutParams.width = DensityUtil.dip2px(mContext, 22 + 11 * starFeedback.floatingTipText.length());
            mImagePlaceholder.setLayoutParams(layoutParams);
            mTextFloatingTip.setText(starFeedback.floatingTipText);
        } else {
            mFloatingTipLayout.setVisibility(GONE);
        }
        bindRatingListener(packageDO, starFeedback);
    }

    /**
     * 绑定ratingbar监听
     *
     * @param packageDO
     * @param starFeedback
     */
    private void bindRatingListener(final LogisticsPackageDO packageDO, final LogisticsServiceCardFeedbackStar starFeedback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9ccdf7e6", new Object[]{this, packageDO, starFeedback});
            return;
        }
        // Replaces the listener set in bindStarFeedback, so this one handles every later rating
        // change.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("8ec34e37", new Object[]{this, ratingBar, new Float(rating), new Boolean(fromUser)});
                    return;
                }
                // Only user touches act; setRating calls made in code, such as the one below and
                // the dialog's callback, arrive with fromUser false and are ignored.
                if (fromUser) {
                    // A zero rating, such as dragging fully left, sends no tracking and opens no
                    // dialog.
                    if (rating == 0) {
                        return;
                    }
                    // Rounds half up to a whole star, e.g. 2.5 becomes 3 and 2.4 becomes 2, and
                    // resets the bar to that value.
                    int star = (int) (rating + 0.5F);
                    LogisticDetailFeedbackTemplate.this.ratingBar.setRating(star);
                    HashMap<String, String> params = new HashMap<>();
                    // The provider type is added to the tracking props only when the
                    // service-provider block exists; otherwise the map is sent empty.
                    if (packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE != null) {
                        params.put("type", String.valueOf(packageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.type));
                    }
                    SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_ratecard_click", params);
                    // The card's eventMark goes to the JS manager before the dialog opens.
                    if (mJsManager != null && starFeedback != null && !TextUtils.isEmpty(starFeedback.eventMark)) {
                        mJsManager.packageButtonClick(starFeedback.eventMark);
                    }
                    showFeedbackDialog(star, packageDO);
                }
            }
        });
    }

    /**
     * 显示评价弹窗
     *
     * @param star
     * @param packageDO
     */
    private void showFeedbackDialog(int star, LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48f9dd15", new Object[]{this, new Integer(star), packageDO});
            return;
        }
        // Created lazily with a second argument of 0 and kept for later picks.
        if (mDialog == null) {
            mDialog = new LogisticDetailFeedbackDialog(mContext, 0);
        }
        // A second pick while the dialog is open does nothing: no rebind and no display tracking.
        if (mDialog.isShowing()) {
            return;
        }
        // Passes the rounded star and the current ratingModelList, which is null if no viewType 2
        // or 3 model has been found.
        mDialog.bindData(packageDO, ratingModelList, star);
        mDialog.setRatingCallback(new LogisticDetailFeedbackDialog.RatingCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void rating(int ratings) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                    ipChange1.ipc$dispatch("155547df", new Object[]{this, new Integer(ratings)});
                } else {
                    // Mirrors the dialog's rating onto the bar; as a code call it does not reopen
                    // the dialog.
                    ratingBar.setRating(ratings);
                }
            }
        });
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_ratecard_popupdisplay");
        mDialog.show();
    }

    /**
     * 根据评分星级归类
     *
     * @param dataList
     */
    private void collectRatingModels(List<PingjiaModelDTO> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ee7a636d", new Object[]{this, dataList});
            return;
        }
        // A null or empty list leaves the previous ratingModelList untouched.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Clearing reuses the list so models from an earlier bind don't pile up.
        if (ratingModelList != null) {
            ratingModelList.clear();
        }
        for (PingjiaModelDTO model : dataList) {
            // viewType 1 and any value other than 2 or 3 are skipped; 2 and 3 are kept in input
            // order, e.g. types [1,2,3,2] keep the last three models.
            switch (model.viewType) {
                case 1:
                    break;
                case 2:
                case 3:
                    if (ratingModelList == null) {
                        ratingModelList = new ArrayList<>();
                    }
                    ratingModelList.add(model);
                default:
                    break;
            }
        }
    }

    /**
     * Always throws InstantReloadException naming the unmatched string and its hash code; a null
     * name instead throws NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(LogisticDetailFeedbackTemplate template, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/cainiao/logistic/ui/jsnewview/componnet/service/LogisticDetailFeedbackTemplate"));
    }
}
