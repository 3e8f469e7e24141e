package com.taobao.milavan.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Adds a mini app to the user's favourites (follows it).
 */
public class MtopTaobaoMiniappUserAddFavoriteRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.taobao.miniapp.user.addfavorite";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    public long miniapp_id = 0;
}
