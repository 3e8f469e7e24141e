package com.milavan.wireless.packagelist.assistant.entity;

import com.milavan.wireless.im.entity.ImConversationItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The assistant's conversation as its presenter hands it to the dialog: the messages, newest
 * first, and whether an answer is still loading.
 */
public class AssistantMessageVo implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<ImConversationItemEntity> messageList;
        public boolean loading;
    }
}
