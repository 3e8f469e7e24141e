/*
 * Shows a pull-to-refresh list of orders waiting to be taken and lets the courier grab one, with
 * CourierWaitWorkPresenter doing the requests and calling back through the ICourierWaitWorkView
 * methods here. onCreateView binds the views and attaches the presenter, then onViewCreated
 * installs the refresh handler, builds the adapter around the grab click listener and loads the
 * order cap. A grab click compares the parent fragment's workingNum with the cap and either opens
 * a limit dialog or sends the request, relabels the tapped button and shows a progress mask until
 * robTicketResult arrives. InitParentsFragment must be called before any grab click, since the
 * listener and robTicketResult both use the parent. The animationWorking flag is shared by the
 * hide and show slides of the title bar.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CourierWaitListAdapter;
import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;
import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.presenter.CourierWaitWorkPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICourierWaitWorkView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

public class CourierWaitWorkFragment extends BaseFragment implements IAdapterCallback, ICourierWaitWorkView {

    /**
     * The generated binder sets these four fields in onCreateView and nulls them in onDestroyView,
     * so they are usable only between those calls.
     */
    @Bind(R.id.courier_wait_listview)
    ListView mCourierListView;
    @Bind(R.id.area_empty_wrapper)
    View mAreaEmptyWrapper;
    @Bind(R.id.ptr_frame_layout)
    PtrBirdFrameLayout mPtrFrameLayout;
    @Bind(R.id.courier_wait_bar)
    RelativeLayout titleTextLayout;

    private CourierWaitListAdapter mWaitListAdapter;
    private View.OnClickListener mylistener;
    /**
     * Set through InitParentsFragment. Its workingNum is checked on each grab, and it is told to
     * switch views after a successful grab.
     */
    CourierRobWorkFragment mCourierRobWorkFragment;
    Dialog mOutOrderNumberDialog;
    /**
     * Holds the grab button tapped last, so the result callback can restore its label.
     */
    Button mRobButton;
    /**
     * Defaults to 15 concurrent orders and is replaced by the configured value in initData.
     */
    int MAX_ORDER_NUMBER = 15;
    CourierWaitWorkPresenter mPresent = new CourierWaitWorkPresenter();

    /**
     * True while a title-bar slide runs. Both slide paths check it so a hide and a show never
     * start over each other.
     */
    boolean animationWorking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_courier_wait, container, false);
        // Binding has to happen here because InitView and InitListView, run from onViewCreated,
        // use the bound views.
        ButterKnife.bind(this, rootView);
        mPresent.setView(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs last, but the click listener reads MAX_ORDER_NUMBER only when clicked, so
        // the configured cap still applies.
        InitView();
        InitListView();
        initData();
    }

    /**
     * 初始化最大接单量
     */
    public void initData() {
        /**
         * 从Orange配置获取最大接单量
         */
        MAX_ORDER_NUMBER = OrangeConfigInitDataUtils.getTakeOrderNumber();
    }

    public void InitParentsFragment(CourierRobWorkFragment courierrobworkfragment) {
        this.mCourierRobWorkFragment = courierrobworkfragment;
    }

    private void InitListView() {
        //订单抢单操作
        mylistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("waitorder_graborder");
                // With the default cap of 15, a working count of 15 or more opens the limit
                // dialog, while 14 lets the grab request go out.
                if (mCourierRobWorkFragment.workingNum >= MAX_ORDER_NUMBER) {
                    showReceiptDialog();
                } else {
                    //请求抢单，按钮显示"抢单中"
                    mPresent.requestRobTicket(String.valueOf(v.getTag(R.id.proxycode)));
                    mRobButton = (Button) v;
                    ((Button) v).setText(getResources().getString(R.string.crowdsource_waitwork_robing));
                    // The mask stays up until robTicketResult or initDialog hides it.
                    showProgressMask(true);
                }
            }
        };
        // The adapter receives the grab listener for its buttons and this fragment as its
        // IAdapterCallback.
        mWaitListAdapter = new CourierWaitListAdapter(getActivity(), mylistener, this);
        mCourierListView.setAdapter(mWaitListAdapter);
    }

    private void InitView() {
        //下拉刷新
        mPresent.setView(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is judged on the list view, not on the content view the
                // frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCourierListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets the presenter. The spinner is stopped later through
                // initPtrBirdFrameLayout.
                mPresent.reset();
            }
        });
    }

    /**
     * 达到最大接单数量dialog
     */
    final void showReceiptDialog() {
        // A new dialog is built on every call, and the field keeps the latest one so its cancel
        // button can dismiss it.
        mOutOrderNumberDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View layout = inflaterDl.inflate(R.layout.working_number_out_dialog, null);
        Button btn_cancel = (Button) layout.findViewById(R.id.entrust_order_detail_confirm_receipt_cancel);
        TextView tvTitle = (TextView) layout.findViewById(R.id.entrue_order_detail_dialog_title);
        // The current cap is formatted into the title text, for example 15 with the default.
        tvTitle.setText(String.format(getActivity().getResources().getString(R.string.crowdsource_waitWork_dialog_orderout), MAX_ORDER_NUMBER));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOutOrderNumberDialog.dismiss();
            }
        });

        // The window spans the full width at content height, is centered, and dims what is behind
        // it by half.
        android.view.WindowManager.LayoutParams dl = mOutOrderNumberDialog.getWindow().getAttributes();
        dl.dimAmount = 0.5f;
        dl.x = 0;
        dl.y = 0;
        dl.width = WindowManager.LayoutParams.MATCH_PARENT;
        dl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mOutOrderNumberDialog.getWindow().setWindowAnimations(R.style.anim_translate_bottom);
        mOutOrderNumberDialog.getWindow().setGravity(Gravity.CENTER);
        mOutOrderNumberDialog.getWindow().setAttributes(dl);
        mOutOrderNumberDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mOutOrderNumberDialog.setContentView(layout);
        // Back press and touches outside the dialog also close it.
        mOutOrderNumberDialog.setCancelable(true);
        mOutOrderNumberDialog.setCanceledOnTouchOutside(true);
        mOutOrderNumberDialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresent;
    }

    @Override
    public void robTicketResult(boolean isSuccess, boolean fatchSuccess, ZBWorkingInfo zbWorkingInfo) {
        // The mask raised by the grab click is hidden whatever the outcome.
        showProgressMask(false);
        if (isSuccess) {
            // Both success paths reload the list through the presenter. The parent switches views
            // with the returned working info only when the follow-up fetch also succeeded.
            if (fatchSuccess) {
                mPresent.initData();
                mCourierRobWorkFragment.goCourierWaitWorkFragment(zbWorkingInfo);
            } else {
                mPresent.initData();
                mRobButton.setText(getResources().getString(R.string.crowdsource_waitwork_rightawayrob));
                showToast(R.string.crowdsource_waitwork_roborderfalse);

            }
        } else {
            // On failure only the button's label is restored, and the list is not reloaded.
            mRobButton.setText(getResources().getString(R.string.crowdsource_waitwork_rightawayrob));
        }
    }


    @Override
    public void getListDataResult(boolean isSuccess, boolean isRegistered, ArrayList<ZBWaitForTakeOrdersInfo> list, Map<String, String> map) {
        // A failed request shows the empty view. A registered courier gets the title bar hidden
        // and the data shown. An unregistered courier gets the empty view and a toast.
        if (!isSuccess) {
            mCourierListView.setEmptyView(mAreaEmptyWrapper);
        } else if (isRegistered) {
            // The bar is hidden only when it is visible and no slide is running. GONE is set at
            // animation end so the bar stays on screen while it slides out.
            if (titleTextLayout.getVisibility() == View.VISIBLE && !animationWorking) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top_low);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animationWorking = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        titleTextLayout.setVisibility(View.GONE);
                        animationWorking = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                titleTextLayout.startAnimation(animation);
            }
            // An empty result shows the empty view and skips bindData.
            if (list.size() == 0) {
                mCourierListView.setEmptyView(mAreaEmptyWrapper);
            } else {
                mWaitListAdapter.bindData(list, map);
            }
        } else {
            mCourierListView.setEmptyView(mAreaEmptyWrapper);
            showToast(R.string.crowdsource_waitwork_noregister);
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(getActivity(), resId);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(getActivity(), text);
    }

    @Override
    public void listIsEnd(boolean isEnd) {
        mWaitListAdapter.setIsEnd(isEnd);
    }

    @Override
    public void listIsError(boolean isError) {
        mWaitListAdapter.setIsError(isError);
    }

    @Override
    public void upDataList() {
        mWaitListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initPtrBirdFrameLayout() {
        // Ends the spinner started by a pull in the handler set up in InitView.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void showPushTitle() {
        // The bar is shown only when it is gone and no slide is running. It becomes visible at
        // animation start so it is seen as it slides in.
        if (titleTextLayout.getVisibility() == View.GONE && !animationWorking) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom_low);
            titleTextLayout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    titleTextLayout.setVisibility(View.VISIBLE);
                    animationWorking = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationWorking = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void initDialog() {
        // Only the progress mask is hidden here.
        showProgressMask(false);
    }

    @Override
    public void onLoadNewPage() {
        mPresent.getWaitTakeOrderList();
    }
}
