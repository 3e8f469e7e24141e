/*
 * Shows a fixed layout for the result of cancelling a send record. It inflates the layout once and
 * returns that same view on later onCreateView calls.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.pnf.dex2jar0;

public class SendRecordDetailCancelResultlFragment extends BaseFragment {
    /**
     * Holds the inflated view for the fragment object's lifetime, so a recreated view is the same
     * View object, with its earlier state.
     */
    private View mFragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        View v = null;
        if (mFragmentView != null) {
            // reuse the cached view, detaching it from its previous parent first
            ViewGroup p = (ViewGroup) mFragmentView.getParent();
            // A View can have only one parent. The fragment manager adds the returned view to its
            // container, which throws if the old parent still holds it.
            if (p != null) {
                p.removeView(mFragmentView);
            }
            v = mFragmentView;
        } else {
            mFragmentView = inflater.inflate(R.layout.sendrecord_detail_cancelresult_fragment, container, false);
            v = mFragmentView;
        }
        return v;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
