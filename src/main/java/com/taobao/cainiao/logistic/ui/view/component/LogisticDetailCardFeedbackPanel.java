/*
 * Shows a single evaluation button for a package's rating service and routes to the service's
 * detail page when tapped. setBagDatas stores the package, decides visibility and label, and logs
 * a display event. onClick later reads the stored package, so it always acts on the most recent
 * data passed in. The panel is its own click listener, which it attaches only when the button is
 * shown.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.service.support.RouterSupport;

/**
 *
 * <p>详情点评-反馈评价</p>
 */

public class LogisticDetailCardFeedbackPanel extends LogisticDetailCardBaseLayout implements View.OnClickListener {

    private TextView evaluationTextView;
    /**
     * Kept so onClick can read the detail url of the package most recently passed to setBagDatas.
     */
    private LogisticsPackageDO bagDatas;

    public LogisticDetailCardFeedbackPanel(Context context) {
        super(context);
    }

    public LogisticDetailCardFeedbackPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LogisticDetailCardFeedbackPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_card_feedback_panel;
    }

    @Override
    protected void initView() {
        evaluationTextView = (TextView)findViewById(R.id.evaluation_textview);
    }

    @Override
    public void onClick(View view) {
        // The panel listens only on the evaluation view, so this id check picks out that view's
        // clicks.
        if (view.getId() == R.id.evaluation_textview) {
            // The null chain is checked again here because the stored package may have been
            // replaced after the listener was attached.
            if (bagDatas != null && bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.PINGJIA_V2_SERVICE != null) {
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_score");
                RouterSupport.getInstance().navigation(mContext, bagDatas.extPackageAttr.PINGJIA_V2_SERVICE.detailUrl);
            }
        }
    }

    /**
     * 点评设置承载数据的
     * @param bagDatas
     */
    public void setBagDatas(LogisticsPackageDO bagDatas) {
        this.bagDatas = bagDatas;
        // The button is hidden unless the rating service exists with a non-empty detail url. When
        // shown, hasPingjia picks the label: the already-evaluated text when true, the invite text
        // when false. The click target stays the same detailUrl either way.
        if (bagDatas == null || bagDatas.extPackageAttr == null || bagDatas.extPackageAttr.PINGJIA_V2_SERVICE == null || TextUtils.isEmpty(bagDatas.extPackageAttr.PINGJIA_V2_SERVICE.detailUrl)) {
            evaluationTextView.setVisibility(GONE);
        } else {
            evaluationTextView.setVisibility(VISIBLE);
            if (bagDatas.extPackageAttr.PINGJIA_V2_SERVICE.hasPingjia) {
                evaluationTextView.setText(getResources().getText(R.string.logistic_detail_card_has_evaluation));
            } else {
                evaluationTextView.setText(getResources().getText(R.string.logistic_detail_card_evaluation));
            }
            evaluationTextView.setOnClickListener(this);
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_scoredisplay");
        }
    }
}
