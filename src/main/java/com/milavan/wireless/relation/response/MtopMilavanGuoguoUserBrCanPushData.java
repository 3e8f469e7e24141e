package com.milavan.wireless.relation.response;

/**
 * Whether the buyer of a package can be asked for authorization: the buyer's user id (plain and
 * encrypted), the receiver's encrypted id, whether the buyer is reached by push (inCrowd) or else
 * by SMS, and whether the relation can be added.
 */
public class MtopMilavanGuoguoUserBrCanPushData {
    public String tUserId;
    public String tUserIdEnypt;
    public String cnUserIdEnypt;
    public boolean inCrowd;
    public boolean canAddRelation;
}
