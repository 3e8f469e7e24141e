/*
 * Lottery configuration in public fields; every value, times and length included, is a String
 * except the boolean inActivity.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LotteryConfigData implements IMTOPDataObject {
    public String length;
    public String url;
    public boolean inActivity;
    public String starttime;
    public String endtime;
    public String status;
    public String type;
}
