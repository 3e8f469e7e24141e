/*
 * Carries a list of RecommendContent items, a list of RecommedHeaderData tabs and a utLdArgs
 * string, both as an MTOP data object and as a Parcelable. The Parcel constructor reads the fields
 * back in the exact order writeToParcel writes them.
 */
package com.taobao.milavan.logistic.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.milavan.logistic.response.model.RecommendContent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class JsRecommedData implements Parcelable, IMTOPDataObject {

    public List<RecommendContent> itemRecommendList;
    public List<RecommedHeaderData> tabList;
    public String utLdArgs;
    /**
     * Reads must mirror writeToParcel's order (items, tabs, string); swapping any two would
     * misread the parcel, and a list written as null comes back null.
     */
    protected JsRecommedData(Parcel in) {
        itemRecommendList = in.createTypedArrayList(RecommendContent.CREATOR);
        tabList = in.createTypedArrayList(RecommedHeaderData.CREATOR);
        utLdArgs = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel; newArray only allocates
     * empty slots.
     */
    public static final Creator<JsRecommedData> CREATOR = new Creator<JsRecommedData>() {
        @Override
        public JsRecommedData createFromParcel(Parcel in) {
            return new JsRecommedData(in);
        }

        @Override
        public JsRecommedData[] newArray(int size) {
            return new JsRecommedData[size];
        }
    };

    public JsRecommedData() {

    }

    /**
     * The flags argument is ignored; each list is flattened through its elements' own
     * writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(itemRecommendList);
        parcel.writeTypedList(tabList);
        parcel.writeString(utLdArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
