package com.milavan.wireless.pickup.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An identity-code upgrade offer: the link to open, the banner under the code, and the actions
 * run once the link was opened.
 */
public class IdentityUpgradeDto implements Serializable {

    private String link;

    private IdentityBannerDto underBannerInfo;

    private List<AlertInfo.IdentityUpgradeActions> sendLinkActions;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public IdentityBannerDto getUnderBannerInfo() {
        return underBannerInfo;
    }

    public void setUnderBannerInfo(IdentityBannerDto underBannerInfo) {
        this.underBannerInfo = underBannerInfo;
    }

    public List<AlertInfo.IdentityUpgradeActions> getSendLinkActions() {
        return sendLinkActions;
    }

    public void setSendLinkActions(List<AlertInfo.IdentityUpgradeActions> sendLinkActions) {
        this.sendLinkActions = sendLinkActions;
    }

    public static class AlertInfo implements Serializable {

        /**
         * One action of an upgrade: its type ("mtop" is a gateway call of api/version with
         * params).
         */
        public static class IdentityUpgradeActions implements Serializable {

            private String type;

            private String api;

            private String version;

            private Map<String, String> params;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getApi() {
                return api;
            }

            public void setApi(String api) {
                this.api = api;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public Map<String, String> getParams() {
                return params;
            }

            public void setParams(Map<String, String> params) {
                this.params = params;
            }
        }
    }
}
