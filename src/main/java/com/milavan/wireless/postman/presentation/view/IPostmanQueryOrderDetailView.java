/*
 * Order-detail BaseView. switchViewByOrderStatus receives the status code together with the loaded
 * detail entity. The view also offers an error view, a closing method named finishByForResult, and
 * a menu dismiss.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;

public interface IPostmanQueryOrderDetailView extends BaseView {
    /**
     * 不同的订单状态进入不同的页面
     * 
     * @param orderStatus
     */
    public void switchViewByOrderStatus(long orderStatus,
            PostmanOrderDetailEntity postmanOrderDetailEntity);

    public void showErrorView();

    public void finishByForResult();

    /**
     * Closes the screen's menu, if it is open.
     */
    public void dismissPopupWindow();
}
