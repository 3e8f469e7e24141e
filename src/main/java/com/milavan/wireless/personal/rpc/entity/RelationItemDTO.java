/*
 * Data of the relation-list response; result holds the relation entries.
 */
package com.milavan.wireless.personal.rpc.entity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RelationItemDTO implements IMTOPDataObject {
    public List<RelationItemEntity> result;
}
