/*
 * Binds Coupon items to CouponListItemView rows for a CNBaseAdapter list. Callers set the item
 * style, the selected coupon id and whether unavailable coupons are shown. Each bind passes the
 * coupon, the show-unavailable flag and the selected id to the row view. A new row is built with
 * the current style only when the recycled view carries no CouponListItemView tag.
 */
package com.milavan.wireless.postman.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.postman.data.api.entity.Coupon;
import com.milavan.wireless.postman.presentation.view.widget.CouponListItemView;

import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;

public class CouponsBaseAdapter extends CNBaseAdapter<Coupon> {
    private boolean showUnavailable;
    private int itemStyle;

    private long selectedCouponId;

    public CouponsBaseAdapter(Context context, IAdapterCallback actionListener) {
        super(context, actionListener);
    }

    public void setSelectedCouponId(long id) {
        this.selectedCouponId = id;
    }

    public void setItemStyle(int style) {
        this.itemStyle = style;
    }

    /**
     * Sets the base adapter's end flag; nothing in this class sets it back to false.
     */
    public void markListEnd() {
        setIsEnd(true);
    }

    public void setShowUnavailable(boolean showUnavailable) {
        this.showUnavailable = showUnavailable;
    }

    @Override
    protected View onBindItemViewHolder(int position, final View convertView, final ViewGroup parent) {
        final Coupon item = (Coupon) getItem(position);
        CouponListItemView itemView;
        // Reuses the row kept as the recycled view's tag. The style applies only when a row is
        // first built, so changing itemStyle later does not restyle reused rows.
        if (convertView != null && convertView.getTag() instanceof CouponListItemView) {
            itemView = (CouponListItemView) convertView.getTag();
        } else {
            itemView = new CouponListItemView(mContext, itemStyle);
        }
        itemView.setValues(item, showUnavailable, selectedCouponId);
        return itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public static class EmptyCoupon extends Coupon {

    }
}
