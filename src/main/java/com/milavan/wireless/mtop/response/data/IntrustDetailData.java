/*
 * Details for an intrust order: fee, hours consumed, the intrust's name, mobile, student number,
 * photo and praise count, the pingjia score and tags added to the intrust, lottery banner settings
 * and the tag constants map.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IntrustDetailData implements IMTOPDataObject {
    public double fee;
    public String consumedHours;
    public String intrustName;
    public String intrustMobile;
    public String intrustStudentNo;
    public String intrustPicURL;
    public Integer intrustPraiseNumber;
    public String addedToIntrustPingjiaScore;
    public List<String> addedToIntrustPingjiaTags;
    public Boolean showLotteryBanner;
    public String lotteryBannerContent;

    public Map<String, String> pingjiaTagConstants;
}
