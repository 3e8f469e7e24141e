package com.milavan.wireless.replacetake.campus.friend;

/**
 * A click on a friend of the friend list.
 */
public interface IFriendListAdapterClickListener {
    void onFriendItemClick(FriendData item);
}
