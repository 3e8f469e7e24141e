// Stand-in for the maker's IM engine (dingpaas): what the other side is typing.
package com.alibaba.dingpaas.aim;

public enum AIMConvTypingMessageContent {
    CONV_TYPING_MESSAGE_TYPE_TEXT,
    CONV_TYPING_MESSAGE_TYPE_AUDIO,
    CONV_TYPING_MESSAGE_TYPE_IMAGE,
    CONV_TYPING_MESSAGE_TYPE_FILE
}
