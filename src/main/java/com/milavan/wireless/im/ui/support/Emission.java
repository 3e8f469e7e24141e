package com.milavan.wireless.im.ui.support;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The tip that tells how many unread messages wait above the opened chat; a tap scrolls up to the
 * first of them and the tip goes, as it does when the older messages are pulled in.
 */
public class Emission {
    private final RecyclerView recyclerView;
    private final View tip;
    private final TextView unreadCount;
    private final ProgressBar progress;
    private int count;

    public Emission(RecyclerView recyclerView, View tip, TextView unreadCount, ProgressBar progress) {
        this.recyclerView = recyclerView;
        this.tip = tip;
        this.unreadCount = unreadCount;
        this.progress = progress;
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToFirstUnread();
            }
        });
    }

    /**
     * Shows the tip for the conversation's unread count when there is more unread than the screen
     * shows; hides it otherwise.
     */
    public void handleUnreadCount(String conversationId, int unread) {
        count = unread;
        int shown = recyclerView.getChildCount();
        if (unread > 0 && unread > shown) {
            unreadCount.setText(String.valueOf(unread));
            tip.setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        tip.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    private void scrollToFirstUnread() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int position = Math.max(0, adapter.getItemCount() - count);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
        dismiss();
    }
}
