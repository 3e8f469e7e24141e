/*
 * Holds the data for a rating entry: guide text, whether to show the entry, whether a rating was
 * already given, two jump URLs and a reason text. It can be passed through an Android Parcel, with
 * the protected constructor reading back in writeToParcel's order.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Pingjia implements Parcelable, IMTOPDataObject {


	/**
	 * 入口引导话术
	 */
	public String enterDesc;

	/**
	 * 是否展示入口
	 */
	public boolean showPingjiaEnter;


	//true代表已评价
	public boolean pingjiaStatus;
	/**
	 * 评价链接
	 */

	public String jumpUrl;

	/**
	 * 用于评价页面跳转的url
	 */
	public String pingjiaUrlForFineStart;

	public String reasonDesc;

	public Pingjia() {
	}

	/**
	 * The read order must match writeToParcel: one string, two boolean bytes, then three strings.
	 */
	protected Pingjia(Parcel in) {
		enterDesc = in.readString();
		// Each boolean is stored as one byte, 1 for true and 0 for false; any nonzero byte reads
		// back as true.
		showPingjiaEnter = in.readByte() != 0;
		pingjiaStatus = in.readByte() != 0;
		jumpUrl = in.readString();
		pingjiaUrlForFineStart = in.readString();
		reasonDesc = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		dest.writeString(enterDesc);
		dest.writeByte((byte) (showPingjiaEnter ? 1 : 0));
		dest.writeByte((byte) (pingjiaStatus ? 1 : 0));
		dest.writeString(jumpUrl);
		dest.writeString(pingjiaUrlForFineStart);
		dest.writeString(reasonDesc);
	}

	public static final Creator<Pingjia> CREATOR = new Creator<Pingjia>() {
		@Override
		public Pingjia createFromParcel(Parcel in) {
			return new Pingjia(in);
		}

		@Override
		public Pingjia[] newArray(int size) {
			return new Pingjia[size];
		}
	};
}
