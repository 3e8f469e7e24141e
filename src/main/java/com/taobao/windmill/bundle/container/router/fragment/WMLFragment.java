/*
 * Hosts one app page inside a fragment: it fetches the page source on a background thread, gets a
 * renderer from a pre-render pool or from the runtime instance, and puts the rendered view into
 * its own layout. load() starts a PageLoadTask, and the task's result drives drawView(). Renderer
 * callbacks then feed the dispatch methods, which update the container, page lifecycle, logs and
 * error or fallback handling. onCreateView wraps the content frame in a pull-to-refresh layout
 * that sits above an optional background image. setContentViewTop and setContentViewBg move and
 * paint that tree, and the lifecycle callbacks forward show, hide and destroy to the runtime
 * instance.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.launcher.RenderPredictor;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.bundle.container.widget.RefreshHeader;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.container.widget.WMLSwipeRefreshLayout;
import com.taobao.windmill.container.R;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.util.Map;
import java.util.Set;

import unnamed.ServiceLocator;
import unnamed.ServiceLocator2;
import unnamed.MessageCenter;
import unnamed.AppStorage;
import unnamed.ServiceContainer;
import unnamed.ContainerContext;
import unnamed.ContainerPage;
import unnamed.RenderPool;
import unnamed.DeviceUtil;
import unnamed.AssetLoader;
import unnamed.Logger;
import unnamed.AnalyzerDelegate;
import unnamed.LauncherReporter;
import unnamed.NetworkLoader;
import unnamed.TimingLogger;
import unnamed.RenderData;
import unnamed.Renderer;
import unnamed.TitleInstance;
import unnamed.ErrorViewFactory;
import unnamed.PageLoadReporter;
import unnamed.ImageLoader4;

public class WMLFragment extends WMLBaseFragment {
  private final static String TAG = "WMLFragment";

  //相关辅助类
  private float mDensity;
  /**
   * Error view factory looked up in onCreate; showErrorView and showUCCoreErrorView both draw
   * through it into mRootView.
   */
  private ErrorViewFactory mErrorService;
  /**
   * Performance record for one load. load() creates a new one, so reload() starts with fresh step
   * marks. drawView also attaches it to the page object.
   */
  private AppStorage mPerfLog;
  /**
   * Null when the host activity is not a WMLActivity, and every use checks for that. The first
   * page shares the activity's logger; later pages get a child logger.
   */
  private TimingLogger mTimingLogger;
  /**
   * Runtime instance, assigned only when the load task finishes. Lifecycle callbacks that run
   * before then see null and skip their page calls.
   */
  private AppInstance mAppInstance;
  private String mAppId;
  /**
   * View actually added to mRootView. This may be a wrapper from the analyzer delegate, while
   * originContentView keeps the renderer's unwrapped view.
   */
  private View mContentView;
  protected Renderer renderer;
  private boolean isHomePage;
  private String url;
  /**
   * 下拉刷新
   */
  private WMLSwipeRefreshLayout wmlSwipeRefreshLayout;//下拉刷新控件
  /**
   * Intercept distance from the window config. Above zero it puts the refresh header into
   * intercept mode in onCreateView, and setContentViewTop("intercept") multiplies it by mDensity.
   */
  private int wmlPullRefreshDistance = 0;//配置拦截距离
  /**
   * Lets monitorPerformence commit only once, whichever of hide or destroy happens first.
   */
  private boolean monitorCommitted = false;//是否已经提交页面性能
  // 下拉刷新配置
  private boolean enablePullRefresh = false;//是否使用下拉刷新
  private String backgroundTextStyle = "";//刷新区域style

  private View originContentView;
  private AnalyzerDelegate mAnalyzerDelegate;
  /**
   * Read only from the page model's window config, never from a parent tab model; when true,
   * dispatchRenderSuccess installs the vertical-move blocking touch listener.
   */
  private boolean disableScroll = false;

  /**
   * Does not call super, so outState stays empty for this fragment.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    //不保存fragment 不处理回复
  }

  /**
   * Collects the home flag, page URL, screen density and error service, then picks a timing
   * logger. Inside a WMLActivity the first page reuses the activity's logger so its splits join
   * the launch timeline. Any other page gets a new logger linked to it through setParentId.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAnalyzerDelegate = new AnalyzerDelegate(getContext());
    mAnalyzerDelegate.onCreate();
    if (mPageModel != null) {
      isHomePage = mPageModel.isHomePage;
      url = mPageModel.getPageUrl();
    }

    mDensity = getResources().getDisplayMetrics().density;
    mErrorService = ServiceLocator2.getService(ErrorViewFactory.class);

    if (getActivity() instanceof WMLActivity) {
      TimingLogger parentLogger = ((WMLActivity) getActivity()).getTimingLogger();
      if (mPageModel.isFirstPage) {
        mTimingLogger = parentLogger;
      } else {
        mTimingLogger = new TimingLogger(3, "AppPage");
        mTimingLogger.setParentId(parentLogger.getId());
      }
    }
  }

  public boolean isOnLineUrl(String url) {
    if (url.startsWith("http://")
        || url.startsWith("https://")) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Starts the first load; reload() runs the same path again later.
    load();
  }

  @Override
  public void reload() {
    super.reload();
    // removeAllViews also drops the content background image, so it is re-added first. The new
    // content view that load() adds later then sits above it.
    mRootView.removeAllViews();
    mRootView.addView(contentImageBackground, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    load();
  }

  /**
   * Builds a new perf record and tags it with app id, template id, version, status and original
   * URL, each only when the container supplies it. It then runs PageLoadTask on AsyncTask's shared
   * thread pool rather than the serial default executor, so one page's slow fetch does not queue
   * behind another task.
   */
  private void load() {
    mPerfLog = new AppStorage();
    if (getWMContainerContext() != null) {
      mAppId = getWMContainerContext().getAppId();
      mPerfLog.setAppId(mAppId);
      if (getWMContainerContext().getAppInfo() != null && getWMContainerContext().getAppInfo().appInfo != null) {
        mPerfLog.setTemplateAppId(getWMContainerContext().getAppInfo().appInfo.templateAppId);
        mPerfLog.setAppVersion(getWMContainerContext().getAppInfo().appInfo.version);
      }
      if (getWMContainerContext().getAppCode() != null) {
        mPerfLog.setAppStatus(getWMContainerContext().getAppCode().getStatus().toString());
        mPerfLog.setOrgUrl(getWMContainerContext().getAppCode().orgUrl);
      }
    }
    new PageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  /**
   * Hands the background result to the UI thread. shouldDraw starts true and turns false only when
   * the container context is missing or the launcher's awaitEnd returns false; in the first case
   * loadType stays null.
   */
  class PageLoadResult {
    WMLPageObject.LoadType loadType;
    String pageContent;
    boolean shouldDraw = true;
  }


  /**
   * Loads the page source off the main thread; onPostExecute then applies it on the main thread.
   */
  @SuppressLint("StaticFieldLeak")
  class PageLoadTask extends AsyncTask<Void, Void, PageLoadResult> {
    @Override
    protected PageLoadResult doInBackground(Void... voids) {
      //使用后台线程做耗时操作，防止ANR
      PageLoadResult result = new PageLoadResult();
      if (getWMContainerContext() == null) {
        result.shouldDraw = false;
        return result;
      }

      ContainerPage wmInstance = getWMContainerContext();

      // For web pages, an online URL is left for the web renderer to fetch, so pageContent stays
      // null. A local page is read through the file loader, and the bundled HTML asset replaces a
      // missing or empty file.
      if (mPageModel.getPageType() == WMLAppManifest.PageType.WEB) {
        if (isOnLineUrl(mPageModel.getPageUrl())) {
          //WebView 加载在线Url
          result.loadType = WMLPageObject.LoadType.LOAD_ONLINE;
        } else {
          //WebView 加载离线资源
          result.loadType = WMLPageObject.LoadType.LOAD_FROM_FILE;
          String file = wmInstance.getFileLoader().readFile(mPageModel.getPageUrl());
          if (TextUtils.isEmpty(file)) {
            file = AssetLoader.loadAsset("windmill.renderer.webview.html", WMLFragment.this.getContext());
          }
          result.pageContent = file;
        }
      } else {
        // Other page types always load from the content string. An online URL is downloaded and
        // decoded as UTF-8; a local one is read through the file loader when one exists. An empty
        // download, a decode failure or a missing loader leaves page null, which drawView turns
        // into PAGE_NOT_FOUND.
        result.loadType = WMLPageObject.LoadType.LOAD_FROM_FILE;
        String page = null;
        if (isOnLineUrl(mPageModel.getPageUrl())) {
          byte[] bytes = new NetworkLoader().fetch(mPageModel.getPageUrl());
          if (null != bytes && bytes.length > 0) {
            try {
              page = new String(bytes, "utf-8");
            } catch (Exception e) {
              Logger.error("[WMFragment]", "load page code error", e);
            }
          }
        } else {
          if (wmInstance.getFileLoader() != null) {
            page = wmInstance.getFileLoader().readFile(mPageModel.getPageUrl());
          }
        }
        result.pageContent = page;
      }

      //检查launcher结束
      if (mPageModel.isFirstPage && getWMContainerContext() != null && getWMContainerContext()
              .getAppLauncher() != null) {
        try {
          result.shouldDraw = getWMContainerContext().getAppLauncher().awaitEnd();
        } catch (Exception e) {
          //输出err
          Logger.error("[WMFragment]", "waitingLauncherEnd error", e);
          result.shouldDraw = true;
        }
      }

      return result;
    }

    @Override
    protected void onPostExecute(PageLoadResult result) {
      applyPageData(result);
    }

    /**
     * Quits if the container context or the fragment's context has gone, for example when the
     * fragment was detached during the fetch. mAppInstance must be set here before drawView, which
     * uses it right away.
     */
    protected void applyPageData(PageLoadResult result) {
      if (getWMContainerContext() == null) {
        return;
      }

      if (getContext() == null) {
        return;
      }

      mAppInstance = getWMContainerContext().getRuntimeInstance();
      if (result.shouldDraw) {
        drawView(result.loadType, result.pageContent);
      }
    }
  }


  /**
   * 初始化页面,同步创建界面的操作
   */
  private void drawView(final WMLPageObject.LoadType loadTpe, String pageContent) {
    // Empty content is fatal only for non-web pages, because online web pages carry null content
    // on purpose. The failure path shows PAGE_NOT_FOUND, reports to the page-load reporter if one
    // is registered, logs the failure, hides progress and marks the app invalid.
    if (mPageModel.getPageType() != WMLAppManifest.PageType.WEB
        && TextUtils.isEmpty(pageContent)) {
      showErrorView(
          WMLError.ErrorType.PAGE_NOT_FOUND.errorCode,
          WMLError.ErrorType.PAGE_NOT_FOUND.errorMsg + mPageModel.getPageName());
      PageLoadReporter wrapper = ServiceContainer.getInstance().getService(
              PageLoadReporter.class);
      if (wrapper != null) {
        ContainerPage mWMLContainer = getWMContainerContext();
        wrapper.reportError(mWMLContainer.getAppId(),
            mWMLContainer.getAppInfo().appInfo.zCacheKey,
            WMLError.ErrorType.PAGE_NOT_FOUND.errorCode);
      }
      //记录打开失败的概率
      WMLLogUtils.RenderLogger.logRenderFailWithCode(mAppId,
          mPageModel.getEnterPageUrl(), WMLError.ErrorType.PAGE_NOT_FOUND.errorCode,
          WMLError.ErrorType.PAGE_NOT_FOUND.errorMsg);
      getWMContainerContext().hideProgress();
      getWMContainerContext().setAppValid(false);
      return;
    }

    mPerfLog.markStep("pageFileLoaded");
    WMLLogUtils.RenderLogger.logPageJsSuccess(mAppId,
        mPageModel.getEnterUrl());
    // Page object whose template is the fetched content, which is null for online web pages.
    WMLPageObject object = new WMLPageObject() {
      @Override
      public String getTemplate() {
        return pageContent;
      }
    };
    // Online loads pass the enter page URL unchanged; file loads get a bundle URL that the
    // container builds from the enter URL.
    String pageUrl = loadTpe == WMLPageObject.LoadType.LOAD_ONLINE
        ? mPageModel.getEnterPageUrl() :
            getWMContainerContext().buildBundleUrl(
                mPageModel.getEnterUrl());
    //给object加参数
    object.loadUrl = pageUrl;
    object.pageName = mPageModel.getPageName();
    object.loadType = loadTpe;
    object.pageUrl = mPageModel.getEnterUrl();
    object.mPerfLog = mPerfLog;
    PageLoadReporter networkHandler = ServiceContainer.getInstance().getService(PageLoadReporter.class);
    if (networkHandler != null) {
      ContainerPage container = getWMContainerContext();
      networkHandler.markPageLoaded(container.getAppId(),
          container.getAppInfo().appInfo.zCacheKey);
    }

    // appLaunchTime is 0 for later pages. For the first page it is the perf record's elapsed time
    // minus the container's init time, for example 1800 - 300 = 1500.
    if (!mPageModel.isFirstPage) {
      //appLaunch分支耗时
      mPerfLog.getExtras().put("appLaunchTime", 0l);
      if (mTimingLogger != null) {
        mTimingLogger.addSplit("pageFrameComplete");
      }
    } else {
      mPerfLog.getExtras()
              .put("appLaunchTime", mPerfLog.getElapsedTime() - getWMContainerContext().getAppPerfInitTime());
      if (mTimingLogger != null) {
        mTimingLogger.addSplit("firstPageFrameComplete");
      }
    }
    mPerfLog.markStep("createPageStart");
    // 优先使用预渲染池中的 Render
    if (mPageModel.getPageType() == WMLAppManifest.PageType.WEB && RenderPool.getInstance().hasRender(pageUrl)) {
      renderer = RenderPool.getInstance().takeRender(pageUrl);
      if (renderer != null) {
        Log.d("RenderPool", "get Render from RenderPool");
        if (mTimingLogger != null) {
          mTimingLogger.putTag("preRender", "true");
        }
        // The pooled renderer was built without this fragment, so it gets this fragment's context
        // before being bound to the page object.
        renderer.setContext(getContext());
        mAppInstance.bindRenderer(object, renderer);

        mPageId = renderer.getPageId();
        // On the pooled path the content and success callbacks are empty, because the root view
        // already exists and is attached directly below. Errors, local fetches, title changes and
        // the dispatchUCError route are still forwarded as on the fresh path.
        renderer.setRenderListener(new Renderer.RenderListener() {
          @Override public void onContentView(final View view) {

          }

          @Override public void onRenderSuccess(String instanceId, View view, int width, int height, Object... extras) {
          }

          @Override public void onRenderProgress(String instanceId, int renderedHeight, int height) {
          }

          @Override public void onException(String instanceId, String errCode, String msg) {
            if (mAnalyzerDelegate != null) {
              mAnalyzerDelegate.reportError(null, errCode, msg);
            }
            dispatchRenderException(errCode, msg);
          }

          @Override public void onRenderError(String instanceId, String errCode, String msg) {
            if (mAnalyzerDelegate != null) {
              mAnalyzerDelegate.reportError(null, errCode, msg);
            }
            dispatchRenderError(errCode, msg);
          }

          @Override public String onFetchLocal(String path, AppInstance.WMLocalResType resType) {
            return dispatchRenderFetchLocal(path, resType);
          }

          @Override public void onTitleChanged(String jsUrl, String title) {
            dispatchRenderTitleChanged(jsUrl, title);
          }

          @Override public void onUCError(String instanceId, String errorCode, String message) {
            dispatchUCError(errorCode, message);
          }
        });
        View contentView = renderer.getRootView();
        // A pooled renderer without a root view goes through dispatchRenderError with an empty
        // code and message, which also marks the app invalid.
        if (contentView == null) {
          dispatchRenderError("", "");
          return;
        }
        originContentView = contentView;
        // Success is dispatched at once with the ready view, which adds it to mRootView.
        // renderReady then posts this page's id and query, because the page was rendered before
        // this fragment existed. Finally the pool is asked to store a renderer for pageUrl with a
        // 1000 timeout.
        dispatchRenderSuccess(contentView, 0, 0);
        renderReady(mPageId);
        LauncherReporter.reportPage(getActivity(), mPageId);
        mPerfLog.markStep("createPageEnd");
        mPerfLog.markStep("pageShown");
        RenderPool.getInstance().store(ServiceContainer.getInstance().getContext(), pageUrl, RenderPool.timeout(1000));
        return;
      }
    }
    // Fresh path: the runtime instance creates a renderer and binds it to the page object. Its
    // page id goes into mPageId for lifecycle and event calls.
    Log.d("RenderPool", "get Render from New");
    if (mTimingLogger != null) {
      mTimingLogger.putTag("preRender", "false");
    }
    renderer = mAppInstance.createRenderer(this.getContext(), object);
    mAppInstance.bindRenderer(object, renderer);
    mPageId = renderer.getPageId();

    renderer.addRenderListener(new Renderer.RenderListener() {
      /**
       * 当UC返回View是压出来，添加view
       */
      @Override
      public void onContentView(final View view) {
        // The view is attached only while it has no parent, so a repeated callback with the same
        // view cannot make addView throw. When the analyzer returns a wrapper, the wrapper goes
        // into mRootView and becomes mContentView, while originContentView keeps the raw view.
        if (view.getParent() == null) {
          originContentView = view;
          if (mAnalyzerDelegate != null) {
            View wrap = mAnalyzerDelegate.wrapContentView(view);
            if (wrap != null) {
              mContentView = wrap;
              mRootView.addView(wrap);
            } else {
              mContentView = view;
              mRootView.addView(view);
            }
          } else {
            mContentView = view;
            mRootView.addView(view);
          }
        }

      }

      @Override
      public void onRenderSuccess(String instanceId, View view, int width, int height, Object... extras) {
        Logger.debug("[onRenderSuccess]", "pageId:" + instanceId + ",onRenderSuccess," + WMLFragment.this.hashCode());
        // Passing null skips view insertion in dispatchRenderSuccess, because on this path the
        // view arrives through onContentView. Only the first extra is passed to the analyzer.
        dispatchRenderSuccess(null, width, height);

        if (mAnalyzerDelegate != null && null != extras && extras.length > 0) {
          Object extra = extras[0];
          mAnalyzerDelegate.onRenderResult(extra);
        }

        // Web pages ask the pool to store a renderer for pageUrl after a fresh success too, as the
        // pooled path does.
        if (mPageModel.getPageType() == WMLAppManifest.PageType.WEB){
          RenderPool.getInstance().store(ServiceContainer.getInstance().getContext(), pageUrl, RenderPool.timeout(1000));
        }
      }

      @Override
      public void onRenderProgress(String instanceId, int renderedHeight, int height) {
      }

      @Override
      public void onException(String instanceId, String errCode, String msg) {
        if (mAnalyzerDelegate != null) {
          mAnalyzerDelegate.reportError(null, errCode, msg);
        }
        dispatchRenderException(errCode, msg);
      }

      @Override
      public void onRenderError(String instanceId, String errCode, String msg) {
        if (mAnalyzerDelegate != null) {
          mAnalyzerDelegate.reportError(null, errCode, msg);
        }
        dispatchRenderError(errCode, msg);
      }

      @Override
      public String onFetchLocal(String path, AppInstance.WMLocalResType resType) {
        return dispatchRenderFetchLocal(path, resType);
      }

      @Override
      public void onTitleChanged(String jsUrl, String title) {
        dispatchRenderTitleChanged(jsUrl, title);
      }

      @Override
      public void onUCError(String instanceId, String errorCode, String message) {
        dispatchUCError(errorCode, message);
      }
    });

    // Reported and marked right after the renderer is created, not after rendering; pageLoaded and
    // allFinished are marked later in dispatchRenderSuccess.
    LauncherReporter.reportPage(getActivity(), mPageId);
    mPerfLog.markStep("createPageEnd");
    mPerfLog.markStep("pageShown");
  }

  /**
   * Posts a renderReady event through the app instance with the page id, the page name and the
   * enter URL's query as JSON. For "pages/a?x=1&y=2", pageQuery becomes {"x":"1","y":"2"}, and a
   * URL without a query gives an empty object. A repeated key keeps only its first value, because
   * Uri.getQueryParameter returns the first one.
   */
  public void renderReady(String pageId) {
    RenderData data = RenderData.getInstance();
    data.setEvent("renderReady");
    data.put("clientId", pageId);
    data.put("pageName", mPageModel.getPageName());

    Uri uri = Uri.parse(mPageModel.getEnterPageUrl());

    Set<String> args = uri.getQueryParameterNames();

    JSONObject query = new JSONObject();

    try {
      for (String key : args) {
        query.put(key, uri.getQueryParameter(key));
      }
    } catch (Exception e) {
      Log.e(TAG, "renderReady getQuery error", e);
    }
    data.put("pageQuery", query);
    mAppInstance.postMessage("", data);
  }

  /**
   * UC，weex unified render success handle
   */
  private void dispatchRenderSuccess(View contentView, int width, int height) {
    // Shared success handler for both renderer paths. It notifies the container, fires page load
    // and then page show, and adds contentView only when one is passed; width and height are not
    // read.
    if (getWMContainerContext() != null) {
      getWMContainerContext().onRenderSuccess();
    }

    mAppInstance.getPageLifecycle().onPageLoad(mPageId, mPageModel.toJsonObj());
    mAppInstance.getPageLifecycle().onPageShow(mPageId, mPageModel.toJsonObj());

    if (contentView != null) {
      mContentView = contentView;
      mRootView.addView(mContentView);
    }
    // On success the timing logger is tagged and closed with end(). First web pages also give
    // their URL to RenderPredictor.
    if (mTimingLogger != null) {
      mTimingLogger.putTag("pageName", mPageModel.getPageName());
      mTimingLogger.addSplit("renderComplete");
      // 新页面且在线URL
      if (mPageModel.getPageType() == WMLAppManifest.PageType.WEB && mPageModel.isFirstPage) {
        mTimingLogger.putTag("renderUrl", mPageModel.getPageUrl());
        RenderPredictor.getInstance().recordRenderUrl(mPageModel.getPageUrl());
      }
      mTimingLogger.end();
    }
    mPerfLog.markStep("pageLoaded");
    mPerfLog.markStep("allFinished");
    WMLLogUtils.RenderLogger.log(
        3,
        mAppId,
        "SUCCESS_RENDER",
        "",
        "url",
        mPageModel.getPageUrl());
    // While a page background image is visible, the renderer's raw view is made transparent so the
    // image shows through.
    if (pageBgImageView != null && pageBgImageView.getVisibility() == View.VISIBLE) {
      if(originContentView != null){
        originContentView.setBackgroundColor(Color.TRANSPARENT);
      }
    }

    // The listener consumes a MOVE once the finger is more than 50 px vertically from the DOWN
    // point. For example, DOWN at y=400 followed by MOVE at 455 returns true, while a MOVE at 430
    // passes through. DOWN, UP and CANCEL are never consumed.
    if(disableScroll) {
      originContentView.setOnTouchListener(new View.OnTouchListener() {
        private float x;
        private float y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getRawX();
            y = event.getRawY();
          } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(event.getRawY() - y) > 50) {
              return true;
            } else {
              return false;
            }
          } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            x = -1;
            y = -1;
          }
          return false;
        }
      });
    }

  }

  /**
   * Hides progress, logs at level 5 with the code prefixed "FAIL_RENDER_", and shows an error view
   * that uses the raw code and message as title and subtitle. Unlike dispatchRenderError, it
   * neither marks the app invalid nor opens a fallback page.
   */
  private void dispatchUCError(String errorCode, String errorMessage) {
    if (getWMContainerContext() != null) {
      getWMContainerContext().hideProgress();
    }
    WMLLogUtils.RenderLogger.log(
        5,
        mAppId,
        "FAIL_RENDER_" + errorCode,
        errorMessage,
        "url",
        mPageModel.getPageUrl());

    showUCCoreErrorView(errorCode, errorMessage, errorCode, errorMessage);
  }

  private void dispatchRenderTitleChanged(String jsUrl, String title) {
    // A title change reaches a listener only when the runtime instance also implements
    // TitleInstance and has a listener set; otherwise it is dropped.
    if (mAppInstance instanceof TitleInstance) {
      if (((TitleInstance) mAppInstance).getTitleListener() != null) {
        ((TitleInstance) mAppInstance).getTitleListener().onTitleChanged(jsUrl, title);
      }
    }
  }

  /**
   * Answers the renderer's onFetchLocal with the fetcher's result, or null when the runtime
   * instance has no local resource fetcher.
   */
  private String dispatchRenderFetchLocal(String currentJsUrl, AppInstance.WMLocalResType resType) {
    String realUrl = null;
    if (mAppInstance.getLocalResFetcher() != null) {
      realUrl = mAppInstance.getLocalResFetcher().fetch(currentJsUrl, resType);
    }
    return realUrl;
  }

  /**
   * Fatal render error: marks the app invalid, hides progress and logs. If a router exists and the
   * page declares a downgrade URL, it opens the fallback with the enter URL and home flag, logs
   * and reports the downgrade, and returns without an error view. Otherwise the error view shows
   * the code prefixed "WX_", so "7" becomes "WX_7".
   */
  private void dispatchRenderError(String errCode, String errMsg) {
    if (getWMContainerContext() != null) {
      getWMContainerContext().setAppValid(false);
      getWMContainerContext().hideProgress();
    }
    WMLLogUtils.RenderLogger.log(
        5,
        mAppId,
        "FAIL_RENDER_" + errCode,
        errMsg,
        "url",
        mPageModel.getPageUrl());

    // h5 navUrl not empty, try downgrade to h5 page
    if (getWMContainerContext() != null
        && getWMContainerContext().getRouter() != null
        && !TextUtils.isEmpty(mPageModel.getDowngradeUrl())) {
      getWMContainerContext().getRouter().openFallback(
          mPageModel.getEnterUrl(), mPageModel.isHomePage
      );
      WMLLogUtils.DowngradeLogger.logDowngradeFail(mContext,
          mPageModel.getPageUrl(),
          errCode,
          errMsg);
      LauncherReporter.fallback.reportFail(mContext,
          mPageModel.getPageUrl(),
          "FAIL_ERROR_" + errCode,
          errMsg);
      return;
    }
    showErrorView(String.format("WX_%s", errCode), errMsg);
  }

  /**
   * Non-fatal render exception: hides progress and logs, but never marks the app invalid or shows
   * an error view. A code such as "1|abc" is cut at the first '|' into "1", which tries the same
   * fallback as dispatchRenderError and returns even when no fallback opens. A prefix such as
   * "2|x" falls through to the debug toast. A code without '|' is reported only when it counts as
   * an empty-page error.
   */
  private void dispatchRenderException(final String errCode, String errMsg) {


    if (getWMContainerContext() != null) {
      getWMContainerContext().hideProgress();
    }

    WMLLogUtils.RenderLogger.logRenderFail(
        mContext.getAppId(), errCode, errMsg);

    if (!TextUtils.isEmpty(errCode)) {
      if (errCode.contains("|")) {
        String checkCode = errCode.substring(0, errCode.indexOf("|"));
        if (TextUtils.equals("1", checkCode)) {
          // h5 navUrl not empty, try downgrade to h5 page
          if (getWMContainerContext().getRouter() != null && !TextUtils.isEmpty(mPageModel.getDowngradeUrl())) {
            if (DeviceUtil.isDebug()) {
              Toast.makeText(getContext(), "downgrade2H5", Toast.LENGTH_LONG).show();
            }
            getWMContainerContext().getRouter().openFallback(
                    mPageModel.getEnterUrl(), mPageModel.isHomePage
            );
            WMLLogUtils.DowngradeLogger.logDowngradeFail(mContext,
                    mPageModel.getPageUrl(),
                    errCode,
                    errMsg);
            LauncherReporter.fallback.reportFail(mContext,
                    mPageModel.getPageUrl(),
                    "FAIL_EXCEPTION_" + errCode,
                    errMsg);
          }
          return;
        }
      }else {
        // 如果是空页面错误则上报
        if (LauncherReporter.fallback.isEmptyPageError(errCode)) {
          LauncherReporter.fallback.reportEmptyPage(
                  getWMContainerContext(),
                  "weexPageEmpty",
                  errMsg,
                  mPageModel);
        }
      }
    }
    if (DeviceUtil.isDebug()) {
      Toast.makeText(getContext(), "errorCode:" + errCode + ",errorMsg:" + errMsg, Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Content frame that receives the rendered view and is passed to the error service. It sits
   * inside the refresh layout, which sits in the outer frame that onCreateView returns.
   */
  private FrameLayout mRootView;
  private ImageView contentImageBackground;
  /**
   * Full-size background image behind the refresh layout; setRootViewBg controls its visibility,
   * image, scale and colour.
   */
  private ImageView pageBgImageView;

  //下拉刷新并且是第一次一次拖拽到拦截距离时发送一次onPullDownMove事件 后续下拉过程中onPullDownMove事件不再发送
  private boolean isEventSentOncePull;

  /**
   * Builds contentRoot holding pageBgImageView and wmlSwipeRefreshLayout; the refresh layout holds
   * mRootView, which starts with contentImageBackground. Window settings come from the page model,
   * or from the parent tab fragment's tab model when the page has no window config. disableScroll
   * is read only in the first case.
   */
  @Nullable @Override public View onCreateView(LayoutInflater p1, @Nullable ViewGroup container,
                                               @Nullable Bundle p3) {
    FrameLayout root = new FrameLayout(getContext());
    root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    //构建contentBackgroundImageView
    contentImageBackground = new ImageView(getContext());
    contentImageBackground.setScaleType(ImageView.ScaleType.FIT_XY);
    contentImageBackground.setVisibility(View.GONE);
    root.addView(contentImageBackground, new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    ));
    mRootView = root;
    //初始化perReshDistance
    if (mPageModel != null && mPageModel.getWindow() != null) {
      wmlPullRefreshDistance = mPageModel.getWindow().pullInterceptDistance;
      enablePullRefresh = mPageModel.getWindow().pullRefresh;
      backgroundTextStyle = mPageModel.getWindow().backgroundTextStyle;
      disableScroll = mPageModel.getWindow().disableScroll;
    } else if (getParentFragment() instanceof WMLTabFragment) {
      wmlPullRefreshDistance
          = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.pullInterceptDistance;
      enablePullRefresh = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.pullRefresh;
      backgroundTextStyle = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundTextStyle;
    }

    //构建下拉刷新
    wmlSwipeRefreshLayout = new WMLSwipeRefreshLayout(getContext());
    wmlSwipeRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
    wmlSwipeRefreshLayout.addView(root,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    //是否支持下拉
    wmlSwipeRefreshLayout.setPullRefreshEnabled((wmlPullRefreshDistance > 0) || enablePullRefresh);
    //是否支持触底
    wmlSwipeRefreshLayout.setLoadMoreEnabled(false);
    //是否支持下拉二楼
    wmlSwipeRefreshLayout.setSecondFloorEnabled(false);
    //设置下拉刷新
    if (wmlPullRefreshDistance > 0) {
      wmlSwipeRefreshLayout.setHeaderViewHeight(0);
      wmlSwipeRefreshLayout.getRefresHeader().removeAllViews();
      wmlSwipeRefreshLayout.getRefresHeader().setVisibility(View.INVISIBLE);
      wmlSwipeRefreshLayout.setWmlPullRefreshDistance(wmlPullRefreshDistance);
    } else if (enablePullRefresh) {
      //下拉刷新高度默认值
      wmlSwipeRefreshLayout.setWmlPullRefreshDistance(DeviceUtil.dip2px(getContext(), 30));
      if (!TextUtils.isEmpty(backgroundTextStyle)) {
        setBackgroundTextStyle(backgroundTextStyle);
      }
    }

    wmlSwipeRefreshLayout.setOnWmlPullRefreshListener(new WMLSwipeRefreshLayout.WmlPullRefreshListener() {
      @Override
      public boolean onPullDistanceReached() {
        // Sends one pullIntercept event per drag, addressed from and to this page through
        // MessageCenter under the instance id. The flag stops repeats until onPullRelease clears
        // it.
        if (!isEventSentOncePull && wmlPullRefreshDistance > 0) {
          //触发一次onPullDownRefresh回调
          isEventSentOncePull = true;
          Map<String, Object> data = new ArrayMap<>();
          data.put("type", "pullIntercept");
          data.put("data", "");
          data.put("origin", mPageId);
          data.put("target", mPageId);
          Map<String, Object> map = new ArrayMap<>();
          map.put("action", "EVENT");
          map.put("result", data);
          MessageCenter.getInstance().send(mAppInstance.getInstanceId(), mPageId, map);
        }
        return false;
      }

      @Override
      public void onPullRelease() {
        //拉到低点恢复状态 只有再次上拉后才开始发送下拉拦截距离事件
        isEventSentOncePull = false;
      }

      @Override
      public void onRefresh() {
        Log.d(TAG, "onRefresh() called");

        // A refresh is forwarded to the page as a pullDownRefresh event with the same message
        // shape as pullIntercept.
        Map<String, Object> data = new ArrayMap<>();
        data.put("type", "pullDownRefresh");
        data.put("data", "");
        data.put("origin", mPageId);
        data.put("target", mPageId);
        Map<String, Object> map = new ArrayMap<>();
        map.put("action", "EVENT");
        map.put("result", data);
        MessageCenter.getInstance().send(mAppInstance.getInstanceId(), mPageId, map);
      }
    });

    FrameLayout contentRoot = new FrameLayout(getContext());
    contentRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    //构建pageBackgroundImageView
    pageBgImageView = new ImageView(getContext());
    pageBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    pageBgImageView.setVisibility(View.GONE);
    contentRoot.addView(pageBgImageView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));

    contentRoot.addView(wmlSwipeRefreshLayout, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));

    // The background colour comes from backgroundImageColor, or from backgroundColor when that is
    // empty.
    if (mPageModel != null && mPageModel.getWindow() != null) {
      String imageUrl = mPageModel.getWindow().backgroundImageUrl;
      String color = mPageModel.getWindow().backgroundImageColor;
      color = TextUtils.isEmpty(color) ? mPageModel.getWindow().backgroundColor : color;
      String resizeMode = mPageModel.getWindow().backgroundImageResize;
      setContentViewBg(imageUrl, color, resizeMode);
    } else if (getParentFragment() instanceof WMLTabFragment) {
      String imageUrl = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundImageUrl;
      String color = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundImageColor;
      color = TextUtils.isEmpty(color) ? ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundColor : color;
      String resizeMode = ((WMLTabFragment) getParentFragment()).getTabPageModel().window.backgroundImageResize;
      setContentViewBg(imageUrl, color, resizeMode);
    }

    return contentRoot;
  }

  /**
   * Forwards the touch to the analyzer only; nothing is consumed here.
   */
  public void receiveTouchEvent(MotionEvent ev) {
    if (mAnalyzerDelegate != null) {
      mAnalyzerDelegate.onReceiveTouchEvent(ev);
    }
  }

  /**
   * Default error view with the resource title and a fixed subtitle. mContext is cast to
   * ContainerContext, so it must be one, or the cast throws.
   */
  private void showErrorView(String errCode, String errMsg) {
    ErrorViewFactory.ErrorInfo errorInfo = new ErrorViewFactory.ErrorInfo();
    errorInfo.errorTitle = getResources().getString(R.string.wml_default_error_title);
    errorInfo.errorSubTitle = "一定是哪里出了问题，再试试";
    errorInfo.errorCode = errCode;
    errorInfo.errorMsg = errMsg;
    mErrorService.show(mRootView, (ContainerContext) mContext, errorInfo);
  }

  /**
   * Same as showErrorView but with a caller-supplied title and subtitle; dispatchUCError passes
   * the code and message for both.
   */
  private void showUCCoreErrorView(String errTitle, String errSubTitle, String errCode,
      String errMsg) {
    ErrorViewFactory.ErrorInfo errorInfo = new ErrorViewFactory.ErrorInfo();
    errorInfo.errorTitle = errTitle;
    errorInfo.errorSubTitle = errSubTitle;
    errorInfo.errorCode = errCode;
    errorInfo.errorMsg = errMsg;
    mErrorService.show(mRootView, (ContainerContext) mContext, errorInfo);
  }

  /**
   * Commits timing data at most once per fragment, choosing first-page or other-page by
   * isFirstPage. It does nothing when there is no timing logger, and both onHiddenChanged(true)
   * and onDestroy call it.
   */
  private void monitorPerformence() {
    if (!monitorCommitted && mTimingLogger != null) {
      if (mPageModel.isFirstPage) {
        LauncherReporter.monitor.commitFirstPage(getWMContainerContext(), mTimingLogger,
            getMonitorExtra());
      } else {
        LauncherReporter.monitor.commitOtherPage(getWMContainerContext(), mTimingLogger,
            getMonitorExtra());
      }
      monitorCommitted = true;
    }
  }

  /**
   * Fires page show again when the page is visible with its parent. Before the load task finishes
   * mAppInstance is null, and the first show comes from dispatchRenderSuccess instead.
   */
  @Override public void onStart() {
    super.onStart();
    if (mAnalyzerDelegate != null) {
      mAnalyzerDelegate.onStart();
    }
    if (isVisibleWithParent()) {
      if (mAppInstance != null) {

        mAppInstance.getPageLifecycle().onPageShow(mPageId, mPageModel.toJsonObj());
      }
    }
  }

  /**
   * Mirror of onStart: page hide is sent only when visible with its parent and the instance
   * exists.
   */
  @Override public void onStop() {
    super.onStop();
    if (mAnalyzerDelegate != null) {
      mAnalyzerDelegate.onStop();
    }
    if (isVisibleWithParent()) {
      if (mAppInstance != null) {
        mAppInstance.getPageLifecycle().onPageHide(mPageId, mPageModel.toJsonObj());
      }
    }
  }

  /**
   * Passes the visibility state to the runtime, then hands a non-empty perf summary to the
   * analyzer.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (mAppInstance != null) {
      mAppInstance.setPageVisible(mPageId, !isHidden());
    }
    if (mAnalyzerDelegate != null) {
      //log perf.
      mAnalyzerDelegate.onPause();
      String perf = mPerfLog.toPerfString();
      if (!TextUtils.isEmpty(perf)) {
        Logger.debug(TAG, perf);
        mAnalyzerDelegate.logPerf(perf);
      }
    }
  }

  /**
   * After reporting resume, consumes the "_wml_push_url" extra: its value becomes the intent's
   * data and the extra is blanked, so a later resume does not apply it again.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (mAppInstance != null) {
      mAppInstance.setPageVisible(mPageId, !isHidden());
    }

    if (isVisibleWithParent()) {
      LauncherReporter.reportResume(this,
          mContext);
      LauncherReporter.reportResume(getActivity(),
          mContext,
          url,
          isHomePage);
    }

    Intent intent = getActivity().getIntent();
    if (intent != null) {
      String url = intent.getStringExtra("_wml_push_url");
      if (!TextUtils.isEmpty(url)) {
        intent.setData(Uri.parse(url));
        intent.putExtra("_wml_push_url", "");
      }
    }
    if (mAnalyzerDelegate != null) {
      mAnalyzerDelegate.onResume();
    }
  }

  /**
   * Hiding sends page hide and commits performance; showing sends page show and, when visible with
   * the parent, reports resume as onResume does.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (mAppInstance != null) {
      mAppInstance.setPageVisible(mPageId, !hidden);
      if (hidden) {
        mAppInstance.getPageLifecycle().onPageHide(mPageId, mPageModel.toJsonObj());
      } else {
        mAppInstance.getPageLifecycle().onPageShow(mPageId, mPageModel.toJsonObj());
      }
    }
    if (!hidden) {
      if (isVisibleWithParent()) {
        LauncherReporter.reportResume(this, mContext);
        LauncherReporter.reportResume(getActivity(), mContext, url, isHomePage);
      }
    } else {
      monitorPerformence();
    }
  }

  /**
   * Commits performance if that has not happened yet, then fires page destroy and asks the
   * instance to destroy the page before closing the analyzer.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    monitorPerformence();
    if (mAppInstance != null) {
      mAppInstance.getPageLifecycle().onPageDestroy(mPageId, mPageModel.toJsonObj());
      mAppInstance.destroyPage(mPageId);
    }

    if (mAnalyzerDelegate != null) {
      mAnalyzerDelegate.onDestroy();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Detaches a view from a ViewGroup parent; null or unattached views are left alone.
   */
  private void removeSelf(View view) {
    if (view != null && view.getParent() != null) {
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
    }
  }

  /**
   * This page has no navigation bar of its own and returns null.
   */
  @Override
  public WMLNavBar getNavBar() {
    return null;
  }

  /**
   * "top" moves mRootView back to the refresh layout's top, and "bottom" pushes it down by its own
   * height. "intercept" leaves the intercept distance times density showing, e.g. 40 * 3 = 120 px
   * below the top. "current" only sets preventDefault. Any other value is parsed as pixels below
   * the refresh layout's top, so "200" ends 200 px down; a non-integer is logged and ignored.
   */
  @Override public void setContentViewTop(String top, String animate) {
    if (TextUtils.equals("top", top)) {
      setContentViewTopWithDistance(animate, mRootView.getTop() - wmlSwipeRefreshLayout.getTop());
    } else if (TextUtils.equals("bottom", top)) {
      final int distance = mRootView.getBottom() - mRootView.getTop();
      if (!TextUtils.isEmpty(animate) && Boolean.parseBoolean(animate)) {
        // Over 500 ms each frame applies only the change since the previous frame, so header and
        // root each move by exactly distance in total. After each step the header's top is written
        // back into the refresh layout.
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          int lastOffset = 0;

          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int offset = (int) valueAnimator.getAnimatedValue();
            try {
              wmlSwipeRefreshLayout.getRefresHeader().offsetTopAndBottom(offset - lastOffset);
              wmlSwipeRefreshLayout.setCurrentTargetOffsetTop(wmlSwipeRefreshLayout.getRefresHeader().getTop());
            }catch (Exception e) {
              Log.e(TAG, "onAnimationUpdate: ", e);
            }
            mRootView.offsetTopAndBottom(offset - lastOffset);
            lastOffset = offset;
          }
        });
        animator.start();
      } else {
        try {
          wmlSwipeRefreshLayout.getRefresHeader().offsetTopAndBottom(distance);
          wmlSwipeRefreshLayout.setCurrentTargetOffsetTop(wmlSwipeRefreshLayout.getRefresHeader().getTop());
        }catch (Exception e) {
          Log.e(TAG, "onAnimationUpdate: ", e);
        }
        mRootView.offsetTopAndBottom(distance);
      }
    } else if (TextUtils.equals("intercept", top)) {
      int distance = (int) (mRootView.getTop() - wmlSwipeRefreshLayout.getTop() - mDensity * wmlPullRefreshDistance);
      setContentViewTopWithDistance(animate,distance);
    } else if (TextUtils.equals("current", top)) {
      wmlSwipeRefreshLayout.setPreventDefault(true);
    } else {
      //直接设置top值
      try {
        int distance = Integer.parseInt(top);
        distance = mRootView.getTop() - wmlSwipeRefreshLayout.getTop() - distance;
        setContentViewTopWithDistance(animate,distance);
      } catch (Exception e) {
        Log.e(TAG, "setContentViewTop: ", e);
      }
    }
  }

  /**
   * Moves mRootView and the refresh header up by distance, or down when distance is negative,
   * either at once or over 500 ms in per-frame deltas. animate must parse as true,
   * case-insensitively, to animate. Header failures are caught, so the root view still moves.
   */
  private void setContentViewTopWithDistance(String animate,int distance) {
    if (!TextUtils.isEmpty(animate) && Boolean.parseBoolean(animate)) {
      ValueAnimator animator = ValueAnimator.ofInt(0, distance);
      animator.setDuration(500);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        int lastOffset = 0;

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          int offset = (int) valueAnimator.getAnimatedValue();
          mRootView.offsetTopAndBottom(-(offset - lastOffset));
          try {
            wmlSwipeRefreshLayout.getRefresHeader().offsetTopAndBottom(-(offset - lastOffset));
            wmlSwipeRefreshLayout.setCurrentTargetOffsetTop(wmlSwipeRefreshLayout.getRefresHeader().getTop());
          }catch (Exception e) {
            Log.e(TAG, "onAnimationUpdate: ", e);
          }
          lastOffset = offset;
        }
      });
      animator.start();
    } else {
      try {
        wmlSwipeRefreshLayout.getRefresHeader().offsetTopAndBottom(-distance);
        wmlSwipeRefreshLayout.setCurrentTargetOffsetTop(wmlSwipeRefreshLayout.getRefresHeader().getTop());
      }catch (Exception e) {
        Log.e(TAG, "onAnimationUpdate: ", e);
      }
      mRootView.offsetTopAndBottom(-distance);
    }
  }

  /**
   * Clears both the raw and the wrapped renderer view backgrounds so the page background can show,
   * then paints pageBgImageView. The argument order differs from setRootViewBg, which takes
   * resizeMode before color.
   */
  @Override public void setContentViewBg(String imageUrl, String color, String resizeMode) {
    if(originContentView != null){
      originContentView.setBackgroundColor(Color.TRANSPARENT);
    }
    if (mContentView != null) {
      mContentView.setBackgroundColor(Color.TRANSPARENT);
    }
    setRootViewBg(imageUrl, resizeMode, color);
  }

  /**
   * Does nothing before onCreateView has built pageBgImageView. With neither image nor colour it
   * clears and hides the view. Otherwise it shows it, loads the image when a loader service
   * exists, and maps cover, contain and stretch to CENTER_CROP, CENTER_INSIDE and FIT_XY, leaving
   * other modes unchanged. The colour goes through Color.parseColor, e.g. "#80FF0000"; an
   * unparsable one is logged and ignored.
   */
  public void setRootViewBg(String imageUrl, String resizeMode, String color) {
    if (pageBgImageView == null) {
      return;
    }

    if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(color)) {
      pageBgImageView.setBackgroundColor(Color.TRANSPARENT);
      // setBackground exists only from API 16, so older devices get just the colour reset.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        pageBgImageView.setBackground(null);
      }
      pageBgImageView.setVisibility(View.GONE);
    } else {
      pageBgImageView.setVisibility(View.VISIBLE);
      ImageLoader4 imageLoader = ServiceContainer.getInstance().getService(ImageLoader4.class);
      if (!TextUtils.isEmpty(imageUrl) && imageLoader != null) {
        imageLoader.loadImage(pageBgImageView, imageUrl, null);
      }

      if (TextUtils.equals(resizeMode, "cover")) {
        pageBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else if (TextUtils.equals(resizeMode, "contain")) {
        pageBgImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      } else if (TextUtils.equals(resizeMode, "stretch")) {
        pageBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      }

      if (!TextUtils.isEmpty(color)) {
        try {
          pageBgImageView.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
          Log.e(TAG, "setRootViewBg: ", e);
        }
      }
    }
  }

  /**
   * Stops any refresh in progress before toggling. Unlike start and stop below, this ignores
   * enablePullRefresh.
   */
  @Override
  public void enableContentPullDown(boolean enable) {
    if (wmlSwipeRefreshLayout != null) {
      wmlSwipeRefreshLayout.setRefreshing(false);
      wmlSwipeRefreshLayout.setPullRefreshEnabled(enable);
    }
  }

  /**
   * Returns false when pull refresh was not configured, even though the layout exists.
   */
  @Override
  public boolean stopPullDownRefresh() {
    boolean success = false;
    if (wmlSwipeRefreshLayout != null && enablePullRefresh) {
      wmlSwipeRefreshLayout.setRefreshing(false);
      success = true;
    }
    return success;
  }

  @Override
  public boolean startPullDownRefresh() {
    // 处理开始下拉刷新
    boolean success = true;
    // Shows the refresh state through setRefreshingWithNotify; returns false when refresh is not
    // configured or the layout is missing.
    if (wmlSwipeRefreshLayout != null && enablePullRefresh) {
      wmlSwipeRefreshLayout.setRefreshingWithNotify(true, true);
    } else {
      success = false;
    }
    return success;
  }

  @Override
  public boolean setBackgroundTextStyle(String textStyle) {
    boolean success = false;
    if (wmlSwipeRefreshLayout != null && wmlSwipeRefreshLayout.getRefresHeader() != null &&
            enablePullRefresh && textStyle != null) {
      // "light" maps to NORMAL and "dark" to DARK. Any other non-null value still returns true but
      // leaves the style unchanged, and the whole call needs pull refresh enabled.
      if (TextUtils.equals(textStyle, "light")) {
        wmlSwipeRefreshLayout.getRefresHeader().setStyle(RefreshHeader.RefreshHeaderStyle.NORMAL);
      } else if (TextUtils.equals(textStyle, "dark")) {
        wmlSwipeRefreshLayout.getRefresHeader().setStyle(RefreshHeader.RefreshHeaderStyle.DARK);
      }
      success = true;
    }
    return success;
  }
}
