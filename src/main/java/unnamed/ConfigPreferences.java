/*
 * Lazily created singleton that writes one string into, or reads everything from, a named private
 * SharedPreferences file, reporting failure by false or null rather than by throwing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

public class ConfigPreferences {

    private static volatile ConfigPreferences instance;

    private ConfigPreferences() {
    }

    /**
     * Double-checked locking; the volatile field makes other threads see the instance only fully
     * constructed.
     */
    public static ConfigPreferences getInstance() {
        if (instance == null) {
            synchronized (ConfigPreferences.class) {
                if (instance == null) {
                    instance = new ConfigPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * 向preferences中存入一组key、value属性。
     *
     * @param context    上下文
     * @param preference Android系统内部声明文件夹名
     * @param k          存入的key
     * @param v          存入的value
     * @return 存入结果状态
     */
    public boolean putConfigItem(Context context, String preference, String k, String v) {
        // Returns false without touching storage when context is null or the file name or key is
        // empty; a null value is still passed to putString.
        boolean success = false;
        if (context != null && !TextUtils.isEmpty(preference) && !TextUtils.isEmpty(k)) {
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(preference, Context.MODE_PRIVATE).edit();
                editor.putString(k, v);
                // apply persists asynchronously, so true means the edit was accepted, not that it
                // reached disk.
                if (Build.VERSION.SDK_INT >= 9) {
                    editor.apply();
                } else {
                    editor.commit();
                }
                success = true;
            } catch (Exception e) {
                success = false;
            }
        }
        return success;
    }

    /**
     * 将对应preferences中存入的key，所对应的value都读出来
     *
     * @param context    上下文
     * @param preference Android系统内部声明文件夹名
     * @return preference key所对应的value值
     */
    public Map<String, String> getAllConfigItems(Context context, String preference) {
        // Null means bad arguments or a read failure; an existing but empty file gives an empty
        // map.
        Map<String, String> result = null;
        if (context != null && !TextUtils.isEmpty(preference)) {
            try {
                result = (Map<String, String>) context.getSharedPreferences(preference, Context.MODE_PRIVATE).getAll();
            } catch (Exception e) {
                result = null;
            }

        }
        return result;
    }
}
