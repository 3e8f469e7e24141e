/*
 * Backs an Android RecyclerView list of conversations, with one header row placed above them
 * whenever the list is not empty. Incoming batches and single updates are merged into the backing
 * list by conversation id and re-sorted into three groups: pinned first, then unread, then the
 * rest, each newest first by show time. The adapter is then told to redraw. Adapter position 0 is
 * the header, so a conversation's list index is its adapter position minus one. Clicking a row
 * reports the conversation to the listener and, if it has unread messages, queues a task that
 * marks it read through the reader.
 */
package com.milavan.wireless.im.ui.conversation;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.TaggedRunnable;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.ConversationSetting;
import com.milavan.wireless.im.conversation.read.ConversationReader;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.Predicate;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.ui.emoticon.EmoticonParser;
import com.milavan.wireless.im.ui.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.MessageViewHolder> {

    private static final String TAG = SessionAdapter.class.getSimpleName();

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any type
     * other than the header code inflates a conversation row.
     */
    public static final int VIEW_TYPE_CONVERSITION_HEAD = 1;
    public static final int VIEW_TYPE_SESSION = 3;

    private IConversationListener mConversationListener;
    private IImageAdapter mImageAdapter;

    /**
     * Created once in the constructor and used only by the click handler to mark a conversation
     * read.
     */
    private ConversationReader reader = null;
    private ConversationService conversationService = null;

    /**
     * Sorted backing list of the rows shown below the header; every public mutator except remove
     * re-sorts it and calls notifyDataSetChanged.
     */
    private List<Conversation> conversations = new ArrayList<>();

    private OnBindConversationViewHolder onBindListener;
    private OnSortListener sortListener;

    /**
     * Looks up the image adapter and conversation service through their shared singletons, so both
     * must be set up before this adapter is built.
     */
    public SessionAdapter() {
        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        conversationService = IMServiceEngine.getInstance().getConversationService();
        reader = conversationService.createReader();
    }

    public void setOnBindListener(OnBindConversationViewHolder onBindListener) {
        this.onBindListener = onBindListener;
    }

    public void setConversationListener(IConversationListener conversationListener) {
        this.mConversationListener = conversationListener;
    }

    public void setSortListener(OnSortListener listener) {
        this.sortListener = listener;
    }

    /**
     * 追加
     */
    public void append(List<Conversation> conversations) {

        if (conversations == null) {
            return;
        }

        removeRepeatConversation(conversations);

        sortConversation();

        notifyDataSetChanged();
    }

    /**
     * 获取Conversation
     */
    public Conversation getConversation(int position) {

        try {
            return conversations.get(position);
        } catch (Throwable e) {
            Log.e(TAG, "getConversation: ", e);
        }

        return null;
    }

    /**
     * 批量更新
     */
    public void update(List<Conversation> list) {

        if (list != null && list.size() > 0) {
            removeRepeatConversation(list);

            sortConversation();

            notifyDataSetChanged();
        }
    }

    /**
     * 删除
     */
    public void remove(Conversation conversation) {

        if (conversation == null) {
            return;
        }

        for (int i = 0; i < conversations.size(); ++i) {
            Conversation c = conversations.get(i);
            if (!TextUtils.isEmpty(c.getConversationId()) && c.getConversationId().equals(conversation.getConversationId())) {
                conversations.remove(i);
                break;
            }
        }
    }

    /**
     * 去掉重复的Conversation
     */
    private void removeRepeatConversation(List<Conversation> conversations) {


        final Map<String, Conversation> ids = new HashMap<String, Conversation>();


        Queryable.each(this.conversations, new Action<Conversation>() {
            @Override
            public void done(Conversation item) {
                ids.put(item.getConversationId(), item);
            }
        });


        Queryable.each(conversations, new Action<Conversation>() {
            @Override
            public void done(Conversation item) {
                ids.put(item.getConversationId(), item);
            }
        });


        // The list is cleared in place rather than replaced, because the click handlers check
        // membership against this same list object.
        this.conversations.clear();
        this.conversations.addAll(ids.values());
    }

    /**
     * 排序
     */
    private void sortConversation() {

        HashMap<String, Conversation> ids = new HashMap<String, Conversation>();
        List<Conversation> topConversation = topConversation(conversations, ids);
        sortByTime(topConversation);

        List<Conversation> unreadConversation = unreadConversation(conversations, ids);
        sortByTime(unreadConversation);

        List<Conversation> readConversation = readConversation(conversations, ids);
        sortByTime(readConversation);

        conversations.clear();
        conversations.addAll(topConversation);
        conversations.addAll(unreadConversation);
        conversations.addAll(readConversation);

        // The listener receives the adapter's own list, not a copy, before notifyDataSetChanged
        // runs, so any change it makes is what gets drawn.
        if (sortListener != null) {
            sortListener.afterSort(conversations);
        }


    }

    /**
     * Newest first: with left at 100 and right at 200 the comparator returns 1, which puts right
     * ahead of left. Equal times return 0, and since Collections.sort is stable, such entries keep
     * their relative order.
     */
    private void sortByTime(List<Conversation> list) {

        Collections.sort(list, new Comparator<Conversation>() {

            @Override
            public int compare(Conversation left, Conversation right) {

                if (right.getShowTime().getTime() == left.getShowTime().getTime()) {
                    return 0;
                }

                if (right.getShowTime().getTime() - left.getShowTime().getTime() > 0) {
                    return 1;
                }

                return -1;
            }
        });
    }

    /**
     * 置顶会话
     */
    private List<Conversation> topConversation(List<Conversation> conversations, final Map<String, Conversation> ids) {

        List<Conversation> topConversation = Queryable.select(conversations, new Predicate<Conversation>() {
            @Override
            public boolean is(Conversation item) {

                if (item.isTop()) {
                    ids.put(item.getConversationId(), item);
                    return true;
                }

                return false;
            }
        });

        return topConversation;
    }

    /**
     * 未读会话
     */
    private List<Conversation> unreadConversation(List<Conversation> conversations, final Map<String, Conversation> ids) {

        List<Conversation> unreadConversation = Queryable.select(conversations, new Predicate<Conversation>() {
            @Override
            public boolean is(Conversation item) {
                if (item.getUnReadCount() > 0 && !ids.containsKey(item.getConversationId())) {
                    ids.put(item.getConversationId(), item);
                    return true;
                }

                return false;
            }
        });

        return unreadConversation;
    }

    /**
     * 已读会话
     */
    private List<Conversation> readConversation(List<Conversation> conversations, final Map<String, Conversation> ids) {

        List<Conversation> readConversation = Queryable.select(conversations, new Predicate<Conversation>() {
            @Override
            public boolean is(Conversation item) {

                if (!ids.containsKey(item.getConversationId())) {
                    return true;
                }

                return false;
            }
        });

        return readConversation;
    }

    /**
     * 更新
     */
    public void update(final Conversation conversation) {

        Conversation needUpdate = Queryable.first(conversations, new Predicate<Conversation>() {
            @Override
            public boolean is(Conversation item) {
                return item.getConversationId().equals(conversation.getConversationId());
            }
        });

        if (needUpdate == null) {
            conversations.add(conversation);
        } else {
            needUpdate.setGmtModified(conversation.getGmtModified());
            needUpdate.setTitle(conversation.getTitle());
            needUpdate.setSessionIcon(conversation.getSessionIcon());
            needUpdate.setIsTop(conversation.isTop());
            needUpdate.setSummary(conversation.getSummary());
            needUpdate.setLink(conversation.getLink());
            needUpdate.setUnReadCount(conversation.getUnReadCount());
            needUpdate.setShowTime(conversation.getShowTime());
            needUpdate.setExtra(conversation.getExtra());
        }

        sortConversation();
        notifyDataSetChanged();

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_CONVERSITION_HEAD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_head_item, parent, false);
            return new MsgHeadViewHolder(v);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_session_item, parent, false);
        SessionViewHolder viewHolder = new SessionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        if (holder instanceof MsgHeadViewHolder) {
            bindMsgHead((MsgHeadViewHolder) holder);
            return;
        }

        if (holder instanceof SessionViewHolder) {
            bindConversation((SessionViewHolder) holder, position);
        }
    }

    /**
     * Converts the adapter position to a list index by removing the header offset, so position 1
     * reads list index 0.
     */
    private void bindConversation(SessionViewHolder holder, int position) {

        if (holder == null || position < 0) {
            return;
        }

        final int finalIndex = getConversationIndexAfterAddTodoList(position);
        final Conversation conversation = conversations.get(finalIndex);


        // 图标
        mImageAdapter.loadImage(holder.icon, conversation.getSessionIcon());

        // 标题
        holder.title.setText(conversation.getTitle());

        // 摘要
        try {
            // If emoticon parsing throws, the summary is shown as plain text.
            EmoticonParser.setEmoticonWithTextView(conversation.getSummary(), holder.summary);
        } catch (Throwable table) {
            holder.summary.setText(conversation.getSummary());
        }

        // 日期
        Date sessionDate = conversation.getShowTime();
        // A missing show time is displayed as the current time.
        if (null == sessionDate) {
            sessionDate = new Date();
        }

        String date = DateUtil.getDateString(sessionDate.getTime());
        holder.time.setText(date);


        // 未读数
        String unreadCount = conversation.getUnReadCount() > 99 ? "99+" : String.valueOf(conversation.getUnReadCount());
        holder.unreadCount.setText(unreadCount);
        int visibility = conversation.getUnReadCount() == 0 ? View.INVISIBLE : View.VISIBLE;
        holder.unreadCount.setVisibility(visibility);


        // Runs after icon, title, summary, time and unread count are set, so it can override
        // those; the mute icon and tips are set after it and would replace any change it makes to
        // them.
        if (onBindListener != null) {
            onBindListener.onBindViewHolder(holder, conversation);
        }


        // Without a setting the mute icon is hidden.
        ConversationSetting setting = conversation.getSetting();
        if (setting != null) {
            boolean isMute = setting.isMute();
            holder.mute.setVisibility(isMute ? View.VISIBLE : View.GONE);
        } else {
            holder.mute.setVisibility(View.GONE);
        }

        // 提示
        int slowSaleTipsVisibility = TextUtils.isEmpty(conversation.getTips()) ? View.GONE : View.VISIBLE;
        holder.txtTips.setVisibility(slowSaleTipsVisibility);
        holder.txtTips.setText(conversation.getTips());

        // 点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mConversationListener == null) {
                    return;
                }

                // The click handler uses the conversation bound to this row. If it is no longer
                // in the list, the click is ignored.
                if (!conversations.contains(conversation)) {
                    return;
                }

                mConversationListener.onItemClick(conversation);

                // Read marking is only queued when there is something unread, and it runs as a
                // tagged task handed to Coordinator rather than inside the click handler.
                if (conversation.getUnReadCount() > 0) {

                    Coordinator.getInstance().postWork(new TaggedRunnable("markConversationRead") {
                        @Override
                        public void run() {
                            reader.read(String.valueOf(conversation.getConversationId()));
                        }
                    });
                }
            }
        });

    }

    /**
     * Maps an adapter position to a list index: one header row is present only when the list is
     * non-empty, so position 3 becomes index 2.
     */
    private int getConversationIndexAfterAddTodoList(int position) {
        int offset = 0;

        offset = conversations.size() <= 0 ? 0 : 1;

        return position - offset;
    }

    /**
     * The header always shows the same title and an empty action text.
     */
    private void bindMsgHead(MsgHeadViewHolder holder) {

        if (holder == null) {
            return;
        }

        holder.title.setText("我的消息");

        holder.action.setText("");
    }

    @Override
    public int getItemCount() {

        int itemCount = 0;

        // one extra row for the header when there are conversations
        itemCount = conversations.size() + (conversations.size() <= 0 ? 0 : 1);

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the header; getItemCount only reports it when there are
        // conversations.
        int viewType = VIEW_TYPE_SESSION;

        if (position == 0) {
            viewType = VIEW_TYPE_CONVERSITION_HEAD;
        } else {
            viewType = VIEW_TYPE_SESSION;
        }

        return viewType;
    }

    /**
     * Called after each re-sort with the live backing list.
     */
    public interface OnSortListener {
        void afterSort(List<Conversation> conversations);
    }

    /**
     * Lets callers decorate a conversation row during binding; see the ordering note in
     * bindConversation.
     */
    public interface OnBindConversationViewHolder {
        void onBindViewHolder(SessionViewHolder holder, Conversation conversation);
    }

    /**
     * Common base so the adapter's single holder type covers both header and conversation rows.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);

        }

    }

    public class SessionViewHolder extends MessageViewHolder {
        /**
         * 图标
         */
        public ImageView icon;
        /**
         * 标题
         */
        public TextView title;
        /**
         * 摘要
         */
        public TextView summary;
        /**
         * 时间
         */
        public TextView time;
        /**
         * 未读提示
         */
        public TextView unreadCount;
        /**
         * 免打扰
         */
        public ImageView mute;

        /**
         * 提示
         */
        public TextView txtTips;

        public ImageView getIcon() {
            return icon;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getSummary() {
            return summary;
        }

        /**
         * Looks up each child view from im_session_item by id once, so binding does not repeat the
         * lookups.
         */
        public SessionViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.session_icon);
            title = itemView.findViewById(R.id.session_title);
            summary = itemView.findViewById(R.id.session_summary);
            time = itemView.findViewById(R.id.time_text);
            unreadCount = itemView.findViewById(R.id.session_unread);
            mute = itemView.findViewById(R.id.session_mute);
            txtTips = itemView.findViewById(R.id.session_tips);
        }

    }

    public class MsgHeadViewHolder extends MessageViewHolder {

        public TextView title;
        public TextView action;

        /**
         * Looks up the header's title and action views from im_head_item.
         */
        public MsgHeadViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.im_head_title);
            action = itemView.findViewById(R.id.im_head_action);
        }
    }

}
