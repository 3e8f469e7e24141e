package com.milavan.wireless.widget.express.dto;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;

/**
 * The sender's address recognised from the clipboard, as the "use this address to send" dialog
 * shows it: a title, the recipient's name and phone, the area and the street address.
 */
public class ExpressDialogDto extends GuoguoDialogBaseDto {
    public String title;
    public String name;
    public String phone;
    public String area;
    public String address;
}
