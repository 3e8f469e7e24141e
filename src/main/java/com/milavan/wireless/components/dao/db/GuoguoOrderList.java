/*
 * Maps one row of guoguo_order_list_order_info onto public String and Long fields, each tied
 * through @Column to the column name kept in a same-named constant. A row carries an order's id,
 * type, source, product code and status text. It also holds the receiver's name, phone and
 * address, split into province, city, area and detail, plus a shortcut message with its action
 * URL. It holds data only, with no methods.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("guoguo_order_list_order_info")
public class GuoguoOrderList extends BaseDO {
    public static final String RECEIVER_PROVINCE = "receiver_province";
    public static final String RECEIVER_CITY = "receiver_city";
    public static final String ORDER_ID = "order_id";
    public static final String FEATURE = "feature";
    public static final String CREATE_TIME = "create_time";
    public static final String RECEIVER_AREA = "receiver_area";
    public static final String ORDER_TYPE = "order_type";
    public static final String STATUS_CODE = "status_code";
    public static final String SHORTCUT_ACTION_URL = "shortcut_action_url";
    public static final String SHORTCUT_MESSAGE = "shortcut_message";
    public static final String RECEIVER_PHONE = "receiver_phone";
    public static final String ORDER_SOURCE = "order_source";
    public static final String STATUS = "status";
    public static final String RECEIVER_NAME = "receiver_name";
    public static final String STATUS_DESCRIPTION = "status_description";
    public static final String PRODUCT_CODE = "product_code";
    public static final String RECEIVER_DETAIL_ADDRESS = "receiver_detail_address";
    @Column(RECEIVER_PROVINCE)
    public String receiverProvince;
    @Column(RECEIVER_CITY)
    public String receiverCity;
    /**
     * orderId is a String here, while OrderCard.id is a Long bound to a column of the same name,
     * so matching the two needs a conversion.
     */
    @Column(ORDER_ID)
    public String orderId;
    @Column(FEATURE)
    public String feature;
    /**
     * createTime is a Long rather than a Date, unlike the gmt fields of other classes in this
     * package, so callers must convert it themselves.
     */
    @Column(CREATE_TIME)
    public Long createTime;
    @Column(RECEIVER_AREA)
    public String receiverArea;
    @Column(ORDER_TYPE)
    public String orderType;
    @Column(STATUS_CODE)
    public String statusCode;
    @Column(SHORTCUT_ACTION_URL)
    public String shortcutActionUrl;
    @Column(SHORTCUT_MESSAGE)
    public String shortcutMessage;
    @Column(RECEIVER_PHONE)
    public String receiverPhone;
    @Column(ORDER_SOURCE)
    public String orderSource;
    /**
     * status, statusCode and statusDescription are three separate String columns; nothing in this
     * class keeps them consistent with one another.
     */
    @Column(STATUS)
    public String status;
    @Column(RECEIVER_NAME)
    public String receiverName;
    @Column(STATUS_DESCRIPTION)
    public String statusDescription;
    @Column(PRODUCT_CODE)
    public String productCode;
    @Column(RECEIVER_DETAIL_ADDRESS)
    public String receiverDetailAddress;
}
