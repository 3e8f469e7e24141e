/*
 * Holds one delivery order as public mutable fields with no logic of its own: pricing, times,
 * addresses, package and carrier details, reward and penalty amounts, status codes, and raw JSON
 * strings for sender, receiver, services and appointment. It implements the mtop SDK's
 * IMTOPDataObject interface. A no-argument constructor leaves every field at its default, and an
 * all-fields constructor copies each argument straight into its field.
 */
package com.milavan.wireless.data.po;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostmanOrderInfoDTO implements IMTOPDataObject {

    /**
     * Defaults to false under the no-argument constructor; the all-fields constructor overwrites
     * it with whatever is passed.
     */
    public boolean viewStartWeight = false;
    // 起步价
    public int startWeight;
    /**
     * startWeight/startPrice and continuedHeavy/continuedHeavyPrice are plain ints stored as
     * given; nothing here combines them into a fee.
     */
    public int startPrice;
    //续重
    public int continuedHeavy;
    public int continuedHeavyPrice;
    //订单来源
    public String senderType;
    //商家订单号
    public String senderOrderCode;
    //商家订单ID
    public String senderOrderId;
    //配送范围
    public String sourceTag;
    //是否展开详细信息
    public boolean showDetail;

    //取件状态：1:已完成，0：未完成
    public boolean hasFinished;

    //--------------------------------------------------------------------------------------------

    public String orderId;
    /**
     * Kept as a raw int code; orderTypeName carries a separate display text and nothing here keeps
     * the two in step.
     */
    public int orderType;///订单类型（快件：1，餐品：2，生鲜：3，文件：4，大件：5）
    public int orderKind;///订单类别(1:官网订单，2：下单宝订单)
    public String orderCode; ///订单号
    public String outBizId; ///淘宝订单ID
    /**
     * Stored as a raw int; the rules in the comment are not applied anywhere in this class, so
     * createTime is not adjusted by it.
     */
    public int timeType;///时效类型（0分钟:取件起始时间都为创建时间 1xx分钟/6xx分钟:取件起始时间为创建时间 4小时以后:取件起始时间为创建时间加上timeTypeOffset）
    /**
     * The Date fields hold references, so a caller that later mutates the passed Date object
     * changes the value seen through this object too.
     */
    public Date createTime;///开始计时时间(orderCode+createTime:唯一确定一单)
    public Date applyOrderTime;///系统推荐接单时间
    public Date takePackageTime;///最晚取件时间
    public Date submitMailnoTime;///最晚交件时间

    public String sourceAddress; ///配货范围
    public String receiverAddress; ///配货地址
    public String packageDetail;///物品详情
    public String packageType;///包裹类型
    public String packageImageUrl;///包裹图片URL

    public String packageMailNo;///包裹号码
    public String packageCpName;///快递公司
    public String packageCpCode;///快递公司缩写
    /**
     * Stored independently of packageCpName and packageCpCode; no field is derived from another.
     */
    public String packageCpNameNew;///快递名称（建议使用）
    public double price;///基础配送费
    public double addedPrice;///附加费
    /**
     * realPrice is stored as given, not computed from price and addedPrice, so callers must supply
     * all three consistently.
     */
    public double realPrice;///需要支付的配送费
    public double reward;///奖励额

    public double punishment;///惩罚额
    public int payState;//支付状态
    /**
     * Unlike most other codes here, this one is a long; orderStatusDesc holds its text separately.
     */
    public long orderStatus;
    public String orderStatusDesc;///状态名称
    public String userId;///用户ID
    public String receiverArea;///拣货的点
    public String senderId;///商家 id

    public String validateStatusCode;//验货状态码
    public String validateStatusDesc;//验货描述

    //说明 0无关，1是外部订单(查询配置)
    public int outOrderType;
    /**
     * Defaults to false; pairs with nullRewardDesc and rewardDesc, which of the two texts to show
     * is left to the reader of this object.
     */
    public boolean haveReward = false;///是否有奖惩
    public int outOrderSource;///业务来源
    public String couponText;///优惠卷
    /**
     * This default survives only with the no-argument constructor; the all-fields constructor
     * overwrites it, so passing null there leaves it null.
     */
    public String nullRewardDesc = "此单无补贴";///没奖惩项时候的语
    public String rewardDesc;///给客户的奖惩项

    public int hideMode;// 1 地址拼接，中间用“...”分割。 2 不脱敏
    public String designatedDeliveryUserId; //指定某个站点或某人
    public String orderTypeName;//订单类型文案名

    ///0未取过件，非0取过件。
    public int weightType;

    //商家信息
    public String senderJson;
    //买家信息
    public String receiverJson;
    //订单配送增益服务信息
    public String orderServiceInfoJson;
    /**
     * Like the other *Json fields, kept as an unparsed string.
     */
    public String appointmentInfoJson;
    /**
     * Stored separately from userId; nothing here compares the two.
     */
    public String currentUserId;

    /**
     * Leaves numbers at zero and references at null, except viewStartWeight, haveReward and
     * nullRewardDesc, which keep their initializers.
     */
    public PostmanOrderInfoDTO() {
    }

    /**
     * The parameter order differs from the field declaration order (sourceTag comes second,
     * haveReward and nullRewardDesc come before reward, hasFinished sits near the end), so callers
     * must follow this parameter list rather than the field list.
     */
    public PostmanOrderInfoDTO(boolean viewStartWeight, String sourceTag, int startWeight, int startPrice,
                               int continuedHeavy, int continuedHeavyPrice, String senderType, String senderOrderCode,
                               String senderOrderId, boolean showDetail, String orderId, int orderType,
                               int orderKind, String orderCode, String outBizId, int timeType, Date createTime,
                               Date applyOrderTime, Date takePackageTime, Date submitMailnoTime,
                               String sourceAddress, String receiverAddress, String packageDetail,
                               String packageType, String packageImageUrl, String packageMailNo,
                               String packageCpName, String packageCpCode, String packageCpNameNew, double price,
                               double addedPrice, double realPrice, boolean haveReward, String nullRewardDesc,
                               double reward, String rewardDesc, double punishment, int payState,
                               long orderStatus, String orderStatusDesc, String userId, String receiverArea,
                               boolean hasFinished, String senderId, String validateStatusCode,
                               String validateStatusDesc, int outOrderType, int outOrderSource, String couponText,
                               int hideMode, String designatedDeliveryUserId, String orderTypeName,
                               int weightType, String senderJson, String receiverJson, String orderServiceInfoJson,
                               String appointmentInfoJson, String currentUserId) {
        this.viewStartWeight = viewStartWeight;
        this.sourceTag = sourceTag;
        this.startWeight = startWeight;
        this.startPrice = startPrice;
        this.continuedHeavy = continuedHeavy;
        this.continuedHeavyPrice = continuedHeavyPrice;
        this.senderType = senderType;
        this.senderOrderCode = senderOrderCode;
        this.senderOrderId = senderOrderId;
        this.showDetail = showDetail;
        this.orderId = orderId;
        this.orderType = orderType;
        this.orderKind = orderKind;
        this.orderCode = orderCode;
        this.outBizId = outBizId;
        this.timeType = timeType;
        this.createTime = createTime;
        this.applyOrderTime = applyOrderTime;
        this.takePackageTime = takePackageTime;
        this.submitMailnoTime = submitMailnoTime;
        this.sourceAddress = sourceAddress;
        this.receiverAddress = receiverAddress;
        this.packageDetail = packageDetail;
        this.packageType = packageType;
        this.packageImageUrl = packageImageUrl;
        this.packageMailNo = packageMailNo;
        this.packageCpName = packageCpName;
        this.packageCpCode = packageCpCode;
        this.packageCpNameNew = packageCpNameNew;
        this.price = price;
        this.addedPrice = addedPrice;
        this.realPrice = realPrice;
        this.haveReward = haveReward;
        this.nullRewardDesc = nullRewardDesc;
        this.reward = reward;
        this.rewardDesc = rewardDesc;
        this.punishment = punishment;
        this.payState = payState;
        this.orderStatus = orderStatus;
        this.orderStatusDesc = orderStatusDesc;
        this.userId = userId;
        this.receiverArea = receiverArea;
        this.hasFinished = hasFinished;
        this.senderId = senderId;
        this.validateStatusCode = validateStatusCode;
        this.validateStatusDesc = validateStatusDesc;
        this.outOrderType = outOrderType;
        this.outOrderSource = outOrderSource;
        this.couponText = couponText;
        this.hideMode = hideMode;
        this.designatedDeliveryUserId = designatedDeliveryUserId;
        this.orderTypeName = orderTypeName;
        this.weightType = weightType;
        this.senderJson = senderJson;
        this.receiverJson = receiverJson;
        this.orderServiceInfoJson = orderServiceInfoJson;
        this.appointmentInfoJson = appointmentInfoJson;
        this.currentUserId = currentUserId;
    }
}
