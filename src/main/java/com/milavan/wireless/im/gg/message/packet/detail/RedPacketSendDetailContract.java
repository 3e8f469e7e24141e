/*
 * Holds an empty View interface, with no methods, for the send detail screen.
 */
package com.milavan.wireless.im.gg.message.packet.detail;

public class RedPacketSendDetailContract {

    public interface View {

    }
}
