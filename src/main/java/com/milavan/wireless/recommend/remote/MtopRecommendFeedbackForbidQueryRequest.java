package com.milavan.wireless.recommend.remote;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether the signed-in user has blocked the recommended ads (the forbid query beside the
 * recommend feedback forbid item and category requests).
 */
public class MtopRecommendFeedbackForbidQueryRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.nbcommerce.recommend.feedback.forbid.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
}
