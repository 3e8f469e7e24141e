package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.DataSyncMethod;
import com.milavan.wireless.components.contacts.CNFrequentContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the frequent contacts that the guoguo_contact sync topic sends, one entry per row uuid:
 * an added or changed row is stored, a deleted one removed.
 */
public class FrequentContactsStore {
    private static final String PREFS_NAME = "guoguo_frequent_contacts";

    /** The frequent contacts kept so far, in no particular order. */
    public static synchronized List<CNFrequentContacts> getContacts(Context context) {
        List<CNFrequentContacts> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        JSONObject contacts = JSON.parseObject(prefs.getString("contacts", "{}"));
        for (String uuid : contacts.keySet()) {
            result.add(contacts.getObject(uuid, CNFrequentContacts.class));
        }
        return result;
    }

    public static synchronized void applyContactRows(Context context, List<DataRowDO> rows) {
        if (context == null || rows == null || rows.isEmpty()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        JSONObject contacts = JSON.parseObject(prefs.getString("contacts", "{}"));
        for (DataRowDO row : rows) {
            if (row == null || TextUtils.isEmpty(row.uuid)) {
                continue;
            }
            if (row.method == DataSyncMethod.DELETE.getMethod()) {
                contacts.remove(row.uuid);
            } else if (!TextUtils.isEmpty(row.data)) {
                contacts.put(row.uuid, JSON.parseObject(row.data, CNFrequentContacts.class));
            }
        }
        prefs.edit().putString("contacts", JSON.toJSONString(contacts)).apply();
    }
}
