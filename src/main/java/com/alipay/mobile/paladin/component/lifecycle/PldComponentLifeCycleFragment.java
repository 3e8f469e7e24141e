package com.alipay.mobile.paladin.component.lifecycle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.mobile.paladin.component.PldComponent;
import com.alipay.mobile.paladin.component.view.PldComponentLayout;

/**
 * A fragment that shows one rich component in its parent layout and ties the component's life to
 * its own: once prepared the component starts, once started it resumes and its layout joins the
 * parent layout; the fragment's resume, pause and destroy resume, pause and stop it.
 */
public abstract class PldComponentLifeCycleFragment extends Fragment implements ComponentLifecycleListener {

    protected Activity mActivity;
    protected String mComponentId;
    protected PldComponent mComponent;
    protected FrameLayout mParentLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mComponent != null) {
            mComponent.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mComponent != null) {
            mComponent.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mComponent != null) {
            mComponent.removeLifecycleListener(this);
            mComponent.stop();
        }
    }

    @Override
    public void onComponentPrepareSuccess(PldComponent component) {
        component.start();
    }

    @Override
    public void onComponentPrepareFailed(PldComponent component, String msg) {
    }

    @Override
    public void onComponentStart(PldComponent component) {
        component.resume();
    }

    @Override
    public void onComponentResume(PldComponent component) {
        PldComponentLayout rootView = component.getLayout();
        if (mParentLayout != null && rootView != null && rootView.getParent() == null) {
            mParentLayout.addView(rootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onComponentPause(PldComponent component) {
    }

    @Override
    public void onComponentDestroy(PldComponent component) {
        if (component == mComponent) {
            mComponent = null;
        }
    }
}
