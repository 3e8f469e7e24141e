/*
 * Declares the calls a presenter uses to replace or extend the shown record list.
 */
package com.milavan.wireless.im.ui.packet.record;

import java.util.List;

public class RedPacketSendRecordContract {

    public interface View {
        void bindDataSource(String totalAmount, List<RedPacketSendRecordItem> dataSource);

        void updateDataSource(String totalAmount, List<RedPacketSendRecordItem> dataSource);
    }
}
