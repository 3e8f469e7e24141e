package com.milavan.wireless.replacetake.campus.friend;

/**
 * A click on the recommended-friend list: a friend, or null for the WeChat invite entry.
 */
public interface IRecommendFriendListAdapterClickListener {
    void onRecommendFriendItemClick(RecommendFriendData item, boolean isInvite);
}
