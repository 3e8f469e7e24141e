package com.milavan.wireless.im.ui.viewholder;

import android.support.v7.widget.RecyclerView;

import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.MessageType;

/**
 * When a received voice message has played to its end, plays the next received voice message
 * below it that has not been read yet, if its row is on screen.
 */
public class AutoAudioPlayer {
    private final RecyclerView recyclerView;

    public AutoAudioPlayer(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void playNext(Message finished) {
        if (finished == null || finished.isMsgSender() || !(recyclerView.getAdapter() instanceof MessageAdapter)) {
            return;
        }
        MessageAdapter adapter = (MessageAdapter) recyclerView.getAdapter();
        int start = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getMessage(i) == finished) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return;
        }
        for (int i = start + 1; i < adapter.getItemCount(); i++) {
            Message next = adapter.getMessage(i);
            if (!next.isMsgSender() && MessageType.isEquals(next.getMsgType(), MessageType.AUDIO)
                    && next.getStatus() != MessageStatus.READ) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof AudioViewHolder) {
                    ((AudioViewHolder) holder).play(next);
                }
                return;
            }
        }
    }
}
