/*
 * Shows a list of per-user privacy authorization cards and submits the ones the user changed
 * through a JavaScript bridge. The list comes from a JSON payload in the hosting activity's intent
 * URI. Each user card records its starting authStatus as oldStatus, and obtainChangedParams
 * compares against that. PrivacyAuthChangeEvent messages from EventBus re-run the comparison to
 * enable or disable the bottom button. The bridge is requested in onCreate, may be delivered later
 * through instanceStateChange, and is fetched again on click if it is still null.
 */
package com.milavan.wireless.privacy.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.utils.StatusBarUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.privacy.adapter.PrivacyPkgListAdapter;
import com.milavan.wireless.privacy.model.settingpkgprivacy.JSModelPrivacySettingDto;
import com.milavan.wireless.privacy.model.settingpkgprivacy.PrivacyCardItem;
import com.milavan.wireless.privacy.model.settingpkgprivacy.PrivacyPkgListHeadItem;
import com.milavan.wireless.privacy.model.settingpkgprivacy.BasePrivacyPkgListDto;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.milavan.wireless.privacy.model.event.PrivacyAuthChangeEvent;
import unnamed.JsBridgeHelper;
import unnamed.StatisticsTracker;

/**
 * 个录隐私设置fragment
 */
public class HandlePrivatePkgFragment extends BaseFragment implements BFInstanceManager.GetJsBridgeCallback, PrivacyPkgListAdapter.PrivacyHandleListBottomBtClickListener {
    private final String TAG = getClass().getSimpleName();

    private RecyclerView mPrivacyPkgListView;
    private PrivacyPkgListAdapter mPrivacyPkgListAdapter;
    private TextView mBottomButton;
    private ImageView mQuitImg;
    private List<PrivacyCardItem> oldData;

