package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The preferences that ContextHookWrapper hands out: every call goes to the wrapped instance.
 */
public class SharedPreferencesWrapper implements SharedPreferences {
    private final SharedPreferences base;

    public SharedPreferencesWrapper(SharedPreferences base) {
        this.base = base;
    }

    @Override
    public Map<String, ?> getAll() {
        return base.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return base.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return base.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return base.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return base.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return base.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return base.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return base.contains(key);
    }

    @Override
    public Editor edit() {
        return base.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        base.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        base.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
