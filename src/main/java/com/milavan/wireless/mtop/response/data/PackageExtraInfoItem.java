/*
 * Ties a long uuid to a string-to-string map of dynamic package info, and declares string
 * constants for keys that name appointment, arrival, delivery and action details.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageExtraInfoItem implements IMTOPDataObject{


    /**
     * Some constant names differ from their values, for example EXPEND_TIME_DEC_KEY holds
     * "expectTimeDesc" and STATION_POSTMAN_WAY_KEY holds "deliveryType", so compare on the string
     * value, not the name.
     */
    public final static String APPOINETMENT_ICON_KEY = "appointmentIcon";
    public final static String APPOINETMENT_TITLE_KEY = "appointmentTitle";
    public final static String APPOINETMENT_URL_KEY = "appointmentUrl";
    public final static String ARRIVE_TIME_KEY = "arrivalTime";
    public final static String EXPEND_TIME_DEC_KEY = "expectTimeDesc";
    public final static String CAN_APPOINTMENT_KEY = "canAppointment";
    public final static String STATION_POSTMAN_TITLE_KEY = "deliveryTypeDesc";
    public final static String STATION_POSTMAN_URL_KEY = "deliveryUrl";
    public final static String STATION_POSTMAN_WAY_KEY = "deliveryType";
    public final static String APPOINETMENT_BUTTON_TITLE_KEY = "appointmentButtonTitle";
    public final static String APPOINETMENT_STATUS_KEY = "appointmentStatus";

    /**
     * A second group of constants for action name, link, logo in, logo out and status.
     */
    public final static String ACTION_NAME_KEY = "actName";
    public final static String ACTION_LINK_KEY = "actLink";
    public final static String ACTION_LOGO_IN_KEY = "actLogoIn";
    public final static String ACTION_LOGO_OUT_KEY = "actLogoOut";
    public final static String ACTION_STATUS_KEY = "actStatus";

    /**
     * 快递信息对应的uid
     */
    private long uuid;

    /**
     * 动态信息
     */
    private Map<String,String> packageDynInfo;

    /**
     * Returns a primitive long, which is 0 when uuid was never set.
     */
    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored map itself; the result is null until set, and by the Map contract get on
     * a missing key returns null.
     */
    public Map<String, String> getPackageDynInfo() {
        return packageDynInfo;
    }

    public void setPackageDynInfo(Map<String, String> packageDynInfo) {
        this.packageDynInfo = packageDynInfo;
    }
}
