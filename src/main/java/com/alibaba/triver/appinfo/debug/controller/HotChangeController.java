/*
 * Drives the hot-change debug screen for a single accepted appId, in one of two modes chosen by
 * whether the url extra carries _use_proxy=true. setup reads the intent, binds the views and calls
 * refreshView to show either the IP address field or the two version fields. In proxy mode the
 * confirm button stores the address in AppxHotChangeStorage and reports success at once. Otherwise
 * it loads the app's bundled appinfo JSON asset and overwrites its versions and package URL with
 * the entered values. It saves the result to AppInfoStorage, then deletes, re-downloads and
 * installs the package through RVResourceManager, reporting each outcome to the activity's
 * handler.
 */
package com.alibaba.triver.appinfo.debug.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.R;
import com.alibaba.triver.appinfo.core.AppInfoCenter;
import com.alibaba.triver.appinfo.debug.TriverDebugActivity;
import com.alibaba.triver.appinfo.storage.AppInfoDao;
import com.alibaba.triver.appinfo.storage.AppInfoStorage;
import com.alibaba.triver.appinfo.storage.AppxHotChangeStorage;
import com.alibaba.triver.kit.api.utils.TriverToastUtils;
import com.alibaba.triver.utils.RunnableTask;

public class HotChangeController extends TriverDebugActivity.DebugController {

    /**
     * Set from the intent in setup and read again by the confirm listener and refreshView.
     */
    private String mAppId;

    private String mUrl;

    private TextView tvTitle;
    private TextView contentView;
    private LinearLayout ipAddressLayout;
    private EditText ipAddressInput;
    private LinearLayout developVersionLayout;
    private LinearLayout deployVersionLayout;
    private EditText developVersionInput;
    private EditText deployVersionInput;
    private Button cancelButton;

