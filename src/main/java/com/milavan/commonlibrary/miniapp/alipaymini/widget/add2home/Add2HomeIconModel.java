package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One icon of the home grid offered by the add-to-home sheet. iconKey, iconName and iconImageUrl
 * come from the server; iconType, chosen, edit and replace are the sheet's own state.
 */
public class Add2HomeIconModel implements IMTOPDataObject {
    public String iconKey;
    public String iconName;
    public String iconImageUrl;
    /** 1 when the sheet offers replacing an icon, 2 when it only shows the grid. */
    public int iconType;
    public boolean chosen;
    public boolean edit;
    public boolean replace;
}
