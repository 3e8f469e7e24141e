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

    public String getMobile() {
        return mobile;
    }
}
