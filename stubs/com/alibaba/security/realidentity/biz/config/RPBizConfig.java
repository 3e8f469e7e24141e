// Stand-in for the maker's real-identity SDK (a verification service): the business config a
// verification runs with; it holds the verify token that its logs are filed under.
package com.alibaba.security.realidentity.biz.config;

public class RPBizConfig {
    private final BasicsConfig basicsConfig = new BasicsConfig();

    public static RPBizConfig create() {
        return new RPBizConfig();
    }

    public BasicsConfig getBasicsConfig() {
        return basicsConfig;
    }

    public static class BasicsConfig {
        private String verifyToken;

        public String getVerifyToken() {
            return verifyToken;
        }

        public void setVerifyToken(String verifyToken) {
            this.verifyToken = verifyToken;
        }
    }
}
