package com.milavan.wireless.smart_im.biz.mvp;

/**
 * Which conversation a presenter works on: its cid, and the post it was opened from (a barter
 * chat opened from goods), if any.
 */
public interface ConversationId {

    String getCid();

    String getTargetPostId();
}
