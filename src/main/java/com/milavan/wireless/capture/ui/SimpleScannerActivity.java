/*
 * Scanner screen that receives each decoded code through handleResult and routes it by content. A
 * URL whose host matches one of mScanUrlRules, or one using either custom scheme, opens in the
 * embedded web view, and any other URL asks the user first. A station code goes to the verify API,
 * and any other text is treated as a mail number for the logistics page. The beep manager and
 * inactivity timer are created in onCreate and driven by the lifecycle methods and by each result.
 * A screen-off receiver registered in onCreate finishes the screen.
 */
package com.milavan.wireless.capture.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.os.AsyncTaskCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.ggscancode.capture.InactivityTimer;
import com.milavan.wireless.capture.camera.BeepManager;
import com.milavan.wireless.capture.core.DisplayUtils;
import com.milavan.wireless.ggscancode.capture.core.ViewFinderView;
import com.milavan.wireless.capture.uikit.CheckableImageButton;
import com.milavan.wireless.capture.zbar.Result;
import com.milavan.wireless.ggscancode.capture.zbar.ZBarScannerView;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberVerifyQRCodeAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StationQRCodeUtils;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.utils.url.CNUrlHandler;
import com.milavan.wireless.windvane.WVNavhelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AskDialogCallback;
import unnamed.LoadQRRuleTask;
import unnamed.TorchCheckedListener;

public class SimpleScannerActivity extends BaseRoboFragmentActivity implements ZBarScannerView.ResultHandler{
    static final String TAG = SimpleScannerActivity.class.getSimpleName();

    private BeepManager beepManager;
    /**
     * Reset on every result, paused in onPause and while the ask popup is open, and shut down in
     * onDestroy.
     */
    public InactivityTimer inactivityTimer;

    /**
     * Taken from the injection container when the activity is constructed, so it already exists
     * before onCreate runs.
     */
    ILinedUpTakeNumberVerifyQRCodeAPI mLinedUpTakeNumberVerifyQRCodeAPI = InjectContainer.getILinedUpTakeNumberVerifyQRCodeAPI();

