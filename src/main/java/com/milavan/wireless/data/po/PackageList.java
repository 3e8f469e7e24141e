/*
 * Maps one package row onto public fields for the ORM annotations imported here. Each column field
 * carries an @Column annotation whose name comes from the string constant declared for it, so
 * other code can use the same constants as column names. Two list fields carry @Mapping(OneToMany)
 * instead of @Column. Every field is a boxed type or a reference, so any of them can be null when
 * a row leaves it empty.
 */
package com.milavan.wireless.data.po;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Mapping;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.enums.Relation;
import com.milavan.wireless.cdss.orm.model.BaseDO;

import java.util.ArrayList;
import java.util.Date;

@Table(value = "package_list_package_list")
public class PackageList extends BaseDO{
    /**
     * Unlike the other constants, this column name is camelCase; it is the name bound to uid, so
     * any query on this column must use it exactly.
     */
    public static final String UID = "packageId";
    public static final String STATION_DAISHOU_TYPE = "station_daishou_type";
    public static final String MAIL_NO = "mail_no";
    public static final String IS_GRAB_PACKAGE = "is_grab_package";
    public static final String LOGISTICS_STATUS = "logistics_status";
    public static final String SENDER_NAME = "sender_name";
    public static final String RECEIVER_NAME = "receiver_name";
    public static final String POSTMAN_MOBILE = "postman_mobile";
    public static final String ARRIVAL_TIME = "arrival_time";
    public static final String LAST_LOGISTIC_DETAIL = "last_logistic_detail";
    public static final String BOX_CP_CODE = "box_cp_code";
    public static final String PACKAGE_STATUS = "package_status";
    public static final String BOX_TYPE_NAME = "box_type_name";
    public static final String LOGISTICS_STATUS_DESC = "logistics_status_desc";
    public static final String PKG_SOURCE = "pkg_source";
    public static final String PKG_SOURCE_LOGO_URL360 = "pkg_source_logo_url360";
    public static final String RECEIVER_ADDR = "receiver_addr";
    public static final String BOX_LAT = "box_lat";
    public static final String FEATURE = "feature";
    public static final String ARRIVAL_TIME_TYPE = "arrival_time_type";
    public static final String BOX_LNG = "box_lng";
    public static final String PARTNER_NAME = "partner_name";
    public static final String EXPECT_TIME_DESC = "expect_time_desc";
    public static final String SENDER_OR_RECEIVER_PACKAGE = "sender_or_receiver_package";
    public static final String PACKAGE_STATUS_DESC = "package_status_desc";
    public static final String IS_STATION_PACKAGE = "is_station_package";
    public static final String EXPECT_TIME_TYPE = "expect_time_type";
    public static final String CAN_OPEN_BOX = "can_open_box";
    public static final String STATION_ID = "station_id";
    public static final String SIGNED_DATE = "signed_date";
    public static final String PARTNER_CODE = "partner_code";
    public static final String SHOW_AUTH_CODE = "show_auth_code";
    public static final String TAKE_ONE_TOUCH_OF_STATION_PACK = "take_one_touch_of_station_pack";
    public static final String ARRIVAL_TIME_DESC = "arrival_time_desc";
    public static final String PKG_SOURCE_LOGO_URL = "pkg_source_logo_url";
    public static final String GRAB_SOURCE = "grab_source";
    public static final String PKG_TYPE_LOGO_URL = "pkg_type_logo_url";
    public static final String GOODS_NUM = "goods_num";
    public static final String STATION_NAME = "station_name";
    public static final String SENDER_ADDR = "sender_addr";
    public static final String PARTNER_LOGO_URL = "partner_logo_url";
    public static final String LOGISTICS_GMT_MODIFIED = "logistics_gmt_modified";
    public static final String AUTH_CODE = "auth_code";
    public static final String BIZ_TIME = "biz_time";
    public static final String ORDER_CODE = "order_code";
    public static final String ORDER_SOURCE = "order_source";

