/*
 * Forwards page requests to the shared MtopRedPacketSendRecordAPI and passes the resulting
 * RedPacketSendRecordEvent back to the bound view. A success event with data leads to
 * updateRecordList. Any other event, including a null one, leads to updateRecordFailed. Until
 * bindView is called, events are dropped.
 */
package com.milavan.wireless.im.gg.message.packet.record;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class RedPacketSendRecordPresenter extends BasePresenter implements RedPacketSendRecordContract.Presenter {

    private RedPacketSendRecordContract.View mView;

    private MtopRedPacketSendRecordAPI api = MtopRedPacketSendRecordAPI.getInstance();

    public void bindView(RedPacketSendRecordContract.View view) {
        this.mView = view;
    }

    @Override
    public void requestRedPacketSendRecord(int fromIndex, int pageSize) {
        api.requestRedPacketSendRecord(fromIndex, pageSize);
    }

    public void onEvent(RedPacketSendRecordEvent event) {
        if(null != event && event.isSuccess() && null != event.data) {
            if(null != mView) {
                mView.updateRecordList(event.data);
            }
        } else {
            if(null != mView) {
                mView.updateRecordFailed();
            }
        }
    }

}
