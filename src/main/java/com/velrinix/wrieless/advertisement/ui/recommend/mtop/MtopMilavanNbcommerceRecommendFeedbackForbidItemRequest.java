package com.velrinix.wrieless.advertisement.ui.recommend.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.nbcommerce.recommend.feedback.forbid.item.
 */
public class MtopMilavanNbcommerceRecommendFeedbackForbidItemRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbcommerce.recommend.feedback.forbid.item";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    private long itemId = 0;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
