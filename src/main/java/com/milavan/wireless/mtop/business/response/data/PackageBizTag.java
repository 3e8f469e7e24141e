/*
 * Serializable tag holding text, an icon String, a bizType and an int priority that defaults to 0.
 * Its fixed serialVersionUID keeps serialized forms compatible.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageBizTag implements Serializable, IMTOPDataObject{
    private final static long serialVersionUID = -8655705841466863705L;

    public String tagText;
    public String tagIcon340;
    public String bizType;
    public int priority;
}
