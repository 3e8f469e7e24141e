/*
 * Shows the user's saved phrases in a list, lets a tap copy one into a host-supplied text field,
 * and lets the user add or delete phrases through dialogs. The host injects the input field and
 * the add and delete handlers through setters; the handlers report results asynchronously through
 * Action callbacks. Only after a handler succeeds is the local PhraseStore changed, and then the
 * adapter is updated in a runnable passed to Coordinator.submitRunnable. The list is reloaded from
 * the store, filtered by the source argument, on every resume.
 */
package com.milavan.wireless.im.ui.phrase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.milavan.wireless.R;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.phrase.orm.PhraseStore;
import com.milavan.wireless.im.phrase.rpc.PhraseAdd;
import com.milavan.wireless.im.phrase.rpc.PhraseDelete;
import com.milavan.wireless.im.support.Action;

import java.util.List;

public class PhraseFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the source and onActivityCreated reads it back.
     */
    public static final String SOURCE_KEY = "openSource";

    private PhraseStore store;

    private PhraseAdapter adapter;

    private RecyclerView recyclerView;

    private EditText input;

    private PhraseDelete deleteHandler;

    private PhraseAdd addHandler;

    /**
     * Filter passed to store.query; stays null when the fragment was created without arguments.
     */
    private String source;

    /**
     * If never set, tapping a phrase does nothing.
     */
    public void setInput(EditText input) {
        this.input = input;
    }

    /**
     * If this handler is null, confirming a delete silently does nothing, and neither the store
     * nor the list changes.
     */
    public void setDeleteHandler(PhraseDelete deleteHandler) {
        this.deleteHandler = deleteHandler;
    }

    /**
     * If this handler is null, the add dialog closes without adding anything.
     */
    public void setAddHandler(PhraseAdd addHandler) {
        this.addHandler = addHandler;
    }

    /**
     * Passing the source through arguments rather than a field lets the platform restore it when
     * it re-creates the fragment.
     */
    @SuppressWarnings("WeakerAccess")
    public static PhraseFragment newInstance(String source) {
        PhraseFragment fragment = new PhraseFragment();

        Bundle arguments = new Bundle();
        arguments.putString(SOURCE_KEY, source);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_usual_phrase, container, false);

        // onActivityCreated uses this field, so it depends on onCreateView having run first, which
        // the fragment lifecycle guarantees.
        recyclerView = (RecyclerView) view.findViewById(R.id.template_list);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The store and adapter are created here, so onResume and the listeners rely on this
        // having run.
        store = new PhraseStore();

        adapter = new PhraseAdapter();

        adapter.setOnContentClickListener(clickListener);

        adapter.setOnContentLongClickListener(longClickListener);

        adapter.setOnAddClickListener(addClickListener);

        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (getArguments() != null) {
            source = getArguments().getString(SOURCE_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The query runs on each resume, so phrases changed elsewhere show up when the user
        // returns; bind then hands the result to the adapter.
        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                List<FavoritePhrase> models = store.query(source);

                bind(models);
            }
        });
    }

    private void bind(final List<FavoritePhrase> models) {
        // Adapter changes are always passed through submitRunnable rather than made where the data
        // arrived.
        Coordinator.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                adapter.bind(models);
            }
        });
    }

    private void removePhrase(final FavoritePhrase model) {
        if (deleteHandler != null) {
            // The remote delete runs first; the local row and list entry are removed only when the
            // callback reports true, so a false result leaves everything unchanged.
            deleteHandler.delete(model, new Action<Boolean>() {
                @Override
                public void done(Boolean result) {
                    if (result) {
                        // usualId is the key shared by the store and the adapter, so both drop the
                        // same phrase.
                        store.delete(model.usualId);

                        Coordinator.getInstance().submitRunnable(new Runnable() {
                            @Override
                            public void run() {
                                adapter.remove(model.usualId);
                            }
                        });
                    }
                }
            });
        }
    }

    private void add(final String content) {
        if (addHandler != null) {
            addHandler.add(content, new Action<FavoritePhrase>() {
                @Override
                public void done(final FavoritePhrase favoritePhrase) {
                    // A null result means the add did not succeed; nothing is saved or shown.
                    if (favoritePhrase != null) {
                        store.save(favoritePhrase);

                        Coordinator.getInstance().submitRunnable(new Runnable() {
                            @Override
                            public void run() {
                                adapter.insert(favoritePhrase);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Leaves a gap below each row equal to the drawable's intrinsic height and draws the drawable
     * into it.
     */
    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;

        /**
         * Reused for every child because getPadding overwrites it each time.
         */
        public Rect padding = new Rect();

        public DividerItemDecoration(Context context) {
            divider = context.getResources().getDrawable(R.drawable.im_padding_10_divider);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();

            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just below the child's bottom margin. For example, with a
                // child bottom of 100, a margin of 0 and an intrinsic height of 2, it spans 100 to
                // 102.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.getPadding(padding);
                // The drawable's own padding insets it horizontally within the parent's padded
                // width.
                divider.setBounds(left + padding.left, top, right - padding.right, bottom);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // This reserves the space that onDraw paints, so every row, including the last, gets a
            // divider.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    private PhraseAdapter.OnAddClickListener addClickListener = new PhraseAdapter.OnAddClickListener() {
        @Override
        public void onClick() {
            final AddPhraseDialog dialog = new AddPhraseDialog(getContext());

            dialog.setListener(new AddPhraseDialog.OnOKClickListener() {
                @Override
                public void onClick(String content) {
                    // The dialog is dismissed before the asynchronous add starts, so the user gets
                    // no feedback in the dialog if the add fails.
                    dialog.dismiss();

                    add(content);
                }
            });

            dialog.show();
        }
    };


    private PhraseAdapter.OnContentLongClickListener longClickListener = new PhraseAdapter.OnContentLongClickListener() {
        @Override
        public void onLongClick(Context context, final FavoritePhrase model) {
            // The phrase is removed only after the user confirms; cancelling just closes the
            // dialog.
            new AlertDialog.Builder(getContext()).setMessage("确定要删除此常用语吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removePhrase(model);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    };

    private PhraseAdapter.OnContentClickListener clickListener = new PhraseAdapter.OnContentClickListener() {
        @Override
        public void onClick(FavoritePhrase phrase) {
            if (input != null) {
                // This replaces the field's whole text rather than inserting at the cursor.
                input.setText(phrase.content);
            }
        }
    };
}
