// Stand-in for the maker's IM engine (dingpaas): one user's group conversations, kept in memory on this machine; a change of a group
// it does not hold fails.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSUserId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIMGroupService {
    /** The engine's code for a group it does not hold. */
    public static final int ERROR_NOT_FOUND = 404;

    private final Map<String, AIMConversation> groups = new LinkedHashMap<String, AIMConversation>();
    private final Map<String, List<AIMGroupMember>> members = new LinkedHashMap<String, List<AIMGroupMember>>();
    private final List<AIMGroupChangeListener> groupListeners = new CopyOnWriteArrayList<AIMGroupChangeListener>();
    private final List<AIMGroupMemberChangeListener> memberListeners = new CopyOnWriteArrayList<AIMGroupMemberChangeListener>();

    /** Keeps a group conversation (what creating or joining a group hands the engine). */
    public synchronized void addGroup(AIMConversation conversation) {
        groups.put(conversation.cid, conversation);
    }

    public synchronized AIMConversation getGroup(String cid) {
        return groups.get(cid);
    }

    public void updateDefaultTitle(AIMGroupUpdateTitle update, AIMGroupUpdateListener listener) {
        AIMConversation group;
        synchronized (this) {
            group = update == null ? null : groups.get(update.cid);
            if (group != null) {
                group.title = update.title;
            }
        }
        if (listener == null) {
            return;
        }
        if (group != null) {
            listener.onSuccess();
        } else {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "group not found"));
        }
    }

    /** The members asked for that the group holds; all of it is kept here, so only onLocal answers. */
    public void getMembers(String cid, List<DPSUserId> uids, AIMGroupGetMembersListener listener) {
        ArrayList<AIMGroupMember> found = new ArrayList<AIMGroupMember>();
        synchronized (this) {
            if (!groups.containsKey(cid)) {
                found = null;
            } else if (members.containsKey(cid)) {
                for (AIMGroupMember member : members.get(cid)) {
                    if (uids == null || uids.contains(member.uid)) {
                        found.add(member);
                    }
                }
            }
        }
        if (found == null) {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "group not found"));
        } else {
            listener.onLocal(found);
        }
    }

    public void updateGroupMemberNick(AIMGroupMemberUpdateNick update, AIMGroupMemberNickUpdateListener listener) {
        AIMGroupMember member = null;
        synchronized (this) {
            if (update != null && groups.containsKey(update.cid)) {
                List<AIMGroupMember> list = members.get(update.cid);
                if (list == null) {
                    list = new ArrayList<AIMGroupMember>();
                    members.put(update.cid, list);
                }
                for (AIMGroupMember m : list) {
                    if (m.uid != null && m.uid.equals(update.uid)) {
                        member = m;
                    }
                }
                if (member == null) {
                    member = new AIMGroupMember(update.cid, update.uid, null);
                    list.add(member);
                }
                member.groupNick = update.nick;
            }
        }
        if (member == null) {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "group not found"));
            return;
        }
        listener.onSuccess(member);
        ArrayList<AIMGroupMember> changed = new ArrayList<AIMGroupMember>();
        changed.add(member);
        for (AIMGroupMemberChangeListener memberListener : memberListeners) {
            memberListener.onUpdatedMembers(changed);
        }
    }

    public void setOwner(AIMGroupSetOwner request, AIMGroupUpdateListener listener) {
        AIMConversation group;
        synchronized (this) {
            group = request == null || request.owner == null ? null : groups.get(request.cid);
            if (group != null) {
                group.ownerUid = request.owner.uid;
            }
        }
        if (group == null) {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "group not found"));
            return;
        }
        listener.onSuccess();
        ArrayList<AIMConversation> changed = new ArrayList<AIMConversation>();
        changed.add(group);
        for (AIMGroupChangeListener groupListener : groupListeners) {
            groupListener.onGroupOwnerChanged(changed);
        }
    }

    /** The user leaves the group: it is no longer kept for the user. */
    public void leave(AIMGroupLeave request, AIMGroupUpdateListener listener) {
        AIMConversation group;
        synchronized (this) {
            group = request == null ? null : groups.remove(request.cid);
            if (group != null) {
                members.remove(request.cid);
            }
        }
        if (group == null) {
            listener.onFailure(new DPSError(ERROR_NOT_FOUND, "group not found"));
        } else {
            listener.onSuccess();
        }
    }

    public void addGroupChangeListener(AIMGroupChangeListener listener) {
        groupListeners.add(listener);
    }

    public void removeGroupChangeListener(AIMGroupChangeListener listener) {
        groupListeners.remove(listener);
    }

    public void addGroupMemberChangeListener(AIMGroupMemberChangeListener listener) {
        memberListeners.add(listener);
    }

    public void removeGroupMemberChangeListener(AIMGroupMemberChangeListener listener) {
        memberListeners.remove(listener);
    }
}
