/*
 * Connects an order's waiting screen to the order APIs and to bus events. Recreating a backup
 * order is a chain of calls: recreateBackupOrder shows the progress mask and calls the recreate
 * API. The RecreateOrderEvent handler then queries the new order's detail, and the
 * QueryOrderDetailEvent handler hides the mask. Dispatch, no-postman and backup-info events reach
 * the view only when their order id matches the order detail held by the base presenter. setView
 * and that order detail must therefore be in place before such events arrive.
 */
package com.milavan.wireless.postman.presentation.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.dagger.annotation.ActivityScope;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.apievent.BackupInfoEvent;
import com.milavan.wireless.postman.data.api.apievent.NoPostmanEvent;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderDetailEvent;
import com.milavan.wireless.postman.data.api.apievent.RecreateOrderEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanBackupInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanDispatchInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanDispatchRecordEntity;
import com.milavan.wireless.postman.data.event.DispatchInfoEvent;
import com.milavan.wireless.postman.presentation.view.IPostmanWaitingTakeOrderView;
import com.milavan.wireless.dagger.component.AppComponent;

import javax.inject.Inject;

@ActivityScope
public class PostmanWaitingTakeOrderPresenter extends BasePostmanTakeOrderPresenter{
    @Inject
    IPostmanRecreateOrderApi mPostmanRecreateOrderApi;
    @Inject
    IPostmanQueryOrderDetailApi mPostmanQueryOrderDetailApi;

    /**
     * Holds the same object that setView passes to the base presenter, kept under the
     * waiting-screen interface so the extra view calls are reachable.
     */
    private IPostmanWaitingTakeOrderView mPostmanWaitingTakeOrderView;
    private static final String TAG = PostmanWaitingTakeOrderPresenter.class.getName();
    @Inject
    public PostmanWaitingTakeOrderPresenter() {
        // The screens create this presenter themselves; its APIs come from the app's graph.
        AppComponent component = MilavanApplication.getInstance().component();
        mPostmanRecreateOrderApi = component.postmanRecreateOrderApi();
        mPostmanQueryOrderDetailApi = component.postmanQueryOrderDetailApi();
    }

    /**
     * Must run before any handler fires, because every handler uses mPostmanWaitingTakeOrderView
     * without a null check.
     */
    public void setView(IPostmanWaitingTakeOrderView view) {
        super.setView(view);
        mPostmanWaitingTakeOrderView = view;
    }

    /**
     * The mask shown here stays up until either the failure branch of the RecreateOrderEvent
     * handler or the later QueryOrderDetailEvent hides it.
     */
    public void recreateBackupOrder(String orderCode){
        mPostmanWaitingTakeOrderView.showProgressMask(true);
        mPostmanRecreateOrderApi.recreateOrder(orderCode, 1L);
    }

    /**
     * On success the mask is deliberately left up, since the follow-up detail query is still
     * running and its event closes it.
     */
    public void onEvent(RecreateOrderEvent event){
        if (event.isSuccess()){
            String newOrderId = event.getNewOrderId();
            mPostmanQueryOrderDetailApi.queryOrderDetail(newOrderId);
        }else{
            mPostmanWaitingTakeOrderView.showProgressMask(false);
            mPostmanWaitingTakeOrderView.showToast(event.getMessage());
        }
    }

    /**
     * Overrides the base handler without calling super, so here a detail result, whether it
     * succeeded or failed, only ends the progress mask.
     */
    @Override
    public void onEvent(QueryOrderDetailEvent event){
        mPostmanWaitingTakeOrderView.showProgressMask(false);
    }


    /**
     * Dispatch updates for other orders are dropped; a matching one is turned into a record and
     * passed to the view.
     */
    public void onEvent(DispatchInfoEvent dispatchInfoEvent){
        if (checkOrderId(dispatchInfoEvent.getDispatchInfoEntity().getOrderId())) {
            PostmanDispatchRecordEntity recordEntity = transform(dispatchInfoEvent);
            Log.i(TAG, recordEntity.toString());
            mPostmanWaitingTakeOrderView.newDispatchRecord(recordEntity);
        }
    }

    @NonNull
    private PostmanDispatchRecordEntity transform(DispatchInfoEvent dispatchInfoEvent) {
        PostmanDispatchInfoEntity dispatchInfoEntity =
                dispatchInfoEvent.getDispatchInfoEntity();
        PostmanDispatchRecordEntity recordEntity = new PostmanDispatchRecordEntity();
        int serverType = dispatchInfoEntity.getServerType();
        recordEntity.setUserType(serverType);
        if (serverType == 3) {
            recordEntity.setName(
                MilavanApplication.getInstance().getString(R.string.postman_take_order_taking_message_send_postman, dispatchInfoEntity.getDispatchCount())
            );
        }
        else{
            recordEntity.setName(dispatchInfoEntity.getReceiverName());
        }
        return recordEntity;
    }

    /**
     * Notices for orders other than the current one are dropped. The if has no braces and guards
     * only the view call.
     */
    public void onEvent(NoPostmanEvent event) {
        PostmanBackupInfoEntity postmanBackupInfoEntity = event.getPostmanBackupInfoEntity();
        if(checkOrderId(postmanBackupInfoEntity.getOrderId()))
            mPostmanWaitingTakeOrderView.noPostman(postmanBackupInfoEntity);
    }

    /**
     * equals is called on the stored id, so a null incoming id yields false, but the base order
     * detail, its order info and its id must all be non-null or this throws.
     */
    private boolean checkOrderId(String orderId) {
        return mOrderDetail.getOrderInfo().getOrderId().equals(orderId);
    }

    /**
     * Applies the same order-id filter as the other bus handlers before updating the view's backup
     * info.
     */
    public void onEvent(BackupInfoEvent event){
        PostmanBackupInfoEntity postmanBackupInfoEntity = event.getPostmanBackupInfoEntity();
        if (checkOrderId(postmanBackupInfoEntity.getOrderId())) {
            mPostmanWaitingTakeOrderView.updateBackupInfo(postmanBackupInfoEntity);
        }
    }
}
