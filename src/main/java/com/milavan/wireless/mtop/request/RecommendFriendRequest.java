/*
 * Holds the default API name, version and two true flags as public fields with no accessors.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendFriendRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.guoguouser.recommend.friends";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
