// Stand-in for the maker's IM engine (dingpaas): told of each change of the user's groups.
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMGroupChangeListener {
    void onGroupAdminChanged(ArrayList<AIMConversation> conversations);

    void onGroupAnnouncementChanged(String cid, AIMGroupAnnouncement announcement);

    void onGroupDismissed(ArrayList<String> cids);

    void onGroupIconChanged(ArrayList<AIMConversation> conversations);

    void onGroupKicked(ArrayList<String> cids);

    void onGroupMemberCountChanged(ArrayList<AIMConversation> conversations);

    void onGroupMemberLimitChanged(ArrayList<AIMConversation> conversations);

    void onGroupMemberPermissionsChanged(ArrayList<AIMConversation> conversations);

    void onGroupMemberRoleChanged(AIMGroupRoleChangedNotify notify);

    void onGroupOwnerChanged(ArrayList<AIMConversation> conversations);

    void onGroupSilenceAllChanged(ArrayList<AIMConversation> conversations);

    void onGroupSilencedEndtimeChanged(ArrayList<AIMConversation> conversations);

    void onGroupSilencedStatusChanged(ArrayList<AIMConversation> conversations);

    void onGroupTitleChanged(ArrayList<AIMConversation> conversations);
}
