/*
 * Flat, serializable description of one package. It holds identifiers, the carrier code and name,
 * a trace detail list, receiver contact, map and end-location data, and nested service entities
 * such as courier, feedback and rights lists. All fields are public with no accessors, so their
 * exact names, including upper-case ones like BIZ_PARAM, are the whole interface.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import com.taobao.cainiao.logistic.response.model.BizParamDTO;
import com.milavan.wireless.logisticsdetail.data.api.entity.ContactDO;
import com.taobao.cainiao.logistic.response.model.ExpressMan;
import com.taobao.milavan.logistic.response.model.PingjiaV2Service;
import com.taobao.milavan.logistic.response.model.RightsAndInterestsEntity;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.cainiao.logistic.response.model.TraceLatLngEntity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CustomPackageItemModel implements Serializable, IMTOPDataObject {
    public String packageId;
    public String mailNo;
    public String companyLogoUrl;
    public String cpCode;
    public String cpName;
    public String followTime;
    /**
     * Primitive boolean, so an unset value reads as false.
     */
    public boolean pdsNewModel;
    public List<TraceDetailDO> detailList;
    public String packageImageUrl;
    public ContactDO receiver;
    public String socialPostPackageShareUrl;
    public String statusCode;
    public String orderCode;
    public String deliveryCode;
    public String itemIds;
    public String wangwangId;
    public String serviceItemId;
    public BizParamDTO BIZ_PARAM;
    public String stationId;
    public boolean showMap = false;
    public ExpressMan EXPRESS_MAN_SERVICE;
    public String lastOneServiceAddress;
    public String endAdress;

    public TraceLatLngEntity END_TRACE_CODING;
    public String retPack;
    public String tradeId;
    public String pkgSource;

    public String comeFrom;

    /**
     * Primitive long, so an unset value reads as 0 rather than null.
     */
    public long userId;

    public String isNotSelfPack4feedback;

    public String providerName;

    public String providerAvatar;

    public List<PingjiaV2Service> FEEDBACK_V2_SERVICE;

    public String from;
    public List<RightsAndInterestsEntity> BUY_EQUITY_SERVICE;

    public String ggSendId;
}
