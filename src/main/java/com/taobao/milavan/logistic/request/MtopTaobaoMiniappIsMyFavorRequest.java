package com.taobao.milavan.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the user follows (has as favourite) a mini app.
 */
public class MtopTaobaoMiniappIsMyFavorRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.taobao.miniapp.ismyfavor";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    public long miniapp_id = 0;
}
