/*
 * Shows a CubeX-rendered page whose first render item carries a header bean loaded through a
 * ViewModel. Each time the fragment resumes or becomes visible again, queryData asks the ViewModel
 * to load and attaches one LiveData observer, and that observer's callback leads to refreshData.
 * refreshData caches the bean in mPersonalHeaderBean and rewrites render item 0. processData
 * reuses the same cache, so data handed in later also carries the header. Every method first
 * checks the static $ipChange field and, when a patch object is set, forwards its call there
 * instead of running its own body.
 */
package com.milavan.wireless.elder.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.elder.entity.ElderPersonalHeaderBean;
import com.milavan.wireless.elder.mvvm.viewmodel.ElderPersonalViewModel;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class ElderPersonalFragment extends CubeXFragment {

    /**
     * The check is instanceof, so a null value falls through to the normal code; a set value
     * receives the receiver and arguments packed in an Object array and supplies any return value.
     */
    public static transient volatile IpChange $ipChange;
    private ElderPersonalViewModel mElderPersonalViewModel;

    private boolean hasOnCreateQueryData;
    /**
     * Holds the last bean delivered by the LiveData. It is null until the first delivery or after
     * a null one, and both processData and refreshData read it.
     */
    private ElderPersonalHeaderBean mPersonalHeaderBean;

    public static ElderPersonalFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ElderPersonalFragment) ipChange.ipc$dispatch("9ba20637", new Object[0]);
        }
        // Arguments set here are kept across fragment recreation, so the scene name is still
        // available after a restore.
        ElderPersonalFragment fragment = new ElderPersonalFragment();
        Bundle args = new Bundle();
        args.putString("sceneName", "pegasus_1515578");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            // The ViewModel is scoped to this fragment, so the same instance comes back after
            // configuration changes. It must be set before queryData dereferences it, which the
            // lifecycle ensures because onResume follows onCreate.
            mElderPersonalViewModel = ViewModelProviders.of(this).get(ElderPersonalViewModel.class);
        }
    }

    @Override
    public JSONArray processData(JSONArray originalData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONArray) ipChange.ipc$dispatch("426e9156", new Object[]{this, originalData});
        }
        // The header is added only after a bean with a non-empty avatar_img has arrived. Otherwise
        // the data passes through unchanged, and a null array is returned as null.
        if (originalData != null && mPersonalHeaderBean != null && !TextUtils.isEmpty(mPersonalHeaderBean.avatar_img)) {
            // Item 0 must be a JSON object. The bean is converted to a JSON tree and stored under
            // headerItem, which mutates originalData itself.
            JSONObject headerJSONObject = originalData.getJSONObject(0);
            headerJSONObject.put("headerItem", JSON.toJSON(mPersonalHeaderBean));
        }

        return originalData;
    }

    @Override
    public int customRvResId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bb5152c0", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public int customLoadingResId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("72c9e88a", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("aa175b21", new Object[]{this, inflater, container});
        }
        return null;
    }

    private void queryData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5b8c419", new Object[]{this});
            return;
        }
        // Loading starts before observing. LiveData delivers its current value when an observer
        // becomes active, so the header arrives whether loading finishes before or after observe.
        mElderPersonalViewModel.loadPersonalInfo(getContext());
        // queryData runs on every resume and every unhide, and each call creates a new anonymous
        // observer. Removing the earlier observers first leaves a single one, so each update
        // refreshes the header exactly once.
        mElderPersonalViewModel.getPersonalLiveData().removeObservers(this);
        mElderPersonalViewModel.getPersonalLiveData().observe(this, new Observer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onChanged(@Nullable Object data) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a3d3a6b8", new Object[]{this, data});
                    return;
                }
                // The Observer is raw, so the value is cast here. Anything other than an
                // ElderPersonalHeaderBean or null would throw ClassCastException.
                refreshHeader((ElderPersonalHeaderBean) data);
            }

            public void refreshHeader(@Nullable ElderPersonalHeaderBean personalHeaderBean) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5a959b71", new Object[]{this, personalHeaderBean});
                    return;
                }
                refreshData(personalHeaderBean);
            }
        });
    }

    private void refreshData(ElderPersonalHeaderBean headerBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6d2822d", new Object[]{this, headerBean});
            return;
        }
        // The bean is cached even when it is null or nothing is rendered yet, so a later
        // processData call can still apply it.
        mPersonalHeaderBean = headerBean;

        if (mCubeXEngine.getRenderData() != null && mPersonalHeaderBean != null) {

            JSONObject header = mCubeXEngine.getRenderData().getJSONObject(0);
            header.put("headerItem", JSON.toJSON(mPersonalHeaderBean));
            // Item 0 is replaced by a shallow copy. The copy has a new object identity but the
            // same keys, headerItem included.
            JSONObject newHeader = new JSONObject();
            newHeader.putAll(header);

            mCubeXEngine.getRenderData().set(0, newHeader);
            // The same array is handed back to the engine so that the changed first item is
            // displayed.
            mCubeXEngine.updateRenderData(mCubeXEngine.getRenderData());
        }

    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("19e46002", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so the reload for a fragment that
        // becomes visible again happens here.
        if (!hidden) {
            queryData();
        }

    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        queryData();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The null check covers a ViewModel that onCreate never assigned.
        if (mElderPersonalViewModel != null) mElderPersonalViewModel.getPersonalLiveData().removeObservers(this);
    }

    // Lets hot patches invoke the superclass implementations by name.
    public static Object ipc$super(ElderPersonalFragment fragment, String name, Object... args) throws InstantReloadException {
        // Matches on the hash code of the requested name, and each case calls the matching super$
        // helper with its argument cast from args. An unknown name throws InstantReloadException,
        // whose message includes the name and its hash.
        switch (name.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 434397186:
                fragment.super$onHiddenChanged((Boolean) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/elder/mvvm/view/ElderPersonalFragment"));
        }
    }

    /**
     * Super calls can only be made from inside the subclass, so ipc$super reaches each superclass
     * implementation through these private helpers on a fragment instance.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
