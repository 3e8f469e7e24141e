/*
 * Carries a notice card's data across a Parcel: an icon, a title, buttons, and the fields that
 * choose how the card is drawn. Writing and reading follow one fixed order: two Parcelables, the
 * button list, the view type, the dx model, then three strings. Each field must keep its place in
 * both methods. The dx model goes through Java serialization rather than Parcelable.
 */
package com.taobao.milavan.logistic.js.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.cainiao.logistic.js.entity.ui.LogisticsDxData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsDetailNoticeCardData implements Parcelable,IMTOPDataObject {

    //左边的图片
    public LogisticsImageData iconImage;
    //标题
    public LogisticsLabelData titleLabel;
    //按钮数组
    public List<LogisticsButtonData> buttonArray;
    // How the card is drawn: "dx" draws dxModel; styleType picks the card style, with its
    // background and the title icon script.
    public String viewtype;
    /**
     * Must be Serializable for writeSerializable and the cast in the Parcel constructor to
     * compile. A null model is written and read back as null.
     */
    public LogisticsDxData dxModel;
    public String styleType;
    public String backgroundUrl;
    public String titleIconScript;

    public static final Creator<LogisticsDetailNoticeCardData> CREATOR = new Creator<LogisticsDetailNoticeCardData>() {
        @Override
        public LogisticsDetailNoticeCardData createFromParcel(Parcel in) {
            return new LogisticsDetailNoticeCardData(in);
        }

        @Override
        public LogisticsDetailNoticeCardData[] newArray(int size) {
            return new LogisticsDetailNoticeCardData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.iconImage, flags);
        dest.writeParcelable(this.titleLabel, flags);
        dest.writeList(this.buttonArray);
        dest.writeString(this.viewtype);
        // This sits between viewtype and styleType, so the constructor must read it at that same
        // point.
        dest.writeSerializable(this.dxModel);
        dest.writeString(this.styleType);
        dest.writeString(this.backgroundUrl);
        dest.writeString(this.titleIconScript);
    }

    public LogisticsDetailNoticeCardData() {
    }

    protected LogisticsDetailNoticeCardData(Parcel in) {
        this.iconImage = in.readParcelable(LogisticsImageData.class.getClassLoader());
        this.titleLabel = in.readParcelable(LogisticsLabelData.class.getClassLoader());

        // This list is created before readList because that call only appends. A list that was
        // null when written comes back empty.
        this.buttonArray = new ArrayList<>();
        in.readList(buttonArray,LogisticsButtonData.class.getClassLoader());
        this.viewtype = in.readString();
        // The cast expects the serialized object to be a LogisticsDxData; any other type here
        // throws a ClassCastException.
        this.dxModel = (LogisticsDxData) in.readSerializable();
        this.styleType = in.readString();
        this.backgroundUrl = in.readString();
        this.titleIconScript = in.readString();
    }
}
