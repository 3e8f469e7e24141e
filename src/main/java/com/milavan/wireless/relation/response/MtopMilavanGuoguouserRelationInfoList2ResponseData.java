package com.milavan.wireless.relation.response;

import java.util.List;

/**
 * The user's bound relatives and friends.
 */
public class MtopMilavanGuoguouserRelationInfoList2ResponseData {
    public List<RelationInfo> result;

    /**
     * One bound person: user id, nick, phone number, remark and avatar.
     */
    public static class RelationInfo {
        public String userId;
        public String userNick;
        public String userMobile;
        public String remark;
        public String headUrl;
    }
}
