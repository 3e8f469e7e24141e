/*
 * Carries a version string and two URL strings, each starting as the empty string, so a getter
 * returns null only after a setter has been passed null.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendUrlDTO
    implements
    IMTOPDataObject {
    private String version = "";
    /**
     * inviteUrl and privilegeUrl are public, so callers can assign them directly and skip the
     * setters. version can only be changed through setVersion.
     */
    public String inviteUrl = "";
    public String privilegeUrl = "";

    @Override
    public String toString() {
        // Each value is printed inside single quotes, so an empty field shows as ''.
        return "RecommendUrlDTO{" +
            "version='" + version + '\'' +
            ", inviteUrl='" + inviteUrl + '\'' +
            ", privilegeUrl='" + privilegeUrl + '\'' +
            '}';
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }

    public void setPrivilegeUrl(String privilegeUrl) {
        this.privilegeUrl = privilegeUrl;
    }
}
