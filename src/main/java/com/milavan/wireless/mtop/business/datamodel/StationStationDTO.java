/*
 * Carries one station record as a parcelable data object: public fields hold the station's
 * identity, contact details, region codes and names, coordinates and capability flags, and a few
 * helpers turn nullable flags into plain booleans. writeToParcel flattens the fields into a Parcel
 * in one fixed order, and the Parcel constructor reads them back in that same order, so the two
 * must always be changed together. Nullable numbers and flags are preceded by a presence byte, and
 * CREATOR hands incoming parcels to the Parcel constructor.
 */
package com.milavan.wireless.mtop.business.datamodel;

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
import com.milavan.wireless.mtop.datamodel.StationServiceInfoDTO;

@SuppressWarnings("serial")
public class StationStationDTO implements Parcelable,IMTOPDataObject {

    public Date gmtCreate;

    public Date gmtModified;

    public String stationName;

    public Long partnerId;

    /**
     * Starts as a fresh instance rather than null; it is not written to the parcel, so an object
     * rebuilt from a Parcel keeps a new default instance here.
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
     * Neither written to nor read from the parcel, so it is null on an object rebuilt through
     * CREATOR; toString still prints it.
     */
    protected Map<String,String> featureMap;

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
     * Starts empty, but unparceling replaces it with whatever readValue returns, so a set that was
     * null when written comes back as null.
     */
    public Set<String> wangwangSet = new HashSet<String>();

    /**
     * Not carried through the parcel; an unparceled copy keeps this empty initial map.
     */
    public Map<String,Integer> serviceCodeStatusMap = new HashMap<String,Integer>();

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
     * pickupService and pickupServiceDesc are not part of the parcel layout, so both are null
     * after unparceling.
     */
    public Integer pickupService;
    public String pickupServiceDesc;

    /**
     * Initialized here so the Parcel constructor can fill it with readList; field initializers run
     * before that constructor's body, so the list already exists when readList appends to it.
     */
    protected List<StationServiceInfoDTO> stationServiceInfos = new ArrayList<StationServiceInfoDTO>();

    public List<StationServiceInfoDTO> getStationServiceInfos() {
        return stationServiceInfos;
    }

    public void setStationServiceInfos(List<StationServiceInfoDTO> stationServiceInfos) {
        this.stationServiceInfos = stationServiceInfos;
    }

    public Boolean supportWaybill;

    /**
     * A null flag counts as false, so callers get a plain boolean whether or not the field was
     * sent.
     */
    public boolean isSupportWayBill(){
        return supportWaybill==null? false : supportWaybill.booleanValue();
    }

    public Boolean kuaidiNoHand;

    /**
     * Same null-as-false rule as isSupportWayBill.
     */
    public boolean isKuaidiNoHand() {
        return kuaidiNoHand == null ? false : kuaidiNoHand.booleanValue();
    }

    public Boolean supportAlipay;
    public boolean isSupportAlipay() {
        return supportAlipay == null ? false : supportAlipay.booleanValue();
    }

    public Integer sendMailAbility;

    /**
     * A null ability is compared as 0 against the constant's numeric value, and the result is true
     * only on an exact match with PAPER_BILL_SCHOOL's value.
     */
    public boolean isSchoolPaperAbility(){
        return (sendMailAbility == null ? 0 : sendMailAbility.intValue())
                == SendPackageAbilityConstants.PAPER_BILL_SCHOOL.getValue().intValue();
    }
    /**
     * Same comparison as isSchoolPaperAbility, but against NO_HAND's value.
     */
    public boolean isNoHandWrite(){
        return (sendMailAbility == null ? 0 : sendMailAbility.intValue())
                == SendPackageAbilityConstants.NO_HAND.getValue().intValue();
    }

    public String corporationAlipayId;

    public String corporationAlipayNick;

    /**
     * Leaves every field at its declared default; the Parcel constructor is the other way to build
     * an instance.
     */
    public StationStationDTO() {
        super();
    }

