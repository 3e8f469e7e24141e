/*
 * Gives a CubeXFragment default hooks: no custom layout, zero resource ids and no presenter.
 * processData stores each array it returns in mRenderData, and for one fixed scene name it returns
 * the output of ThemeUtils.transformData instead. onCreate and every hook forward to $ipChange
 * when one is installed.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class DefaultCubeXFragment extends CubeXFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the array that processData last returned, after any transform.
     */
    public JSONArray mRenderData;

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
        } else {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
        }
    }

    @Override
    public JSONArray processData(JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONArray) ipChange.ipc$dispatch("426e9156", new Object[]{this, jSONArray});
        }
        this.mRenderData = jSONArray;
        if (TextUtils.equals(this.mSceneName, "pegasus_2066917")) {
            this.mRenderData = ThemeUtils.INSTANCE.transformData(jSONArray);
        }
        return this.mRenderData;
    }

    public String getSceneName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mSceneName : (String) ipChange.ipc$dispatch("8ab72718", new Object[]{this});
    }

    /**
     * Only one key hash is handled, and it passes its Bundle to super$onCreate. Any other key
     * throws InstantReloadException.
     */
    public static Object ipc$super(DefaultCubeXFragment fragment, String str, Object... args) throws InstantReloadException {
        if (str.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/mvvm/view/DefaultCubeXFragment"));
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    @Override
    public View customLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (View) ipChange.ipc$dispatch("aa175b21", new Object[]{this, layoutInflater, viewGroup});
    }

    @Override
    public int customLoadingResId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("72c9e88a", new Object[]{this})).intValue();
    }

    @Override
    public int customRvResId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("bb5152c0", new Object[]{this})).intValue();
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
    }

    /**
     * Lets the static ipc$super reach the parent's onCreate, which it cannot call through super
     * itself.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
