package com.milavan.wireless.smart_im.biz.dto.msg.barter;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

/**
 * What a barter message and its later updates (the extension) both say: the card type (0, 1: an exchange; 2, 3: an address to confirm), its title, buttons and the state of the exchange.
 */
public class BarterMsgDataDTOBase {

    public int type;

    public String title;

    public JSONObject utEvents;

    public SenderInfo senderInfo;

    public List<Action> actionList;

    public String subType;

    public String userAddress;

    public String exchangeUserAddress;

    public String logisticsFee;

    public String gotCode;

    public String appointTime;

    public String gotAddress;

    public String deliveryUrl;

    public static class SenderInfo {

        public String name;

        public String phone;

        public String fullAddress;

        /** Page opened by a tap on the address. */
        public String url;
    }

    /** A button: actionType 0 calls the gateway with mtopParam, 1 opens url. */
    public static class Action {

        public String title;

        public boolean enable;

        public int actionType;

        public String mtopParam;

        public String url;

        public JSONObject utEvents;
    }
}
