/*
 * Data object marked with the mtop SDK's IMTOPDataObject interface, holding three string jump
 * prefixes for order detail, cancel and take-order.
 */
package com.milavan.wireless.mvp.model.orange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @desc: 寄件记录跳转前缀
 */
public class SendRecordJumpPrefix implements IMTOPDataObject {
    public String postman_order_detail;
    public String postman_order_cancel;
    public String postman_take_order;
}
