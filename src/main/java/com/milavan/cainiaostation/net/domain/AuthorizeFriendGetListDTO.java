package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * One authorized friend: the name and mobile number that may pick up for the user.
 */
public class AuthorizeFriendGetListDTO implements Serializable {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
