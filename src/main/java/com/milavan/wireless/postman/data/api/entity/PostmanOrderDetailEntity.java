/*
 * Aggregates the full detail of one order, including the nested order info, distance, courier,
 * payment and rating objects plus flags, timings, tip maps and dispatch records, and flattens it
 * into a Parcel by handing each nested object to its own writeToParcel. The Parcel constructor
 * must read values in exactly the order writeToParcel writes them. Three checks derive state from
 * the fields: isReservationOrder looks into the appointment data of orderInfo,
 * isWaitingTakeOvertime combines that with the order status and the two grab timings, and
 * isBackupOrder compares orderInfo.orderKind with a constant of PostmanOrderInfoEntity.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 订单详情返回实体类
 */

public class PostmanOrderDetailEntity implements Parcelable,IMTOPDataObject {

    /**
     * 订单评价 - 非常不满意
     */
    public static final int EVALUATE_SCORE_VERY_BAD = 1;
    /**
     * 订单评价 - 不满意
     */
    public static final int EVALUATE_SCORE_BAD = 2;
    /**
     * 订单评价 - 一般
     */
    public static final int EVALUATE_SCORE_SOSO = 3;
    /**
     * 订单评价 - 满意
     */
    public static final int EVALUATE_SCORE_GOOD = 4;
    /**
     * 订单评价 - 非常满意
     */
    public static final int EVALUATE_SCORE_VERY_GOOD = 5;

    /**
     * 订单信息
     */
    public PostmanOrderInfoEntity orderInfo;

    /**
     * 最大取消次数
     */
    public int maxCancelCount;

    /**
     * 距离信息
     */
    public PostmanDistanceInfoEntity distance;

    /**
     * 服务器时间
     */
    public Date serverTime;

    /**
     * 指定投递员
     */
    public PostmanCourierInfoEntity designatedDeliveryUser;

    /**
     * 当前投递员
     */
    public PostmanCourierInfoEntity courierInfo;

    /**
     * 是否能拉黑
     */
    public boolean canPutInBlack;

    /**
     * 是否已经拉黑
     */
    public boolean hasPutInBlack;

    /**
     * 支付方式
     */
    public String payType;

    /**
     * 支付订单信息
     */
    public PostmanOrderPayInfoEntity orderPayInfoDTO;

    /**
     * 是否评价
     */
    public boolean witherEvaluate;

    /**
     * 评价分数，1、2、3、4、5
     */
    public int evaluateScore;

    /**
     * 评价描述
     */
    public String evaluateDesc;

    /**
     * 订单的评价、心情和标签
     */
    public PostmanOrderPingjiaInfo pingjiaModelInfo;

    /**
     * 是否已取消
     */
    public boolean canceled;

    /**
     * 取消的原因
     */
    public String cancelReason;

    /**
     * 消费信息
     */
    public String expensenInfo;

    /**
     * 预计提货时间
     */
    public long predictGotDate;

    /**
     * 投递员在路上的时间
     */
    public long gotSpandTime;

    /**
     * 揽收凭证
     */
    public String pickupCode;

    /**
     * 是否可以取消
     */
    public boolean canCancel;

    /**
     * 已经等待抢单的时间
     */
    public long grabSpendTime;

    /**
     * 最长允许抢单时间
     */
    public long grabStandTime;

    /**
     * Tip lines; they travel as a string list, so a null list stays null and a non-null one comes
     * back as an ArrayList.
     */
    public List<String> tips;

    /**
     * 是否显示「投诉」按钮
     */
    public boolean showComplaint;

    /**
     * 该单是不是已经被投诉过了
     */
    public boolean haveComplaint;

    /**
     * 信息的颜色
     */
    public Map<String,String> colorMap;

    /**
     * 打了高亮的文本
     */
    public Map<String,List<String>> highlightTextMap;

    /**
     * 提示文本
     */
    public Map<String,String> tipMap;

    /**
     * 订单的调度信息
     */
    public List<PostmanDispatchInfoEntity> dispatchRecord;



    /**
     * Leaves references null and numbers zero or false; on such an object isReservationOrder and
     * isBackupOrder return false, while isWaitingTakeOvertime needs orderInfo to be set first.
     */
    public PostmanOrderDetailEntity() {
    }

