package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A page's authorization request: what to do (3000 show the guide alert first, 3001 ask at once),
 * the scenes to authorize, and the guide alert.
 */
public class AuthorizeRequestModel implements Serializable, IMTOPDataObject {
    public int actionType;
    public String[] sceneIds;
    public AlertModel alertData;
}
