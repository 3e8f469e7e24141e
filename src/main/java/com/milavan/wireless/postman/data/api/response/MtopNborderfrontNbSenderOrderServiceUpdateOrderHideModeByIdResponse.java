/*
 * Carries the reply to updating an order's hide mode by id: setData stores the response data
 * object and getData returns it, overriding the BaseOutDo accessor with that type.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.postman.data.api.entity.UpdateOrderHideModeByIdResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdResponse extends BaseOutDo {
    private UpdateOrderHideModeByIdResponseData data;

    @Override
    public UpdateOrderHideModeByIdResponseData getData() {
        return data;
    }

    public void setData(UpdateOrderHideModeByIdResponseData data) {
        this.data = data;
    }
}
