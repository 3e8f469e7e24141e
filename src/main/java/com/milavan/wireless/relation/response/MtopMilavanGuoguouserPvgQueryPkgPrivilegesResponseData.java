package com.milavan.wireless.relation.response;

import com.milavan.wireless.relation.dto.RelationPkgPrivilege;

import java.util.List;

/**
 * A relative's package permissions.
 */
public class MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponseData {
    public List<RelationPkgPrivilege> result;
}
