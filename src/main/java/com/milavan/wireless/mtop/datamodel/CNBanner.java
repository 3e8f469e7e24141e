/*
 * Banner returned by an MTOP call, holding id, image and link strings.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 接口获取到的数据model
 */
public class CNBanner implements IMTOPDataObject {
    public String id;
    public String image;
    public String link;
}
