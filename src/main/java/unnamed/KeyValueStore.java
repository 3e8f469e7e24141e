/*
 * Contract for a string-keyed store that can test for a key, read int values and write boolean,
 * int and string values.
 */
package unnamed;

import com.uc.webview.export.annotations.Interface;

@Interface
public interface KeyValueStore {
    boolean containsKey(String str);

    int getIntValue(String str);

    void putBoolean(String str, boolean z);

    void putInt(String str, int i);

    void putString(String str, String str2);
}
