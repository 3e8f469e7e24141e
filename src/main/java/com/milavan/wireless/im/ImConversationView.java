package com.milavan.wireless.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.im.entity.ImConversationItemEntity;
import com.milavan.wireless.im.view.BaseImConversationView;
import com.milavan.wireless.im.view.ImConversationDxManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A conversation: its rows in a list, newest first (position 0 is the latest message, at the
 * bottom). A "NATIVE" row whose protocol's componentType was registered with registerTypeView is
 * shown by that view class; any other row gets a plain row view. The context map set here is
 * handed to every row view when it is created; the DX manager is the one the rows share, where the
 * business adds its event handlers.
 */
public class ImConversationView extends FrameLayout {

    private static final String TAG = "ImConversationView";
    private static final int ITEM_TYPE_DEFAULT = 0;

    private final RecyclerView mRecyclerView;
    private final ImConversationDxManager mCnDxManager = new ImConversationDxManager();
    private final Map<String, Object> mImContextMap = new HashMap<>();
    private final List<ImConversationItemEntity> mListData = new ArrayList<>();
    private final List<String> mRegisteredTypes = new ArrayList<>();
    private final Map<String, Class<? extends BaseImConversationView>> mTypeToClazz = new HashMap<>();

    public ImConversationView(Context context) {
        this(context, null);
    }

    public ImConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
        mRecyclerView.setAdapter(new ConversationAdapter());
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ImConversationDxManager getCnDxManager() {
        return mCnDxManager;
    }

    public void setImContextMap(String key, Object value) {
        mImContextMap.put(key, value);
    }

    /** Ignores an empty type or a null class; registering a type again replaces its class. */
    public <T extends BaseImConversationView> void registerTypeView(String componentType, Class<T> clazz) {
        if (TextUtils.isEmpty(componentType) || clazz == null) {
            return;
        }
        if (!mRegisteredTypes.contains(componentType)) {
            mRegisteredTypes.add(componentType);
        }
        mTypeToClazz.put(componentType, clazz);
    }

    /** Shows these rows in place of the ones shown; a null list empties the conversation. */
    public void swapConversationData(List<ImConversationItemEntity> messageList) {
        mListData.clear();
        if (messageList != null) {
            mListData.addAll(messageList);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The registered componentType of a NATIVE row, or null. */
    private String registeredType(ImConversationItemEntity data) {
        if (data == null || data.render == null || data.render.protocol == null
                || !TextUtils.equals("NATIVE", data.render.type)) {
            return null;
        }
        String type = data.render.protocol.componentType;
        return mTypeToClazz.containsKey(type) ? type : null;
    }

    private BaseImConversationView createRowView(int viewType) {
        if (viewType > ITEM_TYPE_DEFAULT && viewType <= mRegisteredTypes.size()) {
            Class<? extends BaseImConversationView> clazz = mTypeToClazz.get(mRegisteredTypes.get(viewType - 1));
            try {
                return clazz.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                MilavanLog.w(TAG, "create row view error: " + e.getMessage());
            }
        }
        return new BaseImConversationView(getContext());
    }

    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            String type = registeredType(mListData.get(position));
            return type == null ? ITEM_TYPE_DEFAULT : mRegisteredTypes.indexOf(type) + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseImConversationView view = createRowView(viewType);
            view.setImContextMap(mImContextMap);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseImConversationView) holder.itemView).setItemInfo(mListData.get(position));
        }

        @Override
        public int getItemCount() {
            return mListData.size();
        }
    }
}
