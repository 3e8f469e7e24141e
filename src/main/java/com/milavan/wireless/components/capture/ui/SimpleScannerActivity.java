/*
 * Runs a barcode scanner screen and decides what to do with each decoded code. Camera results
 * arrive through handleResult, the ZBarScannerView.ResultHandler callback. A picture picked from
 * the gallery is loaded in onActivityResult through getBitmap and spotByZxing, then reaches the
 * same handleResult. handleResult either hands the raw text back to the caller, or tries in turn
 * the self-pick-box rules, the photo-pickup rules and handleLocalUrl, which opens pages, asks the
 * user, runs debug actions or falls back to directReturn. onCreate sets the host rules in
 * mScanUrlRules to defaults, and loadQRRule's background task may replace them; source and
 * comeFrom come from the launch intent and steer later routing.
 */
package com.milavan.wireless.components.capture.ui;

import android.app.Activity;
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
import com.milavan.wireless.components.capture.InactivityTimer;
import com.milavan.wireless.components.capture.uikit.CheckableImageButton;
import com.milavan.wireless.components.capture.zbar.BarcodeFormat;
import com.milavan.wireless.components.capture.zbar.FrameData;
import com.milavan.wireless.components.capture.zbar.ScannerFragment;
import com.milavan.wireless.components.capture.zbar.ZBarScannerView;
import com.milavan.wireless.components.capture.zxing.decode.DecodeFormatManager;
import com.milavan.wireless.components.capture.zxing.decode.RGBLuminanceSource;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.taobao.updatecenter.query.PatchInfo;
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

import unnamed.alu;
import unnamed.alw;
import unnamed.alx;
import unnamed.amd;
import unnamed.aqs;
import unnamed.awr;
import unnamed.ayc;
import unnamed.bbc;
import unnamed.bdv;
import unnamed.bic;
import unnamed.cig;
import unnamed.com_2;

public class SimpleScannerActivity extends BaseFragmentActivity implements ZBarScannerView.ResultHandler {

	private static final String TAG = SimpleScannerActivity.class.getSimpleName();
	private static final String COME_FROM = "comeFrom";
	/**
	 * Request code that the gallery button passes to startActivityForResult; onActivityResult
	 * decodes only results that carry this code.
	 */
	private static final int IMAGE_PICK = 1;
	private InactivityTimer inactivityTimer;
	private static final String SOURCE_KEY="source";

	/**
	 * Regular expressions that isInUrlWhite matches in full, ignoring case, against a scanned
	 * URL's host; onCreate adds four defaults and loadQRRule may swap in a configured non-empty
	 * list.
	 */
	private List<String> mScanUrlRules;

	/**
	 * Both are read from the launch extras in onCreate; source becomes the sourceType parameter of
	 * the open-box page, and a comeFrom of GGScanner makes handleResult return the raw text to the
	 * caller.
	 */
	private String source = "";
	private String comeFrom = "";

