package com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata;


/**
 * Render data of the top card of a barter chat once the goods are on their way: the goods of each side and where they are.
 */
public class TopItemLogisticStatusDxData extends BaseTopItemDXData {

    public Goods mine = new Goods();

    public Goods target = new Goods();

    public static class Goods {

        public String imageUrl;

        public String jumpUrl;

        public Desc desc = new Desc();
    }

    public static class Desc {

        /** Where the goods are. */
        public String text;

        /** Whose goods they are. */
        public String person;
    }
}
