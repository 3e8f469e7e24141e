// Stand-in for the IM SDK (com.alibaba.mobileim): the contacts of the logged-in IM account; their
// profiles live on the IM server, which is not here.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWContactService {
    /** Asks for the users' profiles (a List of YWProfileInfo as the first result). */
    void fetchUserProfiles(List<String> userIds, IWxCallback callback);
}
