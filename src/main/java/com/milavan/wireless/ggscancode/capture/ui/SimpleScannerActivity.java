/*
 * Runs a camera and gallery barcode scanner screen and sends each decoded text to the right
 * destination. Camera results come in through handleResult as the ZBar ResultHandler callback.
 * Gallery images go through getBitmap, which downsamples them, and then spotByZxing before
 * reaching handleResult. handleResult tries, in order, a caller-return mode, self-pick box URLs,
 * photo pickup URLs and a general URL cascade, and the first match wins. The state shared across
 * calls is the caller context read in onCreate (source, comeFrom), the host whitelist that
 * loadQRRule may replace asynchronously, and an inactivity timer tied to the lifecycle.
 */
package com.milavan.wireless.ggscancode.capture.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.ggscancode.R;
import com.milavan.wireless.ggscancode.capture.InactivityTimer;
import com.milavan.wireless.capture.uikit.CheckableImageButton;
import com.milavan.wireless.ggscancode.capture.zbar.ScannerFragment;
import com.milavan.wireless.ggscancode.capture.zbar.ZBarScannerView;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

import de.greenrobot.event.EventBus;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import com.milavan.commonlibrary.utils.urljump.CNUrlHandler;
import unnamed.WebViewNavigator;
import unnamed.AppLogger;
import unnamed.SpmTracker;
import unnamed.AskDialog;
import unnamed.BarcodeTypeMapper;
import com.milavan.wireless.ggscancode.capture.entity.FrameData;
import unnamed.ScanResult;
import unnamed.BarcodeFormats;
import unnamed.BitmapLuminanceSource;
import unnamed.ResultBundleBuilder;
import unnamed.BasePresenter;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import unnamed.AlertDialogBuilder;
import unnamed.ConfigManager;
import unnamed.ServiceContainer;

//bar-code 简易扫描界面
public class SimpleScannerActivity extends BaseFragmentActivity implements ZBarScannerView.ResultHandler {
    /**
     * Tag for the Log calls in onPause and isInUrlWhite and for the AppLogger calls that take TAG.
     */
    private static final String TAG = SimpleScannerActivity.class.getSimpleName();

    /**
     * Starts empty and may become null if the extras lack the key. When it is non-empty after
     * onCreate, jumpToScanOpenBoxPage appends it as a sourceType query parameter.
     */
    private String source = "";
    /**
     * When this equals "GGScanner", handleResult hands the scanned text back to the caller instead
     * of routing anywhere.
     */
    private String comeFrom = "";
    private static final String SOURCE_KEY = "source";
    private static final String COME_FROM = "comeFrom";

    /**
     * Host regexes used by isInUrlWhite. onCreate fills in four defaults, and loadQRRule replaces
     * the whole list only when remote config yields at least one entry.
     */
    private List<String> mScanUrlRules;

    /**
     * Request code for the image picker; onActivityResult decodes only results carrying this code.
     */
    private static final int IMAGE_PICK = 1;

