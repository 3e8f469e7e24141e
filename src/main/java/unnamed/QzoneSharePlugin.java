package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Shares to the Qzone activity found among the send targets; subclasses fill mPackageName and
 * mActivityName from getShareResolveInfo and supply the context.
 */
public abstract class QzoneSharePlugin extends AppSendSharePlugin {
    public static final String QZONE_PACKAGENAME = "com.qzone";

    protected Context mContext;
    protected String mPackageName;
    protected String mActivityName;

    /**
     * The first send target of the given package, or null when the provider is null or the app is
     * not installed.
     */
    protected ResolveInfo getShareResolveInfo(ResolveInfoProvider provider, String packageName) {
        if (provider == null || getContext() == null) {
            return null;
        }
        List<ResolveInfo> infos = provider.queryResolveInfos(getContext());
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    protected String getTargetPackage() {
        return mPackageName;
    }

    @Override
    protected String getTargetActivity() {
        return mActivityName;
    }

    abstract public Context getContext();
}
