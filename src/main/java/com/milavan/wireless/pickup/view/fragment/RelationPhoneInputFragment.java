/*
 * Hosts the phone-input page for adding a relation and reports its display events. On creation it
 * sends an exposure event to two pages, tagged with isRelation when the launching intent's data
 * extra carries a relationAdd flag, and each resume tracks a further display event through
 * RelationRouter. When the page started with request code 165 returns RESULT_OK with a
 * contactPhone, the number is written into the dx_phone_input field after a 300 ms delay, with its
 * spaces removed. Methods check $ipChange first and forward the call to it when it is set.
 */
package com.milavan.wireless.pickup.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.cubex.mvvm.view.LocalCubeXFragment;
import com.milavan.wireless.pickup.RelationRouter;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.widget.view.TextInputForDX;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class RelationPhoneInputFragment extends LocalCubeXFragment {
    /**
     * When set, each checking method passes its call to this object and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        repostExposure();
    }

    private void repostExposure() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33606b01", new Object[]{this});
            return;
        }
        // params stays empty unless the intent's data extra parses as a JSON array whose first
        // object carries bizData; any parse or lookup exception is swallowed and leaves params
        // empty.
        HashMap<String,String> params = new HashMap<>();
        if(getActivity() != null && getActivity().getIntent() != null  && getActivity().getIntent().getExtras()!= null){
            String extraData  = getActivity().getIntent().getExtras().getString("data");
            if(!TextUtils.isEmpty(extraData)){
                try{
                    JSONArray jsonArray  = JSONArray.parseArray(extraData);
                    if(jsonArray!= null && jsonArray.size() > 0 ){
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if(jsonObject != null){
                            // A missing bizData makes this line throw inside the try; the
                            // exception is caught, so the event goes out without params.
                            String isClickRelationApply =   jsonObject.getJSONObject("bizData").getString("relationAdd");
                            // The flag is inverted: for example,
                            // [{"bizData":{"relationAdd":"true"}}] tags isRelation "false", while
                            // any other relationAdd value tags it "true".
                            if(StringUtil.equals("true",isClickRelationApply)){
                                params.put("isRelation","false");
                            }else{
                                params.put("isRelation","true");
                            }
                        }

                    }

                }catch (Exception e){
                }

            }
        }
        // Without a tag, both events go out in the plain form; with one, the same two events carry
        // the map.
        if(params.isEmpty()){
            StatisticsTracker.ctrlClickEventPlain("Page_CNmyfamily", "apply_display");
            StatisticsTracker.ctrlClickEventPlain("Page_CubeXPhoneInput", "apply_display");
        }else{
            StatisticsTracker.ctrlClickEventWithMap("Page_CNmyfamily", "apply_display", params);
            StatisticsTracker.ctrlClickEventWithMap("Page_CubeXPhoneInput", "apply_display", params);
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
        // Fires on every resume, so returning from another page counts again; null is passed as
        // the extra data.
        RelationRouter.trackEvent("relation_input_display", null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23e85742", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        // Only defers to the superclass; the override gives the $ipChange check a place to take
        // over the call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        switch (requestCode) {
            case 165: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String dataStr = bundle.getString("resultData");
                            // resultData must be JSON carrying contactPhone; an empty phone or a
                            // missing view ends the handling without any message.
                            JSONObject jsonObject = JSON.parseObject(dataStr);
                            String contactPhone = jsonObject.getString("contactPhone");
                            if (!TextUtils.isEmpty(contactPhone) && getView() != null) {
                                // The field is looked up by id in this fragment's view and cast to
                                // TextInputForDX; if the lookup finds no view, the phone is
                                // dropped.
                                final TextInputForDX phoneInput = (TextInputForDX) getView().findViewById(R.id.dx_phone_input);
                                if (phoneInput != null) {
                                    final String phone = contactPhone;
                                    // The write is posted on the view's queue and runs 300 ms
                                    // later rather than at once.
                                    getView().postDelayed(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange instanceof IpChange) {
                                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                                return;
                                            }
                                            // Trims the ends and removes inner spaces, so " 12 34
                                            // 56 " becomes "123456".
                                            phoneInput.setInputContent(phone.trim().replace(" ", ""));
                                        }
                                    }, 300);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    // Lets a hot patch reach the superclass implementations by method key.
    public static Object ipc$super(RelationPhoneInputFragment fragment, String methodKey, Object... args)
            throws InstantReloadException {
        // Each of three hash values routes to one superclass method, onResume, onCreate or
        // onRequestPermissionsResult, with the arguments unpacked in order; any other key throws
        // with the key and its hash in the message.
        int hashCode = methodKey.hashCode();
        if (hashCode != -1512649357) {
            if (hashCode != -641568046) {
                if (hashCode != 602429250) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()),
                            "com/milavan/wireless/pickup/view/fragment/RelationPhoneInputFragment"));
                }
                fragment.super$onRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1], (int[]) args[2]);
                return null;
            }
            fragment.super$onCreate((Bundle) args[0]);
            return null;
        }
        fragment.super$onResume();
        return null;
    }

    // This page handles no custom behaviour refresh.
    @Override
    public void refreshDataFromCustomBehavior(JSONArray containerData) {
        // Without $ipChange the call does nothing; with it, the call is forwarded.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("663cd1e1", new Object[]{this, containerData});
        }
    }

    /**
     * These wrappers let the static ipc$super reach the superclass implementations, which it
     * cannot call through super.
     */
    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
