package com.milavan.wireless.im.conversation.rpc;

/**
 * Changes a group conversation's settings on the server (no app module offers it yet).
 */
public interface ModifyGroupSettingRPC {
}
