package com.milavan.cainiaostation.eventbus.event;

import com.milavan.cainiaostation.net.domain.AuthorizeFriendAddFriendDTO;

/**
 * Posted when an authorized-friend add request has been answered.
 */
public class AuthorizeFriendAddFriendEvent {
    private final AuthorizeFriendAddFriendDTO authorizeFriendAddFriendDTO;

    public AuthorizeFriendAddFriendEvent(AuthorizeFriendAddFriendDTO authorizeFriendAddFriendDTO) {
        this.authorizeFriendAddFriendDTO = authorizeFriendAddFriendDTO;
    }

    public AuthorizeFriendAddFriendDTO getAuthorizeFriendAddFriendDTO() {
        return authorizeFriendAddFriendDTO;
    }
}
