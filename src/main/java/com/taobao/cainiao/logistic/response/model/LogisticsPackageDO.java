/*
 * Holds one package's logistics detail from a remote data response and lets it cross Android
 * component or process boundaries through Parcel. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. That order differs from the declaration order, so a
 * new field has to go in at the same position in both methods. Two helpers derive values from the
 * data: a numeric trade id, and the number of service card templates. Each helper falls back to 0
 * when the data is missing or unusable.
 */
package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.logisticsdetail.data.api.entity.ContactDO;
import android.text.TextUtils;

import com.taobao.cainiao.logistic.js.entity.protocol.LogisticPageProtocolModel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 包裹详情数据
 *
 */
public class LogisticsPackageDO implements Parcelable, IMTOPDataObject {

    public String mailNo;
    public String orderCode;
    public String tradeId;//交易单号

    //物流公司
    public List<LogisticsCompanyDO> companyList;

    public LogisticsPackageStatusDO status;
    public List<TraceDetailDO> detailList;//物流详情列表

    public ContactDO fetcher;
    public ContactDO receiver;
    public List<LogisticsDetailGoodsDO> goodsList;
    public LogisticsFeatureMap featureMap;
    public NewExtPackageAttr extPackageAttr;
    public String brandCodeOrResCode;//品牌标识
    public String goodsNumber;


    public String title;//包裹title
    public String highLightTitle;//包裹高亮的title
    public String iconTitle;//包裹右上角的title
    public String h5Url;//跳转h5链接
    public String iconJumpUrl;//跳转h5链接
    public List<AnchorItem> anchorList;

    //单号相关
    public boolean combinedOrder;//是否为合单，默认为false
    public List<TradeIdModel> tradeViewList;//单号列表，详细的

    public String sharePackageData;//包裹共享的数据

    //详情页模板数据
    public LogisticsPackageModelInfo templateInfoData;

    public LogisticPageProtocolModel pageProtocolData;//详情页协议数据
    public LogisticsDetailPreLoadExtraData preLoadExtraInfo;//额外的数据

