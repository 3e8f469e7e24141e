/*
 * Bundles eight A/B test slots, each a CNAdxAbTestItemDetail, and moves them across an Android
 * Parcel as nested parcelables. writeToParcel writes the slots in declaration order with
 * writeParcelable, and the Parcel constructor reads them back with readParcelable in the same
 * order, using the item class's loader. The two lists of calls must stay aligned, or each slot
 * receives its neighbour's value. CREATOR routes creation through createEntity and
 * createEntityArray. Every method first checks the static $ipChange hook and dispatches to it when
 * it holds an IpChange.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 广告 AB Test实验 实体
 */
public class CNAdxFlyAbTestList implements Parcelable, IMTOPDataObject {

    /**
     * Static hook shared by all instances; while it is null, the methods run their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    //单品详情页播放视频广告时候,4G网络自动播放广告,ab实验
    public CNAdxAbTestItemDetail video4GAutoPlay;
    //天猫角标开关
    public CNAdxAbTestItemDetail tianMaoTag;
    //价格角标实验
    public CNAdxAbTestItemDetail adjustTagPosition;

    public CNAdxAbTestItemDetail cnAppItemPayAb;

    public CNAdxAbTestItemDetail cnAppItemDetailBarAb;

    //feeds页面重新请求广告的时机
    public CNAdxAbTestItemDetail cnAppFeedsPageSwitchRefreshAb;
    //页面请求广告数量
    public CNAdxAbTestItemDetail pageRequestAdNum;
    //广告渲染方式
    public CNAdxAbTestItemDetail feedsItemAdRender;

    public CNAdxFlyAbTestList() {
    }

    public CNAdxFlyAbTestList(Parcel in) {
        // The class loader lets readParcelable resolve the nested class name that writeParcelable
        // stored. Every slot uses the loader of CNAdxAbTestItemDetail.
        this.video4GAutoPlay = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
        this.tianMaoTag = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
        this.adjustTagPosition = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
        this.cnAppItemPayAb = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
        this.cnAppItemDetailBarAb = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
        this.cnAppFeedsPageSwitchRefreshAb = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
        this.pageRequestAdNum = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
        this.feedsItemAdRender = in.readParcelable(CNAdxAbTestItemDetail.class.getClassLoader());
    }

    public static final Creator<CNAdxFlyAbTestList> CREATOR = new Creator<CNAdxFlyAbTestList>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxFlyAbTestList createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            // Delegates to createEntity, which calls the Parcel constructor; both hops check the
            // hook first.
            return ipChange instanceof IpChange ? (CNAdxFlyAbTestList) ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : createEntity(source);
        }

        @Override
        public CNAdxFlyAbTestList[] newArray(int size) {
            IpChange ipChange = $ipChange;
            // Delegates to createEntityArray, whose array entries all start as null.
            return ipChange instanceof IpChange ? (CNAdxFlyAbTestList[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : createEntityArray(size);
        }

        public CNAdxFlyAbTestList createEntity(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxFlyAbTestList) ipChange.ipc$dispatch("edac2882", new Object[]{this, source}) : new CNAdxFlyAbTestList(source);
        }

        public CNAdxFlyAbTestList[] createEntityArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxFlyAbTestList[]) ipChange.ipc$dispatch("5febd485", new Object[]{this, new Integer(size)}) : new CNAdxFlyAbTestList[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // writeParcelable stores the class name before each item's body, and a null slot is stored
        // as a null name, which readParcelable turns back into null.
        dest.writeParcelable(this.video4GAutoPlay, flags);
        dest.writeParcelable(this.tianMaoTag, flags);
        dest.writeParcelable(this.adjustTagPosition, flags);
        dest.writeParcelable(this.cnAppItemPayAb, flags);
        dest.writeParcelable(this.cnAppItemDetailBarAb, flags);
        dest.writeParcelable(this.cnAppFeedsPageSwitchRefreshAb, flags);
        dest.writeParcelable(this.pageRequestAdNum, flags);
        dest.writeParcelable(this.feedsItemAdRender, flags);
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Without the hook this returns 0, since the nested items write only strings.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue() : 0;
    }
}
