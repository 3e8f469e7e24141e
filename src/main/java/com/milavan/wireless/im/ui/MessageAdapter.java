/*
 * Feeds a RecyclerView with chat messages, choosing a left or right layout by whether the current
 * account sent each message and by whether it is text, image or audio, with a fallback layout for
 * everything else. The adapter keeps and changes the list it was given; the add and status methods
 * change that list and then notify the view so rows rebind. Binding loads avatars and images
 * through the image adapter found at construction, parses content with MessageParser, shows a
 * status label on sent messages and connects audio rows to the audio module. getItemViewType and
 * onCreateViewHolder must stay in step, because binding casts each holder to the type those two
 * imply.
 */
package com.milavan.wireless.im.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.data.Contact;
import com.milavan.wireless.im.db.Message;
import com.milavan.wireless.im.message.AudioMessage;
import com.milavan.wireless.im.message.ImageMessage;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.message.TextMessage;

import java.util.List;

import unnamed.TaskScheduler;
import unnamed.ModuleManager;
import unnamed.DatabaseModule;
import unnamed.MessageParser;
import unnamed.AppResources2;
import unnamed.TextFormatter;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.BaseViewHolder> {

    /**
     * Same list object the caller passed in, so changes made on either side show on both; direct
     * changes by the caller need their own notify call.
     */
    private final List<Message> mMessageList;
    private final Contact mReceiverUser;
    /**
     * Checked for null before every image load.
     */
    private IImageAdapter mImageAdapter = null;

    /**
     * Codes 1, 3 and 5 are received (left-hand) rows and 2, 4 and 6 are sent (right-hand) rows; 0
     * selects the fallback layout.
     */
    private final static int VIEW_TYPE_LEFT_TEXT = 1;
    private final static int VIEW_TYPE_RIGHT_TEXT = 2;
    private final static int VIEW_TYPE_LEFT_IMG = 3;
    private final static int VIEW_TYPE_RIGHT_IMG = 4;
    private final static int VIEW_TYPE_LEFT_AUDIO = 5;
    private final static int VIEW_TYPE_RIGHT_AUDIO = 6;
    private final static int VIEW_TYPE_LEFT_UNKNOWN = -1;
    private final static int VIEW_TYPE_UNKNOWN = 0;

    /**
     * Used here only to save a status change made during binding.
     */
    private DatabaseModule mDatabaseModule = null;
    private boolean mAudioPlaying = false;

    public MessageAdapter(Contact receiver, List<Message> items) {
        mReceiverUser = receiver;
        mMessageList = items;
        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        mDatabaseModule = ModuleManager.getInstance().getDatabaseModule();
    }

    @Override
    public MessageAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageAdapter.BaseViewHolder holder = null;
        // Every code outside 1 to 6 lands in the final branch and gets the fallback layout and
        // holder.
        if (viewType == VIEW_TYPE_LEFT_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.message_left_text, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == VIEW_TYPE_RIGHT_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.message_right_text, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == VIEW_TYPE_LEFT_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.message_left_img, parent, false);
            holder = new ImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_RIGHT_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.message_right_img, parent, false);
            holder = new ImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_LEFT_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.message_left_audio, parent, false);
            holder = new AudioViewHolder(view);
        } else if (viewType == VIEW_TYPE_RIGHT_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.message_right_audio, parent, false);
            holder = new AudioViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources2.layout.message_unknown, parent, false);
            holder = new UnknownViewHolder(view);
        }
        return holder;
    }

    /**
     * Returns the new item's index: with three messages already present it returns 3. The whole
     * list is rebound instead of one inserted row.
     */
    public int addMessage(Message messageDesc)
    {
        mMessageList.add(messageDesc);
        notifyDataSetChanged();
        return mMessageList.size() - 1;
    }

    /**
     * Returns how many messages were appended, not a position; an empty input still triggers a
     * full rebind.
     */
    public int addMessages(List<Message> messageDescList) {
        mMessageList.addAll(messageDescList);
        notifyDataSetChanged();
        return messageDescList.size();
    }

    /**
     * Matches by unique key and changes only the first match, also recording its msgId. Every
     * cached message needs a non-null unique key, since equals is called on it.
     */
    public boolean markMsgStatus(String clientUniqueKey, Long msgId, int newStatus)
    {
        boolean changed = false;
        for (Message message : mMessageList) {
            if (message.getMsgUniqueKey().equals(clientUniqueKey)) {
                message.setMsgStatus(newStatus);
                message.setMsgId(msgId);
                changed = true;
                break;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    /**
     * Copies only the status, and refreshes only the first matching row with notifyItemChanged.
     */
    public void updateMessage(Message message) {
        for (int index = 0; index < mMessageList.size(); index++) {
            Message item = mMessageList.get(index);
            if (isSameMessage(message, item)) {
                item.setMsgStatus(message.getMsgStatus());
                notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Unlike the single-key version, changes every cached message that matches any update, and one
     * full rebind covers them all.
     */
    public boolean markMsgStatus(List<Message> updateMessags) {
        boolean changed = false;
        for (Message update : updateMessags) {
            for (Message cached : mMessageList) {
                if (isSameMessage(update, cached)) {
                    cached.setMsgStatus(update.getMsgStatus());
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    /**
     * A shared msgId counts as a match; when src was sent by this account, an equal unique key
     * also counts. src must have a non-null msgId, because equals is called on it.
     */
    private boolean isSameMessage(Message src, Message target) {
        if (src == null || target == null) {
            return false;
        }
        boolean bSameMsgId = src.getMsgId().equals(target.getMsgId());
        boolean bCachedOwned = src.isMsgSender() ? src.getMsgUniqueKey().equals(target.getMsgUniqueKey()) : false;
        return bSameMsgId || bCachedOwned;
    }

    @Override
    public int getItemViewType(int position) {
        // A null type falls through to VIEW_TYPE_UNKNOWN, as do CARD, SYSTEM and every other type
        // besides text, image and audio, so those rows use the fallback holder.
        Message message = mMessageList.get(position);
        if (!message.isMsgSender()) {
            if (message.getMsgType() == MessageType.TEXT) {
                return VIEW_TYPE_LEFT_TEXT;
            } else if (message.getMsgType() == MessageType.IMAGE) {
                return VIEW_TYPE_LEFT_IMG;
            } else if (message.getMsgType() == MessageType.AUDIO) {
                return VIEW_TYPE_LEFT_AUDIO;
            }
        } else {
            if (message.getMsgType() == MessageType.TEXT) {
                return VIEW_TYPE_RIGHT_TEXT;
            } else if (message.getMsgType() == MessageType.IMAGE) {
                return VIEW_TYPE_RIGHT_IMG;
            } else if (message.getMsgType() == MessageType.AUDIO) {
                return VIEW_TYPE_RIGHT_AUDIO;
            }
        }
        return VIEW_TYPE_UNKNOWN;
    }

    @Override
    public void onBindViewHolder(final MessageAdapter.BaseViewHolder holder, final int position) {
        MessageType messageType = mMessageList.get(position).getMsgType();
        final Message message = mMessageList.get(position);
        // A null type always produced VIEW_TYPE_UNKNOWN, so this cast matches the holder created
        // for it.
        if (null == messageType) {
            ((UnknownViewHolder) holder).mIconView.setVisibility(View.GONE);
        } else {
            String accountAvatar = "";
            // A sender id equal to the receiver contact's id uses that contact's stored avatar;
            // any other sender gets a remote avatar address built from its id. The sender id must
            // be non-null.
            boolean msgSender = message.getSenderId().equals(mReceiverUser.getUserId());
            if (msgSender) {
                accountAvatar = mReceiverUser.getUserAvatar();
            } else {
                accountAvatar = "https://wwc.alicdn.com/avatar/getAvatar.do?userId=" + message.getSenderId();
            }
            holder.mItem = mMessageList.get(position);

            // An empty avatar, such as a receiver with none stored, skips the load.
            if (mImageAdapter != null && !TextUtils.isEmpty(accountAvatar)) {
                mImageAdapter.loadImage(holder.mIconView, accountAvatar);
            }

            // Unboxing requires the status to be set; any value outside the six below leaves the
            // label text unchanged.
            int status = message.getMsgStatus();

            if (status == -1) {
                holder.mStatusView.setText("发送失败");
            } else if (status == 0) {
                holder.mStatusView.setText("发送中");
            } else if (status == 1) {
                holder.mStatusView.setText("已发送");
            } else if (status == 10) {
                holder.mStatusView.setText("已读");
                // mark the read state as persisted and save it off the UI thread
                message.setMsgStatus(20);
                TaskScheduler.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mDatabaseModule.update(message);
                    }
                });
            } else if (status == 20) {
                holder.mStatusView.setText("已读");
            } else if (status == 30) {
                holder.mStatusView.setText("已撤回");
            }

            // INVISIBLE rather than GONE keeps the label's space in received rows.
            holder.mStatusView.setVisibility(mMessageList.get(position).isMsgSender() ? View.VISIBLE : View.INVISIBLE);

            String messageContent = mMessageList.get(position).getMsgContent();
            if (messageType == MessageType.TEXT) {
                TextViewHolder viewHolder = (TextViewHolder) holder;
                // When parsing yields null, the raw content string is shown instead.
                TextMessage textMessage = MessageParser.parseTextMessage(messageContent);
                String showText = messageContent;
                if (null != textMessage) {
                    showText = textMessage.getText();
                }
                final Context mContext = viewHolder.mContentView.getContext();
                viewHolder.mContentView.setText(TextFormatter.formatText(mContext, showText));
            } else if (messageType == MessageType.IMAGE) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ImageMessage imageMessage = MessageParser.parseImageMessage(messageContent);
                // Nothing loads unless there is an image adapter, a parsed message and a non-empty
                // URL.
                if (mImageAdapter != null && null != imageMessage && !TextUtils.isEmpty(imageMessage.getUrl())) {
                    mImageAdapter.loadImage(imageViewHolder.mContentView, imageMessage.getUrl());
                }
            } else if (messageType == MessageType.AUDIO) {
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                final AudioMessage audioMessage = MessageParser.parseAudioMessage(messageContent);


                // A row is clickable only with a URL or a local path; otherwise the listener is
                // cleared, so a recycled holder does not keep an earlier message's handler.
                if (null != audioMessage && (!TextUtils.isEmpty(audioMessage.getUrl()) || !TextUtils.isEmpty(audioMessage.getLocalPath()))) {
                    audioViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at click time; a local path is used before the URL when both
                            // are set.
                            final String audioPath = TextUtils.isEmpty(audioMessage.getLocalPath()) ? audioMessage.getUrl() : audioMessage.getLocalPath();
                            ModuleManager.getInstance().getAudioModule().play(audioPath);
                        }
                    });
                } else {
                    audioViewHolder.mView.setOnClickListener(null);
                }
            } else {
                ((UnknownViewHolder) holder).mIconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    /**
     * Icon and status views are looked up in every layout; binding uses both for every message
     * whose type is not null.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mIconView;
        /**
         * Set during binding, only for messages whose type is not null.
         */
        public Message mItem;
        public final TextView mStatusView;

        public BaseViewHolder(View view) {
            super(view);
            mView = view;
            mIconView = (ImageView) view.findViewById(AppResources2.id.message_user_icon);
            mStatusView = (TextView) view.findViewById(AppResources2.id.message_status);

        }
    }

    public class TextViewHolder extends BaseViewHolder {
        public final TextView mContentView;

        public TextViewHolder(View view) {
            super(view);
            mContentView = (TextView) view.findViewById(AppResources2.id.message_text_content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    public class ImageViewHolder extends BaseViewHolder {
        public final ImageView mContentView;

        public ImageViewHolder(View view) {
            super(view);
            mContentView = (ImageView) view.findViewById(AppResources2.id.message_image_content);
        }
    }

    public class AudioViewHolder extends BaseViewHolder {
        public final ImageView mContentView;

        public AudioViewHolder(View view) {
            super(view);
            // Binding never uses this view; the audio click handler is placed on the whole row
            // view.
            mContentView = (ImageView) view.findViewById(AppResources2.id.message_audio_content);
        }
    }

    public class UnknownViewHolder extends BaseViewHolder {
        public final TextView mContentView;

        public UnknownViewHolder(View view) {
            super(view);
            mContentView = (TextView) view.findViewById(AppResources2.id.message_unkown_content);
        }
    }
}