    /**
     * Annotated with UID, so it maps to the "packageId" column and not to a column named uid.
     */
    @Column(UID)
    public Long uid;
    @Mapping(relation = Relation.OneToMany)
    public ArrayList<PackageListPackageBizTag> packageBizTagList;
    /**
     * Also a OneToMany mapping rather than a column, here to PackageListPackageItem rows.
     */
    @Mapping(relation = Relation.OneToMany)
    public ArrayList<PackageListPackageItem> packageItem;
    @Column(STATION_DAISHOU_TYPE)
    public String stationDaishouType;
    @Column(MAIL_NO)
    public String mailNo;
    /**
     * Boolean flags such as this one are tri-state: null, true or false, so checks must handle
     * null before unboxing.
     */
    @Column(IS_GRAB_PACKAGE)
    public Boolean isGrabPackage;
    @Column(LOGISTICS_STATUS)
    public String logisticsStatus;
    @Column(SENDER_NAME)
    public String senderName;
    @Column(RECEIVER_NAME)
    public String receiverName;
    @Column(POSTMAN_MOBILE)
    public String postmanMobile;
    /**
     * Date columns here are held as java.util.Date references and are null when the row has no
     * value.
     */
    @Column(ARRIVAL_TIME)
    public Date arrivalTime;
    @Column(LAST_LOGISTIC_DETAIL)
    public String lastLogisticDetail;
    @Column(BOX_CP_CODE)
    public String boxCpCode;
    @Column(PACKAGE_STATUS)
    public String packageStatus;
    @Column(BOX_TYPE_NAME)
    public String boxTypeName;
    @Column(LOGISTICS_STATUS_DESC)
    public String logisticsStatusDesc;
    @Column(PKG_SOURCE)
    public String pkgSource;
    @Column(PKG_SOURCE_LOGO_URL360)
    public String pkgSourceLogoUrl360;
    @Column(RECEIVER_ADDR)
    public String receiverAddr;
    /**
     * Latitude is held as a String, so it must be parsed before any numeric use, for instance
     * before being copied into the double fields of PoiExtraParams.
     */
    @Column(BOX_LAT)
    public String boxLat;
    @Column(FEATURE)
    public String feature;
    /**
     * Integer rather than int, so a missing value reads as null and not 0.
     */
    @Column(ARRIVAL_TIME_TYPE)
    public Integer arrivalTimeType;
    /**
     * Longitude is also a String and needs the same parsing as boxLat.
     */
    @Column(BOX_LNG)
    public String boxLng;
    @Column(PARTNER_NAME)
    public String partnerName;
    @Column(EXPECT_TIME_DESC)
    public String expectTimeDesc;
    @Column(SENDER_OR_RECEIVER_PACKAGE)
    public String senderOrReceiverPackage;
    @Column(PACKAGE_STATUS_DESC)
    public String packageStatusDesc;
    @Column(IS_STATION_PACKAGE)
    public Boolean isStationPackage;
    @Column(EXPECT_TIME_TYPE)
    public Integer expectTimeType;
    /**
     * A null here must be handled before unboxing, as with the other Boolean fields.
     */
    @Column(CAN_OPEN_BOX)
    public Boolean canOpenBox;
    @Column(STATION_ID)
    public String stationId;
    @Column(SIGNED_DATE)
    public Date signedDate;
    @Column(PARTNER_CODE)
    public String partnerCode;
    @Column(SHOW_AUTH_CODE)
    public Boolean showAuthCode;
    @Column(TAKE_ONE_TOUCH_OF_STATION_PACK)
    public Boolean takeOneTouchOfStationPack;
    @Column(ARRIVAL_TIME_DESC)
    public String arrivalTimeDesc;
    @Column(PKG_SOURCE_LOGO_URL)
    public String pkgSourceLogoUrl;
    @Column(GRAB_SOURCE)
    public String grabSource;
    @Column(PKG_TYPE_LOGO_URL)
    public String pkgTypeLogoUrl;
    /**
     * goodsNum is boxed and can be null; unboxing it without a check throws.
     */
    @Column(GOODS_NUM)
    public Integer goodsNum;
    @Column(STATION_NAME)
    public String stationName;
    @Column(SENDER_ADDR)
    public String senderAddr;
    @Column(PARTNER_LOGO_URL)
    public String partnerLogoUrl;
    @Column(LOGISTICS_GMT_MODIFIED)
    public Date logisticsGmtModified;
    /**
     * Stored as a plain String; the separate showAuthCode field is a distinct Boolean column.
     */
    @Column(AUTH_CODE)
    public String authCode;
    @Column(BIZ_TIME)
    public Date bizTime;
    @Column(ORDER_CODE)
    public String orderCode;
    /**
     * Unlike the other code-like fields, this one is numeric (Long), so it is compared by value
     * rather than as text.
     */
    @Column(ORDER_SOURCE)
    public Long orderSource;

}
