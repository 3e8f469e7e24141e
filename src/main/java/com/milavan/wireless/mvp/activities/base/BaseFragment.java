/*
 * Base for fragments in an MVP screen. It ties the presenter returned by getPresenter to the
 * fragment lifecycle and implements the view's toast, progress and message-dialog calls. The
 * presenter's event-bus subscription opens in onCreate and again in onResume, and closes in
 * onPause when needUnregisteOnPause is set. It also closes, together with detachView, in
 * onDestroyView and onDestroy, and onDestroy additionally destroys the presenter. Page statistics
 * go to StatisticsTracker on resume, pause and hide/show, with the optional spm value on start and
 * show, and subclasses tune all of this through public flags, the layout id, the tab-loading hooks
 * and the spm setter.
 */
package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.dagger.component.AppComponent;
import unnamed.LoadingDialog;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * fragment 父类
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /** Filled by BaseFragment$$ViewBinder from the string resources. */
    protected String LOAD_DATA_FAILED;
    protected String COMMON_NETWORK_ERROR;
    public static final String IS_NEED_FILL_ACTIONBAR = "is_need_fill_action_bar";

    public static final String ACTION_BAR_HEIGHT = "action_bar_height";

    public EventBus mEventBus;

    public Activity activity;

    /**
     * These flags are read from lifecycle callbacks. needRegisteEventBus and needRegisteSticky are
     * first read in onCreate, so a subclass must set them before super.onCreate runs for that call
     * to see them; later changes apply from the next onResume.
     */
    public boolean needRegisteEventBus = true;
    public boolean needRegisteSticky = false;
    public boolean needUnregisteOnPause = true;
    public boolean needAutoReportAppearAndDisappear = true;

    /**
     * When true, the one-argument showProgressMask drives the tab-loading hooks instead of the
     * dialog.
     */
    private boolean mTabLoading;
    /**
     * Spm page value sent in onStart and whenever the fragment is shown again; null or empty sends
     * nothing.
     */
    private String mSpmCntValue;

    /**
     * progressDialog
     */
    protected LoadingDialog mProgressDialog;

    /**
     * May return null. Each lifecycle hook calls it again and skips all presenter work when it is
     * null.
     */
    public abstract BasePresenter getPresenter();

    /**
     * Subclasses return a layout resource id. Any value not above zero, like this default -1,
     * makes onCreateView fall back to the superclass view.
     */
    protected int getLayoutId() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }
        activity = getActivity();
        // The dialog is bound to the host captured just above, which is already attached when
        // onCreate runs.
        mProgressDialog = new LoadingDialog(activity);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            View rootView = inflater.inflate(layoutId, container, false);
            if (getArguments() != null) {
                // A missing key gives 0 from the Bundle. For example, paddingBottom=48 sets a 48
                // px bottom padding and resets the other three sides to 0, replacing any padding
                // from the layout.
                rootView.setPadding(0, 0, 0, getArguments().getInt("paddingBottom"));
            }
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the tracker's current page carries this fragment's spm value
        // again after returning to it.
        updateSpmcnt();
    }

    private void updateSpmcnt() {
        if (!TextUtils.isEmpty(mSpmCntValue)) {
            StatisticsTracker.updateSpmPage(getActivity(), mSpmCntValue);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The subscription lasts only while resumed, unless a subclass clears this flag; then it
        // stays until onDestroyView.
        if (needUnregisteOnPause && getPresenter() != null) {
            getPresenter().unregisterEventBus();
        }

        if (!needAutoReportAppearAndDisappear) {
            return;
        }

        StatisticsTracker.fragmentDisAppear(getActivity());//统计fragment消失
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions don't call onResume or onPause, so visibility reporting is
        // repeated here: showing re-sends the spm value and an appear event, and hiding sends a
        // disappear.
        super.onHiddenChanged(hidden);

        if (!needAutoReportAppearAndDisappear) {
            return;
        }

        if (!hidden) {
            updateSpmcnt();
            StatisticsTracker.pageAppearWithName(getActivity(), getPageName());
        } else {
            StatisticsTracker.fragmentDisAppear(getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needRegisteEventBus && getPresenter() != null) {
            getPresenter().registerEventBus(needRegisteSticky);
        }

        if (!needAutoReportAppearAndDisappear) {
            return;
        }

        String pageName = getPageName();
        FragmentActivity activity = this.getActivity();
        if (TextUtils.isEmpty(pageName)) {
            StatisticsTracker.pageAppearWithName(activity, this.getClass().getSimpleName());
        } else {
            StatisticsTracker.pageAppearWithName(activity, pageName);
        }
    }

    /**
     * Takes the page name from a BaseFragmentActivity host. A host of another type, a null
     * activity or an empty name yields the class simple name instead, e.g. "OrderListFragment".
     */
    public String getPageName() {
        String pageName = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            pageName = ((BaseFragmentActivity) activity).getPageName();
        }

        if (TextUtils.isEmpty(pageName)) {
            return this.getClass().getSimpleName();
        } else {
            return pageName;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view can be torn down while the fragment lives on; the presenter is detached but
        // kept, and only onDestroy below calls its onDestroy.
        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
            getPresenter().detachView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getPresenter() != null) {
            getPresenter().unregisterEventBus();
            getPresenter().detachView();
            getPresenter().onDestroy();
        }
    }

    @Override
    public void showToast(final String tip) {
        ToastUtil.show(getActivity(), tip);
    }

    @Override
    public void showToast(int resourceId) {
        ToastUtil.show(getActivity(), getString(resourceId));
    }

    @Override
    public void showProgressMask(boolean mask) {
        // Ignores calls before onCreate sets the activity and after the host starts finishing, so
        // no dialog is shown on a closing window.
        if (activity == null || activity.isFinishing() || mProgressDialog == null) {
            return;
        }

        if (!mTabLoading) {
            if (mask) {
                mProgressDialog.showDialog();
            } else {
                mProgressDialog.dismissDialog();
            }
        } else {
            if (mask) {
                showTabLoadingView();
            } else {
                hideTabLoadingView();
            }
        }
    }

    @Override
    public void showProgressMask(boolean mask, String tip) {
        if (activity == null || activity.isFinishing() || mProgressDialog == null) {
            return;
        }

        // Unlike the one-argument form, this ignores the tab-loading flag and always uses the
        // dialog, showing the given tip.
        if (mask) {
            mProgressDialog.showDialog(tip);
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public void showProgressMask(final boolean show, boolean cancelAble) {
        if (mProgressDialog == null || activity.isFinishing()) {
            return;
        }

        if (show) {
            mProgressDialog.showDialog();
            mProgressDialog.setCancelable(cancelAble);
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public void showProgressMask(boolean show, boolean cancelAble, boolean finishAble) {
        // The cancel listener is installed only when the dialog is cancelable and finishAble is
        // set; cancelling then closes the host through finish(). With show=false and both flags
        // set, the listener is still installed.
        showProgressMask(show, cancelAble);
        if (cancelAble && finishAble) {
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    /**
     * Empty hooks for subclasses that draw their own loading view inside a tab; they run instead
     * of the dialog after setIsTabLoading(true).
     */
    public void showTabLoadingView() {

    }

    public void hideTabLoadingView() {

    }

    @Override
    public void showMessageDialog(String content) {
        showMessageDialog(content, null);
    }

    @Override
    public void showMessageDialog(String content, final Function<Void, Void> callback) {
        // PopupConfig picks which dialog system is used. Both branches show the content with a
        // single confirm button, and a non-null callback runs when that button is clicked.
        if (PopupConfig.isNewDialogEnabled()) {
            //新弹框体系
            TextDialogBuilder dialogBuilder = new TextDialogBuilder(getActivity());
            dialogBuilder.withContent(content)
                    .setMainButton(getString(R.string.confirm), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            if (callback != null) {
                                callback.execute();
                            }
                        }
                    })
                    .buildDialog()
                    .show();
        } else {
            // Stays null without a callback, so the confirm button then gets no listener of its
            // own.
            DialogInterface.OnClickListener listener = null;

            if (callback != null) {
                listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.execute();
                    }
                };
            }

            final CustomDialog dialog = new CustomDialog.Builder(getActivity())
                    .setMessage(content).setNegativeButton(getString(R.string.confirm),
                            listener).create();
            dialog.show();
        }
    }

    @Override
    public void finish() {
        // getActivity returns null once the fragment is detached, and the isFinishing check stops
        // a second finish call, e.g. a cancel arriving while the host is already finishing.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.finish();
        }
    }

    /**
     * Set before onStart to be reported on the first start; a later value takes effect at the next
     * start or show.
     */
    public void setSpmCntValue(String spmCntValue) {
        this.mSpmCntValue = spmCntValue;
    }

    public String getSpmCntValue() {
        return mSpmCntValue;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /** The app-wide object graph, for the fragments that build their own component on it. */
    public AppComponent getAppComponent() {
        return MilavanApplication.getInstance().component();
    }

    /**
     * Call before showProgressMask(boolean) to route it to the tab-loading hooks instead of the
     * dialog.
     */
    public void setIsTabLoading(boolean isTabLoading) {
        this.mTabLoading = isTabLoading;
    }
}
