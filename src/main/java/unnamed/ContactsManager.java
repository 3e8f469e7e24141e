/*
 * Builds an in-memory map from masked phone number to contact name out of the device's phone
 * contacts, for lookups through getName. loadData empties the map and bumps a generation counter
 * under LOCK, then reads the contacts on a background task into a local map. It merges that map
 * only if no later loadData or clear has bumped the generation since; only then does it set the
 * loaded flags and post a HomeReloadEvent. getName and clear take the same lock, so a reader sees
 * either the emptied map or a complete merged result.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import com.milavan.wireless.concurrent.TaggedRunnable;

public class ContactsManager {
    public static synchronized ContactsManager getInstance() {
        if(instance==null){
            instance = new ContactsManager();
        }
        return instance;
    }

    private ContactsManager() {

    }

    private static Map<String, String> nameByPhone = new HashMap<>();
    private static final Object LOCK = new Object();
    /**
     * Incremented by every loadData and clear; a background load whose captured value no longer
     * matches discards its result.
     */
    private static int loadGeneration;

    public void loadData() {
        final int generation;
        synchronized (LOCK) {
            nameByPhone.clear();
            // Captures this load's generation so a later loadData or clear can supersede it.
            generation = ++loadGeneration;
        }
        // 获得通讯录信息 ，URI是ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        TaskExecutor.getInstance().execute(new TaggedRunnable("load_contacts") {
            @Override
            public void run() {
                Cursor cursor = null;
                // Rows go into a local map first so the shared map is touched only under LOCK,
                // never while the query runs.
                final Map<String, String> loaded = new HashMap<>();
                String[] projection = {
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };
                Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                cursor = MilavanApplication.getInstance().getContentResolver().query(uri, projection, null,
                        null, null);
                // A null cursor skips the loop, leaving loaded empty; that still counts as a
                // finished load and sets contactsEmpty to true.
                while ((cursor!=null)&&cursor.moveToNext()) {
                    String name = cursor.getString(cursor.
                            getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor.getString(cursor.
                            getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    // Keys use the masked form from formatPhone; when two rows share a number, the
                    // last row read wins.
                    loaded.put(
                            formatPhone(number),
                            name);

                }
                boolean current;
                synchronized (LOCK) {
                    // A load overtaken by a newer loadData or by clear drops its data and posts
                    // nothing.
                    current = generation == loadGeneration;
                    if (current) {
                        nameByPhone.putAll(loaded);
                        contactsLoaded = true;
                        contactsEmpty = nameByPhone.isEmpty();
                    }
                }
                if (current) {
                    EventBus.getDefault().post(new HomeReloadEvent());
                }
                if(cursor!=null&&!cursor.isClosed()){
                    cursor.close();
                }
            }
        });
    }

    /**
     * Normalises the number with PhoneUtils and masks results of exactly 11 characters, e.g.
     * 12345678901 becomes 123****8901 (first 3 chars, four stars, chars from index 7). Other
     * lengths pass through unmasked, and null or empty input is returned unchanged.
     */
    private String formatPhone(String pPhone) {
        if (TextUtils.isEmpty(pPhone)) {
            return pPhone;
        }
        String formatPhone = PhoneUtils.formatPhone(pPhone);
        if(formatPhone.length() == 11){
            //手机号用****隐藏掉中间的位数
            formatPhone = formatPhone.substring(0, 3) + "****" + formatPhone.substring(7);
        }
        return formatPhone;
    }

    /**
     * The key must be in the masked form that loadData stores; returns null for empty input,
     * unknown numbers, or before the current load has merged.
     */
    public String getName(String pPhone) {
        if (TextUtils.isEmpty(pPhone)) {
            return null;
        }
        synchronized (LOCK) {
            return nameByPhone.get(pPhone);
        }
    }

    /**
     * Forgets the loaded names, as at logout; loadData reads the contacts again.
     */
    public void clear() {
        synchronized (LOCK) {
            nameByPhone.clear();
            // Bumping the generation makes a load still in flight discard its rows instead of
            // refilling the map.
            loadGeneration++;
            contactsLoaded = false;
            contactsEmpty = false;
        }
    }

    /**
     * Set true only by the load of the current generation; clear resets both flags to false.
     */
    public boolean contactsLoaded;
    public boolean contactsEmpty;
    private static ContactsManager instance;
}
