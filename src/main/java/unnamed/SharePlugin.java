/*
 * One share channel: it reports its info, may need a preparation step run off the main thread, and
 * then performs the share.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.shareframework.data.ShareInfo;

public interface SharePlugin {

    SharePluginInfo getSharePluginInfo(ResolveInfoProvider resolveInfoProvider);

    /**
     * 预先要硬性准备的工作
     * @return 需要准备的话true
     */
    boolean needPrepare(ShareInfo shareInfo, Context context);

    /**
     * 预先要进行的准备操作，在非主线程调用，在@share 方法调用之前执行
     * @return 准备成功返回1，否则为错误码
     */
    int prepare(ShareInfo shareInfo, Context context);

    /**
     * The manager calls this on the main thread after a successful prepare, if one was needed.
     */
    boolean share(ShareInfo shareInfo, Context context, ShareCallback callback);
}
