/*
 * A card view that shows one logistics exception. Construction inflates its layout into the card
 * and caches the child views. setExceptionInfo then fills the title, description and the time
 * text, and picks the icon and background by the numeric type. Both lookups handle the same types
 * (2 to 5) and share the same fallback, so the icon and background always come from the same case.
 * setExceptionInfo requires a non-null detail.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.response.data.ExceptionDetail;

public class LogisticsExceptionCardView extends RelativeLayout {

    public static final String TAG = LogisticsExceptionCardView.class.getSimpleName();

    private TextView mTitleView;
    private TextView mSubTitleView;
    private TextView mWarningTime;
    private RelativeLayout mExceptionLayout;
    private ImageView mIconView;

    public LogisticsExceptionCardView(Context context) {
        // Delegates to the two-argument constructor, which passes a default style of 0.
        this(context, null);
    }

    public LogisticsExceptionCardView(Context context, AttributeSet attrs) {
        // This calls super rather than this(...), so init runs exactly once for each constructor
        // path.
        super(context, attrs, 0);
        init();
    }

    public LogisticsExceptionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With this card passed as the root, inflate attaches the layout as children and returns
        // the card, so the lookups below search the card itself.
        View rootLayout = inflate(getContext(), R.layout.logistics_exception_view_layout, this);
        mIconView = (ImageView) rootLayout.findViewById(R.id.exception_icon);
        mTitleView = (TextView) rootLayout.findViewById(R.id.exception_title);
        mSubTitleView = (TextView) rootLayout.findViewById(R.id.exception_title2);
        mWarningTime = (TextView) rootLayout.findViewById(R.id.exception_time);
        mExceptionLayout = (RelativeLayout) rootLayout.findViewById(R.id.exception_info_layout);
    }

    public void setExceptionInfo(ExceptionDetail detail) {
        mTitleView.setText(detail.title);
        mSubTitleView.setText(detail.desc);
        mExceptionLayout.setBackgroundResource(getWaringLayoutBgRes(detail.type));
        mIconView.setImageResource(getWaringIconRes(detail.type));
        // The time view shows defaultExceptionText.
        mWarningTime.setText(detail.defaultExceptionText);
    }

    private int getWaringIconRes(int type) {
        // The initial value equals the default branch. Any type outside 2 to 5, including 0 and
        // negatives, gets logistic_baoxue; for example, type 4 gives logistic_tufa.
        int result = R.drawable.logistic_baoxue;
        switch (type){
            case 2:
                result = R.drawable.logistic_baoyu;
                break;
            case 3:
                result = R.drawable.logistic_dizi;
                break;
            case 4:
                result = R.drawable.logistic_tufa;
                break;
            case 5:
                result = R.drawable.logistic_zhengzhi;
                break;
            default:
                result = R.drawable.logistic_baoxue;
                break;
        }
        return result;
    }

    private int getWaringLayoutBgRes(int type) {
        // This mirrors getWaringIconRes case for case, so type 4 gives logistic_tufa_bg. Any type
        // outside 2 to 5 falls back to logistic_baoxue_bg.
        int result = R.drawable.logistic_baoxue_bg;
        switch (type) {
            case 2:
                result = R.drawable.logistic_baoyu_bg;
                break;
            case 3:
                result = R.drawable.logistic_dizi_bg;
                break;
            case 4:
                result = R.drawable.logistic_tufa_bg;
                break;
            case 5:
                result = R.drawable.logistic_zhengzhi_bg;
                break;
            default:
                result = R.drawable.logistic_baoxue_bg;
                break;
        }

        return result;
    }
}
