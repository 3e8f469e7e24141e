/*
 * Lays out the base emoticons as grid pages for the AbsEmoticonPanel superclass. The superclass
 * reads page count, cell size, column count, page items, per-page click listeners and cell views
 * through the overrides here. loadPagerItems builds the pages during construction. Each page holds
 * at most one less emoticon than the page size and is padded with null to full size, so its final
 * cell stays free for a delete button. Clicks become OnEmotionItemClickListener calls carrying
 * either the tapped emoticon or the delete flag. Cell width and height are static and shared by
 * every instance.
 */
package com.milavan.wireless.im.ui.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.im.ui.emoticon.Emoticon;
import com.milavan.wireless.im.ui.emoticon.EmoticonFactory;
import com.milavan.wireless.wangxin.emoticon.view.AbsEmoticonPanel;

import java.util.ArrayList;

public class EmoticonPanel extends AbsEmoticonPanel<Emoticon> {
    private static final int ITEM_NUMBER = 7;
    private static final int PAGE_MAX_ITEM_NUMBER = 28;
    /**
     * Computed once from the first context seen in onPreInit and then shared by all panels. -1
     * means not yet computed.
     */
    private static int sItemHeight = -1;
    private static int sItemWidth = -1;
    public static transient volatile IpChange $ipChange;
    /**
     * One list per page, each exactly the effective page size, with nulls after the emoticons.
     */
    private ArrayList<ArrayList<Emoticon>> emotionsItems;
    private int mMaxPageItemNumber;
    private OnEmotionItemClickListener mOnEmotionItemClickListener;

    public EmoticonPanel(Context context) {
        super(context);
        this.mMaxPageItemNumber = 28;
        onPreInit(context, null);
        initView(context);
    }

    public EmoticonPanel(Context context, int pageItemNumber) {
        super(context);
        this.mMaxPageItemNumber = 28;
        // The page size must be stored before onPreInit, because loadPagerItems reads it to split
        // the pages.
        this.mMaxPageItemNumber = pageItemNumber;
        onPreInit(context, null);
        initView(context);
    }

