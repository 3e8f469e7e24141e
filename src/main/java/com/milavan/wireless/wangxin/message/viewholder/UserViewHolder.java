/*
 * Abstract view holder for one user's chat message, drawn on the left or right side. init finds
 * the send-state views and, by side, the avatar and content area, makes them visible, then hands
 * off to the subclass hook for that side. bindData loads the avatar, sets the send-state
 * indicators and wires a tap on the failure icon to resend through the presenter, then passes the
 * message to bindModel. init must run before bindData, because bindData uses the views that init
 * finds.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.message.SendingMessageCache;

public abstract class UserViewHolder extends MessageViewHolder {
    private static String TAG = "IM_MESSAGE_SENDER";
    private ImageView userIcon;
    private View contentLayout;
    private ViewDirection direction;
    private ImageView sendFailImage;
    private View sendStateProgress;
    private ChatSendContract.Presenter messageSender;
    private View rootView;
    /**
     * The message from the latest bindData call. Resend callbacks compare against it by reference,
     * so a holder recycled for another message ignores stale results.
     */
    private YWMessage boundMessage;

    public UserViewHolder(View viewHolder, ViewDirection direction, ChatSendContract.Presenter messageSender) {
        super(viewHolder);
        this.messageSender = messageSender;
        this.rootView = viewHolder;
        this.direction = direction;
    }

    @Override
    public void init() {
        // Uses the direction given to the constructor, so the side is fixed for the holder's
        // lifetime.
        initView(rootView, direction);
    }

    private void initView(View contentView, ViewDirection direction) {
        // The send-state views use the same ids on both sides; only the avatar and content ids
        // differ by side.
        sendFailImage = (ImageView) contentView.findViewById(R.id.send_state);
        sendStateProgress = contentView.findViewById(R.id.send_state_progress);
        // Any value other than Left, including null, takes the right-side branch.
        if (direction == ViewDirection.Left) {
            userIcon = (ImageView) contentView.findViewById(R.id.left_user_icon);
            userIcon.setVisibility(View.VISIBLE);
            contentLayout = contentView.findViewById(R.id.left_content_layout);
            contentLayout.setVisibility(View.VISIBLE);
            initLeftView(contentView);
        } else {
            userIcon = (ImageView) contentView.findViewById(R.id.right_user_icon);
            userIcon.setVisibility(View.VISIBLE);
            contentLayout = contentView.findViewById(R.id.right_content_layout);
            contentLayout.setVisibility(View.VISIBLE);
            initRightView(contentView);
        }
    }

    public abstract void initLeftView(View contentView);
    public abstract void initRightView(View contentView);

    @Override
    public void bindData(String userIconUrl, YWMessage message) {
        // If the right-side avatar id is missing, no image is loaded, but the branch above would
        // already have thrown on setVisibility.
        if (this.userIcon != null) {
            ImageLoaderSupport.getInstance().loadImage(this.userIcon, userIconUrl);
        }
        boundMessage = message;
        bindSendState(message);
        // Each bind replaces the previous listener. The new one captures this call's message, so a
        // tap resends the message bound at that moment.
        sendFailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanLog.i(TAG, "Resend fail message " + message.getMsgId());
                // If the presenter is null, the tap is only logged and the indicators stay as they
                // are.
                if (messageSender != null) {
                    messageSender.reSendMessage(message, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            // While the resend is in flight, the holder may be rebound to another
                            // message. The indicators then belong to that message and are left
                            // alone.
                            if (boundMessage == message) {
                                sendFailImage.setVisibility(View.GONE);
                                sendStateProgress.setVisibility(View.GONE);
                            }
                            MilavanLog.i(TAG, "Resend success message " + message.getMsgId());
                        }

                        @Override
                        public void onError(int errCode, String des) {
                            if (boundMessage == message) {
                                sendFailImage.setVisibility(View.VISIBLE);
                                sendStateProgress.setVisibility(View.GONE);
                            }
                            MilavanLog.i(TAG, "Resend fail message " + message.getMsgId());
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress ticks also hide the failure icon, so the spinner replaces
                            // it as soon as the resend starts reporting.
                            if (boundMessage != message) {
                                return;
                            }
                            sendFailImage.setVisibility(View.GONE);
                            sendStateProgress.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        // Runs after the send state is set, so a subclass sees the indicators already in their
        // final state.
        bindModel(message);
    }

    private void bindSendState(final YWMessage message) {
        // Both indicators are hidden first, so a null state, or one not matched below, never shows
        // what was left from a previous bind.
        sendFailImage.setVisibility(View.GONE);
        sendStateProgress.setVisibility(View.GONE);
        YWMessageType.SendState hasSend = message.getHasSend();
        if (hasSend == null) {
            sendFailImage.setVisibility(View.GONE);
            sendStateProgress.setVisibility(View.GONE);
            return;
        }
        if (hasSend == YWMessageType.SendState.failed) {
            sendFailImage.setVisibility(View.VISIBLE);
            sendStateProgress.setVisibility(View.GONE);
        } else if (hasSend == YWMessageType.SendState.init ||
                hasSend == YWMessageType.SendState.readed ||
                hasSend == YWMessageType.SendState.received ||
                hasSend == YWMessageType.SendState.sended) {
            sendFailImage.setVisibility(View.GONE);
            sendStateProgress.setVisibility(View.GONE);
        } else if (hasSend == YWMessageType.SendState.sending) {
            // a "sending" message no longer in the sending cache is treated as failed
            if (SendingMessageCache.getInstance().isSendingMsgId(message.getMsgId())) {
                sendFailImage.setVisibility(View.GONE);
                sendStateProgress.setVisibility(View.VISIBLE);
            } else {
                sendFailImage.setVisibility(View.VISIBLE);
                sendStateProgress.setVisibility(View.GONE);
            }
        }
    }

    public abstract void bindModel(YWMessage message);

    public static enum ViewDirection {
        Left,
        Right
    }
}
