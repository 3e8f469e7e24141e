/*
 * Pairs a view and a presenter interface: the presenter asks for red packet send details and
 * template lists, and the view receives each result to display.
 */
package com.milavan.wireless.im.gg.message;

import com.milavan.wireless.im.gg.message.label.TemplateListResponseData;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetail;

public class IMessageContract {
    public interface View {

        void renderLabelView(TemplateListResponseData template);

        void showRedPacketSendDetail(RedPacketSendDetail detail);
    }

    public interface Presenter {

        void requestRedPacketSendDetail(Long packetId);

        void queryTemplateList(String mailNo, String userId);
    }
}
