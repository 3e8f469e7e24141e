package com.milavan.cainiaostation.activitys.presenter.api;

/**
 * What the authorized-friends page asks of its presenter: the list, and adding or removing a
 * friend.
 */
public interface IAuthorizeFriendRequest {
    void getAuthorizeFriendList();

    void delAuthorizeFriend(String friendId);

    void addAuthorizeFriend(String nickName, String uid);
}
