/*
 * mtop request object naming the showbindingguide API at version 1.0 and requiring both ecode and
 * session.
 */
package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否展示绑定营销引导
 */
public class ShowBindGuideRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.cnwireless.userbindingservice.showbindingguide";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
