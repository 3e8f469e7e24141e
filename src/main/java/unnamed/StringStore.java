/*
 * A thread-safe ConfigStore whose entries hold only String values, adding a typed lookup and a
 * bulk copy into an ordinary map.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public class StringStore extends ConfigStore<StringStore.StringEntry> {
    public StringStore() {
        super(true);
    }

    /**
     * The cast holds because StringEntry constructors only accept String values.
     */
    @Override
    public String getValue(String key) {
        return (String) super.getValue(key);
    }

    /**
     * Copies every String-valued entry into map, overwriting keys it already contains; the store
     * is left unchanged.
     */
    public void copyStringsTo(Map<String, String> map) {
        Set<String> keys = entries.keySet();
        for (String key : keys) {
            StringEntry entry = entries.get(key);
            if (entry.value instanceof String) {
                map.put(key, (String) entry.value);
            }
        }
    }

    public static class StringEntry extends Entry {

        StringEntry(String name, String value, boolean readOnly) {
            super(name, value, readOnly);
        }

        public StringEntry(String name, String value) {
            super(name, value);
        }
    }
}
