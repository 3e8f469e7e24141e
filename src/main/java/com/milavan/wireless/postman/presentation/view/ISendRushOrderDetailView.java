/*
 * Order-detail BaseView that is refreshed with a PostmanOrderDetailEntity, a web view status code,
 * evaluation mood data and share-lottery updates. It also offers a network-error state and a share
 * dialog.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaMood;

public interface ISendRushOrderDetailView extends BaseView {

    public void update(PostmanOrderDetailEntity postmanOrderDetailEntity);

    public void updateWebview(int status);

    public void updateShareLottery();

    public void updateEvaluateView(PostmanOrderPingjiaMood entity);

    public void onNetWorkError();

    public void showShareDailog();
}
