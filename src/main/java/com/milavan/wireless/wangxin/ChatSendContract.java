/*
 * Declares the presenter and view pair for sending chat messages. The presenter sends text, audio,
 * image, product and label messages and resends an existing message with a callback. The view
 * clears the text input and shows toasts.
 */
package com.milavan.wireless.wangxin;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.wireless.wangxin.message.config.LabelConfig;

public interface ChatSendContract {

    interface Presenter {

        void sendTextMessage(String text);

        void sendAudioMessage(String audioPath, int voiceDuration, String content);

        void sendImageMessage(String path, int width, int height, String extra);

        void sendProductMessage(String itemId);

        void sendLabelMessage(LabelConfig labelConfig, String refundId, String sellerId, String refundSource, String
                tradeId);

        void reSendMessage(YWMessage message, IWxCallback callback);
    }

    interface View {
        void cleanTextInput();

        void showToast(String text);
    }
}
