package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * An anchor of a package of the logistic detail answer, kept and handed on with the package. Parcelled as its JSON, so every field travels.
 */
public class AnchorItem implements Parcelable, IMTOPDataObject {

    /** The kind of step (picks its icon), its text, whether it is reached, and whether the line to it is. */
    public int anchorType;
    public String desc;
    public boolean light;
    public boolean lineLight;

    public AnchorItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<AnchorItem> CREATOR = new Creator<AnchorItem>() {
        @Override
        public AnchorItem createFromParcel(Parcel source) {
            AnchorItem value = JSON.parseObject(source.readString(), AnchorItem.class);
            return value != null ? value : new AnchorItem();
        }

        @Override
        public AnchorItem[] newArray(int size) {
            return new AnchorItem[size];
        }
    };
}
