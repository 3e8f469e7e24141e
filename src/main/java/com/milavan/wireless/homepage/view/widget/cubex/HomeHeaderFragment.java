/*
 * A CubeXFragment that keeps the base class defaults: no custom loading or list resource, no
 * presenter, no custom layout, and data passed through unchanged.
 */
package com.milavan.wireless.homepage.view.widget.cubex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class HomeHeaderFragment extends CubeXFragment {


    @Override
    public int customLoadingResId() {
        // Returning 0 gives no custom loading layout resource.
        return 0;
    }

    @Override
    public int customRvResId() {
        return 0;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public JSONArray processData(JSONArray data) {
        // Returns the same array it receives, without copying or filtering it.
        return data;
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        // Returning null supplies no custom layout for the base fragment.
        return null;
    }

}
