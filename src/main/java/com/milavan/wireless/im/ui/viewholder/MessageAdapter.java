package com.milavan.wireless.im.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rows of one chat, oldest first. The view type and the holder of each row come from the
 * ViewHolderFactory; every row starts from the same layout, whose content stubs the holder fills.
 * Listeners hear each holder made and each bind, through the two fan-out proxies.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    private final ViewHolderFactory viewHolderFactory;
    private final List<Message> messages = new ArrayList<>();
    private final OnBindViewHolderProxy bindListeners = new OnBindViewHolderProxy();
    private final OnViewHolderCreateProxy createListeners = new OnViewHolderCreateProxy();

    public MessageAdapter(ViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }

    @Override
    public int getItemViewType(int position) {
        return viewHolderFactory.getViewType(messages.get(position));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item, parent, false);
        MessageViewHolder holder = viewHolderFactory.getCreator(viewType).create(view);
        holder.setMessageAdapter(this);
        holder.inflateStub();
        createListeners.onCreate(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Message message = messages.get(position);
        message = bindListeners.beforeBind(holder, message);
        holder.bindData(message);
        bindListeners.afterBind(holder, message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The message at the position, or null when there is none.
     */
    public Message getMessage(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    /**
     * Replaces the rows with the given messages.
     */
    public void bindMessage(List<Message> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        sort();
        notifyDataSetChanged();
    }

    /**
     * Adds messages that are not shown yet (newly received ones or an older page) and keeps the
     * rows in time order.
     */
    public void addReceiverNewMessages(List<Message> list) {
        if (list == null) {
            return;
        }
        for (Message message : list) {
            if (indexOf(message) < 0) {
                messages.add(message);
            }
        }
        sort();
        notifyDataSetChanged();
    }

    /**
     * Appends a message that is being sent.
     */
    public void addMessage(Message message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Puts the given state of a shown message in its row.
     */
    public void updateMessage(Message message) {
        int index = indexOf(message);
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
        }
    }

    /**
     * Takes over the status of each shown message that the list holds; true when any changed.
     */
    public boolean markMsgStatus(List<Message> updates) {
        boolean changed = false;
        for (Message update : updates) {
            int index = indexOf(update);
            if (index >= 0) {
                Message shown = messages.get(index);
                shown.setStatus(update.getStatus());
                if (update.getMsgId() != null) {
                    shown.setMsgId(update.getMsgId());
                }
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    /**
     * Sets the status (a MessageStatus value) and the service's id of the message made under the
     * given local key; true when it is shown.
     */
    public boolean markMsgStatus(String localUniqueKey, Long msgId, int status) {
        for (Message message : messages) {
            if (localUniqueKey != null && localUniqueKey.equals(message.getLocalUniqueKey())) {
                message.setStatus(MessageStatus.construct(status));
                message.setMsgId(msgId);
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public void removeMessage(Message message) {
        int index = indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void addOnBindViewHolderListener(OnBindViewHolderListener listener) {
        bindListeners.addListener(listener);
    }

    public void removeOnBindViewHolderListener(OnBindViewHolderListener listener) {
        bindListeners.removeListener(listener);
    }

    public void addOnViewHolderCreateListener(OnViewHolderCreateListener listener) {
        createListeners.addListener(listener);
    }

    public void removeOnViewHolderCreateListener(OnViewHolderCreateListener listener) {
        createListeners.removeListener(listener);
    }

    /**
     * A message is the same row when the service's ids match, or, before it has one, when the
     * local keys match.
     */
    private int indexOf(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            Message shown = messages.get(i);
            if (message.getMsgId() != null && message.getMsgId().equals(shown.getMsgId())) {
                return i;
            }
            if (message.getLocalUniqueKey() != null && message.getLocalUniqueKey().equals(shown.getLocalUniqueKey())) {
                return i;
            }
        }
        return -1;
    }

    private void sort() {
        Collections.sort(messages, new Comparator<Message>() {
            @Override
            public int compare(Message left, Message right) {
                long l = left.getGmtCreate() == null ? Long.MAX_VALUE : left.getGmtCreate().getTime();
                long r = right.getGmtCreate() == null ? Long.MAX_VALUE : right.getGmtCreate().getTime();
                return l < r ? -1 : (l == r ? 0 : 1);
            }
        });
    }
}
