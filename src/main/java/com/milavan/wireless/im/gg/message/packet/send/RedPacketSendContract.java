/*
 * Pairs the send screen with its presenter. The view is told to pay, to send, or that creation
 * failed; the presenter creates packets and checks payment.
 */
package com.milavan.wireless.im.gg.message.packet.send;

public class RedPacketSendContract {

    public interface View {

        void createRedPacketFailed(String msg);

        void pay(Long clusterId, String orderInfo);

        void sendRedPacket(Long clusterId);
    }

    public interface Presenter {

        void createRedPacket(int type, String amount, int size, Long sessionId, String receiverIdList, String comments);

        void checkPaymentStatus(Long clusterId);
    }
}