    /**
     * Restarted on every result and torch toggle, paused and resumed with the activity and around
     * the ask dialog, and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;

    /**
     * Closes the scanner when the screen turns off; registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //锁屏时关闭扫码页面
        IntentFilter filter = new IntentFilter();
        // Registration must happen in every onCreate, because onDestroy unregisters
        // unconditionally and Android throws when unregistering a receiver that was never
        // registered.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, filter);

        this.setContentView(R.layout.activity_simplescan);

        this.setPageName("Page_CNscan");

        // Each rule must match the whole host, case-insensitively (see isUrlMath). The leading
        // ".*\\." means a subdomain host matches but the bare suffix domain alone does not,
        // because the dot is required.
        mScanUrlRules = new ArrayList<String>();
        mScanUrlRules.add(".*\\.shop\\.example");
        mScanUrlRules.add(".*\\.shop-net\\.example");
        mScanUrlRules.add(".*\\.parcel\\.example");
        mScanUrlRules.add(".*\\.store\\.example");

        // Created before initTorchView, whose listener calls restart on it.
        inactivityTimer = new InactivityTimer(this);

        initTitleBar();

        initTorchView();

        initGalleryView();

        // Runs in the background, so the defaults above stay in force until its result arrives.
        loadQRRule();

        //从扫码选箱进入判断路由中是否带source参数
        try {
            // Bundle extras are tried first; the keys may be absent, which leaves nulls.
            Bundle initBundle = getIntent().getExtras();
            if (initBundle != null) {
                source = initBundle.getString(SOURCE_KEY);
                comeFrom = initBundle.getString(COME_FROM);
            }
            // Fallback: reads sourceType from a JSON string in the "input" extra. Any failure
            // here, such as a missing or malformed "input", is logged and swallowed by the
            // Throwable catch, and source keeps its current value.
            if (TextUtils.isEmpty(source)) {
                JSONObject jsonExtra = com.alibaba.fastjson.JSON.parseObject(getIntent().getStringExtra("input"));
                source = jsonExtra.getString("sourceType");
            }
        } catch (Throwable e) {
            AppLogger.e(TAG, "get extras error", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a successful pick with data from the picker is decoded; cancels and other request
        // codes fall straight through to super.
        if (requestCode == IMAGE_PICK && resultCode == Activity.RESULT_OK && data != null) {
            Uri pictureUri = data.getData();
            // Any failure while loading or decoding, not only a failed decode, ends in the same
            // "spot fail" dialog.
            try {
                Bitmap temp = getBitmap(pictureUri);
                spotByZxing(temp);
            } catch (Throwable e) {
                AppLogger.e(TAG, "parse content form local picture ERROR", e);
                promptSpotFailDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the content URI into a file path through the MediaStore DATA column, then decodes in
     * two passes. The first pass reads only the size, and the second does a subsampled decode
     * aimed at about 480x800.
     */
    private Bitmap getBitmap(final Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        String filePath;
        try {
            // Only the first row of the query is read.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        } finally {
            // Closes the cursor even if reading the path throws.
            cursor.close();
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        final int calculateInSampleSize = calculateInSampleSize(opts, 480, 800);
        // The ratio can round to 0. For example, a 1000x100 image passes the width test (1000 >
        // 480), but heightRatio = round(100/800) = 0 wins as the minimum, so 0 is forced up to 1
        // (no subsampling).
        opts.inSampleSize = calculateInSampleSize > 0 ? calculateInSampleSize : 1;
        opts.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * Returns the smaller of the two rounded size ratios, so at least one side stays near its
     * target. Example: a 3000x4000 photo gives round(4000/800)=5 and
     * round(3000/480)=round(6.25)=6, so 5 is chosen. A 1080x1920 photo gives 2 and 2, which
     * decodes to 540x960.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                        int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Builds a fresh reader on each call, limited to the formats in BarcodeFormats.FORMATS and
     * told to read text as UTF8.
     */
    private MultiFormatReader getZxingReader() {
        final MultiFormatReader multiFormatReader = new MultiFormatReader();

        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        Vector<BarcodeFormat> vector = new Vector<BarcodeFormat>();
        vector.addAll(BarcodeFormats.FORMATS);

        hints.put(DecodeHintType.POSSIBLE_FORMATS, vector);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");

        multiFormatReader.setHints(hints);
        return multiFormatReader;
    }

    /**
     * Converts the bitmap to luminance, binarizes it with HybridBinarizer and decodes with ZXing.
     * An empty text shows the fail dialog. Otherwise a ScanResult carrying only the text, with no
     * format, goes to handleResult. The bitmap is recycled in finally, so the caller must not use
     * it afterwards.
     */
    private void spotByZxing(Bitmap bitmap) {
        final LuminanceSource source = new BitmapLuminanceSource(bitmap);
        final BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));

        final MultiFormatReader zxingReader = getZxingReader();
        Result result = null;
        try {
            // ZXing throws rather than returning a result when no code is found, so that case
            // reaches the catch and its fail dialog.
            result = zxingReader.decodeWithState(bitmap1);

            if (result == null || TextUtils.isEmpty(result.getText())) {
                promptSpotFailDialog();
            } else {
                final ScanResult scanResult = new ScanResult();
                scanResult.setText(result.getText());

                this.handleResult(scanResult);
            }

            // Logged after handling; by this point handleResult may already have started routing
            // or finished the activity.
            AppLogger.d("ScanDebug", "ZXing result : " + result);
        } catch (final Exception e) {
            AppLogger.e("ScanDebug", "ZXing Error : " + e.getMessage());
            promptSpotFailDialog();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void spotByZBar(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        Image image = new Image(width, height, "RBG4");
        image.setData(pixels);

        final ScannerFragment scannerFragment = ((ScannerFragment) getSupportFragmentManager().findFragmentById(R.id.scanner_fragment));

        final ImageScanner scanner = scannerFragment.getScanner();

        int result = scanner.scanImage(image.convert("Y800"));

        if (result != 0) {
            final ScanResult scanResult = new ScanResult();
            final SymbolSet symbols = scanner.getResults();

            for (Symbol symbol : symbols) {
                final String data = symbol.getData();
                if (!TextUtils.isEmpty(data)) {
                    scanResult.setText(data);
                    scanResult.setFormat(BarcodeTypeMapper.map(symbol.getType()));
                    break;
                }
            }

            this.handleResult(scanResult);
        }
    }

    /**
     * Detaches the fragment's result handler so camera scans are not delivered while the message
     * is up. The dialog is built non-cancelable, and its button is where the handler is
     * reattached.
     */
    private void promptSpotFailDialog() {
        final ScannerFragment fragment = ((ScannerFragment) getSupportFragmentManager().findFragmentById(R.id.scanner_fragment));

        fragment.removeResultHandler();

        new AlertDialogBuilder.ConfirmDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.spot_fail_from_gallery)
                .setPositiveButton(R.string.spot_fail_from_gallery_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.revertResultHandler();
                    }
                })
                .create()
                .show();
    }

    /**
     * The back arrow simply finishes the activity.
     */
    private void initTitleBar() {
        final ImageView backBtn = ((ImageView) this
                .findViewById(R.id.back));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The torch button starts unchecked. Each toggle counts as user activity for the timer and
     * passes the new state to the scanner fragment's torch.
     */
    private void initTorchView() {
        CheckableImageButton torchBtn = (CheckableImageButton) this
                .findViewById(R.id.imgBtnTorch);
        torchBtn.setChecked(false);
        torchBtn.setmOnCheckedChangeListener(new CheckableImageButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckableImageButton positive, boolean isChecked) {
                inactivityTimer.restart();

                ((ScannerFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.scanner_fragment)).torch(isChecked);
            }
        });
    }

    /**
     * A gallery tap first asks for READ_EXTERNAL_STORAGE. If granted, the image picker opens with
     * IMAGE_PICK, and its answer comes back through onActivityResult. If denied, a toast shows the
     * rationale. In the rationale case, a dialog offers a shortcut to the app's permission
     * settings.
     */
    private void initGalleryView() {
        final ImageView galleryView = ((ImageView) this
                .findViewById(R.id.gallery_image_view));

        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequest.request(SimpleScannerActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}).onGranted(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        try {
                            // If no app can handle the pick intent, the tap has no visible effect.
                            startActivityForResult(intent, IMAGE_PICK);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }).onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(SimpleScannerActivity.this, PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                }).onRationale(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialogBuilder.ConfirmDialogBuilder(SimpleScannerActivity.this)
                                .setCancelable(false)
                                .setMessage(PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE))
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionRationUtil.gotoPermissionSetting(SimpleScannerActivity.this);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                    }
                }).execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the timer's running state in step with the activity being visible; onPause mirrors
        // this.
        inactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "CaptureActivity onPause ++");

        inactivityTimer.onPause();
        super.onPause();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(mScreenOffReceiver);
        // Null-checked, although onCreate always assigns it before returning normally.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Every decoded result ends up here, from the camera or the gallery. The GGScanner caller mode
     * short-circuits everything else: it both posts a GGScanResultEvent and sets RESULT_OK with a
     * "result" extra, then finishes.
     */
    @Override
    public void handleResult(final ScanResult rawResult) {

        // Any result counts as activity and resets the timer.
        inactivityTimer.restart();

        if ("GGScanner".equals(comeFrom)) {
            GGScanResultEvent event = new GGScanResultEvent();
            event.result = rawResult.getText();
            EventBus.getDefault().post(event);
            Intent intent = new Intent();
            intent.putExtra("result", rawResult.getText());
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        // Order matters. A URL matching both the self-pick box and photo pickup rules takes the
        // box path, and handleLocalUrl runs only when neither claims the result.
        if (handleSelfPickBox(rawResult)) {
            return;
        }
        if (handlePhotoPickupUrl(rawResult)) {
            return;
        }
        handleLocalUrl(rawResult);
    }

    @Override
    public void getFrameResult(FrameData frameData) {
    }

    /**
     * Unwraps a nested URL from the raw text and checks it against the box rules. On a match it
     * logs a login or no-login click, then shows either the login dialog or the open-box page. It
     * returns true on any match, even when the user is not logged in, so later handlers never see
     * that result.
     */
    private boolean handleSelfPickBox(ScanResult rawResult) {
        boolean needHandle = false;
        final String actual = CNUrlHandler.obtainNestedUrlIfCan(rawResult.getText());
        // 判断是否是自取柜链接
        if (matchSelfPickBoxRule(actual)) {
            needHandle = true;
            if (RuntimeUtils.isLogin()) {
                SpmTracker.ctrlClick("Page_CNscanbox", "login");
            } else {
                SpmTracker.ctrlClick("Page_CNscanbox", "nologin");
            }
            matchSelfPickBoxParameters(rawResult);
        }

        return needHandle;
    }

    /**
     * Returns true on a rule match, which stops handleResult from trying handleLocalUrl.
     */
    private boolean handlePhotoPickupUrl(ScanResult rawResult) {
        final String actual = CNUrlHandler.obtainNestedUrlIfCan(rawResult.getText());
        if (matchPhotoPickupRule(actual)) {
            jumpToPhotoPickupPage(actual);
            return true;
        }
        return false;
    }

    /**
     * Returns false for null. Otherwise the URL is normalized with truncateUrl and matched by
     * plain substring containment against each rule, so a rule can match anywhere in the URL, not
     * only in the host.
     */
    private boolean matchPhotoPickupRule(String actual) {
        if (actual == null) {
            return false;
        }
        //转换标准化
        final String standardUrl = UrlParamUtil.truncateUrl(actual);
        //获取需要匹配的规则
        ConfigManager configManager = ConfigManager.getInstance();
        String defaultValue = "[\"https://station-turnstile.parcel.example\"]";
        // Remote config for this key must be a JSON array of strings; the one-entry default
        // applies when the config has no value.
        final String config = configManager.getConfig("home", "home_scan_station_photo_pickup", defaultValue);
        List<String> ruleList = JSON.parseArray(config, String.class);
        //匹配
        for (String rule : ruleList) {
            if (standardUrl.contains(rule)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a user id, shows a dialog whose button finishes the scanner. With one, routes to the
     * photo pickup page with the scanned URL as the deviceUrl parameter and leaves the scanner
     * open.
     */
    private void jumpToPhotoPickupPage(String actual) {
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            new AlertDialogBuilder.ConfirmDialogBuilder(this)
                    .setMessage(R.string.photo_pickup_not_login_error_message)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            final String TEST_DOMIN = "http://page-pre.parcelcorp.example/ch/take_package_pic_take/index.html";
            final String PRE_DOMIN = "http://page-pre.parcelcorp.example/ch/take_package_pic_take/index.html";
            final String ONLINE_DOMIN = "https://page.parcel.example/ch/take_package_pic_take/index.html";

            String targetUrl = "https://page.parcel.example/ch/take_package_pic_take/index.html";
            // Only debug builds choose by stage. An empty stage counts as TEST, and an
            // unrecognized or null stage falls back to the production page.
            if (AppUtils.isDebugMode) {
                //预发和日常读app设置使用不同url
                String tempStage = MilavanApplication.getInstance().getStage().getValue();
                Stage stage2 = TextUtils.isEmpty(tempStage) ? Stage.TEST : Stage.get(tempStage);
                if (stage2 != null && stage2.equals(Stage.TEST)) {
                    targetUrl = TEST_DOMIN;
                } else if (stage2 != null && stage2.equals(Stage.PRE)) {
                    targetUrl = PRE_DOMIN;
                } else {
                    targetUrl = ONLINE_DOMIN;
                }
            }

            // Encoding keeps the whole scanned URL inside one parameter; for example "?" becomes
            // "%3F" and "=" becomes "%3D".
            String url = targetUrl + "?deviceUrl=" + URLEncoder.encode(actual);
            Router.from(this).toUri(url);
        }
    }

    /**
     * Cascade for everything else. Native, React and Weex URLs go to the router. Anything else the
     * ServiceContainer resolves also goes to the router. Other URLs open in the web view if the
     * host is whitelisted or the scheme is "parcel" or "shop"; otherwise the user is asked.
     * Non-URL text goes to Weex debug setup in debug builds when it carries "_wx_devtool", and to
     * directReturn in every other case. A null nested URL does nothing and leaves the scanner
     * open.
     */
    private void handleLocalUrl(ScanResult rawResult) {
        final String actual = CNUrlHandler.obtainNestedUrlIfCan(rawResult.getText());
        if (null != actual) {
            if (URLUtils.isNativeUrl(actual) || URLUtils.isReactUrlJs(actual) || URLUtils.isWeexURL(actual)) {
                // 跳转到本地页面
                Router.from(SimpleScannerActivity.this).toUri(actual);
                finish();
            } else {
                // A non-null resolve result means some registered handler accepts this URI, so the
                // router can open it.
                if (ServiceContainer.getInstance().resolve(SimpleScannerActivity.this, Uri.parse(actual)) != null) {
                    Router.from(SimpleScannerActivity.this).toUri(actual);
                    finish();
                } else {
                    if (URLUtils.isURL(actual)) {
                        if (isInUrlWhite(actual)) {
                            // 是白名单数组里的链接，直接跳转
                            WebViewNavigator.gotoWVWebView(this,
                                    actual);
                            finish();
                        } else {
                            // Reached only for URLs whose host is not whitelisted; a "parcel" or
                            // "shop" scheme still opens directly without asking.
                            final String scheme = Uri.parse(actual).getScheme();
                            if ("parcel".equalsIgnoreCase(scheme) || "shop".equalsIgnoreCase(scheme)) {
                                WebViewNavigator.gotoWVWebView(this,
                                        actual);
                                finish();
                            } else {
                                showAskDialog(rawResult);
                            }
                        }
                    } else if (AppUtils.isDebugMode() && actual.contains("_wx_devtool")) {
                        //weex开发模式
                        Uri uri = Uri.parse(actual);
                        // Points the Weex runtime's remote debug proxy at the socket URL taken
                        // from the query, marks the debug server as connectable, and reloads the
                        // engine so the change takes effect.
                        String socketUrl = uri.getQueryParameter("_wx_devtool");
                        WXEnvironment.sRemoteDebugProxyUrl = socketUrl;
                        WXEnvironment.sDebugServerConnectable = true;
                        WXSDKEngine.reload();
                        finish();
                    } else {
                        // Plain text that is not a URL, such as a tracking number, is handed off
                        // as a search.
                        directReturn(rawResult);
                    }
                }
            }
        }

    }

    /**
     * Same normalize-and-substring test as matchPhotoPickupRule, but with the self-pick box config
     * key and its two-entry default list.
     */
    private boolean matchSelfPickBoxRule(String actual) {
        if (actual == null) {
            return false;
        }
        //转换标准化
        final String standardUrl = UrlParamUtil.truncateUrl(actual);
        //获取需要匹配的规则
        ConfigManager configManager = ConfigManager.getInstance();
        String defaultValue = "[\"lockerone.example\",\"m.lockertwo.example\"]";
        final String config = configManager.getConfig("home", "home_scan_self_pick_box", defaultValue);
        List<String> ruleList = JSON.parseArray(config, String.class);
        //匹配
        for (String rule : ruleList) {
            if (standardUrl.contains(rule)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same login gate as jumpToPhotoPickupPage. The nested URL is derived again from the raw text,
     * which gives the same value handleSelfPickBox matched on.
     */
    private void matchSelfPickBoxParameters(ScanResult rawResult) {
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            new AlertDialogBuilder.ConfirmDialogBuilder(this)
                    .setMessage(R.string.open_box_not_login_error_message)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            String url = rawResult.getText();
            String actualUrl = CNUrlHandler.obtainNestedUrlIfCan(url);
            jumpToScanOpenBoxPage(actualUrl);
        }
    }

    /**
     * Passes the raw scanned text as extras to the logistic route, records a search_query click,
     * and closes the scanner.
     */
    private void directReturn(ScanResult rawResult) {
        final Bundle resultBundle = ResultBundleBuilder.buildBundle(rawResult.getText());

        Router.from(this).withExtras(resultBundle).toUri("parcelapp://go/logistic");

        SpmTracker.ctrlClick("search_query");

        finish();
    }

    /**
     * Pauses the timer while the user decides. On OK, it routes to the nested URL and finishes. On
     * cancel, it resumes the camera and the timer, so scanning can continue.
     */
    private void showAskDialog(final ScanResult rawResult) {
        inactivityTimer.onPause();
        final AskDialog askDialog = new AskDialog(SimpleScannerActivity.this, rawResult);
        askDialog.setOnResultListener(new AskDialog.OnResultListener() {
            @Override
            public void onResult(AskDialog askDialog, boolean isOK) {
                if (isOK) {
                    String url = CNUrlHandler.obtainNestedUrlIfCan(rawResult.getText());
                    Router.from(SimpleScannerActivity.this).toUri(url);
                    finish();
                } else {
                    ((ScannerFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.scanner_fragment)).resumeCamera();
                    inactivityTimer.onResume();
                }
            }
        });
    }

    /**
     * Reads the "scan_url_rule" config off the main thread and expects a JSON object with a
     * "whitelist" string array. A blank value, a parse failure or a missing array all yield null.
     * onPostExecute runs on the main thread and swaps in the list only when it is non-empty.
     * executeParallel keeps it from waiting behind other AsyncTasks on the serial executor.
     */
    private void loadQRRule() {
        AsyncTask<Void, Void, List<String>> urlTask
                = new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected List<String> doInBackground(Void... params) {
                List<String> strResult = null;
                String strRule = null;

                ConfigManager configManager = ConfigManager.getInstance();
                strRule = configManager.getConfig("common", "scan_url_rule", "");

                if (!StringUtil.isBlank(strRule)) {
                    try {
                        JSONObject jsonOb = JSON.parseObject(strRule);
                        JSONArray jsonArr = (JSONArray) jsonOb.get("whitelist");
                        if (jsonArr != null) {
                            strResult = new ArrayList<String>(jsonArr.size());
                            for (int i = 0; i < jsonArr.size(); i++) {
                                String tempRule = jsonArr.getString(i);
                                strResult.add(tempRule);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                return strResult;
            }

            @Override
            protected void onPostExecute(List<String> strResult) {
                super.onPostExecute(strResult);

                if (strResult != null && strResult.size() > 0) {
                    mScanUrlRules = strResult;
                }
            }
        };
        AsyncTaskCompat.executeParallel(urlTask);
    }

    /**
     * Tests only the host, so paths and queries never matter. Text that java.net.URL cannot parse
     * throws, is logged, and counts as not whitelisted.
     */
    private boolean isInUrlWhite(String url) {
        if (mScanUrlRules == null || mScanUrlRules.size() <= 0) {
            return false;
        }
        URL urlObj = null;
        try {
            urlObj = new URL(url);
            final String host = urlObj.getHost();
            for (String rule : mScanUrlRules) {
                if (isUrlMath(host, rule)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Compiles the rule on every call. matches() requires the pattern to cover the whole host, not
     * just a part of it.
     */
    private static boolean isUrlMath(String url, String rule) {
        Pattern p = Pattern.compile(rule, Pattern.CASE_INSENSITIVE);
        return p.matcher(url).matches();
    }


    /**
     * 扫自取柜成功后，打开扫码开柜页面
     */
    private void jumpToScanOpenBoxPage(String scanUrl) {

        // Release builds keep this default; debug builds pick by stage below, where an empty stage
        // means TEST.
        String targetUrl = "https://h5.m.shop.example/parcelact/parcel-saomakaigui.html";
        if (!AppUtils.isDebugMode()) {
            targetUrl = "https://h5.m.shop.example/parcelact/parcel-saomakaigui.html";
        } else {
            //预发和日常读app设置使用不同url
            String tempStage = MilavanApplication.getInstance().getStage().getValue();
            Stage stage2 = TextUtils.isEmpty(tempStage) ? Stage.TEST : Stage.get(tempStage);
            if (stage2 != null && stage2.equals(Stage.TEST)) {
                targetUrl = "http://h5.waptest.shop.example/parcel/app-cabinet/open-list.html?storage-key=cabinet.list";
            } else if (stage2 != null && stage2.equals(Stage.PRE)) {
                targetUrl = "http://wapp.wapa.shop.example/parcelact/parcel-saomakaigui.html";
            } else {
                targetUrl = "https://h5.m.shop.example/parcelact/parcel-saomakaigui.html";
            }
        }

        String url;
        // The TEST page already has a query string, so its parameters are joined with "&"; the
        // other pages get "?".
        String separator = targetUrl.contains("?") ? "&" : "?";
        // sourceType is added only when onCreate found a non-empty source; in either branch the
        // scanner stays open after routing.
        if (TextUtils.isEmpty(source)) {
            url = targetUrl + separator + "url=" + URLEncoder.encode(scanUrl);
            Router.from(this).toUri(url);
        } else {
            url = targetUrl + separator + "url=" + URLEncoder.encode(scanUrl) + "&sourceType=" + URLEncoder.encode(source);
            Router.from(this).toUri(url);

        }
    }

}
