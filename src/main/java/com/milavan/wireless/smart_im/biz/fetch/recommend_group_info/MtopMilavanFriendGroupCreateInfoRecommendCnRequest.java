package com.milavan.wireless.smart_im.biz.fetch.recommend_group_info;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.group.create.info.recommend.cn: the name and icon suggested for a new group.
 */
public class MtopMilavanFriendGroupCreateInfoRecommendCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.group.create.info.recommend.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
}
