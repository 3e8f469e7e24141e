package com.milavan.wireless.widget.widgetprovider.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the gateway for the token that the widget's package query carries.
 */
public class GuoguoUserWidgetTokenRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.widget.token.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
