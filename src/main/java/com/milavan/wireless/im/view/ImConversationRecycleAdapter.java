/*
 * Feeds a RecyclerView of IM conversation items and picks a content view for each entity: a
 * default view, a DX template view that shares one ImConversationDxManager, or a native view class
 * registered by business type. Callers register native classes with registerTypeView and push data
 * with bindMessageListData, which replaces the list and the context map and then redraws every
 * row. getItemViewType maps each entity's render type to a view type, onCreateViewHolder turns
 * that type into a view inside a shared wrapper layout, and onBindViewHolder applies the entity's
 * layout and item info. Most methods first forward to $ipChange when it is set.
 */
package com.milavan.wireless.im.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder;
import com.milavan.wireless.im.entity.ImConversationItemEntity;
import com.milavan.wireless.im.viewholder.BaseImItemViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TryCatchMonitor(moduleName = "IM")
public class ImConversationRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When this is set, each method that checks it hands the call to this object, with a key
     * string and its arguments, and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ImConversationRecycleAdapter";
    public static final int ITEM_TYPE_DEFAULT = 0;
    public static final int ITEM_TYPE_DYNAMICX = 1;
    /**
     * This value equals the first view type that registerTypeView hands out, and
     * onCreateViewHolder resolves it through viewTypeToClazzMap like any other registered type.
     */
    public static final int ITEM_TYPE_NATIVE = 2;
    /**
     * bindMessageListData clears and refills this list rather than replacing it, so the reference
     * returned by getData keeps tracking the current items.
     */
    private List<ImConversationItemEntity> mListData = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * A single manager, registered with DxExtensionComponent in the constructor and passed to
     * every DX template view this adapter creates.
     */
    private ImConversationDxManager dxCardManger;
    private Map<String, Object> mImContextMap;
    /**
     * Business type to view type, filled only by registerTypeView. Every value is 2 or more.
     */
    private final Map<String, Integer> dataToViewTypeMap = new HashMap<>();
    /**
     * Reverse lookup from a view type to the native view class that onCreateViewHolder builds for
     * it.
     */
    private final Map<Integer, Class<? extends BaseImConversationView>> viewTypeToClazzMap = new HashMap<>();
    private final ArraySet<String> registerViewSet = new ArraySet<>();

    public List<ImConversationItemEntity> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("dbd142c0", new Object[]{this});
        }
        return mListData;
    }

    /**
     * Returns null for any index at or past the end of the list. A negative index still reaches
     * List.get, so callers must pass a non-negative index.
     */
    public ImConversationItemEntity getItemData(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImConversationItemEntity) ipChange.ipc$dispatch("994c2214", new Object[]{this, new Integer(i)});
        }
        if (mListData == null || i >= mListData.size()) {
            return null;
        }
        return mListData.get(i);
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65c98627", new Object[]{this, new Integer(position)})).intValue();
        }
        int type = getBusinessItemViewType(position);
        return type;
    }

    /**
     * No range check here; it relies on RecyclerView only binding positions below getItemCount.
     */
    private ImConversationItemEntity getBussinessData(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImConversationItemEntity) ipChange.ipc$dispatch("824c25e6", new Object[]{this, new Integer(position)});
        }
        return mListData == null ? null : mListData.get(position);
    }

    /**
     * An empty type or a null class is ignored. Registering a type again keeps its view type and
     * swaps only the class: "a" gets 2, "b" gets 3, and registering "a" again leaves it at 2 with
     * the new class.
     */
    public <T extends BaseImConversationView> void registerTypeView(String businessType, Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd28a9ca", new Object[]{this, businessType, clazz});
            return;
        }
        if (TextUtils.isEmpty(businessType) || clazz == null) {
            return;
        }
        Integer existingViewType = this.dataToViewTypeMap.get(businessType);
        this.registerViewSet.add(businessType);
        // Offsets the registration order by 2 to keep clear of the fixed types. For example, the
        // first type registered sits at position 0 and gets view type 2.
        int newViewType = existingViewType != null ? existingViewType : this.dataToViewTypeMap.size() + 2;
        this.dataToViewTypeMap.put(businessType, newViewType);
        this.viewTypeToClazzMap.put(newViewType, clazz);
    }

    /**
     * "DX" maps to 1. "NATIVE" with a protocol maps to the view type registered for its
     * componentType. Everything else, including a null entity, an empty render type or an
     * unregistered component, maps to 0, the default view.
     */
    private int getBusinessItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("94d99447", new Object[]{this, new Integer(position)})).intValue();
        }
        ImConversationItemEntity data = getItemData(position);
        if (data != null && data.render != null && !TextUtils.isEmpty(data.render.type)) {
            if (TextUtils.equals("DX", data.render.type)) {
                return 1;
            } else if (TextUtils.equals("NATIVE", data.render.type) && data.render.protocol != null) {
                String businessType = data.render.protocol.componentType;

                Integer viewType = this.dataToViewTypeMap.get(businessType);
                // Registered values always start at 2, so this check only rejects a missing
                // registration.
                if (viewType != null && viewType >= 2) {
                    return viewType;
                }
            }
        }
        return 0;
    }

    /**
     * Registering the DX manager with the DxExtensionComponent is best effort. Any exception is
     * reported and logged, and the adapter is still built, only without that extension.
     */
    public ImConversationRecycleAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        dxCardManger = new ImConversationDxManager();

        try {
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("DxExtensionComponent")
                .setActionName("register")
                .addParam("dxManager", dxCardManger)
                .build();

            if (componentAction != null) {
                componentAction.doAction();
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/im/view/ImConversationRecycleAdapter", "",
                    "<init>", 0);
            MilavanLog.w(TAG, "revoke DxExtensionComponent error：" + e.getMessage());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("12368d2e", new Object[]{this, parent, new Integer(viewType)});
        }
        View view = mLayoutInflater.inflate(R.layout.im_conversation_item_layout, parent, false);
        FrameLayout warpLayout = view.findViewById(R.id.item_warp_layout);
        FrameLayout mParentLayout = view.findViewById(R.id.rv_item_layout);
        BaseImConversationView baseImConversationView = null;
        // Types 2 and up fall through to the class lookup. A view type with no registered class,
        // or one whose class cannot be built, leaves the view null.
        switch (viewType) {
            case ITEM_TYPE_DEFAULT:
                baseImConversationView = new ImConversationDefaultItemView(mContext);
                break;
            case ITEM_TYPE_DYNAMICX:
                baseImConversationView = new ImConversationDxTemplateView(mContext, dxCardManger);
                break;
            case ITEM_TYPE_NATIVE:
            default:
                Class<? extends BaseImConversationView> clazz = viewTypeToClazzMap.get(viewType);
                if (clazz != null) {
                    baseImConversationView = createInstance(clazz, mContext);
                }
                break;
        }
        // This fallback means any unknown or failed view type still yields a working default row
        // instead of a null content view.
        if (baseImConversationView == null) {
            baseImConversationView = new ImConversationDefaultItemView(mContext);
        }
        warpLayout.addView(baseImConversationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BaseImItemViewHolder baseImItemViewHolder = new BaseImItemViewHolder(view);
        baseImItemViewHolder.setContentView(baseImConversationView);
        baseImItemViewHolder.setWrapLayout(warpLayout);
        baseImItemViewHolder.setParentLayout(mParentLayout);
        return baseImItemViewHolder;
    }

    /**
     * Needs a public constructor that takes only a Context. A missing constructor or any exception
     * during creation is reported and returns null, and the caller then falls back to the default
     * view.
     */
    private <T extends BaseImConversationView> T createInstance(Class<T> clazz, Context context) {
        BaseImConversationView createdInstance = null;
        try {
            Constructor<T> constructor = clazz.getConstructor(Context.class);
            createdInstance = constructor.newInstance(context);
            // Only native views receive the context map, and only the map held when the view is
            // created. This adapter does not pass a map set later to views that already exist.
            createdInstance.setImContextMap(mImContextMap);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/im/view/ImConversationRecycleAdapter", "",
                    "createInstance", 0);
            e.printStackTrace();
        }
        return (T) createdInstance;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61bdb19b", new Object[]{this, holder, new Integer(position), payloads});
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1071b8aa", new Object[]{this, holder, new Integer(position)});
            return;
        }
        BaseImItemViewHolder baseImItemViewHolder = (BaseImItemViewHolder) holder;
        ImConversationItemEntity data = getBussinessData(position);
        View itemView = holder.itemView;
        // A null entry in the list is hidden rather than bound. The else branch sets the view back
        // to VISIBLE, because recycled holders may have been hidden before.
        if (data == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // Applies the entity's layout to the wrapper and parent frames before the content view
            // receives its data.
            DynamicCellBinder.bind(data.layout, baseImItemViewHolder.wrapLayout, baseImItemViewHolder.parentLayout);
            baseImItemViewHolder.contentView.setItemInfo(data);
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("970ddc80", new Object[]{this})).intValue();
        }
        return getListCount();
    }

    /**
     * The caller's list is copied element by element, so later changes to it are not seen until
     * the next call. A null list leaves the adapter empty.
     */
    public void bindMessageListData(List<ImConversationItemEntity> messageList, Map<String, Object> imContextMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b750b3b", new Object[]{this, messageList, imContextMap});
            return;
        }
        // The map is stored before notifyDataSetChanged, so native views created during the next
        // layout pass receive it.
        mImContextMap = imContextMap;
        if (messageList != null) {
            mListData.clear();
            mListData.addAll(messageList);
        } else {
            mListData.clear();
        }
        // This is a full refresh, so every visible row is rebound and its view type is asked for
        // again.
        notifyDataSetChanged();
    }

    /**
     * Backs getItemCount. A missing list counts as zero items.
     */
    public int getListCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e078b355", new Object[]{this})).intValue();
        }
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }
    /**
     * Lets callers reach the same DX manager that the template views use.
     */
    public ImConversationDxManager getDxCardManger() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImConversationDxManager) ipChange.ipc$dispatch("74ce001f", new Object[]{this});
        }
        return dxCardManger;
    }

    /**
     * Has no cases to match, so it throws InstantReloadException naming the requested string and
     * its hash code for any input.
     */
    public static Object ipc$super(ImConversationRecycleAdapter adapter, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/im/view/ImConversationRecycleAdapter"));
    }
}
