/*
 * Builds Android launcher shortcuts from DynamicShortcutsInfo beans and publishes them, either as
 * dynamic shortcuts or as a single pinned shortcut, through one ShortcutManager that all methods
 * share. publishDynamicShortcuts clears the existing dynamic shortcuts and re-ranks the manifest
 * ones on the calling thread. A WorkTask runnable then downloads each icon with loadBitmapFromUrl
 * and sets the new list. pinShortcut builds one shortcut the same way in the background and asks
 * the launcher to pin it, and CallBackReceiver is notified once pinning succeeds. Every launched
 * activity gets the entrance and jumpPath extras, and the callers of the manager check API 25
 * (N_MR1) for shortcuts or API 26 (O) plus launcher support for pinning.
 */
package com.milavan.wireless.widget.shortcuts;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.concurrent.WorkTask;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.widget.shortcuts.bean.DynamicShortcutsInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShortcutsHelper {

    private static final String TAG = "ShortcutsHelper";

    /**
     * Extra keys put on every shortcut intent, so the target activity can read where it was opened
     * from and the path to jump to.
     */
    public static final String ENTRANCE_KEY = "entrance";
    public static final String JUMP_PATH_KEY = "jumpPath";

    /**
     * Created lazily on the first getInstance call and then held in this static field, so later
     * calls return the same helper.
     */
    private static ShortcutsHelper instance;


    public static ShortcutsHelper getInstance() {
        if (instance == null) {
            instance = new ShortcutsHelper();
        }
        return instance;
    }

    /**
     * Cached on first use so every method, including the background runnables, talks to the same
     * manager instance.
     */
    private ShortcutManager shortcutManager;

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private ShortcutManager getShortcutManager() {
        if (shortcutManager == null) {
            shortcutManager = ServiceLocator.INSTANCE.getEnv2().getApplication().getSystemService(ShortcutManager.class);
        }
        return shortcutManager;
    }


    /**
     * Produces four fixed demo entries: ids "0" to "3", entrances shortcuts_0 to shortcuts_3 and
     * titles title0 to title3. All four have rank 0 and share the same jump path and icon URL.
     */
    public ArrayList<DynamicShortcutsInfo> createSampleShortcuts() {
        ArrayList<DynamicShortcutsInfo> infoArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DynamicShortcutsInfo shortcutsInfo = new DynamicShortcutsInfo();
            shortcutsInfo.entrance = "shortcuts_" + i;
            shortcutsInfo.id = i + "";
            shortcutsInfo.rank = 0;
            shortcutsInfo.title = "title" + i;
            shortcutsInfo.jumpPath = "guoguo://go/station_code?entrance=shortcuts";
            shortcutsInfo.iconUrl = "https://gw.alicdn.com/tfs/TB1MmbuZxv1gK0jSZFFXXb0sXXa-99-92.png";
            infoArrayList.add(shortcutsInfo);
        }
        return infoArrayList;
    }


    /**
     * Rebuilds each manifest-declared shortcut with its own labels, a rank counting up from 10087
     * (three shortcuts get 10087, 10088 and 10089) and an explicit ACTION_VIEW intent to the
     * activity the manifest names. It then pushes them in one updateShortcuts call. Any exception,
     * such as an activity class that can't be loaded, is printed and skips the update for all of
     * them, because the update runs only after the loop ends.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private void refreshManifestShortcuts() {
        try {
            List<ShortcutInfo> manifestShortcuts = getShortcutManager().getManifestShortcuts();
            ArrayList<ShortcutInfo> manifestShortcutInfos = new ArrayList<>();
            int rank = 10086;
            if (manifestShortcuts != null && manifestShortcuts.size() > 0) {
                for (ShortcutInfo shortcutInfo : manifestShortcuts) {
                    rank++;
                    ShortcutInfo.Builder manifestBuilder = new ShortcutInfo.Builder(ServiceLocator.INSTANCE.getEnv2()
                            .getApplication(), shortcutInfo.getId()).setLongLabel(shortcutInfo.getLongLabel()).setShortLabel(shortcutInfo.getShortLabel())
                            .setRank(rank);
                    Intent manifestIntent = new Intent(ServiceLocator.INSTANCE.getEnv2()
                            .getApplication(), Class.forName(shortcutInfo.getActivity().getClassName()));
                    manifestIntent.setAction(Intent.ACTION_VIEW);
                    manifestIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    manifestBuilder.setIntent(manifestIntent);
                    manifestShortcutInfos.add(manifestBuilder.build());
                }
                getShortcutManager().updateShortcuts(manifestShortcutInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the URL synchronously and decodes it, returning null on a malformed URL, an I/O
     * error, or data BitmapFactory can't decode. The call does network I/O, so Android rejects it
     * on the main thread; both callers run it inside a WorkTask.
     */
    public static Bitmap loadBitmapFromUrl(String url) {
        // 获取网络图片
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            System.out.println("[getNetWorkBitmap->]MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("[getNetWorkBitmap->]IOException");
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Returns true as soon as the background work is queued, not when the shortcuts are actually
     * set; the real outcome is only logged. Returns false below API 25 or for a null or empty
     * list.
     */
    public boolean publishDynamicShortcuts(ArrayList<DynamicShortcutsInfo> shortcutsInfoArrayList) {
        if (isShortcutSupported()) {
            if (shortcutsInfoArrayList != null && shortcutsInfoArrayList.size() > 0) {
                // Final copies let the anonymous Runnable capture the list and the theme flag.
                final ArrayList<DynamicShortcutsInfo> shortcuts = shortcutsInfoArrayList;
                // The theme is read once on the calling thread, so every icon in one batch follows
                // the same light or dark choice.
                final boolean isDarkMode = ThemeUtils.INSTANCE.isDarkMode(ServiceLocator.INSTANCE.getEnv2().getApplication());
                List<ShortcutInfo> dynamicShortcuts = getShortcutManager().getDynamicShortcuts();
                // Old dynamic shortcuts are removed synchronously, so the app shows none until the
                // background setDynamicShortcuts call completes.
                if (dynamicShortcuts != null && dynamicShortcuts.size() > 0) {
                    getShortcutManager().removeAllDynamicShortcuts();
                }
                refreshManifestShortcuts();
                WorkTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ArrayList<ShortcutInfo> dynamicShortcutInfos = new ArrayList<>();
                            // An exception on any entry aborts the whole loop, so
                            // setDynamicShortcuts is never reached and the dynamic list stays
                            // empty from the earlier removal.
                            for (DynamicShortcutsInfo info : shortcuts) {
                                ShortcutInfo.Builder dynamicBuilder = new ShortcutInfo.Builder(ServiceLocator.INSTANCE.getEnv2()
                                        .getApplication(), info.id)
                                        .setLongLabel(info.title)
                                        .setShortLabel(info.title).setRank(info.rank);
                                // The target activity is packageName + "." + clzName, so "a.b" and
                                // "Home" load the class a.b.Home.
                                Intent dynamicIntent = new Intent(ServiceLocator.INSTANCE.getEnv2()
                                        .getApplication(), Class.forName(info.packageName + "." + info.clzName));
                                // The dark icon is used only in dark mode and only when
                                // darkIconUrl is non-empty; otherwise iconUrl is used. A failed
                                // download leaves the shortcut without an icon instead of dropping
                                // it.
                                Bitmap iconBitmap = isDarkMode && !TextUtils.isEmpty(info.darkIconUrl) ? loadBitmapFromUrl(info.darkIconUrl) : loadBitmapFromUrl(info.iconUrl);
                                if (iconBitmap != null) {
                                    dynamicBuilder.setIcon(Icon.createWithBitmap(iconBitmap));
                                }
                                dynamicIntent.setAction(Intent.ACTION_VIEW);
                                dynamicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                dynamicIntent.putExtra(ENTRANCE_KEY, info.entrance);
                                dynamicIntent.putExtra(JUMP_PATH_KEY, info.jumpPath);
                                dynamicBuilder.setIntent(dynamicIntent);
                                dynamicShortcutInfos.add(dynamicBuilder.build());
                                //回报主动创建的快捷方式的使用情况
                                shortcutManagerOf(ShortcutsHelper.this).reportShortcutUsed(info.id);
                            }
                            MilavanLog.d(TAG, "shortcuts size:" + dynamicShortcutInfos.size());
                            // setDynamicShortcuts replaces the entire dynamic set with this list,
                            // and its boolean result (false when the platform rate-limits the app)
                            // is only logged here.
                            MilavanLog.i(TAG, "set dynamic shortcuts result:" + shortcutManagerOf(ShortcutsHelper.this).setDynamicShortcuts(dynamicShortcutInfos));
                        } catch (Exception e) {
                            e.printStackTrace();
                            MilavanLog.e(TAG, e.getMessage());
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * True on API 25 (N_MR1) and above, the first level with ShortcutManager.
     */
    public boolean isShortcutSupported() {
        return !(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1);
    }


    /**
     * Logs the count and the id and label of each dynamic, pinned and manifest shortcut, plus rank
     * for manifest ones. The method returns null in every case, so callers get nothing back.
     */
    @SuppressLint("DefaultLocale")
    public ArrayList<ShortcutInfo> logShortcuts() {
        if (isShortcutSupported()) {
            List<ShortcutInfo> dynamicShortcuts = getShortcutManager().getDynamicShortcuts();
            if (dynamicShortcuts != null && dynamicShortcuts.size() > 0) {
                MilavanLog.d(TAG, String.format("current dynamic size :%d", dynamicShortcuts.size()));
                for (ShortcutInfo info : dynamicShortcuts) {
                    MilavanLog.d(TAG, String.format("id :%s,label :%s", info.getId(), info.getShortLabel()));
                }
            }
            List<ShortcutInfo> pinnedShortcuts = getShortcutManager().getPinnedShortcuts();
            if (pinnedShortcuts != null && pinnedShortcuts.size() > 0) {
                MilavanLog.d(TAG, String.format("current pinned size :%d", pinnedShortcuts.size()));
                for (ShortcutInfo info : pinnedShortcuts) {
                    MilavanLog.d(TAG, String.format("id :%s,label :%s", info.getId(), info.getShortLabel()));
                }
            }
            List<ShortcutInfo> manifestShortcuts = getShortcutManager().getManifestShortcuts();
            if (manifestShortcuts != null && manifestShortcuts.size() > 0) {
                MilavanLog.d(TAG, String.format("current manifestShortcuts size :%d", manifestShortcuts.size()));
                for (ShortcutInfo info : manifestShortcuts) {
                    MilavanLog.d(TAG, String.format("id :%s,label :%s,rank:%d", info.getId(), info.getShortLabel(), info.getRank()));
                }
            }
        }
        return null;
    }

    /**
     * Linear scan of the pinned shortcuts for an exact id match; returns false where pinning is
     * unsupported or nothing is pinned.
     */
    public boolean isPinnedShortcut(String id) {
        if (!isPinShortcutSupported()) {
            return false;
        }
        List<ShortcutInfo> pinnedShortcuts = getShortcutManager().getPinnedShortcuts();
        if (pinnedShortcuts != null && pinnedShortcuts.size() > 0) {
            for (ShortcutInfo info : pinnedShortcuts) {
                if (info.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only dynamic shortcuts, leaving pinned and manifest ones in place. Returns true only
     * when that call did not throw.
     */
    public boolean clearAll() {
        if (isShortcutSupported()) {
            try {
                getShortcutManager().removeAllDynamicShortcuts();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Lets the anonymous runnables reach the private lazy getter through the outer instance.
     */
    public static ShortcutManager shortcutManagerOf(final ShortcutsHelper helper) {
        return helper.getShortcutManager();
    }

    /**
     * The builder is created on the calling thread and filled in the background. For the icon, a
     * non-zero assetId resource is tried first, then a downloaded iconUrl, and otherwise no icon
     * is set. Only ClassNotFoundException is caught inside the runnable. Logs an error and does
     * nothing else when pinning is unsupported.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void pinShortcut(final DynamicShortcutsInfo dynamicInfo) {
        if (isPinShortcutSupported()) {
            final ShortcutInfo.Builder dynamicBuilder = new ShortcutInfo.Builder(ServiceLocator.INSTANCE.getEnv2()
                    .getApplication(), dynamicInfo.id);
            WorkTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent dynamicIntent = new Intent(ServiceLocator.INSTANCE.getEnv2()
                                .getApplication(), Class.forName(dynamicInfo.packageName + "." + dynamicInfo.clzName));
                        Icon icon = null;
                        if (dynamicInfo.assetId != 0) {
                            icon = Icon.createWithResource(ServiceLocator.INSTANCE.getEnv2().getApplication(), dynamicInfo.assetId);
                        } else if (!TextUtils.isEmpty(dynamicInfo.iconUrl)) {
                            Bitmap iconBitmap = loadBitmapFromUrl(dynamicInfo.iconUrl);
                            if (iconBitmap != null) {
                                icon = Icon.createWithBitmap(iconBitmap);
                            }
                        }
                        if (icon != null) {
                            dynamicBuilder.setIcon(icon);
                        }
                        dynamicIntent.setAction(Intent.ACTION_VIEW);
                        dynamicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        dynamicIntent.putExtra(ENTRANCE_KEY, dynamicInfo.entrance);
                        dynamicIntent.putExtra(JUMP_PATH_KEY, dynamicInfo.jumpPath);
                        dynamicBuilder.setIntent(dynamicIntent);
                        dynamicBuilder.setLongLabel(dynamicInfo.title);
                        dynamicBuilder.setShortLabel(dynamicInfo.title);

                        //该动作处理在回调-反响监听中动作
                        ShortcutInfo pinShortcutInfo = dynamicBuilder.build();
                        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated pin requests
                        // share one PendingIntent. The launcher sends it only after the shortcut
                        // is actually pinned, which is what wakes CallBackReceiver.
                        Intent pinnedShortcutCallbackIntent = new Intent(ServiceLocator.INSTANCE.getEnv2()
                                .getApplication(), CallBackReceiver.class);
                        PendingIntent successCallback = PendingIntent.getBroadcast(ServiceLocator.INSTANCE.getEnv2()
                                .getApplication(), 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        shortcutManagerOf(ShortcutsHelper.this).requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        MilavanLog.e(TAG, "exception :" + e.getMessage());
                    }

                }
            });
        } else {
            MilavanLog.e(TAG, "not support pinned shortcuts");
        }
    }

    /**
     * The version check runs first, so getShortcutManager is never reached below API 26. The
     * launcher must also report that it accepts pin requests.
     */
    public boolean isPinShortcutSupported() {
        if (Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.O) {
            if (getShortcutManager().isRequestPinShortcutSupported()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Receives the pin-success broadcast and only logs it.
     */
    public static class CallBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive: 固定快捷方式的回调");
        }
    }
}
