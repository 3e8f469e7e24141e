package com.milavan.wireless.footer.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.view.post.HomePostConcernEmptyView;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

/**
 * A page of the recommendation footer: a list with a load-fail view and an empty view. Its data is
 * loaded lazily, once, the first time the page is visible to the user with its view made.
 */
public abstract class BaseRecommendFooterFragment extends Fragment {
    protected View mRootView;
    protected RecyclerView recyclerView;
    protected EmptyResultView mLlRecommendLoadFail;
    protected HomePostConcernEmptyView mLlPostConcernEmptyView;
    protected boolean mIsShowSingleColumn;
    protected boolean isLazyLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend_footer_base, container, false);
        initView(rootView);
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    public void initView(View rootView) {
        mRootView = rootView;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recommend_footer_recycler_view);
        mLlRecommendLoadFail = (EmptyResultView) rootView.findViewById(R.id.recommend_footer_load_fail);
        mLlPostConcernEmptyView = (HomePostConcernEmptyView) rootView.findViewById(R.id.recommend_footer_post_concern_empty);
    }

    public RecyclerView getInnerRecycleView() {
        return recyclerView;
    }

    public void initRecyclerView() {
    }

    /** Loads the page's data; called once by lazyLoad. */
    public void onLazyLoad() {
    }

    /** The host's outer list scrolled. */
    public void onParentScroll() {
    }

    /**
     * The data source changed (type 3 is a load failure); subclasses update their views and
     * adapter.
     */
    public void setRvDataChange(int type, List<JSONObject> data, int start, int count, int action) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /** Runs onLazyLoad the first time the page is visible with its view made. */
    protected void lazyLoad() {
        if (isLazyLoaded || getView() == null || !getUserVisibleHint()) {
            return;
        }
        isLazyLoaded = true;
        onLazyLoad();
    }

    protected RecyclerView.LayoutManager generateRenderLayoutManager(boolean singleColumn) {
        if (singleColumn) {
            return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    protected int getRecycleViewFirstVisibleItemPosition() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            int first = RecyclerView.NO_POSITION;
            for (int p : positions) {
                if (p != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || p < first)) {
                    first = p;
                }
            }
            return first;
        }
        return RecyclerView.NO_POSITION;
    }

    protected int getRecycleViewLastVisibleItemPosition() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int last = RecyclerView.NO_POSITION;
            for (int p : positions) {
                last = Math.max(last, p);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
