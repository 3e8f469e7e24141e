/*
 * Hosts a web page in an activity and steers how its links are handled. On creation it registers
 * itself with the page stack, reads display options from the start URL and keeps the "input"
 * intent extra for later reads. Links with custom schemes are routed to app pages or external
 * apps, a chat link's query becomes router extras, and other links load in the web view after an
 * optional login. A page-tracking code set through setSpmCnt is re-applied on every resume, and
 * the stack entry and progress dialog are released in onDestroy.
 */
package com.milavan.wireless.components.hybrid.windvane.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.aka;
import unnamed.amd;
import unnamed.avy;
import unnamed.awr;

public class GuoGuoWebViewActivity extends BaseWebViewActivity {
    private EmptyResultView errorView;

    private static final String TAG = GuoGuoWebViewActivity.class.getName();

    private avy mProgressDialog;

    /**
     * Keys and the expected value used when reading the nested options that the start URL carries
     * in the __webview_options__ parameter.
     */
    private static final String FULL_SCREEN = "fullScreen";
    private static final String GO_BACK_FINISH = "back_finish";
    private static final String SHOW_TITLEBARA_YES = "YES";
    private static final String WEBVIEW_OPTIONS = "__webview_options__";

    /**
     * Set only by initTitleBar and read by interceptBackPressed.
     */
    private boolean isGoBackFinish = false;

    /**
     * Stays null until setSpmCnt is called, so onResume skips the update until then.
     */
    private String spmCnt;

    private static final String INPUT_PARAM = "input";
    /**
     * Becomes null when the intent has no "input" extra, since getStringExtra returns null then.
     */
    private String mInput = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new avy(this);
        // Pushed with an empty name; setAliasName renames this entry, and onDestroy pops it.
        PageStackManager.getInstance().push("", this);

        //首次进入，初始化标题栏
        initTitleBar(currentUrl);

