package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * A page's login request: the channel it wants the user to sign in through.
 */
public class LoginInfoEntity implements Serializable {

    public String channel;

    /** The sign-in channels a page can name; an unknown or missing name gives none. */
    public enum LOGIN_CHANNERL {
        TAOBAO("taobao");

        private final String channel;

        LOGIN_CHANNERL(String channel) {
            this.channel = channel;
        }

        public static LOGIN_CHANNERL get(String channel) {
            for (LOGIN_CHANNERL value : values()) {
                if (value.channel.equalsIgnoreCase(channel) || value.name().equalsIgnoreCase(channel)) {
                    return value;
                }
            }
            return null;
        }
    }
}
