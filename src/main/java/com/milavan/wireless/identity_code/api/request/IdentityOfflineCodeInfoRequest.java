/*
 * Request body for the offline identity-code call. The upper-case fields give the endpoint, its
 * version and its ecode and session needs, and the caller fills codeType before sending.
 */
package com.milavan.wireless.identity_code.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取证件信息请求
 */
public class IdentityOfflineCodeInfoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbpickup.native.identitycode.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    //通道编号, 菜鸟App编号
    public String channel = "GUOGUO";
    //证件码类型:ONLINE(实时码)/OFFLINE(离线码)
    public String codeType = "";
}
