package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends the user's report on a package: the rating scene, the order it is about (JSON) and the
 * chosen reason (a JSON list of votes and tags).
 */
public class MtopTaobaoWuliupingjiaServiceSaveFeedBackRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.taobao.wuliupingjia.service.savefeedback";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private long sceneId = 0;

    private String pingjiaOrderDTO = null;

    private String pingjiaInfos = null;

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public void setPingjiaOrderDTO(String pingjiaOrderDTO) {
        this.pingjiaOrderDTO = pingjiaOrderDTO;
    }

    public void setPingjiaInfos(String pingjiaInfos) {
        this.pingjiaInfos = pingjiaInfos;
    }
}
