package com.milavan.wireless.replacetake.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data object for the school relation list: the friends who may pick up the user's
 * parcels. It carries no business fields.
 */
public class MtopMilavanGuoguoSchoolRelationListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.school.relation.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
