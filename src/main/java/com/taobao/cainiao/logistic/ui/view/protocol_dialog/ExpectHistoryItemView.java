/*
 * Draws one bar of the expected-arrival histogram: an x-axis label, a y-axis value label and a
 * bar. The bar's height is the coordinate's numerator divided by its denominator, times 50dp, with
 * a floor of 5dp, and its drawable is blue or white. Every constructor ends in the three-argument
 * one, which inflates the layout into this LinearLayout and finds the child views. setData can
 * then be called again and again; each call updates the labels and, when attributes are present,
 * the bar.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.component.expect_arrival.ExpectArrivalVo;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.NumberUtils;

import unnamed.LogUtil2;

public class ExpectHistoryItemView extends LinearLayout {

    public static transient volatile IpChange $ipChange;
    /**
     * Log tag used when the height values fail to parse.
     */
    public static String TAG = "ExpectHistoryItemView";

    private Context mContext;
    private TextView mDayTitleTv;
    private TextView mTitleTv;
    private LinearLayout mRootView;
    private View mView;

    public ExpectHistoryItemView(Context context) {
        // Both shorter constructors delegate down to the three-argument one, so initView runs
        // exactly once whichever constructor is used.
        this(context, null);
    }

    public ExpectHistoryItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpectHistoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_except_dialog_history_item, this);
        mRootView = findViewById(R.id.root_view);
        mTitleTv = findViewById(R.id.tv_title_value);
        mDayTitleTv = findViewById(R.id.tv_title_day);
        mView = findViewById(R.id.view_predict);
    }

    public void setData(ExpectArrivalVo.CoordinateComponent coordinateComponent, int maxValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef070612", new Object[]{this, coordinateComponent, new Integer(maxValue)});
            return;
        }
        // A null coordinate hides the whole bar view.
        if (coordinateComponent == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // A missing or empty label is set to GONE, so it takes no space in the layout.
        if (coordinateComponent.xaxis != null && !TextUtils.isEmpty(coordinateComponent.xaxis.text)) {
            mDayTitleTv.setVisibility(View.VISIBLE);
            mDayTitleTv.setText(coordinateComponent.xaxis.text);
        } else {
            mDayTitleTv.setVisibility(View.GONE);
        }
        if (coordinateComponent.yaxis != null && !TextUtils.isEmpty(coordinateComponent.yaxis.text)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(coordinateComponent.yaxis.text);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }

        // Without attributes, the bar keeps its previous size and drawable from any earlier
        // setData call.
        if (coordinateComponent.coordinatesAttribute != null) {
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
            // Only the exact string "BLUE" selects the blue drawable; any other value, null
            // included, selects the white one.
            if(TextUtils.equals(coordinateComponent.coordinatesAttribute.cylinderColor, "BLUE")){
                mView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_expect_item_history_item_bg));
            }else {
                mView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_expect_item_history_item_bg_white));
            }
            int predictHeight = 0;
            try {
                // The int numerator divided by the float denominator is a float division,
                // truncated to int only after scaling. For example, "30" over "60" at density 2
                // gives 0.5 × 100px = 50px. A parse failure is recorded, logged, and leaves the
                // height at 0.
                predictHeight = (int) (NumberUtils.parseInt(coordinateComponent.coordinatesAttribute.highNumerator, 0) / NumberUtils.parseFloat(coordinateComponent.coordinatesAttribute.highDenominator, 100) * DensityUtil.dip2px(mContext, 50));
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.LogisticsDetails, "expectHistory_rate_error", e, null);
                LogUtil2.e(TAG, "parse highNumerator error" + e.toString());
            }
            // The 5dp floor keeps a stub visible for tiny or failed values. For example, 2 over
            // 100 yields 1dp and is raised to 5dp.
            if (predictHeight < DensityUtil.dip2px(mContext, 5)) {
                predictHeight = DensityUtil.dip2px(mContext, 5);
            }
            if (layoutParams != null) {
                layoutParams.height = predictHeight;
            } else {
                // When the bar has no layout params yet, new ones are made with a width of 25dp.
                layoutParams = new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 25), predictHeight);
            }
            mView.setLayoutParams(layoutParams);
            // The root view's layout params are cast to margin params. Clearing the left margin
            // and setting an 8dp right margin spaces neighbouring bars evenly.
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mRootView.getLayoutParams();
            if (margin != null) {
                int itemMargin = DensityUtil.dip2px(mContext, 8);
                margin.leftMargin = 0;
                margin.rightMargin = itemMargin;
            }
        }

    }

    // No super calls are dispatched for this class
    public static Object ipc$super(ExpectHistoryItemView view, String methodName, Object... args) throws InstantReloadException {
        // The hash is computed but there are no cases, so every call throws.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/cainiao/logistic/ui/view/protocol_dialog/ExpectHistoryItemView"));
    }
}
