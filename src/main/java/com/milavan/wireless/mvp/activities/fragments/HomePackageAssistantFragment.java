/*
 * Home package-assistant screen. It supplies its layout id to BaseFragment through getLayoutId and
 * returns a presenter that was built with this fragment as its view. onViewCreated adds nothing
 * beyond the base behaviour.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.HomePackageAssistantPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHomePackageAssistantView;

public class HomePackageAssistantFragment extends BaseFragment implements IHomePackageAssistantView {
    public static final String TAG = HomePackageAssistantFragment.class.getName();

    /**
     * The presenter receives its view through the constructor, not through a setView call in
     * onCreate.
     */
    private HomePackageAssistantPresenter mPresenter = new HomePackageAssistantPresenter(this);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_package_assistant_layout;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
