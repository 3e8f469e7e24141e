/*
 * An empty BaseView parent shared by the pay, waiting and overtime order views.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.mvp.view.BaseView;

public interface IPostmanBaseTakeOrderView extends BaseView {
}
