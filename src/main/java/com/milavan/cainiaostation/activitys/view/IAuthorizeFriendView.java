package com.milavan.cainiaostation.activitys.view;

import com.milavan.cainiaostation.net.domain.AuthorizeFriendAddFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendDelFriendDTO;
import com.milavan.cainiaostation.net.domain.AuthorizeFriendGetListDTO;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;

import java.util.List;

/**
 * The page of the friends authorized to pick up at a station: shows the list, a friend added or
 * removed, and a failed request.
 */
public interface IAuthorizeFriendView {
    void getAuthorizedFriendView(List<AuthorizeFriendGetListDTO> list);

    void addAuthorizeFriendView(AuthorizeFriendAddFriendDTO dto);

    void delAuthorizeFriendView(AuthorizeFriendDelFriendDTO dto);

    void requestError(BaseErrorEvent error);
}