    /**
     * Used by Parcel.readParcelable and createTypedArrayList, for example in the response
     * wrappers, to rebuild instances. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LogisticsPackageDO> CREATOR = new Parcelable.Creator<LogisticsPackageDO>() {
        @Override
        public LogisticsPackageDO createFromParcel(Parcel source) {
            return new LogisticsPackageDO(source);
        }

        @Override
        public LogisticsPackageDO[] newArray(int size) {
            return new LogisticsPackageDO[size];
        }
    };

    public LogisticsPackageDO() {
    }

    /**
     * Reads each field in the wire order that writeToParcel uses. Reading one field out of place,
     * or skipping one, shifts every later read onto the wrong bytes.
     */
    public LogisticsPackageDO(Parcel in) {
        this.mailNo = in.readString();
        this.orderCode = in.readString();
        this.tradeId = in.readString();
        // createTypedArrayList returns null when the writer stored a null list, so after
        // unparceling any list field may be null and not just empty.
        this.companyList = in.createTypedArrayList(LogisticsCompanyDO.CREATOR);
        // readParcelable needs the class loader of the concrete type to instantiate it. A value
        // written as null by writeParcelable comes back as null.
        this.status = in.readParcelable(LogisticsPackageStatusDO.class.getClassLoader());
        this.detailList = in.createTypedArrayList(TraceDetailDO.CREATOR);
        this.fetcher = in.readParcelable(ContactDO.class.getClassLoader());
        this.receiver = in.readParcelable(ContactDO.class.getClassLoader());
        this.goodsList = in.createTypedArrayList(LogisticsDetailGoodsDO.CREATOR);
        this.featureMap = in.readParcelable(LogisticsFeatureMap.class.getClassLoader());
        this.extPackageAttr = in.readParcelable(NewExtPackageAttr.class.getClassLoader());
        this.brandCodeOrResCode = in.readString();
        this.goodsNumber = in.readString();
        // On the wire anchorList comes before title, even though title is declared first. Only the
        // wire order matters here.
        this.anchorList = in.createTypedArrayList(AnchorItem.CREATOR);
        this.title = in.readString();
        this.iconTitle = in.readString();
        this.iconJumpUrl = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        this.combinedOrder = in.readByte() != 0;
        this.tradeViewList = in.createTypedArrayList(TradeIdModel.CREATOR);
        this.highLightTitle = in.readString();
        this.h5Url = in.readString();
        // These three nested objects come after h5Url and must stay in this order: template data,
        // preload extras, then page protocol.
        this.templateInfoData = in.readParcelable(LogisticsPackageModelInfo.class.getClassLoader());
        this.preLoadExtraInfo = in.readParcelable(LogisticsDetailPreLoadExtraData.class.getClassLoader());
        this.pageProtocolData = in.readParcelable(LogisticPageProtocolModel.class.getClassLoader());
        this.sharePackageData = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write sequence is the contract that the Parcel constructor mirrors. Strings may be
        // null and are restored as null.
        dest.writeString(this.mailNo);
        dest.writeString(this.orderCode);
        dest.writeString(this.tradeId);
        dest.writeTypedList(this.companyList);
        // flags is passed down so nested objects see the same write context, such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(this.status, flags);
        dest.writeTypedList(this.detailList);
        dest.writeParcelable(this.fetcher, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeTypedList(this.goodsList);
        dest.writeParcelable(this.featureMap, flags);
        dest.writeParcelable(this.extPackageAttr, flags);
        dest.writeString(this.brandCodeOrResCode);
        dest.writeString(this.goodsNumber);
        dest.writeTypedList(this.anchorList);
        dest.writeString(this.title);
        dest.writeString(this.iconTitle);
        dest.writeString(this.iconJumpUrl);
        dest.writeByte((byte) (this.combinedOrder ? 1 : 0));
        dest.writeTypedList(this.tradeViewList);
        dest.writeString(this.highLightTitle);
        dest.writeString(this.h5Url);
        dest.writeParcelable(this.templateInfoData, flags);
        dest.writeParcelable(this.preLoadExtraInfo, flags);
        dest.writeParcelable(this.pageProtocolData, flags);
        dest.writeString(this.sharePackageData);
    }

    @Override
    public String toString() {
        // Prints fields up to templateInfoData. preLoadExtraInfo, pageProtocolData and
        // sharePackageData are not included. Nested objects and lists are rendered through their
        // own toString.
        return "LogisticsPackageDO{" +
                "mailNo='" + mailNo + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", tradeId=" + tradeId +
                ", companyList=" + companyList +
                ", status=" + status +
                ", detailList=" + detailList +
                ", fetcher=" + fetcher +
                ", receiver=" + receiver +
                ", goodsList=" + goodsList +
                ", featureMap=" + featureMap +
                ", extPackageAttr=" + extPackageAttr +
                ", brandCodeOrResCode='" + brandCodeOrResCode + '\'' +
                ", goodsNumber='" + goodsNumber + '\'' +
                ", anchorList=" + anchorList +
                ", title='" + title + '\'' +
                ", iconTitle='" + iconTitle + '\'' +
                ", iconJumpUrl='" + iconJumpUrl + '\'' +
                ", combinedOrder=" + combinedOrder +
                ", tradeViewList=" + tradeViewList +
                ", highLightTitle='" + highLightTitle + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", templateInfoData=" + templateInfoData +
                '}';
    }

    /**
     * Parses tradeId as a decimal long. Null or empty text returns 0 without parsing. Text that is
     * not a number, or is outside the long range, throws NumberFormatException, which is printed
     * and also gives 0. For example, "20231" returns 20231 and "12a" returns 0. A genuine id of 0
     * cannot be told apart from a failure.
     */
    public long getTradeIdLong(){
        if(!TextUtils.isEmpty(tradeId)){
            try {
                return Long.parseLong(tradeId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Walks from templateInfoData to serviceCardModel to templateArray and returns 0 if any link
     * is null, so callers get a count without doing their own null checks.
     */
    public int getTemplateArraySize(){
        if(templateInfoData != null
                && templateInfoData.serviceCardModel != null
                && templateInfoData.serviceCardModel.templateArray != null){
            return templateInfoData.serviceCardModel.templateArray.size();
        }
        return 0;
    }
}
