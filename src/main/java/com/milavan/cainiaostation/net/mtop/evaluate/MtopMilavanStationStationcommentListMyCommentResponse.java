package com.milavan.cainiaostation.net.mtop.evaluate;

import com.milavan.cainiaostation.net.domain.TopEvaluationDTO;
import com.milavan.cainiaostation.net.mtop.datamodel.STResultModel;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer listing the user's station evaluations.
 */
public class MtopMilavanStationStationcommentListMyCommentResponse extends BaseOutDo {
    private STResultModel<List<TopEvaluationDTO>> data;

    @Override
    public STResultModel<List<TopEvaluationDTO>> getData() {
        return data;
    }

    public void setData(STResultModel<List<TopEvaluationDTO>> data) {
        this.data = data;
    }
}
