package com.milavan.cainiaostation.eventbus.event;

import com.milavan.cainiaostation.net.domain.AuthorizeFriendDelFriendDTO;

/**
 * Posted when an authorized-friend delete request has been answered.
 */
public class AuthorizeFriendDelFriendEvent {
    private final AuthorizeFriendDelFriendDTO authorizeFriendDelFriendDTO;

    public AuthorizeFriendDelFriendEvent(AuthorizeFriendDelFriendDTO authorizeFriendDelFriendDTO) {
        this.authorizeFriendDelFriendDTO = authorizeFriendDelFriendDTO;
    }

    public AuthorizeFriendDelFriendDTO getAuthorizeFriendDelFriendDTO() {
        return authorizeFriendDelFriendDTO;
    }
}