    public EmoticonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMaxPageItemNumber = 28;
        onPreInit(context, attrs);
        initView(context);
    }

    public void onPreInit(Context context, AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4bddc1", new Object[]{this, context, attrs});
            return;
        }
        // Cells are 32dp wide by 42dp high, converted to pixels.
        if (sItemWidth <= 0) {
            sItemWidth = EmoticonUtils.dp2px(context, 32.0f);
        }
        if (sItemHeight <= 0) {
            sItemHeight = EmoticonUtils.dp2px(context, 42.0f);
        }
        loadPagerItems();
    }

    private void loadPagerItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("655ce4a", new Object[]{this});
            return;
        }
        // Clearing the existing list means a second call rebuilds the pages instead of adding to
        // them.
        if (this.emotionsItems != null) {
            this.emotionsItems.clear();
        } else {
            this.emotionsItems = new ArrayList<>();
        }
        ArrayList<Emoticon> modifyItems = null;
        int totalCount = EmoticonFactory.getInstance().getBaseEmoticons().size();
        int max = this.mMaxPageItemNumber;
        // A size of zero or below falls back to 28 for paging only. getMaxPageItemNumber still
        // returns the stored value.
        if (max <= 0) {
            max = 28;
        }
        int index = 0;
        // Example: 60 emoticons with size 28 fill 27 per page, giving pages of 27, 27 and 6
        // emoticons, each padded with nulls to 28. No emoticons gives no pages.
        while (index < totalCount) {
            modifyItems = new ArrayList<>();
            Emoticon[] itm = new Emoticon[(max - 1)];
            int ii = 0;
            while (ii < max - 1) {
                if (index >= totalCount) {
                    break;
                }
                itm[ii] = EmoticonFactory.getInstance().getBaseEmoticons().get(index);
                modifyItems.add(itm[ii]);
                index++;
                ii++;
            }
            // The loop above adds at most max - 1 emoticons, so this always adds at least one null
            // and keeps the last cell for delete.
            while (modifyItems.size() < max) {
                modifyItems.add(null);
            }
            this.emotionsItems.add(modifyItems);
        }
    }

    public void setOnEmotionItemClickListener(OnEmotionItemClickListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4929b65f", new Object[]{this, l});
        } else {
            this.mOnEmotionItemClickListener = l;
        }
    }

    @Override
    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("2822d620", new Object[]{this})).intValue();
        }
        // Zero pages when nothing has been loaded.
        if (this.emotionsItems != null) {
            return this.emotionsItems.size();
        }
        return 0;
    }

    @Override
    public int getGridViewColumnWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4a6adc9", new Object[]{this})).intValue();
        }
        return sItemWidth;
    }

    @Override
    public int getGridViewColumnHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4a61acb8", new Object[]{this})).intValue();
        }
        return sItemHeight;
    }

    @Override
    public int getGridViewNumColumns() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ac9c4d52", new Object[]{this})).intValue();
        }
        // Seven columns per grid row.
        return 7;
    }

    @Override
    public ArrayList<Emoticon> getEmotionItems(int pageIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("55a746fb", new Object[]{this, new Integer(pageIndex)});
        } else if (this.emotionsItems == null || this.emotionsItems.size() <= pageIndex) {
            return null;
        } else {
            return this.emotionsItems.get(pageIndex);
        }
    }

    @Override
    public android.widget.AdapterView.OnItemClickListener getGridItemClickListener(int pageIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (android.widget.AdapterView.OnItemClickListener) ipChange.ipc$dispatch("98e40247", new Object[]{this, new Integer(pageIndex)});
        }
        // A new listener for each page, bound to that page's index.
        return new InnerOnItemClickListener(pageIndex);
    }

    public class InnerOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Fixed at creation and used to pick this page's list when a cell is tapped.
         */
        private int pageIndex;

        public InnerOnItemClickListener(int pageIndex2) {
            this.pageIndex = pageIndex2;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            boolean flag = false;
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("dafa70", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
                return;
            }
            ArrayList<Emoticon> es = (ArrayList) EmoticonPanel.this.emotionsItems.get(this.pageIndex);
            Emoticon e = es.get(position);
            // the last cell of each page is the delete button
            if (position + 1 == es.size()) {
                flag = true;
            }
            boolean isDeleteIcon = flag;
            // Empty padding cells are ignored. The delete cell holds null but still reaches the
            // listener as (null, true). Nothing is sent when no listener is set.
            if ((e != null || isDeleteIcon) && EmoticonPanel.this.mOnEmotionItemClickListener != null) {
                EmoticonPanel.this.mOnEmotionItemClickListener.onItemClick(e, isDeleteIcon);
            }
        }
    }

    @Override
    public int getMaxPageItemNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("11a499f3", new Object[]{this})).intValue();
        }
        return this.mMaxPageItemNumber;
    }

    @Override
    public View getGridItemView(int pageIndex, int position, int totalSize, View convertView, Emoticon item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("cc138f24", new Object[]{this, new Integer(pageIndex), new Integer(position), new Integer(totalSize), convertView, item});
        }
        ImageView rootView = null;
        if (convertView == null) {
            rootView = new ImageView(getContext());
        } else {
            // The cast expects any recycled view to be an ImageView made by this method.
            rootView = (ImageView) convertView;
        }
        // Cells are not clickable or focusable, so taps reach the grid's item click listener
        // instead of being taken by the view.
        rootView.setClickable(false);
        rootView.setFocusable(false);
        rootView.setFocusableInTouchMode(false);
        try {
            // An emoticon shows its own image. An empty cell shows the delete background when it
            // is the last of totalSize cells, and a transparent color otherwise. Any failure
            // setting the image is ignored.
            rootView.setImageResource(item == null ? position + 1 == totalSize ? R.drawable.im_emoticon_delete_bg : R.color.background_transparent : item.getResId());
        } catch (Throwable th) {
        }
        return rootView;
    }

    /**
     * Has no cases to match, so every call throws InstantReloadException naming the method string,
     * its hash and this class.
     */
    public static Object ipc$super(EmoticonPanel emoticonPanel, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/im/ui/emoticon/view/EmoticonPanel"));
    }

    /**
     * z is true when the delete cell was tapped, and then the emoticon passed is null.
     */
    public interface OnEmotionItemClickListener {
        void onItemClick(Emoticon emoticon, boolean z);
    }
}
