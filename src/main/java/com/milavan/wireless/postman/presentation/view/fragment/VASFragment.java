/*
 * Fragment that shows value-added service orders in a pull-to-refresh list and serves as the view
 * side of VasOrderPresenter. onCreateView inflates the layout and finds the empty view, the list
 * and the refresh frame. onViewCreated then attaches the presenter and wires up the empty view,
 * the refresh handler, the adapter and the click listener. Refresh, reload and onLoadNewPage hand
 * work to the presenter. The VasOrderView and OrderListView callbacks update the adapter rows, the
 * end and error flags, the empty view and the refresh spinner. Tapping an order logs a click event
 * and routes to its detail URL.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.data.api.entity.VasOrderInfoEntity;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

import unnamed.BasePresenter;
import unnamed.CtrlClickTracker;
import unnamed.OrderListView;
import unnamed.RefreshHandler;
import unnamed.ResourceIds;
import unnamed.VasOrderAdapter;
import unnamed.VasOrderPresenter;
import unnamed.VasOrderView;

/**
 * 增值服务列表Fragment
 */
public class VASFragment extends BaseFragment implements AdapterView.OnItemClickListener,
    VasOrderView, OrderListView, EmptyResultView.ReloadListener {

    public final static String TAG = VASFragment.class.getSimpleName();
    /**
     * Bundle key under which the tapped order's id is passed to the detail page.
     */
    public final static String ORDER_ID = "orderId";

    private VasOrderInfoEntity mVasOrderInfoEntity = null;

    private EmptyResultView mEmptyResultView;
    private ListView mVasListView;
    private PtrBirdFrameLayout mPtrFrameLayout;

    /**
     * Created along with the fragment, but bound to it only in onViewCreated through attachView.
     */
    private VasOrderPresenter mPresenter = new VasOrderPresenter();
    private VasOrderAdapter mVasOrderAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRegisteSticky = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes from XML are ignored.
        View view = inflater.inflate(ResourceIds.layout.values_added_service_layout, null);

        // The three views must be found here, because onViewCreated runs next and uses them
        // straight away.
        initView(view);

        return view;
    }

    private void initView(View view) {
        mEmptyResultView = (EmptyResultView) view.findViewById(ResourceIds.id.vas_empty_result_view);
        mVasListView = (ListView) view.findViewById(ResourceIds.id.vas_order_list_view);
        mPtrFrameLayout = (PtrBirdFrameLayout) view.findViewById(ResourceIds.id.vas_frame_layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter gets this fragment as its view before any refresh or reload can reach it.
        mPresenter.attachView(this);

        mEmptyResultView.emptyLayoutOnlyAnnotation(getString(ResourceIds.string.empty_data_tip_text), ResourceIds.drawable.empty_data_tip_picture);
        // The list falls back to mEmptyResultView whenever the adapter has no rows.
        mVasListView.setEmptyView(mEmptyResultView);
        mPtrFrameLayout.setPtrHandler(new RefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the list view as the content to check, so a pull may start only when the
                // list allows it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mVasListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts loading through reset(); the spinner is stopped later in
                // pullRefreshComplete.
                mPresenter.reset();
            }
        });

        mVasOrderAdapter = new VasOrderAdapter(getActivity(), this);
        mVasListView.setAdapter(mVasOrderAdapter);
        mVasListView.setOnItemClickListener(this);
    }

    @Override
    public void swapData(List<VasOrderInfoEntity> vasOrderSimpleInfoList, boolean isCacheData) {
        // Clearing first makes each call replace the rows rather than append to them; isCacheData
        // goes to the adapter unchanged with the new list.
        mVasOrderAdapter.clear();
        mVasOrderAdapter.bindData(vasOrderSimpleInfoList, isCacheData);
    }

    @Override
    public void reload() {
        // The progress mask shown here is hidden again in pullRefreshComplete.
        showProgressMask(true);
        mPresenter.reset();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VasOrderInfoEntity orderItem = (VasOrderInfoEntity) mVasOrderAdapter.getItem(position);

        // A null item is ignored, so such a tap does nothing.
        if (orderItem != null) {
            Bundle bundle = new Bundle();
            bundle.putString(ORDER_ID, orderItem.orderId);

            // Without a detail URL the tap does nothing: no tracking event and no navigation.
            if (!TextUtils.isEmpty(orderItem.orderDetailUrl)) {
                // finished (40) or closed (-1, -2, -3) orders
                if (orderItem.orderStatus == 40 ||
                    orderItem.orderStatus == -1 ||
                    orderItem.orderStatus == -2 ||
                    orderItem.orderStatus == -3) {

                    // The event name carries the row position: status 40 at position 3 logs
                    // finish1-3, while status 20 at the same position logs unfinish1-3.
                    CtrlClickTracker.ctrlClick("Page_CNMydate", "finish1-" + position);
                } else {
                    CtrlClickTracker.ctrlClick("Page_CNMydate", "unfinish1-" + position);
                }

                // The order id travels as an extra under ORDER_ID along with the URL.
                Router.from(getActivity()).withExtras(bundle).toUri(orderItem.orderDetailUrl);
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onPause() {
        // The flag is cleared before super.onPause(), so any check of it in the base class's pause
        // handling already reads false.
        needUnregisteOnPause = false;
        super.onPause();
    }

    @Override
    public void onLoadNewPage() {
        // Forwards the request for further rows to the presenter.
        mPresenter.loadNextPage();
    }

    @Override
    public void pullRefreshComplete() {
        mPtrFrameLayout.refreshComplete();
        showProgressMask(false);
    }

    @Override
    public void notifyDataChanged() {
        mVasOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mVasOrderAdapter.setIsEnd(isEnd);
    }

    @Override
    public void setListError(boolean isError) {
        mVasOrderAdapter.setIsError(isError);
    }

    @Override
    public void showEmptyErrorLayout() {
        setListEnd(true);
        // The error layout gets this fragment as its reload listener, so a retry from it comes
        // back through reload().
        mEmptyResultView.showErrorLayout(4097, this);
        mVasListView.setEmptyView(mEmptyResultView);
        // Notifying the adapter makes the list re-read its rows, so the end flag and the empty
        // view take effect.
        notifyDataChanged();
    }

    @Override
    public void showEmptyNormalLayout() {
        // Same annotation as set in onViewCreated; it restores the normal empty state after an
        // error layout has been shown.
        mEmptyResultView.emptyLayoutOnlyAnnotation(getString(ResourceIds.string.empty_data_tip_text), ResourceIds.drawable.empty_data_tip_picture);
        mVasListView.setEmptyView(mEmptyResultView);
    }
}
