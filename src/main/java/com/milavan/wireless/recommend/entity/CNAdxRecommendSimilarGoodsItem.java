/*
 * Parcelable ad entry that adds a template code, a list of similar goods and an exposed flag to
 * the data BaseAdsBean parcels. Each method first reads the static $ipChange. When it holds an
 * IpChange, the call goes to ipc$dispatch with a string key and the arguments; otherwise the local
 * body runs. writeToParcel puts the superclass data first, then templateCode, similarItems and
 * exposed. The Parcel constructor reads them back in that same order.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendSimilarGoodsItem extends BaseAdsBean implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public static final String TEMPLATE_SIMILAR_GOODS = "fly_ad_similar_goods";

    /**
     * Parcel uses this creator to rebuild instances. createFromParcel and newArray delegate to the
     * typed helpers below, which call the Parcel constructor or allocate an array of the requested
     * size.
     */
    public static final Parcelable.Creator<CNAdxRecommendSimilarGoodsItem> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? change.ipc$dispatch("c057b5b", new Object[]{this, parcel}) : createSimilarGoodsItem(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : newSimilarGoodsItemArray(size);
        }

        public CNAdxRecommendSimilarGoodsItem createSimilarGoodsItem(Parcel parcel) {
            IpChange change = $ipChange;
            return (CNAdxRecommendSimilarGoodsItem) (change instanceof IpChange ? change.ipc$dispatch("215e176", new Object[]{this, parcel}) : new CNAdxRecommendSimilarGoodsItem(parcel));
        }

        public CNAdxRecommendSimilarGoodsItem[] newSimilarGoodsItemArray(int size) {
            IpChange change = $ipChange;
            return (CNAdxRecommendSimilarGoodsItem[]) ( change instanceof IpChange ? change.ipc$dispatch("b3a4c903", new Object[]{this, new Integer(size)}) : new CNAdxRecommendSimilarGoodsItem[size]);
        }
    };

    public String templateCode;

    public List<CNAdxRecommendGoodItem> similarItems;

    /**
     * Stored in the parcel as a single byte, 1 for true and 0 for false.
     */
    public boolean exposed;

    public CNAdxRecommendSimilarGoodsItem(){
    }

    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        boolean patched = change instanceof IpChange;
        int contents;
        if (patched) {
            contents = ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        } else {
            contents = 0;
        }
        return contents;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        } else {
            // Superclass data must come first, because the Parcel constructor calls super(in)
            // before it reads this class's fields.
            super.writeToParcel(dest, flags);
            dest.writeString(templateCode);
            // Each good is written through its own writeToParcel, so the list is restored with
            // CNAdxRecommendGoodItem.CREATOR. A null list is recorded as null and comes back as
            // null.
            dest.writeTypedList(similarItems);
            dest.writeByte((byte) (exposed ? 1 : 0));
        }
    }

    public void readFromParcel(Parcel source) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("5aa5835d", new Object[]{this, source});
        } else {
            templateCode = source.readString();
            similarItems = source.createTypedArrayList(CNAdxRecommendGoodItem.CREATOR);
            // Any nonzero byte reads as true.
            exposed = source.readByte() != 0;
        }
    }

    public CNAdxRecommendSimilarGoodsItem(Parcel in) {
        // Consumes the BaseAdsBean portion of the parcel, so the reads below start at
        // templateCode.
        super(in);
        templateCode = in.readString();
        similarItems = in.createTypedArrayList(CNAdxRecommendGoodItem.CREATOR);
        exposed = in.readByte() != 0;
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class's path, because no method name is handled here.
     */
    public static Object ipc$super(CNAdxRecommendSimilarGoodsItem item, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/recommend/entity/CNAdxRecommendSimilarGoodsItem"));
    }

}
