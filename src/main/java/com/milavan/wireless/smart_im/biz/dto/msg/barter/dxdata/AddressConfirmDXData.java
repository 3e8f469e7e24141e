package com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata;

import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * Render data of a barter card that asks to confirm an address.
 */
public class AddressConfirmDXData extends BarterMsgDXDataBase {

    public Main main = new Main();

    public static class Main {

        public String type;

        public String top;

        public String address;

        public String contact;

        public EventParams eventParams;
    }
}
