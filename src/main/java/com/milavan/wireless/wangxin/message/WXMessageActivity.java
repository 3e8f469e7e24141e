/*
 * Runs a one-to-one chat screen: it checks that the chat core exists (initialising it and
 * preparing login if the user session is valid), reads the chat partner and order details from the
 * launching intent, and fills the title bar. The chat itself lives in a message fragment that
 * setupChat creates. setupChat runs at once in onCreate if chat login has already succeeded;
 * otherwise onResume starts a login whose callback either posts setupChat on the main handler or
 * ends in an error toast and finish. A local broadcast received while resumed closes the screen on
 * disconnect, and an optional title-bar button returns selected goods that are sent as product
 * messages.
 */
package com.milavan.wireless.wangxin.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.wangxin.WXContext;
import com.milavan.wireless.wangxin.trade.TradeGoodsConfig;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;
import com.milavan.wireless.wangxin.widget.FitsLinearLayout;
import com.taobao.login4android.Login;
import com.ut.mini.UTAnalytics;

import java.util.List;
import java.util.Map;

public class WXMessageActivity extends BaseFragmentActivity {
    /**
     * When this static hook is set, each method in the class hands its call to ipc$dispatch with a
     * key and its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private String autoMessage;
    private String iconUrl;
    private SerializableMap mEServiceParam;
    private String mLPCode;
    private String mMailNO;
    private String mMenuItemConfig;
    private TitleBarView mTitleBarView;
    private String mTradeId;
    private String refundId;
    private String refundSource;
    /**
     * Counts login retries for error code 2. It is reset to zero on success and when giving up.
     */
    private int retryLoginTimes = 0;
    private String sourceType;
    private String userId;
    private String userNick;
    /**
     * Created when the activity is constructed, so the runnables posted to it run on that thread's
     * looper. This lets login callbacks move UI work off whatever thread delivers them.
     */
    private Handler handler = new Handler();
    /**
     * Posted after a login succeeds. It builds the chat from the fields that onCreate filled in
     * from the intent, so it relies on onCreate having run first.
     */
    private Runnable onLoginSuccess = new Runnable() {
        public static transient volatile IpChange $ipChange;

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // A login result can arrive after the user has left the screen, so a finishing
                // activity gets no fragment transaction.
                if (!WXMessageActivity.this.isFinishing()) {
                    try {
                        // Errors from hiding the mask are swallowed so that the chat setup below
                        // still runs.
                        WXMessageActivity.this.showProgressMask(false);
                    } catch (Throwable th) {
                    }
                    // Clears the shared sending-message cache before a new chat fragment is
                    // attached.
                    SendingMessageCache.getInstance().clear();
                    WXMessageActivity.this.setupChat(WXMessageActivity.this.userId, WXMessageActivity.this.userNick, WXMessageActivity.this.iconUrl, WXMessageActivity.this.mEServiceParam != null ? WXMessageActivity.this.mEServiceParam.getMap() : null, WXMessageActivity.this.mTradeId, WXMessageActivity.this.refundId, WXMessageActivity.this.refundSource, WXMessageActivity.this.sourceType, WXMessageActivity.this.autoMessage);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("5c510192", new Object[]{this});
        }
    };
    /**
     * Posted when login finally fails. It hides the mask, shows a login-failure toast and closes
     * the screen.
     */
    private Runnable onLoginError = new Runnable() {
        public static transient volatile IpChange $ipChange;

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                WXMessageActivity.this.showProgressMask(false);
                ToastUtil.show(WXMessageActivity.this, "登录失败,请稍后再试");
                WXMessageActivity.this.finish();
                return;
            }
            ipChange.ipc$dispatch("5c510192", new Object[]{this});
        }
    };
    /**
     * Scheduled by onResume. If no login result arrives in time, it sends error -1 through the
     * normal callback. Because -1 is not 2, this path goes straight to the error handler with no
     * retries.
     */
    private Runnable loginTimeOut = new Runnable() {
        public static transient volatile IpChange $ipChange;

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                WXMessageActivity.this.onLoginCallback.onError(-1, "登录超时失败");
            } else {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            }
        }
    };
    /**
     * Receives the result of every login call made here, including the retries it starts itself.
     */
    private IWxCallback onLoginCallback = new IWxCallback() {
        public static transient volatile IpChange $ipChange;

        public void onSuccess(Object... objArr) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The timeout is cancelled first so a late timer cannot report an error after a
                // success.
                WXMessageActivity.this.handler.removeCallbacks(WXMessageActivity.this.loginTimeOut);
                WXMessageActivity.this.handler.post(WXMessageActivity.this.onLoginSuccess);
                WXMessageActivity.this.retryLoginTimes = 0;
                return;
            }
            ipChange.ipc$dispatch("f85dc9a6", new Object[]{this, objArr});
        }

        public void onError(int i, String str) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Error code 2 is retried with a fresh login, at most three times
                if (i != 2 || WXMessageActivity.this.retryLoginTimes >= 3) {
                    // Gives up: resets the counter, cancels the timeout and posts the error
                    // runnable to the handler.
                    WXMessageActivity.this.retryLoginTimes = 0;
                    WXMessageActivity.this.handler.removeCallbacks(WXMessageActivity.this.loginTimeOut);
                    WXMessageActivity.this.handler.post(WXMessageActivity.this.onLoginError);
                    return;
                }
                // The retry passes a null token, unlike the first attempt in onResume, and reuses
                // this same callback. With the counter check above, up to three retries follow the
                // first failure before the error path is taken.
                WXContext.getInstance().login(RuntimeUtils.getInstance().getNickName(), null, WXMessageActivity.this.onLoginCallback);
                WXMessageActivity.this.retryLoginTimes = WXMessageActivity.this.retryLoginTimes + 1;
                return;
            }
            ipChange.ipc$dispatch("7a671c9d", new Object[]{this, new Integer(i), str});
        }

        public void onProgress(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5ec8f5b0", new Object[]{this, new Integer(i)});
            }
        }
    };
    /**
     * Reacts only to the disconnect action. It is registered in onResume and unregistered in
     * onPause, so it works only while the screen is in front.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if ("com.milavan.wireless.wx.DISCONNECT".equals(intent.getAction())) {
                    WXMessageActivity.this.onDisconnect();
                }
            } else {
                ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
            }
        }
    };
    private WXMessageFragment wxMessageFragment;

    /**
     * Returns true when a chat core already exists. Otherwise it tries to create one: it returns
     * true only when init succeeds and the login session is valid, which also prepares login with
     * the stored nickname. An invalid session or any thrown error gives false.
     */
    private boolean checkWxContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f68934f1", new Object[]{this})).booleanValue();
        }
        boolean z = WXContext.getInstance().getImCore() != null;
        if (z) {
            return true;
        }
        try {
            WXContext.getInstance().init(getApplication());
            if (Login.checkSessionValid()) {
                WXContext.getInstance().prepareLogin(getApplication(), RuntimeUtils.getInstance().getNickName(), null);
                return true;
            }
            return false;
        } catch (Throwable th) {
            // In this branch z is always false, because a true value returned earlier, so any
            // failure reports false.
            MilavanLog.e("IM_MESSAGE", "try to setup in activity fail", th);
            return z;
        }
    }

    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_CNContact");
        // Without a usable chat core the screen shows a toast and closes before its layout is ever
        // set.
        if (!checkWxContext()) {
            ToastUtil.show(this, "登录聊天服务器失败");
            MilavanLog.w("IM_MESSAGE", "WXCore is null");
            finish();
            return;
        }
        setPageName("Page_CNContact");
        setContentView(R.layout.activity_wx_msg_list);
        // initView must run after setContentView, because it looks up views in the inflated
        // layout.
        TaobaoItemUrlMatch.getInstance().init(getApplication());
        initView();
        // Every extra may be missing. Missing strings stay null and are passed along to the
        // fragment as they are.
        this.userId = getIntent().getStringExtra("userId");
        this.userNick = getIntent().getStringExtra("userNick");
        this.iconUrl = getIntent().getStringExtra("targetUserIconUrl");
        // With no icon extra, a default avatar URL is built from userId. If userId is also
        // missing, the URL ends in "null".
        if (TextUtils.isEmpty(this.iconUrl)) {
            this.iconUrl = "https://wwc.alicdn.com/avatar/getAvatar.do?userId=" + this.userId;
        }
        String stringExtra = getIntent().getStringExtra("displayName");
        this.mEServiceParam = (SerializableMap) getIntent().getSerializableExtra("EServiceParam");
        this.mTradeId = getIntent().getStringExtra("tradeId");
        this.mLPCode = getIntent().getStringExtra("LPCode");
        this.mMailNO = getIntent().getStringExtra("mailNo");
        this.refundId = getIntent().getStringExtra("refundId");
        this.refundSource = getIntent().getStringExtra("refundSource");
        this.sourceType = getIntent().getStringExtra("sourceType");
        this.autoMessage = getIntent().getStringExtra("autoMessage");
        // Called after the extras are read, because the button depends on mTradeId being set.
        initActionBar();
        // A chat needs a partner nick. Without one the screen closes, though the title-bar button
        // may already have been added.
        if (TextUtils.isEmpty(this.userNick)) {
            finish();
            return;
        }
        // The displayName extra is used as the title unless it is empty or the literal string
        // "undefined"; then the nick is shown instead.
        if (TextUtils.isEmpty(stringExtra) || stringExtra.equals("undefined")) {
            this.mTitleBarView.updateTitle(this.userNick);
        } else {
            this.mTitleBarView.updateTitle(stringExtra);
        }
        // The mask stays up until a chat is set up or login fails.
        showProgressMask(true, "登录聊天服务器中...");
        // If login is already done the chat is built here, and onResume then starts no login.
        if (WXContext.getInstance().isLoginSuccess()) {
            setupChat(this.userId, this.userNick, this.iconUrl, this.mEServiceParam != null ? this.mEServiceParam.getMap() : null, this.mTradeId, this.refundId, this.refundSource, this.sourceType, this.autoMessage);
            showProgressMask(false);
        }
        MilavanStatistics.ctrlClick("pagedisplay");
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            // Registered on every resume to match the unregister call in onPause.
            registerReceiver();
            if (!WXContext.getInstance().isLoginSuccess()) {
                // The first attempt passes both the stored nickname and the token. Further
                // attempts come from onError.
                WXContext.getInstance().login(RuntimeUtils.getInstance().getNickName(), RuntimeUtils.getInstance().getToken(), this.onLoginCallback);
                // Sets a 125-second limit after which loginTimeOut forces the error path.
                this.handler.postDelayed(this.loginTimeOut, 125000);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
    }

    /**
     * Triggered by the disconnect broadcast. It shows a toast saying the account has signed in
     * elsewhere and closes the screen.
     */
    private void onDisconnect() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ToastUtil.show(this, "您的账号已在其他地方登录");
            finish();
            return;
        }
        ipChange.ipc$dispatch("18aad6e2", new Object[]{this});
    }

    private void registerReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.milavan.wireless.wx.DISCONNECT");
            LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
            return;
        }
        ipChange.ipc$dispatch("b22c8539", new Object[]{this});
    }

    private void unregisterReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        } else {
            ipChange.ipc$dispatch("97044d52", new Object[]{this});
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mTitleBarView = (TitleBarView) findViewById(R.id.wx_msg_list_titleBarView);
            ((FitsLinearLayout) findViewById(R.id.wx_im_root)).setSoftKeyBoardListener(new FitsLinearLayout.OnSoftKeyBoardChangeListener() {
                public static transient volatile IpChange $ipChange;

                public void onChange(boolean z, int i) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (z && WXMessageActivity.this.wxMessageFragment != null) {
                            WXMessageActivity.this.wxMessageFragment.scrollToLatestMessage();
                        }
                    } else {
                        ipChange.ipc$dispatch("2c64b4a5", new Object[]{this, new Boolean(z), new Integer(i)});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
    }

    /**
     * Adds the right-hand title-bar button only when a trade id was supplied. Any parse or
     * inflation error is logged and the bar is left without the button.
     */
    public void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(this.mTradeId)) {
                // The button's label and target URI come from this fixed JSON, which fastjson
                // turns into a TradeGoodsConfig.
                this.mMenuItemConfig = "{itemId:1, itemName:'goodList',itemDesc:'选择宝贝',url:'guoguo://go/trade_goods'}";
                if (!TextUtils.isEmpty(this.mMenuItemConfig)) {
                    try {
                        final TradeGoodsConfig tradeGoodsConfig = JSON.parseObject(this.mMenuItemConfig, TradeGoodsConfig.class);
                        if (tradeGoodsConfig != null) {
                            View inflate = getLayoutInflater().inflate(R.layout.actionbar_wx_msg_right, null);
                            ((TextView) inflate.findViewById(R.id.wx_msg_right_txt)).setText(tradeGoodsConfig.itemDesc);
                            inflate.setOnClickListener(new View.OnClickListener() {
                                public static transient volatile IpChange $ipChange;

                                public void onClick(View view) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        Bundle bundle = new Bundle();
                                        // The tradeId extra is sent as a long, so mTradeId must
                                        // hold a decimal number for this click to work.
                                        bundle.putLong("tradeId", Long.valueOf(WXMessageActivity.this.mTradeId).longValue());
                                        bundle.putString("LPCode", WXMessageActivity.this.mLPCode);
                                        bundle.putString("mailNo", WXMessageActivity.this.mMailNO);
                                        // Opens the goods picker for a result with request code
                                        // 10001, which onActivityResult then checks for.
                                        Router.from(WXMessageActivity.this).withExtras(bundle).forResult(10001).toUri(tradeGoodsConfig.url);
                                        return;
                                    }
                                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                                }
                            });
                            // -2 is WRAP_CONTENT for both sizes, with a 10-pixel right margin.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.setMargins(0, 0, 10, 0);
                            this.mTitleBarView.updateRightButton(inflate, layoutParams);
                        }
                    } catch (Exception e) {
                        Log.e("WangXin", "Failed to parse config.");
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("a43a14d4", new Object[]{this});
        }
    }

    /**
     * Arguments in order: userId, userNick, iconUrl, service params map, tradeId, refundId,
     * refundSource, sourceType, autoMessage. They go to the fragment in that same order.
     */
    private void setupChat(String str, String str2, String str3, Map<String, String> map, String str4, String str5, String str6, String str7, String str8) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.wxMessageFragment = WXMessageFragment.newInstance(str, str2, str3, map, str4, str5, str6, str7, str8);
            // Replacing, rather than adding, means a repeat login success swaps in a new fragment
            // instead of stacking one. Allowing state loss lets the commit happen even if it runs
            // after the activity's state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.wx_message_list, this.wxMessageFragment).commitAllowingStateLoss();
            return;
        }
        ipChange.ipc$dispatch("5f99fa1d", new Object[]{this, str, str2, str3, map, str4, str5, str6, str7, str8});
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        List<TradeGoodInfo> list;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onActivityResult(i, i2, intent);
            // Handles only the goods picker's result, and only when the trade button was set up.
            // The result code is not checked, so any returned intent with a non-empty list is
            // used.
            if (!TextUtils.isEmpty(this.mTradeId) && !TextUtils.isEmpty(this.mMenuItemConfig) && intent != null && i == 10001) {
                Log.d("WangXin", "callback...");
                Bundle extras = intent.getExtras();
                // Products are sent only if the chat fragment already exists. If login has not
                // finished yet, the selection is dropped.
                if (extras != null && (list = extras.getParcelableArrayList("tradeGoodsInfoListSelected")) != null && list.size() > 0 && this.wxMessageFragment != null) {
                    for (TradeGoodInfo tradeGoodInfo : list) {
                        // One product message is sent per selected item, each as an item page URL
                        // built from its itemId.
                        this.wxMessageFragment.sendProductMessage("https://item.taobao.com/item.htm?id=" + tradeGoodInfo.itemId);
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(i), new Integer(i2), intent});
        }
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            // Pairs with registerReceiver in onResume, so no disconnect is handled while paused.
            unregisterReceiver();
            return;
        }
        ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Removes pending login runnables from the handler before teardown, so none that is
            // still queued runs against a destroyed activity.
            this.handler.removeCallbacks(this.loginTimeOut);
            this.handler.removeCallbacks(this.onLoginSuccess);
            this.handler.removeCallbacks(this.onLoginError);
            super.onDestroy();
            return;
        }
        ipChange.ipc$dispatch("a6532022", new Object[]{this});
    }

    /**
     * This screen uses no presenter, so the base activity gets null.
     */
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (BasePresenter) ipChange.ipc$dispatch("fc5d881a", new Object[]{this});
    }
}
