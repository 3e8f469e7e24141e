package com.milavan.wireless.widget.widgetprovider.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the gateway how many task credits the user can collect; the widget shows a count above zero.
 */
public class GuoguoUserWidgetGetTaskCreditRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.widget.taskcredit.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
