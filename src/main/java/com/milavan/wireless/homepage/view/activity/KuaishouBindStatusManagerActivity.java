/*
 * Opens a CubeX page showing whether a Kuaishou account is bound. pushFragment reads sceneName
 * from the intent extras, then adds a DefaultCubeXFragment whose arguments are those same extras
 * plus a "data" string built by getOperationData. That string is a one-element JSON array of type
 * "relation_kuaishou_detail", with the bind state from AuthorizationCenter and an optional "refer"
 * value.
 */
package com.milavan.wireless.homepage.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;

public class KuaishouBindStatusManagerActivity extends CubeXActivity {

    public static transient volatile IpChange $ipChange;

    @Override
    public void pushFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("989eeb11", new Object[]{this});
            return;
        }
        //需要先从bundle中拿到sceneName
        if (getIntent() != null && getIntent().getExtras() != null) {
            // mSceneName has to be set before the fragment is created, and it stays unset when the
            // intent has no extras.
            mSceneName = getIntent().getExtras().getString("sceneName");
        }
        fragment = new DefaultCubeXFragment();
        fragment.setArguments(getOperationData()); //此处传入了bundle, 里面包含我们预期的指令数据
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the fragment be added even if the activity's state has
        // already been saved, rather than throwing.
        transaction.commitAllowingStateLoss();
    }

    private Bundle getOperationData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bundle) ipChange.ipc$dispatch("2a88d946", new Object[]{this});
        }
        // With no extras this returns null, and the fragment then gets no arguments and no data.
        Bundle bundle = getIntent().getExtras();
        //构造针对性的cubex数据
        if (bundle != null) {
            JSONArray jsonArray = new JSONArray();
            JSONObject root = new JSONObject();
            root.put("type" , "relation_kuaishou_detail");
            JSONObject bizData = new JSONObject();
            // When bound the result is
            // [{"type":"relation_kuaishou_detail","bizData":{"is_bind":"true","exposeParams":{"isBind":"1"}}}];
            // when unbound, is_bind is "false" and isBind is "2".
            bizData.put("is_bind", AuthorizationCenter.getInstance().isKuaishouBound() ? "true" : "false");
            root.put("bizData", bizData);
            JSONObject exposeParams = new JSONObject();
            // refer is added only when the extras hold a value under that key.
            if (bundle.get("refer") != null) {
                exposeParams.put("refer", bundle.getString("refer"));
            }
            exposeParams.put("isBind", AuthorizationCenter.getInstance().isKuaishouBound() ? "1" : "2");
            bizData.put("exposeParams",exposeParams);
            jsonArray.add(root);
            bundle.putString("data", JSONArray.toJSONString(jsonArray));
        }
        return bundle;
    }
}
