/*
 * Shows the postman card's action row: an IM contact entry with an unread badge, an evaluation
 * link, a phone button and a reward area. initView hides all of them, and each setter stores its
 * data and makes its entry visible only when that data is non-empty, so the setters must run after
 * inflation for anything to appear. onClick dispatches on the clicked view id and acts only when
 * the stored URL or number is non-empty, sending a click statistic before routing or opening a
 * call dialog. Filling and padding the reward area is delegated to
 * LogisticDetailPostmanRewardView.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.service.support.RouterSupport;

import java.util.HashMap;
import java.util.Map;

public class LogisticDetailPostmanActionPanel extends LogisticDetailCardBaseLayout implements View.OnClickListener {

    private TextView phoneTextView;
    private View contact_im_rl;
    private TextView message_count_textView;
    private TextView evaluationTextView;

    /**
     * The click handlers read these values, not the views, so an entry clicked before its setter
     * has stored a value does nothing.
     */
    private String imUrl;
    private String evaluateUrl;
    private String phoneNo;
    private LogisticDetailPostmanRewardView mRewardPostmanArea;
    /**
     * Set only by setPhoneNo but also sent with the IM click event, so that event carries null
     * values unless setPhoneNo ran first.
     */
    private String mMailNo;
    private String mOrderCode;

    public LogisticDetailPostmanActionPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailPostmanActionPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailPostmanActionPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_postman_evaluate_panel;
    }

    @Override
    protected void initView() {
        contact_im_rl = findViewById(R.id.contact_im_rl);
        evaluationTextView = findViewById(R.id.evaluation_textview);
        message_count_textView = findViewById(R.id.message_count_textView);
        phoneTextView = findViewById(R.id.phone_textview);
        mRewardPostmanArea = findViewById(R.id.reward_postman_area);

        contact_im_rl.setOnClickListener(this);
        evaluationTextView.setOnClickListener(this);
        phoneTextView.setOnClickListener(this);
        // Every entry starts hidden; only its own setter can make it visible again.
        mRewardPostmanArea.setVisibility(GONE);
        evaluationTextView.setVisibility(GONE);
        contact_im_rl.setVisibility(GONE);
        phoneTextView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contact_im_rl) {
            if (!TextUtils.isEmpty(imUrl)) {
                Map<String, String> map = new HashMap<>();
                map.put("mailNo", mMailNo);
                map.put("orderCode", mOrderCode);
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_mancard_IM", map);
                RouterSupport.getInstance().navigation(mContext, imUrl);
                // Passing 0 hides the badge as soon as the chat page is opened.
                setUnReadMessageCount(0);
            }
        } else if (id == R.id.evaluation_textview || id == R.id.reward_postman_area) {
            if (!TextUtils.isEmpty(evaluateUrl)) {
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_mancard_score");
                RouterSupport.getInstance().navigation(mContext, evaluateUrl);
            }
        } else if (id == R.id.phone_textview) {
            if (!TextUtils.isEmpty(phoneNo)) {
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_mancard_phone");
                new PhoneCallDialog(getContext(), phoneNo).show();
            }
        }
    }

    /**
     * Counts above 99 are capped: 5 shows "5", 150 shows "99+". Zero or a negative count sets
     * INVISIBLE, which hides the badge but keeps its layout space.
     */
    public void setUnReadMessageCount(int count) {
        if (count > 0) {
            message_count_textView.setVisibility(View.VISIBLE);
            String countText;
            if (count > 99) {
                countText = "99+";
            } else {
                countText = String.valueOf(count);
            }
            message_count_textView.setText(countText);
        } else {
            message_count_textView.setVisibility(View.INVISIBLE);
        }
    }

    public void setEvaluateUrl(LogisticsPackageDO lpdo) {
        // Any null link in this chain, or an empty detailUrl, hides the entry and leaves
        // evaluateUrl at its earlier value.
        if (lpdo != null && lpdo.extPackageAttr != null && lpdo.extPackageAttr.PINGJIA_V2_SERVICE != null && !TextUtils.isEmpty(lpdo.extPackageAttr.PINGJIA_V2_SERVICE.detailUrl)) {
            // This show event fires on every call that finds a URL, not only the first.
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_mancard_scoredisplay");
            evaluateUrl = lpdo.extPackageAttr.PINGJIA_V2_SERVICE.detailUrl;
            evaluationTextView.setVisibility(VISIBLE);
            // hasPingjia chooses between the already-evaluated label and the evaluate label.
            if (lpdo.extPackageAttr.PINGJIA_V2_SERVICE.hasPingjia) {
                evaluationTextView.setText(getResources().getText(R.string.logistic_detail_card_has_evaluation));
            } else {
                evaluationTextView.setText(getResources().getText(R.string.logistic_detail_card_evaluation));
            }
            evaluationTextView.setOnClickListener(this);
        } else {
            evaluationTextView.setVisibility(GONE);
        }
    }

    public void setRewardPostmanEntry(LogisticsPackageDO lpdo, LogisticDetailPostmanRewardView.HeightChangeListener listener){
        mRewardPostmanArea.setData(lpdo, listener);
    }

    /**
     * Replaces the whole bottom padding rather than adding to it; a negative offset is clamped, so
     * -23 becomes 0 while 46 stays 46.
     */
    public void changeRewardHeight(int offset){
        mRewardPostmanArea.setPadding(0, 0, 0, offset < 0 ? 0 : offset);
    }

    /**
     * All three values are stored even when the number is empty; the display event is sent only
     * when the phone entry becomes visible.
     */
    public void setPhoneNo(String phoneNo, String mailNo, String orderCode) {
        this.phoneNo = phoneNo;
        this.mMailNo = mailNo;
        this.mOrderCode = orderCode;
        if (TextUtils.isEmpty(phoneNo)) {
            phoneTextView.setVisibility(GONE);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mailNo", mMailNo);
            map.put("orderCode", mOrderCode);
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_mancard_phonedisplay", map);
            phoneTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * An empty or null URL hides the IM entry but is still stored, so a later click on it is
     * ignored.
     */
    public void setIMUrl(String imUrl) {
        this.imUrl = imUrl;
        if (TextUtils.isEmpty(imUrl)) {
            contact_im_rl.setVisibility(GONE);
        } else {
            contact_im_rl.setVisibility(VISIBLE);
        }
    }
}
