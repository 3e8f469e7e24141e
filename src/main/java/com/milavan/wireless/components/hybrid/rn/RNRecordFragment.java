/*
 * Hosts a React Native page inside a fragment: onCreate resolves a page URL from configuration,
 * trims it to a bundle URL, and picks a JS bundle from the bundled asset map, the on-disk download
 * cache, or a fresh download. render builds the ReactInstanceManager and root view, and
 * onCreateView attaches that view once the layout exists. Download callbacks may first merge a
 * downloaded "mg" bundle into a base bundle from assets before rendering. JS code registers back
 * and page-resume hooks through the two setters, which back() and onActivityResult read to emit
 * events to JS. On load failure or on configured crash messages, renderDownGrade redirects to a
 * fallback URL and closes the activity.
 */
package com.milavan.wireless.components.hybrid.rn;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.switcher.GrayScaleUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.JSException;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import unnamed.BundleDownloadCallback;
import com.milavan.wireless.components.download.rn.RNFileManager;
import com.milavan.wireless.components.download.rn.RNFileUtil;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import unnamed.ResourceIds;
import unnamed.ErrorReporter;
import unnamed.BasePresenter;
import com.taobao.orange.OrangeConfig;
import com.milavan.wireless.components.download.rn.RNFileDownloadListener;
import com.alibaba.mtl.appmonitor.AppMonitor;

public class RNRecordFragment extends BaseFragment implements DefaultHardwareBackBtnHandler{
  /**
   * Null until onCreateView runs, so render only attaches the root view here when the view
   * hierarchy already exists.
   */
  private LinearLayout mContainer;
  /**
   * Bundle URL: the page URL cut right after its "__ft__=" type marker, used as the key for
   * caching, downloads, statistics and downgrade lookup.
   */
  private String rnUrl;


  private ReactInstanceManager mReactInstanceManager;
  private ReactRootView mReactRootView;
  private CNWXTopBar mTopBar;
  /**
   * When set by JS, the top bar back button emits "cnBack" to JS instead of closing the page.
   */
  private boolean mNativeGoBackCatcher = false ;
  private String mNativeGoBackCatcherContext = "";
  /**
   * When set by JS, a result for REQUEST_CODE is forwarded to JS as a "pageResume" event.
   */
  private boolean mComeBackHandler = false;
  private String mComeBackHandlerContext = "";
  private String aliasName = "";



  private Handler mHandler;
  private HashMap<String, Object> mParamMap;

  /**
   * Delay in milliseconds before the progress mask is hidden after a render or a failed download.
   */
  public static final int DISMISS_TIME_600 = 600;

  public static final String TAG = "ReactNative";

  /**
   * 动态Bundle地址
   */
  public static final String RN_URL = "url";

  /**
   * 动态Bundle传参
   */
  public static final String RN_INPUT = "input";

  private String mUrl = "";

  //跳转带入的参数
  private String mInput = "";

  //模块的名称
  private String mModuleName = "";

