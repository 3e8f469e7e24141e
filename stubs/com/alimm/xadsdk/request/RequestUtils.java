// Stand-in for the ad SDK's (com.alimm.xadsdk) request helpers: the parameters that every request
// made for a played video carries.
package com.alimm.xadsdk.request;

import com.alimm.xadsdk.request.builder.PlayerAdRequestInfo;

import java.util.Map;

public class RequestUtils {

    /** The played video's id, as "v". */
    public static void putCommonParams(PlayerAdRequestInfo requestInfo, Map<String, String> params) {
        params.put("v", requestInfo.getVid());
    }
}
