package com.milavan.wireless.smart_im.ui.chat.emoji;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.ads.base.BaseQuickAdapter;
import com.milavan.wireless.ads.base.BaseViewHolder;
import com.milavan.wireless.ads.base.listenter.GridSpanSizeLookup;

import java.util.List;

/**
 * The keys of the chat's emoji panel, laid in a grid that scrolls: the emojis of the list from a
 * start index on. The panel is one scrolling page, so pageSize (the keys of a page) limits nothing.
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiItem, BaseViewHolder> {

    private GridSpanSizeLookup gridSpanSizeLookup;

    public EmojiAdapter(List<EmojiItem> emojiList, int start, int pageSize) {
        super(R.layout.im_emoji_item);
        int end = emojiList.size();
        setData(emojiList.subList(Math.min(start, end), end));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EmojiItem item) {
        TextView text = holder.getView(R.id.im_emoji_text);
        text.setText(item.getEmojiText());
    }

    /** Each row takes the columns this lookup gives it (one each without it). */
    public void setGridSpanSizeLookup(GridSpanSizeLookup lookup) {
        this.gridSpanSizeLookup = lookup;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (gridSpanSizeLookup == null) {
                        return 1;
                    }
                    return gridSpanSizeLookup.getSpanSize(gridManager, getItemViewType(position), position);
                }
            });
        }
    }
}
