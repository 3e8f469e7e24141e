/*
 * Marks itself as an MTOP data object and holds the banner list as DinamicXJsEntity items.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsEntity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageStationBannerJsEntity implements IMTOPDataObject {
    public List<DinamicXJsEntity> banners;
}
