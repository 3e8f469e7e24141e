package com.milavan.wireless.im.view;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

/**
 * The DX engine of IM conversations: one per conversation, shared by its DX rows, and where a
 * business adds its tap handlers.
 */
public class ImConversationDxManager extends CNDxManager {

    @Override
    public String getModuleName() {
        return "im_conversation";
    }
}
