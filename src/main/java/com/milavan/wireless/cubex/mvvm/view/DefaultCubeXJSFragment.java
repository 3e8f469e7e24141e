/*
 * Adds content-height reporting to a CubeXJSFragment. Each time setEmpty renders non-empty data
 * and the user has not yet touched the root view, the fragment adds up the measured heights of the
 * visible header and footer children and the RecyclerView's scroll range. If that total beats the
 * height reported so far, it stores the total and posts NotifyRunnable on a main-thread handler
 * 100 ms later, replacing any pending post. The runnable passes the height to
 * onContainerHeightChanged and to the optional OnDataSetCompleteCallBack. onDestroyView drops the
 * pending post and the callback. The layout, id and presenter hooks defer to the parent.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.callback.OnDataSetCompleteCallBack;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class DefaultCubeXJSFragment extends CubeXJSFragment {
    public static transient volatile IpChange $ipChange = null;
    public static final String TAG = "DefaultCubeXJSFragment";
    /**
     * This handler is static, so every instance shares it on the main looper. removeCallbacks
     * takes each instance's own mRunnable, so one fragment never cancels another fragment's post.
     */
    private static final Handler NOTIFY_HANDLER = new Handler(Looper.getMainLooper());
    private OnDataSetCompleteCallBack mOnDataSetCompleteCallBack;
    /**
     * Set by the first ACTION_DOWN on the root view. Nothing here resets it, so after a touch this
     * instance stops measuring for good.
     */
    private boolean userHasTouch;
    /**
     * A single reused instance is what lets removeCallbacks find and replace the pending post.
     */
    private final Runnable mRunnable = new NotifyRunnable();
    /**
     * The largest height measured so far. It only ever grows.
     */
    private int contentHeight = 0;
    /**
     * Visible header and footer child heights summed by getAndAddHeight during one measurement.
     */
    private int mHeaderFooterHeight = 0;

    /**
     * Reads contentHeight when it runs, not when it was posted, so it reports the newest larger
     * value measured during the 100 ms wait.
     */
    public class NotifyRunnable implements Runnable {
        public static transient volatile IpChange $ipChange;

        private NotifyRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                MilavanLog.i("DefaultCubeXJSFragment", "enter notify current height:" + DefaultCubeXJSFragment.this.contentHeight);
                DefaultCubeXJSFragment defaultCubeXJSFragment = DefaultCubeXJSFragment.this;
                defaultCubeXJSFragment.onContainerHeightChanged(defaultCubeXJSFragment.contentHeight);
                // The callback is optional, and onDestroyView clears it.
                if (DefaultCubeXJSFragment.this.mOnDataSetCompleteCallBack != null) {
                    DefaultCubeXJSFragment.this.mOnDataSetCompleteCallBack.onComplete(DefaultCubeXJSFragment.this.contentHeight);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("5c510192", new Object[]{this});
        }
    }

    /**
     * This hook and the three after it return the parent's result unless $ipChange takes over.
     */
    @Override
    public View customLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? super.customLayout(layoutInflater, viewGroup) : (View) ipChange.ipc$dispatch("aa175b21", new Object[]{this, layoutInflater, viewGroup});
    }

    @Override
    public int customRvResId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? super.customRvResId() : ((Number) ipChange.ipc$dispatch("bb5152c0", new Object[]{this})).intValue();
    }

    @Override
    public int customLoadingResId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? super.customLoadingResId() : ((Number) ipChange.ipc$dispatch("72c9e88a", new Object[]{this})).intValue();
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? super.getPresenter() : (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
    }

    @Override
    @Keep
    public String getSceneName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mSceneName : (String) ipChange.ipc$dispatch("8ab72718", new Object[]{this});
    }

    @Override
    public FragmentManager getCurrentFragmentManager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FragmentManager) ipChange.ipc$dispatch("a4099526", new Object[]{this});
        } else if (getParentFragment() != null) {
            return getParentFragment().getChildFragmentManager();
        } else {
            return getActivity().getSupportFragmentManager();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns off the completion notice.
     */
    public void setDataSetCompleteCallback(OnDataSetCompleteCallBack onDataSetCompleteCallBack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mOnDataSetCompleteCallBack = onDataSetCompleteCallBack;
        } else {
            ipChange.ipc$dispatch("362c5025", new Object[]{this, onDataSetCompleteCallBack});
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // mRootView comes from the parent. The touch listener is attached only when it exists.
        View view2 = this.mRootView;
        if (view2 != null) {
            view2.setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view3, MotionEvent motionEvent) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Action 0 is ACTION_DOWN. Returning false leaves the touch unconsumed, so
                        // the view still handles it normally.
                        if (motionEvent.getAction() == 0) {
                            DefaultCubeXJSFragment.this.userHasTouch = true;
                        }
                        return false;
                    }
                    return ((Boolean) ipChange2.ipc$dispatch("d4aa3aa4", new Object[]{this, view3, motionEvent})).booleanValue();
                }
            });
        }
    }

    @Override
    public void setEmpty(boolean z, JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6f3bd92a", new Object[]{this, new Boolean(z), jSONArray});
            return;
        }
        super.setEmpty(z, jSONArray);
        if (!z && this.mRootView != null && !this.userHasTouch) {
            // getAndAddHeight adds into this field, so it starts from zero for each measurement.
            this.mHeaderFooterHeight = 0;
            getAndAddHeight(this.mTopLayout, 0);
            getAndAddHeight(this.mBottomLayout, 0);
            int i = this.mHeaderFooterHeight;
            if (this.mRecyclerView != null) {
                // The measured height is the header and footer plus the RecyclerView's vertical scroll range.
                int computeVerticalScrollRange = this.mRecyclerView.computeVerticalScrollRange();
                MilavanLog.i("DefaultCubeXJSFragment", "scrollRange:" + computeVerticalScrollRange);
                i += computeVerticalScrollRange;
            }
            MilavanLog.i("DefaultCubeXJSFragment", "current measure height :" + i);
            int i2 = this.contentHeight;
            // In practice this means a new maximum. For example, with 800 stored, a measurement of
            // 1200 is stored and posted, while a later 1000 or 1200 is ignored.
            if (i2 != i && i > i2) {
                this.contentHeight = i;
                // Removing the post before posting again means several calls within 100 ms produce
                // a single notification.
                NOTIFY_HANDLER.removeCallbacks(this.mRunnable);
                NOTIFY_HANDLER.postDelayed(this.mRunnable, 100L);
            }
        }
    }

    /**
     * Adds the measured heights of the direct children that are not GONE, so INVISIBLE children
     * still count. getMeasuredHeight reflects the last measure pass, and a null group adds
     * nothing.
     */
    private void getAndAddHeight(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (viewGroup != null) {
                for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                    View childAt = viewGroup.getChildAt(i2);
                    if (!(childAt == null || childAt.getVisibility() == 8)) {
                        this.mHeaderFooterHeight += childAt.getMeasuredHeight();
                    }
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("55a8edd6", new Object[]{this, viewGroup, new Integer(i)});
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroyView();
            // Any notification still queued is dropped, so it never reaches this view.
            NOTIFY_HANDLER.removeCallbacks(this.mRunnable);
            // Dropping the callback means the fragment stops holding it once its view is gone.
            if (this.mOnDataSetCompleteCallBack != null) {
                this.mOnDataSetCompleteCallBack = null;
            }
        } else {
            ipChange.ipc$dispatch("1b8f9ee7", new Object[]{this});
        }
    }

    /**
     * Picks a super$ helper by the key's hash and unpacks args for it. A Boolean argument unboxes
     * into the boolean parameter. An unknown key throws InstantReloadException.
     */
    public static Object ipc$super(DefaultCubeXJSFragment fragment, String str, Object... args)
            throws InstantReloadException {
        switch (str.hashCode()) {
            case -1441309919:
                return fragment.super$customLayout((LayoutInflater) args[0], (ViewGroup) args[1]);
            case -1152298304:
                return new Integer(fragment.super$customRvResId());
            case -354302800:
                return fragment.super$getPresenter();
            case 462397159:
                fragment.super$onDestroyView();
                return null;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            case 1866193194:
                fragment.super$setEmpty((Boolean) args[0], (JSONArray) args[1]);
                return null;
            case 1925834890:
                return new Integer(fragment.super$customLoadingResId());
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/mvvm/view/DefaultCubeXJSFragment"));
        }
    }

    @Override
    public JSONArray processData(JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? jSONArray : (JSONArray) ipChange.ipc$dispatch("426e9156", new Object[]{this, jSONArray});
    }

    /**
     * These helpers give the static ipc$super a way to call the parent's version of each method.
     */
    private View super$customLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return super.customLayout(layoutInflater, viewGroup);
    }

    private int super$customRvResId() {
        return super.customRvResId();
    }

    private BasePresenter super$getPresenter() {
        return super.getPresenter();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void super$setEmpty(boolean z, JSONArray jSONArray) {
        super.setEmpty(z, jSONArray);
    }

    private int super$customLoadingResId() {
        return super.customLoadingResId();
    }
}
