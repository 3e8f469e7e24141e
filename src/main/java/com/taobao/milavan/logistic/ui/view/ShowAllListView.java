/*
 * Lays out every adapter item at once as children of a vertical LinearLayout, with a divider
 * between them, so children run item, divider, item and so on. setAdapter moves the single
 * observer to the new adapter and clears the layout. When the adapter reports a change, updateView
 * either rebuilds all children or rebinds the existing ones, and hides any surplus. A click on an
 * item view maps its child index back to an adapter position for the item click listener.
 */
package com.taobao.milavan.logistic.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Vertical LinearLayout that shows every item of a ListAdapter at once,
 * with a divider view between consecutive items.
 */
public class ShowAllListView extends LinearLayout implements View.OnClickListener {

    /**
     * Reacts only to data changes, by rebuilding or rebinding the children. Invalidation is
     * ignored.
     */
    public class DataChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            updateView();
        }

        public void release() {
        }

        @Override
        public void onInvalidated() {
        }

    }

    public DataChangeObserver mDataObserver;
    public ListAdapter mAdapter;
    /**
     * Height in pixels, read only when a divider is created, so a change affects only dividers
     * added afterwards.
     */
    private int mDividerHeight = 1;
    private Drawable mDivider;
    private int mSelectorResId = 0;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ShowAllListView(Context context) {
        super(context);
        init();
    }

    public ShowAllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mDivider = new ColorDrawable(0xFFE5E5E5);
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    /**
     * Background resource applied to each item view; 0 leaves the item's background unchanged.
     */
    public void setSelectorResId(int selectorResId) {
        mSelectorResId = selectorResId;
    }

    /**
     * Nothing is drawn here. Children appear only once the adapter notifies a change or updateView
     * is called directly.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        if (mDataObserver == null) {
            mDataObserver = new DataChangeObserver();
        }
        mAdapter.registerDataSetObserver(mDataObserver);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With n items, 2n-1 children are needed; for 3 items that is 5. When the layout holds fewer
     * children than that, everything is removed and rebuilt. Otherwise the existing children are
     * rebound in place.
     */
    public void updateView() {
        int adapterCount = mAdapter.getCount();
        int childCount = getChildCount();
        // Items plus the dividers between them.
        int itemChildCount = adapterCount > 0 ? adapterCount * 2 - 1 : 0;
        // Rather than appending the missing children, the layout starts over from empty, which
        // forces every item down the creation branch.
        if (childCount < itemChildCount) {
            removeAllViews();
            childCount = 0;
        }
        for (int i = 0; i < adapterCount; i++) {
            if (childCount < itemChildCount) {
                View listItem = mAdapter.getView(i, null, ShowAllListView.this);
                if (mSelectorResId != 0) {
                    listItem.setBackgroundResource(mSelectorResId);
                }
                listItem.setClickable(true);
                listItem.setOnClickListener(this);
                LinearLayout.LayoutParams layoutParams = new
                        LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A view that already carries layout params keeps them. Otherwise it gets full
                // width and wrap-content height.
                if (listItem.getLayoutParams() == null) {
                    addView(listItem, layoutParams);
                } else {
                    addView(listItem);
                }
                if (i != adapterCount - 1) {
                    addDivider();
                }
            } else {
                // Item i sits at child 2i and its preceding divider at 2i-1. Both are made visible
                // again in case an earlier update with fewer items hid them.
                if (i > 0) {
                    getChildAt(i * 2 - 1).setVisibility(View.VISIBLE);
                }
                View listItem = mAdapter.getView(i, getChildAt(i * 2), ShowAllListView.this);
                listItem.setVisibility(View.VISIBLE);
                if (mSelectorResId != 0) {
                    listItem.setBackgroundResource(mSelectorResId);
                }
                listItem.setClickable(true);
                listItem.setOnClickListener(this);
            }
        }
        // Surplus children are hidden rather than removed, so a later, longer list can rebind
        // them. Going from 3 items (5 children) to 2 gives itemChildCount 3, so children 3 and 4,
        // a divider and the old last item, become GONE.
        for (int i = itemChildCount; i < childCount; i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * The same mDivider drawable instance becomes the background of every divider created here.
     */
    private void addDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams dividerLayoutParams = new
                LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, mDividerHeight);
        divider.setBackgroundDrawable(mDivider);
        ShowAllListView.this.addView(divider, dividerLayoutParams);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The AdapterView argument is null, and the id passed is the clicked view's id, not an
        // adapter item id.
        if (mOnItemClickListener != null) {
            // Children alternate item/divider, so the item position is half the child index.
            mOnItemClickListener.onItemClick(null, view, indexOfChild(view) / 2, view.getId());
        }
    }

}
