/*
 * Response payload whose single field holds the XiniaoResult.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class XiniaoAdData implements Serializable, IMTOPDataObject {
    public XiniaoResult result;
}
