/*
 * Response wrapper for the active discovery icon query: the
 * MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData payload sits in one
 * private field, filled by setData and returned by the getData override of BaseOutDo.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponse extends BaseOutDo {
    private MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data;

    @Override
    public MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData getData() {
        return data;
    }

    public void setData(MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data) {
        this.data = data;
    }
}
