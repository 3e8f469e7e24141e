/*
 * Serializable data holder for a Weex component's script address and pixel height, plus a constant
 * address for a component script packaged with the app.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WeexPackageDTO implements Serializable, IMTOPDataObject {

    public static final String DEFAULT_LOCAL_URL = "file://asset/home_weex_component.vue.js";

    /**
     * Stored as float, so fractional pixel heights are kept.
     */
    public float weexHeight;//单位px

    public String weexUrl;

}
