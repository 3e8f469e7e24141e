/*
 * Shows CubeX engine content inside a LinearLayout, with a loading TextView that takes its place
 * when there is nothing to show. onCreateView uses the subclass's custom layout or inflates the
 * default one, finds the container and the loading view, applies any text stored earlier by
 * setLoadingText, and binds the engine to the container. Later setEmpty calls switch between the
 * two views and, when there is data, run prepareData, then processData, then renderData.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public abstract class CubeXLinearLayoutFragment extends BaseCubeXFragment {
    /**
     * When this is set, each method below passes itself and its arguments to ipc$dispatch, returns
     * that result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CubeXLnearLayoutFragment";
    public LinearLayout mLayout;
    private TextView mLoadingTv;
    private String mLoadingTxt;

    @Override
    public JSONArray processData(JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? jSONArray : (JSONArray) ipChange.ipc$dispatch("426e9156", new Object[]{this, jSONArray});
    }

    @Override
    public void setEmpty(boolean z, JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6f3bd92a", new Object[]{this, new Boolean(z), jSONArray});
        } else if (z) {
            this.mLoadingTv.setVisibility(0);
            this.mLayout.setVisibility(8);
        } else {
            this.mLoadingTv.setVisibility(8);
            this.mLayout.setVisibility(0);
            // prepareData gets the raw array with the view model's dataConfig, while renderData
            // gets the result of processData.
            this.mCubeXEngine.prepareData(jSONArray, this.mCubeXViewModel.dataConfig);
            this.mCubeXEngine.renderData(processData(jSONArray));
        }
    }

    @Override
    public void setLoadingText(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mLoadingTxt = str;
        } else {
            ipChange.ipc$dispatch("ea8e3218", new Object[]{this, str});
        }
    }

    /**
     * There are no cases, so every key throws InstantReloadException naming the key and its hash.
     */
    public static Object ipc$super(CubeXLinearLayoutFragment fragment, String str, Object... args)
            throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/mvvm/view/CubeXLinearLayoutFragment"));
    }

    /**
     * Returning null selects the default layout. A non-null view must hold a LinearLayout and a
     * TextView with the ids returned by customRvResId and customLoadingResId.
     */
    public abstract View customLayout(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract int customLoadingResId();

    public abstract int customRvResId();

    public abstract BasePresenter getPresenter();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        View customLayout = customLayout(layoutInflater, viewGroup);
        if (customLayout == null) {
            customLayout = layoutInflater.inflate(R.layout.cubex_linearlayout_fragment, viewGroup, false);
            this.mLayout = (LinearLayout) customLayout.findViewById(R.id.cubex_linearLayout_container);
            this.mLoadingTv = (TextView) customLayout.findViewById(R.id.loading_status_linearLayout);
        } else {
            this.mLayout = (LinearLayout) customLayout.findViewById(customRvResId());
            this.mLoadingTv = (TextView) customLayout.findViewById(customLoadingResId());
        }
        if (TextUtils.isEmpty(this.mLoadingTxt)) {
            this.mLoadingTv.setVisibility(8);
        } else {
            this.mLoadingTv.setVisibility(0);
            this.mLoadingTv.setText(this.mLoadingTxt);
        }
        this.mCubeXEngine.bindContainer(getActivity(), this.mCubeXViewModel, this.mLayout);
        return customLayout;
    }
}
