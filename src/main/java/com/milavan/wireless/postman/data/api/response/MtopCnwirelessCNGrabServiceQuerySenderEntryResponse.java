/*
 * Response holder for the sender entry query. getData narrows BaseOutDo's return type to a
 * ResultModel that wraps a SendEntryEntity.
 */
package com.milavan.wireless.postman.data.api.response;

import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.postman.data.api.entity.SendEntryEntity;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNGrabServiceQuerySenderEntryResponse extends BaseOutDo {

    private ResultModel<SendEntryEntity> data;

    @Override
    public ResultModel<SendEntryEntity> getData() {
        return data;
    }

    public void setData(ResultModel<SendEntryEntity> data) {
        this.data = data;
    }
}
