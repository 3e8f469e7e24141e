/*
 * Describes one order: its parties and addresses, package and carrier, prices and reward,
 * timestamps, status, and nested service and appointment objects. It is flattened into a Parcel
 * field by field, and the Parcel constructor reads the same fields back in the same order, so the
 * two lists must stay aligned. PostmanOrderDetailEntity nests it through writeParcelable and
 * readParcelable and reads orderStatus, orderKind and appointmentInfo in its own checks. The int
 * constants name codes for payment state, goods weight class and the backup order kind.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 订单详情信息
 */

public class PostmanOrderInfoEntity implements Parcelable,IMTOPDataObject {

    /**
     * 支付状态 未支付
     */
    public  static final int PAY_STATE_NO_PAY = 0;

    /**
     * 支付状态 现金
     */
    public  static final int PAY_STATE_CASH = 1;

    /**
     * 支付状态 线上
     */
    public  static final int PAY_STATE_ONLINE = 2;

    /**
     * 轻货
     */
    public  static final int LIGHT_GOODS = 1;

    /**
     * 重货
     */
    public  static final int HEAVY_GOODS = 2;

    /**
     * 超重货
     */
    public  static final int SUPER_HEAVY_GOODS = 3;

    /**
     * 兜底单
     */
    public static final int ORDER_TYPE_CP_BACKUP = 11;

    /**
     * 是否显示起步重量
     */
    public boolean viewStartWeight = false;

    /**
     * 单据来源
     */
    public String sourceTag;

    /**
     * 起步重量
     */
    public int startWeight;

    /**
     * 起步重量价格
     */
    public int startPrice;

    /**
     * 续重
     */
    public int continuedHeavy;

    /**
     * 续重价格
     */
    public int continuedHeavyPrice;

    /**
     * 发单方类型
     */
    public String senderType;

    /**
     * 发送方订单编号
     */
    public String senderOrderCode;

    /**
     * 发送方订单ID
     */
    public String senderOrderId;

    /**
     * 是否显示详情
     */
    public boolean showDetail;

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 订单类型
     */
    public int orderType;

    /**
     * 订单种类
     */
    public int orderKind;

    /**
     * 订单编号
     */
    public String orderCode;

    /**
     * 业务id
     */
    public String outBizId;

    /**
     * 配送时间类型
     */
    public int timeType;

    /**
     * 订单创建时间
     */
    public Date createTime;

    /**
     * 申请揽件时间
     */
    public Date applyOrderTime;

    /**
     * 揽件时间
     */
    public Date takePackageTime;

    /**
     * 提交运单号时间
     */
    public Date submitMailnoTime;

    /**
     * 发件人信息
     */
    public PostmanCustomInfoEntity sender;

    /**
     * 收件人信息
     */
    public PostmanCustomInfoEntity receiver;

    /**
     * 订单发起地址
     */
    public String sourceAddress;

    /**
     * 订单接收地址
     */
    public String receiverAddress;

    /**
     * 包裹内容
     */
    public String packageDetail;

    /**
     * 品类
     */
    public String packageType;

    /**
     * 包裹图片
     */
    public String packageImageUrl;

    /**
     * 运单号
     */
    public String packageMailNo;

    /**
     * 包裹快递
     */
    public String packageCpName;

    /**
     * 包裹快递CODE
     */
    public String packageCpCode;

    /**
     * 包裹快递第二个名称
     */
    public String packageCpNameNew;

    /**
     * 投递费用
     */
    public double price;

    /**
     * 附加费用
     */
    public double addedPrice;

    /**
     * 抢单时可以看到的实际价格
     */
    public double realPrice;

    /**
     * 是否有补贴
     */
    public boolean haveReward = false;

    /**
     * 没有补贴文本
     */
    public String nullRewardDesc = "此单无补贴";

    /**
     *  投递员得到的奖励金额
     */
    public double reward;

    /**
     * 补贴描述
     */
    public String rewardDesc;

    /**
     * 处罚
     */
    public double punishment;

    /**
     * 支付状态
     */
    public int payState;

    /**
     * 订单状态
     */
    public long orderStatus;

    /**
     * 超重等服务相关的信息
     */
    public PostmanOrderServiceInfoEntity orderServiceInfo;

    /**
     * 预约信息
     */
    public PostmanAppointmentInfo appointmentInfo;

    /**
     * 单据状态描述
     */
    public String orderStatusDesc;

    /**
     * 开单用户标识
     */
    public String userId;

    /**
     * 收件方所在区域
     */
    public String receiverArea;

    /**
     * 是否完结
     */
    public boolean hasFinished;

    /**
     * 发件方用户标识
     */
    public String senderId;

    /**
     * 手机号码验证状态码
     */
    public String validateStatusCode;

    /**
     * 手机号码验证描述
     */
    public String validateStatusDesc;

    /**
     * 外部订单类型
     */
    public int outOrderType;

    /**
     * 外部订单来源
     */
    public int outOrderSource;

