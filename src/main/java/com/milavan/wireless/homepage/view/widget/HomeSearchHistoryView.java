/*
 * Shows the recent queries kept by the recent-query API as wrapped rows of tappable chips, and
 * keeps the panel visible only while at least one usable entry exists. The constructor,
 * clearHistory and both add methods all end in reloadHistory, which loads the stored list into the
 * adapter, shows or hides the view, and reports the result to the reload listener. The adapter
 * drops entries that have neither a mail number nor keywords, draws each remaining entry as a
 * plain TextView, and passes taps to the item click listener. The clear button removes everything
 * only after the user confirms. After setDisable, reloads do nothing and the panel stays hidden.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页查询面板-搜索历史视图
 * 用于展示用户最近的多次查询记录
 */
public class HomeSearchHistoryView extends FrameLayout implements View.OnClickListener {

    /**
     * 查询历史点击事件监听器
     */
    public interface OnHistoryItemClickListener {
        void onItemClick(@NonNull RecentQueryDTO item);
    }

    // 查询历史加载监听器
    public interface OnHistoryReloadListener {
        void onHistoryReloaded(boolean hasHistory);
    }

    /**
     * Tag for the log entry written when a layout pass fails.
     */
    private static final String TAG = "HomeSearchHistoryView";

    // 最近查询功能的API
    public IRecentQueryHistoryAPI mRecentQueryHistoryAPI = RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance());

    // 构造时传入的上下文
    private final Context mContext;
    // 历史面板item点击监听器
    private OnHistoryItemClickListener itemClickListener;
    // 历史面板重新加载监听器
    private OnHistoryReloadListener reloadListener;

    // 面板标题-删除按钮
    private ImageView clearButton;
    // 用于展示历史列表的recyclerView
    private RecyclerView recyclerView;
    // 展示历史列表的RecyclerView的适配器
    private Adapter adapter;

    public HomeSearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public HomeSearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before findViewById, and the adapter must be set before
     * reloadHistory, because reloadHistory calls adapter.setList. Both listeners are still null
     * here, so the first reload notifies no one.
     */
    public HomeSearchHistoryView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // 初始化内嵌的视图元素
        LayoutInflater.from(context).inflate(R.layout.widget_home_search_history, this);
        clearButton = (ImageView) findViewById(R.id.home_search_history_iv_clear);
        recyclerView = (RecyclerView) findViewById(R.id.home_search_history_list);

        // 设置删除按钮的点击监听器
        clearButton.setOnClickListener(this);

        // 初始化列表的布局管理器和适配器
        recyclerView.setLayoutManager(new FlexboxLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Any Throwable from a layout pass is logged and swallowed, so a failed pass
                // leaves the chips unlaid out instead of crashing the screen.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Throwable t) {
                    MilavanLog.e(TAG, "onLayoutChildren exception", t);
                }
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        adapter = new Adapter();
        // getItemId returns the position, so an id belongs to a slot in the list and not to a
        // query entry.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        // 列表item的四周间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each chip gets 5dp on every side, so two chips side by side are 10dp apart.
                int margin = DensityUtil.dp2px(getContext(), 5.0F);
                outRect.set(margin, margin, margin, margin);
            }
        });

        // 执行初始的面板刷新
        reloadHistory();
    }

    /**
     * 设置查询历史点击事件监听器
     */
    public void setOnHistoryItemClickListener(OnHistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置查询历史重新加载监听器
     */
    public void setOnHistoryReloadListener(OnHistoryReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void onClick(View view) {
        // Only the clear button uses this view as its listener. The statistics event is sent when
        // the icon is tapped, even if the user then cancels. clearHistory runs only from the main
        // dialog button, because the minor button has a null listener.
        if (clearButton == view) {
            new GuoguoTextDialogBuilder(getContext())
                    .setContent("确认删除全部记录？")
                    .setDefaultMinorButton("取消", null)
                    .setDefaultMainButton("确定", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            clearHistory();
                        }
                    })
                    .build()
                    .show();

            MilavanStatistics.ctrlClick("Page_CNMailSearch", "search_recentsearchdelete");
        }
    }

    /**
     * 清空查询历史，并且重新刷新面板
     */
    private boolean disabled;

    /**
     * Reloading afterwards brings the visibility and the reload listener into line with the
     * emptied store.
     */
    public void clearHistory() {
        mRecentQueryHistoryAPI.removeAll();
        reloadHistory();
    }

    /**
     * 刷新界面，重新从本地缓存中加载最近的查询历史
     * 若最近没有查询记录，则面板不可见
     */
    /**
     * The panel stays hidden for good (a search page that keeps no history in view).
     */
    public void setDisable() {
        disabled = true;
        setVisibility(GONE);
    }

    /**
     * Returns false without touching visibility or calling the listener when the view is disabled.
     * Otherwise it returns true only if at least one entry survives the adapter's filter. The
     * listener is read into a local once, so the null check and the call use the same object.
     */
    public boolean reloadHistory() {
        if (disabled) {
            return false;
        }
        boolean hasHistory = adapter.setList(mRecentQueryHistoryAPI.getAll());
        setVisibility(hasHistory ? VISIBLE : GONE);
        OnHistoryReloadListener reloadListener = this.reloadListener;
        if (reloadListener != null) {
            reloadListener.onHistoryReloaded(hasHistory);
        }
        return hasHistory;
    }

    /**
     * 添加关键字查询记录到本地缓存
     *
     * @param searchValue 查询值
     */
    public void addKeywordsSearchHistory(String searchValue) {
        // The entry is saved even when the view is disabled, but the reload that follows shows
        // nothing.
        mRecentQueryHistoryAPI.save(new RecentQueryDTO(searchValue));
        reloadHistory();
    }

    /**
     * 添加包含运输公司的查询记录到本地缓存
     */
    public void addKeywordsSearchHistory(String companyCode, String companyName, String mailNo) {
        // The DTO constructor takes code, mail number and name, which is a different order from
        // this method's parameters.
        mRecentQueryHistoryAPI.save(new RecentQueryDTO(companyCode, mailNo, companyName));
        reloadHistory();
    }

    /**
     * 展示查询历史的列表适配器
     */
    public class Adapter extends RecyclerView.Adapter<VH> {
        /**
         * Owned by the adapter and never null. setList clears and refills it in place.
         */
        private List<RecentQueryDTO> data = new ArrayList<>();

        private Adapter() {
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every item is a bare single-line TextView built in code, with long text cut off by
            // an ellipsis at the end.
            TextView textView = new TextView(mContext);
            textView.setTextSize(13);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#00334C"));

            int hPadding = DensityUtil.dp2px(mContext, 14.0F);
            int vPadding = DensityUtil.dp2px(mContext, 5.0F);
            textView.setPadding(hPadding, vPadding, hPadding, vPadding);
            textView.setBackgroundResource(R.drawable.home_search_history_item_bg);
            return new VH(textView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // An out-of-range position gives null, and then binding is skipped.
            final RecentQueryDTO item = getItem(position);
            if (item != null) {
                String text;
                // Keywords take priority. Keywords "abc" show as "abc". With no keywords, mail
                // number "123" and no company, the chip shows "运单编号 123". With company "X", it
                // shows "X 123".
                if (!TextUtils.isEmpty(item.getSearchKeywords())) {
                    text = item.getSearchKeywords();
                } else {
                    text = String.format("%s %s", TextUtils.isEmpty(item.getCompanyName()) ? "运单编号" : item.getCompanyName(), item.getMailNo());
                }
                holder.textView.setText(text);
                // A new listener is attached on every bind. It captures the item bound at that
                // moment, so a recycled view reports its current entry.
                holder.textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(item);
                        }
                    }
                });
            }
        }

        private RecentQueryDTO getItem(int position) {
            if (data != null && position >= 0 && position < data.size()) {
                return data.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        // 设置数据list，过滤掉既无单号也无关键字的记录
        public boolean setList(List<RecentQueryDTO> list) {
            // Every element must be non-null, since getMailNo is called on each one. Entries with
            // neither a mail number nor keywords are skipped: of three entries where one holds
            // only a company name, two are shown. A null list leaves the adapter empty, and the
            // method returns false.
            data.clear();
            if (list != null) {
                for (RecentQueryDTO item : list) {
                    if (TextUtils.isEmpty(item.getMailNo()) && TextUtils.isEmpty(item.getSearchKeywords())) {
                        continue;
                    }
                    data.add(item);
                }
            }
            // The whole list is replaced, so every item is rebound.
            notifyDataSetChanged();
            return data != null && !data.isEmpty();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * The item view is the TextView itself, as created in onCreateViewHolder, which is why the
     * cast holds.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public TextView textView;

        public VH(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

}
