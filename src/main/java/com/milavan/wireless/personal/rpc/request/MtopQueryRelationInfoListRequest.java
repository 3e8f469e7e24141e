/*
 * Request for the relation info list; beyond the API name and version it carries only the two
 * flags, both true.
 */
package com.milavan.wireless.personal.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryRelationInfoListRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.guoguouser.relation.info.list";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
}
