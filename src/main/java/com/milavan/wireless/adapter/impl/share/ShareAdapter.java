/*
 * Bridges the app's share interface onto a plugin manager. init stores the context and a per-type
 * ShareItem map, creates the manager and registers a plugin for each built-in type found in that
 * map. The share window converts each ShareContent into a ShareInfo and builds a ShareMenuDialog
 * whose grid lists the requested items, or the registered plugins when none are requested. A tap
 * hands the matching ShareInfo to the manager, while share() skips the dialog and wraps the
 * caller's callback. The dialog, grid adapter and title layout live in fields shared by the window
 * methods, the click listener and the callbacks, and are cleared when the window is dismissed or
 * cancelled.
 */
package com.milavan.wireless.adapter.impl.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.plugins.CopyPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.DingTalkPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.QQPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.QzonePlugin;
import com.milavan.wireless.adapter.impl.share.plugins.SMSPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.WeChatPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.WeChatTimelinePlugin;
import com.milavan.wireless.adapter.impl.share.plugins.WeiboPlugin;
import com.milavan.wireless.adapter.impl.share.ui.ShareListAdapter;
import com.milavan.wireless.adapter.impl.share.ui.ShareMenuDialog;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.adapter.share.IShareAdapter;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;
import com.milavan.wireless.concurrent.TaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.SharePlugin;
import unnamed.SharePluginInfo;
import unnamed.SharePluginManager;
import unnamed.SharePluginManagerImpl;

/**
 * Adapts the app's share API onto SharePluginManager. Nothing works until init succeeds: the dialog
 * methods return early and registerPlugin reports false while initialized is false.
 */
public class ShareAdapter implements IShareAdapter {
    private static final String TAG = ShareAdapter.class.getSimpleName();

    /**
     * Set only by init; used for the installed-package query and passed to the Qzone plugin.
     */
    private Context mContext = null;
    private String mAppName = null;
    private String mPackageName = null;
    private unnamed.ShareCallback mCallback = null;
    /**
     * Keyed by share type and supplies each type's name, icon resource ids and plugin
     * configuration. It stays null when the init parameters lack a "parameters" key, and then no
     * default plugin registers.
     */
    private Map<ShareType, ShareItem> mShareItemInfos = null;
    /**
     * Created in init; every share, plugin lookup and registration goes through it.
     */
    private SharePluginManager mShareFramework = null;
    /**
     * Becomes true only after init passes its parameter checks.
     */
    private boolean initialized;
    /**
     * At most one listener of each kind is held; registering again replaces the earlier one.
     */
    private ShareResultListener mShareResultListener;
    private ShareResultWithNameListener mShareResultWithNameListener;

    /**
     * Current share window, replaced by each setDialog call and set to null by distoryShareDialog.
     * The image task compares against it to tell whether its own dialog is still current.
     */
    private ShareMenuDialog mDialog;
    /**
     * Hidden by the image task so the decoded picture takes the place of the title area.
     */
    private LinearLayout titleLayout;
    /**
     * Grid adapter of the current dialog; the click listener reads entries from it by position and
     * ignores taps once it is null.
     */
    private ShareListAdapter listAdapter;

    /**
     * Returns without initializing when parameters or the "appName" entry is missing, but throws
     * when a "parameters" key is present with a null value. The cast assumes the caller stored a
     * Map<ShareType, ShareItem>.
     */
    public void init(Context context, HashMap<String, Object> parameters) {
        if (parameters == null) {
            Log.e(TAG, "Invalid parameters.");
            return;
        }
        if (parameters.get("appName") == null) {
            Log.e(TAG, "Invalid app name");
            return;
        }
        mContext = context;
        mAppName = (String) parameters.get("appName");

        mPackageName = mContext.getPackageName();

        // The "parameters" key is optional; without it doRegisterPlugin reports false for every
        // default type.
        if (parameters.containsKey("parameters")) {
            mShareItemInfos = (Map<ShareType, ShareItem>) parameters.get("parameters");

            if (mShareItemInfos == null) {
                throw new RuntimeException("Invalid share items info.");
            }
        }

        mShareFramework = new SharePluginManagerImpl();
        initialized = true;
        // Calls doRegisterPlugin directly for the built-in types, so the public registerPlugin
        // guards are not re-checked here.
        registerDefaultPlugins();
    }

