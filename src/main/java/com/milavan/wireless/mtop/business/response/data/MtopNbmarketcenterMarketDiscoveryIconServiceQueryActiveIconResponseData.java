package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of mtop.nbmarketcenter.market.discovery.icon.service.queryActiveIcon; the home page hands it on whole (showActiveIcon).
 */
public class MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData implements IMTOPDataObject {
}
