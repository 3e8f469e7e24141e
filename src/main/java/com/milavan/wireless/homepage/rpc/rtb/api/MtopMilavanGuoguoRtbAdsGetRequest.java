/*
 * Request for the ad-show gateway call at version 1.1 with a session required. The constructor
 * snapshots a new RtbOption and stores its JSON as condition, e.g.
 * {"option":{"device":{...},"app":{...},"imp":[...],...}}.
 */
package com.milavan.wireless.homepage.rpc.rtb.api;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.homepage.rpc.rtb.entity.RtbOption;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * api=mtop.milavan.guoguo.nbnetflow.ads.show
 * ver=1.1
 */
public class MtopMilavanGuoguoRtbAdsGetRequest implements IMTOPDataObject {
    private static final String TAG = "MtopMilavanGuoguoRtbAds";

    //接口信息
    public String API_NAME = "mtop.milavan.guoguo.nbnetflow.ads.show";
    public String VERSION = "1.1";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    //参数信息
    public String appName = "GUOGUO";
    public String pit = "553";
    public String account = "0";

    public String condition;//具体参考RtbOption

    public MtopMilavanGuoguoRtbAdsGetRequest() {
        try {
            RtbOption rtbOption = new RtbOption();
            // If building or serializing RtbOption throws, condition stays null and only an error
            // is logged.
            condition = "{\"option\":" + JSON.toJSONString(rtbOption) + "}";
        } catch (Throwable t) {
            MilavanLog.e(TAG, "parse condition error");
        }
    }
}
