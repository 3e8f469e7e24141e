/*
 * Gives React Native per-module key-value storage and reads replay files from app storage. The
 * three storage methods parse the param into KeyValueStorageModel and delegate to
 * CNWXFeaturesModuleUtil with the current activity, answering didSave, value or didRemove.
 * readFile reads a named file from the activity's external replay directory, after isInsideDir
 * confirms that the resolved path stays inside that directory. All work runs on the UI thread, and
 * any exception is answered with a failure payload.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;

import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.model.KeyValueStorageModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @Desc kv存储Module
 */
public class RNHybridKeyValueStorageModule extends ReactContextBaseJavaModule {

    public RNHybridKeyValueStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridKeyValueStorage";
    }

    @ReactMethod
    public void saveStorage(final ReadableMap param, final Callback callback) {
        // Without an activity the call reports failure and returns.
        if (getCurrentActivity() == null) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyValueStorageModel modelObject = RNParamParserUtils.parseObject(param.toString(), KeyValueStorageModel.class);
                    // A null model from parsing makes this field access throw, and the catch
                    // answers it as a failure. The same holds for load and remove.
                    CNWXFeaturesModuleUtil.saveStorage(getCurrentActivity(), modelObject.moduleName, modelObject.key, modelObject.value);
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putBoolean("didSave", true);
                    // didSave is always true here: a save that does not throw counts as stored.
                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void loadStorage(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyValueStorageModel modelObject = RNParamParserUtils.parseObject(param.toString(), KeyValueStorageModel.class);
                    String value = CNWXFeaturesModuleUtil.loadStorage(getCurrentActivity(), modelObject.moduleName, modelObject.key);
                    WritableMap writableMap = new WritableNativeMap();
                    // A missing or empty value leaves the key out, so JS sees success with no
                    // value rather than an empty string.
                    if (!TextUtils.isEmpty(value)) {
                        writableMap.putString("value", value);
                    }
                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void removeStorage(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyValueStorageModel modelObject = RNParamParserUtils.parseObject(param.toString(), KeyValueStorageModel.class);
                    boolean result = CNWXFeaturesModuleUtil.removeStorage(getCurrentActivity(), modelObject.moduleName, modelObject.key);
                    WritableMap writableMap = new WritableNativeMap();
                    // The call succeeds whatever the util returns, and didRemove carries that
                    // boolean.
                    writableMap.putBoolean("didRemove", result);
                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    @ReactMethod
    public void readFile(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null activity throws here, into the catch. getExternalFilesDir can return
                    // null when external storage is unavailable, and isInsideDir then checks
                    // against the working directory.
                    File dir = getCurrentActivity().getExternalFilesDir("replay");
                    File logFile = new File(dir, param.getString("filename"));
                    // A filename such as ../x resolves outside the replay directory and is refused
                    // before any read.
                    if (!isInsideDir(dir, logFile)) {
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                        return;
                    }
                    // A missing or empty file has length 0 and is answered as a failure.
                    if (logFile.length() > 0) {
                        FileInputStream fis = new FileInputStream(logFile);

                        byte[] buffer;
                        int length;
                        try {
                            // The buffer is sized from available(), but the string below is built
                            // from the count that read returned, so a short read is not padded
                            // with zero bytes.
                            buffer = new byte[fis.available()];
                            length = fis.read(buffer);
                        } finally {
                            fis.close();
                        }
                        String replayInfo = new String(buffer, 0, length, "UTF-8");
                        WritableMap writableMap = new WritableNativeMap();
                        writableMap.putString("replayInfo", replayInfo);
                        callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                    } else {
                        callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                    }
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    /**
     * Both paths are canonicalized so that .. segments and symbolic links are resolved before
     * comparing. The separator is appended so that a sibling sharing the prefix fails: with base
     * /data/replay, /data/replay2/a does not start with /data/replay/, while /data/replay/a does.
     * A null dir falls back to the canonical working directory.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        File base = (dir != null ? dir : new File("")).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}