    /**
     * Host patterns that isInUrlWhite matches against the whole host, ignoring case; public, and
     * the activity is passed to LoadQRRuleTask.
     */
    public List<String> mScanUrlRules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_simplescan);

        MilavanStatistics.pageAppear(this, "Page_CNMailSearch");
        MilavanStatistics.updatePageName(this, "Page_CNMailSearch");

        // Each default pattern needs at least one label and a dot before the domain, so a bare
        // domain with no subdomain does not match.
        mScanUrlRules = new ArrayList<String>();
        mScanUrlRules.add(".*\\.taobao\\.com");
        mScanUrlRules.add(".*\\.taobao\\.net");
        mScanUrlRules.add(".*\\.cainiao\\.com");
        mScanUrlRules.add(".*\\.tmall\\.com");

        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);

        initTitleBar();
        initTorchView();
        initDescContainer();

        loadQRRule();

        // Registered here and unregistered in onDestroy, so the two calls stay paired over the
        // activity's life.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, intentFilter);

        setSpmCntValue("a312p.7945614");
    }

    private void initTitleBar(){
        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.titleBarView);
        titleBarView.updateTitle(R.string.title_activity_capture);
    }

    private void initTorchView(){
        CheckableImageButton imgBtnTorch = (CheckableImageButton)this.findViewById(R.id.imgBtnTorch);
        imgBtnTorch.setChecked(false);
        imgBtnTorch.setmOnCheckedChangeListener(new TorchCheckedListener(this));
    }

    private void initDescContainer(){
        int activityHeight = DisplayUtils.getBarHeight(this);
        Point screenResolution =  DisplayUtils.getScreenResolution(this);
        int width = screenResolution.x;
        int height = screenResolution.y;
        Rect viewFinderRect = ViewFinderView.getViewFinderFramingRect(this,width,height);

        View descContainer = this.findViewById(R.id.scanner_desccontainer);
        ViewGroup.LayoutParams layoutParams = descContainer.getLayoutParams();
        // The space left above and below the finder frame is split evenly; for a 1920 pixel tall
        // screen, an 800 pixel frame and a 120 pixel bar, this gives (1920 - 800 - 120) / 2 = 500.
        layoutParams.height = (int)((screenResolution.y-viewFinderRect.height()-activityHeight)/2);
        descContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        beepManager.updatePrefs();
        inactivityTimer.onResume();

    }

    @Override
    public void onPause() {
        Log.d(TAG, "CaptureActivity onPause ++");

        inactivityTimer.onPause();
        // Called here and again in onDestroy, so the manager is closed whenever the screen leaves
        // the foreground.
        beepManager.close();
        super.onPause();
    }

    /**
     * The screen has no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Must undo the registration made in onCreate.
        unregisterReceiver(mScreenOffReceiver);

        inactivityTimer.shutdown();
        beepManager.close();
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
       // Marks user activity before routing, so the timer restarts for every scan whatever branch
       // follows.
       inactivityTimer.onActivity();
       beepManager.playBeepSoundAndVibrate();

        String resultStr = rawResult.getContents();
        resultStr = CNUrlHandler.obtainNestedUrlIfCan(resultStr);
        // URL checks come first, so a URL string never reaches the station code or mail number
        // branches.
        if (URLUtils.isURL(resultStr)) {
            if(isInUrlWhite(resultStr)){
                WVNavhelper.gotoWVWebView(this,resultStr);
                finish();
            } else if (resultStr.startsWith("milavan://") || resultStr.startsWith("taobao://")) {
                WVNavhelper.gotoWVWebView(this,resultStr);
                finish();
            } else {
                showAskDialog(rawResult);
            }
        } else if(StationQRCodeUtils.isStationQRCode(resultStr)){
            // Drops the first three characters and sends the rest, so "ABC12345" is sent as
            // "12345"; the string must be at least three characters long, or substring throws.
            String qrcode = resultStr.substring(3,resultStr.length());
            mLinedUpTakeNumberVerifyQRCodeAPI.verifyQRCode(qrcode);
            finish();
        } else {
            // Any text that is neither a URL nor a station code ends up here.
            directReturn(rawResult);
        }
    }

    private void directReturn(Result rawResult){
        Bundle bundle = new Bundle();
        // The raw contents are passed on, not the string returned by obtainNestedUrlIfCan.
        bundle.putString("mail_number", rawResult.getContents());
        bundle.putInt("ld_type", 3);
        bundle.putBoolean("is_show_mark",true);
        Nav.from(this).withExtras(bundle).toUri("guoguo://go/logistic");
        com.milavan.wireless.statistics.MilavanStatistics.ctrlClick("search_query");
        finish();
    }

    private void showAskDialog(Result rawResult) {
        // The timer is paused while the popup waits for a choice; the callback receives the
        // activity and the raw result.
        inactivityTimer.onPause();
        QRInfoPopupWindow menuWindow = new QRInfoPopupWindow(this, rawResult);
        AskDialogCallback callback = new AskDialogCallback(this,rawResult);
        menuWindow.show(callback);
    }

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "CaptureActivity receive screen off command ++");
            SimpleScannerActivity.this.finish();
        }
    };

    private void loadQRRule(){
        // The stage value returned here is not used; the rule task then runs on the parallel
        // executor so it does not queue behind other tasks.
        MilavanInitializer.getInstance(this).getStage();
        AsyncTaskCompat.executeParallel(new LoadQRRuleTask(this), new Void[0]);
    }

    private boolean isInUrlWhite(String resultStr) {
        // A null or empty rule list means no URL is whitelisted.
        if (mScanUrlRules!= null && mScanUrlRules.size() > 0) {
            try {
                // A string that URL cannot parse throws, is logged, and gives false.
                URL url = new URL(resultStr);
                for(String rule: mScanUrlRules) {
                    // Only the host is tested, so path and query cannot affect the result; host
                    // "m.example.com" matches ".*\\.example\\.com".
                    if (isUrlMath(url.getHost(), rule)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            return false;
        }

        return false;
    }

    private static boolean isUrlMath(String rawUrl, String whiteRule) {
        // The pattern is compiled on every call, and matches() needs the whole host to fit, not
        // just part of it.
        Pattern pattern = Pattern.compile(whiteRule,Pattern.CASE_INSENSITIVE);
        return pattern.matcher(rawUrl).matches();
    }

    private final  String CAPTURE_URL_RULE = "scan_url_rule";
}