        if (getIntent() != null) {
            mInput = getIntent().getStringExtra(INPUT_PARAM);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a code set through setSpmCnt wins over the fixed code applied
        // in onActivityCreate.
        if (!TextUtils.isEmpty(spmCnt)) {
            awr.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    /**
     * For example, an options value of fullScreen%3DYES%26back_finish%3Dyes decodes to
     * fullScreen=YES&back_finish=yes, which hides the title bar and makes back finish the page;
     * fullScreen must match YES exactly, while back_finish ignores case.
     */
    protected void initTitleBar(String url) {
        try {
            Map<String, String> map = UrlParamUtil.saxURLRequest(url);
            String data = map.get(WEBVIEW_OPTIONS);
            if (!TextUtils.isEmpty(data)) {
                data = URLDecoder.decode(data, "UTF-8");
                Map<String, String> result = UrlParamUtil
                        .saxURLParams(data);
                if (SHOW_TITLEBARA_YES.equals(result.get(FULL_SCREEN))) {
                    // 隐藏标题栏
                    getTitleBarView().setVisibility(View.GONE);
                }

                if (SHOW_TITLEBARA_YES.equalsIgnoreCase(result
                        .get(GO_BACK_FINISH))) {
                    isGoBackFinish = true;
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "titlebar parse exception");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PageStackManager.getInstance().pop(this);
        if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    protected void onActivityCreate(Bundle bundle) {
        // getErrorView dereferences this field, so this callback must run before an error view is
        // requested.
        errorView = new EmptyResultView(this);
        awr.updateSpmPage(this, "a312p.7945556");
    }

    @Override
    protected void onActivityDestroy() {
    }


    @Override
    public boolean interceptBackPressed() {
        // Returning true consumes the back press; false leaves it to the base class.
        if (isGoBackFinish) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void loginSuccess() {
        // Reloads the page after a login, such as one started from the link handler below.
        reload();
    }

    @Override
    public void loginFailture() {

    }

    @Override
    public void showDialog() {
        // Skipped while finishing, so no dialog is shown for an activity that is going away.
        if (mProgressDialog != null && !isFinishing()) {
            mProgressDialog.showDialog();
        }
    }

    @Override
    public void hidenDialog() {
        if (mProgressDialog != null && !isFinishing()) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    protected View getErrorView() {
        errorView.a(4097, null);
        return errorView;
    }

    @Override
    public aka.a getWebViewClientEvent() {
        // A true result means the link was handled here, and false lets the web view load it.
        return new aka.a() {
            @Override
            public boolean onShouldOverrideUrlLoading(WebView webView, String s) {
                if (s.startsWith("intent://guoguo/")){
                    webView.loadUrl(reBuildGuoGuoAddr(s));
                }else if(s.startsWith("guoguo://go/makeOnDoorPackageOrder")){
                    redirectToPostmanOrder();
                }else if (s.startsWith("guoguo://go/")) {
                    Router.from(getActivity()).toUri(s);
                }else if(s.startsWith("alipays://platformapi/startapp")) {//处理调起支付宝app
                    startAlipayApp(s);
                }else if(s.startsWith("http://im.m.taobao.com/ww/ad_ww_dialog.htm")) {//处理调起旺信app
                    Log.i(TAG, "FBT url loading - " + s);
                    // When the chat link cannot be parsed this returns false, so the web view
                    // loads the link itself.
                    return startWXMessage(s);
                }else {
                    try {
                        URI rawURL = new URI(s);
                        String rawURLString = rawURL.getHost();
                        // Login is started only for login hosts while logged out; the page still
                        // loads because false is returned.
                        if (WVUtils.isLoginUrl(rawURLString) && !RuntimeUtils.isLogin()) {
                            RuntimeUtils.login();
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        try {
                            // An unparseable URL is handed to the system in a new task, and a
                            // failure to start it is swallowed.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
            }

        };
    }

    /**
     * For example, ?to_user=X&a=1&b gives extras {a=1, b=""} plus the decoded nick, while a query
     * without a non-empty to_user returns false.
     */
    private boolean startWXMessage(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        int index = url.indexOf("?");
        if (index < 0) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        url = url.substring(index + 1);
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        String[] args = url.split("&");
        if (args.length <= 0) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        Bundle bundle = new Bundle();
        SerializableMap map = new SerializableMap();
        Map<String, String> m = new HashMap<>();
        boolean hasUser = false;
        for (String s : args) {
            String[] str = s.split("=");
            // A pair of just "=" splits to an empty array and is skipped.
            if (str.length <= 0) {
                continue;
            }
            // A key with no value, such as "b" or "b=", is stored with an empty value.
            if (str.length == 1) {
                m.put(str[0], "");
            } else if (str[0].equals("to_user") && !TextUtils.isEmpty(str[1])) {
                hasUser = true; // 指定了旺旺ID
                // to_user 为 GBK 文本的 base64 编码
                byte[] decode = Base64.decode(str[1], Base64.NO_WRAP);
                String decodeString;
                try {
                    decodeString = new String(decode,"GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Undecodable nick bytes abort the whole launch.
                    return false;
                }
                bundle.putString("userNick", decodeString);
            } else {
                m.put(str[0], str[1]);
            }
        }

        if (!hasUser) {
            Log.e(TAG, "No user passed from FBT.");
            return false;
        }

        map.setMap(m);
        // The router target gets the nick under userNick and the other pairs under EServiceParam.
        bundle.putSerializable("EServiceParam", map);
        Router.from(this).withExtras(bundle).toUri("guoguo://go/wx_message");
        return true;
    }

    private void startAlipayApp(String url) {
        try {
            // Any failure to start the external app, such as no matching activity, is caught and
            // logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            amd.e("guoguowebview", "not found alipay activity");
            e.printStackTrace();
        }
    }

    private void redirectToPostmanOrder() {
        Router.from(this).toUri("guoguo://go/postman_order");
    }

    /**
     * Can return null when the start intent had no input extra.
     */
    public String getPageInput() {
        return mInput;
    }

    public void setAliasName(String aliasName) {
        PageStackManager.getInstance().updatePageName(aliasName, this);
    }

    /**
     * Applied at once and stored so onResume can re-apply it.
     */
    public void setSpmCnt(String spmCnt) {
        this.spmCnt = spmCnt;
        awr.updateSpmPage(this, "a312p." + spmCnt);
    }

    public String getSpmCnt() {
        return spmCnt;
    }
}
