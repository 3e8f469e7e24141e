/*
 * Parcelable carrier for a package's mail number, order, partner, station and auth-code fields, so
 * one package can be passed between Android components through a Parcel. The Parcel constructor
 * and writeToParcel must keep the same field order, which differs from the declaration order.
 */
package com.milavan.wireless.packagelist.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoNetworkPackageEntityForJs implements Parcelable {

  public String mailNo;
  public String orderCode;
  public String partnerName;
  public long logisticsGmtModified;
  public String stationName;
  public String packageId;
  public String cpCode;
  public String packageName;
  public String packagePic;
  public String authCode;
  public String stationType;
  public String stationId;

  public NoNetworkPackageEntityForJs() {}

  /**
   * Reads values in exactly the order writeToParcel writes them; moving, adding or removing one
   * read without the matching write shifts every later field onto the wrong value.
   */
  protected NoNetworkPackageEntityForJs(Parcel in) {
    mailNo = in.readString();
    orderCode = in.readString();
    packageId = in.readString();
    cpCode = in.readString();
    packageName = in.readString();
    packagePic = in.readString();
    partnerName = in.readString();
    // The only long field, read between partnerName and stationName to match its write position.
    logisticsGmtModified = in.readLong();
    stationName = in.readString();
    authCode = in.readString();
    stationType = in.readString();
    stationId = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mailNo);
    dest.writeString(orderCode);
    dest.writeString(packageId);
    dest.writeString(cpCode);
    dest.writeString(packageName);
    dest.writeString(packagePic);
    dest.writeString(partnerName);
    dest.writeLong(logisticsGmtModified);
    dest.writeString(stationName);
    dest.writeString(authCode);
    dest.writeString(stationType);
    dest.writeString(stationId);
  }

  /**
   * Parcelable needs this static CREATOR; createFromParcel hands the Parcel to the protected
   * constructor, and newArray returns an array of nulls.
   */
  public static final Parcelable.Creator<NoNetworkPackageEntityForJs> CREATOR =
      new Creator<NoNetworkPackageEntityForJs>() {

        @Override
        public NoNetworkPackageEntityForJs createFromParcel(Parcel source) {
          return new NoNetworkPackageEntityForJs(source);
        }

        @Override
        public NoNetworkPackageEntityForJs[] newArray(int size) {
          return new NoNetworkPackageEntityForJs[size];
        }
      };
}
