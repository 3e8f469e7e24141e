/*
 * Keeps share plugins keyed by the pluginId each one reports, and runs a share in stages. A
 * background thread adjusts the ShareInfo and runs the plugin's preparation. The share itself and
 * its start and finish callbacks are then posted to the main thread. Map access is synchronized on
 * the plugin map, but the plugin calls run outside that lock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.shareframework.data.ShareInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SharePluginManagerImpl implements SharePluginManager {

    /**
     * Plugin ids, matched ignoring case, whose shares get special content and URL handling in
     * adjustShareInfo.
     */
    private List<String> specialPluginNames;


    /**
     * plugin只能存在一个id相同的plugin,或者说，我们一个种id的plugin就代表一个具体的分享插件。
     */
    private Map<String, SharePlugin> plugins = new LinkedHashMap<>();

    /**
     * 资源信息解析器
     */
    private DefaultResolveInfoProvider resolver = new DefaultResolveInfoProvider();


    @Override
    public SharePlugin addPlugin(SharePlugin plugin) {
        // Returns the plugin previously stored under the same id, or null if there was none or the
        // new plugin was not stored.
        synchronized (plugins) {
            SharePlugin oldPlugin = null;
            oldPlugin = putPlugin(plugin);
            return oldPlugin;
        }
    }

    /**
     * 向plugin列表中添加一个plugin，如果原列表中有相同plugin id的，返回旧的plugin
     */
    private SharePlugin putPlugin(SharePlugin plugin) {
        SharePlugin oldPlugin = null;
        // Nothing is stored when the plugin or its info is null or its id is empty; an info with
        // an empty pluginId leaves the map unchanged and returns null.
        if (plugin != null) {
            SharePluginInfo pluginInfo = plugin.getSharePluginInfo(resolver);
            if (pluginInfo != null) {
                String pluginId = pluginInfo.pluginId;
                if (!TextUtils.isEmpty(pluginId)) {
                    // Replacing an id keeps its original position in the LinkedHashMap, so
                    // getPluginInfos keeps first-insertion order.
                    oldPlugin = plugins.put(pluginId, plugin);
                }
            }
        }
        return oldPlugin;
    }


    /**
     * 移除指定ID的plugin
     * @param pluginId 被移除plugin的所对象的plugin id
     * @return 被移除的plugin
     */
    @Override
    public SharePlugin removePlugin(String pluginId) {
        synchronized (plugins) {
            SharePlugin oldPlugin = null;
            // Empty or null ids remove nothing and return null.
            if (!TextUtils.isEmpty(pluginId)) {
                oldPlugin = plugins.remove(pluginId);
            }
            return oldPlugin;
        }
    }

    /**
     * 获取当前已添加的plugin的信息
     * @return plugin 信息结果
     */
    @Override
    public List<SharePluginInfo> getPluginInfos() {
        synchronized (plugins) {
            List<SharePluginInfo> pluginInfos = new ArrayList<>();
            for (SharePlugin sharePlugin : plugins.values()) {
                // Info is rebuilt from each plugin on every call rather than cached.
                pluginInfos.add(sharePlugin.getSharePluginInfo(resolver));

            }
            return pluginInfos;
        }
    }

    /**
     * Main-thread handler, created on the first share.
     */
    private Handler mHandler;
    @Override
    public void share(String pluginId, final ShareInfo shareInfo, final Context context, final ShareCallback callback) {
        final SharePlugin plugin;
        synchronized (plugins) {
            // An unknown id gives null here; the background thread then does nothing and no
            // callback fires.
            plugin = plugins.get(pluginId);
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        new Thread() {
            @Override
            public void run() {
                if (plugin != null) {
                    adjustShareInfo(shareInfo, plugin);

                    // 需要阻塞一段时间之后才会proceed
                    // 这个阻塞操作不在主线程中进行，而在当前线程完成
                    if (plugin.needPrepare(shareInfo, context)) {
                        // onSharePrepare and prepare both run on this background thread.
                        callback.onSharePrepare();
                        int prepareResultCode = plugin.prepare(shareInfo, context);
                        // Only 1 counts as success. Any other code, such as 0, is passed to
                        // onShareFail on this background thread and the share stops.
                        if (prepareResultCode != 1) {
                            // 这里不将正常主线程之中进行
                            callback.onShareFail(prepareResultCode);
                            return;
                        }
                    } 

                    // onShareFinish follows share whatever share returns, all on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //
                            // 提示已经开始分享
                            //
                            callback.onShareStart();

                            //
                            // 执行分享操作
                            //
                            plugin.share(shareInfo, context, callback);

                            //
                            // 提示本次分享已经结束
                            //
                            callback.onShareFinish();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 调整分享内容
     * @param shareInfo 真实需要分享的各个维度信息
     * @param  plugin 分享渠道插件
     */
    private void adjustShareInfo(final ShareInfo shareInfo, final SharePlugin plugin) {
        boolean isSpecialPlugin = false;
        // Case-insensitive match of the plugin's id against specialPluginNames; when that list is
        // null or empty no plugin is special.
        if (specialPluginNames != null && specialPluginNames.size() > 0) {
            String pluginId = plugin.getSharePluginInfo(null).pluginId;
            for (String specialPluginName : specialPluginNames) {
                if (specialPluginName.equalsIgnoreCase(pluginId)) {
                    isSpecialPlugin = true;
                    break;
                }
            }
        }

        // Content is always adjusted, with the flag passed in; the URL is adjusted only for
        // special plugins and only when it is non-empty.
        shareInfo.mContent = ShareContentUtils.adjustContent(shareInfo.mContent , isSpecialPlugin);

        if (isSpecialPlugin && !TextUtils.isEmpty(shareInfo.mUrl)) {
            shareInfo.mUrl = ShareContentUtils.adjustUrl(shareInfo.mUrl);
        }
    }
}
