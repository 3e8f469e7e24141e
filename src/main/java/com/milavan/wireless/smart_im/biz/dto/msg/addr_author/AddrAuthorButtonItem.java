package com.milavan.wireless.smart_im.biz.dto.msg.addr_author;

import com.milavan.wireless.smart_im.handler.EventParams;

/**
 * A button of the address authorization card.
 */
public class AddrAuthorButtonItem {

    public String text;

    public String textColor;

    public String borderColor;

    public EventParams eventParams;

    public String visibility = VISIBLE;

    public static final String VISIBLE = "visible";

    public static final String GONE = "gone";
}
