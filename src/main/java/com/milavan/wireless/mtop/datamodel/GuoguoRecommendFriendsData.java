/*
 * Response wrapper whose typed payload is a RecommendFriendResult.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.response.MtopResponse;

public class GuoguoRecommendFriendsData extends MtopResponse<RecommendFriendResult> {
}
