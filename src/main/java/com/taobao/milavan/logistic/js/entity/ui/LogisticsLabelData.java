/*
 * Text styling for one label: text, highlighted text, color, size, weight, background color and a
 * highlight flag, plus the inherited eventMark, all carried through a Parcel. The write order is
 * not the declaration order, since highlightText comes after the highlight flag. The constructor
 * has to follow that write order exactly.
 */
package com.taobao.milavan.logistic.js.entity.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.milavan.logistic.js.entity.OnLogisticEventClick;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsLabelData extends OnLogisticEventClick implements Parcelable, IMTOPDataObject {
    //  datasource对应的key值
    public String text;
    //高亮文字
    public String highlightText;
    //颜色,以#开头，如#333333
    public String textColor;
    //字号，按照设计稿的尺寸为准，直接绘制成px为单位的数值
    public int testSize;
    //  数值范围：
    //   normal
    //   bold
    public String fontWeight;
    public String backgroundColor;
    /**
     * Parceled as one byte: true is written as 1 and false as 0. Any nonzero byte reads back as
     * true.
     */
    public boolean highlight;
    public static final Creator<LogisticsLabelData> CREATOR = new Creator<LogisticsLabelData>() {
        @Override
        public LogisticsLabelData createFromParcel(Parcel in) {
            return new LogisticsLabelData(in);
        }

        @Override
        public LogisticsLabelData[] newArray(int size) {
            return new LogisticsLabelData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.textColor);
        // The size is written as a plain int, so an unset size travels as 0.
        dest.writeInt(this.testSize);
        dest.writeString(this.fontWeight);
        dest.writeString(this.backgroundColor);
        dest.writeByte(this.highlight ? (byte) 1 : (byte) 0);
        // highlightText goes after the highlight byte rather than next to text. The constructor's
        // reads must keep this order.
        dest.writeString(this.highlightText);
        dest.writeString(this.eventMark);
    }

    public LogisticsLabelData() {
    }

    protected LogisticsLabelData(Parcel in) {
        this.text = in.readString();
        this.textColor = in.readString();
        this.testSize = in.readInt();
        this.fontWeight = in.readString();
        this.backgroundColor = in.readString();
        this.highlight = in.readByte() != 0;
        this.highlightText = in.readString();
        this.eventMark = in.readString();
    }
}
