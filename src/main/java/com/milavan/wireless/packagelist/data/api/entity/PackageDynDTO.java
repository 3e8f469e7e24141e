/*
 * Dynamic, per-package display data: an arrival estimate, an activity entry, appointment options
 * and delivery type. It is built either from a string extension map sent by the server or from a
 * Parcel. The Parcel constructor and writeToParcel share one fixed field order. isActionOpen
 * decides from actStatus and actLink whether the activity entry should show as open.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageDynDTO implements Parcelable, Serializable, IMTOPDataObject {

  /** 预计到达日期 */
  public String arrivalTime;

  /** 预计到达文案 */
  public String expectTimeDesc;

  /** 动态入口的关闭状态logo */
  public String actLogoOut;

  /** 动态入口的打开状态logo */
  public String actLogoIn;

  /** 动态入口对应的scheme链接 */
  public String actLink;

  /** 动态入口对应的活动名称 */
  public String actName;

  /** 动态入口对应的状态 */
  public String actStatus;

  /** 是否可以预约 */
  public boolean canAppointment;

  /** 预约链接 */
  public String appointmentUrl;

  /** 预约按钮的文案 */
  public String appointmentButtonTitle;

  /** 预约状态 */
  public String appointmentStatus;

  /** 预约文案 */
  public String appointmentTitle;

  /** 预约图标URL */
  public String appointmentIcon;

  /** 送货类型 */
  public int deliveryType;

  /** 送货类型文案描述 */
  public String deliveryTypeDesc;

  /** 当前配送状态跳转链接 */
  public String deliveryUrl;

  /** 动作状态：close——关闭；open——开启 */
  public static final String ACTION_STATUS_OPEN = "open";

  public static final String ACTION_STATUS_CLOSE = "close";

  public PackageDynDTO() {}

  /**
   * A null map leaves every field at its default (null strings, false, 0), and a missing key
   * leaves that string field null.
   */
  public PackageDynDTO(Map<String, String> extMap) {
    if (extMap != null) {
      /* 预计到达日期 */
      this.arrivalTime = extMap.get("arrivalTime");
      /* 预计到达日期对应的Label*/
      this.expectTimeDesc = extMap.get("expectTimeDesc");

      this.actStatus = extMap.get("actStatus");
      this.actLink = extMap.get("actLink");
      this.actLogoIn = extMap.get("actLogoIn");
      this.actLogoOut = extMap.get("actLogoOut");
      this.actName = extMap.get("actName");

      // Accepts only "true" or "false", ignoring case, so "TRUE" gives true while "yes", "1" or ""
      // leave canAppointment false.
      Object canAppointment = extMap.get("canAppointment");
      if (canAppointment != null) {
        final String canAppointmentStr = canAppointment.toString().toLowerCase();
        if (canAppointmentStr.equals("false") || canAppointmentStr.equals("true")) {
          this.canAppointment = Boolean.valueOf(canAppointmentStr);
        }
      }
      this.appointmentUrl = extMap.get("appointmentUrl");
      this.appointmentButtonTitle = extMap.get("appointmentButtonTitle");

      this.appointmentStatus = extMap.get("appointmentStatus");
      this.appointmentTitle = extMap.get("appointmentTitle");
      this.appointmentIcon = extMap.get("appointmentIcon");

      /* 送货方式 */
      if (extMap.containsKey("deliveryType")) {
        try {
          this.deliveryType = Integer.parseInt(extMap.get("deliveryType"));
        } catch (Exception e) {
          MilavanLog.e("PackageDynDTO", "parse station deliveryType error!", e);
        }
      }
      this.deliveryTypeDesc = extMap.get("deliveryTypeDesc");
      /* 当前配送状态跳转链接 */
      this.deliveryUrl = extMap.get("deliveryUrl");
    }
  }

  /**
   * Reads fields in the same order writeToParcel writes them, so the two must change together.
   */
  protected PackageDynDTO(Parcel in) {
    arrivalTime = in.readString();
    expectTimeDesc = in.readString();
    actLogoOut = in.readString();
    actLogoIn = in.readString();
    actLink = in.readString();
    actName = in.readString();
    actStatus = in.readString();
    // The boolean travels as one byte: 1 for true, 0 for false.
    canAppointment = in.readByte() != 0;
    appointmentUrl = in.readString();
    appointmentButtonTitle = in.readString();
    appointmentStatus = in.readString();
    appointmentTitle = in.readString();
    appointmentIcon = in.readString();
    deliveryType = in.readInt();
    deliveryTypeDesc = in.readString();
    deliveryUrl = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(arrivalTime);
    dest.writeString(expectTimeDesc);
    dest.writeString(actLogoOut);
    dest.writeString(actLogoIn);
    dest.writeString(actLink);
    dest.writeString(actName);
    dest.writeString(actStatus);
    dest.writeByte((byte) (canAppointment ? 1 : 0));
    dest.writeString(appointmentUrl);
    dest.writeString(appointmentButtonTitle);
    dest.writeString(appointmentStatus);
    dest.writeString(appointmentTitle);
    dest.writeString(appointmentIcon);
    dest.writeInt(deliveryType);
    dest.writeString(deliveryTypeDesc);
    dest.writeString(deliveryUrl);
  }

  /**
   * Static CREATOR required by Parcelable; it rebuilds instances through the protected Parcel
   * constructor.
   */
  public static final Parcelable.Creator<PackageDynDTO> CREATOR =
      new Creator<PackageDynDTO>() {

        @Override
        public PackageDynDTO createFromParcel(Parcel source) {
          return new PackageDynDTO(source);
        }

        @Override
        public PackageDynDTO[] newArray(int size) {
          return new PackageDynDTO[size];
        }
      };

  /**
   * Needs actStatus to equal "open" exactly (case-sensitive) and a non-empty actLink; "OPEN", or
   * "open" with an empty link, gives false.
   */
  public boolean isActionOpen() {
    return ACTION_STATUS_OPEN.equals(actStatus) && !TextUtils.isEmpty(actLink);
  }
}
