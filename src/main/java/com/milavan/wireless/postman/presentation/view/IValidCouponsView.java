/*
 * Coupon list callbacks: swapping in Coupon data, list end and error flags, footer visibility,
 * reload and refresh requests. The view also shows a toast from text or a resource id, an empty
 * error layout and a dialog setup.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.postman.data.api.entity.Coupon;

import java.util.List;

public interface IValidCouponsView {

    public void unShowFooter();

    public void setListError(boolean error);

    public void setListEnd(boolean end);

    public void swapData(List<Coupon> data);

    public void reloadData();

    public void updateList();

    public void showToast(String msg);

    public void showToast(int resID);

    public void setEmptyErrorLyout();

    public void initDialog();

    public void showFooter();

    public void notifyList();

}
