package com.velrinix.wrieless.advertisement.ui.recommend.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.nbcommerce.recommend.category.name.query.
 */
public class MtopMilavanNbcommerceRecommendCategoryNameQueryRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbcommerce.recommend.category.name.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    private long categoryId = 0;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
