/*
 * Nearby-postman list response: BaseOutDo whose data field is a ResultModel with NearbyPostmanData
 * as its type argument, so the postman data sits inside that wrapper rather than directly in data.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.mtop.response.data.NearbyPostmanData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNNearPostManServiceQueryPostManModelListResponse extends BaseOutDo {
    private ResultModel<NearbyPostmanData> data;

    public ResultModel<NearbyPostmanData> getData() {
        return this.data;
    }

    public void setData(ResultModel<NearbyPostmanData> data) {
        this.data = data;
    }

}
