package com.taobao.milavan.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Saves the user's rating of a package's delivery: the rating scene, the order it rates (JSON)
 * and the rated items (a JSON list of votes, tags and text).
 */
public class MtopTaobaoWuliupingjiaServiceSavePingjiaRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.taobao.wuliupingjia.service.savepingjia";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private long sceneId = 0;

    private String pingjiaOrderDTO = null;

    private String pingjiaInfos = null;

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public String getPingjiaOrderDTO() {
        return pingjiaOrderDTO;
    }

    public void setPingjiaOrderDTO(String pingjiaOrderDTO) {
        this.pingjiaOrderDTO = pingjiaOrderDTO;
    }

    public String getPingjiaInfos() {
        return pingjiaInfos;
    }

    public void setPingjiaInfos(String pingjiaInfos) {
        this.pingjiaInfos = pingjiaInfos;
    }
}
