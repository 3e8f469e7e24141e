package com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO;
import com.milavan.wireless.smart_im.handler.EventParams;
import java.util.List;

/**
 * Render data of a barter card: its buttons, tracking events and the state of the exchange.
 */
public class BarterMsgDXDataBase extends IDxRenderDTO {

    public JSONObject utEvents;

    public List<ButtonItem> buttonList;

    public String subType;

    public String userAddress;

    public String exchangeUserAddress;

    public String logisticsFee;

    public String gotCode;

    public String appointTime;

    public String gotAddress;

    public String deliveryUrl;

    public static class ButtonItem {

        public boolean enabled;

        public String text;

        public EventParams eventParams;
    }
}
