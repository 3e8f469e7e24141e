/*
 * Callbacks a presenter uses to drive a coupon list screen: toasts, list end and error flags,
 * empty versus normal layout, swapping in coupons, and refreshing or reloading the list.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import com.milavan.wireless.postman.data.api.entity.Coupon;

import java.util.List;

public interface IInvalidCouponsView {
    void showToast(String text);
    void showToast(int strId);
    void setListError(boolean isError);
    void setListEnd(boolean isEnd);
    void setEmptyErrorLyout();
    void setNormalLayout();
    void swapData(List<Coupon> ownCoupons);
    void updateList();
    void notifyList();
    void reloadData();
}
