package com.milavan.wireless.relation.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The permission page of a bound relative: who it is (name, number, remark, user id, avatar),
 * whether the user authorized sharing, and the package permissions: pickup only, and whether the
 * goods details show ("true"/"false").
 */
public class RelationPermissionDTO {
    public String nickName;
    public String phoneNumber;
    public String remark;
    public String relateUserId;
    public String avator;
    public boolean permissionAuthorized;
    public boolean pickUpOnly;
    public boolean pkgDetailShow;
    public String pkgDetail;

    public void setPermissionAuthorized(boolean authorized) {
        permissionAuthorized = authorized;
    }

    /**
     * Takes the permissions the gateway answered; ones it does not name keep their values.
     */
    public void setStatusWithPkgPrivileges(List<RelationPkgPrivilege> privileges) {
        if (privileges == null) {
            return;
        }
        for (RelationPkgPrivilege privilege : privileges) {
            if (privilege == null) {
                continue;
            }
            if (RelationPkgPrivilege.CODE_PICK_UP_ONLY.equals(privilege.pvgCode)) {
                pickUpOnly = "true".equals(privilege.pvgValue);
            } else if (RelationPkgPrivilege.CODE_PKG_DETAIL.equals(privilege.pvgCode)) {
                pkgDetail = "true".equals(privilege.pvgValue) ? "true" : "false";
                pkgDetailShow = true;
            }
        }
    }

    /**
     * The permissions as the gateway's batch setting takes them: a JSON map of code to value.
     */
    public String generatePkhPrivilege() {
        JSONObject map = new JSONObject();
        map.put(RelationPkgPrivilege.CODE_PICK_UP_ONLY, String.valueOf(pickUpOnly));
        map.put(RelationPkgPrivilege.CODE_PKG_DETAIL, "true".equals(pkgDetail) ? "true" : "false");
        return map.toJSONString();
    }

    /** Back to the defaults: full pickup rights, goods details shown. */
    public void resetPermission() {
        pickUpOnly = false;
        pkgDetailShow = true;
        pkgDetail = "true";
    }
}
