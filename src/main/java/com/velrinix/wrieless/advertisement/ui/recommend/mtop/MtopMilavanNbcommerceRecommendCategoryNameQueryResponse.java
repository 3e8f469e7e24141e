package com.velrinix.wrieless.advertisement.ui.recommend.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.milavan.nbcommerce.recommend.category.name.query: the category's name in result.
 */
public class MtopMilavanNbcommerceRecommendCategoryNameQueryResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public String result;
    }
}
