/*
 * Base class for the client and intrust pingjia responses. Only recentPingjiaTags starts as an
 * empty ArrayList; the score and both constants fields stay null until set.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData {
    public String recentPingjiaScore;
    
    public List<String> recentPingjiaTags = new ArrayList<String>();
    
    public List<String> pingjiaScoreConstants;
    
    public Map<String,String> pingjiaTagConstants;
}
