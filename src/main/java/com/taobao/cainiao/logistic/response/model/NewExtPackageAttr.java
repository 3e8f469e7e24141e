package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.taobao.milavan.logistic.response.model.ADSService;
import com.taobao.milavan.logistic.response.model.GuoguoGuessTemporality;
import com.taobao.milavan.logistic.response.model.LastOneService;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.milavan.logistic.response.model.OrderSourceDTO;
import com.taobao.milavan.logistic.response.model.PingjiaV2Service;
import com.taobao.milavan.logistic.response.model.StationPredictData;
import com.taobao.milavan.logistic.response.model.TraceAbility;
import com.taobao.milavan.logistic.response.model.WuYouGouService;
import com.taobao.milavan.logistic.response.model.OptionLastSendTypeService;
import com.taobao.milavan.logistic.response.model.RightsAndInterestsEntity;
import com.taobao.milavan.logistic.response.model.TmallDeliveryService;
import com.milavan.wireless.logisticsdetail.data.api.entity.TemporalityService;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The extra attributes of a package of the logistic detail answer: who the user is to the
 * package, its source and remark, and the services the detail page shows (ads, last station,
 * rating, order source, guarantees, predictions). Parcelled as its JSON, so every field travels.
 */
public class NewExtPackageAttr implements Parcelable, IMTOPDataObject {

    public String signDate;
    public String serviceItemId;
    public String pkgSource;
    public String lpcPackageId;
    public String userRemark;
    public String retPack;
    public String encrypted;
    public String compensate;
    public String isNotSelfPack4feedback;
    public String goodsName;
    public String goodsPicUrl;
    public String iconFromSource;
    public String ggSendId;
    public AdsQueryParam ADS_QUERY_PARAM;
    public String AFTER_LOGISTICS_QUERY_JUMP_URL;
    public List<String> serviceTag;
    public long followTime;
    public boolean isBuyer;
    public boolean isReceiver;
    public boolean isCangPei;
    public boolean isReverseExchange;
    public boolean pdsNewModel;

    public ADSService ADS_SERVICE;
    public List<LdAdsCommonEntity> ADS_SERVICE_V2;
    public LastOneService LAST_ONE_SERVICE;
    public PingjiaV2Service PINGJIA_V2_SERVICE;
    public OrderSourceDTO ORDER_SOURCE_SERVICE;
    public WuYouGouService TMALL_WUYOUGOU_SERVICE;
    public TraceAbility TRACE_ABILITY_SERVICE;
    public StationPredictData STATION_PREDICT_SERVICE;
    public GuoguoGuessTemporality GUOGUO_GUESS_TEMPORALITY_SERVICE;
    public ServiceProvider SERVICE_PROVIDER_SERVICE;
    public SendCardDTO SERVICE_PROVIDER_VICE;
    public ExpressMan EXPRESS_MAN_SERVICE;
    /** The page of the pay-later offer for this package (none: not offered). */
    public String appSlowWillPayService;
    public TraceService TRACE_SERVICE;
    public LsaExceptionService LSA_EXCEPTION_SERVICE;
    public Relay2Data STATION_DELIVERY_SERVICE;
    public List<TemporalityService> TEMPORALITY_SERVICE;
    public OnlineService ONLINE_SERVICE;
    public BizParamDTO BIZ_PARAM;
    public ServiceRights SERVICE_RIGHTS;
    public List<PingjiaV2Service> FEEDBACK_V2_SERVICE;
    public BusinessChatService BUSINESS_CHAT_SERVICE;
    public List<RightsAndInterestsEntity> BUY_EQUITY_SERVICE;
    public ServiceBrand SERVICE_BRAND;
    /** The standard service cards, as JSON text. */
    public String STANDARD_CARD_SERVICE;
    public OptionLastSendTypeService OPTION_LAST_SEND_TYPE_SERVICE;
    public String USER_AUTHORIZE_SERVICE;
    public TmallDeliveryService TMALL_DELIVERY_SERVICE;
    public StoreMemberMarketingService STORE_MEMBER_MARKETING_SERVICE;
    public PrivateWaybillService PRIVATE_WAYBILL_SERVICE;
    public List<OperationDO> TRACE_DETAIL_OPERATION_SERVICE;
    public List<FeedPicService> TRACE_DETAIL_FEED_PIC_SERVICE;
    public boolean NEW_LOGISTICS_DETAIL_PATTERN_SERVICE;

    public NewExtPackageAttr() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * How the page asks for its ads: the ad query condition (JSON text) the server gives.
     */
    public static class AdsQueryParam implements IMTOPDataObject {
        public String condition;
    }

    public static final Creator<NewExtPackageAttr> CREATOR = new Creator<NewExtPackageAttr>() {
        @Override
        public NewExtPackageAttr createFromParcel(Parcel source) {
            NewExtPackageAttr attr = JSON.parseObject(source.readString(), NewExtPackageAttr.class);
            return attr != null ? attr : new NewExtPackageAttr();
        }

        @Override
        public NewExtPackageAttr[] newArray(int size) {
            return new NewExtPackageAttr[size];
        }
    };
}
