/*
 * Declares the MTOP request for the recommend feedback forbid-user API, version 1.0, needing ecode
 * and a session.
 */
package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanRecommendBlockRequest implements IMTOPDataObject {

     public String API_NAME = "mtop.milavan.nbcommerce.recommend.feedback.forbid.user";
     public String VERSION = "1.0";
     public boolean NEED_ECODE = true;
     public boolean NEED_SESSION = true;

}
