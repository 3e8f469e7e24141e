/*
 * Maps one row of order_card_order_card_info onto public fields bound by @Column string literals,
 * followed by constants that repeat those column names. expectGotDate and modifyDate are Longs.
 * The text fields pair gotCode, price and sendDetail values with their own message strings.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

@Table("order_card_order_card_info")
public class OrderCard extends BaseDO {

    /**
     * The field is called id but binds to the order_id column; the ORDER_ID constant below names
     * the same column.
     */
    @Column("order_id")
    public Long id;
    @Column("status")
    public Long status;
    @Column("main_message")
    public String mainMessage;
    @Column("send_type")
    public Integer sendType;
    @Column("got_code")
    public String gotCode;
    @Column("expect_got_date")
    public Long expectGotDate;
    @Column("modify_date")
    public Long modifyDate;
    @Column("pay_status")
    public Integer payStatus;
    @Column("got_code_message")
    public String gotCodeMessage;
    @Column("expect_got_messsage")
    public String expectGotMesssage;
    @Column("price")
    public String price;
    @Column("send_detail")
    public String sendDetail;
    @Column("title_message")
    public String titleMessage;
    @Column("price_message")
    public String priceMessage;
    /**
     * The annotations above use literals rather than these constants, so a column name must be
     * changed in both places or the constant and the mapping will disagree.
     */
    public static final String ORDER_ID = "order_id";
    public static final String STATUS = "status";
    public static final String MAIN_MESSAGE = "main_message";
    public static final String SEND_TYPE = "send_type";
    public static final String GOT_CODE = "got_code";
    public static final String EXPECT_GOT_DATE = "expect_got_date";
    public static final String MODIFY_DATE = "modify_date";
    public static final String PAY_STATUS = "pay_status";
    public static final String GOT_CODE_MESSAGE = "got_code_message";
    /**
     * This value matches the literal on expectGotMesssage character for character; the two must
     * stay identical for the constant to name the mapped column.
     */
    public static final String EXPECT_GOT_MESSSAGE = "expect_got_messsage";
    public static final String PRICE = "price";
    public static final String SEND_DETAIL = "send_detail";
    public static final String TITLE_MESSAGE = "title_message";
    public static final String PRICE_MESSAGE = "price_message";
}
