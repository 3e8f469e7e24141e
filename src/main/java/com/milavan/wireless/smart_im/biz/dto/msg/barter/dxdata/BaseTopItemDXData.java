package com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata;


/**
 * Render data of the barter card on top of a chat: the notice over it and the state of the exchange.
 */
public class BaseTopItemDXData {

    public NotifyContent notifyContent;

    public String statusContent;

    public static class NotifyContent {

        public String text;

        public String textColor;

        public String tagPic;

        public Button button;

        public static class Button {

            public String jumpUrl;
        }
    }
}
