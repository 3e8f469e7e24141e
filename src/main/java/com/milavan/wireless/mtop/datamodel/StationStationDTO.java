/*
 * Holds one station's attributes as a data object and carries it between Android components as a
 * Parcel. Callers fill the public fields directly, and the is-methods turn nullable Boolean and
 * Integer fields into plain booleans, reading null as false or 0. writeToParcel and the Parcel
 * constructor form a pair that must write and read the same fields in the same order, and CREATOR
 * sends unparcelling to that constructor. Nullable numbers travel as a presence byte followed by
 * the value, and dates travel as epoch milliseconds with -1 standing for null.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.constants.SendPackageAbilityConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 菜鸟驿站属性 StationStationDTO
 */
public class StationStationDTO implements Parcelable, IMTOPDataObject {
    public Date gmtCreate;
    public Date gmtModified;
    public String stationName;
    public Long partnerId;
    /**
     * Not written to the parcel, so a copy rebuilt from a parcel holds the fresh empty
     * StationPartnerDTO made by this initializer.
     */
    public StationPartnerDTO partnerDTO = new StationPartnerDTO();
    public Integer status;
    public Long stationId;
    public String alipayAccount;
    public String contact;
    public String mobile;
    public String telephone;
    public String provinceCode;
    public String cityCode;
    public String areaCode;
    public String townCode;
    public Integer stationInvoice;
    public String deliveryAddress;
    public Integer stationPeoNum;
    public Integer stationArea;
    public Date stationJoinTime;
    public Integer inventoryNum;
    public String feature;
    /**
     * Not parcelled and not set anywhere in this class, so it stays null unless code elsewhere in
     * the package or a subclass fills it; toString still prints it.
     */
    protected Map<String, String> featureMap;
    public String officeTime;
    public String picUrl;
    public String lat;
    public String lng;
    public String snapshot;
    public String businessArea;
    public String labelOptions;
    public Integer level;
    public Integer isDeleted;
    public Double distance;
    public Double longitude;
    public Double latitude;
    /**
     * Parcelled with writeValue, so a null set comes back as null after a round trip rather than
     * as an empty set.
     */
    public Set<String> wangwangSet = new HashSet<String>();
    /**
     * Not parcelled, so after unparcelling it is the empty map from this initializer.
     */
    public Map<String, Integer> serviceCodeStatusMap = new HashMap<String, Integer>();
    public Integer stationType;
    public Integer clientVersion;
    public Integer geoMatchLevel;
    public String bdUserNick;
    public String provName;
    public String cityName;
    public String areaName;
    public String townName;
    public String detailAddress;
    public String stationActivityName;
    /**
     * The Parcel constructor depends on this initializer, because readList appends into the
     * existing list; the list is already non-null when that constructor body runs.
     */
    protected List<StationServiceInfoDTO> stationServiceInfos = new ArrayList<>();
    /**
     * This field and the next two are nullable; callers read them through the is-methods, which
     * treat null as false.
     */
    public Boolean supportWaybill;
    public Boolean kuaidiNoHand;
    public Boolean supportAlipay;
    /**
     * isSchoolPaperAbility and isNoHandWrite compare it against SendPackageAbilityConstants
     * values, and both count null as 0.
     */
    public Integer sendMailAbility;
    /**
     * Neither pickupServiceDesc nor pickupService is parcelled or printed by toString, so both are
     * null after a parcel round trip.
     */
    public String pickupServiceDesc;
    public Integer pickupService;
    public String corporationAlipayId;
    public String corporationAlipayNick;

