package com.milavan.wireless.im.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.creator.AudioMessageContent;
import com.milavan.wireless.im.module.media.IMediaPlayerModule;
import com.milavan.wireless.im.module.media.PlayingAudioMessage;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.MessageReadProxy;

import java.io.File;

/**
 * A voice message bubble with its length. A tap plays it (the local file while it is there, else
 * the uploaded one) or stops it when it is the one playing; a received one is reported read when
 * first played, and when it ends the next unread one plays.
 */
public class AudioViewHolder extends UserViewHolder {
    private final MessageReadProxy reader;
    private final AutoAudioPlayer autoAudioPlayer;
    private final Supplier<IMediaPlayerModule> playerSupplier;
    private TextView durationView;
    private View playingView;
    private Message message;

    public AudioViewHolder(View itemView, ViewDirection direction, MessageReSendProxy messageReSendProxy, MessageReadProxy reader,
                           AutoAudioPlayer autoAudioPlayer, Supplier<IMediaPlayerModule> playerSupplier) {
        super(itemView, direction, messageReSendProxy);
        this.reader = reader;
        this.autoAudioPlayer = autoAudioPlayer;
        this.playerSupplier = playerSupplier;
    }

    @Override
    public void inflateLeftView(View parent, ViewStub contentStub) {
        inflate(contentStub, R.layout.im_message_audio_left);
    }

    @Override
    public void inflateRightView(View parent, ViewStub contentStub) {
        inflate(contentStub, R.layout.im_message_audio_right);
    }

    private void inflate(ViewStub contentStub, int layout) {
        contentStub.setLayoutResource(layout);
        View content = contentStub.inflate();
        durationView = (TextView) content.findViewById(R.id.message_audio_content);
        playingView = content.findViewById(R.id.message_audio_playing);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message == null) {
                    return;
                }
                if (PlayingAudioMessage.getInstance().isPlaying(message)) {
                    playerSupplier.get().stop();
                    PlayingAudioMessage.getInstance().clear();
                    playingView.setVisibility(View.GONE);
                } else {
                    play(message);
                }
            }
        });
    }

    @Override
    public void bindModel(Message message) {
        this.message = message;
        AudioMessageContent content = message.getMessageContent(AudioMessageContent.class);
        long seconds = content == null ? 0 : content.getDuration();
        durationView.setText(durationView.getContext().getString(R.string.message_audio_duration, seconds));
        playingView.setVisibility(PlayingAudioMessage.getInstance().isPlaying(message) ? View.VISIBLE : View.GONE);
    }

    public void play(final Message target) {
        AudioMessageContent content = target.getMessageContent(AudioMessageContent.class);
        if (content == null) {
            return;
        }
        String source = !TextUtils.isEmpty(content.getLocalPath()) && new File(content.getLocalPath()).exists()
                ? content.getLocalPath() : content.getUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (!target.isMsgSender() && target.getStatus() != MessageStatus.READ) {
            target.setStatus(MessageStatus.READ);
            if (reader != null) {
                reader.readMessage(target);
            }
        }
        PlayingAudioMessage.getInstance().set(target);
        if (target == message) {
            playingView.setVisibility(View.VISIBLE);
        }
        playerSupplier.get().play(source, new Runnable() {
            @Override
            public void run() {
                if (PlayingAudioMessage.getInstance().isPlaying(target)) {
                    PlayingAudioMessage.getInstance().clear();
                }
                if (target == message) {
                    playingView.setVisibility(View.GONE);
                }
                if (autoAudioPlayer != null) {
                    autoAudioPlayer.playNext(target);
                }
            }
        });
    }
}
