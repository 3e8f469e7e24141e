/*
 * Holds the client list delete answer in a private field with accessors, built on the mtop base
 * object instead of the generic response. It uses the same boolean entity as the virtual package
 * delete.
 */
package com.milavan.wireless.packagelist.data.api.response;

import com.milavan.wireless.packagelist.data.api.entity.DeleteCarePackageResponseEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNbmarketcenterClientpackagelistserviceDeleteResponse extends BaseOutDo {
    private DeleteCarePackageResponseEntity data;

    public DeleteCarePackageResponseEntity getData() {
        return this.data;
    }

    public void setData(DeleteCarePackageResponseEntity data) {
        this.data = data;
    }

}