    public StationStationDTO() {
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes show up in this object and
     * in the next writeToParcel.
     */
    public List<StationServiceInfoDTO> getStationServiceInfos() {
        return stationServiceInfos;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list also change this
     * object.
     */
    public void setStationServiceInfos(List<StationServiceInfoDTO> stationServiceInfos) {
        this.stationServiceInfos = stationServiceInfos;
    }

    /**
     * A null value reads as false, so callers cannot tell an unknown answer from an explicit
     * false.
     */
    public boolean isSupportWayBill() {
        return supportWaybill == null ? false : supportWaybill;
    }

    public boolean isKuaidiNoHand() {
        return kuaidiNoHand == null ? false : kuaidiNoHand;
    }

    public boolean isSupportAlipay() {
        return supportAlipay == null ? false : supportAlipay;
    }

    /**
     * Example: with sendMailAbility null the left side is 0, so the result is true only if the
     * constant's value is also 0.
     */
    public boolean isSchoolPaperAbility() {
        // 条件1： 数字 or null
        // 条件2： 必须是学校邮筒
        return (sendMailAbility == null ? 0 : sendMailAbility) == (SendPackageAbilityConstants.PAPER_BILL_SCHOOL.getValue()) ? true : false;
    }

    /**
     * Works the same way as isSchoolPaperAbility, comparing against a different constant, so both
     * return true only if the two constants share a value.
     */
    public boolean isNoHandWrite() {
        // 条件1： 数字 or null
        // 条件2： 必须是免手写
        return (sendMailAbility == null ? 0 : sendMailAbility) == (SendPackageAbilityConstants.NO_HAND.getValue()) ? true : false;
    }

    @Override
    public String toString() {
        // Prints most fields in declaration order. stationActivityName, stationServiceInfos,
        // kuaidiNoHand and the two pickup fields are left out, and detailAddress, supportWaybill
        // and supportAlipay appear under shorter labels.
        return "StationStationDTO " +
                "[gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", stationName=" + stationName +
                ", partnerId=" + partnerId +
                ", partnerDTO=" + partnerDTO +
                ", status=" + status +
                ", stationId=" + stationId +
                ", alipayAccount=" + alipayAccount +
                ", contact=" + contact +
                ", mobile=" + mobile +
                ", telephone=" + telephone +
                ", provinceCode=" + provinceCode +
                ", cityCode=" + cityCode +
                ", areaCode=" + areaCode +
                ", townCode=" + townCode +
                ", stationInvoice=" + stationInvoice +
                ", deliveryAddress=" + deliveryAddress +
                ", stationPeoNum=" + stationPeoNum +
                ", stationArea=" + stationArea +
                ", stationJoinTime=" + stationJoinTime +
                ", inventoryNum=" + inventoryNum +
                ", feature=" + feature +
                ", featureMap=" + featureMap +
                ", officeTime=" + officeTime +
                ", picUrl=" + picUrl +
                ", lat=" + lat +
                ", lng=" + lng +
                ", snapshot=" + snapshot +
                ", businessArea=" + businessArea +
                ", labelOptions=" + labelOptions +
                ", level=" + level +
                ", isDeleted=" + isDeleted +
                ", distance=" + distance +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", wangwangSet=" + wangwangSet +
                ", serviceCodeStatusMap=" + serviceCodeStatusMap +
                ", stationType=" + stationType +
                ", clientVersion=" + clientVersion +
                ", geoMatchLevel=" + geoMatchLevel +
                ", bdUserNick=" + bdUserNick +
                ", provName=" + provName +
                ", cityName=" + cityName +
                ", areaName=" + areaName +
                ", townName=" + townName +
                ", detailAddr=" + detailAddress +
                ", waybill=" + supportWaybill +
                ", alipay=" + supportAlipay +
                ", sendMailAbility=" + sendMailAbility +
                ", corporationAlipayId=" + corporationAlipayId +
                ", corporationAlipayNick=" + corporationAlipayNick +
                "]";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dates go as epoch milliseconds, with -1 for null, so a Date set exactly one millisecond
        // before the epoch would come back as null.
        dest.writeLong(gmtCreate != null ? gmtCreate.getTime() : -1L);
        dest.writeLong(gmtModified != null ? gmtModified.getTime() : -1L);
        dest.writeString(stationName);
        // Each nullable number is a presence byte, 0 for null and 1 for set, followed by the value
        // only when set. For example, partnerId 42 writes 1 and then 42L, while null writes just
        // 0.
        if (partnerId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(partnerId);
        }
        if (status == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(status);
        }
        if (stationId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(stationId);
        }
        dest.writeString(alipayAccount);
        dest.writeString(contact);
        dest.writeString(mobile);
        dest.writeString(telephone);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(areaCode);
        dest.writeString(townCode);
        if (stationInvoice == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(stationInvoice);
        }
        dest.writeString(deliveryAddress);
        if (stationPeoNum == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(stationPeoNum);
        }
        if (stationArea == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(stationArea);
        }
        dest.writeLong(stationJoinTime != null ? stationJoinTime.getTime() : -1L);
        if (inventoryNum == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(inventoryNum);
        }
        dest.writeString(feature);
        dest.writeString(officeTime);
        dest.writeString(picUrl);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(snapshot);
        dest.writeString(businessArea);
        dest.writeString(labelOptions);
        if (level == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(level);
        }
        if (isDeleted == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(isDeleted);
        }
        if (distance == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(distance);
        }
        if (longitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(longitude);
        }
        if (latitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(latitude);
        }
        // writeValue tags the value with its type so that readValue on the reading side can
        // rebuild the set.
        dest.writeValue(wangwangSet);
        if (stationType == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(stationType);
        }
        if (clientVersion == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(clientVersion);
        }
        if (geoMatchLevel == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(geoMatchLevel);
        }
        dest.writeString(bdUserNick);
        dest.writeString(provName);
        dest.writeString(cityName);
        dest.writeString(areaName);
        dest.writeString(townName);
        dest.writeString(detailAddress);
        dest.writeString(stationActivityName);
        // writeList writes the element count and then each element, so every element must be a
        // type Parcel can write.
        dest.writeList(stationServiceInfos);
        if (supportWaybill == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Booleans go as int 1 or 0 behind the presence byte, and the reader turns them back
            // with 1 == value.
            dest.writeInt(supportWaybill ? 1 : 0);
        }
        if (kuaidiNoHand == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(kuaidiNoHand ? 1 : 0);
        }
        if (supportAlipay == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(supportAlipay ? 1 : 0);
        }
        if (sendMailAbility == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(sendMailAbility);
        }
        dest.writeString(corporationAlipayId);
        dest.writeString(corporationAlipayNick);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A field added to one method but
     * not the other shifts every later read. Field initializers run before this body, so fields
     * that are not parcelled keep their defaults.
     */
    protected StationStationDTO(Parcel in) {
        long tmpGmtCreate = in.readLong();
        gmtCreate = tmpGmtCreate != -1 ? new Date(tmpGmtCreate) : null;
        long tmpGmtModified = in.readLong();
        gmtModified = tmpGmtModified != -1 ? new Date(tmpGmtModified) : null;
        stationName = in.readString();
        // The presence byte is read first, and the value is read only when that byte is not 0; a 0
        // byte leaves the field null.
        partnerId = in.readByte() == 0x00 ? null : in.readLong();
        status = in.readByte() == 0x00 ? null : in.readInt();
        stationId = in.readByte() == 0x00 ? null : in.readLong();
        alipayAccount = in.readString();
        contact = in.readString();
        mobile = in.readString();
        telephone = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        areaCode = in.readString();
        townCode = in.readString();
        stationInvoice = in.readByte() == 0x00 ? null : in.readInt();
        deliveryAddress = in.readString();
        stationPeoNum = in.readByte() == 0x00 ? null : in.readInt();
        stationArea = in.readByte() == 0x00 ? null : in.readInt();
        long tmpStationJoinTime = in.readLong();
        stationJoinTime = tmpStationJoinTime != -1 ? new Date(tmpStationJoinTime) : null;
        inventoryNum = in.readByte() == 0x00 ? null : in.readInt();
        feature = in.readString();
        officeTime = in.readString();
        picUrl = in.readString();
        lat = in.readString();
        lng = in.readString();
        snapshot = in.readString();
        businessArea = in.readString();
        labelOptions = in.readString();
        level = in.readByte() == 0x00 ? null : in.readInt();
        isDeleted = in.readByte() == 0x00 ? null : in.readInt();
        distance = in.readByte() == 0x00 ? null : in.readDouble();
        longitude = in.readByte() == 0x00 ? null : in.readDouble();
        latitude = in.readByte() == 0x00 ? null : in.readDouble();
        // Reads back what writeValue wrote, using the class loader of Set.
        wangwangSet = (Set) in.readValue(Set.class.getClassLoader());
        stationType = in.readByte() == 0x00 ? null : in.readInt();
        clientVersion = in.readByte() == 0x00 ? null : in.readInt();
        geoMatchLevel = in.readByte() == 0x00 ? null : in.readInt();
        bdUserNick = in.readString();
        provName = in.readString();
        cityName = in.readString();
        areaName = in.readString();
        townName = in.readString();
        detailAddress = in.readString();
        stationActivityName = in.readString();
        // Appends the elements to the list created by the field initializer rather than replacing
        // the list.
        in.readList(stationServiceInfos, StationServiceInfoDTO.class.getClassLoader());
        // Any stored int other than 1 becomes false.
        supportWaybill = in.readByte() == 0x00 ? null : 1 == in.readInt();
        kuaidiNoHand = in.readByte() == 0x00 ? null : 1 == in.readInt();
        supportAlipay = in.readByte() == 0x00 ? null : 1 == in.readInt();
        sendMailAbility = in.readByte() == 0x00 ? null : in.readInt();
        corporationAlipayId = in.readString();
        corporationAlipayNick = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays; createFromParcel hands each
     * parcel to the protected constructor.
     */
    public static final Parcelable.Creator<StationStationDTO> CREATOR = new Parcelable.Creator<StationStationDTO>() {
        @Override
        public StationStationDTO createFromParcel(Parcel in) {
            return new StationStationDTO(in);
        }

        @Override
        public StationStationDTO[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new StationStationDTO[size];
        }
    };

}
