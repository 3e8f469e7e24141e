// Stand-in for the maker's IM engine (dingpaas): one signed-in user's IM services.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

public class AIMManager {
    private final DPSUserId userId;
    private final AIMMsgService msgService = new AIMMsgService();
    private final AIMMediaService mediaService = new AIMMediaService();
    private final AIMGroupService groupService = new AIMGroupService();
    private final AIMConvService convService = new AIMConvService();

    public AIMManager(DPSUserId userId) {
        this.userId = userId;
    }

    public DPSUserId getUserId() {
        return userId;
    }

    public AIMMsgService getMsgService() {
        return msgService;
    }

    public AIMMediaService getMediaService() {
        return mediaService;
    }

    public AIMGroupService getGroupService() {
        return groupService;
    }

    public AIMConvService getConvService() {
        return convService;
    }
}
