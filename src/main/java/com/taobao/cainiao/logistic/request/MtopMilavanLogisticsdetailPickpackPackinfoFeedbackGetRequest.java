package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The feedback of a package on the logistic detail page: the package (mail number, order code,
 * company code) and the kind of feedback given.
 */
public class MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.logisticsdetail.pickpack.packinfo.feedback.get";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    public String mail_no = null;

    public String order_code = null;

    public String res_code = null;

    public String type = null;

    public boolean booleanValue = false;
}
