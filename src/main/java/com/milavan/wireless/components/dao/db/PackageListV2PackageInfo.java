/*
 * Maps one row of package_list_v2_package_info onto public fields bound via @Column to the names
 * in the constants. It adds four @Mapping fields that hang related records off the same object.
 * The columns describe a package: ids and codes, receiver and sender details, partner name, code
 * and logo, logistics status and last detail, and several Date milestones. The mapped fields link
 * it to a list of PackageListV2PackageItem rows, one PackageListV2FeatureObj, one
 * PackageListV2PackageStation and a list of PackageListV2PackageBizTag rows, so one instance can
 * carry a package together with its children.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Mapping;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.enums.Relation;
import com.milavan.wireless.cdss.orm.model.BaseDO;

import java.util.ArrayList;
import java.util.Date;

@Table("package_list_v2_package_info")
public class PackageListV2PackageInfo extends BaseDO {
    public static final String CONSIGN_DATE = "consign_date";
    public static final String LOGISTICS_STATUS_DESC = "logistics_status_desc";
    public static final String RECEIVER_NAME = "receiver_name";
    public static final String RECEIVER_TEL = "receiver_tel";
    public static final String LAST_LOGISTIC_DETAIL = "last_logistic_detail";
    public static final String LOGISTICS_GMT_MODIFIED = "logistics_gmt_modified";
    public static final String LOGISTICS_STATUS = "logistics_status";
    public static final String GOT_DATE = "got_date";
    public static final String ORDER_CODE = "order_code";
    public static final String SENDER_ADDR = "sender_addr";
    public static final String OUT_BIZ_CODE = "out_biz_code";
    public static final String POSTMAN_MOBILE = "postman_mobile";
    public static final String SIGNED_DATE = "signed_date";
    public static final String RET_PACK = "ret_pack";
    public static final String DELIVERY_DATE = "delivery_date";
    public static final String TRADE_ID = "trade_id";
    public static final String SENDER_NAME = "sender_name";
    public static final String IS_TAO = "is_tao";
    public static final String PARTNER_NAME = "partner_name";
    public static final String PACKAGE_ID = "package_id";
    public static final String FEATURE = "feature";
    public static final String PARTNER_LOGO_URL = "partner_logo_url";
    public static final String ORDER_SOURCE = "order_source";
    public static final String LOGISTICS_GMT_CREATED = "logistics_gmt_created";
    public static final String PARTNER_CODE = "partner_code";
    public static final String PKG_SOURCE_DESC = "pkg_source_desc";
    public static final String PKG_SOURCE = "pkg_source";
    public static final String TYPE = "type";
    public static final String GOODS_NUM = "goods_num";
    public static final String MAIL_NO = "mail_no";
    public static final String RECEIVER_ADDR = "receiver_addr";
    public static final String PACKAGE_CLIENT_BIZ_NOTICE_RULES_JSON = "package_client_biz_notice_rules_json";
    /**
     * consignDate, gotDate, signedDate and deliveryDate are separate nullable Dates, and any of
     * them may be null on its own, so code comparing or ordering them must check each one.
     */
    @Column(CONSIGN_DATE)
    public Date consignDate;
    @Column(LOGISTICS_STATUS_DESC)
    public String logisticsStatusDesc;
    @Column(RECEIVER_NAME)
    public String receiverName;
    @Column(RECEIVER_TEL)
    public String receiverTel;
    @Column(LAST_LOGISTIC_DETAIL)
    public String lastLogisticDetail;
    @Column(LOGISTICS_GMT_MODIFIED)
    public Date logisticsGmtModified;
    @Column(LOGISTICS_STATUS)
    public String logisticsStatus;
    @Column(GOT_DATE)
    public Date gotDate;
    @Column(ORDER_CODE)
    public String orderCode;
    @Column(SENDER_ADDR)
    public String senderAddr;
    @Column(OUT_BIZ_CODE)
    public String outBizCode;
    @Column(POSTMAN_MOBILE)
    public String postmanMobile;
    @Column(SIGNED_DATE)
    public Date signedDate;
    /**
     * retPack and isTao are Integer columns, not booleans, so readers compare numbers and must
     * handle null.
     */
    @Column(RET_PACK)
    public Integer retPack;
    @Column(DELIVERY_DATE)
    public Date deliveryDate;
    /**
     * tradeId and packageId are Longs, while orderCode, mailNo and outBizCode are Strings; keys
     * from these fields are not interchangeable without conversion.
     */
    @Column(TRADE_ID)
    public Long tradeId;
    @Column(SENDER_NAME)
    public String senderName;
    @Column(IS_TAO)
    public Integer isTao;
    @Column(PARTNER_NAME)
    public String partnerName;
    @Column(PACKAGE_ID)
    public Long packageId;
    @Column(FEATURE)
    public String feature;
    @Column(PARTNER_LOGO_URL)
    public String partnerLogoUrl;
    /**
     * orderSource is an Integer here, whereas GuoguoOrderList.orderSource is a String for its own
     * column of the same name.
     */
    @Column(ORDER_SOURCE)
    public Integer orderSource;
    @Column(LOGISTICS_GMT_CREATED)
    public Date logisticsGmtCreated;
    @Column(PARTNER_CODE)
    public String partnerCode;
    @Column(PKG_SOURCE_DESC)
    public String pkgSourceDesc;
    @Column(PKG_SOURCE)
    public String pkgSource;
    @Column(TYPE)
    public Integer type;
    @Column(GOODS_NUM)
    public Integer goodsNum;
    @Column(MAIL_NO)
    public String mailNo;
    @Column(RECEIVER_ADDR)
    public String receiverAddr;
    /**
     * The client notice rules of the package as JSON; set for special packages that should not wait
     * long at a station.
     */
    @Column(PACKAGE_CLIENT_BIZ_NOTICE_RULES_JSON)
    public String packageClientBizNoticeRulesJson;
    @Mapping(relation = Relation.OneToMany)
    public ArrayList<PackageListV2PackageItem> packageItem;
    /**
     * As object fields, featureObj and packageStation default to null until filled, so check them
     * before reading their values.
     */
    @Mapping(relation = Relation.OneToOne)
    public PackageListV2FeatureObj featureObj;
    @Mapping(relation = Relation.OneToOne)
    public PackageListV2PackageStation packageStation;
    @Mapping(relation = Relation.OneToMany)
    public ArrayList<PackageListV2PackageBizTag> packageBizTagList;

}
