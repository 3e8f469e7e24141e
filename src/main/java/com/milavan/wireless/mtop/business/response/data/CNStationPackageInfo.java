/*
 * Describes one package with an auth code, rack number, trade id, company name and its
 * CNLogisticGoodDTO goods.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.CNLogisticGoodDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNStationPackageInfo implements IMTOPDataObject {
    public String authCode;
    public String rackNo;
    /**
     * It is a boxed Long, so it reads as null when unset rather than as zero.
     */
    public Long tradeId;
    public String cpCompanyName;
    public List<CNLogisticGoodDTO> goods;
}
