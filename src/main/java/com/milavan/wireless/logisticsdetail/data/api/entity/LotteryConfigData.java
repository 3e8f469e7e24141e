/*
 * Carries one lottery activity's settings as public fields; every value except the boolean
 * inActivity is kept as a String.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LotteryConfigData implements IMTOPDataObject{
    public String starttime;
    public String endtime;
    public String status;
    public String type;
    public String length;
    public String url;
    public boolean inActivity;
}
