/*
 * Abstract fragment that renders CubeX content into a LinearLayout with a loading or empty text.
 * onCreateView uses the subclass's layout from customLayout, or a default layout when that returns
 * null, then finds the container and text view and binds the engine to the view model and
 * container. setEmpty toggles between the text and the container and passes render data to the
 * engine, and serverDataBack forwards server data with the view model's server config.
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
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public abstract class CubeXFeedBackFragment extends BaseCubeXFragment {

    private static final String TAG = "CubeXLnearLayoutFragment";

    public LinearLayout mLayout;
    private TextView mLoadingTv;
    private String mLoadingTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cubeXLayout = customLayout(inflater, container);
        // A non-null custom layout must contain views with the ids from customRvResId and
        // customLoadingResId, or the lookups below return null.
        if (cubeXLayout == null) {
            cubeXLayout = inflater.inflate(R.layout.cubex_linearlayout_fragment, container, false);
            mLayout = cubeXLayout.findViewById(R.id.cubex_linearLayout_container);
            mLoadingTv = cubeXLayout.findViewById(R.id.loading_status_linearLayout);
        } else {
            mLayout = cubeXLayout.findViewById(customRvResId());
            mLoadingTv = cubeXLayout.findViewById(customLoadingResId());
        }
        // The text is shown only if setLoadingText ran before the view was created; a later call
        // just stores the text.
        if (TextUtils.isEmpty(mLoadingTxt)) {
            mLoadingTv.setVisibility(View.GONE);
        } else {
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(mLoadingTxt);
        }
        mCubeXEngine.initLinearLayout(getActivity(), mCubeXViewModel, mLayout);
        return cubeXLayout;
    }

    public abstract int customLoadingResId();

    public abstract int customRvResId();

    /**
     * 自定义加载的xml布局，返回null时使用默认布局；布局中需包含customRvResId和customLoadingResId对应的组件
     */
    public abstract View customLayout(LayoutInflater inflater, ViewGroup container);

    @Override
    public void setEmpty(boolean isEmpty, JSONArray jsonArray) {
        // An empty result shows the text in place of the container; render data is dispatched with
        // the view model's renderConfig in both cases.
        if (isEmpty) {
            mLoadingTv.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        } else {
            mLoadingTv.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }
        mCubeXEngine.dispatchRenderData(jsonArray, mCubeXViewModel.renderConfig);
    }

    @Override
    public void serverDataBack(JSONObject jsonObject) {
        mCubeXEngine.dispatchServerData(jsonObject, mCubeXViewModel.serverConfig);

    }

    @Override
    public JSONArray processData(JSONArray jsonArray) {
        return jsonArray;
    }

    public abstract BasePresenter getPresenter();

    @Override
    public void setLoadingText(String loadingTxt) {
        mLoadingTxt = loadingTxt;
    }
}