    @Override
    public String toString() {
        // Lists most fields for logging; kuaidiNoHand, stationActivityName, the pickup fields and
        // stationServiceInfos are left out, and a few labels differ from field names (detailAddr,
        // waybill, alipay).
        return "StationStationDTO [gmtCreate=" + gmtCreate + ", gmtModified="
                + gmtModified + ", stationName=" + stationName + ", partnerId="
                + partnerId + ", partnerDTO=" + partnerDTO + ", status="
                + status + ", stationId=" + stationId + ", alipayAccount="
                + alipayAccount + ", contact=" + contact + ", mobile="
                + mobile + ", telephone=" + telephone + ", provinceCode="
                + provinceCode + ", cityCode=" + cityCode + ", areaCode="
                + areaCode + ", townCode=" + townCode + ", stationInvoice="
                + stationInvoice + ", deliveryAddress=" + deliveryAddress
                + ", stationPeoNum=" + stationPeoNum + ", stationArea="
                + stationArea + ", stationJoinTime=" + stationJoinTime
                + ", inventoryNum=" + inventoryNum + ", feature=" + feature
                + ", featureMap=" + featureMap + ", officeTime=" + officeTime
                + ", picUrl=" + picUrl + ", lat=" + lat + ", lng=" + lng
                + ", snapshot=" + snapshot + ", businessArea=" + businessArea
                + ", labelOptions=" + labelOptions + ", level=" + level
                + ", isDeleted=" + isDeleted + ", distance=" + distance
                + ", longitude=" + longitude + ", latitude=" + latitude
                + ", wangwangSet=" + wangwangSet + ", serviceCodeStatusMap="
                + serviceCodeStatusMap + ", stationType=" + stationType
                + ", clientVersion=" + clientVersion + ", geoMatchLevel=" + geoMatchLevel + ", bdUserNick=" + bdUserNick
                + ", provName=" + provName + ", cityName=" + cityName + ", areaName=" + areaName
                + ", townName=" + townName + ", detailAddr=" + detailAddress + ", waybill="
                + supportWaybill + ", alipay=" + supportAlipay + ", sendMailAbility=" + sendMailAbility
                + ", corporationAlipayId=" + corporationAlipayId + ", corporationAlipayNick=" + corporationAlipayNick + "]";
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // dates are written as epoch millis, -1 stands for null
        dest.writeLong(this.gmtCreate != null ? this.gmtCreate.getTime() : -1L);
        dest.writeLong(this.gmtModified != null ? this.gmtModified.getTime() : -1L);
        dest.writeString(this.stationName);
        // Presence-byte pattern used for the nullable numbers below: byte 0 alone means null, byte
        // 1 is followed by the value. For example, partnerId 42 writes 1 then the long 42, while
        // null writes only 0, and the reader then skips readLong.
        if (this.partnerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.partnerId);
        }
        if (this.status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.status);
        }
        if (this.stationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.stationId);
        }
        dest.writeString(this.alipayAccount);
        dest.writeString(this.contact);
        dest.writeString(this.mobile);
        dest.writeString(this.telephone);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.areaCode);
        dest.writeString(this.townCode);
        if (this.stationInvoice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.stationInvoice);
        }
        dest.writeString(this.deliveryAddress);
        if (this.stationPeoNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.stationPeoNum);
        }
        if (this.stationArea == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.stationArea);
        }
        dest.writeLong(
                this.stationJoinTime != null ? this.stationJoinTime.getTime() : -1L);
        if (this.inventoryNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.inventoryNum);
        }
        dest.writeString(this.feature);
        dest.writeString(this.officeTime);
        dest.writeString(this.picUrl);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.snapshot);
        dest.writeString(this.businessArea);
        dest.writeString(this.labelOptions);
        if (this.level == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.level);
        }
        if (this.isDeleted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.isDeleted);
        }
        if (this.distance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.distance);
        }
        if (this.longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.longitude);
        }
        if (this.latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.latitude);
        }
        // writeValue records the runtime type along with the value, and readValue in the
        // constructor uses it to rebuild the set; null is written as a null marker.
        dest.writeValue(this.wangwangSet);
        if (this.stationType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.stationType);
        }
        if (this.clientVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.clientVersion);
        }
        if (this.geoMatchLevel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.geoMatchLevel);
        }
        dest.writeString(this.bdUserNick);
        dest.writeString(this.provName);
        dest.writeString(this.cityName);
        dest.writeString(this.areaName);
        dest.writeString(this.townName);
        dest.writeString(this.detailAddress);
        dest.writeString(this.stationActivityName);
        // Written with writeList and read back into the constructor's pre-built list, so element
        // order is kept.
        dest.writeList(this.stationServiceInfos);

        // Booleans use the presence byte plus an int of 1 or 0; the reader treats only 1 as true,
        // so true, false and null all survive the round trip.
        if (this.supportWaybill == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.supportWaybill ? 1 : 0);
        }
        if (this.kuaidiNoHand == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.kuaidiNoHand ? 1 : 0);
        }
        if (this.supportAlipay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.supportAlipay ? 1 : 0);
        }
        if (this.sendMailAbility == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sendMailAbility);
        }
        // These two strings close the layout; a new field must be appended at the same point here
        // and in the Parcel constructor.
        dest.writeString(this.corporationAlipayId);
        dest.writeString(this.corporationAlipayNick);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one read out of place shifts the
     * position of every later value, so all following fields are misread.
     */
    protected StationStationDTO(Parcel in) {
        long tmpGmtCreate = in.readLong();
        // Any value other than -1 becomes a Date; -1 gives null.
        this.gmtCreate = tmpGmtCreate != -1 ? new Date(tmpGmtCreate) : null;
        long tmpGmtModified = in.readLong();
        this.gmtModified = tmpGmtModified != -1 ? new Date(tmpGmtModified) : null;
        this.stationName = in.readString();
        // The presence byte is read first because the ternary condition is evaluated before its
        // branch, so readLong runs only when that byte is nonzero.
        this.partnerId = in.readByte() == 0x00 ? null : in.readLong();
        this.status = in.readByte() == 0x00 ? null : in.readInt();
        this.stationId = in.readByte() == 0x00 ? null : in.readLong();
        this.alipayAccount = in.readString();
        this.contact = in.readString();
        this.mobile = in.readString();
        this.telephone = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.areaCode = in.readString();
        this.townCode = in.readString();
        this.stationInvoice = in.readByte() == 0x00 ? null : in.readInt();
        this.deliveryAddress = in.readString();
        this.stationPeoNum = in.readByte() == 0x00 ? null : in.readInt();
        this.stationArea = in.readByte() == 0x00 ? null : in.readInt();
        long tmpStationJoinTime = in.readLong();
        this.stationJoinTime = tmpStationJoinTime != -1 ? new Date(tmpStationJoinTime) : null;
        this.inventoryNum = in.readByte() == 0x00 ? null : in.readInt();
        this.feature = in.readString();
        this.officeTime = in.readString();
        this.picUrl = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.snapshot = in.readString();
        this.businessArea = in.readString();
        this.labelOptions = in.readString();
        this.level = in.readByte() == 0x00 ? null : in.readInt();
        this.isDeleted = in.readByte() == 0x00 ? null : in.readInt();
        this.distance = in.readByte() == 0x00 ? null : in.readDouble();
        this.longitude = in.readByte() == 0x00 ? null : in.readDouble();
        this.latitude = in.readByte() == 0x00 ? null : in.readDouble();
        // Reads back the single value written by writeValue and casts it to a Set of strings
        // without checking element types.
        this.wangwangSet = (Set<String>) in.readValue(Set.class.getClassLoader());
        this.stationType = in.readByte() == 0x00 ? null : in.readInt();
        this.clientVersion = in.readByte() == 0x00 ? null : in.readInt();
        this.geoMatchLevel = in.readByte() == 0x00 ? null : in.readInt();
        this.bdUserNick = in.readString();
        this.provName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
        this.townName = in.readString();
        this.detailAddress = in.readString();
        this.stationActivityName = in.readString();
        // Appends into the list created by the field initializer, using StationServiceInfoDTO's
        // class loader to rebuild each element.
        in.readList(this.stationServiceInfos , StationServiceInfoDTO.class.getClassLoader());
        // Only an int of exactly 1 yields true, any other int yields false, and a 0 presence byte
        // yields null.
        this.supportWaybill = in.readByte() == 0x00 ? null : 1 == in.readInt();
        this.kuaidiNoHand = in.readByte() == 0x00 ? null : 1 == in.readInt();
        this.supportAlipay = in.readByte() == 0x00 ? null : 1 == in.readInt();
        this.sendMailAbility = in.readByte() == 0x00 ? null : in.readInt();
        this.corporationAlipayId = in.readString();
        this.corporationAlipayNick = in.readString();
    }

    /**
     * The Android framework looks up this public static field to rebuild instances; it delegates
     * to StationStationDTOCreator.
     */
    public static final Creator<StationStationDTO> CREATOR = new StationStationDTOCreator();
}