    /**
     * The window is shown only while the activity is not finishing, so no dialog is attached to a
     * closing activity.
     */
    @Override
    public void showShareWindow(final Activity activity, final Map<ShareType, ShareContent> shareItemContentMap,
            List<ShareItem> shareItems, String message, String title, String target) {
        setDialog(activity, shareItemContentMap, shareItems, message, title, target);
        if(activity != null && mDialog != null && !activity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Works like the other overload, and also decodes shareBoardBase64 into a bitmap inside a
     * posted task, then submits a second task that puts the image into the dialog.
     */
    @Override
    public void showShareWindow(final Activity activity, final Map<ShareType, ShareContent> shareItemContentMap,
            List<ShareItem> shareItems, final String shareBoardBase64, String message, String title, String target) {
        setDialog(activity, shareItemContentMap, shareItems, message, title, target);
        // 先显示，等数据加载完
        if (!TextUtils.isEmpty(shareBoardBase64)) {
            // Captures the dialog built for this call so the later step can detect that a newer
            // window replaced it or that it was cleared.
            final ShareMenuDialog dialog = mDialog;
            TaskManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {

                    // A null result from the decode is covered by the check below.
                    final Bitmap bitmap = BitmapUtils.decodeBase64(shareBoardBase64);

                    TaskManager.getInstance().submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The image is applied only if this call's dialog is still current and
                            // showing; otherwise the decoded bitmap is dropped. Because isShowing
                            // is required, the image appears only when this step runs after show()
                            // below.
                            if (bitmap != null && !bitmap.isRecycled() && mDialog != null && mDialog == dialog
                                    && mDialog.isShowing()) {
                                ImageView iv = (ImageView)mDialog.findViewById(R.id.share_top_image);
                                titleLayout.setVisibility(View.GONE);
                                iv.setVisibility(View.VISIBLE);
                                iv.setImageBitmap(bitmap);
                                // Leaves the image without a click handler.
                                iv.setOnClickListener(null);
                            }
                        }
                    });
                }
            });

        }
        // Runs after the decode task is posted, matching the note above about showing first.
        if(activity != null && mDialog != null && !activity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 设置分享弹窗的内容
     */
    private void setDialog(final Activity activity, final Map<ShareType, ShareContent> shareItemContentMap,
            List<ShareItem> shareItems, String message, String title, String target) {
        // Leaves mDialog untouched when not initialized or when there is no activity.
        if (!initialized || activity == null) {
            return;
        }

        // Entries with null content are dropped here, so tapping those types later only logs that
        // no share data was set.
        final Map<ShareType, ShareInfo> shareInfoMap = toShareInfoMap(shareItemContentMap);

        try {
            // Cancelling reports click(true, null) to both listeners, then clears the dialog and
            // adapter references.
            mDialog = new ShareMenuDialog(activity, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mShareResultListener != null) {
                        mShareResultListener.click(true, null);
                    }
                    if (mShareResultWithNameListener != null) {
                        mShareResultWithNameListener.click(true, null, null);
                    }
                    distoryShareDialog();
                }
            });
        } catch (Exception e) {
            // Any constructor failure is rethrown as a RuntimeException without the original cause
            // attached.
            throw new RuntimeException("Exception occurred during showShareWindow");
        }
        if (mDialog == null) {
            return;
        }
        // The message text goes into share_title and the title into share_message. An empty title
        // hides its view, while an empty message leaves the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            ((TextView)mDialog.findViewById(R.id.share_title)).setText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            ((TextView)mDialog.findViewById(R.id.share_message)).setText(title);
        } else {
            ((TextView)mDialog.findViewById(R.id.share_message)).setVisibility(View.GONE);
        }
        titleLayout = (LinearLayout)mDialog.findViewById(R.id.share_top_title_layout);
        // The title area gets a null click listener, while a tap anywhere on the container
        // dismisses the window through showMenu(false).
        titleLayout.setOnClickListener(null);
        ((RelativeLayout)mDialog.findViewById(R.id.share_container))
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(false);
                }
            });

        GridView grid = (GridView)mDialog.findViewById(R.id.share_menu_grid);

        // The adapter gets the converted ShareInfo map along with the plugin entries it displays.
        listAdapter = new ShareListAdapter(activity, shareInfoMap);
        // A null or empty shareItems list falls back to the plugins registered with the manager.
        List<SharePluginInfo> sharePluginInfo = toSharePluginInfo(shareItems);
        listAdapter.setData(sharePluginInfo);

        grid.setAdapter(listAdapter);
        // The listener keeps its own reference to this call's shareInfoMap, so taps share only the
        // content given to this window.
        grid.setOnItemClickListener(new ShareItemClickListener(activity, shareInfoMap));
    }

    /**
     * Appends the view to the preview container of the current dialog and makes that container
     * visible, so it needs a dialog built by showShareWindow first. A null view is ignored.
     */
    @Override
    public void setPreviewView(View view) {
        if (view != null) {
            LinearLayout layout = (LinearLayout)mDialog.findViewById(R.id.share_preview_content);
            layout.setVisibility(View.VISIBLE);
            layout.addView(view);
        }
    }

    /**
     * Only drops references; dismissing the dialog is left to the callers.
     */
    private void distoryShareDialog() {
        if (mDialog != null) {
            mDialog = null;
        }
        listAdapter = null;
    }

    @Override
    public void registerShareResultListener(ShareResultListener listener) {
        mShareResultListener = listener;
    }

    @Override
    public void registerShareResultWithNameListener(ShareResultWithNameListener listener) {
        mShareResultWithNameListener = listener;
    }

    @Override
    public void removeShareResultListener() {
        mShareResultListener = null;
    }

    @Override
    public void removeShareResultWithNameListener() {
        mShareResultWithNameListener = null;
    }

    /**
     * A type present in mShareItemInfos gets its name, id and an icon resource chosen by whether
     * its target app is installed. A Customer item keeps its own name and icon URL. Any other type
     * still adds an entry with no fields set. Example: a Share2QQ item whose package is absent
     * gets getUnavailabeResourceId() as pluginType.
     */
    private List<SharePluginInfo> toSharePluginInfo(List<ShareItem> shareItems) {
        List<SharePluginInfo> pluginInfo = new ArrayList<SharePluginInfo>();

        // The package list is queried once, so every item is checked against the same snapshot.
        List<String> appAvailableList = getAppAvailableList();

        List<ShareItem> shoudShowShareItems = null;

        if (shareItems == null || shareItems.size() == 0) {
            shoudShowShareItems = getSupportShareItemList();
        } else {
            shoudShowShareItems = shareItems;
        }

        for (ShareItem item : shoudShowShareItems) {
            SharePluginInfo anim = new SharePluginInfo();
            if (mShareItemInfos.containsKey(item.getShareType())) {
                ShareItem shareItem = mShareItemInfos.get(item.getShareType());
                anim.mName = shareItem.getName();
                anim.pluginId = shareItem.getShareType().getValue();
                anim.pluginType = isSharePluginInstalled(appAvailableList,
                                              item.getShareType()) ? shareItem
                                                                     .getAvailabeResourceId() : shareItem
                                                                                                    .getUnavailabeResourceId();
            } else if (item.getShareType() == ShareType.Customer) {
                anim.mName = item.getName();
                anim.iconUrl = item.iconUrl;
                anim.pluginId = ShareType.Customer.getValue();
            }
            pluginInfo.add(anim);
        }
        return pluginInfo;
    }

    /**
     * Maps each type to the package name of its target app. SMS and copy need no app, and types
     * not covered by the switch, such as Customer, report false.
     */
    private boolean isSharePluginInstalled(List<String> appAvailableList, ShareType type) {
        switch (type) {
            case Share2DingTalk:
                return appAvailableList.contains("com.alibaba.android.rimet");
            case Share2Weixin:
            case Share2WeixinTimeline:
                return appAvailableList.contains("com.tencent.mm");
            case Share2QQ:
                return appAvailableList.contains("com.tencent.mobileqq");
            case Share2Qzone:
                return appAvailableList.contains("com.qzone");
            case Share2SinaWeibo:
                return appAvailableList.contains("com.sina.weibo");
            case Share2SMS:
            case Share2Copy:
                return true;
        }

        return false;
    }

    /**
     * Collects the package names of installed packages visible to this app; flag 0 requests no
     * extra package details.
     */
    private List<String> getAppAvailableList() {
        List<PackageInfo> appList = mContext.getPackageManager().getInstalledPackages(0);
        List<String> list = new ArrayList<String>();
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                list.add(appList.get(i).packageName);
            }
        }
        return list;
    }

    /**
     * Shares without the dialog, and the wrapper forwards manager events for this type and content
     * to the caller. content must be non-null because toShareInfo dereferences it. Nothing happens
     * when no manager exists.
     */
    @Override
    public void share(Activity activity, ShareType type, ShareContent content,
            com.milavan.wireless.adapter.share.IShareCallback callback) {
        doShare(activity, type.getValue(), toShareInfo(content), new ShareCallback(type, content, callback));
    }

    /**
     * Returns null before init; otherwise one ShareItem per registered plugin, carrying only the
     * share type looked up from the plugin id.
     */
    @Override
    public ArrayList<ShareItem> getSupportShareItemList() {
        ArrayList<ShareItem> list = null;
        if (initialized && mShareFramework != null) {
            list = new ArrayList<ShareItem>();
            List<SharePluginInfo> animItems = mShareFramework.getPluginInfos();
            for (SharePluginInfo animItem : animItems) {
                ShareItem item = new ShareItem();
                item.setShareType(ShareType.getEnum(animItem.pluginId));
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Acts only on a showing dialog; a built but unshown dialog keeps its references.
     */
    @Override
    public void dismissShareWindow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            distoryShareDialog();
        }
    }

    /**
     * The short-circuit order runs doRegisterPlugin only after init and for a non-null type.
     */
    public boolean registerPlugin(ShareType type) {
        return initialized && mShareFramework != null && type != null && doRegisterPlugin(type);
    }

    public boolean unRegisterPlugin(ShareType type) {
        return initialized && mShareFramework != null && type != null && doUnRegisterPlugin(type);
    }

    /**
     * Returns false when the type has no entry or a null entry in mShareItemInfos. A listed type
     * returns true even when the switch has no plugin for it. For example, a Customer entry logs
     * "Does not support" and adds nothing, yet returns true.
     */
    private boolean doRegisterPlugin(ShareType type) {
        if (mShareItemInfos != null && mShareItemInfos.containsKey(type)) {
            ShareItem info = mShareItemInfos.get(type);
            if (info == null) {
                Log.d(TAG, String.format("Invalid share item (%s) info registered.", type.getValue()));
                return false;
            }
            SharePlugin plugin = null;
            switch (type) {
                case Share2Weixin:
                    plugin = new WeChatPlugin(info);
                    break;
                case Share2WeixinTimeline:
                    plugin = new WeChatTimelinePlugin(info);
                    break;
                case Share2SinaWeibo:
                    plugin = new WeiboPlugin(info);
                    break;
                case Share2QQ:
                    plugin = new QQPlugin(info);
                    break;
                case Share2Qzone:
                    // Qzone is the only plugin that also receives the context.
                    plugin = new QzonePlugin(mContext, info);
                    break;
                case Share2DingTalk:
                    plugin = new DingTalkPlugin(info);
                    break;
                case Share2Copy:
                    plugin = new CopyPlugin(info);
                    break;
                case Share2SMS:
                    plugin = new SMSPlugin(info);
                    break;
                default:
                    Log.w(TAG, String.format("Does not support for %s.", type.getValue()));
                    break;
            }
            if (plugin != null) {
                mShareFramework.addPlugin(plugin);
            }
            return true;
        } else {
            Log.d(TAG, String.format("No share item (%s) info registered.", type.getValue()));
            return false;
        }
    }

    /**
     * Removes the plugin by the type's string value and reports true only when the manager hands a
     * plugin back.
     */
    private boolean doUnRegisterPlugin(ShareType type) {
        SharePlugin plugin = mShareFramework.removePlugin(type.getValue());
        if (plugin != null) {
            return true;
        } else {
            Log.d(TAG, "No share plugin registered.");
            return false;
        }
    }

    /**
     * Requires a context; each call returns false without error for types missing from
     * mShareItemInfos.
     */
    private void registerDefaultPlugins() {
        if (mContext != null) {
            doRegisterPlugin(ShareType.Share2DingTalk);
            doRegisterPlugin(ShareType.Share2Weixin);
            doRegisterPlugin(ShareType.Share2WeixinTimeline);
            doRegisterPlugin(ShareType.Share2SinaWeibo);
            doRegisterPlugin(ShareType.Share2QQ);
            doRegisterPlugin(ShareType.Share2Qzone);
            doRegisterPlugin(ShareType.Share2Copy);
            doRegisterPlugin(ShareType.Share2SMS);
        }
    }

    private void unRegisterPlugins() {
        if (mShareFramework != null) {
            Set<ShareType> types = mShareItemInfos.keySet();
            for (ShareType type : types) {
                doRegisterPlugin(type);
            }
            // With the manager null, doShare does nothing and registerPlugin and
            // getSupportShareItemList report failure.
            mShareFramework = null;
        }
    }

    /**
     * Dismisses and clears the dialog unless keepOpen is set; every caller passes false.
     */
    private void showMenu(boolean keepOpen) {
        if (mDialog != null && !keepOpen) {
            mDialog.dismiss();
            distoryShareDialog();
        }
    }

    /**
     * Does nothing when no manager exists, so the callback then never fires.
     */
    private void doShare(Context context, String type, ShareInfo info, unnamed.ShareCallback callback) {
        if (mShareFramework != null) {
            mShareFramework.share(type, info, context, callback);
        }
    }

    /**
     * Copies fields one to one, and adds extra handling only for message type 6, the mini program
     * case named in the note below.
     */
    private ShareInfo toShareInfo(ShareContent content) {
        ShareInfo info = new ShareInfo();
        info.mTitle = content.title;
        info.mContent = content.content;
        info.mImageUrl = content.imageUrl;
        info.mUrl = content.url;
        info.mImagePath = content.imagePath;
        info.mImageBitmap = content.imageBitmap;
        info.mMessageType = content.shareType;

        // 6: 微信小程序分享
        if (6 == content.shareType) {
            // For this type the content text is reused as the mini program path.
            info.miniProgramPath = content.content;
            if (content.extraInfo != null) {
                // The id is turned into a string from any object type, while the type value must
                // already be an Integer. For example, a String "0" raises a ClassCastException
                // that is caught and printed, leaving the field at its default.
                Object miniProgramAppId = content.extraInfo.get("miniId");
                if (miniProgramAppId != null) {
                    info.miniProgramAppId = String.valueOf(miniProgramAppId);
                }

                Object miniProgramType = content.extraInfo.get("miniprogramType");
                try {
                    if (miniProgramType != null) {
                        info.miniprogramType = (Integer)miniProgramType;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    /**
     * Keeps only keys whose content is non-null and requires a non-null map. Example: {Share2QQ:
     * c, Share2SMS: null} yields a single Share2QQ entry.
     */
    private Map<ShareType, ShareInfo> toShareInfoMap(Map<ShareType, ShareContent> shareItemContentMap) {
        Map<ShareType, ShareInfo> shareInfoMap = new HashMap<ShareType, ShareInfo>();
        Set<Entry<ShareType, ShareContent>> entrys = shareItemContentMap.entrySet();
        for (Entry<ShareType, ShareContent> entry : entrys) {
            ShareContent content = entry.getValue();
            if (content != null) {
                ShareInfo info = toShareInfo(content);
                shareInfoMap.put(entry.getKey(), info);
            }
        }
        return shareInfoMap;
    }

    /**
     * Shares started from the dialog use this callback: both finish and failure close the window
     * through showMenu(false), while prepare and start only log.
     */
    private unnamed.ShareCallback callback = new unnamed.ShareCallback() {
        @Override
        public void onSharePrepare() {
            Log.d(TAG, "onSharePrepare");
        }

        @Override
        public void onShareStart() {
            Log.d(TAG, "onShareStart");
        }

        @Override
        public void onShareFinish() {
            showMenu(false);
        }

        @Override
        public void onShareFail(int errCode) {
            showMenu(false);
        }
    };

    /**
     * Used by share() to turn manager events into calls on the caller's callback, passing back the
     * same type and content. Start is not forwarded, and a failure's error code is replaced by a
     * fixed ShareException. The callback must be non-null because each forward dereferences it.
     */
    private class ShareCallback implements unnamed.ShareCallback {
        private ShareType type;

        private com.milavan.wireless.adapter.share.IShareCallback callback;

        private ShareContent content;

        private ShareCallback(ShareType type, ShareContent content,
                com.milavan.wireless.adapter.share.IShareCallback callback) {
            this.type = type;
            this.callback = callback;
            this.content = content;
        }

        @Override
        public void onSharePrepare() {
            callback.onPrepare(type, content);
        }

        @Override
        public void onShareStart() {

        }

        @Override
        public void onShareFinish() {
            callback.onSuccess(type, content);
        }

        @Override
        public void onShareFail(int errCode) {
            callback.onFailure(type, content, new ShareException("Internal issue."));
        }
    }

    /**
     * Reads the entry at the tapped position from the current listAdapter. Customer entries only
     * notify the listeners. Other types share their ShareInfo through the dialog callback and then
     * notify, or just log when this window received no content for that type.
     */
    public class ShareItemClickListener implements AdapterView.OnItemClickListener {
        private Context mContext;

        private Map<ShareType, ShareInfo> mShareInfoMap;

        private ShareItemClickListener(Context context, Map<ShareType, ShareInfo> shareInfoMap) {
            mContext = context;
            mShareInfoMap = shareInfoMap;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
            // The adapter is cleared when the window is dismissed or cancelled, so a tap that
            // arrives afterwards is ignored.
            if (listAdapter == null) {
                MilavanLog.e(TAG, "点击了分享，但是listAdapter 为null");
                return;
            }
            SharePluginInfo pInfo = (SharePluginInfo) listAdapter.getItem(position);
            final ShareType type = ShareType.getEnum(pInfo.pluginId);
            // toSharePluginInfo sets a Customer entry's pluginId from
            // ShareType.Customer.getValue(), so getEnum maps it back here.
            if (ShareType.getEnum(pInfo.pluginId) == ShareType.Customer) {
                if (mShareResultListener != null) {
                    mShareResultListener.click(false, type);
                }
                if (mShareResultWithNameListener != null) {
                    mShareResultWithNameListener.click(false, type, pInfo.mName);
                }
            } else {
                if (mShareInfoMap.containsKey(type)) {
                    ShareInfo shareInfo = mShareInfoMap.get(type);
                    // Shares with the listener's own context, which is the activity given to
                    // setDialog.
                    doShare(mContext, pInfo.pluginId, shareInfo, callback);

                    if (mShareResultListener != null) {
                        mShareResultListener.click(false, type);
                    }
                    if (mShareResultWithNameListener != null) {
                        mShareResultWithNameListener.click(false, type, pInfo.mName);
                    }
                } else {
                    Log.i(TAG, "没有设置" + pInfo.pluginId + "的分享数据！");
                }
            }
        }

    }
}
