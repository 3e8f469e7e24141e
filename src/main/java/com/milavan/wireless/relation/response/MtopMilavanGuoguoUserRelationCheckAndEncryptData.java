package com.milavan.wireless.relation.response;

/**
 * The relation made with a package's buyer: its kind (rType), the related user's id and phone,
 * the encrypted ids of the two users, and whether a relation with the buyer may be added.
 */
public class MtopMilavanGuoguoUserRelationCheckAndEncryptData {
    public String rType;
    public String relUserId;
    public String relUserMobile;
    public String cnUserIdEnypt;
    public String tUserIdEnypt;
    public boolean canAddRelation;
}
