/*
 * Request object for the getOpenIDAndToken Mtop call with public fields only: the API name,
 * version and two flags preset to fixed values, a page URL that starts as null, and needToken,
 * which stays false unless a caller sets it.
 */
package com.milavan.wireless.mtop.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.guoguouser.openPlatform.getOpenIDAndToken
 *
 * @version 1.0
 */
public class MtopOpenPlatformGetOpenIDAndTokenRequest implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;

    /**
     * default : mtop.milavan.guoguouser.openPlatform.getOpenIDAndToken
     */
    public String API_NAME = "mtop.milavan.guoguouser.openPlatform.getOpenIDAndToken";
    /**
     * default : 1.0
     */
    public String VERSION = "1.0";
    /**
     * default : true
     */
    public boolean NEED_ECODE = true;
    /**
     * default : true
     */
    public boolean NEED_SESSION = true;
    /**
     * 页面url
     **/
    public String pageURL = null;
    /**
     * 是否需要token
     **/
    public boolean needToken = false;
}