    protected PostmanOrderDetailEntity(Parcel in) {
        // readParcelable needs the nested type's class loader to resolve the class name that
        // writeParcelable stored; a nested object written as null comes back as null.
        this.orderInfo = in.readParcelable(PostmanOrderInfoEntity.class.getClassLoader());
        this.maxCancelCount = in.readInt();
        this.distance = in.readParcelable(PostmanDistanceInfoEntity.class.getClassLoader());
        // serverTime goes through Java serialization inside the Parcel, pairing with
        // writeSerializable in writeToParcel.
        this.serverTime = (Date) in.readSerializable();
        this.designatedDeliveryUser = in.readParcelable(PostmanCourierInfoEntity.class.getClassLoader());
        this.courierInfo = in.readParcelable(PostmanCourierInfoEntity.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.canPutInBlack = in.readByte() != 0;
        this.hasPutInBlack = in.readByte() != 0;
        this.payType = in.readString();
        this.orderPayInfoDTO = in.readParcelable(PostmanOrderPayInfoEntity.class.getClassLoader());
        this.witherEvaluate = in.readByte() != 0;
        this.evaluateScore = in.readInt();
        this.evaluateDesc = in.readString();
        this.pingjiaModelInfo = in.readParcelable(PostmanOrderPingjiaInfo.class.getClassLoader());
        this.canceled = in.readByte() != 0;
        this.cancelReason = in.readString();
        this.expensenInfo = in.readString();
        this.predictGotDate = in.readLong();
        this.gotSpandTime = in.readLong();
        this.pickupCode = in.readString();
        this.canCancel = in.readByte() != 0;
        this.grabSpendTime = in.readLong();
        this.grabStandTime = in.readLong();
        // createStringArrayList pairs with writeStringList and returns null when the list was
        // written as null.
        this.tips = in.createStringArrayList();
        this.showComplaint = in.readByte() != 0;
        this.haveComplaint = in.readByte() != 0;
        // readHashMap rebuilds the entries written by writeMap, each value restored from its own
        // type tag, and always returns a HashMap whatever Map type was written.
        this.colorMap = in.readHashMap(String.class.getClassLoader());
        this.highlightTextMap = in.readHashMap(String.class.getClassLoader());
        this.tipMap = in.readHashMap(String.class.getClassLoader());
        // readArrayList reads the elements written by writeList, each tagged with its type, using
        // this class loader to resolve any class names stored with them.
        this.dispatchRecord = in.readArrayList(PostmanDispatchInfoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence defines the Parcel layout; a new field needs its read placed at the
        // same position in the Parcel constructor.
        dest.writeParcelable(this.orderInfo, flags);
        dest.writeInt(this.maxCancelCount);
        dest.writeParcelable(this.distance, flags);
        dest.writeSerializable(this.serverTime);
        dest.writeParcelable(this.designatedDeliveryUser, flags);
        dest.writeParcelable(this.courierInfo, flags);
        dest.writeByte((byte) (this.canPutInBlack ? 1 : 0));
        dest.writeByte((byte) (this.hasPutInBlack ? 1 : 0));
        dest.writeString(this.payType);
        dest.writeParcelable(this.orderPayInfoDTO, flags);
        dest.writeByte((byte) (this.witherEvaluate ? 1 : 0));
        dest.writeInt(this.evaluateScore);
        dest.writeString(this.evaluateDesc);
        dest.writeParcelable(this.pingjiaModelInfo, flags);
        dest.writeByte((byte) (this.canceled ? 1 : 0));
        dest.writeString(this.cancelReason);
        dest.writeString(this.expensenInfo);
        dest.writeLong(this.predictGotDate);
        dest.writeLong(this.gotSpandTime);
        dest.writeString(this.pickupCode);
        dest.writeByte((byte) (this.canCancel ? 1 : 0));
        dest.writeLong(this.grabSpendTime);
        dest.writeLong(this.grabStandTime);
        dest.writeStringList(this.tips);
        dest.writeByte((byte) (this.showComplaint ? 1 : 0));
        dest.writeByte((byte) (this.haveComplaint ? 1 : 0));
        dest.writeMap(this.colorMap);
        dest.writeMap(this.highlightTextMap);
        dest.writeMap(this.tipMap);
        dest.writeList(this.dispatchRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostmanOrderDetailEntity> CREATOR = new Creator<PostmanOrderDetailEntity>() {
        @Override
        public PostmanOrderDetailEntity createFromParcel(Parcel source) {
            return new PostmanOrderDetailEntity(source);
        }

        @Override
        public PostmanOrderDetailEntity[] newArray(int size) {
            return new PostmanOrderDetailEntity[size];
        }
    };

    /**
     * 是预约单
     */
    public boolean isReservationOrder() {
        // True only when orderInfo, its appointmentInfo and that object's appointment are all
        // non-null; any null link gives false rather than an exception.
        if (orderInfo != null && orderInfo.appointmentInfo != null) {
            if (orderInfo.appointmentInfo.appointment != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 等待抢单超时
     * 非预约单、状态为0，且允许的抢单时间小于已经等待的时间
     */
    public boolean isWaitingTakeOvertime() {
        // Requires orderInfo to be non-null. Example: status 0, no appointment, grabStandTime 600
        // and grabSpendTime 601 give true; equal times give false, as does any non-zero status or
        // a reservation order.
        if ((orderInfo.orderStatus == 0) && (!isReservationOrder()) && (grabStandTime < grabSpendTime)){
            return true;
        }
        return false;
    }

    /**
     * 是否是兜底单
     */
    public boolean isBackupOrder() {
        // A null orderInfo gives false; otherwise the result is true only when orderKind equals
        // ORDER_TYPE_CP_BACKUP, which is 11.
        if (orderInfo != null && orderInfo.orderKind == PostmanOrderInfoEntity.ORDER_TYPE_CP_BACKUP) {
            return true;
        }
        return false;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public PostmanCourierInfoEntity getCourierInfo() {
        return courierInfo;
    }

    public PostmanOrderInfoEntity getOrderInfo() {
        return orderInfo;
    }

    public PostmanOrderPingjiaInfo getPingjiaModelInfo() {
        return pingjiaModelInfo;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public void setCourierInfo(PostmanCourierInfoEntity courierInfo) {
        this.courierInfo = courierInfo;
    }

    public void setDispatchRecord(List<PostmanDispatchInfoEntity> dispatchRecord) {
        this.dispatchRecord = dispatchRecord;
    }

    public void setGotSpandTime(long gotSpandTime) {
        this.gotSpandTime = gotSpandTime;
    }

    public void setGrabSpendTime(long grabSpendTime) {
        this.grabSpendTime = grabSpendTime;
    }

    public void setGrabStandTime(long grabStandTime) {
        this.grabStandTime = grabStandTime;
    }

    public void setOrderInfo(PostmanOrderInfoEntity orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setPredictGotDate(long predictGotDate) {
        this.predictGotDate = predictGotDate;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }
}
