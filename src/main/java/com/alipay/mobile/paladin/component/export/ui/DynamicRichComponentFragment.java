/*
 * Hosts a component inside a fragment. generate stores the component id in the fragment arguments,
 * and onAttach reads it back into the inherited mComponentId. onCreateView always returns a new
 * empty full-size FrameLayout. Along the way it either resumes a component the manager already
 * holds for that id or creates, registers and launches a new one tied to the host activity's
 * identity.
 */
package com.alipay.mobile.paladin.component.export.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.paladin.component.ComponentConfig;
import com.alipay.mobile.paladin.component.PldComponentManager;
import com.alipay.mobile.paladin.component.lifecycle.PldComponentLifeCycleFragment;

/**
 *动态富文本组件的容器fragment
 */
@Keep
public class DynamicRichComponentFragment extends PldComponentLifeCycleFragment {

    /**
     * Arguments are kept by the fragment framework across recreation, so the id set here is still
     * there when onAttach runs again.
     */
    public static DynamicRichComponentFragment generate(String componentId){
        Bundle args = new Bundle();
        args.putString("__COMPONENT_APP_ID", componentId);
        DynamicRichComponentFragment bounceFragment = new DynamicRichComponentFragment();
        bounceFragment.setArguments(args);
        return bounceFragment;
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the key is absent the id becomes "", which makes onCreateView skip all component
        // work.
        mComponentId = getArguments().getString("__COMPONENT_APP_ID", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /*
         * If the component is already alive and still matches this activity,
         * resume it instead of creating a new one.
         */
        mParentLayout = new FrameLayout(mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParentLayout.setLayoutParams(layoutParams);

        // With no id the empty container is returned and mComponent stays unset.
        if (TextUtils.isEmpty(mComponentId)) {
            return mParentLayout;
        }
        
        // Identity of the host activity. It is used both to check an existing component and as the
        // config of a new one.
        ComponentConfig nodeIdentity = ComponentConfig.of(null, mActivity);
        mComponent = PldComponentManager.getInstance().getComponent(mComponentId);
        // When the manager already holds a component for this id, no second one is created. The
        // container is returned whether or not the identity matched, and a mismatched component is
        // left untouched.
        if (mComponent != null) {
            if (nodeIdentity.matches(mComponent.getConfig())) {
                mComponent.resume();
            }
            return mParentLayout;
        }

        //为这曾fragment创建一个UI控制器
        mComponent = PldComponentManager.getInstance().create((BaseFragmentActivity) mActivity, mComponentId, nodeIdentity);
        //作为富文本的容器，appId 设置为native
        mComponent.setAppId("native");
        //添加当前的 fragment 为当前控制器的生命周期监听者
        mComponent.addLifecycleListener(this);
        //启动富文本容器控制器
        mComponent.launch();

        // No child view is added to the container in this method.
        return mParentLayout;
    }
}