	/**
	 * Finishes the activity on screen-off; it is registered in onCreate and must be unregistered
	 * exactly once in onDestroy.
	 */
	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "CaptureActivity receive screen off command ++");
			finish();
		}
	};

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

        // Close the scanner when the screen turns off
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, iFilter);

		setContentView(ayc.f.activity_simplescan);

		setPageName("Page_CNscan");

        // Default host rules, kept unless loadQRRule delivers a non-empty whitelist from
        // configuration.
        mScanUrlRules = new ArrayList<>();
        mScanUrlRules.add(".*\\.shop\\.example");
        mScanUrlRules.add(".*\\.shopnet\\.example");
        mScanUrlRules.add(".*\\.courier\\.example");
		mScanUrlRules.add(".*\\.mall\\.example");

		inactivityTimer = new InactivityTimer(this);

		// The three init calls look up views from the layout set above, so they must run after
		// setContentView.
		initTitleBar();

		initTorchView();

		initGalleryView();

		loadQRRule();

		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				source = bundle.getString(SOURCE_KEY);
				comeFrom = bundle.getString(COME_FROM);
			}

			// With no source extra, source falls back to sourceType from the JSON string in the
			// input extra; any failure here, such as that extra being absent or not JSON, is
			// caught below and leaves source as it was.
			if (TextUtils.isEmpty(source)) {

				String json = getIntent().getStringExtra("input");
				JSONObject inputObj = JSON.parseObject(json);
				source = inputObj.getString("sourceType");

			}
		} catch (Throwable e) {
            amd.e(TAG, "get extras error", e);
        }
    }


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
		// Only a successful gallery pick that carries data is decoded; a failure anywhere in
		// loading or decoding shows the spot-fail dialog instead of crashing.
		if (requestCode == IMAGE_PICK && resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
			try {
				Uri selectedImage = imageReturnedIntent.getData();
				Bitmap bitmap = getBitmap(selectedImage);

				spotByZxing(bitmap);
			} catch (Throwable t) {
                amd.e(TAG, "parse content form local picture ERROR", t);
				promptSpotFailDialog();
			}
		}
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
	}

	/**
	 * Resolves the picked content URI to a file path through the MediaStore DATA column, then
	 * decodes the file twice: first for its bounds only, then with a sample size that shrinks it
	 * toward 480 by 800.
	 */
	private Bitmap getBitmap(final Uri selectedImage) {
		String[] filePathColumn = {MediaStore.Images.Media.DATA};

		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		String picturePath;
		try {
			// Only the first row is read; the finally block closes the cursor even if the column
			// lookup throws.
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			picturePath = cursor.getString(columnIndex);
		} finally {
			cursor.close();
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
		// pixels, which is what calculateInSampleSize reads.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picturePath, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		// calculateInSampleSize can return 0 for a very narrow image: 100 wide by 900 high gives
		// min(round(1.125)=1, round(0.21)=0) = 0, so the value is raised to 1.
		options.inSampleSize = options.inSampleSize <= 0 ? 1 : options.inSampleSize;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(picturePath, options);
	}

	/**
	 * Picks the smaller of the rounded height and width ratios, so the decoded image stays close
	 * to the requested size on one side. Example: 1080 wide by 1920 high gives round(2.4)=2 and
	 * round(2.25)=2, so 2; an image already within 480 by 800 keeps 1.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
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
	 * Builds a fresh reader on each call, with hints for every format in
	 * DecodeFormatManager.FORMATS and UTF8 text, so a picked picture is tried against all listed
	 * symbologies.
	 */
	private MultiFormatReader getZxingReader() {
		MultiFormatReader reader = new MultiFormatReader();
		Hashtable<DecodeHintType, Object> tmpHashtable = new Hashtable<DecodeHintType, Object>();
		final Vector<Object> allFormats = new Vector<Object>();
		allFormats.addAll(DecodeFormatManager.FORMATS);
		tmpHashtable.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
		tmpHashtable.put(DecodeHintType.CHARACTER_SET, "UTF8");

		reader.setHints(tmpHashtable);

		return reader;
	}

	/**
	 * Decodes a whole picked picture with ZXing. The text is wrapped in the scanner's own Result
	 * with contents only and no barcode format, then passed to handleResult like a camera scan.
	 */
	private void spotByZxing(final Bitmap bitmap) {
		final RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
		final BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		MultiFormatReader zxingReader = getZxingReader();
		com.google.zxing.Result result = null;
		try {
			// decodeWithState throws when no code is found; that lands in the catch and shows the
			// fail dialog.
			result = zxingReader.decodeWithState(binaryBitmap);
			if (null != result && !TextUtils.isEmpty(result.getText())) {
				com.milavan.wireless.components.capture.zbar.Result rawResult = new com.milavan.wireless.components.capture.zbar.Result();
				rawResult.setContents(result.getText());
				handleResult(rawResult);
			} else {
				promptSpotFailDialog();
			}
			amd.d("scandev1", "ZXing result : " + result);
		} catch (Exception e) {
			amd.e("scandev1", "ZXing Error : " + e.getMessage());
			promptSpotFailDialog();
		} finally {
			// The bitmap is recycled after handleResult returns, so nothing downstream may keep
			// using it.
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Copies the bitmap's ARGB pixels into a ZBar image, converts it to Y800 and scans it with the
	 * scanner fragment's ImageScanner. A nonzero count means symbols were found, and the first
	 * symbol with non-empty data supplies contents and format; a zero count does nothing.
	 */
	private void spotByZBar(final Bitmap bitmap) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		int[] pix = new int[width * height];
		bitmap.getPixels(pix, 0, width, 0, 0, width, height);
		Image barcode = new Image(width, height, "RBG4");
		barcode.setData(pix);
		ScannerFragment scannerFragment = (ScannerFragment) getSupportFragmentManager().findFragmentById(ayc.e
				.scanner_fragment);
		ImageScanner scanner = scannerFragment.getScanner();
		int result = scanner.scanImage(barcode.convert("Y800"));
		if (result != 0) {
			com.milavan.wireless.components.capture.zbar.Result rawResult = new com.milavan.wireless.components
					.capture.zbar.Result();
			SymbolSet syms = scanner.getResults();
			for (Symbol sym : syms) {
				String symData = sym.getData();
				if (!TextUtils.isEmpty(symData)) {
					rawResult.setContents(symData);
					rawResult.setBarcodeFormat(BarcodeFormat.getFormatById(sym.getType()));
					break;
				}
			}
			handleResult(rawResult);
		}
	}


	/**
	 * Detaches the fragment's result handler so no camera result is handled while the failure
	 * message is up; the confirm button restores it through revertResultHandler.
	 */
	private void promptSpotFailDialog() {
		final ScannerFragment fragment = (ScannerFragment) getSupportFragmentManager().findFragmentById(ayc.e
				.scanner_fragment);
		fragment.removeResultHandler();
		new bic.a(getActivity())
				.b(false).c(ayc.g.spot_fail_from_gallery)
				.a(ayc.g.spot_fail_from_gallery_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.revertResultHandler();
					}
				})
				.a().show();
	}


	private void initTitleBar() {
		final ImageView backView = (ImageView) findViewById(ayc.e.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
	}

	/**
	 * The torch button starts unchecked, and each toggle passes the new checked state to the
	 * scanner fragment's torch.
	 */
	private void initTorchView() {
		final CheckableImageButton imgBtnTorch = (CheckableImageButton) findViewById(ayc.e.imgBtnTorch);
		imgBtnTorch.setChecked(false);
		imgBtnTorch.setmOnCheckedChangeListener(new CheckableImageButton.a() {
			@Override
			public void a(final CheckableImageButton checkableImageButton, final boolean isChecked) {
				inactivityTimer.dn();
				ScannerFragment scannerFragment = (ScannerFragment) getSupportFragmentManager().findFragmentById
						(ayc.e.scanner_fragment);
				scannerFragment.torch(isChecked);
			}
		});
	}

	/**
	 * Opens the system image picker; its result comes back through onActivityResult with
	 * IMAGE_PICK.
	 */
	private void initGalleryView() {
		final ImageView galleryImageView = (ImageView) findViewById(ayc.e.gallery_image_view);
		galleryImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, IMAGE_PICK);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		inactivityTimer.onResume();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "CaptureActivity onPause ++");
		inactivityTimer.onPause();
		super.onPause();
	}

	@Override
	public bdv getPresenter() {
		return null;
	}

	@Override
	protected void onDestroy() {
        // Matches the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(mScreenOffReceiver);

		inactivityTimer.shutdown();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void handleResult(com.milavan.wireless.components.capture.zbar.Result rawResult) {
        inactivityTimer.dn();
		if ("GGScanner".equals(comeFrom)) {
			Intent intent = new Intent();
			intent.putExtra("result", rawResult.getContents());

            setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (!handleSelfPickBox(rawResult)
				&& !handlePhotoPickupUrl(rawResult)) {
			handleLocalUrl(rawResult);
		}
	}

	@Override
	public void getFrameResult(FrameData frameData) {

	}


	/**
	 * Claims the code when its nested URL matches a self-pick-box rule, records the click as login
	 * or nologin, and continues in matchSelfPickBoxParameters. It returns true on a match even
	 * when the user is then asked to log in, so later handlers never see that code.
	 */
	private boolean handleSelfPickBox(final com.milavan.wireless.components.capture.zbar.Result rawResult) {
		String url = alu.obtainNestedUrlIfCan(rawResult.getContents());
		boolean isSelfPickBox = matchSelfPickBoxRule(url);
		if (isSelfPickBox) {
			if (RuntimeUtils.isLogin()) {
				awr.ctrlClick("Page_CNscanbox", "login");
			} else {
				awr.ctrlClick("Page_CNscanbox", "nologin");
			}
			matchSelfPickBoxParameters(rawResult);
		}
		return isSelfPickBox;
	}

	/**
	 * Claims codes that match a photo-pickup rule and routes them to the photo pickup page; the
	 * nested URL is forwarded before truncation.
	 */
	private boolean handlePhotoPickupUrl(final com.milavan.wireless.components.capture.zbar.Result rawResult) {
		String scanUrl = alu.obtainNestedUrlIfCan(rawResult.getContents());
		boolean matchPhotoPickupRule = matchPhotoPickupRule(scanUrl);
		if (matchPhotoPickupRule) {
			jumpToPhotoPickupPage(scanUrl);
		}
		return matchPhotoPickupRule;
	}

	/**
	 * Rules come from the home_scan_station_photo_pickup configuration as a JSON array of strings,
	 * with a one-entry default. A rule matches when it occurs anywhere in the URL returned by
	 * UrlParamUtil.truncateUrl; a null URL never matches.
	 */
	private boolean matchPhotoPickupRule(final String scanUrl) {
		if (scanUrl != null) {
			String url = UrlParamUtil.truncateUrl(scanUrl);
			String photoPickupRule = cig.a().getConfig("home", "home_scan_station_photo_pickup",
					"[\"https://courier.station.turnstile.example\"]");
			List<String> whiteRules = JSON.parseArray(photoPickupRule, String.class);
			for(String whiteRule : whiteRules) {
				if(url.contains(whiteRule)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}


	/**
	 * Without a user id, a message is shown and its button finishes the activity. Otherwise the
	 * page URL is chosen by build type and, in debug builds, by the stored environment flag; the
	 * scanned URL is then appended, URL-encoded, as deviceUrl and opened through Router.
	 */
	private void jumpToPhotoPickupPage(final String scanUrl) {
		if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
			new bic.a(this)
					.c(ayc.g.photo_pickup_not_login_error_message)
					.a(true)
					.a(ayc.g.i_know, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							finish();
						}
					}).a().show();
		} else {
			String defaultValue = "https://page.courier.example/ch/take_package_pic_take/index.html";
			String result = cig.a().getConfig("home", "station_take_package_pic_take_url",
					defaultValue);
			if (!AppUtils.isDebugMode()) {
				result = defaultValue;
			} else {
				String envFlag = SharedPreUtils.getInstance().getEnvFlag();
				// An empty flag counts as TEST; TEST and PRE share the same pre-release page, and
				// any other or unknown stage uses the default.
				Stage stage = TextUtils.isEmpty(envFlag) ? Stage.TEST : Stage.get(envFlag);
				if (stage != null && stage.equals(Stage.TEST)) {
					result = "http://page-pre.courier-inc.example/ch/take_package_pic_take/index.html";
				} else if (stage != null && stage.equals(Stage.PRE)) {
					result = "http://page-pre.courier-inc.example/ch/take_package_pic_take/index.html";
				} else {
					result = defaultValue;
				}
			}
			String url = result + "?deviceUrl=" + URLEncoder.encode(scanUrl);
			Router.from(this).toUri(url);
		}
	}


	/**
	 * Tests the nested URL in this order: Weex page, React JS URL, ordinary URL, debug-only JSON
	 * or devtool payloads, and finally directReturn for anything else. A null URL leaves the
	 * scanner as it is.
	 */
	private void handleLocalUrl(final com.milavan.wireless.components.capture.zbar.Result rawResult) {
		String url = alu.obtainNestedUrlIfCan(rawResult.getContents());
		if (url != null) {
			if (URLUtils.isWeexURL(url)) {
				alw.c(url, this);
				finish();
			} else if (URLUtils.isReactUrlJs(url)) {
				Router.from(this).toUri(url);
				finish();
			} else if (URLUtils.isURL(url)) {
				// Hosts that match mScanUrlRules, and the two custom scheme prefixes, open
				// directly in a web view; every other URL goes to showAskDialog for the user to
				// decide.
				if (isInUrlWhite(url)) {
					alx.gotoWVWebView(this, url);
					finish();
				} else if (url.startsWith("milavan://") || url.startsWith("taobao://")) {
                    alx.gotoWVWebView(this, url);
                    finish();
                } else {
                    showAskDialog(rawResult);
                }
            } else if(AppUtils.isDebugMode() && url.startsWith("{") && url.contains("mtl3.devplatform.example")
                    && url.contains("dynamicdeploy")) {
                JSONObject jsonObject = JSON.parseObject(url);
                String updateUrl = jsonObject.getJSONObject("dynamicdeploy").getString("url");
                com_2.a().dI(updateUrl);
                Log.e("update" ,"update_url" + JSON.parseObject(url).getJSONObject("dynamicdeploy").getString("url"));
			} else if (AppUtils.isDebugMode() && url.startsWith("{") && url.contains("hotpatch")
					&& url.contains("andfix")) {
				JSONObject jsonObject = JSON.parseObject(url);
				JSONObject hotPatchInfo = jsonObject.getJSONObject("data").getJSONObject("hotpatch");
				PatchInfo patchInfo = PatchInfo.create(hotPatchInfo);
				HotPatchManager.getInstance().dealPatchInfo(patchInfo, "scan");

			} else if (AppUtils.isDebugMode() && url.contains("_wx_devtool")) {
                Uri uri = Uri.parse(url);
                WXEnvironment.sRemoteDebugProxyUrl = uri.getQueryParameter("_wx_devtool");
                WXEnvironment.sDebugServerConnectable = true;
                WXSDKEngine.reload();
                finish();
            } else {
                // Any text that is not a recognised URL or debug payload is treated as a query for
                // the logistic page.
                directReturn(rawResult);
            }
        }
    }

    /**
     * Matches the same way as matchPhotoPickupRule but reads home_scan_self_pick_box, whose
     * default lists two locker hosts. Example: with the defaults, a truncated URL that contains
     * either entry anywhere matches, even inside its path.
     */
    private boolean matchSelfPickBoxRule(final String scanUrl) {
        if (scanUrl != null) {
            String url = UrlParamUtil.truncateUrl(scanUrl);
			String selfPickBoxRule = cig.a().getConfig("home", "home_scan_self_pick_box", "[\"lockerone.example\",\"m.lockertwo.example\"]");
			List<String> whiteRules = JSON.parseArray(selfPickBoxRule, String.class);
			for(String whiteRule : whiteRules) {
				if(url.contains(whiteRule)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Needs a logged-in user. With an empty user id a message is shown and its button finishes the
	 * activity; otherwise the nested URL opens the scan open-box page.
	 */
	private void matchSelfPickBoxParameters(final com.milavan.wireless.components.capture.zbar.Result rawResult) {
		if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
			new bic.a(this)
					.c(ayc.g.open_box_not_login_error_message)
					.a(true)
					.a(ayc.g.i_know, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							finish();
						}
					}).a().show();
		} else {
			String scanUrl = alu.obtainNestedUrlIfCan(rawResult.getContents());
			jumpToScanOpenBoxPage(scanUrl);
		}
	}

	/**
	 * Wraps the raw contents into extras with bbc.a, opens the fixed logistic route with them,
	 * records the search_query click and closes the scanner.
	 */
	private void directReturn(final com.milavan.wireless.components.capture.zbar.Result rawResult) {
		Bundle bundle = bbc.a(rawResult.getContents());
		Router.from(this).withExtras(bundle).toUri("guoguo://go/logistic");
		awr.ctrlClick("search_query");

		finish();
	}

	/**
	 * Pauses the inactivity timer while the user decides. Confirming opens the nested URL and
	 * finishes; declining resumes the fragment's camera and the timer so scanning goes on.
	 */
	private void showAskDialog(final com.milavan.wireless.components.capture.zbar.Result rawResult) {
		inactivityTimer.onPause();
		aqs dialog = new aqs(this, rawResult);
		dialog.a(new aqs.a() {
			@Override
			public void a(aqs dialog, boolean footprintStatus) {
				if (footprintStatus) {
					String url = alu.obtainNestedUrlIfCan(rawResult.getContents());
					Router.from(SimpleScannerActivity.this).toUri(url);
					finish();
				} else {
					ScannerFragment scannerFragment = (ScannerFragment) getSupportFragmentManager().findFragmentById
							(ayc.e.scanner_fragment);
					scannerFragment.resumeCamera();
					inactivityTimer.onResume();
				}
			}
		});
	}

	/**
	 * Reads the scan_url_rule configuration on a parallel background task and expects an object
	 * with a whitelist array of patterns. Example: a whitelist of two strings becomes a two-item
	 * list, while a blank config, a missing whitelist or any parse error gives null.
	 */
	private void loadQRRule() {
		AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, List<String>>() {
			private List<String> parseRules(Void... params){
				List<String> rule = null;

				String rStr = cig.a().getConfig("common", "scan_url_rule", "");
				if (!StringUtil.isBlank(rStr)) {
					try {
						JSONArray list = (JSONArray) JSON.parseObject(rStr).get("whitelist");
						if (list != null) {
							rule = new ArrayList<>(list.size());
							for (int i = 0; i < list.size(); i++) {
								rule.add(list.getString(i));
							}
						}
					} catch (Exception ex) {
						rule = null;
					}
				}

				return rule;
			}

			@Override
			protected List<String> doInBackground(Void... params) {
				return parseRules(params);
			}

			// Runs on the main thread by way of onPostExecute. Only a non-empty list replaces
			// mScanUrlRules; in every other case the onCreate defaults stay.
			private void applyRules(List<String> rules){
				super.onPostExecute(rules);
				if (rules != null && rules.size() > 0) {
					mScanUrlRules = rules;
				}
			}

			@Override
			protected void onPostExecute(List<String> rules) {
                applyRules(rules);
			}
		}, new Void[0]);
	}


	/**
	 * Takes the host from java.net.URL and returns true at the first rule that matches it. Null or
	 * empty rules give false. Any exception, such as a malformed URL or an invalid pattern, is
	 * logged and also gives false, and the rules not yet tried are skipped.
	 */
	private boolean isInUrlWhite(String url) {
		if (mScanUrlRules == null || mScanUrlRules.size() <= 0) {
			return false;
		}

		try {
			URL u = new URL(url);

			String host = u.getHost();

			for (String conf : mScanUrlRules) {
				if (isUrlMath(host, conf)) {
					return true;
				}
			}

		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage(), ex);
		}

		return false;
	}

	/**
	 * Compiles conf on each call and uses matches, so the whole host must fit the pattern,
	 * ignoring case. With the default rules, a host that is just the bare domain fails, because
	 * each pattern needs a dot before it.
	 */
	private static boolean isUrlMath(String url, String conf) {
		Pattern pattern = Pattern.compile(conf, Pattern.CASE_INSENSITIVE);
		return pattern.matcher(url).matches();
	}


	/**
	 * Builds the open-box page URL: release builds use the fixed page, while debug builds choose
	 * by environment flag as jumpToPhotoPickupPage does, except that TEST and PRE get separate
	 * pages. The scanned URL is appended as url, plus sourceType when source is set.
	 */
	private void jumpToScanOpenBoxPage(final String scanUrl) {
		String defaultValue = "https://h5.m.shop.example/guoguoact/guoguo-saomakaigui.html";

		if (!AppUtils.isDebugMode()) {
			defaultValue = "https://h5.m.shop.example/guoguoact/guoguo-saomakaigui.html";
		} else {
			String envFlag = SharedPreUtils.getInstance().getEnvFlag();
			Stage stage = TextUtils.isEmpty(envFlag) ? Stage.TEST : Stage.get(envFlag);
			if (stage != null && stage.equals(Stage.TEST)) {
				defaultValue = "http://h5.waptest.shop.example/guoguo/app-cabinet/open-list.html?storage-key=cabinet.list";
			} else if (stage != null && stage.equals(Stage.PRE)) {
				defaultValue = "http://wapp.wapa.shop.example/guoguoact/guoguo-saomakaigui.html";
			} else {
				defaultValue = "https://h5.m.shop.example/guoguoact/guoguo-saomakaigui.html";
			}
		}
		String url = null;
		// The TEST page already carries a query string, so its parameters are joined with an
		// ampersand; the other pages start one with a question mark.
		String separator = defaultValue.contains("?") ? "&" : "?";
		if(TextUtils.isEmpty(source)) {
			url = defaultValue + separator + "url=" + URLEncoder.encode(scanUrl);
			Router.from(getActivity()).toUri(url);
		} else {
			url = defaultValue + separator + "url=" + URLEncoder.encode(scanUrl)+"&sourceType="+URLEncoder.encode(source);
			Router.from(getActivity()).toUri(url);
		}
	}
}
