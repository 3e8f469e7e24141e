package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("package_list_v2_package_station")
public class PackageListV2PackageStation extends BaseDO {

    /**
     * Coordinates are stored as text, not numbers, like box_lng below.
     */
    public static final String BOX_LAT = "box_lat";

    public static final String STATION_ID = "station_id";

    public static final String STATION_NAME = "station_name";

    public static final String STATION_TYPE = "station_type";

    public static final String BOX_CP_CODE = "box_cp_code";

    public static final String BOX_LNG = "box_lng";

    public static final String FETCH_TYPE = "fetch_type";

    public static final String CONTACT_PHONE = "contact_phone";

    public static final String BOX_TYPE_NAME = "box_type_name";

    public static final String CAN_OPEN_BOX = "can_open_box";

    public static final String DELIVERY_SERVICE_LINK = "delivery_service_link";

    public static final String STATION_PACKAGE = "station_package";

    public static final String TAKE_ONE_TOUCH_OF_STATION_PACK = "take_one_touch_of_station_pack";

    public static final String DELIVERY_SERVICE_LABEL = "delivery_service_label";

    public static final String HOME_EXPRESS_LINK = "home_express_link";

    public static final String SUPPORT_HOME_SERVICE = "support_home_service";

    public static final String SHOW_AUTH_CODE = "show_auth_code";

    public static final String SCHOOL_STATION = "school_station";

    public static final String AUTH_CODE = "auth_code";

    public static final String STATION_DAISHOU_TYPE = "station_daishou_type";

    @Column(BOX_LAT)
    public String boxLat;

    @Column(STATION_ID)
    public String stationId;

    @Column(STATION_NAME)
    public String stationName;

    @Column(STATION_TYPE)
    public String stationType;

    @Column(BOX_CP_CODE)
    public String boxCpCode;

    @Column(BOX_LNG)
    public String boxLng;

    /**
     * A wrapper type, so a missing value stays null instead of becoming 0.
     */
    @Column(FETCH_TYPE)
    public Integer fetchType;

    @Column(CONTACT_PHONE)
    public String contactPhone;

    @Column(BOX_TYPE_NAME)
    public String boxTypeName;

    /**
     * Like the other Boolean fields here, this one has three states: true, false or null when
     * unset.
     */
    @Column(CAN_OPEN_BOX)
    public Boolean canOpenBox;

    @Column(DELIVERY_SERVICE_LINK)
    public String deliveryServiceLink;

    @Column(STATION_PACKAGE)
    public Boolean stationPackage;

    @Column(TAKE_ONE_TOUCH_OF_STATION_PACK)
    public Boolean takeOneTouchOfStationPack;

    @Column(DELIVERY_SERVICE_LABEL)
    public String deliveryServiceLabel;

    @Column(HOME_EXPRESS_LINK)
    public String homeExpressLink;

    @Column(SUPPORT_HOME_SERVICE)
    public Boolean supportHomeService;

    @Column(SHOW_AUTH_CODE)
    public Boolean showAuthCode;

    @Column(SCHOOL_STATION)
    public Boolean schoolStation;

    /**
     * Maps to a plain text column in this table. It is separate from the AUTH_CODE column of
     * MAIL_NO_AND_AUTH_CODE_INFO_ENTITY.
     */
    @Column(AUTH_CODE)
    public String authCode;

    @Column(STATION_DAISHOU_TYPE)
    public String stationDaishouType;
}