    /**
     * 地址隐藏方式
     */
    public int hideMode;

    /**
     * 指定投递员的工号
     */
    public String designatedDeliveryUserId;

    /**
     * 订单类型文本
     */
    public String orderTypeName;

    /**
     * 计重方式
     */
    public int weightType;

    /**
     * 优惠券的描述文本
     */
    public String couponText;

    /**
     * 抢单成功弹框的详细描述
     */
    public String orderGrabSuccessDetailText;

    /**
     * 高度范围
     */
    public ArrayList<String> heightRangeTextArray;

    /**
     * Keeps the field initializers, so viewStartWeight and haveReward start false and
     * nullRewardDesc holds its default text; the Parcel constructor instead overwrites all three
     * with parceled values.
     */
    public PostmanOrderInfoEntity() {
    }

    /**
     * Reads 59 values by position in the order writeToParcel writes them; one missing or extra
     * read misreads every field after it.
     */
    protected PostmanOrderInfoEntity(Parcel in) {
        // Booleans are stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        this.viewStartWeight = in.readByte() != 0;
        this.sourceTag = in.readString();
        // startWeight, startPrice, continuedHeavy and continuedHeavyPrice are ints, unlike the
        // double price fields further down, so they pair with writeInt.
        this.startWeight = in.readInt();
        this.startPrice = in.readInt();
        this.continuedHeavy = in.readInt();
        this.continuedHeavyPrice = in.readInt();
        this.senderType = in.readString();
        this.senderOrderCode = in.readString();
        this.senderOrderId = in.readString();
        this.showDetail = in.readByte() != 0;
        this.orderId = in.readString();
        this.orderType = in.readInt();
        // orderKind, not orderType, is the field PostmanOrderDetailEntity compares with
        // ORDER_TYPE_CP_BACKUP.
        this.orderKind = in.readInt();
        this.orderCode = in.readString();
        this.outBizId = in.readString();
        this.timeType = in.readInt();
        // The four Date fields go through Java serialization within the Parcel, each pairing with
        // writeSerializable; a null date is restored as null.
        this.createTime = (Date) in.readSerializable();
        this.applyOrderTime = (Date) in.readSerializable();
        this.takePackageTime = (Date) in.readSerializable();
        this.submitMailnoTime = (Date) in.readSerializable();
        // sender and receiver share the class loader of PostmanCustomInfoEntity so readParcelable
        // can resolve the class name stored by writeParcelable.
        this.sender = in.readParcelable(PostmanCustomInfoEntity.class.getClassLoader());
        this.receiver = in.readParcelable(PostmanCustomInfoEntity.class.getClassLoader());
        this.sourceAddress = in.readString();
        this.receiverAddress = in.readString();
        this.packageDetail = in.readString();
        this.packageType = in.readString();
        this.packageImageUrl = in.readString();
        this.packageMailNo = in.readString();
        this.packageCpName = in.readString();
        this.packageCpCode = in.readString();
        this.packageCpNameNew = in.readString();
        this.price = in.readDouble();
        this.addedPrice = in.readDouble();
        this.realPrice = in.readDouble();
        // haveReward is stored independently of reward and rewardDesc; no code here ties them
        // together, so the flag and the amount are whatever the sender set.
        this.haveReward = in.readByte() != 0;
        // nullRewardDesc is parceled like any other string, so a sender that set it to null
        // delivers null here rather than the default text.
        this.nullRewardDesc = in.readString();
        this.reward = in.readDouble();
        this.rewardDesc = in.readString();
        this.punishment = in.readDouble();
        // payState is a plain int; the PAY_STATE constants name the codes 0, 1 and 2.
        this.payState = in.readInt();
        // orderStatus is a long and pairs with writeLong; PostmanOrderDetailEntity treats status 0
        // as the state in which grabbing can time out.
        this.orderStatus = in.readLong();
        // The service and appointment objects go through readParcelable; the appointmentInfo
        // restored here is what PostmanOrderDetailEntity.isReservationOrder inspects.
        this.orderServiceInfo = in.readParcelable(PostmanOrderServiceInfoEntity.class.getClassLoader());
        this.appointmentInfo = in.readParcelable(PostmanAppointmentInfo.class.getClassLoader());
        this.orderStatusDesc = in.readString();
        this.userId = in.readString();
        this.receiverArea = in.readString();
        this.hasFinished = in.readByte() != 0;
        this.senderId = in.readString();
        this.validateStatusCode = in.readString();
        this.validateStatusDesc = in.readString();
        this.outOrderType = in.readInt();
        this.outOrderSource = in.readInt();
        this.hideMode = in.readInt();
        this.designatedDeliveryUserId = in.readString();
        this.orderTypeName = in.readString();
        this.weightType = in.readInt();
        this.couponText = in.readString();
        this.orderGrabSuccessDetailText = in.readString();
        // createStringArrayList returns an ArrayList, matching the declared type, or null when
        // writeStringList was given null.
        this.heightRangeTextArray = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence defines the Parcel layout; a new field must go at the same position
        // here and in the Parcel constructor.
        dest.writeByte((byte) (this.viewStartWeight ? 1 : 0));
        dest.writeString(this.sourceTag);
        dest.writeInt(this.startWeight);
        dest.writeInt(this.startPrice);
        dest.writeInt(this.continuedHeavy);
        dest.writeInt(this.continuedHeavyPrice);
        dest.writeString(this.senderType);
        dest.writeString(this.senderOrderCode);
        dest.writeString(this.senderOrderId);
        dest.writeByte((byte) (this.showDetail ? 1 : 0));
        dest.writeString(this.orderId);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderKind);
        dest.writeString(this.orderCode);
        dest.writeString(this.outBizId);
        dest.writeInt(this.timeType);
        dest.writeSerializable(this.createTime);
        dest.writeSerializable(this.applyOrderTime);
        dest.writeSerializable(this.takePackageTime);
        dest.writeSerializable(this.submitMailnoTime);
        // writeParcelable stores the nested object's class name before its data, and a null
        // reference writes a marker that reads back as null.
        dest.writeParcelable(this.sender, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeString(this.sourceAddress);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.packageDetail);
        dest.writeString(this.packageType);
        dest.writeString(this.packageImageUrl);
        dest.writeString(this.packageMailNo);
        dest.writeString(this.packageCpName);
        dest.writeString(this.packageCpCode);
        dest.writeString(this.packageCpNameNew);
        dest.writeDouble(this.price);
        dest.writeDouble(this.addedPrice);
        dest.writeDouble(this.realPrice);
        dest.writeByte((byte) (this.haveReward ? 1 : 0));
        dest.writeString(this.nullRewardDesc);
        dest.writeDouble(this.reward);
        dest.writeString(this.rewardDesc);
        dest.writeDouble(this.punishment);
        dest.writeInt(this.payState);
        dest.writeLong(this.orderStatus);
        dest.writeParcelable(this.orderServiceInfo, flags);
        dest.writeParcelable(this.appointmentInfo, flags);
        dest.writeString(this.orderStatusDesc);
        dest.writeString(this.userId);
        dest.writeString(this.receiverArea);
        dest.writeByte((byte) (this.hasFinished ? 1 : 0));
        dest.writeString(this.senderId);
        dest.writeString(this.validateStatusCode);
        dest.writeString(this.validateStatusDesc);
        dest.writeInt(this.outOrderType);
        dest.writeInt(this.outOrderSource);
        dest.writeInt(this.hideMode);
        dest.writeString(this.designatedDeliveryUserId);
        dest.writeString(this.orderTypeName);
        dest.writeInt(this.weightType);
        dest.writeString(this.couponText);
        dest.writeString(this.orderGrabSuccessDetailText);
        // Last value written, so it must also stay the last value read.
        dest.writeStringList(this.heightRangeTextArray);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static hook the Parcel API needs to rebuild instances, including when this object is
     * nested in PostmanOrderDetailEntity.
     */
    public static final Creator<PostmanOrderInfoEntity> CREATOR = new Creator<PostmanOrderInfoEntity>() {
        @Override
        public PostmanOrderInfoEntity createFromParcel(Parcel source) {
            return new PostmanOrderInfoEntity(source);
        }

        @Override
        public PostmanOrderInfoEntity[] newArray(int size) {
            return new PostmanOrderInfoEntity[size];
        }
    };

