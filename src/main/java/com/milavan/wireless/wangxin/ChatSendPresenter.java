/*
 * Builds text, audio, image, product-link and custom label messages and sends them through the
 * injected YWMessageSender. All of these sends pass through sendMessageWithCallback. It records a
 * click statistic, adds the message id to SendingMessageCache and starts the send with a timeout
 * of 120. MessageSendCallback later takes the id out of the cache, logs the result and forwards it
 * to an optional outer callback. Image sends compress the file on a Coordinator task and re-enter
 * through sendMessageOn. The methods with an $ipChange check hand the call to that field when it
 * is set and skip their own body.
 */
package com.milavan.wireless.wangxin;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWMessageSender;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.wangxin.message.SendingMessageCache;
import com.milavan.wireless.wangxin.message.config.LabelConfig;
import com.milavan.wireless.wangxin.utils.ImageTools;

import java.io.File;

/**
 * 聊天界面的发送相关逻辑
 */

public class ChatSendPresenter implements ChatSendContract.Presenter {
    public static transient volatile IpChange $ipChange = null;
    private static final String TAG = "IM_SEND";
    private static final String audioFormat = "amr";
    private static final int sendTimeout = 120;
    private ChatSendContract.View view;
    private YWMessageSender messageSender;

    /**
     * Wraps an optional callback, which may be null. Success and error both clear the pending
     * entry in SendingMessageCache and log the outcome before forwarding.
     */
    public static class MessageSendCallback implements IWxCallback {
        public static transient volatile IpChange $ipChange;
        private IWxCallback callback;
        private String conversationId;
        private long msgId;

        public MessageSendCallback(long msgId2, String conversationId2) {
            this(msgId2, conversationId2, null);
        }

        public MessageSendCallback(long msgId2, String conversationId2, IWxCallback callback2) {
            this.msgId = msgId2;
            this.conversationId = conversationId2;
            this.callback = callback2;
        }

