/*
 * Holds shared constants for the chat feature: intent action names, extra and argument keys, a
 * request code, an avatar URL prefix, and embedded configuration text. Only static final fields
 * are declared, so each value is fixed and read by name.
 */
package com.milavan.wireless.wangxin;

public class WXConstants {
    public static final String TAG = "WangXin";

    public static final String ARG_MESSAGE_IMAGE = "image_url";

    /**
     * The three action strings share one namespaced prefix and differ only in their final word.
     */
    public static final String MESSAGE_UPDATED_INTENT = "com.milavan.wireless.wx.MESSAGE_UPDATED";
    public static final String MESSAGE_NEW_INTENT = "com.milavan.wireless.wx.MESSAGE_NEW";
    public static final String NEW_MESSAGE = "NewMessage";

    public static final String TARGET_USER_ICON_URL = "targetUserIconUrl";

    public static final String USER_ID = "userId";

    public static final String USER_NICK = "userNick";

    public static final String DISPLAY_NAME = "displayName";

    public static final String SELLER_ID = "sellerId";

    public static final String E_SERVICE_PARAM = "EServiceParam";

    public static final String SOURCE_TYPE = "sourceType";

    public static final String TRADE_ID = "tradeId";

    public static final String LP_CODE = "LPCode";

    public static final String MAIL_NO = "mailNo";

    public static final String REFUND_ID = "refundId";

    public static final String AUTO_MESSAGE = "autoMessage";

    public static final String REFUND_SOURCE = "refundSource";

    public static final String TRADE_GOODS_INFO_LIST = "tradeGoodsInfoList";

    public static final String TRADE_GOODS_INFO_LIST_SELECTED = "tradeGoodsInfoListSelected";

    public static final int REQUEST_CODE = 10001;
    /**
     * A user id is appended directly after the trailing equals sign, for example the prefix plus
     * 12345. Nothing here encodes the id.
     */
    public static final String AVATAR_URL_PREFIX = "https://wwc.alicdn.com/avatar/getAvatar.do?userId=";

    public static final String DISCONNECT_INTENT = "com.milavan.wireless.wx.DISCONNECT";

    public static final String AGREED_REFUND = "agreedRefund";

    public static final String TRADE_GOODS_CONFIG = "tradeGoodsConfig";

    /**
     * 退货、换货引导配置
     */
    public static final String RETURN_EXCHANGE_GUIDE = "[{labelId:'refund',labelName:'退货',statistic:'returngoods',title:'我想退货',content:'第一步：与卖家协商退货，并达成一致\\n第二步：点击去寄件，联系快递员将宝贝寄出\\n第三步：打开淘宝填写物流运单号',note:'',actions:[{actionId:'applyRefund',button:'申请退货',url:'taobao://go/order_detail', statistic:'returngood_apply'},{actionId:'postOrder',button:'去寄件',url:'guoguo://go/postman_order', statistic:'returngood_send'}]},{labelId:'exchange',labelName:'换货',statistic:'exchangegoods',title:'我想换货',content:'第一步：与卖家协商换货，并达成一致\\n第二步：点击去寄件，联系快递员将宝贝寄出\\n第三步：在菜鸟裹裹关注包裹最新配送进度',note:'务必和卖家达成一致后，再将宝贝寄出',actions:[{actionId:'postOrder',button:'去寄件',url:'guoguo://go/postman_order', statistic:'exchangegoods_send'}]}]";

    /**
     * Like the guide text above, this uses unquoted keys and single quotes, so only a lenient JSON
     * parser accepts it. The guide's doubled backslashes leave a literal backslash-n that such
     * parsing turns into a newline.
     */
    public static final String GOODS_SELECT_ITEM = "{itemId:1, itemName:'goodList',itemDesc:'选择宝贝',url:'guoguo://go/trade_goods'}";

    /**
     * Notice payload in the same lenient form, pairing a button label with a custom-scheme
     * navigation URL.
     */
    public static final String REFUND_NOTICE_DATA = "{type:'refund', desc:'订单里有宝贝商家已同意退货', buttonText:'去寄件', navUrl:'guoguo://go/postman_order'}";
}