    public PostmanAppointmentInfo getAppointmentInfo() {
        return appointmentInfo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public PostmanOrderServiceInfoEntity getOrderServiceInfo() {
        return orderServiceInfo;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public int getOutOrderType() {
        return outOrderType;
    }

    public String getPackageMailNo() {
        return packageMailNo;
    }

    public String getPackageType() {
        return packageType;
    }

    public PostmanCustomInfoEntity getReceiver() {
        return receiver;
    }

    public PostmanCustomInfoEntity getSender() {
        return sender;
    }

    public String getSenderOrderCode() {
        return senderOrderCode;
    }

    public String getSenderType() {
        return senderType;
    }

    public int getWeightType() {
        return weightType;
    }

    public boolean isHasFinished() {
        return hasFinished;
    }

    /**
     * Replacing appointmentInfo changes what PostmanOrderDetailEntity.isReservationOrder returns.
     */
    public void setAppointmentInfo(PostmanAppointmentInfo appointmentInfo) {
        this.appointmentInfo = appointmentInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderServiceInfo(PostmanOrderServiceInfoEntity orderServiceInfo) {
        this.orderServiceInfo = orderServiceInfo;
    }

    /**
     * Moving the status to or from 0 changes whether
     * PostmanOrderDetailEntity.isWaitingTakeOvertime can return true.
     */
    public void setOrderStatus(long orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setReceiver(PostmanCustomInfoEntity receiver) {
        this.receiver = receiver;
    }
}
