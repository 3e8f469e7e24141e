/*
 * Serializable data holder for a placeholder view: its pixel height and background color, as
 * public fields set directly without validation.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 占位view DTO
 */
public class NewPackageEmptyViewDTO implements Serializable, IMTOPDataObject {
    public int height;  //单位是px
    public String backgroundColor;
}
