/*
 * Sends audio messages by first uploading the local audio file and then continuing the shared send
 * flow of BaseMessageSender with content that carries the uploaded URL. Because isAsync returns
 * true, BaseMessageSender.send calls the two-argument preSend here and waits for its callback. The
 * upload listener's onFinish rebuilds the audio content and calls action.done, which leads to the
 * database update and server send. onError reports the failure through messageSendListener and
 * never calls the action. The duration travels from the original content to onFinish through the
 * upload's extra info map under the key "duration".
 */
package com.milavan.wireless.im.message.send;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.AudioMessageContent;
import com.milavan.wireless.im.message.creator.Converter;
import com.milavan.wireless.im.message.orm.MessageStore;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.module.upload.IFileUploadListener;
import com.milavan.wireless.im.module.upload.IFileUploadModule;
import com.milavan.wireless.im.module.upload.UploadFileInfo;
import com.milavan.wireless.im.module.upload.UploadResult;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Supplier;

import java.util.HashMap;
import java.util.Map;

public class AudioMessageSender extends BaseMessageSender {

    /**
     * When this holds an IpChange, each method, including those of the anonymous listener,
     * forwards its call to it through ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "IM_MESSAGE_SEND_AUDIO";
    /**
     * Upload module used by preSend for every audio send; it is supplied once at construction.
     */
    private IFileUploadModule uploader;

    public AudioMessageSender(Supplier<MessageSendRPC> sendRPCCreator, MessageStore messageStore, ConversationStore store, IFileUploadModule uploader, L log) {
        super(sendRPCCreator, messageStore, store, log);
        this.uploader = uploader;
    }

    @Override
    public void preSend(final Message message, final Action<Message> action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null result means the message carries no audio content, so the send stops with an
            // error and neither uploads nor calls action.
            AudioMessageContent audioMessageContent = message.getMessageContent(AudioMessageContent.class);
            if (audioMessageContent == null) {
                log.w(TAG, "preSend error not a audio message");
                // Reports through the listener stored by send; action is never called on this
                // path, so the message is neither updated in the database nor sent to the server.
                messageSendListener.onError(message, "can not found AudioMessage", "please set AudioMessage to Message#content");
                return;
            }
            String localPath = audioMessageContent.getLocalPath();
            String fileType = audioMessageContent.getFormat();
            long duration = audioMessageContent.getDuration();
            UploadFileInfo fileInfo = new UploadFileInfo();
            fileInfo.setFilePath(localPath);
            fileInfo.setFileType(fileType);
            Map<String, String> extraInfo = new HashMap<>();
            // Duration is stored as decimal text, for example 3500 becomes "3500", and is parsed
            // back in onFinish.
            extraInfo.put("duration", String.valueOf(duration));
            fileInfo.setExtraInfo(extraInfo);
            uploader.upload(fileInfo, new IFileUploadListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onStart(UploadFileInfo fileInfo) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("cad1e80", new Object[]{this, fileInfo});
                }

                @Override
                public void onProgress(int power) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("5ec8f5b0", new Object[]{this, new Integer(power)});
                }

                @Override
                public void onPaused(UploadFileInfo fileInfo) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("a2fa0c2a", new Object[]{this, fileInfo});
                }

                @Override
                public void onResume(UploadFileInfo fileInfo) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("fb3cae69", new Object[]{this, fileInfo});
                }

                @Override
                public void onCancel(UploadFileInfo fileInfo) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("8ac2a76", new Object[]{this, fileInfo});
                }

                @Override
                public void onError(String errorCode, Throwable ex) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Logs with the message's local unique key, then passes the upload error
                        // code and the exception's message to the send listener; action is not
                        // called, so the server send is skipped.
                        log.e(TAG, "upload audio error local unique key:" + message.getLocalUniqueKey() + " error code:" + errorCode, ex);
                        messageSendListener.onError(message, errorCode, ex.getMessage());
                        return;
                    }
                    ipChange.ipc$dispatch("c6ddefb", new Object[]{this, errorCode, ex});
                }

                @Override
                public void onFinish(UploadFileInfo fileInfo, UploadResult result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Duration stays 0 when the extra info map is empty or its "duration"
                        // entry is missing or empty; text that is not a number makes parseLong
                        // throw NumberFormatException.
                        long duration = 0;
                        Map<String, String> extraInfo = fileInfo.getExtraInfo();
                        if (extraInfo.size() > 0) {
                            String durationString = extraInfo.get("duration");
                            if (!TextUtils.isEmpty(durationString)) {
                                duration = Long.parseLong(durationString);
                            }
                        }
                        String url = result.getUrl();
                        String type = fileInfo.getFileType();
                        String localPath = fileInfo.getFilePath();
                        // The content is rebuilt before action.done so that the database update
                        // and server send that follow in BaseMessageSender see the uploaded URL.
                        updateContent(message, localPath, url, type, duration);
                        action.done(message);
                        log.i(TAG, "upload audio success  local unique key:" + message.getLocalUniqueKey());
                        return;
                    }
                    ipChange.ipc$dispatch("f90f7452", new Object[]{this, fileInfo, result});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("ee5118e9", new Object[]{this, message, action});
    }

    @Override
    public boolean isAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("e0622afd", new Object[]{this})).booleanValue();
    }

    @Override
    public void postSendResult(boolean isSuccess, Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Adds nothing to the base behaviour, which is empty unless dispatched.
            super.postSendResult(isSuccess, message);
        } else {
            ipChange.ipc$dispatch("1ef8dd1d", new Object[]{this, new Boolean(isSuccess), message});
        }
    }

    private void updateContent(Message message, String localPath, String url, String format, long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Replaces the whole message content with JSON that Converter builds from a new
            // AudioMessageContent, which keeps the local path next to the remote url.
            message.setContent(Converter.toJsonMessage(new AudioMessageContent(localPath, url, format, duration)));
        } else {
            ipChange.ipc$dispatch("54e3df18", new Object[]{this, message, localPath, url, format, new Long(duration)});
        }
    }

    // Lets patched code reach the superclass implementation of postSendResult.
    public static Object ipc$super(AudioMessageSender sender, String methodName, Object... args) throws InstantReloadException {
        // Any method name whose hash code differs from the single value handled here raises
        // InstantReloadException; a match calls the superclass postSendResult with args[0] unboxed
        // as the success flag and args[1] as the message.
        if (methodName.hashCode() != 519626013) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/im/message/send/AudioMessageSender"));
        }
        sender.super$postSendResult((Boolean) args[0], (Message) args[1]);
        return null;
    }

    /**
     * Bridge that lets the static ipc$super reach super.postSendResult, which a static method
     * cannot call directly.
     */
    private void super$postSendResult(boolean isSuccess, Message message) {
        super.postSendResult(isSuccess, message);
    }
}
