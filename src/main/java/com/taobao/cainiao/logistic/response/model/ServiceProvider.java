package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Who serves the last leg of a package (station, cabinet, courier): the app's service provider with the station's hours, contact, waiting packages and links.
 */
public class ServiceProvider extends com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProvider implements IMTOPDataObject {
    public String officeTime;
    public String contactPhone;
    public String waitPackage;
    public String lastOneServiceAddress;
    public String stationPackageUrl;
    public String socialPostPackageShareUrl;
}
