package com.milavan.wireless.utils.mock;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.agoo.impl.AgooHandler;

/**
 * 用于mock推送消息，达到case覆盖率尽可能的针对不同的消息的case要进行覆盖
 */
public class AgooHandlerMocker {

    /**
     * Sends a fixed type 2 message through AgooHandler. Postfix goes unescaped at the start of
     * the description, so it must not contain quotes.
     */
    public static void mockMessage(String postfix) {
        String json = "{\"type\":2,\"description\":\"" + postfix + "快件已被江西南昌分拨中心小件员揽收\",\"mailNo\":\"310014462010\",\"tpCode\":\"HTKY\"}";
        AgooHandler.getInstance().handleMessage(json,MilavanApplication.getInstance());
    }

    /**
     *
     * 寄件的Case
     */
    public static void mockSenderMessage(String postfix) {
        // Same flow as mockMessage, but with type 4 for the sender case.
        String json = "{\"type\":4,\"description\":\""+ postfix +"测试一下\",\"sendtype\":\"smapp\",\"ordercode\":\"LP00012620209686\"}";
        AgooHandler.getInstance().handleMessage(json,MilavanApplication.getInstance());
    }


}
