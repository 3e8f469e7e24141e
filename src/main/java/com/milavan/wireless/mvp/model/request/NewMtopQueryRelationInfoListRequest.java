package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The relation list's newer form, which answers the count only; no request parameters. The API
 * name follows its response, NewMtopMilavanGuoguouserRelationInfoListResponse.
 */
public class NewMtopQueryRelationInfoListRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.guoguouser.relation.info.list";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
