/*
 * Hosts the courier work screen: a title bar with two checkable tabs that switch between a waiting
 * child and a working child, plus a badge counting active working entries. onCreateView inflates
 * and binds the views and creates mHandle. onViewCreated then installs the tab listeners, reuses
 * or adds both children, and clicks one tab according to an activity intent extra. Each real tab
 * switch goes through showFragment, which hides both children, shows one, toggles the question
 * button and schedules a badge recount. goCourierWaitWorkFragment puts a new entry into the
 * working list and switches to that tab.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonsharelibrary.navigation.navtest.NewMainActivity;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.CourierRobWorkPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICourierRobWorkView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.uikit.CheckableTextView;
import com.pnf.dex2jar0;

public class CourierRobWorkFragment extends BaseFragment implements ICourierRobWorkView
{
    /**
     * These are the index values showFragment acts on: 0 for the waiting child and 1 for the
     * working child.
     */
    public static final int SHOW_COURIER_WAITWORK_FRAGMENT = 0;
    public static final int SHOW_COURIER_WORKING_FRAGMENT = 1;
    public static final int WORKING_NUMBER_INIT = 0;
    /**
     * The tags let initFragment find children restored by the FragmentManager, so they are not
     * added a second time.
     */
    private static final String TAG_WAITWORK_FRAGMENT = "courier_waitwork_fragment";
    private static final String TAG_WORKING_FRAGMENT = "courier_working_fragment";

    @Bind({R.id.self_courier_work_activity_titleBarView})
    TitleBarView mTitleBarView;

    @Bind({R.id.title_bar_question_button})
    ImageView questionBut;
    /**
     * Set in onAttach when the host is NewMainActivity; initTabs then hides the title bar's left
     * button.
     */
    private boolean hiddenBackFlag;
    private CourierRobWorkPresenter mPresenter = new CourierRobWorkPresenter();
    /**
     * The tab strip is inflated separately and placed inside the title bar by initTabs. It holds
     * the badge and both tab views.
     */
    private View tabV;
    private CourierWaitWorkFragment mCourierWaitWorkFragment;
    /**
     * Package-visible so that CourierRobWorkFragment$4 can read its adapter list while counting.
     */
    CourierWorkingFragment mCourierWorkingFragment;
    /**
     * The Handler takes the looper of the thread running onCreateView, so both the delayed count
     * and the badge update run on that thread.
     */
    public Handler mHandle;
    Button mWorkingNum;
    CheckableTextView mTitleWait;
    CheckableTextView mTitleWorking;
    /**
     * Records whether the last count was nonzero, so showFragment(0) can show the badge again.
     */
    boolean showWorkingNumView = false;
    /**
     * Reset to 0 at the start of every recount and then rebuilt; CourierRobWorkFragment$4$1 reads
     * it to fill the badge.
     */
    public int workingNum = 0;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Hosts other than NewMainActivity leave the flag false and keep the back button.
        if (activity instanceof NewMainActivity)
            this.hiddenBackFlag = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        View view = inflater.inflate(R.layout.fragment_courier_rob_work_wait, container, false);
        ButterKnife.bind(this, view);
        getActivity().getWindow().setBackgroundDrawable(null);
        // mHandle must exist before onViewCreated clicks a tab, because that click reaches
        // postDelayed on it.
        this.mHandle = new Handler();
        // attachToRoot is false, so container only supplies the layout params that initTabs passes
        // on to the title bar.
        this.tabV = inflater.inflate(R.layout.self_courier_tabs_fragment, container, false);
        this.mWorkingNum = (Button) this.tabV.findViewById(R.id.workingNumImg);
        this.mTitleWait = (CheckableTextView) this.tabV.findViewById(R.id.self_courier_title_wait);
        this.mTitleWorking = (CheckableTextView) this.tabV.findViewById(R.id.self_courier_title_working);
        this.mPresenter.setView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initTabs installs the listeners and initFragment creates the children
        // before performClick runs a listener that calls showFragment.
        initTabs();
        initFragment();
        // Extra value 1 opens the working tab; a missing extra or any other value opens the
        // waiting tab.
        if (getActivity().getIntent().getIntExtra("is_courieractivity_showtype", 0) == 1)
            this.mTitleWorking.performClick();
        else
            this.mTitleWait.performClick();
    }

    /**
     * When the fragment becomes visible again, it re-shows the child for the checked tab, which
     * also schedules a recount.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            if (this.mTitleWait.isChecked())
                showFragment(0);
            else
                showFragment(1);
        }
    }

    /**
     * Reuses restored children found by tag, else adds both once to the same container, each with
     * this fragment's arguments. Later switches only hide and show them.
     */
    private void initFragment()
    {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (this.mCourierWaitWorkFragment == null)
        {
            // After a restore, the FragmentManager may already hold the child under its tag, so
            // that child is reused and linked to this parent again.
            this.mCourierWaitWorkFragment = (CourierWaitWorkFragment) getFragmentManager().findFragmentByTag(TAG_WAITWORK_FRAGMENT);
            if (this.mCourierWaitWorkFragment != null)
                this.mCourierWaitWorkFragment.InitParentsFragment(this);
        }
        if (this.mCourierWorkingFragment == null)
        {
            this.mCourierWorkingFragment = (CourierWorkingFragment) getFragmentManager().findFragmentByTag(TAG_WORKING_FRAGMENT);
            if (this.mCourierWorkingFragment != null)
                this.mCourierWorkingFragment.InitParentsFragment(this);
        }
        // A child that is still null was not restored, so a new one is added under its tag.
        if (this.mCourierWaitWorkFragment == null)
        {
            this.mCourierWaitWorkFragment = new CourierWaitWorkFragment();
            this.mCourierWaitWorkFragment.setArguments(getArguments());
            this.mCourierWaitWorkFragment.InitParentsFragment(this);
            transaction.add(R.id.courier_rob_work_content, this.mCourierWaitWorkFragment, TAG_WAITWORK_FRAGMENT);
        }
        if (this.mCourierWorkingFragment == null)
        {
            this.mCourierWorkingFragment = new CourierWorkingFragment();
            this.mCourierWorkingFragment.setArguments(getArguments());
            this.mCourierWorkingFragment.InitParentsFragment(this);
            transaction.add(R.id.courier_rob_work_content, this.mCourierWorkingFragment, TAG_WORKING_FRAGMENT);
        }
        // commitAllowingStateLoss does not throw when state was already saved. Transactions run in
        // commit order, so the hide and show calls in later showFragment transactions find these
        // children added.
        transaction.commitAllowingStateLoss();
    }

    private void initTabs()
    {
        ViewGroup.LayoutParams layoutParams = this.tabV.getLayoutParams();
        this.mTitleBarView.updateTitle(this.tabV, layoutParams);
        this.mTitleBarView.hiddenLeftButton(this.hiddenBackFlag);
        this.questionBut.setOnClickListener(new CourierRobWorkFragment$1(this));
        this.mTitleWait.setOnClickListener(new CourierRobWorkFragment$2(this));
        this.mTitleWorking.setOnClickListener(new CourierRobWorkFragment$3(this));
    }

    /**
     * Hides both children in one transaction, then shows or adds child 0 (waiting) or 1 (working)
     * with its slide animation; any other index leaves both hidden. Afterwards the question button
     * is hidden for index 0 and shown otherwise, and a badge recount is scheduled.
     */
    final void showFragment(int index)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (index == 0)
        {
            // Custom animations apply only to operations added after them, so they are set before
            // the hide and show calls.
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_in_left_other);
            hideFragment(transaction);
            if (this.mCourierWaitWorkFragment == null)
            {
                this.mCourierWaitWorkFragment = new CourierWaitWorkFragment();
                this.mCourierWaitWorkFragment.setArguments(getArguments());
                this.mCourierWaitWorkFragment.InitParentsFragment(this);
                transaction.add(R.id.courier_rob_work_content, this.mCourierWaitWorkFragment);
            }
            else
            {
                transaction.show(this.mCourierWaitWorkFragment);
            }
            // The badge is only shown here; the recount scheduled below hides it again if the
            // count turns out to be zero.
            if (this.showWorkingNumView)
                this.mWorkingNum.setVisibility(0);
        }
        else if (index == 1)
        {
            transaction.setCustomAnimations(R.anim.slide_out_right_other, R.anim.slide_out_right);
            hideFragment(transaction);
            if (this.mCourierWorkingFragment == null)
            {
                this.mCourierWorkingFragment = new CourierWorkingFragment();
                this.mCourierWorkingFragment.setArguments(getArguments());
                transaction.add(R.id.courier_rob_work_content, this.mCourierWorkingFragment);
            }
            else
            {
                transaction.show(this.mCourierWorkingFragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // The question button is View.GONE on the waiting tab and View.VISIBLE otherwise.
        if (index == 0)
            this.questionBut.setVisibility(8);
        else
            this.questionBut.setVisibility(0);
        unDateWorkingNum();
    }

    /**
     * Adds a hide for each existing child; the caller then adds a show for one of them in the same
     * transaction, so only that child ends up visible.
     */
    private void hideFragment(FragmentTransaction transaction)
    {
        if (this.mCourierWorkingFragment != null)
            transaction.hide(this.mCourierWorkingFragment);
        if (this.mCourierWaitWorkFragment != null)
            transaction.hide(this.mCourierWaitWorkFragment);
    }

    /**
     * Switches to the working child, adds info through its adapter's addDate, scrolls the list to
     * position 0 and selects the working tab. Null info does nothing.
     */
    public void goCourierWaitWorkFragment(ZBWorkingInfo info)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        if (info != null)
        {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_out_right_other, R.anim.slide_out_right);
            hideFragment(transaction);
            if (this.mCourierWorkingFragment == null)
            {
                this.mCourierWorkingFragment = new CourierWorkingFragment();
                this.mCourierWorkingFragment.setArguments(getArguments());
                transaction.add(R.id.courier_rob_work_content, this.mCourierWorkingFragment);
            }
            else
            {
                transaction.show(this.mCourierWorkingFragment);
            }
            transaction.commitAllowingStateLoss();
            // This touches the child's adapter and list view right after an asynchronous commit,
            // so both must already be set up on the working child.
            this.mCourierWorkingFragment.adapter.addDate(info);
            this.mCourierWorkingFragment.mCourierListView.setSelection(0);
            // If the working tab is already checked, its listener does nothing, but the lines
            // below still show the question button and recount.
            this.mTitleWorking.performClick();
            this.questionBut.setVisibility(0);
            unDateWorkingNum();
        }
    }

    /**
     * Returns the presenter that onCreateView linked to this view.
     */
    @Override
    public BasePresenter getPresenter()
    {
        return this.mPresenter;
    }

    /**
     * Example: two quick tab switches queue two recounts. Each one resets workingNum to 0 before
     * counting, so the last one leaves the same total.
     */
    @Override
    public void getTitleBarWorkingNum()
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        // Each call counts on mHandle 300 ms later. The result is posted back through mHandle to
        // update the badge.
        this.mHandle.postDelayed(new CourierRobWorkFragment$4(this), 300L);
    }

    /**
     * Delegates to getTitleBarWorkingNum; showFragment and goCourierWaitWorkFragment call it after
     * each switch.
     */
    public void unDateWorkingNum()
    {
        getTitleBarWorkingNum();
    }
}
