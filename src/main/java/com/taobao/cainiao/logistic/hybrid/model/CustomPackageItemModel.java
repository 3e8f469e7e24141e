/*
 * Describes one package for hybrid calls as a flat set of public fields. These cover identifiers
 * such as mailNo, packageId, cpCode and orderCode, display strings and flags, and nested response
 * DTOs for the receiver, trace details, express man, feedback and equity lists. Nothing here
 * checks the fields or links them to each other.
 */
package com.taobao.cainiao.logistic.hybrid.model;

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
    /**
     * These identifying fields use the same names as those in RemarkInfoModel.
     */
    public String mailNo;
    public String packageId;
    public String cpCode;

    public boolean pdsNewModel;
    public String companyLogoUrl;
    public String packageImageUrl;
    public String orderCode;
    public String from;
    public String stationId;
    public String pkgSource;
    public String comeFrom;

    public String deliveryCode;
    public String cpName;
    public String tradeId;
    public String providerAvatar;
    public String itemIds;
    public String retPack;
    public String wangwangId;
    public String providerName;
    public String isNotSelfPack4feedback;
    public String socialPostPackageShareUrl;
    public String serviceItemId;
    public BizParamDTO BIZ_PARAM;
    public boolean showMap;
    public String ggSendId;
    public String lastOneServiceAddress;
    public String followTime;
    public TraceLatLngEntity END_TRACE_CODING;
    public String endAdress;

    public String statusCode;
    /**
     * userId and the boolean flags are primitives, so an unset value reads as 0 or false rather
     * than null.
     */
    public long userId;
    public ContactDO receiver;
    public List<TraceDetailDO> detailList;
    public ExpressMan EXPRESS_MAN_SERVICE;
    public List<PingjiaV2Service> FEEDBACK_V2_SERVICE;
    public List<RightsAndInterestsEntity> BUY_EQUITY_SERVICE;
}
