/*
 * Shared base for the client and intrust pingjia replies, holding recent tags and score plus tag
 * and score constants.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData {
    /**
     * Starts as an empty list, not null.
     */
    public List<String> recentPingjiaTags = new ArrayList<>();// 客户评论中查找的，被选过标签
    public String recentPingjiaScore;
    public Map<String, String> pingjiaTagConstants; // 所有的评论标签
    public List<String> pingjiaScoreConstants;
}
