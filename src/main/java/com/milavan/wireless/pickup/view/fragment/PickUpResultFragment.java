/*
 * Defines a fragment that gives BaseFragment no presenter.
 */
package com.milavan.wireless.pickup.view.fragment;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class PickUpResultFragment extends BaseFragment {
    public static transient volatile IpChange $ipChange;

    public PickUpResultFragment() {
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        // Returns null unless $ipChange is set, in which case the forwarded result is cast to
        // BasePresenter.
        return ipChange instanceof IpChange ? (BasePresenter)ipChange.ipc$dispatch("eae1c4b0", new Object[]{this}) : null;
    }

    /**
     * With no superclass methods to reach, this throws InstantReloadException for every method
     * name.
     */
    public static Object ipc$super(PickUpResultFragment fragment, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/milavan/wireless/pickup/view/fragment/PickUpResultFragment"));
    }
}
