/*
 * Hosts two child list fragments, for unsigned and signed self-pick packages, in one content
 * container under a title bar with two checkable tabs. The tabs' checked state is the only record
 * of the current page: tab clicks and onHiddenChanged read it, then hide both children and show
 * one in a single transaction. Events arrive through updateListWithType, which posts one of three
 * prepared Runnables to a main-thread Handler. Each Runnable refreshes child lists and may switch
 * tabs by simulating a click. setShadeVisible lines a guide shade up with a row of the unsigned
 * list.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonsharelibrary.navigation.navtest.NewMainActivity;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.SelfPickBagsContainerPresent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISelfPickBagsContainerView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.uikit.CheckableTextView;
import com.pnf.dex2jar0;

public class SelfPickBagsContainerFragmemt extends BaseFragment implements ISelfPickBagsContainerView {

    /**
     * 显示【未签收】
     */
    private static final int SHOW_UNSIGNEDSELF_PICKBAGSFRAGMENT = 0;

    /**
     * 显示【已签收】
     */
    private static final int SHOW_SIGNEDSELF_PICKBAGSFRAGMENT = 1;

    /**
     * These tags both add the children and find them again in the fragment manager after a
     * restore, so they must stay unique within that manager.
     */
    private static final String TAG_UNSIGNED_FRAGMENT = "self_pick_bags_unsigned";

    private static final String TAG_SIGNED_FRAGMENT = "self_pick_bags_signed";

    private View tabsV;

    @Bind(R.id.self_pick_bags_activity_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.show_shade)
    LinearLayout mShade;

    SelfPickBagsContainerPresent mPresent = new SelfPickBagsContainerPresent();

    SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    SignedSelfPickBagsFragmemt mSignedSelfPickBagsFragmemt;
    UnsignedSelfPickBagsFragmemt mUnsignedSelfPickBagsFragmemt;

    /**
     * Set in onAttach, which runs before onCreateView, and passed to the title bar's
     * hiddenLeftButton in initTabs.
     */
    private boolean hiddenBackFlag = false;

    // 来新包裹
    public static final int CREAT_ORDER = 0;

    // 订单撤回，删除
    public static final int CANCLE_ORDER = 1;

    // 收货
    public static final int GOOD_RECEIPT = 2;

    // 被抢单揽
    public static final int ORDER_ROBED = 3;

    // 评价完成
    public static final int EVALUTE_COMPELE = 4;

    /**
     * After the first click, one of these tabs is checked and the other is not, and every refresh
     * Runnable branches on that state.
     */
    CheckableTextView mTitleUnsigned;
    CheckableTextView mTitleSigned;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof NewMainActivity){
            hiddenBackFlag = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRegisteSticky = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a()?1:0);
        View view = inflater.inflate(R.layout.self_pick_bags_container_fragment, container, false);
        ButterKnife.bind(this, view);
        // The container is used only for layout parameters (attach is false), so the tabs are not
        // added here; initTabs puts them into the title bar.
        tabsV = inflater.inflate(R.layout.self_pick_bags_tabs_fragment, container, false);
        mTitleUnsigned = (CheckableTextView) tabsV.findViewById(R.id.self_pick_bags_title_unsigned);
        mTitleSigned = (CheckableTextView) tabsV.findViewById(R.id.self_pick_bags_title_signed);
        mPresent.setView(this);

        mShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                mShade.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a()?1:0);
        super.onViewCreated(view, savedInstanceState);


        getActivity().getWindow().setBackgroundDrawable(null);

        // Order matters here. The Handler and Runnables must exist before any event is posted, the
        // children must be added before a tab shows them, and the listeners must be installed
        // before performClick fires.
        initRunable();

        initAllFragement();
        initTabs();

        mTitleUnsigned.performClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, this reapplies child visibility from whichever
        // tab is checked; showFragment also logs its statistics event again.
        if(!hidden){
            if(mTitleUnsigned.isChecked()){
                showFragment(SHOW_UNSIGNEDSELF_PICKBAGSFRAGMENT);
            }else{
                showFragment(SHOW_SIGNEDSELF_PICKBAGSFRAGMENT);
            }
        }
    }

    /**
     * Adds both children to the same container in one transaction, reusing any child the fragment
     * manager restored under its tag. Both start visible until showFragment hides one. Commits are queued in order, so the
     * show/hide from the later performClick runs after these adds.
     */
    private void initAllFragement() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if(mUnsignedSelfPickBagsFragmemt == null){
            // After a restore, the fragment manager may already hold the children under their
            // tags, and reusing them avoids adding a second copy to the container.
            mUnsignedSelfPickBagsFragmemt = (UnsignedSelfPickBagsFragmemt) getFragmentManager().findFragmentByTag(TAG_UNSIGNED_FRAGMENT);
        }
        if(mSignedSelfPickBagsFragmemt == null){
            mSignedSelfPickBagsFragmemt = (SignedSelfPickBagsFragmemt) getFragmentManager().findFragmentByTag(TAG_SIGNED_FRAGMENT);
        }
        if(mUnsignedSelfPickBagsFragmemt == null){
            mUnsignedSelfPickBagsFragmemt = new UnsignedSelfPickBagsFragmemt();
            transaction.add(R.id.self_pick_bags_content, mUnsignedSelfPickBagsFragmemt, TAG_UNSIGNED_FRAGMENT);
        }
        if(mSignedSelfPickBagsFragmemt == null){
            mSignedSelfPickBagsFragmemt = new SignedSelfPickBagsFragmemt();
            transaction.add(R.id.self_pick_bags_content, mSignedSelfPickBagsFragmemt, TAG_SIGNED_FRAGMENT);
        }
        transaction.commitAllowingStateLoss();
    }

    private void initTabs() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mTitleBarView.updateTitle(tabsV, lp);
        mTitleBarView.hiddenLeftButton(hiddenBackFlag);

        mTitleUnsigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                // A click on the tab that is already checked does nothing, so repeated taps
                // neither rerun the transaction nor log again. The checked tab gets text size 18
                // and the other gets 16.
                if(!mTitleUnsigned.isChecked()){
                    mTitleSigned.setChecked(false);
                    mTitleUnsigned.setChecked(true);
                    mTitleSigned.setTextSize(16);
                    mTitleUnsigned.setTextSize(18);
                    showFragment(SHOW_UNSIGNEDSELF_PICKBAGSFRAGMENT);
                }
            }
        });

        mTitleSigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                if(!mTitleSigned.isChecked()){
                    mTitleUnsigned.setChecked(false);
                    mTitleSigned.setChecked(true);
                    mTitleSigned.setTextSize(18);
                    mTitleUnsigned.setTextSize(16);
                    showFragment(SHOW_SIGNEDSELF_PICKBAGSFRAGMENT);
                }
            }
        });
    }

    /**
     * Created in initRunable from onViewCreated, so posted Runnables run on the main thread. It is
     * null until then, so updateListWithType must not be called before onViewCreated.
     */
    private Handler mHandler;
    private Runnable mGoSignedSelfPickBagsFragmemtRunable;
    private Runnable mUpdateRunable;
    private Runnable mUpdateUnsignedRunable;

    private void initRunable(){

        mHandler = new Handler();

        mGoSignedSelfPickBagsFragmemtRunable = new Runnable() {
            @Override
            public void run() {
                // Each Runnable returns early unless both children and their adapters exist, so an
                // event that arrives before then is dropped, not retried.
                if(mUnsignedSelfPickBagsFragmemt == null || mUnsignedSelfPickBagsFragmemt.adapter == null
                       || mSignedSelfPickBagsFragmemt == null || mSignedSelfPickBagsFragmemt.adapter == null){
                    return;
                }
                mUnsignedSelfPickBagsFragmemt.updateList();
                // performClick runs the signed tab's listener, which switches pages only if signed
                // is not already checked.
                mTitleSigned.performClick();
                mSignedSelfPickBagsFragmemt.updateList();
            }
        };

        mUpdateRunable = new Runnable() {
            @Override
            public void run() {
                if(mUnsignedSelfPickBagsFragmemt == null || mUnsignedSelfPickBagsFragmemt.adapter == null
                        || mSignedSelfPickBagsFragmemt == null || mSignedSelfPickBagsFragmemt.adapter == null){
                    return;
                }
                // 不是在已签收页的时候
                if(!mTitleSigned.isChecked()){
                    // 更新【未签收】的列表数据
                    mUnsignedSelfPickBagsFragmemt.updateList();
                    // 点击【已签收】按钮显示已签收页面
                    mTitleSigned.performClick();
                }
                // 更新【已签收】的列表数据
                mSignedSelfPickBagsFragmemt.updateList();
            }
        };

        mUpdateUnsignedRunable = new Runnable() {
            @Override
            public void run() {
                if(mUnsignedSelfPickBagsFragmemt == null || mUnsignedSelfPickBagsFragmemt.adapter == null
                        || mSignedSelfPickBagsFragmemt == null || mSignedSelfPickBagsFragmemt.adapter == null){
                    return;
                }
                // Only the checked tab's list is refreshed; the hidden child keeps its old data.
                if(mTitleUnsigned.isChecked()){
                    mUnsignedSelfPickBagsFragmemt.updateList();
                }
                if(mTitleSigned.isChecked()){
                    mSignedSelfPickBagsFragmemt.updateList();
                }
            }
        };
    }

    /**
     * Hides every existing child, then shows the requested one, or adds it if the field is still
     * null; because the operations run in order, the chosen child ends up shown. Any value other
     * than SHOW_UNSIGNEDSELF_PICKBAGSFRAGMENT selects the signed page.
     */
    final void showFragment(int which) {
        dex2jar0.b(dex2jar0.a()?1:0);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        hideFragment(transaction);
        if(which == SHOW_UNSIGNEDSELF_PICKBAGSFRAGMENT){
            MilavanStatistics.ctrlClick("tackpackage_waitpickup");
            if (mUnsignedSelfPickBagsFragmemt == null) {
                mUnsignedSelfPickBagsFragmemt = new UnsignedSelfPickBagsFragmemt();
                // Only a newly created unsigned child receives this fragment's arguments.
                mUnsignedSelfPickBagsFragmemt.setArguments(getArguments());
                transaction.add(R.id.self_pick_bags_content, mUnsignedSelfPickBagsFragmemt, TAG_UNSIGNED_FRAGMENT);
            } else {
                transaction.show(mUnsignedSelfPickBagsFragmemt);
            }
        }else{
            MilavanStatistics.ctrlClick("tackpackage_pickup");
            if (mSignedSelfPickBagsFragmemt == null) {
                mSignedSelfPickBagsFragmemt = new SignedSelfPickBagsFragmemt();
                transaction.add(R.id.self_pick_bags_content, mSignedSelfPickBagsFragmemt, TAG_SIGNED_FRAGMENT);
            }else{
                transaction.show(mSignedSelfPickBagsFragmemt);
            }
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Null fields are skipped, so this can run before either child exists.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mUnsignedSelfPickBagsFragmemt != null) {
            transaction.hide(mUnsignedSelfPickBagsFragmemt);
        }

        if (mSignedSelfPickBagsFragmemt != null) {
            transaction.hide(mSignedSelfPickBagsFragmemt);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresent;
    }

    /**
     * Shows the guide shade below the item at the given position of the unsigned list after a short delay,
     * unless the signed tab is active.
     */
    @Override
    public void setShadeVisible(final boolean visible, final int position) {
        dex2jar0.b(dex2jar0.a()?1:0);
        // A false visible does nothing, and nothing is shown while the signed tab is checked; only
        // tapping the shade hides it.
        if( !visible || mTitleSigned.isChecked()) return;

        mShade.postDelayed(new Runnable() {
            @Override
            public void run() {
                dex2jar0.b(dex2jar0.a()?1:0);
                if(mUnsignedSelfPickBagsFragmemt == null || mUnsignedSelfPickBagsFragmemt.listView == null) return;

                int firstPosition = mUnsignedSelfPickBagsFragmemt.listView.getFirstVisiblePosition();
                int lastPosition = mUnsignedSelfPickBagsFragmemt.listView.getLastVisiblePosition();

                // Only an on-screen row has a child view, at index position minus the first
                // visible position; for example, position 5 with rows 3 to 8 visible gives child
                // 2.
                if (position < firstPosition || position > lastPosition) {
                     return;
                }
                View targetView = mUnsignedSelfPickBagsFragmemt.listView.getChildAt(position - firstPosition);
                View firstView = mUnsignedSelfPickBagsFragmemt.listView.getChildAt(0);
                if(targetView != null && firstView != null){

                    int targetViewY[] = new int[2];
                    int firstViewY[] = new int[2];

                    targetView.getLocationInWindow(targetViewY);
                    firstView.getLocationInWindow(firstViewY);

                    // The offset is the target row's bottom, measured from the first visible row's
                    // top, minus DensityUtil.dip2px(activity, 75). Example: target top 600, first
                    // top 200, height 150, and dip2px returning 150 give a padding of 400. An
                    // offset of exactly 0 leaves the shade hidden; any other offset shows it and
                    // stores 1 through setStationShowShade.
                    mShade.setPadding(0,targetViewY[1] - firstViewY[1] + targetView.getHeight() - DensityUtil.dip2px(getActivity(),75),0, 0);
                    if(targetViewY[1] - firstViewY[1] + targetView.getHeight() - DensityUtil.dip2px(getActivity(),75) != 0){
                        mShade.setVisibility(View.VISIBLE);
                        mSharedPreUtils.setStationShowShade(1);
                    }

                }
            }
        }, 800);

    }


    @Override
    public void updateListWithType(int type) {
        dex2jar0.b(dex2jar0.a()?1:0);
        if(type == CREAT_ORDER){
            mHandler.post(mUpdateUnsignedRunable);
        }

        if(type == ORDER_ROBED){
            mHandler.post(mUpdateUnsignedRunable);
        }

        if(type == GOOD_RECEIPT){
            mHandler.post(mGoSignedSelfPickBagsFragmemtRunable);
        }

        if(type == CANCLE_ORDER){
            mHandler.post(mUpdateUnsignedRunable);
        }

        if(type == EVALUTE_COMPELE){
            mHandler.post(mUpdateRunable);
        }
    }
}
