package com.milavan.wireless.smart_im.biz.mvp.barter;

/**
 * The state of a barter chat, as the top card shows it: the goods asked about, each side's goods
 * once they are exchanged (and where they are), and the notice over the card.
 */
public class BarterGoodsItemInfoDO {

    public ItemInfo queryItemInfo;

    public ItemInfo userItemInfo;

    public ItemInfo exchangeUserItemInfo;

    /** The goods are on their way: the card shows both sides' goods. */
    public boolean logisticsDisplay;

    /** The user may offer an exchange for the goods asked about. */
    public boolean exchangeButton;

    public String statusContent;

    public NotifyContent notifyContent;

    /** What withdrawing the exchange does, as the confirmation asks it ("取消交换" ...). */
    public String cancelContent;

    public String exchangeApplyId;

    public String exchangeOrderId;

    public static class ItemInfo {

        public String postId;

        public String itemPic;

        public String itemContent;

        public String jumpUrl;

        /** Whose goods they are. */
        public String name;

        public String logisticsStatus;
    }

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
