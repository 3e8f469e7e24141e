/*
 * Displays a list of chat messages in a RecyclerView. The injected factory decides each row's view
 * type from the message and from whether the logged-in nickname wrote it, and supplies the holder
 * creator for that type. When binding, messages by the current user get an avatar URL built from
 * the runtime user id, and all others get the target user's icon.
 */
package com.milavan.wireless.wangxin.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.wangxin.message.viewholder.MessageViewHolder;
import com.milavan.wireless.wangxin.message.viewholder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

public class WXMessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    private String mTargetUserIconUrl;
    private List<YWMessage> mDataSource;
    private ViewHolderFactory viewHolderFactory;

    public WXMessageAdapter(String targetUserIconUrl, ViewHolderFactory viewHolderFactory) {
        this.mTargetUserIconUrl = targetUserIconUrl;
        mDataSource = new ArrayList<>();
        this.viewHolderFactory = viewHolderFactory;
    }

    /**
     * Keeps the caller's list reference without notifying. Later add calls write into that same
     * list.
     */
    public void initDataSource(List<YWMessage> messages) {
        this.mDataSource = messages;
    }

    /**
     * Replaces the whole contents, despite the name. A null or empty argument leaves the current
     * messages unchanged.
     */
    public void addWXMessages(List<YWMessage> messages) {
        if (messages != null && messages.size() > 0) {
            mDataSource.clear();
            mDataSource.addAll(messages);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends one message and redraws every row, not just the new one.
     */
    public void addWXMessage(YWMessage message) {
        if (message != null) {
            mDataSource.add(message);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        YWMessage message = mDataSource.get(position);
        return viewHolderFactory.getViewType(isAuthor(message), message);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wx_im_wx_chat_detail_item, parent, false);
        // Every view type inflates the same layout. The factory's creator for the type builds the
        // holder, and init runs once before reuse.
        MessageViewHolder holder = viewHolderFactory.getCreator(viewType).create(view);
        holder.init();
        return holder;
    }

    private boolean isAuthor(YWMessage message) {
        // Authorship is decided by comparing the author id with the runtime nickname.
        return message.getAuthorUserId().equals(RuntimeUtils.getInstance().getNickName());
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        YWMessage message = mDataSource.get(position);
        String icon;
        if (isAuthor(message)) {
            icon = "https://wwc.alicdn.com/avatar/getAvatar.do?userId=" + RuntimeUtils.getInstance().getUserId();
        } else {
            icon = mTargetUserIconUrl;
        }
        // A failure while binding one message is logged, so it does not propagate out of
        // onBindViewHolder.
        try {
            holder.bindData(icon, message);
        } catch (Throwable e) {
            MilavanLog.e("WangXin", "on bind view holder error", e);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if initDataSource was given null.
        return mDataSource != null ? mDataSource.size() : 0;
    }

}