    /**
     * Each mode checks only its own fields and stops at the first empty one; no message is sent
     * then, so the screen stays open for correction.
     */
    private View.OnClickListener sureClickListener = new View.OnClickListener(){

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onClick(View v) {
            final String developVersion = developVersionInput.getText().toString();
            final String deployVersion = deployVersionInput.getText().toString();
            final String ipAddress = ipAddressInput.getText().toString();

            // The mode is derived again from mUrl, so it matches the fields refreshView made
            // visible.
            if(isProxyUri(Uri.parse(mUrl))){
                if(TextUtils.isEmpty(ipAddress)) {
                    TriverToastUtils.showToast(getActivity(), "IPAddress不能为空");
                    ipAddressInput.requestFocus();
                    return;
                }
                AppxHotChangeStorage.getInstance().setProxy(ipAddress,true);
                // autoClose is true here, so the handler shows the success toast and then finishes
                // the activity.
                Message msg = HotChangeController.this.createMessage(true, true, "代理设置成功，请将手淘重启后测试", null);
                getHandler().sendMessage(msg);
            }else{
                if(TextUtils.isEmpty(developVersion)) {
                    TriverToastUtils.showToast(getActivity(), "developVersion不能为空");
                    developVersionInput.requestFocus();
                    return;
                }
                if(TextUtils.isEmpty(deployVersion)) {
                    TriverToastUtils.showToast(getActivity(), "deployVersion不能为空");
                    deployVersionInput.requestFocus();
                    return;
                }

                // The loading view stays up until a message with what 0 or 1 reaches the handler.
                getActivity().showLoading(true);
                RunnableTask.execute(new Runnable() {

                    @Override
                    public void run() {
                        hideKeyboard(getActivity());

                        // setup installs this listener only after its appId check passes, so this
                        // condition holds whenever the listener runs.
                        if ("66666692".equals(mAppId)){
                            // 为appx手动下载并安装资源包
                            String appJson = IOUtils.readAsset(getActivity().getResources(), mAppId+".appinfo.json");
                            AppModel appModel = JSONObject.parseObject(appJson, AppModel.class);

                            // Each failure before the download sends what 0 with no data, so the
                            // handler hides loading and, with autoClose defaulting to true, closes
                            // the screen.
                            if(null == appModel){
                                getHandler().sendEmptyMessage(0);
                                return ;
                            }

                            AppInfoModel appInfoModel = appModel.getAppInfoModel();
                            if(null == appInfoModel){
                                getHandler().sendEmptyMessage(0);
                                return ;
                            }

                            appInfoModel.setDeveloperVersion(developVersion);
                            appInfoModel.setVersion(deployVersion);
                            appInfoModel.setPackageUrl(mUrl);
                            appModel.setAppInfoModel(appInfoModel);


                            appModel.setExtendInfos(null);

                            // Both timestamps get the same current time; the version column is
                            // read from the model after the edits above.
                            AppInfoDao appInfoDao = new AppInfoDao();
                            appInfoDao.appId = appModel.getAppId();
                            appInfoDao.appInfo = appModel;
                            appInfoDao.lastRequestTimeStamp = appInfoDao.lastUsedTimeStamp = System.currentTimeMillis();
                            appInfoDao.version = appModel.getAppVersion();
                            AppInfoStorage.getInstance().save(appInfoDao);

                            final RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
                            if(null == resourceManager){
                                getHandler().sendEmptyMessage(0);
                                return ;
                            }
                            // The earlier downloaded package is removed before downloadApp is
                            // asked for the package again.
                            resourceManager.deleteDownloadPackage(appModel);

                            // 重新下载App
                            resourceManager.downloadApp(appModel, true, new PackageDownloadCallback() {
                                @Override
                                public void onPrepare(String appId) {
                                }

                                @Override
                                public void onProgress(String appId, int progress) {
                                }

                                @Override
                                public void onFinish(@Nullable String appId) {
                                    // Install starts only after the download reports onFinish,
                                    // using the same edited appModel.
                                    resourceManager.installApp(appModel, new PackageInstallCallback() {
                                        @Override
                                        public void onResult(boolean success, String errorMsg) {
                                            if (success) {
                                                // On success the stored proxy setting is also
                                                // cleared and the screen closes.
                                                Message msg = HotChangeController.this.createMessage(true, true, "热替换成功，请尽快测试", null);
                                                AppxHotChangeStorage.getInstance().setProxy("",false);
                                                getHandler().sendMessage(msg);
                                            } else {
                                                // autoClose is false on failure, so the screen stays
                                                // open and the user can change the versions and
                                                // press confirm again.
                                                Message msg = HotChangeController.this.createMessage(false, false, "热替换失败，请重试", null);
                                                getHandler().sendMessage(msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel(String appId) {
                                    // A bare what 0 carries no autoClose, so it defaults to true
                                    // and the screen closes.
                                    HotChangeController.this.getHandler().sendEmptyMessage(0);
                                }

                                @Override
                                public void onFailed(String appId, int errorCode, String errorMessage) {
                                    // Download failure, like install failure, keeps the screen
                                    // open for a retry.
                                    Message msg = HotChangeController.this.createMessage(false, false, "热替换失败，请重试", null);
                                    HotChangeController.this.getHandler().sendMessage(msg);
                                }
                            });
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void setup(final TriverDebugActivity activity, Handler handler) {
        // The layout must be set before the findViewById calls below; it also holds the loading
        // view that the activity looks up after attach.
        activity.setContentView(R.layout.triver_activity_debug_hot_change);

        Intent intent = activity.getIntent();
        mAppId = intent.getStringExtra("appId");
        // When the appId is rejected, setup returns before any view or listener is bound.
        if (!"66666692".equals(mAppId)) {
            TriverToastUtils.showToast(activity, "当前debug工具只支持appx热替换，其他appId暂不支持");
            getActivity().finish();
            return ;
        }

        mUrl = intent.getStringExtra("url");
        // A url ending in "?_use_proxy=true" gives true; an absent parameter or any other value,
        // such as "TRUE", gives false.
        final boolean useProxy = isProxyUri(Uri.parse(mUrl));

        ipAddressInput = activity.findViewById(R.id.etIPAddress);
        ipAddressLayout = activity.findViewById(R.id.llIPAddress);
        developVersionLayout = activity.findViewById(R.id.llDevelopVersion);
        deployVersionLayout = activity.findViewById(R.id.llDeployVersion);
        ((TextView)activity.findViewById(R.id.etAppId)).setText(mAppId);
        tvTitle = activity.findViewById(R.id.tvTitle);
        contentView = activity.findViewById(R.id.tvContent);
        developVersionInput = activity.findViewById(R.id.etDevelopVersion);
        deployVersionInput = activity.findViewById(R.id.etDeployVersion);
        cancelButton = activity.findViewById(R.id.btnCancel);

        refreshView(useProxy);

        // In proxy mode cancel also clears the stored proxy; in version mode it only closes the
        // screen.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(useProxy){
                    AppxHotChangeStorage.getInstance().setProxy("", false);
                    TriverToastUtils.showToast(HotChangeController.this.getActivity(), "清除代理设置成功");
                }
                getActivity().finish();
            }
        });

        final Button sureButton = activity.findViewById(R.id.btnSure);
        sureButton.setOnClickListener(sureClickListener);
    }

    private static boolean isProxyUri(Uri uri){
        String useProxy = uri.getQueryParameter("_use_proxy");
        return "true".equals(useProxy);
    }

    /**
     * Relies on the views bound in setup, so it must be called after them.
     */
    public void refreshView(boolean useProxy){
        if(useProxy) {
            cancelButton.setText("清除代理设置");
            ipAddressLayout.setVisibility(View.VISIBLE);
            developVersionLayout.setVisibility(View.GONE);
            deployVersionLayout.setVisibility(View.GONE);
            contentView.setText("根据IPAddress拉取对应资源文件");
            tvTitle.setText("资源代理");
        }else{
            ipAddressLayout.setVisibility(View.GONE);
            developVersionLayout.setVisibility(View.VISIBLE);
            deployVersionLayout.setVisibility(View.VISIBLE);
            tvTitle.setText("资源包热替换");
            // Minutes come from integer division: 300 seconds gives 5, 90 gives 1, and anything
            // under 60 gives 0.
            long seconds = AppInfoCenter.getHotChangeEffectiveSeconds();
            long minutes = seconds/60;
            String content = "使用该地址作为替换资源的下载路径:\n" + mUrl +"\n 替换后的生效时间为" + minutes + "分钟，请尽快测试！替换期间如果收到服务端的更新推送也将主动更新，请注意替换资源的版本。";
            contentView.setText(content);
        }
    }

    /**
     * Does nothing when no view has focus, because the focused view's window token is what
     * hideSoftInputFromWindow needs.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
