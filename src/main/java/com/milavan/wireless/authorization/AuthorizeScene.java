package com.milavan.wireless.authorization;

/**
 * The authorization scenes the app asks for; a scene's code is its name.
 */
public enum AuthorizeScene {
    CNLOGIN,
    CN_RECEIVEPACKAGE_BASIC,
    CN_RECEIVEPACKAGE_ADVANCED;

    public String SCENE() {
        return name();
    }
}
