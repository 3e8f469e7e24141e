package com.milavan.cainiaostation.net.mtop.evaluate;

import com.milavan.cainiaostation.net.domain.NotEvaluationDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STResultModel;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer listing the packages not yet evaluated.
 */
public class MtopMilavanStationStationcommentListNotCommentedResponse extends BaseOutDo {
    private STResultModel<List<NotEvaluationDTO>> data;

    @Override
    public STResultModel<List<NotEvaluationDTO>> getData() {
        return data;
    }

    public void setData(STResultModel<List<NotEvaluationDTO>> data) {
        this.data = data;
    }
}
