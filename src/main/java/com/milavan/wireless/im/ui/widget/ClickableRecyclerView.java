package com.milavan.wireless.im.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * A RecyclerView whose rows open the list's context menu on a long press. The menu's info
 * (MenuInfo) names the adapter position of the row that was pressed.
 */
public class ClickableRecyclerView extends RecyclerView {

    /** The row a context menu was opened for. */
    public static class MenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;
        public final long id;
        private final ViewHolder viewHolder;

        public MenuInfo(int position, long id, ViewHolder viewHolder) {
            this.position = position;
            this.id = id;
            this.viewHolder = viewHolder;
        }

        /**
         * The holder of the row that was long-pressed.
         */
        public ViewHolder getViewHolder() {
            return viewHolder;
        }
    }

    private MenuInfo mMenuInfo;

    public ClickableRecyclerView(Context context) {
        super(context);
    }

    public ClickableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setLongClickable(true);
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        View itemView = findContainingItemView(originalView);
        int position = itemView == null ? NO_POSITION : getChildAdapterPosition(itemView);
        if (position == NO_POSITION) {
            return false;
        }
        mMenuInfo = new MenuInfo(position, getAdapter().getItemId(position), getChildViewHolder(itemView));
        return super.showContextMenuForChild(originalView);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mMenuInfo;
    }
}
