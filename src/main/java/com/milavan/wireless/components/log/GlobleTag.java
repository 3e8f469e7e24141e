/*
 * Holds two constant string tags, one for login and one for pick-up.
 */
package com.milavan.wireless.components.log;

public interface GlobleTag {

    String LOGIN = "guoguo_login_TAG";
    String PICK_UP_TAG = "pick_up";
}