  /**
   * Request code that onActivityResult matches before passing result data on to JS.
   */
  public static final int REQUEST_CODE = 10000;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // onCreate runs before this method, so a bundle rendered synchronously there already has
    // mReactRootView but could not attach it; it is added below.
    View view = inflater.inflate(ResourceIds.layout.activity_rn_fragment_container, container, false);
    initViews();
    mTopBar = (CNWXTopBar) view.findViewById(ResourceIds.id.rn_container_topbar);
    mTopBar.getLeftMainView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        back();
      }
    });
    mContainer = (LinearLayout) view.findViewById(ResourceIds.id.rn_container);
    // The getParent check keeps a root view already attached by render from being added a second
    // time, which Android rejects with an exception.
    if (mReactRootView != null && mReactRootView.getParent() == null) {
      mContainer.addView(mReactRootView);
    }
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // init must run first: it creates mHandler, which the download and mask callbacks post to.
    init();

    // The page URL comes from the gray-scale redirect for the records route, then from the
    // OrangeConfig redirect entry; if both are empty nothing is loaded.
    mUrl = GrayScaleUtil.getGrayRedictUrl("guoguo://go/send_package_records");

    if(TextUtils.isEmpty(mUrl)){
      mUrl = OrangeConfig.getInstance().getConfig("redirect", "guoguo://go/send_package_records", "");
    }

    if (TextUtils.isEmpty(mUrl)) {
      return;
    }
    showProgressMask(true);
    if (mUrl.contains("__ft__=js")) {
      rnUrl = mUrl.split("__ft__=js")[0]+"__ft__=js";
    } else if (mUrl.contains("__ft__=zip")) {
      rnUrl = mUrl.split("__ft__=zip")[0]+"__ft__=zip";
    } else if (mUrl.contains("__ft__=mg")) {
      rnUrl = mUrl.split("__ft__=mg")[0]+"__ft__=mg";
    } else {
      showProgressMask(false);
      return;
    }

    Uri uri = Uri.parse(rnUrl);
    // The asset map is keyed by host plus path, so the example URL looks up "h/records.js".
    JSONObject jsonObject = JSON.parseObject(JsonSaveUtil.getJsonFromFile("rn_assets_map.json"));
    try {
      // Debug builds delete the cached bundle folder and download again each time, so edited
      // bundles are always picked up.
      if (AppUtils.isDebugMode()) {
        clearBundle(new File(RNFileUtil.getFileDir(rnUrl) + File.separator));
        downloadRNBundle();
      }else if(jsonObject.containsKey(uri.getHost() + uri.getPath())) {
          render(jsonObject.getString(uri.getHost()+uri.getPath()));
          AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_load_assetcache", rnUrl);
          MilavanStatistics.ctrlClick("Page_reactnative", "cache_succeed", "url", rnUrl);
          dismissProgressMask(DISMISS_TIME_600);
      }
      else {
        //查询RN缓存
        String savePath = RNFileUtil.getBundleFilePath(rnUrl);
        if (isBundleExist(savePath)) {
          render(savePath);
          AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_load_downloadcache", rnUrl);
          MilavanStatistics.ctrlClick("Page_reactnative", "cache_succeed", "url", rnUrl);
          dismissProgressMask(DISMISS_TIME_600);
        } else {
          downloadRNBundle();
        }
      }
    } catch (Exception e) {
      // Any failure while choosing or rendering a bundle falls back to the configured downgrade
      // page, if one exists.
      renderDownGrade();
      e.printStackTrace();
    }
  }

  private void downloadRNBundle() {
    RNFileManager.getInstance().download(rnUrl, new RNFileDownloadListener() {
      @Override
      public void onDownloadSuccess() {
        // Only "mg" bundles are partial; they are merged into the base bundle in place, before the
        // render reads the file.
        if ("mg".equals(RNFileUtil.getBundleType(rnUrl))) {
          //将下载的bundle与基础bundle合并
          mergeRNFile(RNFileUtil.getBundleFilePath(rnUrl));
        }
        // Rendering is posted to the main looper because the React root view and instance manager
        // are built there.
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            // The render path is the bundle folder plus "index.android.js", not the path passed to
            // mergeRNFile.
            render(RNFileUtil.getFileDir(rnUrl) + "index.android.js");
          }
        });
        dismissProgressMask(DISMISS_TIME_600);
        AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_download", rnUrl);
        MilavanStatistics.ctrlClick("Page_reactnative", "load_succeed", "url", rnUrl);
      }

      @Override
      public void onDownloadFailed() {
        dismissProgressMask(DISMISS_TIME_600);
       AppMonitor.Alarm.commitFail("Page_guoguo_rn", "rn_download", "-1", rnUrl);
        MilavanStatistics.ctrlClick("Page_reactnative", "load_fail", "url", rnUrl);
        renderDownGrade();
      }
    });
  }

  /**
   * Reads the base bundle from assets into a buffer sized by available() and decodes it as UTF-8;
   * on any exception it returns "", which makes mergeRNFile skip the merge.
   */
  private String getBaseRNJSBundle() {
    String jsText = "";
    try {
      InputStream is = getResources().getAssets().open("react_native_base_bundle.jsbundle");
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      jsText = new String(buffer, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsText;
  }

  /**
   * Splits the downloaded file into its first line and the rest, puts them into the two
   * placeholders of the base bundle, and overwrites the file at path with the result.
   */
  private void mergeRNFile(String path) {
    String libJSBundle = getBaseRNJSBundle();
    // With no base bundle the downloaded file is left untouched.
    if (TextUtils.isEmpty(libJSBundle)) {
      return;
    }

    String guoguoJSBundle = "";
    String guoguoJSBundleFirstLine = "";


    File jsFile = new File(path);
    if (jsFile.isDirectory()) {
      return;
    }

    InputStream instream = null;
    try {
      instream = new FileInputStream(jsFile);
      if (instream != null) {
        InputStreamReader inputreader = new InputStreamReader(instream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        //分行读取：第一行单独保存，其余各行拼接
        int currentNum = 0;
        // For a file with lines "A", "B", "C" the first line is "A" and the rest is "B\nC\n", each
        // kept line ending with a newline.
        while ((line = buffreader.readLine()) != null) {
          currentNum++;
          if (currentNum == 1) {
            guoguoJSBundleFirstLine = line;
          } else {
            guoguoJSBundle += line + "\n";
          }
        }
        instream.close();
      }
    }
    catch (FileNotFoundException e) {
      Log.d("TestFile", "The File doesn't not exist.");
      return;
    }
    catch (IOException e) {
      Log.d("TestFile", e.getMessage());
      return;
    } finally {
      if (instream != null) {
        try {
          instream.close();
        } catch (IOException e) {
        }
      }
    }

    libJSBundle = libJSBundle.replace("[guoguo_android_12_line_input]", guoguoJSBundleFirstLine);
    // The trailing newline is part of the match, so the second placeholder's own line break is
    // replaced by the rest of the file.
    libJSBundle = libJSBundle.replace("[guoguo_android_384_line_input]\n", guoguoJSBundle);

    writeFileSdcardFile(path, libJSBundle);
  }

  /**
   * Replaces the file's contents (no append) with the string encoded in the platform default
   * charset; errors are printed and ignored.
   */
  public void  writeFileSdcardFile(String fileName,String write_str){
    FileOutputStream fout = null;
    try{
      fout = new FileOutputStream(fileName);
      byte [] bytes = write_str.getBytes();
      fout.write(bytes);
      fout.close();
    }
    catch(Exception e){
      e.printStackTrace();
    } finally {
      if (fout != null) {
        try {
          fout.close();
        } catch (IOException e) {
        }
      }
    }
  }

  //通过后台配置的RN异常信息来判断是否降级
  private void tryRenderDownGrade(String errorMessage){
    // The OrangeConfig value is read as a JSON array of strings; the first one contained in the
    // error message triggers one downgrade, e.g. ["undefined is not"] matches "TypeError:
    // undefined is not an object". Parse errors are ignored.
    try{
      if(!TextUtils.isEmpty(errorMessage)){
        String errorMsgs = OrangeConfig.getInstance().getConfig("rn_downgrade", "rn_error_message", "");
        if(!TextUtils.isEmpty(errorMsgs)){
          List<String> errorMsgList = JSON.parseArray(errorMsgs, String.class);
          for (String errorMsg:errorMsgList){
            if(errorMessage.contains(errorMsg)){
              renderDownGrade();
              break;
            }
          }
        }
      }
    }catch (Exception e){
    }
  }

  private void renderDownGrade(){
    try {
      String downgradeUrl = OrangeConfig.getInstance().getConfig("rn_downgrade", rnUrl.split("\\?")[0], "");
      if (!TextUtils.isEmpty(downgradeUrl)) {
        Router.from(getActivity()).toUri(downgradeUrl);
        getActivity().finish();
      }
    }catch (Exception e){

    }
  }

  private void init() {
    // Requires an attached activity; the handler on its main looper carries the posted render and
    // delayed mask dismissal.
    mHandler = new Handler(getActivity().getMainLooper());
    mUrl = getActivity().getIntent().getStringExtra(RN_URL);
    mInput = getActivity().getIntent().getStringExtra(RN_INPUT);
  }

  private void initViews() {

  }

  private void render(String bundleUrl) {
    try {
      //初始化 ReactInstanceManager
      // 获取 ReactRootView
      mReactRootView = new ReactRootView(getActivity());
      // The JS main module name is the first path segment up to its first dot, e.g. "/records.js"
      // gives "records".
      Uri uri = Uri.parse(rnUrl);
      String mainComponentName = uri.getPathSegments().get(0);
      mReactInstanceManager = ReactInstanceManager.builder()
          .setApplication(MilavanApplication.getInstance())
          .setCurrentActivity(getActivity())
          .setJSBundleFile(bundleUrl) //文件系统路径，不带assets文件路径
          .addPackage(new MainReactPackage())
          .addPackage(new CNReactPackage())
          .setJSMainModuleName(mainComponentName.split("\\.")[0])
          .setUseDeveloperSupport(AppUtils.isDebugMode())
          .setInitialLifecycleState(LifecycleState.RESUMED)
          .setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
            // Runs for native module exceptions: counts a crash, reports device, user and URL
            // details, then checks whether this message should trigger a downgrade.
            @Override
            public void handleException(Exception e) {
              //RN崩溃统计
              AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_crash", rnUrl);
              //错误上报
              JSONObject extraInfo = new JSONObject();
              extraInfo.put("errorMsg", e.toString());
              extraInfo.put("appVersion", AppUtils.getAppVerName(getActivity()));//使用AppUtils获取的版本号
              extraInfo.put("systemVersion", Build.VERSION.RELEASE);
              extraInfo.put("appPlatform", "Android");
              extraInfo.put("appModel", Build.MODEL);
              extraInfo.put("udid", Build.SERIAL);
              extraInfo.put("userid", RuntimeUtils.getInstance().getUserId());
              extraInfo.put("LOADING URL", rnUrl);
              ErrorReporter.getInstance().reportError(extraInfo.toJSONString());
              tryRenderDownGrade(e.toString());
            }
          })
          .build();
        mReactRootView.startReactApplication(mReactInstanceManager, RNFileUtil.getBundleName(rnUrl), null);
        // When called from onCreate the container is still null, and onCreateView attaches the
        // view later.
        if (mContainer != null) {
          mContainer.addView(mReactRootView);
        }
    } catch (Exception e) {
      // Build or start errors are only logged; the page stays blank rather than downgrading.
      Log.e(TAG, "exception:" + e.toString());
      if (e instanceof JSException) {
        Log.e(TAG, ((JSException) e).getStack());
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Lifecycle calls are forwarded only after render has built the manager.
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostResume(getActivity(), this);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostPause(getActivity());
    }
  }

  @Override
  public BasePresenter getPresenter() {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The root view is unmounted before the manager is destroyed, so the JS app is torn down while
    // its instance still exists.
    if (mReactRootView != null) {
      mReactRootView.unmountReactApplication();
    }
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostDestroy(getActivity());
      mReactInstanceManager.destroy();
    }
  }

  public void onBackPressed() {
    if (mReactInstanceManager != null) {
      // The React instance gets the back press first; if JS does not handle it,
      // invokeDefaultOnBackPressed passes it to the activity.
      mReactInstanceManager.onBackPressed();
    } else {
      getActivity().onBackPressed();
    }
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_CODE) {
      String resultData = "";
      if (data != null) {
        Bundle dataBundle = data.getExtras();
        if (dataBundle != null) {
          // Missing intent data or extras leave resultData empty, which is sent as an empty map.
          resultData = dataBundle.getString("resultData");
        }
      }
      try {
        if (mComeBackHandler) {
          if (mReactInstanceManager != null) {
            final ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
              WritableMap resultMap;
              if (TextUtils.isEmpty(resultData)) {
                resultMap = new WritableNativeMap();
              } else {
                // resultData must be a JSON object string; any parse failure is dropped by the
                // empty catch below.
                resultMap = RNMapUtils.fromJSONObject(JSON.parseObject(resultData));
              }
              WritableMap responseArg = new WritableNativeMap();
              responseArg.putMap("backData", resultMap);
              // The context token given to setComeBackHandler is echoed back so JS can match this
              // event to its handler.
              responseArg.putString("__CN_HYBRID_RESPONSE_CONTEXT__", mComeBackHandlerContext);
              WritableMap mapResult = ProtocolHelper.getCallbackData(true, responseArg, null);
              reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("pageResume", mapResult);
            }
          }

        }
      } catch (Exception e) {

      }
    }
  }

  private void back() {
    // Both a registered catcher and a live React context are required; otherwise the page takes
    // the normal back path and closes.
    if (mNativeGoBackCatcher && mReactInstanceManager != null
        && mReactInstanceManager.getCurrentReactContext() != null) {
      ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
      WritableMap responseArg = new WritableNativeMap();
      responseArg.putString("__CN_HYBRID_RESPONSE_CONTEXT__", mNativeGoBackCatcherContext);
      WritableMap map = ProtocolHelper.getCallbackData(true, responseArg, null);
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("cnBack", map);
    } else {
      if (mReactInstanceManager != null) {
        mReactInstanceManager.onBackPressed();
      } else {
        onBackPressed();
      }
      getActivity().finish();
    }
  }

  public CNWXTopBar getTopBar() {
    return mTopBar;
  }


  public HashMap<String, Object> getParamMap() {
    return mParamMap;
  }

  /**
   * The context string is returned to JS with each "cnBack" event.
   */
  public void setNativeGoBackCatcher(boolean catcher, String context) {
    mNativeGoBackCatcher = catcher;
    mNativeGoBackCatcherContext = context;
  }

  public void setComeBackHandler(boolean catcher, String context) {
    mComeBackHandler = catcher;
    mComeBackHandlerContext = context;
  }

  public void setAliasName(String aliasName) {
    this.aliasName = aliasName;
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    getActivity().onBackPressed();
  }

  private void dismissProgressMask(long delayTime) {
    // Posted through the main-looper handler, so the mask is hidden on the main thread after the
    // delay.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        showProgressMask(false);
      }
    }, delayTime);
  }

  /**
   * True only when the path exists; any exception, such as a null path, yields false.
   */
  private boolean isBundleExist(String jsBundlePath) {
    boolean exist = false;
    try {
      File e = new File(jsBundlePath);
      if (e.exists()) {
        exist = true;
      }
    } catch (Exception e) {
    }
    return exist;
  }

  /**
   * Deletes depth-first so each folder is empty before its own delete; if listing fails the folder
   * is kept, and failed deletes are not reported.
   */
  private void clearBundle(File currbundleFileFolder) {
    if (currbundleFileFolder.exists()) {
      File[] files = currbundleFileFolder.listFiles();
      if (files == null) {
        return;
      }
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          clearBundle(files[i]);
        } else {
          files[i].delete();
        }
      }
    }
    currbundleFileFolder.delete();
  }

  public String getCurrentUrl(){
    return mUrl;
  }

  public String getInputParam(){
    return mInput;
  }
}
