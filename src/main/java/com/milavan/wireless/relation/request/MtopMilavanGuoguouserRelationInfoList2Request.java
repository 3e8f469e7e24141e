package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguouser.relation.info.list2.
 */
public class MtopMilavanGuoguouserRelationInfoList2Request implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.relation.info.list2";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
