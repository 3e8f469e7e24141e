package com.milavan.cainiaostation.eventbus.event;

import com.milavan.cainiaostation.net.domain.AuthorizeFriendGetListDTO;

import java.util.List;

/**
 * Posted when the authorized-friend list has arrived.
 */
public class AuthorizeFriendGetListEvent {
    private final List<AuthorizeFriendGetListDTO> authorizeFriendGetListDTO;

    public AuthorizeFriendGetListEvent(List<AuthorizeFriendGetListDTO> authorizeFriendGetListDTO) {
        this.authorizeFriendGetListDTO = authorizeFriendGetListDTO;
    }

    public List<AuthorizeFriendGetListDTO> getAuthorizeFriendGetListDTO() {
        return authorizeFriendGetListDTO;
    }
}
