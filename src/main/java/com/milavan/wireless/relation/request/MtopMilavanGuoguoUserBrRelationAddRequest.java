package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.user.br.relation.add.
 */
public class MtopMilavanGuoguoUserBrRelationAddRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.br.relation.add";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String relationObj;
    private String source;
    private String type;
    private boolean cpMailNoBuyUid;

    public String getRelationObj() {
        return relationObj;
    }

    public void setRelationObj(String relationObj) {
        this.relationObj = relationObj;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getCpMailNoBuyUid() {
        return cpMailNoBuyUid;
    }

    public void setCpMailNoBuyUid(boolean cpMailNoBuyUid) {
        this.cpMailNoBuyUid = cpMailNoBuyUid;
    }
}
