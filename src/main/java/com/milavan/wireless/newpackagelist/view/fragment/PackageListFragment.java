/*
 * Hosts the package list screen: a title bar, a ListView backed by PackageListAdapter, and an
 * empty-state view. onCreateView finds the views and creates and attaches a PackageListPresenter.
 * onViewCreated then builds the adapter and hands it that presenter, so the presenter has to exist
 * before initListView runs. The presenter updates the screen through swapData, setListEnd and
 * reInitNewPackageList, and onLoadNewPage passes paging requests back to it. A touch scroll or a
 * slide-button click closes the open slide buttons on every visible PackageInfoItemView row.
 */
package com.milavan.wireless.newpackagelist.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.view.activity.NewPackageListActivity;
import com.milavan.wireless.newpackagelist.view.adapter.PackageInfoItemView;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

import unnamed.ActivityTracker;
import unnamed.SpmTracker;
import unnamed.PackageListAdapter;
import unnamed.PackageListView;
import unnamed.PackageListPresenter;
import unnamed.PresenterProvider;

public class PackageListFragment extends BaseFragment implements PackageListView, PresenterProvider, PackageInfoItemView.SlideButtonListener {

    private static final String TAG = PackageListFragment.class.getName();

    private TitleBarView mTitleBarView;
    private ListView mPackageListView;
    protected PackageListAdapter mPackageListAdapter;
    private PackageListPresenter mPresenter;
    private EmptyResultView areaEmptyWrapper;

    /**
     * Read from the fragment arguments in initTitleView, defaulting to true, and protected so
     * subclasses can see it.
     */
    protected boolean mCanBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        initView(view);

        initTitleView();

        // The presenter is created here, before onViewCreated, because initListView passes it to
        // the adapter.
        mPresenter = new PackageListPresenter(getActivity());
        mPresenter.attachView(this);

        SpmTracker.trackEvent("Page_CNnewpackagelist", "page_show");

        return view;
    }

    private void initView(View view) {
        mTitleBarView = (TitleBarView) view.findViewById(R.id.send_fragment_titleBarView);

        mPackageListView = (ListView) view.findViewById(R.id.package_list_listview);

        areaEmptyWrapper = (EmptyResultView) view.findViewById(R.id.area_empty_wrapper);
    }

    /**
     * The base setListNullView returns null, which keeps the annotation set in initListView. A
     * subclass that returns a view replaces the wrapper's children with it, and this works because
     * the method runs after initListView.
     */
    private void initListNullEmptyView() {
        View emptyCustomView = setListNullView();
        if (emptyCustomView != null) {
            areaEmptyWrapper.removeAllViews();
            areaEmptyWrapper.addView(emptyCustomView);
        }
    }

    private void initTitleView() {
        mTitleBarView.updateTitle(getResources().getString(R.string.package_list_all));
        // getArguments() must not be null here. A missing key counts as true.
        mCanBack = getArguments().getBoolean("com.milavan.wireless.extra.CAN_BACK", true);
        mTitleBarView.S(!mCanBack);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);

        initListView();
        initListNullEmptyView();
    }

    private void initListView() {
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.empty_data_tip_text), R.drawable.empty_data_tip_picture);
        // With the wrapper set as empty view, the ListView shows it instead of rows while the
        // adapter reports no items.
        mPackageListView.setEmptyView(areaEmptyWrapper);

        mPackageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        Log.d(TAG, "SCROLL_STATE_TOUCH_SCROLL");
                        // Only a finger-driven scroll closes open slide buttons. Fling and idle
                        // states just log.
                        hideItemInfoCover();
                        break;

                    case SCROLL_STATE_IDLE:
                        Log.d(TAG, "SCROLL_STATE_IDLE");
                        break;
                    case SCROLL_STATE_FLING:
                        Log.d(TAG, "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int totalVisibleItem, int totalItemCount) {

            }
        });

        // The adapter receives this fragment both as a constructor argument and as item listener,
        // so itemSlideButtonClick can reach it, and it receives the current presenter as well.
        mPackageListAdapter = new PackageListAdapter(getActivity(), this);
        mPackageListAdapter.setItemListener(this);
        mPackageListAdapter.setPresenter(mPresenter);
        mPackageListView.setAdapter(mPackageListAdapter);
    }


    @Override
    public void onResume() {
        needUnregisteOnPause = false;
        super.onResume();

    }

    @Override
    public void swapData(List<PackageNativeDataItem> items, boolean needEmptyList) {
        // needEmptyList is handed unchanged to the adapter's bindData.
        mPackageListAdapter.bindData(items, needEmptyList);
    }

    @Override
    public void setListEnd(boolean listEnd) {
        mPackageListAdapter.setIsEnd(listEnd);
        // The adapter is refreshed right away so it can redraw with the new end-of-list state.
        mPackageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadNewPage() {
        mPresenter.loadNextPage();
    }

    @Override
    public boolean dataIsNull() {
        // Returns true both before initListView has created the adapter and when the adapter holds
        // no items.
        return (mPackageListAdapter == null || mPackageListAdapter.getItemCount() == 0);
    }

    @Override
    public void reInitNewPackageList() {
        // Acts only while ActivityTracker reports a NewPackageListActivity as the current
        // activity. Otherwise the call does nothing.
        if (ActivityTracker.getInstance().getCurrentActivity() instanceof NewPackageListActivity) {

            //置空数据源及状态，重新拉取数据
            mPackageListAdapter.reset(true);
            // The old presenter is destroyed before it is replaced, and the adapter is pointed at
            // the new one so its callbacks reach the live presenter.
            mPresenter.destroy();
            mPresenter = new PackageListPresenter(getActivity());
            mPresenter.attachView(this);
            mPackageListAdapter.setPresenter(mPresenter);

            // Sets the title again and re-reads CAN_BACK from the arguments.
            initTitleView();
        }
    }

    protected View setListNullView() {
        return null;
    }


    /**
     * getChildAt takes an index relative to the first visible row, so list position p maps to
     * child p minus first. For example, with first 5 and last 8 the loop visits children 0 to 3.
     * Children that are not PackageInfoItemView are skipped.
     */
    private void hideItemInfoCover() {
        if (null != mPackageListView && !mPackageListAdapter.isEmpty()) {
            int firstVisibleIndex = mPackageListView.getFirstVisiblePosition();
            int lastIndex = mPackageListView.getLastVisiblePosition();
            int index = firstVisibleIndex;
            while (index <= lastIndex) {
                View view = mPackageListView.getChildAt(index - firstVisibleIndex);
                if (view != null && view instanceof PackageInfoItemView) {
                    ((PackageInfoItemView) view).clearSlideButtons();
                }
                index++;
            }
        }
    }

    @Override
    public void itemSlideButtonClick() {
        hideItemInfoCover();
    }

    @Override
    public PackageListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void finish() {
        super.finish();
        // The presenter is destroyed after the base finish has run.
        mPresenter.destroy();
    }
}
