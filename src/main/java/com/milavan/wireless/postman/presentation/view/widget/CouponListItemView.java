/*
 * Renders one coupon row in a list, using a layout resource chosen by the caller. setValues copies
 * the coupon's id, amount and business name into fields that the getters return later. It then
 * fills the title, deadline, limit and amount, and marks the row as chosen when it matches the
 * selected id. The amount goes through a two-decimal US format and then trimTrailingZeros, while
 * formatDeadline turns the end time into a deadline line.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.postman.data.api.entity.Coupon;

import java.util.Locale;

import unnamed.DateFormats;
import unnamed.AppResources;

public class CouponListItemView extends FrameLayout {

    private ImageView chosenImageView;
    private TextView titleView;
    private TextView deadlineTextView;
    private TextView valueTextView;
    private TextView limitTextView;
    private TextView symbolTextView;

    private long couponId;
    private double mValue;
    private String showBizNameInUse;

    public CouponListItemView(Context context, int styleResId) {
        this(context, null, styleResId);
    }

    public CouponListItemView(Context context, AttributeSet attrs, int styleResId) {
        this(context, attrs, 0, styleResId);
    }

    /**
     * Despite its name, styleResId is a layout resource that initViews inflates, so any layout
     * passed in must contain all six view ids looked up there.
     */
    public CouponListItemView(Context context, AttributeSet attrs, int defStyleAttr, int styleResId) {
        super(context, attrs, defStyleAttr);
        initViews(styleResId);
    }

    private void initViews(int styleResId) {
        View rootView = LayoutInflater.from(getContext()).inflate(styleResId, this);
        titleView = (TextView) rootView.findViewById(AppResources.ViewIds.coupons_list_item_title);
        deadlineTextView = (TextView) rootView.findViewById(AppResources.ViewIds.coupons_list_item_deadline);
        valueTextView = (TextView) rootView.findViewById(AppResources.ViewIds.coupons_list_item_value);
        limitTextView = (TextView) rootView.findViewById(AppResources.ViewIds.coupons_list_item_limit);
        symbolTextView = (TextView) rootView.findViewById(AppResources.ViewIds.coupons_list_item_symbol);
        chosenImageView = (ImageView) rootView.findViewById(AppResources.ViewIds.coupons_list_item_choosed);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDeadlineView() {
        return deadlineTextView;
    }

    public TextView getValueView() {
        return valueTextView;
    }

    public TextView getLimitView() {
        return limitTextView;
    }

    /**
     * Null leaves the previous title in place, and the deadline and limit setters behave the same
     * way.
     */
    public void setTitleText(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setDeadlineText(String deadLine) {
        if (deadLine != null) {
            deadlineTextView.setText(deadLine);
        }
    }

    public void setValueText(String value) {
        // Null or "0" hides both the amount and its currency symbol. Any other value shows them
        // again, so a reused row is restored.
        if (value != null && !value.equals("0")) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
            symbolTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
            symbolTextView.setVisibility(INVISIBLE);
        }
    }

    public void setLimitText(String limit) {
        if (limit != null) {
            limitTextView.setText(limit);
        }
    }

    /**
     * A null coupon changes nothing and leaves any earlier content.
     */
    public void setValues(Coupon coupon, boolean isSelectEnabled, long selectedCouponId) {
        if (coupon != null) {
            this.couponId = coupon.getCouponId();
            this.mValue = coupon.getAmount();
            this.showBizNameInUse = coupon.getShowBizNameInUse();

            setTitleText(coupon.getTemplateName());

            // A null or unparsable end time becomes an empty deadline line rather than stale text.
            String endTime = formatDeadline(coupon.getEndTime(), coupon.isUnavailable());
            setDeadlineText(endTime == null ? "" : endTime);

            setLimitText(coupon.getTemplateDesc());
            // Locale.US keeps a dot as the decimal mark, which trimTrailingZeros depends on. For
            // example, 12.5 formats as 12.50 and shows as 12.5, while 0 formats as 0.00, trims to
            // 0 and hides the amount.
            setValueText(trimTrailingZeros(String.format(Locale.US, "%.2f", mValue)));

            // With selection off, the check mark's visibility is left untouched. With it on, the
            // mark shows only when the selected id is positive and equals this coupon's id.
            if (isSelectEnabled) {
                if (selectedCouponId > 0 && couponId == selectedCouponId) {
                    chosenImageView.setVisibility(VISIBLE);
                } else {
                    chosenImageView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Parses the full date-time only to check it; any exception is logged and yields null. The
     * text returned puts the part before the first whitespace into the deadline template, and the
     * same template and argument are used in all three branches.
     */
    public String formatDeadline(String _endTime, boolean unavailable) {
        String endTime = _endTime;
        if (null != endTime) {
            long endTimeInMillis = 0;
            try {
                endTimeInMillis = DateFormats.DATE_TIME_FORMAT.parse(endTime).getTime();
            } catch (Exception e) {
                Log.e("guoguo_coupons", "Error when parsing endTime:");
                e.printStackTrace();
                return null;
            }
            String[] endTimeSplits = endTime.split("\\s+");
            long nowInMillis = System.currentTimeMillis();
            if (unavailable)
                return getContext().getString(AppResources.StringIds.coupons_dealine_text, endTimeSplits[0]);
            else if (endTimeInMillis >= nowInMillis) {
                return getContext().getString(AppResources.StringIds.coupons_dealine_text, endTimeSplits[0]);
            }
            else {
                return getContext().getString(AppResources.StringIds.coupons_dealine_text, endTimeSplits[0]);
            }
        }
        return null;
    }

    public long getCouponId() {
        return couponId;
    }

    public double getCouponValue() {
        return mValue;
    }

    public String getShowBizNameInUse() {
        return showBizNameInUse;
    }

    /**
     * Walks back from the end, skipping '0' bytes; on a '.' it steps past that too, then keeps
     * everything up to that byte. For example, 10.00 becomes 10 and 12.50 becomes 12.5. The text
     * must contain a decimal point, as %.2f output does, or integer zeros are cut as well (100
     * gives 1). All-zero text gives null.
     */
    public String trimTrailingZeros(String text) {
        if (text == null) {
            return null;
        }
        byte[] valueBytes = text.getBytes();
        int length = valueBytes.length;
        for (int i = length - 1; i >= 0; i--) {
            if (valueBytes[i] == '0') {
                continue;
            }
            else
                if (valueBytes[i] == '.') {
                    i--;
                }
            return i >= 0 ? new String(valueBytes, 0, i+1) : null;
        }
        return null;
    }
}
