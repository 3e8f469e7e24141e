/*
 * Shows a request from another user to view a package and lets the current user agree or refuse
 * it. The flow runs through a JSBridge. initData reads requestUid and requestPackageId from the
 * host activity's intent URI and calls the JS "privacyPackage.loadAuthRequest".
 * handleJSResponseData parses the reply and fills the top, middle, package and button panels on
 * the UI thread. A button tap opens a confirmation dialog, then invokes the JS method named in
 * that button's DTO. Its reply goes back through handleJSResponseData, so the same page redraws
 * with the outcome. mJsBridge is shared state, set here or later through instanceStateChange.
 */
package com.milavan.wireless.privacy.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.popupui.GuoguoUiDialog;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.utils.StatusBarUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.privacy.model.handleauthapply.HandleAuthActionButtonDto;
import com.milavan.wireless.privacy.model.handleauthapply.HandleAuthActionPanelDto;
import com.milavan.wireless.privacy.model.handleauthapply.HandleAuthMidPanelDto;
import com.milavan.wireless.privacy.model.handleauthapply.HandleAuthPageData;
import com.milavan.wireless.privacy.model.handleauthapply.HandleAuthPkgPanelDto;
import com.milavan.wireless.privacy.model.handleauthapply.HandleAuthResponseData;
import com.milavan.wireless.privacy.model.handleauthapply.HandleAuthTopPanelDto;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsBridgeHelper;
import unnamed.JsParamParser;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * 授权请求处理的Fragment
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class HandleAuthApplyFragment extends BaseFragment implements BFInstanceManager.GetJsBridgeCallback {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    private ImageView mQuitImg;

    private ViewGroup mResultLayout;
    private ImageView mResultImg;
    private TextView mResultTitleTv, mResultSubTitleTv;

    private SpannableLinkTextView mUserInfoTitleTv;
    private TextView mUserInfoExplainTv;

    private AnyImageView mPkgImg;
    private TextView mPkgFirstLineTv, mPkgSecondLineTv, mPkgThirdLineTv;

    private ViewGroup mBottomButtonLayout;
    private TextView mAgreeBt, mDisAgreeBt, mDisAgreeExplainTv;

    /**
     * Assigned only on the legacy dialog path; its button listeners read it back to check and
     * dismiss the popup.
     */
    private GuoguoUiDialog mConfirmDialog;

    /**
     * Null means no JS call can be made; it is fetched in onCreate, fetched again in initData and
     * handleButtonClickEvent, and replaced by instanceStateChange.
     */
    private JSBridge mJsBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"));
        // The fragment is passed as the manager's callback, so a bridge can arrive later through
        // instanceStateChange; onDestroy removes that callback.
        mJsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, this);

        if (mJsBridge == null) {
            // Records a tracking event only; the page still continues and initData tries again.
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "handle_auth_page_init_js_is_null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handle_privacy_auth, container, false);
        // initView must run before initData, because the response handling writes into the view
        // fields that initView binds.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Second attempt, for when onCreate got no bridge and no instanceStateChange has supplied
        // one since.
        if (mJsBridge == null) {
            mJsBridge = BFInstanceManager.getInstance().getBridgeByType(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, this);
        }
        // Input comes from the host activity's intent data URI, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        // Without a URI or a bridge no request is possible, so the page logs, shows an init-error
        // toast and calls finish().
        if (uri == null || mJsBridge == null) {
            Log.i(TAG, "HandleAuthApply:uri"+uri+",mJsBridge="+mJsBridge);
            MilavanLog.i(TAG, "HandleAuthApply:uri"+uri+",mJsBridge="+mJsBridge);
            ToastUtil.show(getContext(), "初始化错误");
            finish();
            return;
        }
        String requestUid = uri.getQueryParameter("requestUid");
        String requestPkgId = uri.getQueryParameter("requestPackageId");
        // TextUtils.isEmpty treats null and "" alike, so "?requestUid=5&requestPackageId=" fails
        // here just as a missing parameter would.
        if (TextUtils.isEmpty(requestUid) || TextUtils.isEmpty(requestPkgId)) {
            Log.i(TAG, "HandleAuthApply:requestUid" + requestUid + ",packageId=" + requestPkgId);
            MilavanLog.i(TAG, "HandleAuthApply:requestUid" + requestUid + ",packageId=" + requestPkgId);
            ToastUtil.show(getContext(), "参数错误");
            finish();
            return;
        }
        // The URI names are mapped to the keys "uid" and "packageId" that the JS method receives.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", requestUid);
        paramMap.put("packageId", requestPkgId);
        JsBridgeHelper.invokeJsAsync(mJsBridge, "privacyPackage", "loadAuthRequest", paramMap, new NaitveCallback() {
            @Override
            public void invoke(String response) {
                // An empty reply on the first load ends the page; compare handleButtonClickEvent,
                // which only shows a toast.
                if (TextUtils.isEmpty(response)) {
                    Log.i(TAG, "HandleAuthApply:invoke result:" + response);
                    MilavanLog.i(TAG, "HandleAuthApply:invoke result:" + response);
                    ToastUtil.show(getContext(), "请求数据出错");
                    finish();
                    return;
                }
                handleJSResponseData(response);
            }
        });
    }

    /**
     * Shared by the first load and by every button action. The checks run in order: parse result,
     * success flag, then data. Each failure shows its own toast and calls finish(). For example, a
     * reply with success false and message "x" shows "请求失败：x".
     */
    private void handleJSResponseData(String response) {
        try {
            HandleAuthResponseData parseResponse = JsParamParser.parseDataFromString(response, HandleAuthResponseData.class);
            if (parseResponse == null) {
                ToastUtil.show(getContext(), "数据解析出错");
                finish();
                return;
            }
            if (!parseResponse.success) {
                ToastUtil.show(getContext(), "请求失败：" + parseResponse.message);
                finish();
                return;
            }
            final HandleAuthPageData pageData = parseResponse.data;
            if (pageData == null) {
                ToastUtil.show(getContext(), "数据为空");
                finish();
                return;
            }
            // The four setters run together on the UI thread, and each one decides for itself what
            // a null panel means.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTopPanel(pageData.topPanel);
                    setMidPanel(pageData.middlePanel);
                    setPkgPanel(pageData.packagePanel);
                    setButtonPanel(pageData.actionPanel);
                }
            });
        } catch (Exception e) {
            // Any exception thrown before the post, parse errors included, is passed to
            // TryCatchExceptionHandler, logged, and ends the page.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/privacy/view/HandleAuthApplyFragment", "", "handleJSResponseData", 0);
            Log.d(TAG, "HandleAuthApply:parse params error:" + e.getMessage());
            MilavanLog.i(TAG, "HandleAuthApply:parse params error:" + e.getMessage());
            ToastUtil.show(getContext(), "数据解析出错");
            finish();
        }
    }

    /**
     * Button 0 of the list is the agree action and button 1 the refuse action. An empty or null
     * list hides the whole bottom bar. A list of one hides only the refuse button.
     */
    private void setButtonPanel(final HandleAuthActionPanelDto actionPanel) {
        if (actionPanel == null || actionPanel.buttons == null || actionPanel.buttons.size() <= 0) {
            Log.d(TAG, "HandleAuthApply:setButtonPanel: " + JSON.toJSONString(actionPanel));
            mBottomButtonLayout.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, "HandleAuthApply:setButtonPanel: " + JSON.toJSONString(actionPanel.buttons));
        mBottomButtonLayout.setVisibility(View.VISIBLE);
        // The explanatory text is set whenever the bar is shown, whatever the number of buttons.
        mDisAgreeExplainTv.setText(actionPanel.trailingText);
        mAgreeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is read from the captured actionPanel at click time, not when the
                // listener is set.
                HandleAuthActionButtonDto button = actionPanel.buttons.get(0);
                showConfirmDialog(true, button);
            }
        });
        if (actionPanel.buttons.size() <= 1) {
            mDisAgreeBt.setVisibility(View.GONE);
            return;
        }
        mDisAgreeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandleAuthActionButtonDto button = actionPanel.buttons.get(1);
                showConfirmDialog(false, button);
            }
        });
    }

    /**
     * Does nothing if the context is not a live Activity. Otherwise
     * PopupConfig.isNewDialogEnabled() picks the builder dialog or the legacy GuoguoUiDialog. Both
     * show the same title and content, and only the main button runs the action.
     */
    private void showConfirmDialog(boolean isAgree, final HandleAuthActionButtonDto dto) {
        if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
            MilavanLog.e(TAG, "showConfirmDialog:context出错");
            return;
        }
        // For example, isAgree false gives "确定拒绝", and true gives "确定同意".
        String btnText = "确定" + (isAgree ? "同意" : "拒绝");
        if (PopupConfig.isNewDialogEnabled()) {
            String newTitle = "是否确定同意查看？";
            if (!isAgree) {
                newTitle = "是否拒绝查看申请？";
            }

            TextDialogBuilder dialogBuilder = new TextDialogBuilder(getContext());
            dialogBuilder.withTitle(newTitle)
                    .withContent("包裹转瞬就到，确定后无法更改哦")
                    .setMainButton(btnText, new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            handleButtonClickEvent(dto);
                        }
                    })
                    .setMinorButton("再想想", new DialogButtonClickListener() {
                        @Override
                        public void click() {

                        }
                    });
            dialogBuilder.buildDialog().show();
        } else {

            String title = "是否确定同意查看？";
            if (!isAgree) {
                title = "是否拒绝查看申请？";
            }
            mConfirmDialog = new GuoguoUiDialog.Builder(getContext())
                    .setTitle(title)
                    .setContent1("包裹转瞬就到，确定后无法更改哦")
                    .addButton(btnText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action runs only while the popup is still showing, and the popup
                            // is dismissed first, so a tap after dismissal triggers nothing.
                            if (mConfirmDialog != null && mConfirmDialog.isPopupViewShowing()) {
                                mConfirmDialog.dismissPopupView();
                                handleButtonClickEvent(dto);
                            }
                        }
                    })
                    .addButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mConfirmDialog != null && mConfirmDialog.isPopupViewShowing()) {
                                mConfirmDialog.dismissPopupView();
                            }
                        }
                    })
                    .build();
            mConfirmDialog.showPopupView();
        }

    }

    /**
     * Runs the server-defined action for a confirmed button.
     */
    private void handleButtonClickEvent(HandleAuthActionButtonDto dto) {
        if (mJsBridge == null) {
            // Records that the bridge was gone at click time, then fetches it again with null
            // instead of this fragment as the callback.
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "handle_auth_page_js_destory_in_running");
            mJsBridge = BFInstanceManager.getInstance().getBridgeByType(
                    BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, null);
        }
        // Only a toast here, not finish(), so the user stays on the page and can tap again.
        if (mJsBridge == null || dto == null) {
            MilavanLog.d(TAG, "HandleAuthApply:handleButtonClickEvent: js or button is null:" + JSON.toJSONString(dto));
            ToastUtil.show(getContext(), "数据出错，请退出重试");
            return;
        }
        // Module, method and payload all come from the button DTO in the earlier reply. A
        // non-empty response is rendered by handleJSResponseData, so the page shows the result
        // panels.
        JsBridgeHelper.invokeJsAsync(mJsBridge, dto.moduleName, dto.methodName, dto.requestData, new NaitveCallback() {
            @Override
            public void invoke(String response) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtil.show(getContext(), "请求出错，请重试");
                    return;
                }
                handleJSResponseData(response);
            }
        });
    }

    /**
     * A null panel leaves the package views as they were. The image URI is set only for a
     * non-empty URL, and the default package icon serves as both placeholder and failure image.
     */
    private void setPkgPanel(final HandleAuthPkgPanelDto pkgPanel) {
        if (pkgPanel == null) {
            return;
        }
        AnyImageViewParam param = new AnyImageViewParam();
        if (!TextUtils.isEmpty(pkgPanel.imageUrl)) {
            param.setImageURI(Uri.parse(pkgPanel.imageUrl));
        }
        param.setPlaceholderImage(R.drawable.package_list_package_default_icon);
        param.setFailureImage(R.drawable.package_list_package_default_icon);
        param.setRoundAsCircle(false);
        param.setRoundedCorners(12f);
        param.setRoundedCorners(12f, 12f, 12f, 12f);
        param.setRoundedCorners(true,true,true,true);
        ImageLoaderFacade.getInstance().loadImage4(mPkgImg, param);

        mPkgFirstLineTv.setText(pkgPanel.titleR1);
        mPkgSecondLineTv.setText(pkgPanel.titleR2);
        mPkgThirdLineTv.setText(pkgPanel.titleR3);
    }

    private void setMidPanel(final HandleAuthMidPanelDto midPanel) {
        if (midPanel == null) {
            return;
        }
        // For example, mobileTail "1234" gives "手机尾号1234的用户". The tail alone is then passed to
        // setSpannableText.
        String text = "手机尾号" + midPanel.mobileTail + "的用户";
        mUserInfoTitleTv.setText(text);
        mUserInfoTitleTv.setSpannableText(midPanel.mobileTail);
        mUserInfoExplainTv.setText(midPanel.subtitle);
    }

    /**
     * A null top panel hides the result area; otherwise the area is shown and filled from the
     * panel.
     */
    private void setTopPanel(final HandleAuthTopPanelDto topPanel) {
        if (topPanel == null) {
            mResultLayout.setVisibility(View.GONE);
            return;
        }
        mResultLayout.setVisibility(View.VISIBLE);
        ImageLoaderFacade.getInstance().loadImage(topPanel.iconUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                // Falls back to the default icon when the bitmap is null or recycled. It does the
                // same when the returned URL is empty or differs from topPanel.iconUrl, so a
                // callback for another URL never sets this image.
                if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(s) || !s.equals(topPanel.iconUrl)) {
                    // The image view is always changed inside a UI-thread post, whichever thread
                    // delivers the callback.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mResultImg.setImageResource(R.drawable.package_list_package_default_icon);
                        }
                    });
                    return;
                }
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mResultImg.setImageBitmap(bitmap);
                    }
                });

            }

            @Override
            public void onFailed(Throwable throwable) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mResultImg.setImageResource(R.drawable.package_list_package_default_icon);
                    }
                });
            }
        });
        mResultTitleTv.setText(topPanel.messageTitle);
        // Only null hides the subtitle; an empty string keeps it visible with no text.
        if (topPanel.messageSubTitle == null) {
            mResultSubTitleTv.setVisibility(View.GONE);
        } else {
            mResultSubTitleTv.setVisibility(View.VISIBLE);
            mResultSubTitleTv.setText(topPanel.messageSubTitle);
        }
    }

    /**
     * Binds every view field used by the panel setters; the quit icon calls finish().
     */
    private void initView(View rootView) {
        mQuitImg = rootView.findViewById(R.id.privacy_auth_head_quik);

        mResultLayout = rootView.findViewById(R.id.privacy_auth_result_layout);
        mResultImg = rootView.findViewById(R.id.privacy_auth_result_img);
        mResultTitleTv = rootView.findViewById(R.id.privacy_auth_result_text);
        mResultSubTitleTv = rootView.findViewById(R.id.privacy_auth_result_explain);

        mUserInfoTitleTv = rootView.findViewById(R.id.privacy_auth_apply_info);
        mUserInfoExplainTv = rootView.findViewById(R.id.privacy_auth_apply_explain);

        mPkgImg = rootView.findViewById(R.id.privacy_auth_pkg_img);
        mPkgFirstLineTv = rootView.findViewById(R.id.privacy_auth_pkg_first_line);
        mPkgSecondLineTv = rootView.findViewById(R.id.privacy_auth_pkg_second_line);
        mPkgThirdLineTv = rootView.findViewById(R.id.privacy_auth_pkg_third_line);

        mBottomButtonLayout = rootView.findViewById(R.id.privacy_auth_bottom_operation_layout);
        mAgreeBt = rootView.findViewById(R.id.privacy_auth_bottom_operation_yes);
        mDisAgreeBt = rootView.findViewById(R.id.privacy_auth_bottom_operation_refuse);
        mDisAgreeExplainTv = rootView.findViewById(R.id.privacy_auth_bottom_operation_explain);

        mQuitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the manager's callbacks, so instanceStateChange is not called
        // after destruction.
        BFInstanceManager.getInstance().removeCallback(this);
    }

    @Override
    public void instanceStateChange(JSBridge jsBridge) {
        if (jsBridge == null) {
            return;
        }
        mJsBridge = jsBridge;
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "handle_auth_page_init_callback_js_instance");
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
