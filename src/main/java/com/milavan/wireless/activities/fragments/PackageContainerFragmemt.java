/*
 * Hosts two package lists, waiting-for-receipt and already-received, as child fragments in one
 * content area, and switches between them with two checkable tabs placed in the title bar. The tab
 * strip is inflated separately in onCreateView, then mounted into the title bar by initTabs. Once
 * the view exists, the first tab is clicked in code. showFragment hides whichever lists exist,
 * then adds or shows the chosen one in a single transaction. onHiddenChanged re-runs it from the
 * checked tab, and onEvent clicks back to the first tab.
 */
package com.milavan.wireless.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.MainActivity;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.uikit.CheckableTextView;

import roboguice.inject.InjectView;

import unnamed.PackageSwitchEvent;
import unnamed.StatisticsUtil;
import unnamed.WaitSignClickListener;
import unnamed.SignedClickListener;

public class PackageContainerFragmemt extends BaseRoboFragment{
    @InjectView(R.id.homepage_titleBarView)
    private TitleBarView mTitleBarView;

    private View tabsV;
    public CheckableTextView mTitleWaitSign;
    public CheckableTextView mTitleSigned;

    /**
     * Tags under which each list is added, so showFragment can find an instance the fragment
     * manager recreated after these fields were lost.
     */
    private static final String TAG_WAITING_LIST = "package_waiting_receipt_list";
    private static final String TAG_ALREADY_LIST = "package_already_receipt_list";

    private WaitingReceiptListFragment mWaitingReceiptListFragment;
    private AlreadyReceiptListFragment mAlreadyReceiptListFragment;

    /**
     * 是否隐藏tab上的回退键 true隐藏，false显示
     */
    private boolean hiddenBackFlag = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Inside MainActivity the title bar back button is hidden. Under any other host the
        // default false keeps it visible.
        if (activity instanceof MainActivity){
            hiddenBackFlag = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.package_fragment_container, container, false);

        // Inflated with the container only for layout params and not attached to it, because
        // initTabs hands this view to the title bar instead.
        tabsV = inflater.inflate(R.layout.package_fragment_container_tabs, container, false);
        mTitleWaitSign = (CheckableTextView) tabsV.findViewById(R.id.package_title_waitsign);
        mTitleSigned = (CheckableTextView) tabsV.findViewById(R.id.package_title_signed);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTabs();

        // Simulates a tap so the wait-sign tab's own listener makes the initial selection, the
        // same path a user's tap takes.
        mTitleWaitSign.performClick();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Acts only when the fragment becomes visible again: it re-shows the list that matches the
        // checked tab, 0 for waiting and 1 for already received.
        if (!hidden){
            if (mTitleWaitSign.isChecked()){
                showFragment(0);
            }else {
                showFragment(1);
            }
        }
    }

    private void initTabs() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content params let the tab strip size to its own content in the title bar's center
        // slot.
        mTitleBarView.setCenterView(tabsV, params);
        mTitleBarView.setBackVisible(!hiddenBackFlag);

        mTitleWaitSign.setOnClickListener(new WaitSignClickListener(this));
        mTitleSigned.setOnClickListener(new SignedClickListener(this));
    }

    /**
     * 已签收标签选中时，切换到待签收
     */
    public void onEvent(PackageSwitchEvent packageSwitchEvent){
        // Does nothing when the waiting tab is already selected, so repeated events cause no extra
        // click.
        if (mTitleSigned.isChecked()){
            mTitleWaitSign.performClick();
        }
    }

    /**
     * Any position other than 0 selects the already-received list. Example: showFragment(1) on a
     * fresh container finds neither tag and hides nothing. It records "receipt", creates the
     * already-received list and adds it. A later showFragment(0) hides that list and adds the
     * waiting one.
     */
    public final void showFragment(int position){
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();

        // Pick up lists that the fragment manager restored before the fields were set.
        if (mWaitingReceiptListFragment == null){
            mWaitingReceiptListFragment = (WaitingReceiptListFragment) getFragmentManager().findFragmentByTag(TAG_WAITING_LIST);
        }
        if (mAlreadyReceiptListFragment == null){
            mAlreadyReceiptListFragment = (AlreadyReceiptListFragment) getFragmentManager().findFragmentByTag(TAG_ALREADY_LIST);
        }

        // Hiding both lists first leaves exactly one list visible after the commit, whichever one
        // was shown before.
        hideFragment(beginTransaction);

        switch (position){
            case 0:
                StatisticsUtil.recordEvent("unreceipt");

                if (mWaitingReceiptListFragment == null){
                    mWaitingReceiptListFragment = new WaitingReceiptListFragment();
                    // Only the waiting list receives this container's arguments; the
                    // already-received list is created without any.
                    mWaitingReceiptListFragment.setArguments(getArguments());
                    beginTransaction.add(R.id.tao_packages_content, mWaitingReceiptListFragment, TAG_WAITING_LIST);
                }else {
                    beginTransaction.show(mWaitingReceiptListFragment);
                }
                break;
            default:
                StatisticsUtil.recordEvent("receipt");

                if (mAlreadyReceiptListFragment == null){
                    mAlreadyReceiptListFragment = new AlreadyReceiptListFragment();
                    beginTransaction.add(R.id.tao_packages_content, mAlreadyReceiptListFragment, TAG_ALREADY_LIST);
                }else {
                    beginTransaction.show(mAlreadyReceiptListFragment);
                }
                break;
        }

        // Commits even after the host's state was saved, instead of throwing as commit() would;
        // the switch may then be lost if the activity is restored.
        beginTransaction.commitAllowingStateLoss();
    }


    private void hideFragment(FragmentTransaction transaction){
        if (mWaitingReceiptListFragment != null){
            transaction.hide(mWaitingReceiptListFragment);
        }
        if (mAlreadyReceiptListFragment != null){
            transaction.hide(mAlreadyReceiptListFragment);
        }
    }
}