        @Override
        public void onSuccess(Object... objects) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("f85dc9a6", new Object[]{this, objects});
                return;
            }
            Log.i("WangXin", "length:" + objects.length);
            // The id removed on success is the one on the returned message, not the stored msgId.
            // With no arguments, or a first argument that is not a YWMessage, nothing is removed.
            if (objects.length > 0 && (objects[0] instanceof YWMessage)) {
                SendingMessageCache.getInstance().removeSendingMsgId(((YWMessage) objects[0]).getMsgId());
            }
            MilavanLog.i("IM_SEND", "Success send message " + this.msgId + " to conversation " + this.conversationId);
            if (this.callback != null) {
                this.callback.onSuccess(objects);
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("7a671c9d", new Object[]{this, new Integer(errCode), errMsg});
                return;
            }
            // On error the stored msgId is removed, whatever the sender passed back.
            SendingMessageCache.getInstance().removeSendingMsgId(this.msgId);
            MilavanLog.i("IM_SEND", "Fail send message " + this.msgId + " to conversation " + this.conversationId + " error code:" + errCode + " " + errMsg);
            if (this.callback != null) {
                this.callback.onError(errCode, errMsg);
            }
        }

        @Override
        public void onProgress(int i) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("5ec8f5b0", new Object[]{this, new Integer(i)});
            } else if (this.callback != null) {
                this.callback.onProgress(i);
            }
        }
    }

    /**
     * Static entry that the image task's Runnable calls to run the private sendMessage on the
     * given presenter.
     */
    public static void sendMessageOn(ChatSendPresenter chatSendPresenter, YWMessage yWMessage) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6934bc30", new Object[]{chatSendPresenter, yWMessage});
        } else {
            chatSendPresenter.sendMessage(yWMessage);
        }
    }

    public ChatSendPresenter(ChatSendContract.View view2, YWMessageSender messageSender2) {
        this.view = view2;
        this.messageSender = messageSender2;
    }

    @Override
    public void sendTextMessage(String text) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7ef3a283", new Object[]{this, text});
            return;
        }
        sendMessage(YWMessageChannel.createTextMessage(text));
        // The input is cleared as soon as the send has been started, not when it succeeds.
        this.view.cleanTextInput();
    }

    @Override
    public void sendAudioMessage(String filePath, int duration, String text) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("14792903", new Object[]{this, filePath, new Integer(duration), text});
            return;
        }
        // The size comes from File.length cast to int, so a missing file reports 0 bytes. The
        // format is always amr.
        YWMessage message = YWMessageChannel.createAudioMessage(filePath, duration, (int) new File(filePath).length(), audioFormat);
        // A transcript is attached only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(text)) {
            ((YWAudioMessageBody) message.getMessageBody()).setAudioText(text);
        }
        sendMessage(message);
    }

    @Override
    public void sendImageMessage(final String filePath, final int width, final int height, String thumbPath) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3fcb0f", new Object[]{this, filePath, new Integer(width), new Integer(height), thumbPath});
            return;
        }
        // Compression runs in a posted task, so this method returns before the message exists. The
        // send starts whenever the task runs.
        Coordinator.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                File selectedFile = new File(filePath);
                // Two copies are made from the same source: one bounded by 640 by 640 for the
                // thumbnail and one bounded by 1280 by 1280 for the image itself. If either
                // compression returns null, the original path is used in its place.
                File thumbnailFile = ImageTools.compressImage(MilavanApplication.getInstance(), Uri.fromFile(selectedFile), 640, 640);
                File compressedFile = ImageTools.compressImage(MilavanApplication.getInstance(), Uri.fromFile(selectedFile), 1280, 1280);
                // The reported size is the original file's length, not the compressed one. Width
                // and height come from the caller unchanged.
                YWMessage sendMessage = YWMessageChannel.createImageMessage(compressedFile != null ? compressedFile.getAbsolutePath() : filePath, thumbnailFile != null ? thumbnailFile.getAbsolutePath() : filePath, width, height, (int) selectedFile.length(), "jpg", YWEnum.SendImageResolutionType.BIG_IMAGE);
                ChatSendPresenter.sendMessageOn(ChatSendPresenter.this, sendMessage);
            }
        });
    }

    @Override
    public void sendProductMessage(String url) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f56a6851", new Object[]{this, url});
        } else {
            // The product link goes out as an ordinary text message that carries the URL.
            sendMessage(YWMessageChannel.createTextMessage(url));
        }
    }

    @Override
    public void sendLabelMessage(LabelConfig config, String refundId, String sellerId, String refundSource, String tradeId) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ea6e5079", new Object[]{this, config, refundId, sellerId, refundSource, tradeId});
            return;
        }
        YWCustomMessageBody body = new YWCustomMessageBody();
        // These puts change the caller's config.param in place. Empty values are skipped, and
        // non-empty ones overwrite any existing key of the same name.
        if (!TextUtils.isEmpty(refundId)) {
            config.param.put("refundId", refundId);
        }
        if (!TextUtils.isEmpty(sellerId)) {
            config.param.put("sellerId", sellerId);
        }
        if (!TextUtils.isEmpty(refundSource)) {
            config.param.put("refundSource", refundSource);
        }
        if (!TextUtils.isEmpty(tradeId)) {
            config.param.put("tradeId", tradeId);
        }
        String sendMsg = null;
        // If serialization throws, sendMsg stays null and the empty check below drops the message
        // without sending.
        try {
            sendMsg = JSON.toJSONString(config);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WangXin", e.getMessage());
        }
        if (!TextUtils.isEmpty(sendMsg)) {
            body.setContent(sendMsg);
            YWMessage message = YWMessageChannel.createCustomMessage(body);
            // The custom message is flagged as local before it is handed to the sender.
            message.setIsLocal(true);
            sendMessage(message);
        }
    }

    @Override
    public void reSendMessage(YWMessage message, IWxCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cd451552", new Object[]{this, message, callback});
        } else {
            // A resend wraps the caller's callback, so it gets the same cache cleanup and logging
            // as a first send before the caller is notified.
            sendMessageWithCallback(message, new MessageSendCallback(message.getMsgId(), message.getConversationId(), callback));
        }
    }

    private void sendMessage(YWMessage message) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4349ea94", new Object[]{this, message});
        } else {
            sendMessageWithCallback(message, new MessageSendCallback(message.getMsgId(), message.getConversationId()));
        }
    }

    private void sendMessageWithCallback(YWMessage message, IWxCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("31ea02bd", new Object[]{this, message, callback});
            return;
        }
        // The statistic is recorded on every attempt, including resends, and is keyed by the
        // message subtype.
        MilavanStatistics.ctrlClick("wxMsgSend_subType=" + message.getSubType());
        // The id is added before the send starts. MessageSendCallback takes it out again once the
        // sender reports success or error.
        SendingMessageCache.getInstance().addSendingMsgId(message.getMsgId());
        // The timeout passed here is the literal 120, the same value as sendTimeout.
        this.messageSender.sendMessage(message, 120, callback);
        MilavanLog.i("IM_SEND", "start send message " + message.getMsgId() + " type " + message.getSubType() + " to conversation " + message.getConversationId());
    }
}
