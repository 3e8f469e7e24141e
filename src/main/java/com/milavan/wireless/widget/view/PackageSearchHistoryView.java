/*
 * Shows search-history keywords as wrapping chips in a RecyclerView laid out by
 * FlexboxLayoutManager, plus a delete icon. The caller passes the list to setHistoryKeywords and a
 * listener to setOnHistoryEventClickListener. The inner adapter reads the list only through
 * getKeyword and getItemCount, so index checks are kept in getKeyword. A chip tap reports its
 * keyword text. The delete icon reports onDeleteClick only after a confirmation dialog. The view
 * never changes the list itself.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

import unnamed.TextDialogBuilder;

public class PackageSearchHistoryView extends FrameLayout {

    private ImageView deleteIcon;
    private RecyclerView recyclerView;
    private OnHistoryEventClickListener clickListener;
    private List<String> keywords = null;
    private ItemAdapter adapter;

    public PackageSearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PackageSearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public PackageSearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_search_hisitory_view, this, true);
        deleteIcon = (ImageView) findViewById(R.id.package_search_history_iv_delete);
        recyclerView = (RecyclerView) findViewById(R.id.package_search_history_recyclerview);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only when a listener is set. Confirming calls onDeleteClick,
                // and cancelling does nothing. The chips stay until the caller passes a new list.
                if (clickListener != null) {
                    new TextDialogBuilder(getContext())
                            .withContent("确认全部清除?")
                            .setMinorButton("取消", null)
                            .setMainButton("确定", new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    clickListener.onDeleteClick();
                                }
                            })
                            .buildDialog()
                            .show();
                }
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        // ROW direction places chips left to right and wraps them onto new lines when a row is
        // full.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each chip gets 4dp left and right and 5dp top and bottom. Two neighbouring chips
                // therefore sit 8dp apart, and two rows sit 10dp apart.
                int horizontalSpace = DensityUtil.dp2px(getContext(), 4.0F);
                int verticalSpace = DensityUtil.dp2px(getContext(), 5.0F);
                outRect.set(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);
            }
        });
    }

    public void setOnHistoryEventClickListener(OnHistoryEventClickListener clk) {
        clickListener = clk;
    }

    public void setHistoryKeywords(List<String> keywords) {
        // The list is stored as given, without copying, and notifyDataSetChanged rebinds every
        // chip from it.
        this.keywords = keywords;
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns an empty string for a null list or an out-of-range index. For example,
     * getAdapterPosition returns -1 once a chip has left the adapter, and that yields an empty
     * string here. Callers treat the empty result as "no keyword".
     */
    public String getKeyword(int index) {
        if (keywords == null || index < 0 || index >= keywords.size()) {
            return "";
        } else {
            return keywords.get(index);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ItemViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ItemAdapter() {}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Chips are built in code rather than inflated, with 13sp text, a fixed background
            // drawable and 15dp by 6dp padding.
            TextView view = new TextView(getContext());
            view.setTextSize(13.0F);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_level3Color));
            view.setBackgroundResource(R.drawable.package_search_history_item_bg);
            view.setGravity(Gravity.CENTER);
            int hPadding = DensityUtil.dp2px(getContext(), 15.0F);
            int vPadding = DensityUtil.dp2px(getContext(), 6.0F);
            view.setPadding(hPadding, vPadding, hPadding, vPadding);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String key = getKeyword(position);
            // An empty or missing keyword skips binding, so that holder keeps whatever text and
            // listener it had before.
            if (holder instanceof ItemViewHolder && !TextUtils.isEmpty(key)) {
                ((ItemViewHolder) holder).textView.setText(key);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than taken from the bound
                        // position. A chip that moved after binding therefore still reports its
                        // current keyword.
                        int index = holder.getAdapterPosition();
                        String item = getKeyword(index);
                        if (!TextUtils.isEmpty(item) && clickListener != null) {
                            clickListener.onItemClick(item);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero chips.
            return keywords != null ? keywords.size() : 0;
        }
    }


    /**
     * onItemClick always receives the tapped keyword text, not its index.
     */
    public interface OnHistoryEventClickListener {
        void onDeleteClick();

        void onItemClick(String keyword);
    }
}
