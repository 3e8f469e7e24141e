package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A page's authorization request: what to do (3000 show the guide first, 3001 ask at once) and
 * the scenes to authorize.
 */
public class AuthorizeRequestModel implements Serializable, IMTOPDataObject {
    public int actionType;
    public String[] sceneIds;
}
