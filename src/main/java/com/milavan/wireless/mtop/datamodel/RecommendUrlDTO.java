/*
 * Holds a version string and two URLs, each starting as an empty string rather than null. version
 * is private and reached only through its getter and setter. The two URLs are public and also have
 * accessors.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendUrlDTO implements IMTOPDataObject {

    private String version = "";
    public String inviteUrl = "";
    public String privilegeUrl = "";

    @Override
    public String toString() {
        // Wraps every value in single quotes, so an empty field shows as '' in the output.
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
