package com.alipay.mobile.paladin.component.export.ui;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.paladin.component.lifecycle.PldComponentLifeCycleFragment;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

/**
 * static rich component
 */
@Keep
public abstract class StaticRichComponentFragment extends PldComponentLifeCycleFragment {
    private static final String TAG = "PldComponents:StaticRichComponentFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a RichComponentEmbedView, which has already created and launched
        // the component during inflation; this fragment only adopts it.
        View rootView = inflater.inflate(getLayoutInflaterResourceId(), container, false);
        if (rootView instanceof RichComponentEmbedView) {
            RichComponentEmbedView embedView = (RichComponentEmbedView) rootView;
            //get the component id we defined in xml
            mComponentId = embedView.getComponentId();
            //get the controller
            mComponent = embedView.getComponent();
            mComponent.setAppId("native");
            //set this fragment as component's lifecycle listener
            mComponent.addLifecycleListener(this);

            return embedView;
        } else {
            // Any other root is returned as is, with mComponentId and mComponent left unset, so no
            // component is tied to this fragment.
            PaladinLogger.e(TAG, "inflate wrong layout,must be PldComponentLifeCycleLayout");
            return rootView;
        }
    }

    /**
     * subclass implements this to choose the right layout and inflate them
     *
     * @return the layout resource id
     */
    protected abstract int getLayoutInflaterResourceId();
}
