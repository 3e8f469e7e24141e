package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * The address card a page shares: the user's name, phone, address and avatar, the card
 * background and the address QR code (with its platform).
 */
public class ShareAddressItem implements Serializable {

    public String user_name;
    public String user_phoneNum;
    public String user_address;
    public String user_avatar;
    public String card_bg_url;
    public String address_qrCode_url;
    public String qrCode_platform;
}
