/*
 * Web-backed tab page. newInstance stores the tab model in the arguments, and onCreate reads it
 * back and, for an H5 model, sets the base class's currentUrl from it. onCreateView calls
 * hideTitleBar on the base view. Once the view exists, the fragment passes its model to the parent
 * through IFragmentEvent so the parent can reselect the last active tab. canGoBack and the
 * client-event setter let the parent read the web view's history and hear about page loads.
 */
package com.milavan.wireless.express.view.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.express.data.ExpressConfig;
import com.milavan.wireless.express.data.TabModel;
import com.milavan.wireless.express.widget.IFragmentEvent;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.mvp.activities.base.UCWebViewClientEvent;

public class HybridExpressFragment extends BaseUCWebViewFragment {

    public static String TAG = HybridExpressFragment.class.getSimpleName();

    private TabModel mTabModel;

    private IFragmentEvent mFragmentEvent;

    public static HybridExpressFragment newInstance(TabModel tabModel) {
        HybridExpressFragment fragment = new HybridExpressFragment();
        // set the parameter
        Bundle bundle = new Bundle();
        // The model goes into the arguments so it survives fragment recreation, which setters such
        // as setFragmentEvent do not.
        bundle.putSerializable(ExpressConfig.TAB_MODEL_KEY, tabModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTabModel = (TabModel) getArguments().getSerializable(ExpressConfig.TAB_MODEL_KEY);
            // Only H5 models set currentUrl; for any other model the base class value is left as
            // it is.
            if (mTabModel != null && mTabModel.isH5) {
                currentUrl = mTabModel.url;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        hideTitleBar();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent sets the listener after newInstance; the boolean it returns is ignored here.
        if (mFragmentEvent != null) {
            mFragmentEvent.onChildFragmentCreated(mTabModel);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.express_delivery_hybrid_layout;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public boolean canGoBack() {
        // Requires a history index above 0 as well as the web view's own canGoBack, so the first
        // page never counts as having history.
        return mWVUCWebView != null && mWVUCWebView.canGoBack() && mWVUCWebView.copyBackForwardList().getCurrentIndex() > 0;
    }

    public void setFragmentEvent(IFragmentEvent fragmentEvent) {
        mFragmentEvent = fragmentEvent;
    }

    public void setWebViewClientEvent(UCWebViewClientEvent webViewClientEvent) {
        super.setUCWebViewClientEvent(webViewClientEvent);
    }
}
