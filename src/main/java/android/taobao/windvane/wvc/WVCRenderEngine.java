/*
 * Owns the native WVC view layer shown over a WebView, kept in a lazily created singleton. The
 * first start runs init, which puts the WebView and a scroll view holding the WVCRootView into a
 * WVCContainer placed where the WebView was, and sets the static isLive flag. Later starts build
 * and lay out views only for new root nodes, which are tracked by DOM id in currentWvcNodeMap. A
 * listener added in the constructor handles page-start and back events. destroy restores the
 * WebView, drops the singleton and clears isLive.
 */
package android.taobao.windvane.wvc;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVCWebView;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.wvc.parse.DisplayMetricsHolder;
import android.taobao.windvane.wvc.parse.node.WVCRootNode;
import android.taobao.windvane.wvc.view.framework.WVCContainer;
import android.taobao.windvane.wvc.view.framework.WVCRootScrollView;
import android.taobao.windvane.wvc.view.framework.WVCRootView;
import android.taobao.windvane.wvc.view.image.WVLruImageCache;
import android.taobao.windvane.wvc.view.image.iImageLoader;
import android.taobao.windvane.wvc.viewmanager.WVCInstanceManager;
import android.taobao.windvane.wvc.viewmanager.WVCRootViewManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WVCRenderEngine {

    private static String TAG = "WVCRenderEngine";

    private static volatile WVCRenderEngine instance;

    /**
     * Static and written by the listener on page start, so it outlives destroy and is read through
     * the next instance's getPageUrl.
     */
    private static String pageUrl;
    /**
     * wvc渲染核心类
     */
    private WVCRootView wvcRootView;
    private WVCRootScrollView scrollView;
    private WVCContainer container;
    /**
     * Static so the static listener class can read it. It is set only at the end of init and
     * cleared only at the end of destroy.
     */
    private static boolean isLive = false;
    private IWVCWebView wvcWebView;
    private Context context;
    /**
     * 维护当前正在使用中的所有WVCRootNode
     */
    private Map<String, WVCRootNode> currentWvcNodeMap = new HashMap<String, WVCRootNode>();

    private iImageLoader imageLoader;

    /**
     * destroy clears instance and removes the engine's event listener, so the next call builds a
     * new engine with its own listener.
     */
    public static WVCRenderEngine getInstance() {
        if (instance == null) {
            synchronized (WVCRenderEngine.class) {
                if (instance == null) {
                    instance = new WVCRenderEngine();
                }
            }
        }
        return instance;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    private RootViewWVEventListener pageStartListener = new RootViewWVEventListener();

    public WVCRenderEngine() {
        WVEventService.getInstance().addEventListener(pageStartListener);
    }

    private static class RootViewWVEventListener implements WVEventListener {

        @Override
        public WVEventResult onEvent(int id, WVEventContext event,
                                     Object... args) {
            // Before init or after destroy, every event gets WVEventResult(false, true) with no
            // other handling. Ids this listener does not handle return null.
            if (!isLive) {
                return new WVEventResult(false, true);
            }

            // 页面开始加载
            if (id == 1001) {
                TaoLog.d(TAG, " WVEventId.PAGE_Started:" + event.url);

                pageUrl = event.url;

                // While isLive is true, init has run, so the root view and container that
                // destroyByUrl uses exist.
                WVCRenderEngine.getInstance().destroyByUrl(pageUrl);

            // 页面后退
            } else if (id == 3003) {
                TaoLog.d(TAG, " WVEventId.PAGE_back");

                // The back event is reported as handled only when some registered root node is a
                // TabBar; otherwise it falls through to null.
                if (WVCRenderEngine.getInstance().isNativeBack()) {
                    return new WVEventResult(true, true);
                }

            }
            return null;
        }
    }

    /**
     * remove wvc node by nodeId
     */
    private void removeNodeById(String nodeId) {
        if (!isLive)
            return;

        currentWvcNodeMap.remove(nodeId);
    }

    public void removeAllNode() {
        if (!isLive)
            return;

        currentWvcNodeMap.clear();
    }

    /**
     * Returns false without touching the map when the engine is not live or the id is empty.
     * Otherwise the id leaves currentWvcNodeMap whether or not the root view found it, and the
     * root view's result is returned.
     */
    public boolean removeWVCById(String nodeId, int direction) {
        if (!isLive) {
            return false;
        }

        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }

        boolean result = wvcRootView.removeWVCByNodeId(nodeId, direction);
        if (result) {
            removeNodeById(nodeId);
            TaoLog.d(TAG, "removeWVCById:" + nodeId);
        } else {
            removeNodeById(nodeId);
            TaoLog.w(TAG, "removeWVCById:failed id:" + nodeId);
        }
        return result;
    }

    public View getWVCById(String nodeId) {
        if (!isLive) {
            return null;
        }

        return wvcRootView.getView(nodeId);
    }

    /**
     * Does its work only once per live period. The WebView must be an IWVWebView with an Activity
     * context and either no parent or a ViewGroup parent; otherwise IllegalArgumentException is
     * thrown before the view tree is changed.
     */
    private void init(IWVCWebView wvcWebView) {

        if (!isLive) {
            // 清空页面缓存
            wvcWebView.setPageCacheCapacity(0);

            TaoLog.d(TAG, "Start Render");

            View webView = wvcWebView.getWebView();
            if (wvcWebView instanceof IWVWebView
                    && webView.getContext() instanceof Activity
                    && (webView.getParent() == null || webView.getParent() instanceof ViewGroup)) {
                this.wvcWebView = wvcWebView;
            } else {
                throw new IllegalArgumentException("webView未实现IWVNativeRender或IWVWebView");
            }
            context = webView.getContext();
            DisplayMetricsHolder.initViewport((Activity) context);

            // 1、将WVCRootView放置到ScrollView中
            wvcRootView = WVCInstanceManager.getInstance()
                    .getWCVRootViewManager()
                    .createViewInstance(context, null, this);

            FrameLayout wv = new FrameLayout(context);
            wv.setId(9999);
            wvcRootView.addView(wv);

            scrollView = new WVCRootScrollView(context, wvcRootView);

            // 2、创建容器并将容器放置到WebView原来的位置
            container = new WVCContainer(context, wvcWebView, scrollView);
            // replaceView detaches the WebView from its parent, which must happen before the
            // WebView is added to the container below, because a View can have only one parent.
            replaceView(webView, container);

            // 3、将WebView、ScrollView添加到容器中并填满父容器
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            scrollView.addView(wvcRootView, lp);

            container.addView(webView, lp);
            container.addView(scrollView, lp);

            // Set last, so an exception above leaves the engine not live and the next start
            // retries init.
            isLive = true;
        }
    }

    public void start(IWVCWebView wvcWebView, WVCRootNode node, String url) {

        init(wvcWebView);

        TaoLog.d(TAG, "WVCRenderEngine start" + node.getDomId());

        // 处理重复渲染的情况
        if (!isNeedCreateNewView(node, url)) {
            TaoLog.d(TAG, "WVCRenderEngine not need create new Node:"
                    + node.getDom().getName() + "id:" + node.getDomId());
        } else {
            // 添加新的组件
            addWVCRootNode(node.getDomId(), node);

            WVCRootViewManager wm = WVCInstanceManager.getInstance()
                    .getWCVRootViewManager();
            // 添加DOM树的Hierarchy
            wm.createViewHierarchy(wvcRootView, node.getDom(), this);
            // 设置Style属性
            wm.applyStyle(wvcRootView, node.getDom());
            wm.setNode(wvcRootView, node.getDom());
            wm.bindData(wvcRootView, node.getDom());
            // 添加事件处理
            wm.registerEventListener(wvcRootView, node.getDom(), node.getDom()
                    .createClickMotionEventMap());

            node.getDom().onCSSLayout();
            if (TaoLog.getLogStatus()) {
                TaoLog.d("WVCRenderEngine", "start:" + " x:" + node.x
                        + " y:" + node.y);
            }
            wm.layout(wvcRootView, node.getDom());
        }

    }

    public WVCRootScrollView getScrollView() {
        return scrollView;
    }

    public WVCContainer getContainer() {
        return container;
    }

    public void addWVCRootNode(String nodeId, WVCRootNode node) {

        if (currentWvcNodeMap != null) {
            currentWvcNodeMap.put(nodeId, node);
        }
    }

    public WVCRootNode getWVCRootNode(String nodeId) {
        if (currentWvcNodeMap != null) {
            return currentWvcNodeMap.get(nodeId);
        }
        return null;
    }

    /**
     * This method has no isLive check. The listener calls it only while the engine is live; any
     * other caller must make sure init has run.
     */
    public void destroyByUrl(String url) {
        wvcRootView.destroyByUrl(url);
        container.destroy(url);
    }

    public void destroy(int direction) {

        if (!isLive) {
            return;
        }

        TaoLog.d(TAG, "RenderEngine.destroy()");

        // replaceView takes the WebView out of the container and puts it at the container's index
        // with the container's layout params. The container is then left holding only the scroll
        // view, which removeAllViews drops.
        replaceView(container, wvcWebView.getWebView());

        // 恢复y轴偏移量
        wvcWebView.getCoreWebView().setTranslationY(0f);

        wvcRootView.destroy(direction);
        wvcRootView = null;

        container.removeAllViews();
        container = null;

        context = null;

        WVEventService.getInstance().removeEventListener(pageStartListener);

        instance = null;

        WVLruImageCache.getInstance().evictAll();

        isLive = false;
    }

    /**
     * Detaches newView from any parent, then places it at original's child index with original's
     * layout params. When original has no parent, newView becomes the Activity content view, which
     * requires context to be an Activity.
     */
    private void replaceView(View original, View newView) {
        ViewParent originalParent = original.getParent();
        ViewParent newParent = newView.getParent();
        if (originalParent != null) {
            if (newParent != null) {
                ViewGroup p = (ViewGroup) newParent;
                p.removeView(newView);
            }
            final ViewGroup currentParent = (ViewGroup) originalParent;
            final int childIndex = currentParent.indexOfChild(original);
            currentParent.removeView(original);
            final ViewGroup.LayoutParams layoutParams = original.getLayoutParams();
            currentParent.addView(newView, childIndex, layoutParams);
        } else {
            if (newParent != null) {
                ViewGroup p = (ViewGroup) newParent;
                p.removeView(newView);
            }
            final ViewGroup.LayoutParams layoutParams = original.getLayoutParams();
            ((Activity) context).setContentView(newView, layoutParams);
        }
    }

    // 判断是否需要为该节点创建新的视图
    public boolean isNeedCreateNewView(WVCRootNode node, String currentUrl) {
        WVCRootNode n = currentWvcNodeMap.get(node.getDomId());
        if (n == null) {
            return true;
        } else {
            // Matching is exact. An existing node with pageList ["/a","/b"] returns false for
            // "/a"; for "/c" it returns true unless the node is a TabBar. An empty or null
            // pageList gives true.
            if (n.pageList != null && n.pageList.size() > 0) {
                if (n.pageList.contains(currentUrl)
                        || "TabBar".equals(n.getDomName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Matching here is by substring: a pageList entry "item" keeps a node for url
     * "h5/item.html?id=1" and returns false. A null node or a null pageList allows destruction.
     */
    public boolean canDestroy(WVCRootNode node, String url) {

        if (node == null || node.pageList == null) {
            return true;
        }

        for (String s : node.pageList) {
            if (!TextUtils.isEmpty(url) && url.contains(s)) {
                return false;
            }
        }
        return true;
    }

    public boolean isNativeBack() {
        boolean b = false;

        Set<String> keys = currentWvcNodeMap.keySet();
        for (String s : keys) {
            WVCRootNode n = currentWvcNodeMap.get(s);

            if (n != null && "TabBar".equals(n.getDom().getName())) {
                return true;
            }
        }

        return b;
    }

    /**
     * Returns null until setImageLoader is called, since nothing else in the engine assigns it.
     */
    public iImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(iImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
