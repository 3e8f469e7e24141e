/*
 * Same shape as ShowBindGuideRequest but naming the showguide API, also at version 1.0 with ecode
 * and session required.
 */
package com.milavan.wireless.homepage.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断是否展示绑定营销引导(新API)
 */
public class ShowBindGuideRequestNew implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.guoguouser.mobile.showguide";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
