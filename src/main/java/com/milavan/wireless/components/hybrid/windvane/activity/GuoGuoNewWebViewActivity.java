/*
 * Hosts one web view fragment for a URL taken from the launch intent, and adds native extras
 * around it: an optional full-screen cover image, a floating back-link view, analytics page-status
 * hooks, and a red-packet floating ball on some ad pages. onCreate builds the argument bundle,
 * either from a deep link's data parameter or from the intent extras, and copies its keys into
 * fields. It chooses the full-screen and status-bar flags before super.onCreate, then creates the
 * fragment with that same bundle. Most interface calls are passed straight to the fragment and do
 * nothing, or return null or an empty string, while it is absent. onResume and onPause bracket
 * EventBus registration, and onDestroy undoes the analytics and ball registrations made earlier.
 */
package com.milavan.wireless.components.hybrid.windvane.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.core.WVCore;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.UrlParamParser;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.ads.view.float_view.red_package.AdRedPackFloatingBallMgr;
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean;
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallRewardInfoData;
import com.milavan.wireless.ads.view.float_view.red_package.web.AdWebRpFloatingBallMgr;
import com.milavan.wireless.components.hybrid.windvane.audiochat.biz.AudioChatBiz;
import com.milavan.wireless.components.hybrid.windvane.utils.GuoguoWVConstants;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.feedbackV2.FeedbackV2DataMgr;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IMoveBackStrategy;
import com.milavan.wireless.mvp.activities.base.IWebPageLoadingCallback;
import com.milavan.wireless.mvp.activities.helper.WebViewFullScreenUtil;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.widget.view.FloatingBackUrlView;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import unnamed.ActivityLifecycleTracker;
import unnamed.AdFloatingBallRegistry;
import unnamed.ExpandSceneEvent;
import unnamed.RecommendUtFilter;
import unnamed.StatisticsTracker;

/**
 * Implements the web view, move-back and page-loading callback interfaces itself but serves most
 * of them by passing the call through to mFragment; the page-loading and error callbacks add only
 * hiding of the cover layout.
 */
public class GuoGuoNewWebViewActivity extends BaseFragmentActivity implements IBaseWebviewInterface, IMoveBackStrategy, IWebPageLoadingCallback {
    /**
     * When this static hook is non-null, each method hands its receiver and arguments to it under
     * a fixed string key and returns its result, skipping the local body; while it is null every
     * method runs the body written below it.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Intent-extra keys: onCreate reads the same strings as literals, and IS_FEED_DETAIL_PAGE is
     * written back into the bundle that the fragment receives.
     */
    public static final String IN_EXPAND_PROGRESS = "cnExpandRedPacket";
    public static final String IS_FEED_COLLECTION_PAGE = "is_feed_collection_page";
    public static final String IS_FEED_DETAIL_PAGE = "is_feed_detail_page";
    public static final String PRICE_TYPE = "priceType";
    public static final String SUPPORT_RED_PACKET = "supportRedPacket";
    private static final String TAG = "GuoGuoNewWebViewActivity";
    private static final String USE_UC_CORE = "uc_core";
    /**
     * Process-wide flag, so the boot-interval event in onCreate is sent at most once per process
     * no matter how many instances of this screen are created.
     */
    private static boolean sUTUploaded = false;
    private View contentCoverLayout;
    private ViewStub contentCoverStub;
    private ImageView ivCover;
    private FloatingBackUrlView mBackUrlFloatingView;
    private String mBackUrl;
    /**
     * Set to the fragment created in onCreate; it is null before that and when onCreate returned
     * early, which is why every delegating method checks it first.
     */
    private IBaseWebviewInterface mFragment;
    private String mUrl;
    private URL mUrlForFeedback;
    /**
     * Holds the remote switch read in changeUT as a string; onDestroy compares it with "true"
     * again to decide whether to unregister the recommend filter.
     */
    private String mUTTrackDispatchSwitch = "false";
    /**
     * Created either by checkObtainRpFloatBall for scene "600" or "800", or lazily by
     * onEventMainThread for scene "443"; null until one of them runs.
     */
    private AdWebRpFloatingBallMgr rpFloatingBallMgr;
    private String mFeedItemType = "";
    private boolean isFeedDetailPage = false;
    /**
     * Stays "" when there is no bundle, but becomes null when a bundle lacks the cnExpandRedPacket
     * key, and a null here makes checkObtainRpFloatBall return false.
     */
    private String inExpandProgressStr = "";
    private String priceTypeStr = "";
    private boolean supportUseRp = false;
    /**
     * Set only from checkObtainRpFloatBall's result; when it is true, rpFloatingBallMgr has
     * already been assigned, which onResume and onDestroy rely on before calling into it.
     */
    private boolean hasInitRpFloatBall = false;
    /**
     * Lets onResume tell the first resume, which schedules the ball check, from later resumes,
     * which refresh a ball that already exists.
     */
    private boolean firstResume = true;

