package com.milavan.wireless.homepage.rpc.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Binds the user's address to a residential community: the community, where it is and its city.
 */
public class MtopMilavanGuoguouserCommunityInfoAddRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.community.info.add";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String communityId = null;
    private String communityName = null;
    private String location = null;
    private String cityCode = null;
    private String cityName = null;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
