// Stand-in for the maker's remote config SDK (com.taobao.orange). There is no config server here:
// the namespaces come from a folder of config files, one per namespace: <folder>/<namespace>.json
// holds a JSON object of key -> string value, e.g. {"pick_up_use_new":"false"}. The folder is named
// by the setting "orange.configs.dir": the Java system property of that name, else the environment
// variable of that name, else the environment variable ORANGE_CONFIGS_DIR. getConfig answers the
// file's value for the key, else the caller's default; getConfigs the namespace's values (null with
// no file, or one that holds no JSON object); getCustomConfig the file's text, else the caller's
// default. With no folder set, or no file for the namespace, every call answers as if the
// namespace never loaded. Files are read on each call; registered listeners are kept but never
// told of an update. The init settings are kept. a(...) are the same calls under the names that
// part of the app uses.
package com.taobao.orange;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrangeConfig {

    public static final String CONFIGS_DIR = "orange.configs.dir";

    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, List<Object>> listeners = new HashMap<String, List<Object>>();
    private Context context;
    private String appKey;
    private String appVersion;
    private int envIndex;
    private int serverIndex;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public static OrangeConfig a() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey, String appVersion, int envIndex, int serverIndex,
            String userId, String ackHost) {
        this.context = context;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.envIndex = envIndex;
        this.serverIndex = serverIndex;
    }

    public synchronized void init(Context context) {
        this.context = context;
    }

    public void a(Context context) {
        init(context);
    }

    /** The value of key in namespace: the namespace file's value, else the caller's default. */
    public String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> configs = getConfigs(namespace);
        return configs != null && configs.containsKey(key) ? configs.get(key) : defaultValue;
    }

    public String a(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    /** All values of a namespace: its file's keys and values, null when it has no file. */
    public Map<String, String> getConfigs(String namespace) {
        String text = read(namespace);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            Map<String, String> configs = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                configs.put(key, json.getString(key));
            }
            return configs;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The namespace file's text, else the caller's default. */
    public String getCustomConfig(String namespace, String defaultValue) {
        String text = read(namespace);
        return text != null ? text : defaultValue;
    }

    /** The config folder, or null when the setting is not given. */
    private static File configsDir() {
        String dir = System.getProperty(CONFIGS_DIR);
        if (dir == null || dir.trim().isEmpty()) {
            dir = System.getenv(CONFIGS_DIR);
        }
        if (dir == null || dir.trim().isEmpty()) {
            dir = System.getenv("ORANGE_CONFIGS_DIR");
        }
        return dir == null || dir.trim().isEmpty() ? null : new File(dir);
    }

    /** The text of the namespace's file, null when no folder is set or it has no readable file. */
    private static String read(String namespace) {
        File folder = configsDir();
        if (folder == null || namespace == null) {
            return null;
        }
        File file = new File(folder, namespace + ".json");
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void registerListener(String[] namespaces, OrangeConfigListener listener) {
        keep(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OConfigListener listener) {
        keep(namespaces, listener);
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        keep(namespaces, listener);
    }

    public void a(String[] namespaces, OrangeConfigListener listener) {
        registerListener(namespaces, listener);
    }

    public void a(String[] namespaces, OConfigListener listener) {
        registerListener(namespaces, listener);
    }

    public void a(String[] namespaces, OConfigListener listener, boolean append) {
        registerListener(namespaces, listener, append);
    }

    public synchronized void unregisterListener(String[] namespaces) {
        if (namespaces != null) {
            for (String namespace : namespaces) {
                listeners.remove(namespace);
            }
        }
    }

    /** Drops the one listener from the namespaces; others stay. */
    public synchronized void unregisterListener(String[] namespaces, OConfigListener listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            List<Object> kept = listeners.get(namespace);
            if (kept != null) {
                kept.remove(listener);
            }
        }
    }

    private synchronized void keep(String[] namespaces, Object listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            List<Object> kept = listeners.get(namespace);
            if (kept == null) {
                kept = new ArrayList<Object>();
                listeners.put(namespace, kept);
            }
            kept.add(listener);
        }
    }
}
