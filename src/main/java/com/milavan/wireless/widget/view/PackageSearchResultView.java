/*
 * Shows package search results under a search box: text typed into an attached EditText is handed
 * to a PackageSearchManager, and the manager's listener calls back fillSearchResult with a list or
 * searchEmpty with an empty-state model. Each of these switches between the RecyclerView and the
 * empty view, and both report to an optional SearchEvent. That SearchEvent can also veto a search,
 * observe item clicks and follow scrolling. The manager is created in the constructor and released
 * when the view leaves its window. initRecyclerView and every public instance method first check
 * the $ipChange hook and, when it is set, hand the call to it instead of running their own body.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.packagelist.entity.search.PackageSearchEmptyVo;
import com.milavan.wireless.packagelist.entity.search.SearchPackageModel;
import com.milavan.wireless.packagelist.view.activity.PackageSearchManager;
import com.milavan.wireless.packagelist.view.adapter.PackageSearchAdapter;

import java.util.List;

/**
 * 包裹搜索结果视图
 * <p>
 */
public class PackageSearchResultView extends FrameLayout {

    /**
     * Patch hook read at the top of each guarded method; while it is null, every method runs its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    private final Context mContext;
    private RecyclerView recyclerView;
    private PackageSearchAdapter searchAdapter;
    private EditText editText;
    private PackageSearchEmptyView emptyView;
    /**
     * Optional listener; every call site null-checks it, so leaving it unset only skips the
     * notifications.
     */
    private SearchEvent searchEvent;

    public PackageSearchResultView(@NonNull Context context) {
        this(context, null);
    }

    public PackageSearchResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageSearchResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this view as parent makes the layout's children part of this view, so the
        // two findViewById lookups that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_package_search_result, this);
        recyclerView = findViewById(R.id.widget_package_search_result_list);
        emptyView = findViewById(R.id.widget_package_search_result_empty);
        // The adapter and its click listener are set up before searchManager exists; this works
        // because the listener reads searchManager only when an item is actually tapped.
        initRecyclerView();

        // Both manager callbacks route into the public fill and empty methods, so manager results
        // and direct calls take the same path.
        searchManager = PackageSearchManager.create(context).setListener(new PackageSearchManager.PackageSearchListener() {
            @Override
            public void onSearchResult(String searchTerm, List<SearchPackageModel> data) {
                fillSearchResult(searchTerm, data);
            }

            @Override
            public void onSearchResultEmpty(String searchTerm, PackageSearchEmptyVo emptyModel) {
                searchEmpty(searchTerm, emptyModel);
            }
        });
    }

    private void initRecyclerView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initRecyclerView.()V", new Object[]{this});
            return;
        }
        searchAdapter = new PackageSearchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new PackageSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchPackageModel searchPackageModel) {
                // The manager sees the click first, then the external listener.
                searchManager.onButtonClick(searchPackageModel);

                if (searchEvent != null) {
                    searchEvent.onItemClick(searchPackageModel);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (searchEvent != null) {
                    searchEvent.onScrollStateChanged(view, newState);
                }
            }
        });
    }

    public PackageSearchManager searchManager;

    public void fillSearchResult(String searchTerm, List<SearchPackageModel> data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fillSearchResult.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, searchTerm, data});
            return;
        }
        // Any list, even one with 0 items, shows the RecyclerView rather than the empty view;
        // hasData below is true only for a non-null, non-empty list, so an empty list is shown as
        // the list but reported as false.
        searchAdapter.setList(data);
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);

        if (searchEvent != null) {
            searchEvent.onSearchComplete(searchTerm, data != null && !data.isEmpty());
        }
    }

    public void searchEmpty(String searchTerm, PackageSearchEmptyVo emptyModel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("searchEmpty.(Ljava/lang/String;Lcom/milavan/wireless/packagelist/entity/search/PackageSearchEmptyVo;)V",
                    new Object[]{this, searchTerm, emptyModel});
            return;
        }
        // The adapter is emptied before the empty view replaces the list.
        searchAdapter.setList(null);
        emptyView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);

        // A null emptyModel leaves the icon and tip text from any earlier empty result in place.
        if (emptyModel != null) {
            ImageLoaderSupport.on().loadImage(emptyView.getIvIcon(), emptyModel.emptyImageUrl);
            emptyView.getTvTips().setText(emptyModel.emptyText);
        }
        if (searchEvent != null) {
            searchEvent.onSearchComplete(searchTerm, false);
        }
    }

    /**
     * Every change to the box triggers a search with its whole current text, not just the changed
     * part.
     */
    public void attachToSearchEditText(EditText editText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("attachToSearchEditText.(Landroid/widget/EditText;)V", new Object[]{this, editText});
            return;
        }
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String term = s.toString();
                // stop stays false without a SearchEvent, so every edit, including clearing the
                // box to an empty string, schedules a search.
                boolean stop = false;
                if (searchEvent != null) {
                    stop = searchEvent.onPreSearch(term);
                }
                // onPreSearch returning true cancels this term: the manager is cleared instead of
                // searching.
                if (stop) {
                    searchManager.clear();
                } else {
                    searchManager.scheduleSearch(term);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        // The superclass runs first. searchManager is a public field that outside code may have
        // nulled, hence the check before release.
        super.onDetachedFromWindow();
        if (searchManager != null) {
            searchManager.release();
        }
    }

    public void setSearchEvent(SearchEvent searchEvent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSearchEvent.(Lcom/milavan/wireless/widget/view/PackageSearchResultView$SearchEvent;)V",
                    new Object[]{this, searchEvent});
            return;
        }
        this.searchEvent = searchEvent;
    }

    /**
     * Lets the patch runtime invoke superclass methods of this view by signature.
     */
    public static Object ipc$super(PackageSearchResultView view, String signature, Object... args) throws InstantReloadException {
        // Only one signature hash is handled, and it maps to the superclass onDetachedFromWindow;
        // any other signature throws InstantReloadException.
        if (signature.hashCode() != 949399698) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    signature, Integer.valueOf(signature.hashCode()), "com/milavan/wireless/widget/view/PackageSearchResultView"));
        }
        view.super$onDetachedFromWindow();
        return null;
    }

    /**
     * Callbacks for the host screen; onPreSearch returns true to suppress the search for that
     * term.
     */
    public static interface SearchEvent {
        boolean onPreSearch(String term);

        void onItemClick(SearchPackageModel searchPackageModel);

        void onSearchComplete(String term, boolean hasData);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    /**
     * Static ipc$super cannot use super directly, so this private bridge exposes the FrameLayout
     * implementation to it.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
