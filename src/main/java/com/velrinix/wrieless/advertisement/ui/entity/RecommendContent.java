/*
 * Carries one recommended item's display and tracking strings plus a list of discounts, filled
 * from JSON or rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, with the discount list between catid and algoCode in both. Adding a
 * field means appending it at the same position in both methods.
 */
package com.velrinix.wrieless.advertisement.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendContent extends BaseAdsBean implements Parcelable,IMTOPDataObject {
    public String zkFinalPrice;
    public String pictUrl;
    public String nid;
    public String title;
    public String clickUrl;
    public String deleteCmd;
    public String adType;
    public String utLdArgs;
    public String adMode;
    public String adUtArgs;
    public String catid;
    public String algoCode;
    public String borderColor;
    public String eventIcon;
    public String feedbackURL;
    /**
     * The JSON key goodsPrice is bound to this field, so renaming the field does not change which
     * key is parsed.
     */
    @JSONField(name = "goodsPrice")
    public String goodPrice;
    public List<RecommendDiscount> disCountInfoList;

    public RecommendContent() {
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zkFinalPrice);
        dest.writeString(this.pictUrl);
        dest.writeString(this.nid);
        dest.writeString(this.title);
        dest.writeString(this.clickUrl);
        dest.writeString(this.deleteCmd);
        dest.writeString(this.adType);
        dest.writeString(this.utLdArgs);
        dest.writeString(this.adMode);
        dest.writeString(this.adUtArgs);
        dest.writeString(this.catid);
        dest.writeList(this.disCountInfoList);
        dest.writeString(algoCode);
        dest.writeString(goodPrice);
        dest.writeString(borderColor);
        dest.writeString(eventIcon);
        dest.writeString(feedbackURL);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; any mismatch shifts
     * every later value into the wrong field.
     */
    protected RecommendContent(Parcel in) {
        this.zkFinalPrice = in.readString();
        this.pictUrl = in.readString();
        this.nid = in.readString();
        this.title = in.readString();
        this.clickUrl = in.readString();
        this.deleteCmd = in.readString();
        this.adType = in.readString();
        this.utLdArgs = in.readString();
        this.adMode = in.readString();
        this.adUtArgs = in.readString();
        this.catid = in.readString();
        // A list is allocated before readList fills it, so the restored field is never null, even
        // if the written one was.
        this.disCountInfoList = new ArrayList<RecommendDiscount>();
        // Element types are resolved through this class's loader while the list is unmarshalled.
        in.readList(this.disCountInfoList, RecommendContent.class.getClassLoader());
        algoCode = in.readString();
        goodPrice = in.readString();
        borderColor = in.readString();
        eventIcon = in.readString();
        feedbackURL = in.readString();
    }

    /**
     * Lets Parcel-based code rebuild instances; newArray supplies typed arrays when several are
     * read at once.
     */
    public static final Creator<RecommendContent> CREATOR = new Creator<RecommendContent>() {
        @Override
        public RecommendContent createFromParcel(Parcel source) {
            return new RecommendContent(source);
        }

        @Override
        public RecommendContent[] newArray(int size) {
            return new RecommendContent[size];
        }
    };
}
