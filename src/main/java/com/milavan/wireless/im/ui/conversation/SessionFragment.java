/*
 * Shows the user's IM conversations in a RecyclerView, with a SessionAdapter holding the rows and
 * a SessionPresenter, built in onActivityCreated, doing the loading, deleting and setting changes.
 * Rows arrive from the presenter through appendSession and updateSession, and from a conversation
 * change listener and an "im.conversation.setting" local broadcast that both stay registered from
 * onActivityCreated until onDestroy. Each adapter change is handed to Coordinator and followed by
 * adjustList, which swaps between the list and the empty view. Listeners given to the setters are
 * kept in Suppliers and only reach the adapter in onActivityCreated, so they must be set before
 * that point. Most methods first check the static $ipChange field and, when it holds an IpChange,
 * pass their arguments to ipc$dispatch and skip their own body.
 */
package com.milavan.wireless.im.ui.conversation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.ConversationType;
import com.milavan.wireless.im.conversation.receiver.ConversationChangeListener;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.im.ui.widget.ClickableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends Fragment implements SessionContract.View {
    /**
     * Static, so one value is shared by every instance of this fragment; while it is null the
     * instanceof checks fail and each method runs its own body. Each nested and anonymous class
     * below declares its own separate field of the same kind.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "SessionFragment";
    /**
     * Item ids shared by the context-menu builder and onContextItemSelected, which switches on
     * them.
     */
    private static final int MENU_DELETE_ID = 1;
    private static final int MENU_TOP_ID = 2;
    private RecyclerView recyclerView;
    private View emptyText;
    /**
     * Created in onCreate, so it exists before any view is built; only setConversationListener can
     * run early enough to see it null.
     */
    private SessionAdapter mAdapter;
    /**
     * Stays null until onActivityCreated, so scrolling, resuming and the setting broadcast all
     * depend on that method having run first.
     */
    private SessionContract.Presenter mPresenter;
    public IConversationListener mConversationListener;
    /**
     * Both suppliers are filled by the public setters and read once in onActivityCreated; a setter
     * called after that point has no effect on the current adapter.
     */
    private Supplier<SessionAdapter.OnBindConversationViewHolder> supplierOnBind;
    private Supplier<SessionAdapter.OnSortListener> sortListenerSupplier;
    /**
     * Makes registerReceiver run its body only once until unregisterReceiver clears the flag, so
     * the change listener and broadcast receiver are never added twice.
     */
    private boolean receiverRegistered;

    /**
     * Stores the listener and, once onCreate has built the adapter, passes it on at once; before
     * that, onActivityCreated passes it on instead.
     */
    public void setConversationListener(IConversationListener mConversationListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23ba43d5", new Object[]{this, mConversationListener});
            return;
        }
        this.mConversationListener = mConversationListener;
        if (mAdapter != null) {
            mAdapter.setConversationListener(mConversationListener);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        mAdapter = new SessionAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.im_session_layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.session_list);
        emptyText = view.findViewById(R.id.emptyText);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bbdbeb3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Passed even when null, so the adapter always holds the current listener value.
        mAdapter.setConversationListener(mConversationListener);

        if (supplierOnBind != null) {
            mAdapter.setOnBindListener(supplierOnBind.get());
        }

        if (sortListenerSupplier != null) {
            mAdapter.setSortListener(sortListenerSupplier.get());
        }

        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        // The scroll listener below decides when the end of the list is near; the page number it
        // passes is not used here.
        recyclerView.setOnScrollListener(new LoadMoreOnScrollListener(layoutManager) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadMore(int page) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e0677342", new Object[]{this, new Integer(page)});
                } else {
                    // Passes the adapter's current item count and 50 to the presenter, so after a
                    // first load of 300 rows the call carries 300 and 50.
                    mPresenter.loadMoreSession(mAdapter.getItemCount(), 50);
                }
            }
        });

        recyclerView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d1490b40", new Object[]{this, menu, view, menuInfo});
                    return;
                }
                // Null when the long-press did not come from a ClickableRecyclerView row, in which
                // case the menu is left empty.
                Conversation conversation = getConversationFromMenu(menuInfo);
                if (conversation == null) {
                    return;
                }
                String type = conversation.getConversationType();
                // Only these four conversation types get a menu item; any other type gets no menu
                // entries.
                if (ConversationType.P2P.getText().equals(type)
                        || ConversationType.PublicAccount.getText().equals(type)
                        || ConversationType.WorkNotify.getText().equals(type)
                        || ConversationType.Group.getText().equals(type)
                        ) {
                    String del = view.getContext().getString(R.string.menu_delete);
                    // the top label is looked up, but only the delete item is added
                    if (conversation.isTop()) {
                        view.getContext().getString(R.string.menu_cancel_top);
                    } else {
                        view.getContext().getString(R.string.menu_top);
                    }
                    menu.add(0, MENU_DELETE_ID, 0, del);
                }
            }
        });

        // Resolves the service on each get() call instead of once, and yields null while
        // IMServiceEngine has not finished initialising successfully.
        Supplier<ConversationService> conversationServiceSupplier = new Supplier<ConversationService>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public ConversationService get() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (ConversationService) ipChange.ipc$dispatch("f19a00bf", new Object[]{this});
                }
                if (IMServiceEngine.isInitSuccess()) {
                    return IMServiceEngine.getInstance().getConversationService();
                }
                return null;
            }
        };
        // The presenter must exist before registerReceiver, because the setting broadcast receiver
        // calls mPresenter as soon as a broadcast arrives.
        mPresenter = new SessionPresenter(this, conversationServiceSupplier);
        registerReceiver();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();

        // Reloads on every resume, so returning to the fragment refreshes the list rather than
        // relying on the earlier load.
        loadSession();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
    }

    private void loadSession() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ac5c357", new Object[]{this});
            return;
        }
        // Asks the presenter for the first sessions with a limit of 300; results come back through
        // appendSession or updateSession.
        mPresenter.loadSession(300);
    }

    /**
     * Maps a context-menu event to its row: the adapter position comes from
     * ClickableRecyclerView.MenuInfo, and any other menu info yields null.
     */
    private Conversation getConversationFromMenu(ContextMenu.ContextMenuInfo menuInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Conversation) ipChange.ipc$dispatch("f319e2c1", new Object[]{this, menuInfo});
        }
        Conversation conversation = null;
        if (isViewHolderMenuItem(menuInfo)) {
            ClickableRecyclerView.MenuInfo mi = (ClickableRecyclerView.MenuInfo) menuInfo;
            conversation = mAdapter.getConversation(mi.position);
        }
        return conversation;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("f84f4ee4", new Object[]{this, item});
        }
        // Events without a conversation, such as those from other views, fall through to the
        // default fragment handling.
        Conversation conversation = getConversationFromMenu(item.getMenuInfo());
        if (conversation == null) {
            return super.onContextItemSelected(item);
        }
        switch (item.getItemId()) {
            case MENU_DELETE_ID:
                showDeleteDialog(conversation);
                return true;
            case MENU_TOP_ID:
                topSession(conversation);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Flips the pinned flag: if the conversation is pinned, the presenter is told false and the
     * local flag becomes false. Then only this one row is pushed to the adapter as a one-item
     * list.
     */
    private void topSession(Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("430d798d", new Object[]{this, conversation});
            return;
        }
        boolean isTop = conversation.isTop();
        mPresenter.topConversation(conversation, !isTop);
        conversation.setIsTop(!isTop);
        List<Conversation> topList = new ArrayList<>();
        topList.add(conversation);
        mAdapter.update(topList);
    }

    private boolean isViewHolderMenuItem(ContextMenu.ContextMenuInfo menuInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("c0d015ab", new Object[]{this, menuInfo});
        }
        if (menuInfo != null && menuInfo instanceof ClickableRecyclerView.MenuInfo) {
            return true;
        }
        return false;
    }

    /**
     * Asks for confirmation first; nothing is deleted unless the positive button is pressed, and a
     * null conversation shows no dialog at all.
     */
    private void showDeleteDialog(final Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("118859be", new Object[]{this, conversation});
            return;
        }
        if (conversation == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.session_menu_delete_dialog_tip)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                        } else {
                            // Cancel only closes the dialog and leaves the conversation in place.
                            dialog.cancel();
                        }
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                            return;
                        }
                        // Deletes through the presenter, then removes the row locally and redraws
                        // the whole list, so the screen does not wait for a reload.
                        mPresenter.delete(conversation);
                        mAdapter.remove(conversation);
                        mAdapter.notifyDataSetChanged();
                        // The outside listener is told last, and only when one has been set.
                        if (mConversationListener != null) {
                            mConversationListener.onItemRemoved(conversation);
                        }
                    }
                }).create().show();
    }

    /**
     * The list is captured as final and applied later inside a Coordinator task rather than
     * inline, then adjustList updates the empty-view state.
     */
    @Override
    public void appendSession(final List<Conversation> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9355f794", new Object[]{this, list});
            return;
        }
        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                mAdapter.append(list);

                adjustList();
            }
        });
    }

    /**
     * Called by the presenter and by changeListener; as with appendSession, the adapter change and
     * adjustList run inside a Coordinator task.
     */
    @Override
    public void updateSession(final List<Conversation> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5344f885", new Object[]{this, list});
            return;
        }
        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                mAdapter.update(list);

                adjustList();
            }
        });
    }

    /**
     * Single-row form of updateSession, run through Coordinator the same way.
     */
    public void updateSession(final Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c0d9e01", new Object[]{this, conversation});
            return;
        }
        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                mAdapter.update(conversation);

                adjustList();
            }
        });
    }

    /**
     * Zero rows shows the empty text and removes the list from layout with GONE; one or more rows
     * does the reverse. For example, deleting the last row and then getting an empty update leaves
     * only the empty text visible.
     */
    private void adjustList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c4952d4", new Object[]{this});
        } else if (mAdapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs with the registration in onActivityCreated, so the service and broadcast manager stop
     * calling into this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Wraps the listener in a Supplier; onActivityCreated reads it and gives it to the adapter.
     */
    public void setSessionOnBindViewHolderListener(final SessionAdapter.OnBindConversationViewHolder listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("633a471e", new Object[]{this, listener});
        } else {
            supplierOnBind = new Supplier<SessionAdapter.OnBindConversationViewHolder>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public SessionAdapter.OnBindConversationViewHolder get() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (SessionAdapter.OnBindConversationViewHolder) ipChange.ipc$dispatch("916d4287", new Object[]{this});
                    }
                    return listener;
                }
            };
        }
    }

    /**
     * Same pattern as the bind listener: stored now, handed to the adapter in onActivityCreated.
     */
    public void setSortListener(final SessionAdapter.OnSortListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57bb627e", new Object[]{this, listener});
        } else {
            sortListenerSupplier = new Supplier<SessionAdapter.OnSortListener>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public SessionAdapter.OnSortListener get() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (SessionAdapter.OnSortListener) ipChange.ipc$dispatch("55a04b26", new Object[]{this});
                    }
                    return listener;
                }
            };
        }
    }

    /**
     * Draws a line under every child currently laid out and reserves room for it through
     * getItemOffsets.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {
        public static transient volatile IpChange $ipChange;
        private Drawable divider;

        public DividerItemDecoration(Context context) {
            // Loaded once per decoration; its intrinsic height decides both the drawn line and the
            // reserved space.
            divider = context.getResources().getDrawable(R.drawable.im_divider);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("910fe30a", new Object[]{this, c, parent, state});
                return;
            }
            // The divider spans the list's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts just below the child's bottom margin; with a child bottom of
                // 200, a margin of 0 and an intrinsic height of 2, it covers 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            } else {
                // Adds 10 pixels above each row and the divider's height below it, so the line
                // drawn in onDraw lands in the gap instead of over the next row.
                outRect.set(0, 10, 0, divider.getIntrinsicHeight());
            }
        }
    }


    /**
     * Adds the change listener to the conversation service and registers the broadcast receiver;
     * the flag is set before either call, so a second call returns early.
     */
    private void registerReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b22c8539", new Object[]{this});
            return;
        }
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        IMServiceEngine.getInstance().getConversationService().addConversationChangeListener(changeListener);
        registerBroadcastReceiver(getContext());
    }

    /**
     * Clears the flag first so a later registerReceiver can register again, then removes both
     * receivers.
     */
    private void unregisterReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97044d52", new Object[]{this});
            return;
        }
        receiverRegistered = false;
        IMServiceEngine.getInstance().getConversationService().removeConversationChangeListener(changeListener);
        unregisterBroadcastReceiver(getContext());
    }

    private void registerBroadcastReceiver(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1a5ed4", new Object[]{this, context});
            return;
        }
        // The same action string is checked again in onReceive.
        IntentFilter filter = new IntentFilter("im.conversation.setting");
        LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver, filter);
    }

    private void unregisterBroadcastReceiver(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a2ae0ad", new Object[]{this, context});
        } else {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
        }
    }

    /**
     * For each setting broadcast, reads the "conversationId" extra, which is null when the sender
     * did not include it, and posts a Coordinator task that asks the presenter to apply that
     * conversation's setting change.
     */
    private BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                return;
            }
            if ("im.conversation.setting".equals(intent.getAction())) {
                final String conversationId = intent.getStringExtra("conversationId");
                Coordinator.getInstance().postTask(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        } else {
                            mPresenter.changeConversationSetting(conversationId);
                        }
                    }
                });
            }
        }
    };

    /**
     * Forwards changed conversations to the list form of updateSession; null and empty lists are
     * ignored so no empty update reaches the adapter.
     */
    private ConversationChangeListener changeListener = new ConversationChangeListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onChange(List<Conversation> conversations) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b2158067", new Object[]{this, conversations});
            } else if (conversations != null && conversations.size() > 0) {
                updateSession(conversations);
            }
        }
    };

    /**
     * Calls onLoadMore when the last item comes into view, then waits until the item count grows
     * before it can fire again.
     */
    public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Refreshed on every scroll event; visibleItemCount counts laid-out child views, not
         * adapter items.
         */
        public int visibleItemCount;
        public int totalItemCount;
        public int firstVisibleItem;
        /**
         * Starts true, so the first scroll only records the current item count as previousTotal
         * and does not ask for more.
         */
        private boolean loading = true;
        private int previousTotal = 0;
        /**
         * Starts at 1, so the first onLoadMore call receives page 2.
         */
        private int currentPage = 1;
        private LinearLayoutManager mLinearLayoutManager;

        public LoadMoreOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                return;
            }
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            // A pending load ends once the adapter holds more items than it did when the load was
            // asked for; if a load adds nothing, loading stays true and no further load is asked
            // for.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // Fires when the rows below the first visible one fit on screen. With 300 items, 8
            // children and the first visible at 292, 300 - 8 = 292 <= 292, so page 2 is requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                currentPage++;

                onLoadMore(currentPage);
                loading = true;
            }
        }

        /**
         * Implemented by the anonymous subclass in onActivityCreated, which asks the presenter for
         * the next sessions.
         */
        public abstract void onLoadMore(int currentPage);
    }

}
