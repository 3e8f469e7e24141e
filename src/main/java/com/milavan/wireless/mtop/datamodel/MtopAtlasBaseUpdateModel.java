package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasBaseUpdateModel implements IMTOPDataObject {

    /**
     * indicate whether there is an available update(基线包是否有更新版本可以下载)
     * {@value "true", "false"}
     */
    public String hasUpdate;

    /**
     * 基线包更新信息
     */
    public MtopAtlasBaseUpdateInfo main;

    /**
     * Only "true", in any letter case, counts. Null, "false" or anything else means no update.
     */
    public boolean hasAvailableUpdate() {
        return "true".equalsIgnoreCase(hasUpdate);
    }
}
