package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

/**
 * The constants are the column names. packageNum uses Integer, so an unset count stays null.
 */
@Table("pickup_packnum_pickup_package_num")
public class PickupPacknum extends BaseDO {

    public static final String PACKAGE_NUM = "package_num";

    public static final String STATION_ID = "station_id";

    @Column(PACKAGE_NUM)
    public Integer packageNum;

    @Column(STATION_ID)
    public String stationId;
}
