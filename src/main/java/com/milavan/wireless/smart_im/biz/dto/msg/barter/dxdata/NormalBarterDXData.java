package com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata;


/**
 * Render data of a barter card that shows the two goods exchanged.
 */
public class NormalBarterDXData extends BarterMsgDXDataBase {

    public Main main = new Main();

    public int showType;

    public static class Main {

        public String top;

        public String order;

        public Goods mine = new Goods();

        public Goods target = new Goods();
    }

    public static class Goods {

        public String imageUrl;

        public String info;

        public String openUrl;
    }
}