    /**
     * May still be null after onCreate; instanceStateChange or clickBottomButton can fill it in
     * later.
     */
    private JSBridge mJsBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#E8E8E8"));
        // Needed so onEventMainThread receives change events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Passing this as the callback lets the manager deliver a bridge later through
        // instanceStateChange, so a null result here is only tracked, not fatal.
        mJsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, this);
        if (mJsBridge == null) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "handle_privacy_pkg_auth_page_init_js_is_null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_handle_praivate_pkg, container, false);
        mPrivacyPkgListView = rootView.findViewById(R.id.privacy_pkg_list);
        mBottomButton = rootView.findViewById(R.id.handle_privacy_pkg_bottom_bt);
        mPrivacyPkgListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before initData fills it, and obtainChangedParams reads its
        // items.
        mPrivacyPkgListAdapter = new PrivacyPkgListAdapter();
        mPrivacyPkgListView.setAdapter(mPrivacyPkgListAdapter);
        mQuitImg = rootView.findViewById(R.id.privacy_pkg_head_quik);
        mBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBottomButton();
            }
        });

        mQuitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs on every view creation, so a recreated view reloads the list from the intent and
        // resets the baselines.
        initData();

        return rootView;
    }

    private void initData() {
        // Reads the activity's own intent URI, not the fragment arguments the activity passes in.
        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            MilavanLog.i(TAG, "HandlePrivacyPkg:uri" + uri + ",mJsBridge=" + mJsBridge);
            ToastUtil.show(getContext(), "参数错误");
            finish();
            return;
        }
        String inputData = uri.getQueryParameter("input");
        if (TextUtils.isEmpty(inputData)) {
            MilavanLog.i(TAG, "HandlePrivacyPkg:inputData" + inputData);
            ToastUtil.show(getContext(), "参数错误");
            finish();
            return;
        }
        // getQueryParameter has already undone the percent-encoding on the query value.
        List<BasePrivacyPkgListDto> items = new ArrayList<>();
        try {
            // A payload without data or users throws inside this try and ends in the catch below,
            // which shows a toast and closes the page.
            JSModelPrivacySettingDto privacySettingDto = JSON.parseObject(inputData, JSModelPrivacySettingDto.class);
            if (privacySettingDto == null) {
                MilavanLog.i(TAG, "HandlePrivacyPkg:privacySettingDto is null");
                ToastUtil.show(getContext(), "参数错误");
                finish();
                return;
            }
            // The head item goes first, so user cards occupy positions 1 and up, which is what
            // obtainChangedParams expects.
            PrivacyPkgListHeadItem headItem = new PrivacyPkgListHeadItem();
            headItem.title = privacySettingDto.data.title;
            headItem.subtitle = privacySettingDto.data.subtitle;
            items.add(headItem);
            // Copies each loaded authStatus into oldStatus as the baseline. For example, a user
            // loaded with status 1 gets oldStatus 1, and toggling it to 0 later makes that uid
            // show up as changed.
            for (int i = 0; i < privacySettingDto.data.users.size(); i++) {
                privacySettingDto.data.users.get(i).oldStatus = privacySettingDto.data.users.get(i).authStatus;
            }
            items.addAll(privacySettingDto.data.users);
            mPrivacyPkgListAdapter.setData(items);
        } catch (Exception e) {
            MilavanLog.i(TAG, "HandlePrivacyPkg:parse params error:" + e.getMessage());
            ToastUtil.show(getContext(), "数据解析出错");
            finish();
        }
    }

    @Override
    public void clickBottomButton() {
        // Retries with a null callback because this fragment already registered as a callback in
        // onCreate.
        if (mJsBridge == null) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "handle_private_js_destory_in_running");
            mJsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, null);
            if (mJsBridge == null) {
                ToastUtil.show(getContext(), "页面失效，请返回重试");
                return;
            }
        }
        // Null means no card differs from its baseline, so nothing is sent.
        Map<String, Integer> userAuthStatus = obtainChangedParams();
        if (userAuthStatus == null) {
            ToastUtil.show(getContext(), "没有变更可提交");
            return;
        }

        // Sends the uid-to-status map asynchronously. A reply like {"data":{"success":true}} shows
        // success and closes the page; an empty reply, a missing data object or success false
        // shows a failure toast and keeps the page open.
        JsBridgeHelper.invokeJsAsync(mJsBridge, "privacyPackage", "submitAuthSettings", userAuthStatus, new NaitveCallback() {
            @Override
            public void invoke(String s) {
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(getContext(), "请求失败");
                    return;
                }
                try {
                    JSONObject rs = JSONObject.parseObject(s);
                    JSONObject data = rs.getJSONObject("data");
                    if (data == null) {
                        ToastUtil.show(getContext(), "请求失败");
                        return;
                    }
                    // getBooleanValue yields false when success is absent, so a missing flag
                    // counts as failure.
                    boolean success = data.getBooleanValue("success");
                    if (!success) {
                        ToastUtil.show(getContext(), "请求失败");
                        return;
                    }
                    ToastUtil.show(getContext(), "设置成功");
                    finish();
                } catch (Exception e) {
                    ToastUtil.show(getContext(), "请求出错");
                }
            }
        });
    }

    /**
     * The event's contents are not read; any change event just recomputes the diff to decide the
     * button's look and whether it can be pressed.
     */
    public void onEventMainThread(PrivacyAuthChangeEvent rootViewLayOutEvent) {
        if (rootViewLayOutEvent == null) {
            return;
        }
        Map<String, Integer> changedParams = obtainChangedParams();
        if (changedParams == null) {
            mBottomButton.setBackgroundResource(R.drawable.privacy_auth_disable_bt_bg);
            mBottomButton.setEnabled(false);
        } else {
            mBottomButton.setBackgroundResource(R.drawable.privacy_auth_highlight_bt_bg);
            mBottomButton.setEnabled(true);
        }
    }

    /**
     * Returns a map of uid to new authStatus for cards whose status differs from oldStatus, or
     * null when none differ.
     */
    public Map<String, Integer> obtainChangedParams() {
        Map<String, Integer> tmp = new HashMap<>();
        // position 0 is the head item
        for (int i = 1; i < mPrivacyPkgListAdapter.getItemCount(); i++) {
            PrivacyCardItem item = (PrivacyCardItem) mPrivacyPkgListAdapter.getItemData(i);
            if (item.oldStatus != item.authStatus) {
                // If a uid appears twice, the later card's status replaces the earlier one.
                tmp.put(item.uid, item.authStatus);
            }
        }
        // An empty map serializes to "{}", so an empty map becomes null, which both callers treat
        // as no changes.
        return "{}".equals(JSON.toJSONString(tmp)) ? null : tmp;
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps EventBus from calling a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Removes this fragment from the manager's callbacks so instanceStateChange is not called
        // after destroy.
        BFInstanceManager.getInstance().removeCallback(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used.
        return null;
    }

    @Override
    public void instanceStateChange(JSBridge jsBridge) {
        // A null bridge is ignored so it cannot clear one already held.
        if (jsBridge == null) {
            return;
        }
        mJsBridge = jsBridge;
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "handle_privacy_pkg_page_init_callback_js_instance");
    }
}