    /**
     * Returns true only when the bundle has a non-empty URL that the audio-chat component
     * recognizes; a null bundle gives false.
     */
    public boolean shouldRedirectAudioChatActivity(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d91b76a3", new Object[]{this, bundle})).booleanValue();
        } else if (bundle == null) {
            return false;
        } else {
            String url = bundle.getString(WVWebViewFragment.URL);
            return !TextUtils.isEmpty(url) && AudioChatBiz.getInstance().isAudioChatUrl(url);
        }
    }

    /**
     * Returns whether the audio-chat component accepted the bundle and opened its screen; onCreate
     * falls back to showing the web view when this returns false.
     */
    private boolean startAudioChatActivity(Bundle extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("55543d56", new Object[]{this, extras})).booleanValue();
        }
        return AudioChatBiz.getInstance().openAudioChat(extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reports the milliseconds elapsed since BootTimeStats.appStartTime; for example, an
            // app start recorded at 10000 and this screen created at 12500 sends "2500".
            if (!sUTUploaded) {
                HashMap<String, String> args = new HashMap<>();
                args.put("module", "H5");
                args.put("bootIntervalTime", String.valueOf(SystemClock.elapsedRealtime() - BootTimeStats.appStartTime));
                StatisticsTracker.ctrlClick("Milavan-SoLoader", args);
                sUTUploaded = true;
            }
            if (getIntent() == null) {
                return;
            }
            extras = initBundle();
            if (extras != null) {
                this.mUrl = extras.getString(WVWebViewFragment.URL);
                // On a successful redirect, super.onCreate still runs before finish because an
                // Activity's onCreate must call through to its super, and the web view is never
                // built. If opening the audio screen fails, a warning is logged and the normal web
                // path continues with the same URL.
                if (shouldRedirectAudioChatActivity(extras)) {
                    if (startAudioChatActivity(extras)) {
                        super.onCreate(savedInstanceState);
                        finish();
                        MilavanLog.i(TAG, "shouldRedirectWebRtcActivity success");
                        return;
                    }
                    MilavanLog.w(TAG, "shouldRedirectAudioChatActivity, but startActivity failed, url=" + this.mUrl);
                }
                // These fields keep their defaults when extras is null; getString gives null for a
                // missing "backURL" or "feed_detail_from_source" key.
                this.mBackUrl = extras.getString("backURL");
                this.mFeedItemType = extras.getString("feed_detail_from_source");
                this.inExpandProgressStr = extras.getString("cnExpandRedPacket", null);
                this.priceTypeStr = extras.getString("priceType", "");
                this.supportUseRp = extras.getBoolean("supportRedPacket", false);
            }
            // Every full-screen choice here only sets the fill-action-bar flag, and each is made
            // before super.onCreate. The V2 check takes precedence. Otherwise the flag is set
            // either by the remote full-screen config together with a URL containing "fullScreen",
            // or by a full-screen URL that is also whitelisted.
            if (GuoguoWVConstants.isFullScreenV2(this.mUrl)) {
                setNeedFillActionBar(true);
            } else {
                if (WebViewExtraConfig.getInstance().fullScreen() && !StringUtil.isEmpty(this.mUrl) && this.mUrl.contains("fullScreen")) {
                    setNeedFillActionBar(true);
                }
                if (WebViewFullScreenUtil.Companion.isUrlFullScreen(this.mUrl) && WebViewFullScreenUtil.Companion.isUrlInWhiteList(this.mUrl)) {
                    setNeedFillActionBar(true);
                }
            }
            // Reads "handle_status_bar" from the URL query; only the exact value "true" sets the
            // skip-tint flag, and this also happens before super.onCreate.
            processUrlParameters();
            super.onCreate(savedInstanceState);
            setContentView(R.layout.base_webview_activity);
            // Must follow setContentView, because it looks up the cover stub in the layout just
            // inflated.
            loadCover();
            // The window's soft-input mode depends on whether the UC web core is supported; both
            // modes are passed as raw integers.
            if (WVCore.getInstance().isUCSupport()) {
                getWindow().setSoftInputMode(34);
            } else {
                getWindow().setSoftInputMode(18);
            }
            // The flag is copied into the bundle before the fragment receives it, so the fragment
            // can read IS_FEED_DETAIL_PAGE from its arguments.
            this.isFeedDetailPage = DetailRedirectUtils.INSTANCE.isFeedDetailPage(this.mUrl);
            if (extras != null) {
                extras.putBoolean(IS_FEED_DETAIL_PAGE, this.isFeedDetailPage);
            }
            // Runs after the detail flag is stored, so a KGBClickArgs entry with the same key
            // would overwrite it. It runs before setArguments, so the merged values reach the
            // fragment.
            checkKGBClickArgsData(this.mUrl, extras);
            // Feed detail pages get the detail title color in the status bar; on API 23 and above
            // in dark mode, an extra system-UI flag is OR-ed into the decor view's current flags
            // rather than replacing them.
            if (this.isFeedDetailPage) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.goods_detail_title_background_color));
                if (ThemeUtils.themeHelper.isDarkMode(this) && Build.VERSION.SDK_INT >= 23) {
                    View decorView = getWindow().getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                }
            }
            // Needs mUrl to be set; it runs before the fragment exists, and it changes the page
            // status of this activity.
            changeUT();
            // The fragment receives the same bundle object that was changed above; that bundle may
            // be null when the intent had no extras.
            BaseUCWebViewFragment webViewFragment = new BaseUCWebViewFragment();
            webViewFragment.setArguments(extras);
            this.mFragment = webViewFragment;
            replaceFragment(R.id.base_webview_activity, webViewFragment);
            // Registers the feed-detail plugin with the fragment only on feed detail pages;
            // onDestroy unregisters it under the same flag.
            dispatchFeedsDetailUT(this.mFragment);
            backUrlHandler();
            return;
        }
        ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
    }

    /**
     * Forwards only to a BaseUCWebViewFragment. Any other fragment type, or no fragment at all,
     * throws in debug builds and is silently ignored otherwise.
     */
    public void backAndClose() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface == null || !(iBaseWebviewInterface instanceof BaseUCWebViewFragment)) {
                if (AppUtils.isDebug()) {
                    throw new RuntimeException("illegal mFragment");
                }
                return;
            }
            ((BaseUCWebViewFragment) iBaseWebviewInterface).backAndClose();
            return;
        }
        ipChange.ipc$dispatch("2530a4ef", new Object[]{this});
    }

    /**
     * The cover is shown only when remote config enables full screen, the URL contains
     * "fullScreen" and a local cover name is configured. The stub is inflated once here, and its
     * layout is hidden later by onPageLoadingFinish or loadErrorView.
     */
    private void loadCover() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (WebViewExtraConfig.getInstance().fullScreen() && !StringUtil.isEmpty(this.mUrl) && this.mUrl.contains("fullScreen") && !StringUtil.isEmpty(WebViewExtraConfig.getInstance().getLocalCover())) {
                this.contentCoverStub = (ViewStub) findViewById(R.id.web_content_cover_stub);
                View contentCoverView = this.contentCoverStub.inflate();
                this.contentCoverLayout = contentCoverView.findViewById(R.id.web_cover_layout);
                this.contentCoverLayout.setVisibility(0);
                this.ivCover = (ImageView) contentCoverView.findViewById(R.id.iv_web_cover);
                loadCover(WebViewExtraConfig.getInstance().getLocalCover());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("ba05a278", new Object[]{this});
    }

    /**
     * Picks the loader by file suffix: a name ending in ".gif" goes through the image loader as an
     * animated asset, and any other name is decoded to a bitmap. An empty name does nothing.
     */
    private void loadCover(String localName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!StringUtil.isEmpty(localName)) {
                if (localName.endsWith(".gif")) {
                    loadCoverGif(localName);
                } else {
                    loadCoverImage(localName);
                }
            }
        } else {
            ipChange.ipc$dispatch("df441e42", new Object[]{this, localName});
        }
    }

    /**
     * ivCover is assigned by loadCover() before this path is reached; the result listener is null,
     * so load failures are not reported here.
     */
    private void loadCoverGif(String localName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageLoaderFacade.getInstance().loadImageWithListener(this.ivCover, BitmapUtils.getLocalGifUri(localName), null);
        } else {
            ipChange.ipc$dispatch("12bff1e4", new Object[]{this, localName});
        }
    }

    /**
     * Any exception while decoding or logging is recorded to the monitor, and the image view is
     * left unchanged unless a bitmap was obtained.
     */
    private void loadCoverImage(String localName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtils.getPartOfOriginalBitmap(this, localName, false);
                // The logged size uses integer division, so a 3500000-byte bitmap logs 3 and
                // anything under 1048576 bytes logs 0.
                MilavanLog.d(TAG, "get bitmap :" + (bitmap.getByteCount() / 1024) / 1024);
            } catch (Exception e1) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "GuoGuoNewWebViewActivity loadCoverImage error", e1, null);
            }
            ImageView imageView = this.ivCover;
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("3bb7487b", new Object[]{this, localName});
    }

    /**
     * The recommend filter is registered and the page marked as H5-in-WebView only when the remote
     * "should_transfer_ut_data" switch reads "true" and mUrl contains one of the two configured
     * URL fragments. When the switch has any other value, the page status is cleared with null. A
     * "true" switch with a non-matching URL changes nothing. Any Throwable is recorded and
     * swallowed, so onCreate goes on.
     */
    private void changeUT() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                this.mUTTrackDispatchSwitch = OrangeConfigManager.getInstance().getConfig("milavan_recommend", "should_transfer_ut_data", "false");
                if (TextUtils.equals("true", this.mUTTrackDispatchSwitch)) {
                    // The two URL fragments come from remote config, with built-in defaults;
                    // onDestroy repeats this same two-key test to decide whether to unregister.
                    if (this.mUrl.contains(OrangeConfig.getInstance().getConfig("milavan_recommend", "recommend_url", "click.mz.simba.taobao.com")) || this.mUrl.contains(OrangeConfig.getInstance().getConfig("milavan_recommend", "recommend_view_question_url", "market.m.taobao.com/app/mtb/questions-and-answers/pages/list/index.html"))) {
                        RecommendUtFilter.register();
                        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(this, UTPageStatus.UT_H5_IN_WebView);
                    }
                } else {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(this, null);
                }
            } catch (Throwable e1) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "GuoGuoNewWebViewActivity changeUT error", e1, null);
            }
        } else {
            ipChange.ipc$dispatch("fc06b756", new Object[]{this});
        }
    }

    /**
     * Exceptions from registering the plugin are recorded to the monitor rather than thrown into
     * onCreate.
     */
    private void dispatchFeedsDetailUT(IBaseWebviewInterface baseWebviewInterface) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                if (this.isFeedDetailPage) {
                    RecommendUtFilter.registerFeedDetailPlugin(baseWebviewInterface);
                }
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "GuoGuoNewWebViewActivity dispatchFeedsDetailUT error", e, null);
            }
        } else {
            ipChange.ipc$dispatch("7b0efdd3", new Object[]{this, baseWebviewInterface});
        }
    }

    /**
     * A deep link whose data parameter yields a URL takes precedence: the returned bundle then
     * holds only that URL, and all intent extras are dropped. Otherwise the intent's extras are
     * returned as they are, possibly null.
     */
    private Bundle initBundle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bundle) ipChange.ipc$dispatch("d818b1bd", new Object[]{this});
        }
        Intent intent = getIntent();
        String jumpAddress = reBuildOuterJumpAddress(intent.getData());
        if (!TextUtils.isEmpty(jumpAddress)) {
            Bundle bundle = new Bundle();
            bundle.putString(WVWebViewFragment.URL, jumpAddress);
            return bundle;
        }
        return intent.getExtras();
    }

    private void processUrlParameters() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(this.mUrl) && "true".equals(UrlParamParser.saxURLRequest(this.mUrl).get("handle_status_bar"))) {
                setSkipHandleTint(true);
            }
        } else {
            ipChange.ipc$dispatch("be8d1211", new Object[]{this});
        }
    }

    private String reBuildOuterJumpAddress(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("1a2caf06", new Object[]{this, uri});
        } else if (uri == null) {
            return "";
        } else {
            String data = uri.getQueryParameter("data");
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            // getQueryParameter has already decoded the value once, and this decodes it a second
            // time; if that second decode fails, the error is recorded and the once-decoded text
            // is still parsed.
            try {
                data = URLDecoder.decode(data, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "GuoGuoNewWebViewActivity reBuildOuterJumpAddress error", e1, null);
            }
            try {
                Map<String, String> map = new HashMap<>();
                Map<String, String> map2 = (Map) JSONObject.parseObject(data, map.getClass());
                if (map2 == null) {
                    return "";
                }
                if (map2.containsKey("url")) {
                    return map2.get("url");
                }
                return "";
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "GuoGuoNewWebViewActivity parseObject error", e, null);
                return "";
            }
        }
    }

    /**
     * Copies the JSON object carried in the URL's KGBClickArgs query parameter into args as string
     * entries, overwriting keys that already exist. For example,
     * KGBClickArgs=%7B%22a%22%3A%221%22%7D decodes to {"a":"1"} and puts "a" with value "1". An
     * opaque URI, a missing parameter, a decode or parse failure, an empty map or a null bundle
     * all leave args unchanged.
     */
    private void checkKGBClickArgsData(String url, Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Uri uri = Uri.parse(url);
            if (uri != null && !uri.isOpaque()) {
                String kgbClickArgsStr = uri.getQueryParameter("KGBClickArgs");
                if (!TextUtils.isEmpty(kgbClickArgsStr)) {
                    try {
                        kgbClickArgsStr = URLDecoder.decode(kgbClickArgsStr, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        MilavanLog.e(TAG, "checkKGBClickArgsData decode kgbClickArgsStr error, error msg = " + e.getMessage());
                        return;
                    }
                    Map<String, String> clickArgsMap = null;
                    try {
                        // The TypeReference gives the parser the HashMap<String, String> target
                        // type; a parse error is only logged and leaves clickArgsMap null.
                        clickArgsMap = (Map) JSON.parseObject(kgbClickArgsStr, new TypeReference<HashMap<String, String>>() {
                            public static transient volatile IpChange $ipChange;
                        });
                    } catch (Exception e2) {
                        MilavanLog.e(TAG, "checkKGBClickArgsData parseObject error, error msg = " + e2.getMessage());
                    }
                    if (clickArgsMap != null && !clickArgsMap.isEmpty()) {
                        if (args == null) {
                            return;
                        }
                        for (Map.Entry<String, String> entry : clickArgsMap.entrySet()) {
                            args.putString(entry.getKey(), entry.getValue());
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("4474c5b2", new Object[]{this, url, args});
    }

    /**
     * Shows the red-packet ball only when all of these hold: the new recommend-reward mode is off,
     * the "cpm_show_ball" config is on (default true), priceType equals "cpm", the
     * cnExpandRedPacket extra was present and supportRedPacket is true. Returns true exactly when
     * it created and showed rpFloatingBallMgr; in every other case nothing is created.
     */
    private boolean checkObtainRpFloatBall() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f0098c5b", new Object[]{this})).booleanValue();
        } else if (AdsInfoUtils.INSTANCE.isRecommendRewardNewEnabled() || !ServiceLocator.instance.getConfig3().isTrue("advertise", "cpm_show_ball", true) || !TextUtils.equals(this.priceTypeStr, "cpm")) {
            return false;
        } else {
            if (this.inExpandProgressStr == null) {
                return false;
            }
            if (!this.supportUseRp) {
                MilavanLog.i(TAG, "checkObtainRpFloatBall not support use rp");
                return false;
            }
            // The scene is "600" by default and "800" when feed_detail_from_source was "LD_NEW";
            // for example, priceType "cpm" with supportRedPacket true and source "LD_NEW" shows a
            // ball for scene "800".
            String scene = "600";
            if (TextUtils.equals(this.mFeedItemType, "LD_NEW")) {
                scene = "800";
            }
            this.rpFloatingBallMgr = new AdWebRpFloatingBallMgr(this, scene);
            this.rpFloatingBallMgr.show();
            return true;
        }
    }

    /**
     * The floating back-link appears only when the launch bundle carried a non-empty "backURL";
     * onDestroy closes it.
     */
    private void backUrlHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(this.mBackUrl)) {
                this.mBackUrlFloatingView = new FloatingBackUrlView(this);
                this.mBackUrlFloatingView.setData(this.mBackUrl);
                this.mBackUrlFloatingView.show();
            }
        } else {
            ipChange.ipc$dispatch("cb9c4ea9", new Object[]{this});
        }
    }

    /**
     * Cleanup runs after super.onDestroy, and the shared WebViewExtraConfig is reset on every
     * destroy, whatever this page used.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            if (this.mBackUrlFloatingView != null) {
                this.mBackUrlFloatingView.close();
            }
            WebViewExtraConfig.getInstance().reset();
            if (TextUtils.equals("true", this.mUTTrackDispatchSwitch)) {
                // Repeats changeUT's switch and URL test so that unRegister pairs with the earlier
                // register; a null mUrl skips the test.
                String str = this.mUrl;
                if (str != null && (str.contains(OrangeConfig.getInstance().getConfig("milavan_recommend", "recommend_url", "click.mz.simba.taobao.com")) || this.mUrl.contains(OrangeConfig.getInstance().getConfig("milavan_recommend", "recommend_view_question_url", "market.m.taobao.com/app/mtb/questions-and-answers/pages/list/index.html")))) {
                    RecommendUtFilter.unRegister();
                }
            }
            if (this.isFeedDetailPage) {
                RecommendUtFilter.unregisterFeedDetailPlugin();
            }
            // hasInitRpFloatBall being true means checkObtainRpFloatBall assigned
            // rpFloatingBallMgr, so hide() has a manager. A ball manager created only through
            // onEventMainThread is not hidden here, because that path never sets the flag.
            if (this.hasInitRpFloatBall) {
                AdFloatingBallRegistry.INSTANCE.release();
                this.rpFloatingBallMgr.hide();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a6532022", new Object[]{this});
    }

    /**
     * Ties EventBus registration to resume and pause, so ExpandSceneEvent reaches this screen only
     * while it is resumed; the isRegistered check keeps a repeated resume from registering twice.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Tested before firstResume is cleared, so the first resume never refreshes; later
            // resumes query scene "443" only when the initial check set up a ball.
            if (!this.firstResume && this.rpFloatingBallMgr != null && this.hasInitRpFloatBall) {
                this.rpFloatingBallMgr.getBallMgr().queryFloatBallWithRefresh("443", new AdRedPackFloatingBallMgr.IRedPackFloatingBallRefresh() {
                    public static transient volatile IpChange $ipChange;

                    // Receives the queried data but ignores it; only floatBallUpdate acts on the
                    // refresh.
                    @Override
                    public void dataBack(@Nullable AdRPBallBean data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            return;
                        }
                        ipChange.ipc$dispatch("5b1aeef3", new Object[]{this, data});
                    }

                    @Override
                    public void floatBallUpdate(@Nullable AdRPBallBean data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            GuoGuoNewWebViewActivity.this.refreshFloatBallUpdate(data);
                        } else {
                            ipChange.ipc$dispatch("268e9e6", new Object[]{this, data});
                        }
                    }
                });
            }
            if (this.firstResume) {
                this.firstResume = false;
                // Posting to the decor view defers the check to a later pass of the main message
                // queue, after this resume returns; its result becomes hasInitRpFloatBall.
                getWindow().getDecorView().post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            GuoGuoNewWebViewActivity.this.hasInitRpFloatBall = GuoGuoNewWebViewActivity.this.checkObtainRpFloatBall();
                        } else {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(this.mUrl)) {
                int i = this.mUrl.indexOf("?");
                String mainUrl = "";
                if (i == -1) {
                    mainUrl = this.mUrl;
                } else if (i <= this.mUrl.length()) {
                    mainUrl = this.mUrl.substring(0, i);
                }
                FeedbackV2DataMgr.getInstance().onH5PageAppear(mainUrl, this);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            // Unregisters only when registered, matching the guarded register in onResume.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
    }

    /**
     * Forwards every result to the fragment, whatever its request code, but only when the fragment
     * is a support-library Fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onActivityResult(requestCode, resultCode, data);
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null && (iBaseWebviewInterface instanceof Fragment)) {
                ((Fragment) iBaseWebviewInterface).onActivityResult(requestCode, resultCode, data);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("4af7346f", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
    }

    /**
     * Returns "" while there is no fragment.
     */
    @Override
    public String getSpmCnt() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface == null) {
                return "";
            }
            return iBaseWebviewInterface.getSpmCnt();
        }
        return (String) ipChange.ipc$dispatch("df3f1dca", new Object[]{this});
    }

    /**
     * Like the other pass-through setters below, silently drops the call when no fragment exists.
     */
    @Override
    public void setSpmCnt(String spm, String cnt) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setSpmCnt(spm, cnt);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("1093cfb6", new Object[]{this, spm, cnt});
    }

    @Override
    public void setComeBackHandlerCallback(String callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setComeBackHandlerCallback(callback);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("53dde73", new Object[]{this, callback});
    }

    @Override
    public void setComeBackHandlerId(String handlerid) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setComeBackHandlerId(handlerid);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("fe357089", new Object[]{this, handlerid});
    }

    @Override
    public void setComeBackHandler(boolean isVisible, String handlerid) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setComeBackHandler(isVisible, handlerid);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("e02be91a", new Object[]{this, Boolean.valueOf(isVisible), handlerid});
    }

    @Override
    public void setNativeGoBackCatcher(boolean enabled, String handlerid) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setNativeGoBackCatcher(enabled, handlerid);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b7653697", new Object[]{this, Boolean.valueOf(enabled), handlerid});
    }

    @Override
    public void setNativeGoBackCatcherId(String handlerid) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setNativeGoBackCatcherId(handlerid);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("e25d2ac", new Object[]{this, handlerid});
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setNativeGoBackCatcherCallback(callback);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("bf56da56", new Object[]{this, callback});
    }

    @Override
    public void setAliasName(String aliasName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setAliasName(aliasName);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("6930888a", new Object[]{this, aliasName});
    }

    @Override
    public void measureEndRender() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.measureEndRender();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("327e0d9a", new Object[]{this});
    }

    @Override
    public void hideLeftButton() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.hideLeftButton();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("bd8c7002", new Object[]{this});
    }

    /**
     * The fragment's answer alone decides key handling, and the base onKeyDown is never called, so
     * with no fragment every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                return iBaseWebviewInterface.onKeyDown(keyCode, event);
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("cb4cc7a6", new Object[]{this, Integer.valueOf(keyCode), event})).booleanValue();
    }

    /**
     * Returns the launch URL resolved in onCreate; this class never updates mUrl afterwards.
     */
    @Override
    public String getCurrentUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mUrl;
        }
        return (String) ipChange.ipc$dispatch("dad2b94d", new Object[]{this});
    }

    @Override
    public void loginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.loginSuccess();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("39ba37e1", new Object[]{this});
    }

    @Override
    public void loginFailure() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.loginFailure();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("cf0de8", new Object[]{this});
    }

    @Override
    public void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.showDialog();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("c637cac", new Object[]{this});
    }

    @Override
    public void hideDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.hideDialog();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("79a82cb1", new Object[]{this});
    }

    /**
     * Hides the cover layout even when there is no fragment to show the error view.
     */
    @Override
    public void loadErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.loadErrorView();
            }
            View view = this.contentCoverLayout;
            if (view != null) {
                view.setVisibility(8);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("5e53a38e", new Object[]{this});
    }

    /**
     * Returns null while there is no fragment, so callers must handle a missing title bar.
     */
    @Override
    public TitleBarView getTitleBarView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                return iBaseWebviewInterface.getTitleBarView();
            }
            return null;
        }
        return (TitleBarView) ipChange.ipc$dispatch("afca1a1", new Object[]{this});
    }

    /**
     * Returns null while there is no fragment, unlike getSpmCnt, which falls back to "".
     */
    @Override
    public String getPageInput() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                return iBaseWebviewInterface.getPageInput();
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("5d987454", new Object[]{this});
    }

    @Override
    public void setPullDownRefresh(boolean isRefresh) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.setPullDownRefresh(isRefresh);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("d27d06db", new Object[]{this, Boolean.valueOf(isRefresh)});
    }

    @Override
    public void addShoppingCartSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                iBaseWebviewInterface.addShoppingCartSuccess();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("31760761", new Object[]{this});
    }

    @Override
    public View getBrowserContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IBaseWebviewInterface iBaseWebviewInterface = this.mFragment;
            if (iBaseWebviewInterface != null) {
                return iBaseWebviewInterface.getBrowserContentView();
            }
            return null;
        }
        return (View) ipChange.ipc$dispatch("f5a92475", new Object[]{this});
    }

    /**
     * The cover stays visible until the first page-finish callback and is hidden then; the URL
     * argument is ignored.
     */
    @Override
    public void onPageLoadingFinish(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = this.contentCoverLayout;
            if (view != null) {
                view.setVisibility(8);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("d436ea52", new Object[]{this, s});
    }

    /**
     * Returns null when the hook is not set; this screen has no presenter of its own.
     */
    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        return null;
    }

    /**
     * When the "web_back_home" config is true (default true), starts the home page before
     * finishing if the lifecycle tracker has no instance of it. The class is looked up by name,
     * and any failure, including a missing class, is swallowed, so super.finish still runs. This
     * also happens on the audio-chat redirect, which calls finish from onCreate.
     */
    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Open the home page first when it is not already running
            if (ServiceLocator.instance.getConfig3().isTrue("home_operate", "web_back_home", true)) {
                try {
                    Class hpClazz = Class.forName("com.milavan.wireless.homepage.view.activity.HomePageActivity");
                    if (!ActivityLifecycleTracker.INSTANCE.hasActivityOf(hpClazz)) {
                        startActivity(new Intent(this, hpClazz));
                    }
                } catch (Exception exp) {
                }
            }
            super.finish();
            return;
        }
        ipChange.ipc$dispatch("44908f9a", new Object[]{this});
    }

    /**
     * Returns false when the hook is not set.
     */
    @Override
    public boolean shouldMoveBack(Object paramater) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("f008f992", new Object[]{this, paramater})).booleanValue();
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Runs the default back handling first and only then logs the press.
            super.onBackPressed();
            MilavanLog.i("CN_ROUTER_BACK", "onBackPressed");
            return;
        }
        ipChange.ipc$dispatch("88afc63", new Object[]{this});
    }

    /**
     * Acts only on a payload that carries a reward while a manager exists. rewardState 2 closes
     * the ball; 0 or 1 shows it directly for scene "443", keeps its current docked state and adds
     * it to the registry; any other state is ignored.
     */
    private void refreshFloatBallUpdate(@Nullable AdRPBallBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (data != null) {
                AdRpBallRewardInfoData adRpBallRewardInfoData = data.rewardInfo;
                if (adRpBallRewardInfoData != null && adRpBallRewardInfoData.hasReward && this.rpFloatingBallMgr != null) {
                    if (data.rewardInfo.rewardState == 2) {
                        this.rpFloatingBallMgr.getBallMgr().close();
                    } else if (data.rewardInfo.rewardState == 0 || data.rewardInfo.rewardState == 1) {
                        this.rpFloatingBallMgr.getBallMgr().setBallDataAndShowDirect(data, "443", Boolean.valueOf(this.rpFloatingBallMgr.getBallMgr().isBallDocked()));
                        AdFloatingBallRegistry.INSTANCE.addBall(data);
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("f0e6a60b", new Object[]{this, data});
        }
    }

    /**
     * EventBus delivers events to onEventMainThread methods on the main thread, and only while
     * this screen is registered. Only scene "443" is handled: a manager for that scene is created
     * lazily when none exists, without setting hasInitRpFloatBall, and then the reward pit is
     * requested.
     */
    public void onEventMainThread(ExpandSceneEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.equals(event.scene, "443")) {
                if (this.rpFloatingBallMgr == null) {
                    this.rpFloatingBallMgr = new AdWebRpFloatingBallMgr(this, event.scene);
                }
                this.rpFloatingBallMgr.getBallMgr().requestHomeRewardPit();
            }
        } else {
            ipChange.ipc$dispatch("3b560f36", new Object[]{this, event});
        }
    }
}
