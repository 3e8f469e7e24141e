/*
 * A feedback row that shows who is being rated, a star bar and a text describing the chosen score.
 * setInfo picks the title from the package's service provider type, records a display event and
 * applies a starting score. After that, user drags on the bar are rounded to whole stars, shown
 * through setRatingInfo and passed to the optional callback. Scores set from code never reach the
 * callback, because the bar listener acts only on user changes.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;

import unnamed.SpmTracker;

public class LogisticDetailFeedbackRatingLayout extends LinearLayout {
    private Context mContext;
    private TextView nameView;
    private OnRatingChangeCallback ratingChangeCallback;
    private RatingBar ratingBar;
    private TextView ratingText;

    /**
     * Receives the whole-star score after each user change; it is not called for scores set
     * through setInfo or setRatingInfo.
     */
    public interface OnRatingChangeCallback {
        void onRating(int i);
    }

    public LogisticDetailFeedbackRatingLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailFeedbackRatingLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LogisticDetailFeedbackRatingLayout(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initView();
    }

    /**
     * Runs from the constructor; inflating with this as root attaches the layout's views here, so
     * the lookups below find them.
     */
    public void initView() {
        LayoutInflater.from(this.mContext).inflate(R.layout.milavan_logistic_detail_feedback_rating_layout, this);
        this.nameView = (TextView) findViewById(R.id.name_textview);
        this.ratingText = (TextView) findViewById(R.id.rating_text);
        this.ratingBar = (RatingBar) findViewById(R.id.rating);
        this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() { // from class: com.taobao.cainiao.logistic.ui.view.component.LogisticDetailFeedbackRatingLayout.1
            @Override // android.widget.RatingBar.OnRatingBarChangeListener
            public void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
                // Only user changes pass. setRatingInfo calls setRating itself, which fires this
                // listener again with fromUser false and would otherwise repeat the callback.
                if (z) {
                    // Rounds half up to a whole star: 3.5 becomes 4 and 2.4 becomes 2.
                    // setRatingInfo then snaps the bar to that integer.
                    int i = (int) (f + 0.5f);
                    LogisticDetailFeedbackRatingLayout.this.setRatingInfo(i);
                    if (LogisticDetailFeedbackRatingLayout.this.ratingChangeCallback != null) {
                        LogisticDetailFeedbackRatingLayout.this.ratingChangeCallback.onRating(i);
                    }
                }
            }
        });
    }

    private void setName(String str) {
        // No name hides the label entirely (GONE) instead of showing an empty line.
        if (TextUtils.isEmpty(str)) {
            this.nameView.setVisibility(8);
            return;
        }
        this.nameView.setText(str);
        this.nameView.setVisibility(0);
    }

    public void setInfo(LogisticsPackageDO logisticsPackageDO, int i) {
        // Without a service provider nothing is set or tracked, so the view keeps whatever it
        // showed before.
        if (!LogisticsPackageUtil2.hasServiceProvider(logisticsPackageDO)) {
            return;
        }
        // Sent on each setInfo call that passes the provider check.
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_mancard_display");
        // Type 1 puts the provider's name into the poster text, 2 uses the station text and 6 uses
        // a fixed literal rather than a resource; 3, 4, 5 and any unknown type fall to the cabinet
        // text.
        switch (logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.type) {
            case 1:
                setName(getResources().getString(R.string.logistic_detail_feedback_rating_poster, logisticsPackageDO.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName));
                break;
            case 2:
                setName(getResources().getString(R.string.logistic_detail_feedback_rating_station));
                break;
            case 3:
            case 4:
            case 5:
            default:
                setName(getResources().getString(R.string.logistic_detail_feedback_rating_cabinet));
                break;
            case 6:
                setName("评价本次快递代收服务");
                break;
        }
        // Sets the starting score without notifying the callback.
        setRatingInfo(i);
    }

    public void setRatingInfo(int i) {
        this.ratingBar.setRating(i);
        String string;
        // Only 1 to 5 have their own text; 0, negatives and anything above 5 all show the rating-0
        // text, while the bar still receives the raw value.
        switch (i) {
            case 1:
                string = this.mContext.getResources().getString(R.string.logistic_detail_poster_feedback_rating_1);
                break;
            case 2:
                string = this.mContext.getResources().getString(R.string.logistic_detail_poster_feedback_rating_2);
                break;
            case 3:
                string = this.mContext.getResources().getString(R.string.logistic_detail_poster_feedback_rating_3);
                break;
            case 4:
                string = this.mContext.getResources().getString(R.string.logistic_detail_poster_feedback_rating_4);
                break;
            case 5:
                string = this.mContext.getResources().getString(R.string.logistic_detail_poster_feedback_rating_5);
                break;
            default:
                string = this.mContext.getResources().getString(R.string.logistic_detail_poster_feedback_rating_0);
                break;
        }
        this.ratingText.setText(string);
    }

    public void setOnRatingChangeCallback(OnRatingChangeCallback onRatingChangeCallback) {
        this.ratingChangeCallback = onRatingChangeCallback;
    }
}
