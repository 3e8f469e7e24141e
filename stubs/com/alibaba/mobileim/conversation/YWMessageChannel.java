// Stand-in for the IM SDK (com.alibaba.mobileim): makes the messages the app sends: text, voice,
// picture and the app's own kind. They get their conversation and author when a conversation's
// sender sends them.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.lib.model.message.Message;

public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        return new Message(YWMessage.SUB_MSG_TYPE.IM_TEXT, body);
    }

    public static YWMessage createAudioMessage(String path, int playTime, int fileSize, String audioFormat) {
        return new Message(YWMessage.SUB_MSG_TYPE.IM_AUDIO, new YWAudioMessageBody(path, playTime, fileSize, audioFormat));
    }

    public static YWMessage createImageMessage(String path, String thumbnailPath, int width, int height, int fileSize,
            String mimeType, YWEnum.SendImageResolutionType resolution) {
        return new Message(YWMessage.SUB_MSG_TYPE.IM_IMAGE, new YWImageMessageBody(path, thumbnailPath, width, height, fileSize, mimeType));
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new Message(YWMessage.SUB_MSG_TYPE.IM_P2P_CUS, body);
    }
}
