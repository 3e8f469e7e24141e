package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.mtop.response.data.PostmanCancelReason;
import com.milavan.wireless.mvp.view.BaseView;

import java.util.List;

/**
 * Cancel-order screen that gets its list of PostmanCancelReason items through swapData.
 */
public interface IPostmanCancelOrderView extends BaseView {
    public void showReloadView(boolean show);

    public void finishByForResult();

    public void swapData(List<PostmanCancelReason> data);
}
