/*
 * Dispatches JS bridge actions that build and change native WVC views layered over the WebView,
 * all through the WVCRenderEngine singleton. generate parses the DOM in an AsyncTask, then starts
 * rendering on the UI thread and returns the new root id. update and appendData look up registered
 * root nodes by id and feed them JSON, while setActive and remove act on views by id
 * synchronously. onDestroy tears the engine down and unregisters the motion-event callback.
 */
package android.taobao.windvane.wvc;

import android.app.Activity;
import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVCWebView;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.parse.DisplayMetricsHolder;
import android.taobao.windvane.wvc.parse.node.WVCNodeManager;
import android.taobao.windvane.wvc.parse.node.WVCRootNode;
import android.taobao.windvane.wvc.view.tablebar.WVCTableBar;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class WVCComponents extends WVApiPlugin {

    private static String TAG = "WVCComponents";

    long begin = 0;

	@Override
    public boolean execute(final String action, final String params, final WVCallBackContext context) {
        TaoLog.d("cxcx", "action:" + action + " params:" + params);
        // generate, update and appendData finish later while this method returns true at once.
        // setActive and remove answer the callback before returning and return their own outcome.
        // Unknown actions return false without touching the callback.
        if ("generate".equals(action)) {
            new AsyncTask<Void, Integer, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    generate(params, context);
                    return null;
                }
            }.execute();
        } else if ("update".equals(action)) {
            WVThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateData(params);
                }
            });

        } else if ("appendData".equals(action)) {
            new AsyncTask<Void, Integer, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... voids) {
                    boolean ret = appendData(params, context);
                    return ret;
                }

                // onPostExecute runs on the UI thread, so the callback is answered there with the
                // boolean from appendData.
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    if (result) {
                        context.success();
                    } else {
                        context.error();
                    }
                };

            }.execute();

        } else if ("setActive".equals(action)) {
            com.alibaba.fastjson.JSONObject paramsObj = JSONObject
                    .parseObject(params);
            String id = paramsObj.getString("id");
            com.alibaba.fastjson.JSONObject data = paramsObj
                    .getJSONObject("data");
            try {
                // If the data object or the active key is missing, this line throws, and the catch
                // below answers error.
                int active = data.getInteger("active");

                View view = WVCRenderEngine.getInstance().getWVCById(id);

                // TODO view不一定为WVCTableBar,可能是search、tabBar或其他component
                if (view != null && view instanceof WVCTableBar) {
                    ((WVCTableBar) view).setActive(active);
                }

                context.success();
                return true;
            } catch (Exception e) {
                TaoLog.e(TAG, e.getMessage());
                context.error();
                return false;
            }
        } else if ("remove".equals(action)) {
            com.alibaba.fastjson.JSONObject paramsObj = JSONObject
                    .parseObject(params);
            String id = paramsObj.getString("id");
            // The engine drops the id from its node map whether or not the view removal succeeds.
            boolean result = WVCRenderEngine.getInstance().removeWVCById(id,
                    3);
            if (result) {
                context.success();
                return true;
            } else {
                context.error();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Params map root-node ids to data objects; for example, {"a":{...},"b":{...}} updates roots a
     * and b. Ids with no registered node are skipped, and a parse failure is only logged.
     */
    final void updateData(String params) {
        try {
            com.alibaba.fastjson.JSONObject o = JSONObject.parseObject(params);
            if (o != null) {
                Set<String> keys = o.keySet();

                for (String s : keys) {
                    com.alibaba.fastjson.JSONObject data = o.getJSONObject(s);
                    WVCRootNode n = WVCRenderEngine.getInstance().getWVCRootNode(s);

                    if (n != null) {
                        n.update(data);
                    }
                }
            }
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns false when params lack an id, the id is not registered, or parsing throws. Otherwise
     * it returns what the root node's appendData reports.
     */
    final boolean appendData(String params, WVCallBackContext context) {

        try {
            com.alibaba.fastjson.JSONObject o = JSONObject.parseObject(params);
            if (o != null && o.containsKey("id")) {
                WVCRootNode n = WVCRenderEngine.getInstance().getWVCRootNode(
                        o.getString("id"));
                if (n != null) {
                    return n.appendData(o.getJSONObject("data"));
                }
            }
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }

        return false;
    }

    final void generate(String params, WVCallBackContext context) {
		try {
			// 设置displaymetrics,强行刷新
			DisplayMetrics dm = new DisplayMetrics();
			// Display metrics are refreshed only when the plugin context is an Activity; otherwise
			// the holder keeps its earlier values.
			if (mContext instanceof Activity) {
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				DisplayMetricsHolder.setDisplayMetrics(dm);
			}
			// The callback is registered with WVMotionEvent here and unregistered in onDestroy.
			WVMotionEvent.registerCallBackContext(context);

			begin = System.currentTimeMillis();
			WVCRootNode node = WVCNodeManager.getInstance()
					.createWVCRootNode(params);

			begin = System.currentTimeMillis();
			WVThreadUtil.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					begin = System.currentTimeMillis();
					// When removeId is set, any existing view under the new node's own id is
					// removed with direction 0. The node is then started and success returns
					// {"id":domId}. Only after that is the view named by removeId removed, using
					// the node's animation direction.
					if (node != null && node.getDom() != null) {
						// 存在removeId时，先移除同id的已有节点
						if (node.removeId != null) {
							WVCRenderEngine.getInstance().removeWVCById(
									node.getDomId(), 0);
						}

						begin = System.currentTimeMillis();
						WVCRenderEngine.getInstance().start(
								(IWVCWebView) mWebView, node,
								mWebView.getUrl());

						com.alibaba.fastjson.JSONObject ret = new com.alibaba.fastjson.JSONObject();

						ret.put("id", node.getDomId());
						context.success(ret.toString());

						if (node.removeId != null) {
							WVCRenderEngine.getInstance().removeWVCById(
									node.removeId, node.getAnimDirection());
						}

					} else {
						context.error();
					}
				}

			});

		} catch (Exception e) {
			// Only exceptions thrown before the hop to the UI thread land here; this block does
			// not catch failures inside the runnable.
			context.error();
			TaoLog.e(TAG, e.getMessage());
		}

	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        WVMotionEvent.unregisterCallBackContext();
        WVCRenderEngine.getInstance().destroy(0);
    }
}
