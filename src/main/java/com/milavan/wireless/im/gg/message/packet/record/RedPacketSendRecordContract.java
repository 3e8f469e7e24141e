/*
 * Groups the interfaces that link the record screen and its presenter: the presenter requests
 * pages, and the view receives records or a failure.
 */
package com.milavan.wireless.im.gg.message.packet.record;

import com.milavan.wireless.im.ui.packet.record.RedPacketSendRecord;

public class RedPacketSendRecordContract {

    public interface View {
        void updateRecordList(RedPacketSendRecord data);
        void updateRecordFailed();
    }

    public interface Presenter {
        void requestRedPacketSendRecord(int fromIndex, int pageSize);
    }

}
