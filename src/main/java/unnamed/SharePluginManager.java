/*
 * Keeps share plugins by id, lists their info, and runs a share through the plugin with a given
 * id.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.shareframework.data.ShareInfo;

import java.util.List;

public interface SharePluginManager {
    SharePlugin addPlugin(SharePlugin plugin);
    SharePlugin removePlugin(String pluginId);
    List<SharePluginInfo> getPluginInfos();
    void share(String pluginId, ShareInfo shareInfo, Context context, ShareCallback callback);
}
