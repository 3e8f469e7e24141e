package com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2;

import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * A button of the address authorization card (second form).
 */
public class AddrAuthorButtonItemV2 {

    public String text;

    public String textColor;

    public String borderColor;

    public float weight;

    public EventParams eventParams;

    public String visibility = VISIBLE;

    public static final String VISIBLE = "visible";

    public static final String GONE = "gone";
}
