/*
 * Builds a list of send-layout entries from a JSON array. The JSON comes from the remote config
 * container when that returns a non-empty value differing from the copy in shared preferences;
 * otherwise the stored copy is used. loadData parses the chosen JSON and skips entries lacking a
 * key, image URL or path. It stores each remaining entry's image in app-private storage under a
 * file named after its key, then appends the entry to an instance list. getSendLayoutConfigList
 * returns that list, or a built-in three-entry default list while it is empty. readImgLocalCache
 * decodes a stored image by file name. loadData does network and file I/O and dereferences
 * mSharedPreUtils, so injection must have happened before it is called.
 */
package com.milavan.wireless.cache.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mtop.business.datamodel.SendLayoutConfig;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.NetUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.google.inject.Inject;
import com.taobao.wswitch.business.ConfigContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendLayoutConfigProvider implements ISendLayoutConfigProvider {

    /**
     * Key looked up in the remote config container; it also appears in the fetch and parse failure
     * logs.
     */
    private static final String CONFIG_KEY = "send_layout_config";

    private Context mContext;

    public SendLayoutConfigProvider(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Maps each of the three entry keys below to a bundled drawable resource id; a lookup for any
     * other key returns null.
     */
    public static final Map<String, Integer> CONFIG_KEY_2_IMG_DEFAULT = new HashMap<String, Integer>();

    public static final String SEND_RESERVATION = "SendReservation";
    public static final String SEND_PACKAGE = "SendPackage";
    public static final String MY_SENDABLE_ITEMS = "MySendableItems";

    static {
        CONFIG_KEY_2_IMG_DEFAULT.put(SEND_RESERVATION, R.drawable.send_package_by_order);
        CONFIG_KEY_2_IMG_DEFAULT.put(SEND_PACKAGE, R.drawable.send_package_station);
        CONFIG_KEY_2_IMG_DEFAULT.put(MY_SENDABLE_ITEMS, R.drawable.send_package_i_can);
    }

    /**
     * Fallback returned while no entry has been accepted; its entries set only a key and a path,
     * with no image URL or image file name.
     */
    private static final List<SendLayoutConfig> DEFAULT_SEND_LAYOUT_CONFIGS = new ArrayList<SendLayoutConfig>();

    static {
        {
            SendLayoutConfig sendReservationConfig = new SendLayoutConfig();
            sendReservationConfig.setKey(SEND_RESERVATION);
            sendReservationConfig.setPath("http://app.example/sender_by_order");
            DEFAULT_SEND_LAYOUT_CONFIGS.add(sendReservationConfig);
        }

        {
            SendLayoutConfig sendPackageConfig = new SendLayoutConfig();
            sendPackageConfig.setKey(SEND_PACKAGE);
            sendPackageConfig.setPath("http://app.example/sender_service");
            DEFAULT_SEND_LAYOUT_CONFIGS.add(sendPackageConfig);
        }

        {
            SendLayoutConfig sendableConfig = new SendLayoutConfig();
            sendableConfig.setKey(MY_SENDABLE_ITEMS);
            sendableConfig.setPath("http://app.example/my_sendable");
            DEFAULT_SEND_LAYOUT_CONFIGS.add(sendableConfig);
        }
    }

    /**
     * The three maps below give each of the three entry keys a fixed label for click, login and
     * login-success; a key outside those constants has no label in any of them.
     */
    public static final Map<String, String> CONFIG_KEY_2_STAT_CLICK = new HashMap<String, String>();

    public static final Map<String, String> CONFIG_KEY_2_STAT_LOGIN = new HashMap<String, String>();

    public static final Map<String, String> CONFIG_KEY_2_STAT_LOGIN_SUCCESS = new HashMap<String, String>();

    static {
        CONFIG_KEY_2_STAT_CLICK.put(SEND_RESERVATION, "sendorder");
        CONFIG_KEY_2_STAT_CLICK.put(SEND_PACKAGE, "sendstation");
        CONFIG_KEY_2_STAT_CLICK.put(MY_SENDABLE_ITEMS, "mysend");

        CONFIG_KEY_2_STAT_LOGIN.put(SEND_RESERVATION, "sendorderlogin");
        CONFIG_KEY_2_STAT_LOGIN.put(SEND_PACKAGE, "sendstationlogin");
        CONFIG_KEY_2_STAT_LOGIN.put(MY_SENDABLE_ITEMS, "sendrecordlogin");

        CONFIG_KEY_2_STAT_LOGIN_SUCCESS.put(SEND_RESERVATION, "sendorderloginsuccess");
        CONFIG_KEY_2_STAT_LOGIN_SUCCESS.put(SEND_PACKAGE, "sendstationloginsuccess");
        CONFIG_KEY_2_STAT_LOGIN_SUCCESS.put(MY_SENDABLE_ITEMS, "sendrecordloginsuccess");
    }

    /**
     * Entries accepted by loadData, in JSON order; each loadData call appends to this same list
     * and nothing clears it.
     */
    private List<SendLayoutConfig> sendLayoutConfigs = new ArrayList<SendLayoutConfig>();

    /**
     * Null until injection runs, and loadData dereferences it without a check.
     */
    @Inject
    private SharedPreUtils mSharedPreUtils;

    @Override
    public void loadData() {
        String configJsonRemote = getConfigJsonRemote();
        String configJsonLocal = mSharedPreUtils.getSendLayoutConfig();

        Log.e("courier", "SendLayoutConfigProvider.loadData configJsonRemote="+ configJsonRemote);
        Log.e("courier", "SendLayoutConfigProvider.loadData configJsonLocal=" + configJsonLocal);

        // If both sources are null or empty, nothing is parsed and the list keeps its current
        // contents, so an empty list still yields the defaults.
        if (!StringUtil.isEmpty(configJsonRemote) || !StringUtil.isEmpty(configJsonLocal)) {
            boolean saveConfig = false;

            // A remote config that differs from the stored one replaces it and forces images to be re-downloaded
            String configJson = configJsonLocal;
            // A null or empty remote value keeps the stored JSON, so a failed remote fetch never discards
            // the local config.
            if (!StringUtil.isEmpty(configJsonRemote) && !configJsonRemote.equals(configJsonLocal)) {
                configJson = configJsonRemote;
                saveConfig = true;
            }

            try {
                // A parse or iteration exception goes to the catch below, which skips saving, so
                // JSON that fails here is never written to preferences; entries added before the
                // exception stay in the list.
                List<SendLayoutConfig> sendLayoutConfigList = JSON.parseArray(configJson, SendLayoutConfig.class);
                for (SendLayoutConfig sendLayoutConfig : sendLayoutConfigList) {

                    // Incomplete entries are dropped entirely; an entry with all three fields is
                    // always added, even if its image download fails.
                    if (sendLayoutConfig.getKey() == null
                            || sendLayoutConfig.getImgUrl() == null
                            || sendLayoutConfig.getPath() == null) {
                        continue;
                    }

                    // The key doubles as the private file name, so entries sharing a key share one
                    // image file.
                    String imgFileName = sendLayoutConfig.getKey();
                    // If remote equals local and the file exists, it is reused without a download.
                    // If the remote JSON is new, the image is downloaded even if a file exists. If
                    // the file is missing, it is downloaded. A failed download leaves imgFileName
                    // unset.
                    if (saveConfig || !checkImgLocalCacheExist(imgFileName)) {
                        if (saveImgFile(imgFileName, sendLayoutConfig.getImgUrl())) {
                            sendLayoutConfig.setImgFileName(imgFileName);
                        }
                    } else {
                        sendLayoutConfig.setImgFileName(imgFileName);
                    }

                    sendLayoutConfigs.add(sendLayoutConfig);
                }

                // Persisted only after every entry was processed without exception; the next run
                // then matches remote against it and reuses existing image files.
                if (saveConfig) {
                    mSharedPreUtils.setSendLayoutConfig(configJson);
                }
            } catch (Exception e) {
                Log.e("courier", "parse " + CONFIG_KEY + " config json fail", e);
            }
        }

    }

    @Override
    public List<SendLayoutConfig> getSendLayoutConfigList() {
        // Returns the internal list itself, or the shared static default list while loadData has
        // accepted no entry.
        return sendLayoutConfigs.isEmpty() ? DEFAULT_SEND_LAYOUT_CONFIGS : sendLayoutConfigs;
    }

    /**
     * Any exception from the initializer or the container is logged and becomes null, which
     * loadData treats like an empty remote value.
     */
    private String getConfigJsonRemote() {
        String configJson = null;

        try {
            Stage stage = MilavanInitializer.getInstance(mContext).getStage();
            configJson = ConfigContainer.getInstance().getConfig(AppUtils.getAppkey(stage), "android_milavan_app", CONFIG_KEY, null);
        } catch (Exception e) {
            Log.e("courier", "get " + CONFIG_KEY + " config json fail", e);
        }

        return configJson;
    }

    /**
     * Checks only that a file with this name exists in app-private storage; an exception counts as
     * absent, which leads loadData to download the image.
     */
    private boolean checkImgLocalCacheExist(String imgFileName) {
        boolean imgLocalCacheExist = false;
        try {
            File file = mContext.getFileStreamPath(imgFileName);
            if (file.exists()) {
                imgLocalCacheExist = true;
            }
        } catch (Exception e) {
            Log.e("courier", "checkImgLocalCacheExist fail", e);
        }
        return imgLocalCacheExist;
    }

    @Override
    public Bitmap readImgLocalCache(String imgFileName) {
        Bitmap bitmap = null;
        if (imgFileName != null) {
            FileInputStream fileInputStream = null;
            try {
                File file = mContext.getFileStreamPath(imgFileName);
                if (file.exists()) {
                    fileInputStream = mContext.openFileInput(imgFileName);
                    bitmap = BitmapFactory.decodeStream(fileInputStream);
                } else {
                    Log.e("courier", imgFileName + " not exist");
                }
            } catch (Exception e) {
                Log.e("courier", "readImgLocalCache fail", e);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Log.e("courier", "fileInputStream close fail", e);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns true only when the downloaded bytes were fully written; callers use that to decide
     * whether to set the entry's image file name.
     */
    private boolean saveImgFile(String imgFileName, String imgUrl) {
        boolean saveResult = false;

        // A null fetch result leaves any existing file untouched and returns false.
        byte[] imgData = NetUtils.httpGetByte(imgUrl);
        if (imgData != null) {
            FileOutputStream fos = null;

            try {
                // Mode 0 is Context.MODE_PRIVATE, which replaces an existing file of the same name
                // rather than appending to it.
                fos = mContext.openFileOutput(imgFileName, 0);
                fos.write(imgData);
                saveResult = true;
            } catch (Exception e) {
                Log.e("courier", "saveJsonData fail", e);
            } finally {

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        Log.e("courier", "saveJsonData fail", e);
                    }
                }
            }
        }

        return saveResult;
    }

}
