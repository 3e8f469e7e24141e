package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * The model of the answer to an authorized-friend delete request.
 */
public class AuthorizeFriendDelFriendDTO implements Serializable {
}
