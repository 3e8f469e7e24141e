/*
 * Holds shared names for the notice, goods, service and trace card models, seven numbered card
 * types, and two template type strings.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class SafeCardConstants {
    public static transient volatile IpChange $ipChange;

    /**
     * 告示卡
     */
    public static final String NOTICE_CARD_MODEL_NAME = "LogisticsDetailNoticeCardModel";

    /**
     * 商品卡
     */
    public static final String GOODS_CARD_MODEL_NAME = "LogisticsDetailGoodsCardModel";

    /**
     * 服务卡
     */
    public static final String SERVICE_CARD_MODEL_NAME = "LogisticsDetailServiceCardModel";

    /**
     * 轨迹卡
     */
    public static final String TRACE_CARD_MODEL_NAME = "LogisticsDetailTraceCardModel";

    public static final int CARD_TYPE_ONE = 1;

    public static final int CARD_TYPE_TWO = 2;

    public static final int CARD_TYPE_THREE = 3;

    public static final int CARD_TYPE_FOUR = 4;

    public static final int CARD_TYPE_FIVE = 5;

    public static final int CARD_TYPE_SIX = 6;

    public static final int CARD_TYPE_SEVEN = 7;

    /**
     * Template type string; NATIVE_TEMPLATE_TYPE is the other value in this set.
     */
    public static final String DX_TEMPLATE_TYPE = "dx";

    /**
     * native卡类型
     */
    public static final String NATIVE_TEMPLATE_TYPE = "native";

}
