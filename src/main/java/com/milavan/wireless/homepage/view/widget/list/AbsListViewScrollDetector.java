/*
 * Converts AbsListView scroll callbacks into direction events. onScroll compares the first visible
 * position, and the top of its child, with the values saved on the previous call, then calls the
 * abstract onScrollDown or onScrollUp. Movement inside one row is only seen after setListView,
 * since getFirstChildTop returns 0 without a list.
 */
package com.milavan.wireless.homepage.view.widget.list;

import android.support.annotation.NonNull;
import android.widget.AbsListView;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {
    public static transient volatile IpChange $ipChange;
   /**
    * Pixels of top change that must be exceeded before a move inside one row counts; the default 0
    * lets any one-pixel change fire.
    */
   private int scrollThreshold;
   private AbsListView listView;
   /**
    * Both this and the saved top start at 0, so the first callback at position 0 is treated as the
    * same row.
    */
   private int lastFirstVisibleItem;
    private int lastFirstVisibleTop;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("532cfb08", new Object[]{this, view, new Integer(scrollState)});
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("2eb0734b", new Object[]{this, view, new Integer(firstVisibleItem),
                    new Integer(visibleItemCount), new Integer(totalItemCount)});
            return;
        }

        if (totalItemCount == 0) return;

        //listView 第一个item没有变化
        if (isSameFirstVisibleItem(firstVisibleItem)) {

            //获取第一个可见的item的top值
            int newFirstVisibleTop = getFirstChildTop();
            //判断是否滚动
            boolean scroll = Math.abs(lastFirstVisibleTop - newFirstVisibleTop) > scrollThreshold;

            //上次的top值 > 最新top值--》视图向上移动
            if (scroll) {
                // With threshold 5, a top going from -20 to -30 differs by 10 > 5, and since -20 >
                // -30, onScrollDown fires.
                if (lastFirstVisibleTop > newFirstVisibleTop) {
                    onScrollDown(view);
                } else {
                    onScrollUp(view);
                }
            }

            // Stored even below the threshold, so each call is compared only with the one before
            // it; a slow drag that moves a few pixels per call may never fire.
            lastFirstVisibleTop = newFirstVisibleTop;

        } else if (firstVisibleItem > lastFirstVisibleItem) {
            /* 翻页 */
            onScrollDown(view);

            // A change of first position fires without any threshold check; the new row's top is
            // stored so later same-row checks start from it.
            lastFirstVisibleTop = getFirstChildTop();
            lastFirstVisibleItem = firstVisibleItem;

        } else {
            onScrollUp(view);

            lastFirstVisibleTop = getFirstChildTop();
            lastFirstVisibleItem = firstVisibleItem;
        }
    }

    private boolean isSameFirstVisibleItem(int firstVisibleItem) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (Boolean) ipChange.ipc$dispatch("47d3a549", new Object[]{this, new Integer(firstVisibleItem)});
        }
        boolean flag = (firstVisibleItem == lastFirstVisibleItem);

        return flag;
    }

    private int getFirstChildTop() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("d00c623c", new Object[]{this})).intValue();
        }
        // Child 0 is the first attached row, the one whose position is firstVisibleItem; the
        // result is 0 when no list is set or no child is attached.
        return listView != null && listView.getChildAt(0) != null ? listView.getChildAt(0).getTop() : 0;
    }

    public abstract void onScrollDown(AbsListView view);

    public abstract void onScrollUp(AbsListView view);

    public void setScrollThreshold(int scrollThreshold) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("461ecca6", new Object[]{this, new Integer(scrollThreshold)});
            return;
        }

        this.scrollThreshold = scrollThreshold;
    }

    public void setListView(@NonNull AbsListView listView) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cd42532f", new Object[]{this, listView});
            return;
        }

        this.listView = listView;
    }
}
