/*
 * Runs the detail page's JS logic on a JSBridge and carries data both ways. The constructor starts
 * initJsBridge, which downloads the JS bundle and, on success, builds the bridge with this object
 * as business event receiver and LogisticJsHybrid's modules. executeTask queues calls made before
 * then and replays them in order once the bridge exists; a second queue waits for engine init.
 * Native calls invoke async methods on the dataSource module, while @JSEvent methods receive JS
 * results, unwrap JSBaseResponse envelopes and hand them to the presenter or global services.
 * Certain failures switch the page to native rendering, and destroy releases the bridge.
 */
package com.taobao.cainiao.logistic.ui.js;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.taobao.cainiao.JSBridgeService;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.JSBaseResponse;
import com.taobao.cainiao.logistic.hybrid.model.LogisticDetailJSDO;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.JsParamParserUtils;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.milavan.logistic.track.LogisticLog;
import com.taobao.milavan.logistic.ui.event.PackageRemarkUpdateEvent;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailActivityPresenter;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.EnvironmentSupport;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LogisticDetailJsManager implements LogisticDetailJsName, IMTOPDataObject{

	private final String TAG = getClass().getSimpleName();
	private JSBridge mJsBridge;
	/**
	 * Volatile so the download callback sees a destroy() made on another thread.
	 */
	private volatile boolean mDestroyed;
	private final Context mContext;
	private final Map<String, Object> mArgs;
	private final LogisticDetailActivityPresenter mPresent;

	public static final String GOODS_TEMPLATE_MODEL_ID = "1";
	public static final String JS_TEMPLATE_CARD_VERSION = "1.0.3";

	private final JSBridgeService jsBridgeService;

	/**
	 * Business type sent with crash reports when a JS exception forces the native fallback.
	 */
	private final String MOTU_CRASH_JS_BIZ_TYPE =  "CNLD_BFF_SERVICE_ERROR";


	public LogisticDetailJsManager(Context context, Map<String, Object> args, LogisticDetailActivityPresenter presenter) {
		this.mContext = context;
		this.mArgs = args;
		this.mPresent = presenter;
		// Assigned before initJsBridge so the download callback can read engine settings from it.
		// A null service falls back to JSI with no .so paths.
		this.jsBridgeService = (JSBridgeService) CNServiceManager.getInstance().findServiceByInterface(JSBridgeService.class.getName());

		initJsBridge();
	}


	/**
	 * Public, and it clears mDestroyed, so calling it again after destroy() starts a fresh
	 * download and builds a new bridge.
	 */
	public void initJsBridge(){
		mDestroyed = false;
		// The bundle URL comes from SharedPreUtils. An empty value is logged as the local bundle
		// and is still passed to DownloadManager along with the fixed local file name.
		final String jsUrl = SharedPreUtils.getInstance().getStringStorage("logistic_detail_js_url_211");
		LogisticLog.i("logistic_detail_tag", "获取到js链接：" + (TextUtils.isEmpty(jsUrl) ? "本地js" : jsUrl));
		DownloadManager.downloadJSBundle(mContext, jsUrl, "logistic_detail_local_js_file_2_1_5.js", new DownloadManager.LoadJsFileResultListener() {

			@Override
			public void downloadCompleteHandler(boolean success, String filePath, String oldVersion) {
				// On download failure or after destroy(), no bridge is built and tasks already in
				// waitJsBridgeRunQueue are not run.
				if (!success || mDestroyed){
					return;
				}
				// Defaults used when JSBridgeService is absent: the JSI engine and null library
				// paths.
				JSBridge.JSEngineType jsEngineType = JSBridge.JSEngineType.JSI;
				String libWebviewucSoPath = null;
				String libJsiSoPath = null;
				if (jsBridgeService != null) {
					libWebviewucSoPath = jsBridgeService.getLibWebviewucSoPath(mContext);
					libJsiSoPath = jsBridgeService.getLibJsiSoPath(mContext);
					jsEngineType = jsBridgeService.getJSEngineType(mContext);
				}
				mJsBridge = new JSBridge.Builder(mContext)
						.setSoPath(libWebviewucSoPath, libJsiSoPath)
						.setExceptionHandler(new JSBridge.Builder.ExceptionHandler() {
							@Override
							public void jsExceptionHandler(String errorDetail) {
								LogisticLog.e("logistic_detail_tag", "exception：" + errorDetail);
								// Only errors that mention generatelogisticsData, the
								// GENERATE_LOGISTICS_DATA method, trigger the native fallback and
								// a crash report. Every JS exception is still counted by the
								// ctrlShow below.
								if (!TextUtils.isEmpty(errorDetail) && errorDetail.contains("generatelogisticsData")){
									jsiDegradeToNativeOnUIThread();
									LogisticLog.reportCrash(mContext.getApplicationContext(),MOTU_CRASH_JS_BIZ_TYPE, new Exception("js_exception:" + errorDetail));
								}
								MilavanStatistics.ctrlShow("Page_CNMailDetail", "js_exception");
							}

							@Override
							public void jsLogHandler(String logInfo) {
								LogisticLog.e("logistic_detail_tag", logInfo);
							}

							@Override
							public void javaExceptionHandler(String errorDetail) {
								// Among Java-side errors, only JSI_INIT_FAIL degrades to native
								// and is counted; all of them are logged.
								if (errorDetail.equals("JSI_INIT_FAIL")){
									LogisticLog.e("logistic_detail_tag", "initFail：" + errorDetail);
									jsiDegradeToNativeOnUIThread();
									MilavanStatistics.ctrlShow("Page_CNMailDetail", "js_initfail");
								}
								LogisticLog.e("logistic_detail_tag", "javaExceptionHandler：" + errorDetail);
							}
						})
						.setJSFile(filePath)
						.setJSEngineType(jsEngineType)
						.setJsThreadName("LogisticDetailJsThread")
						.addHybridManager(new LogisticJsHybrid())
						.setBusinessEventReceiver(LogisticDetailJsManager.this)
						.setLogHandler(new JSBridge.Builder.LogHandler() {
							@Override
							public void logHandler(ContextLog contextLog) {
								Log.d(TAG + " js log", contextLog.message);
							}
						})
						.setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
							@Override
							public void initCompleteHandler(boolean success) {
								Log.d(TAG, "initCompleteHandler");
								// Set before draining so that tasks handed to
								// executeTaskWithInitComplate from now on run directly instead of
								// joining the queue.
								initComplete = true;
								while (waitInitCompleteRunQueue.peek() != null) {
									Runnable runnable = waitInitCompleteRunQueue.poll();
									if (runnable != null) {
										runnable.run();
									}
								}
							}
						})
						.setContainerContext(mContext)
						.setBusinessMainArgs(null)
						.build();
				// Drained under the same lock that executeTask takes after seeing a null bridge.
				// Because mJsBridge is already assigned, each task either lands in the queue
				// before this drain or finds the bridge set on its re-check, so none is left
				// behind.
				synchronized (waitJsBridgeRunQueue) {
					while (waitJsBridgeRunQueue.peek() != null) {
						Runnable runnable = waitJsBridgeRunQueue.poll();
						if (runnable != null) {
							runnable.run();
						}
					}
				}
			}

			@Override
			public void downloadDetailErrorMsgHandler(String reason) {

			}

		});
	}

	public void updateLogisticsData(final boolean modelPrecede, final LogisticDetailEntryParam businessData, final LogisticsPackageDO nativeItem, final String data) {
		executeTask(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "请求物流详情页面数据 source:" + businessData.toString());
				// Arguments for updatelogisticsData: forceReload from modelPrecede, the entry
				// param and native package, closeTimeCheck always true, and the container type as
				// appName.
				Map<String, Object> args = new HashMap<>();
				args.put("forceReload", modelPrecede);
				args.put("businessData", businessData);
				args.put("nativeItem", nativeItem);
				args.put("closeTimeCheck", true);
				//添加业务码
				args.put("appName", EnvironmentSupport.getInstance().getContainerType().toString());

				// The async callback only logs the returned string.
				mJsBridge.invokeJSAsyncMethod(DATA_SOURCE, UPDATE_LOGISTICS_DATA, args, new NaitveCallback() {
					@Override
					public void invoke(String data) {
						Log.i(TAG, "invoke" + data);
					}
				});
			}
		});
	}

	public void generateLogisticsData(final LogisticsPackageDO nativeItem) {
		executeTask(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "转换物流详情页面数据 source:" + nativeItem.toString());

				//添加业务码
				final String s = EnvironmentSupport.getInstance().getContainerType().toString();

				Map<String, Object> args = new HashMap<>();
				args.put("nativeItem", nativeItem);
				// serviceItem is left out of the map, rather than set to null, when the package
				// has no extPackageAttr.
				if (nativeItem.extPackageAttr != null){
					args.put("serviceItem", nativeItem.extPackageAttr.STANDARD_CARD_SERVICE);
				}
				args.put("appName", s);

				mJsBridge.invokeJSAsyncMethod(DATA_SOURCE, GENERATE_LOGISTICS_DATA, args, new NaitveCallback() {
					@Override
					public void invoke(String data) {
						Log.i(TAG, "invoke" + data);

					}
				});
			}
		});
	}

	/**
	 * Tasks from executeTask that wait for the bridge to be built; the download callback drains
	 * them.
	 */
	private Queue<Runnable> waitJsBridgeRunQueue = new LinkedBlockingQueue<>();
	/**
	 * Tasks from executeTaskWithInitComplate that wait for the engine's init-complete signal; the
	 * init handler drains them.
	 */
	private Queue<Runnable> waitInitCompleteRunQueue = new LinkedBlockingQueue<>();
	private boolean initComplete;

	/**
	 * Runs the task at once if the bridge exists and otherwise queues it. The re-check of
	 * mJsBridge inside the lock covers a bridge assigned between the first check and taking the
	 * lock: the task then runs instead of being queued after the drain.
	 */
	public void executeTask(Runnable runnable){
		if (mJsBridge != null){
			runnable.run();
		}else{
			synchronized (waitJsBridgeRunQueue) {
				if (mJsBridge == null) {
					waitJsBridgeRunQueue.offer(runnable);
					return;
				}
			}
			runnable.run();
		}
	}

	/**
	 * Runs the task now if the engine has reported init complete, and otherwise queues it for
	 * initCompleteHandler.
	 */
	public void executeTaskWithInitComplate(Runnable runnable){
		if (initComplete){
			runnable.run();
		}else{
			waitInitCompleteRunQueue.offer(runnable);
		}
	}

    /**
     * Forwards a button's eventMark to the JS modelButtonClick method, deferred like the other
     * calls until the bridge exists.
     */
    public void packageButtonClick(final String eventMark){
        executeTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("eventMark", eventMark);
                mJsBridge.invokeJSAsyncMethod(DATA_SOURCE, MODEL_BUTTON_CLICK, map, new NaitveCallback() {
                    @Override
                    public void invoke(String data) {
                        Log.i(TAG, data);
                    }
                });
            }
        });
    }

	/**
	 * Null until the download completes, and null again after destroy().
	 */
	public JSBridge getJsBridge() {
		return mJsBridge;
	}

	public void destroy() {
		// The flag is set first so that a download still in flight is ignored instead of building
		// a bridge after teardown.
		mDestroyed = true;
		// Clearing the reference makes later executeTask calls queue instead of using a released
		// bridge.
		if (mJsBridge != null) {
			mJsBridge.distory();
			mJsBridge = null;
		}
	}

	/**
	 * Posts to the UI thread, whatever the caller's thread, and then lets the presenter switch to
	 * native rendering.
	 */
	public void jsiDegradeToNativeOnUIThread() {
		LogisticLog.e("logistic_detail_tag", "jsiDegradeToNativeOnUIThread");
		LogisticDetailUIUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mPresent.jsiDegradeToNative();
			}
		});
	}

	/**
	 * Called from JS through the bridge. Parsing and the presenter call happen on the UI thread.
	 */
	@JSEvent
	public void logisticsDataUpdate(final String param) {
		LogisticLog.i("logistic_detail_tag", "logisticsDataUpdate：" + param);
		LogisticDetailUIUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogisticLog.e("logistic_detail_tag", "runOnUiThread：");
				handlerLogisticsDataUpdate(param);
			}
		});
	}

	/**
	 * Unlike the other events, this runs on the caller's thread and reports through EventBus
	 * rather than the presenter.
	 */
	@JSEvent
	public void logisticsModelDataUpdate(final String param){
		LogisticLog.i("logistic_detail_tag", "logisticsModelDataUpdate：" + param);
		// The envelope's data must be a JSON object holding modelId and modelData, and modelData
		// is parsed as LogisticsDetailGoodsCardData.
		JSBaseResponse jsBaseResponse = JsParamParserUtils.parseObject(param, JSBaseResponse.class);
		if (jsBaseResponse != null && !TextUtils.isEmpty(jsBaseResponse.data)){
			try {
				JSONObject jsonObject = new JSONObject(jsBaseResponse.data);
				// getString throws when modelId is missing, so such payloads end in the catch and
				// post nothing.
				jsonObject.getString("modelId");
                LogisticsDetailGoodsCardData jsGoodsCardData = JsParamParserUtils.parseObject(jsonObject.getString("modelData"), LogisticsDetailGoodsCardData.class);
                if (jsGoodsCardData != null){
					String text = null;
					String imageUrl = null;
					if (jsGoodsCardData.subTitleLabel != null){
						text = jsGoodsCardData.subTitleLabel.text;
					}
					if (jsGoodsCardData.subTitleImage != null){
						imageUrl = jsGoodsCardData.subTitleImage.imageUrl;
					}
                    // Subscribers receive the whole goods card data inside a
                    // PackageRemarkUpdateEvent.
                    EventBus.getDefault().post(new PackageRemarkUpdateEvent(jsGoodsCardData));
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unwraps two envelopes: param's data is itself a JSBaseResponse JSON whose data is the
	 * LogisticDetailJSDO, as in {"data":"{\"data\":\"{...}\"}"}.
	 */
	private void handlerLogisticsDataUpdate(String param){
		JSBaseResponse jsBaseResponse = JsParamParserUtils.parseObject(param, JSBaseResponse.class);
		// A missing outer level is counted as json_fail, and the presenter is still called, with
		// null.
		if (jsBaseResponse == null || TextUtils.isEmpty(jsBaseResponse.data)){
			LogisticLog.e("logistic_detail_tag", "handlerLogisticsDataUpdate handlerJSData：" + param);
			MilavanStatistics.ctrlShow("Page_CNMailDetail", "json_fail");
			mPresent.handlerJSData(null);
			return;
		}
		// A missing inner level is counted as json_fail_detail and again passes null to the
		// presenter.
		JSBaseResponse response = JsParamParserUtils.parseObject(jsBaseResponse.data, JSBaseResponse.class);
		if (response == null || TextUtils.isEmpty(response.data)){
			LogisticLog.e("logistic_detail_tag", "handlerLogisticsDataUpdate handlerJSData response：" + param);
			MilavanStatistics.ctrlShow("Page_CNMailDetail", "json_fail_detail");
			mPresent.handlerJSData(null);
			return;
		}
		LogisticDetailJSDO logisticDetailJSDO = JsParamParserUtils.parseObject(response.data, LogisticDetailJSDO.class);
		if (mPresent != null) {
			mPresent.handlerJSData(logisticDetailJSDO);
		}
	}

    /**
     * Called from JS to request a page refresh; handled on the UI thread.
     */
    @JSEvent
    public void LogisticsDetailReloadData(final String param) {
        LogisticDetailUIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlerLogisticsDetailReloadData(param);
            }
        });
    }

	private void handlerLogisticsDetailReloadData(String param){
        try {
            JSBaseResponse response = JsParamParserUtils.parseObject(param, JSBaseResponse.class);
            if (response == null || TextUtils.isEmpty(response.data)) {
                return;
            }
            JSONObject jsonData = new JSONObject(response.data);
            // Payloads without data are ignored. A type other than "1" or "2" does nothing, and a
            // missing type throws a JSONException, which is caught below.
            String type = jsonData.getString("type");
            if (String.valueOf(1).equals(type)) {
                //立即刷新数据
                ContainerServiceManager.getInstance().onRefresh();
            }else if (String.valueOf(2).equals(type)){
                //onResume的时候需要刷新数据
                ContainerServiceManager.getInstance().needRefreshWhenResume();
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
	}


	/**
	 * Called from JS for user actions. Dispatch moves to the UI thread because a handler may
	 * create and show a dialog.
	 */
	@JSEvent
	public void LogisticsActionEventDispatch(final String param) {
		LogisticDetailUIUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handlerLogisticsActionEventDispatch(param);
			}
		});
	}

	private void handlerLogisticsActionEventDispatch(String param){
		// The package is taken from LogisticDetailDataManager's shared state, not from the JS
		// payload.
		LogisticsPackageDO packageData = LogisticDetailDataManager.getPackageData();
		try {
			JSBaseResponse response = JsParamParserUtils.parseObject(param, JSBaseResponse.class);
			if (response == null || TextUtils.isEmpty(response.data)) {
				return;
			}
			JSONObject jsonData = new JSONObject(response.data);
			String actionType = jsonData.getString("actionType");
			JSONObject modelData = jsonData.getJSONObject("modelData");
			// actionType arrives as a string and is parsed as an int. Codes other than 101, 103,
			// 104 and 2001 are ignored, and modelData must be a JSON object, or the JSONException
			// below ends the call.
			switch (Integer.parseInt(actionType)){
				case 101:
					//运单号分享场景
					JsEventManager.share(mContext, packageData , modelData);
					break;
				case 103:
					//取件码一扫即开
					JsEventManager.pickUpByScan(mContext, packageData , modelData);
					break;
				case 2001:
					//请求代收权限码之后
					JsEventManager.afterRequestAuthCode(mContext, packageData , modelData);
					break;
				case 104:
					//点击来自物流详情页控件 展示和用户交互弹窗
					JsEventManager.showFeedBackDialog(mContext,packageData,modelData);
					break;
				default:
					break;
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
