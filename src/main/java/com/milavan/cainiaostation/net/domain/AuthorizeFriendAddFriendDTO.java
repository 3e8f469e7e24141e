package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * The model of the answer to an authorized-friend add request.
 */
public class AuthorizeFriendAddFriendDTO implements Serializable {
}
