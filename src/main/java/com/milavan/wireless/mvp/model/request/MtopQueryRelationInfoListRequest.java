/*
 * Request data object with only a public API name, version and two true flags, and no parameters.
 */
package com.milavan.wireless.mvp.model.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryRelationInfoListRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.guoguouser.relation.info.list2";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

}
