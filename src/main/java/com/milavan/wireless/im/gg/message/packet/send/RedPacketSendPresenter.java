/*
 * Connects the send screen to two server APIs: creation through MtopRedPacketSendAPI, and payment
 * checks through MtopRedPacketCheckSendResultAPI. Each API answers with an event handled in an
 * onEvent method. A successful creation with order info asks the view to pay. After payment,
 * checkPaymentStatus starts polling: the second onEvent retries while the status is pending and
 * tells the view to send once status 1 arrives for the same cluster. mLoop and mClusterId hold the
 * polling state between replies.
 */
package com.milavan.wireless.im.gg.message.packet.send;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.im.gg.message.packet.check.MtopRedPacketCheckSendResultAPI;
import com.milavan.wireless.im.gg.message.packet.check.RedPacketCheckResultResponseData;
import com.milavan.wireless.im.gg.message.packet.check.RedPacketCheckSendResultEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class RedPacketSendPresenter extends BasePresenter implements RedPacketSendContract.Presenter {

    private static final String TAG = "RedPacketSendPresenter";
    private MtopRedPacketSendAPI mtopRedPacketSendAPI;
    private MtopRedPacketCheckSendResultAPI mtopRedPacketCheckSendResultAPI;
    private RedPacketSendContract.View mView;
    /**
     * Counts the retries made for the current cluster. It is reset on each new check and on
     * completion.
     */
    private int mLoop;
    private Long mClusterId;

    public RedPacketSendPresenter() {

        mtopRedPacketSendAPI = MtopRedPacketSendAPI.getInstance();
        mtopRedPacketCheckSendResultAPI = MtopRedPacketCheckSendResultAPI.getInstance();
    }

    public void bindView(RedPacketSendContract.View view) {
        mView = view;
    }

    @Override
    public void createRedPacket(int type, String amount, int size, Long sessionId, String receiverIdList, String comments) {

        mtopRedPacketSendAPI.createRedPacket(type, amount, size, sessionId, receiverIdList, comments);
    }

    @Override
    public void checkPaymentStatus(Long clusterId) {

        // Resetting mLoop gives each payment a fresh retry budget.
        mLoop = 0;
        mClusterId = clusterId;
        mtopRedPacketCheckSendResultAPI.checkPaymentResult(clusterId);
    }

    public void onEvent(RedPacketSendEvent event) {

        if (event == null || !event.isSuccess() || event.data == null) {

            if (mView != null) {
                mView.createRedPacketFailed("");
            }
            return;
        }
        if (mView != null) {
            RedPacketSendResponseData resp = event.data;
            // A successful reply without orderInfo calls no view method.
            if (!TextUtils.isEmpty(resp.orderInfo)) {
                mView.pay(resp.clusterId, resp.orderInfo);
            }
        }
    }

    /**
     * 检查支付状态
     */
    public void onEvent(RedPacketCheckSendResultEvent event) {

        if (event == null || !event.isSuccess() || event.data == null) {

            if (mView != null) {

                // Polling state is cleared so that a later checkPaymentStatus starts fresh.
                mLoop = 0;
                mClusterId = 0L;
                mView.createRedPacketFailed("");
            }
            return;
        }

        if (mView != null) {

            RedPacketCheckResultResponseData resp = event.data;
            // A null or 0 status means payment is not yet confirmed. For example, the first query
            // goes out with mLoop 0. Each pending reply sleeps 300 ms, increments mLoop and
            // queries again. Replies at mLoop 0 through 5 give six retries, seven queries and
            // about 1.8 s of waiting. A pending reply at mLoop 6 reports failure.
            if (((resp.status == null || resp.status == 0) && mClusterId >= 0)) {
                if (mLoop >= 6) {
                    mLoop = 0;
                    mClusterId = 0L;
                    mView.createRedPacketFailed("");
                    return;
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Log.w(TAG, e.getMessage());
                }
                mLoop++;
                mtopRedPacketCheckSendResultAPI.checkPaymentResult(mClusterId);
            } else if (resp.status != null && resp.status == 1) {
                // success
                if (mClusterId.equals(resp.clusterId)) {
                    mLoop = 0;
                    mView.sendRedPacket(mClusterId);
                }
            }
        }
    }

}
