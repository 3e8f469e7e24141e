/*
 * Plain data object carrying two popup flags, display text, a link and an order count, with the
 * count kept as a string.
 */
package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationBoxmanDialogEntity implements IMTOPDataObject {

    public boolean needPopup;
    public boolean needToPoll;
    public String content;
    public String link;
    public String  orderCount;
}
