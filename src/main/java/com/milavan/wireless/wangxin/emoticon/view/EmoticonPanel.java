/*
 * Splits the emoticon manager's base emoticons into fixed-size pages for a grid pager, keeping
 * each page's last cell free as a delete key. Every constructor runs onPreInit, which sizes the
 * cells and builds the pages, before initView, so the base-class hooks can read page count, page
 * items and cell sizes from the finished page list. Clicks go through one GridItemClickListener
 * per page to a single registered listener. Cells whose data is null get a placeholder image.
 */
package com.milavan.wireless.wangxin.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.Emoticon;
import unnamed.EmoticonManager;
import unnamed.alo;

public class EmoticonPanel extends AbsEmoticonPanel {

    public static interface OnEmotionItemClickListener {
        void onEmotionItemClick(Emoticon emotion, boolean isDeleteBtn);
    }

    /**
     * One list per page, each holding exactly pageSize entries, with the trailing ones null.
     */
    private ArrayList<ArrayList<Emoticon>> emotionsItems;
    private OnEmotionItemClickListener emotionItemClickListener;
    private int mMaxPageItemNumber = 21;
    /**
     * Shared by every panel and computed on the first onPreInit from that context's density; -1
     * means not yet computed.
     */
    private static int sItemWidth = -1;
    private static int sItemHeight = -1;

    public EmoticonPanel(Context context) {
        super(context);
        onPreInit(context, null);
        initView(context);
    }

    /**
     * @param maxItemNum 每页最大数量
     */
    public EmoticonPanel(Context context, int maxItemNum) {
        super(context);
        // Set before onPreInit so that loadPagerItems builds the pages with this size instead of
        // the default 21.
        this.mMaxPageItemNumber = maxItemNum;
        onPreInit(context, null);
        initView(context);
    }

    public EmoticonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPreInit(context, attrs);
        initView(context);
    }

    protected void onPreInit(Context context, AttributeSet attrs) {
        if (sItemWidth <= 0) {
            sItemWidth = DisplayUtils.dp2px(context, 32.0F);
        }
        if (sItemHeight <= 0) {
            sItemHeight = DisplayUtils.dp2px(context, 42.0F);
        }
        loadPagerItems();
    }

    /**
     * With 45 base emoticons and a page size of 21, the pages get 20, 20 and 5 emoticons, each
     * padded to 21 entries. With no emoticons there are no pages, and getPageSize returns 0.
     */
    private void loadPagerItems() {
        if (emotionsItems != null) {
            emotionsItems.clear();
        } else {
            emotionsItems = new ArrayList<ArrayList<Emoticon>>();
        }

        int size = EmoticonManager.getInstance().getBaseEmoticons().size();

        // Zero or negative sizes fall back to 21 here, but getMaxPageItemNumber still returns the
        // raw field.
        int pageSize = this.mMaxPageItemNumber > 0 ? this.mMaxPageItemNumber : 21;
        for (int i = 0; i < size; ) {
            ArrayList<Emoticon> items = new ArrayList<Emoticon>();
            Emoticon[] emotionals = new Emoticon[pageSize - 1];
            for (int j = 0; j < pageSize - 1 && i < size; j++) {
                // 每个page最后一个作为 删除键，每页留出位置
                emotionals[j] = (Emoticon) EmoticonManager.getInstance().getBaseEmoticons().get(i);
                items.add(emotionals[j]);
                i++;
            }
            //补齐
            while (items.size() < pageSize) {
                items.add(null);
            }
            emotionsItems.add(items);
        }
    }

    public void setOnEmotionItemClickListener(OnEmotionItemClickListener emotionItemClickListener) {
        this.emotionItemClickListener = emotionItemClickListener;
    }

    @Override
    protected int getPageSize() {
        return emotionsItems == null ? 0 : emotionsItems.size();
    }

    @Override
    protected int getGridViewColumnWidth() {
        return sItemWidth;
    }

    @Override
    protected int getGridViewColumnHeight() {
        return sItemHeight;
    }

    @Override
    protected int getGridViewNumColumns() {
        return 7;
    }

    @Override
    protected ArrayList<Emoticon> getEmotionItems(int position) {
        // Returns null instead of throwing when the page index is past the end.
        return (emotionsItems != null && emotionsItems.size() > position) ? emotionsItems.get(position) : null;
    }

    @Override
    protected AdapterView.OnItemClickListener getGridItemClickListener(int position) {
        return new GridItemClickListener(position);
    }

    @Override
    protected int getMaxPageItemNumber() {
        return this.mMaxPageItemNumber;
    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {
        private int pageIndex;

        public GridItemClickListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ArrayList<Emoticon> items = emotionsItems.get(pageIndex);
            Emoticon emotionsItem = items.get(position);
            // Only the last cell counts as delete, for example position 20 on a 21-entry page. It
            // reports a null emoticon.
            boolean isDeleted = (position + 1) == items.size() ? true : false;
            // Null placeholder cells other than the delete slot are ignored.
            if (null != emotionsItem || isDeleted) {
                if (null != emotionItemClickListener) {
                    emotionItemClickListener.onEmotionItemClick(emotionsItem, isDeleted);
                }
            }
        }
    }

    @Override
    protected View getGridItemView(int pageIndex, int position, int columnWidth, View convertView, Object data) {
        return createGridItemView(pageIndex, position, columnWidth, convertView, (Emoticon) data);
    }

    protected View createGridItemView(int pageIndex, int position, int columnWidth, View convertView, Emoticon data) {
        ImageView itemImage = null;
        // Reuses the recycled view, which must be an ImageView, or the cast fails.
        if (convertView == null) {
            itemImage = new ImageView(getContext());
        } else {
            itemImage = (ImageView) convertView;
        }

        // Keeping the image non-clickable and non-focusable leaves the touch to the grid, so its
        // item click listener fires.
        itemImage.setClickable(false);
        itemImage.setFocusable(false);
        itemImage.setFocusableInTouchMode(false);
        // Any failure is swallowed, and a recycled view then keeps its previous image.
        try {
            // Emoticon为null，为删除键或者占位符
            int drawableId = (data != null) ? data.getResId() : (position + 1) == columnWidth ? alo.d.im_emoticon_delete_bg : alo.d.transparent_shape;
            itemImage.setImageResource(drawableId);
        } catch (Throwable e) {
        }
        return itemImage;
    }

}
