/*
 * Hosts a Weex page inside a native screen. onCreate builds the views, then reads the bundle URL,
 * parameter, loading text and title from the Intent extras (or the Intent data URI) and hands them
 * to renderWXJS, which creates a fresh WXSDKInstance that renders asynchronously. Render callbacks
 * replace the loading dialog with either the rendered view or a tappable error view that retries
 * the render. Lifecycle events are forwarded to the current instance. The back key and the top-bar
 * back button both go through back(), which either notifies a script callback registered through
 * the setters or records statistics and finishes.
 */
package com.milavan.android.cnweexsdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXSystemUtil;
import com.milavan.android.cnweexsdk.weex.modules.CNWXTopBarModule;
import com.milavan.android.cnweexsdk.weex.view.CNWXCommonProgressDialog;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class CNWXContainerActivity extends FragmentActivity implements IBaseHybridInterface, IWXRenderListener {
    private static final String TAG = "CNWXContainerActivity";

    /**
     * URL of the Weex bundle to render, also returned by getCurrentUrl. It stays empty when
     * neither the extras nor the Intent data supply one.
     */
    String mWeexNetUrlStr = "";

    /**
     * Passed to the renderer as the "config" option. It is read from the extras only when the
     * extras also carry a URL.
     */
    private String paramStr = "";
    private String loadingStr = "";
    private String titleStr = "";
    /**
     * 原生的返回事件是否要拦截
     */
    private String nativeGoBackCatcherId = "";
    /**
     * Paired with nativeGoBackCatcherId. back() passes both to WXSDKManager.callback when
     * nativeGoBackCatcher is true.
     */
    private String nativeGoBackCatcherCallback = "";
    private boolean nativeGoBackCatcher = false;
    /**
     * onActivityResult does not read this flag. It fires the callback whenever comeBackHandlerId
     * and comeBackHandlerCallback are both non-empty.
     */
    private boolean comeBackHandler = false;
    private String comeBackHandlerId = "";
    private String comeBackHandlerCallback = "";

    /**
     * True between onResume and onPause.
     */
    private boolean isActive = false;
    private String aliasName = "";
    private String spmCnt = "";
    private String spmName = "";

    WXSDKInstance mWXSDKInstance;
    ViewGroup mContainerView;
    private static final int TITLE_BAR_HEIGHT = 48;
    private CNWXCommonProgressDialog commonProgressDialog;
    public static int drawableId;

    private TextView cnWxExceptionView;
    public CNWXTopBar topBar;
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData sets the title on topBar and the
        // render callbacks use the views initView finds.
        setContentView(R.layout.cn_wx_activity_main);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Parameter, loading text and title are read only when the URL extra is non-empty;
        // otherwise they keep their empty defaults.
        if (bundle!=null){
            mWeexNetUrlStr = bundle.getString(CNWXConstant.WEEX_LOADING_URL,"");
            if (!TextUtils.isEmpty(mWeexNetUrlStr)) {
                paramStr = bundle.getString(CNWXConstant.WEEX_LOADING_PARAM,"");
                CNWXConstant.drawableId = R.drawable.loading_animation_white;
                loadingStr = bundle.getString(CNWXConstant.WEEX_LOADING_TEXT_KEY);//自定义loading提示语
                titleStr = bundle.getString(CNWXConstant.WEEX_TITLE_TEXT_KEY);
            }
        }
        // Falls back to the Intent's data URI, for example when the screen is opened from a link.
        // The whole URI string becomes the bundle URL.
        if (TextUtils.isEmpty(mWeexNetUrlStr) && getIntent().getData() != null) {
            mWeexNetUrlStr = getIntent().getData().toString();
        }
        if (!TextUtils.isEmpty(titleStr)) {
            topBar.setTitle(titleStr);
        }
        commonProgressDialog = CNWXCommonProgressDialog.getInstance(this, loadingStr);
        if (drawableId >0){
            commonProgressDialog.setDrawableId(CNWXConstant.drawableId);
        }
        // The dialog is shown even when no URL was found. It then stays up beside the toast until
        // onPause or onDestroy destroys it.
        commonProgressDialog.showDialog();

        if (TextUtils.isEmpty(mWeexNetUrlStr)) {
            Toast.makeText(this, getResources().getString(R.string.cn_wx_input_param_is_empty_txt), Toast.LENGTH_SHORT).show();
            return;
        }
        renderWXJS();

    }

    /**
     * Destroys any previous instance before creating a new one, so a retry from the error view
     * works on a single instance. The new instance reports to this activity as its
     * IWXRenderListener and renders at full display size with APPEND_ASYNC.
     */
    private void renderWXJS() {
        // 先销毁已有的实例
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
        // 这里进行真正的渲染
        Map<String, Object> option = new HashMap<>();
        option.put("config",paramStr);
        // The same URL is passed both in the option map and as the renderByUrl argument.
        option.put("bundleUrl",mWeexNetUrlStr);
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        mWXSDKInstance.renderByUrl("CNWXContainerActivity", mWeexNetUrlStr, option,
                null, CNWXSystemUtil.getDisplayWidth(this), CNWXSystemUtil.getDisplayHeight(this),
                WXRenderStrategy.APPEND_ASYNC);
    }

    private void initView() {

        mContainerView = (ViewGroup) findViewById(R.id.cn_wx_index_container);

        topBar = (CNWXTopBar) findViewById(R.id.cn_wx_main_topbar);
        topBar.getLeftMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        cnWxExceptionView = (TextView) findViewById(R.id.cn_wx_container_exception);
        // Retry handler. It replaces the dialog with one built without loadingStr, so the custom
        // loading text is not reused, and renders the same URL again.
        cnWxExceptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != commonProgressDialog) {
                    commonProgressDialog.destroy();
                }
                commonProgressDialog = CNWXCommonProgressDialog.getInstance(CNWXContainerActivity.this);
                commonProgressDialog.showDialog();
                renderWXJS();
            }
        });
    }

    @Override
    public void hideLeftButton() {
        // The null checks let this run before initView has assigned topBar, or when the bar has no
        // left button.
        if (null != topBar) {
            if (null != topBar.getLeftBtn()) {
                topBar.getLeftBtn().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Called by the instance once its root view exists; the view is appended to the layout
        // container.
        mContainerView.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        cnWxExceptionView.setVisibility(View.GONE);
        String title = CNWXTopBarModule.getTitle();
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        } else if (TextUtils.isEmpty(topBar.getTitle().getText())) {
            topBar.setTitle(getResources().getString(R.string.cn_wx_app_name));
        }
        commonProgressDialog.dismissDialog();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        commonProgressDialog.dismissDialog();
        cnWxExceptionView.setVisibility(View.VISIBLE);
        // Shows the tappable error view. The error code and message are toasted only when the
        // application's FLAG_DEBUGGABLE bit is set.
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            Toast.makeText(this, errCode + msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        // Reapplies the statistics page name and spm page on every resume, so returning to this
        // screen reports it again. Empty values are skipped.
        isActive = true;
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
        if (!TextUtils.isEmpty(spmName)) {
            MilavanStatistics.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
        // The loading dialog is destroyed whenever the screen pauses, including one still shown
        // for a render that has not finished.
        if (null != commonProgressDialog) {
            commonProgressDialog.destroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        if (commonProgressDialog != null) {
            commonProgressDialog.destroy();
        }
    }

    @Override
    public void measureEndRender() {
    }

    public static int dp2px(Context context, float dp) {
        // Converts dp to pixels with the display density and rounds to nearest by adding 0.5
        // before the int cast. For example, 15 dp at density 1.5 gives 22.5, plus 0.5 is 23.0, so
        // the result is 23.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public CNWXTopBar getTopBar() {
        return topBar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through back(), so the default behaviour
        // never finishes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the finished activity's "resultData" string extra to script as backData. backData
        // stays empty without an Intent or extras, and is null if the extras lack that key. No
        // callback is made unless both the handler id and the callback are set.
        super.onActivityResult(requestCode, resultCode, data);
        String backData = "";
        if (null != data) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                backData = bundle.getString("resultData");
            }
        }
        /** 调用js给的回调Id和cbId */
        Map<String, Object> param = new HashMap<>();
        param.put("backData", backData);
        if (!TextUtils.isEmpty(comeBackHandlerCallback) && !TextUtils.isEmpty(comeBackHandlerId)) {
            WXSDKManager.getInstance().callback(comeBackHandlerId, comeBackHandlerCallback,CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, param, null, true,null));
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean enable, String id) {

    }

    @Override
    public void setComeBackHandler(boolean enable, String id) {

    }

    /**
     * Sets the flag back() checks to decide whether the back action goes to script instead of
     * closing the screen.
     */
    public void setNativeGoBackCatcher(boolean nativeGoBackCatcher) {
        this.nativeGoBackCatcher = nativeGoBackCatcher;
    }

    public void setComeBackHandler(boolean comeBackHandler) {
        this.comeBackHandler = comeBackHandler;
    }

    private void back() {
        // When script has claimed the back action, it is only notified through the stored id and
        // callback and the screen stays open. Otherwise the spm URL is recorded and the activity
        // finishes.
        if (nativeGoBackCatcher) {
            WXSDKManager.getInstance().
                    callback(nativeGoBackCatcherId, nativeGoBackCatcherCallback,
                            CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true,null));
        } else {
            MilavanStatistics.updateSpmUrl("a312p." + spmCnt);
            finish();

        }
    }

    @Override
    public View getBrowserContentView() {
        return mContainerView;
    }

    @Override
    public String getCurrentUrl() {
        return mWeexNetUrlStr;
    }

    @Override
    public String getPageInput() {
        return null;
    }

    public String getNativeGoBackCatcherId() {
        return nativeGoBackCatcherId;
    }

    public String getNativeGoBackCatcherCallback() {
        return nativeGoBackCatcherCallback;
    }

    @Override
    public void setNativeGoBackCatcherId(String nativeGoBackCatcherId) {
        this.nativeGoBackCatcherId = nativeGoBackCatcherId;
    }

    @Override
    public void setNativeGoBackCatcherCallback(String nativeGoBackCatcherCallback) {
        this.nativeGoBackCatcherCallback = nativeGoBackCatcherCallback;
    }

    @Override
    public void setComeBackHandlerCallback(String comeBackHandlerCallback) {
        this.comeBackHandlerCallback = comeBackHandlerCallback;
    }

    @Override
    public void setComeBackHandlerId(String id) {
        this.comeBackHandlerId = id;
    }

    @Override
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    @Override
    public void setSpmCnt(String pageName, String spmCnt) {
        // Stores both values so onResume can reapply them, and applies them right away. An empty
        // page name or spm value is not sent.
        this.spmCnt = spmCnt;
        this.spmName = pageName;
        if (!TextUtils.isEmpty(this.spmName)) {
            MilavanStatistics.updatePageName(this, pageName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public String getSpmCnt() {
        return this.spmCnt;
    }
}
