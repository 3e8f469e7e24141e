/*
 * One entry of RelationItemDTO.result describing a related user; every field, the id included, is
 * a string.
 */
package com.milavan.wireless.personal.rpc.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RelationItemEntity implements IMTOPDataObject {
    public String userId;
    public String userMobile;
    public String userNick;
    public String remark;
    public String rType;
    public String headUrl;
}
