/*
 * Serializable MTOP data object with three string fields describing a tab change: its index, type
 * and URL.
 */
package com.milavan.wireless.newpackagelist.hybrid.js.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TabBarModule implements Serializable, IMTOPDataObject {
    public String changeTabIndex;
    public String changeTabType;
    public String changeTabUrl;
}
