/*
 * Loads the device's phone contacts and up to three frequent contacts, then shows them as a list
 * with header rows and a search filter. init must call initData, initOrder and initGroup in that
 * order: the first fills the lists, the second sorts contacts by pinyin sort key, and the third
 * walks the sorted entries to insert headers and record each letter's row. The static lists are
 * shared by every instance, and the filter points mContactInfosShow at either the grouped list or
 * a flat result list. Row avatars come from a bitmap cache filled by a thread pool, with a colored
 * letter or a default image as fallback.
 */
package com.milavan.wireless.custom.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.contacts.CNContactsDAO;
import com.milavan.wireless.components.contacts.CNFrequentContacts;
import com.milavan.wireless.mtop.business.datamodel.ContactInfo;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.utils.Chinese2Pinyin;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactAdapter extends BaseAdapter implements Filterable {
    /**
     * Counts phone rows read by initData and is reset on each call, so a contact with two numbers
     * adds two.
     */
    private int count = 0;
   /**
    * Rebuilt by each initGroup call: an optional frequent header with its entries, then header
    * rows (mType 1), each followed by its contacts (mType 2).
    */
   public static ArrayList<ContactInfo> mContactInfosGroup;
    /**
     * The list getCount, getItem and getView read; each assignment stores a reference to another
     * list rather than a copy.
     */
    public static ArrayList<ContactInfo> mContactInfosShow = new ArrayList<ContactInfo>();
    /**
     * Static, so once filled it survives across adapter instances, and initData skips the contacts
     * query while it is non-empty.
     */
    public static ArrayList<ContactInfo> mContactInfos = new ArrayList<>();
    private ContactFilter mFilter;
    /**
     * Maps a letter to the row of its header in mContactInfosGroup, or to the row where that
     * letter would begin if no contact starts with it.
     */
    private HashMap<String, Integer> mGroupIndexMap = new HashMap<String, Integer>();
    private List<ContactInfo> mFrequentContacts = new ArrayList<ContactInfo>();
    Context mContext;

    public ContactAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * initGroup relies on the sort done by initOrder, because its walk expects each letter's
     * contacts to sit next to each other.
     */
    public void init() {
        initData();
        initOrder();
        initGroup();
    }

    private static final int[] AVATAR_BG = {R.drawable.contacts_avatar_bg1,
            R.drawable.contacts_avatar_bg2, R.drawable.contacts_avatar_bg3,
            R.drawable.contacts_avatar_bg4, R.drawable.contacts_avatar_bg5
    };

    private void initDataTest() {
        mContactInfos.clear();
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.mType = 2;
        contactInfo.contactName = "爸辉";
        contactInfo.contatcPhone = "15088888888";
        mContactInfos.add(contactInfo);

        contactInfo.mType = 2;
        contactInfo.contactName = "爸辉";
        contactInfo.contatcPhone = "15088888888";
        mContactInfos.add(contactInfo);

        contactInfo.mType = 2;
        contactInfo.contactName = "爸辉";
        contactInfo.contatcPhone = "15088888888";
        mContactInfos.add(contactInfo);

    }

    /**
     * Fills mContactInfos with one entry per phone number of each named contact, then appends up
     * to three frequent contacts to mFrequentContacts.
     */
    private void initData() {
        count = 0;
        if (mContactInfos.size() <= 0) {
            ContentResolver cr = mContext.getContentResolver();
            if (cr == null) {
                return;
            }

            // Ordered by the provider's primary sort key, while the adapter later re-sorts by its
            // own pinyin key.
            Cursor cursor = cr.query(Contacts.CONTENT_URI, null, null, null,
                    Contacts.SORT_KEY_PRIMARY);
            Log.d("ContactLoad", "contact time 1:" + System.currentTimeMillis());
            try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Log.d("ContactLoad", "contact time one1:" + System.currentTimeMillis());
                    String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));//获得contact_id
                    Log.d("ContactLoad", "contact time one2:" + System.currentTimeMillis());
                    String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));//读取名字
                    Log.d("ContactLoad", "contact time one3:" + System.currentTimeMillis());
                    if (!TextUtils.isEmpty(name)) {
                        // A name with no pinyin result gets an empty key, which initGroup files
                        // under the others header.
                        String sortKey = Chinese2Pinyin.getPinYin(name) != null ? Chinese2Pinyin.getPinYin(name).toUpperCase() : "";

                        // HAS_PHONE_NUMBER is read as a string and parsed, so only contacts
                        // reporting at least one number trigger the phone query.
                        if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER))) > 0) {
                            Log.d("ContactLoad", "contact time one4:" + System.currentTimeMillis());
                            // One phone query per contact, filtered by its id; every number it
                            // returns becomes a separate entry sharing the same contactsId and
                            // name.
                            Cursor phonecursor = cr.query(CommonDataKinds.Phone.CONTENT_URI,
                                    null, CommonDataKinds.Phone.CONTACT_ID + "=" + id, null,
                                    null);
                            Log.d("ContactLoad", "contact time one5:" + System.currentTimeMillis());
                            while (phonecursor.moveToNext()) {
                                Log.d("ContactLoad", "contact time one6:" + System.currentTimeMillis());
                                String phone = phonecursor
                                        .getString(phonecursor
                                                .getColumnIndex(CommonDataKinds.Phone.NUMBER));
                                LOG.d("ContactLoad", "number:" + phone);

                                count++;
                                ContactInfo ci = new ContactInfo();
                                ci.contactsId = id;
                                ci.mType = 2;
                                ci.contactName = name;
                                ci.contatcPhone = phone;
                                ci.sortKey = sortKey;
                                mContactInfos.add(ci);
                            }
                            Log.d("ContactLoad", "contact time one7:" + System.currentTimeMillis());
                            phonecursor.close();
                            Log.d("ContactLoad", "contact time one8:" + System.currentTimeMillis());
                        }
                    }
                }
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Log.d("ContactLoad", "contact time 2:" + System.currentTimeMillis());

            // Until initGroup runs, the adapter shows this flat, ungrouped list.
            mContactInfosShow = mContactInfos;
        }

        List<CNFrequentContacts> frequentList = CNContactsDAO.queryFrequentContacts(mContext);
        if (frequentList != null && frequentList.size() > 0) {
            // Newest gmtCreate first: for values 5 and 9, 5 > 9 is false, giving -(-1) = 1, so 5
            // sorts after 9.
            Collections.sort(frequentList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    CNFrequentContacts ci1 = (CNFrequentContacts) o1;
                    CNFrequentContacts ci2 = (CNFrequentContacts) o2;
                    return compareByGmtCreate(ci1, ci2);
                }

                private int compareByGmtCreate(CNFrequentContacts ci1, CNFrequentContacts ci2) {
                    return ci1.gmtCreate == ci2.gmtCreate ? 0 : -(ci1.gmtCreate > ci2.gmtCreate ? 1 : -1);
                }
            });
            List<CNFrequentContacts> frequentList_show = null;
            // Keeps at most the three newest entries; a shorter list is taken whole.
            if (frequentList.size() >= 3) {
                frequentList_show = frequentList.subList(0, 3);
            } else {
                frequentList_show = frequentList.subList(0, frequentList.size());
            }

            for (int i = 0; i < frequentList_show.size(); i++) {
                CNFrequentContacts frequentContact = frequentList_show.get(i);
                ContactInfo ci = new ContactInfo();
                ci.mType = 2;
                ci.contactName = frequentContact.nick;
                ci.contatcPhone = frequentContact.mobile;
                // The sort key is the entry's rank as a string, "0" to "2", so it never matches a
                // letter group.
                ci.sortKey = String.valueOf(i);

                mFrequentContacts.add(ci);
            }
        }
    }

    /**
     * Sorts by sortKey string order; a null key on either side throws inside compareTo, which is
     * caught, so the pair counts as equal.
     */
    private void initOrder() {
        if (mContactInfos == null || mContactInfos.size() == 0) {
            return;
        }
        Collections.sort(mContactInfos, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ContactInfo ci1 = (ContactInfo) o1;
                ContactInfo ci2 = (ContactInfo) o2;
                return compareBySortKey(ci1, ci2);
            }

            private int compareBySortKey(ContactInfo ci1, ContactInfo ci2) {
                int ret = 0;
                try {
                    ret = ci1.sortKey.compareTo(ci2.sortKey);

                } catch (Exception e) {

                }
                return ret;
            }
        });
    }

    /**
     * Builds the list with header rows: a frequent section first, then one header per letter that
     * has contacts, and a single others header for keys that do not start with a letter.
     */
    private void initGroup() {

        mContactInfosGroup = new ArrayList<ContactInfo>();

        if (mFrequentContacts.size() > 0) {
            ContactInfo contactInfoGroup = new ContactInfo();
            contactInfoGroup.mType = 1;
            contactInfoGroup.mGroupName = mContext.getString(R.string.frequent_contacts);
            contactInfoGroup.sortKey = mContext.getString(R.string.frequent_contacts);
            mContactInfosGroup.add(contactInfoGroup);
            mContactInfosGroup.addAll(mFrequentContacts);
        }

        if (mContactInfos != null && mContactInfos.size() > 0) {
            boolean hasOthers = false;
            int no = 0;
            // The index no is shared across all 26 letters, so each letter picks up where the
            // previous one broke off, and the walk passes over the sorted list once.
            for (char i = 'A'; i <= 'Z'; i++) {
                boolean hasI = false;
                String c = String.valueOf(i);
                for (; no < mContactInfos.size(); no++) {
                    // An empty or null sortKey becomes a space, so that contact lands in the
                    // others section.
                    char x = TextUtils.isEmpty(mContactInfos.get(no).sortKey) ? ' ' : mContactInfos.get(no).sortKey.charAt(0);
                    if ((x >= 'A' && x <= 'Z') || (x >= 'a' && x <= 'z')) {
                        // Lowercase first letters pass the range check and are upper-cased here
                        // before being compared with the current letter.
                        if (c.equals(mContactInfos.get(no).sortKey.substring(0, 1).toUpperCase())) {
                            if (!hasI) {
                                hasI = true;
                                ContactInfo contactInfoGroup = new ContactInfo();
                                contactInfoGroup.sortKey = c;
                                contactInfoGroup.mGroupName = c;
                                contactInfoGroup.mType = 1;
                                // For sorted keys AN, BO, ZHANG with no frequent section, A maps
                                // to 0 (AN at 1), B to 2 (BO at 3), and Z to 4.
                                mGroupIndexMap.put(c, mContactInfosGroup.size());
                                mContactInfosGroup.add(contactInfoGroup);
                            }
                            mContactInfosGroup.add(mContactInfos.get(no));
                        } else {
                            break;
                        }
                    } else {
                        // The others header is created once, at the first non-letter key met,
                        // wherever that falls in the walk; every later non-letter entry follows
                        // under it.
                        if (!hasOthers) {
                            hasOthers = true;
                            ContactInfo contactInfoGroup = new ContactInfo();
                            contactInfoGroup.mType = 1;
                            contactInfoGroup.mGroupName = mContext
                                    .getString(R.string.frequent_others);
                            contactInfoGroup.sortKey = mContext
                                    .getString(R.string.frequent_others);
                            mContactInfosGroup.add(contactInfoGroup);
                        }
                        mContactInfosGroup.add(mContactInfos.get(no));
                    }
                }
                if (!hasI) {
                    // A letter with no contacts maps to the row where the next group begins; in
                    // the AN, BO, ZHANG example, C through Y all map to 4.
                    mGroupIndexMap.put(c, mContactInfosGroup.size());
                }
            }
        }

        // If nothing was grouped, mContactInfosShow keeps the flat list set by initData.
        if (mContactInfosGroup.size() > 0) {
            mContactInfosShow = mContactInfosGroup;
        }
    }

    @Override
    public int getCount() {
        return mContactInfosShow != null ? mContactInfosShow.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mContactInfosShow != null ? mContactInfosShow.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactInfo ci = (ContactInfo) getItem(position);
        ContactViewHolder holder = null;
        // A recycled view is reused only if its tag is this adapter's holder; anything else is
        // inflated anew.
        if (convertView == null || !(convertView.getTag() instanceof ContactViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item,
                    parent, false);
            holder = new ContactViewHolder();
            holder.layoutGroup = (LinearLayout) convertView.findViewById(R.id.layout_group);
            holder.layoutInfo = (LinearLayout) convertView.findViewById(R.id.layout_info);
            holder.groupName = (TextView) convertView.findViewById(R.id.item_group_name);
            holder.contactName = (TextView) convertView.findViewById(R.id.item_contact_name);
            holder.contactNumber = (TextView) convertView.findViewById(R.id.item_contact_number);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar_iv);
            holder.wordText = (TextView) convertView.findViewById(R.id.word_tv);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        if (ci.mType == 1) {
            holder.layoutGroup.setVisibility(View.VISIBLE);
            holder.layoutInfo.setVisibility(View.GONE);
            // Header rows clear the avatar tag so a late avatar load cannot find this recycled
            // view by a contact id.
            holder.avatar.setTag("");

            holder.groupName.setText(ci.mGroupName);
        } else {
            holder.layoutGroup.setVisibility(View.GONE);
            holder.layoutInfo.setVisibility(View.VISIBLE);
            // The tag carries the contact id, so the background avatar load can find the row still
            // showing this contact by findViewWithTag.
            holder.avatar.setTag((TextUtils.isEmpty(ci.contactsId) ? "" : ci.contactsId));
            holder.contactName.setText(ci.contactName);
            holder.contactNumber.setText(ci.contatcPhone);
            setAvatar(ci, holder, parent);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ContactFilter();
        }
        return mFilter;
    }

    /**
     * Tries the contact photo first, then a colored letter avatar, then the default head image;
     * any Throwable falls back to the default.
     */
    private void setAvatar(ContactInfo ci, ContactViewHolder holder, final ViewGroup parent) {
        try {
            holder.wordText.setText("");
            if (!makeAvatarFromContacts(ci, holder, parent)) {
                if (!makeAvatarAutomatic(ci, holder)) {
                    holder.avatar
                            .setImageResource(R.drawable.user_default_head);
                }
            }
        } catch (Throwable t) {
            holder.wordText.setText("");
            holder.avatar.setImageResource(R.drawable.user_default_head);
        }
    }

    /**
     * The product of a 50dp square in pixels and 2; if 50dp is 100px, that is 20000, and the cache
     * below holds 160000.
     */
    private int avatar_size = DroidUtils.convertDipToPixel(MilavanApplication.getInstance(), 50) * DroidUtils.convertDipToPixel(MilavanApplication.getInstance(), 50) * 2;
    /**
     * sizeOf measures bitmaps by getByteCount, so the cache limit is counted in bytes.
     */
    LruCache<String, Bitmap> avatarCache = new LruCache<String, Bitmap>(avatar_size * 8) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                                    Bitmap newValue) {
            // Entries dropped by size trimming or evictAll arrive with evicted true and are not
            // recycled.
            if (oldValue != null && !evicted) {
                // Bitmaps are recycled when replaced or removed.
                oldValue.recycle();
            }
        }
    };
    /**
     * Up to eight avatar queries run at once; release shuts the pool down, after which execute
     * would reject new tasks.
     */
    private ExecutorService mExecutor = Executors.newFixedThreadPool(8);
    /**
     * Created with the looper of the thread that constructs the adapter, so posted avatar updates
     * run on that thread.
     */
    Handler mHandler = new Handler();

    private boolean makeAvatarFromContacts(final ContactInfo ci, ContactViewHolder holder,
                                           final ViewGroup parent) {
        // Returns true only on a cache hit; entries without a contactsId, such as the frequent
        // contacts built in initData, skip this step.
        if (!TextUtils.isEmpty(ci.contactsId)) {
            Bitmap bitmap = avatarCache.get(ci.contactsId);
            if (bitmap != null) {
                holder.avatar.setImageBitmap(bitmap);
                return true;
            }
            // Once a query has returned no bitmap, this flag stops further queries for that entry.
            if (!ci.hasAvatar) {
                return false;
            }
            // The load runs in the background while this method returns false, so the letter
            // avatar shows until the bitmap arrives.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = CNContactsDAO.queryContactsAvatar(mContext, ci.contactsId);
                    if (bitmap != null) {
                        avatarCache.put(ci.contactsId, bitmap);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The view is looked up by tag when the result arrives; if the row
                                // now shows another contact, its tag differs and nothing is set.
                                View view = parent.findViewWithTag(ci.contactsId);
                                if (view != null && view instanceof CircleImageView) {
                                    ((CircleImageView) view).setImageBitmap(avatarCache.get(ci.contactsId));
                                }
                            }
                        });
                    } else {
                        ci.hasAvatar = false;
                    }

                }
            });
        }
        return false;
    }

    private boolean makeAvatarAutomatic(ContactInfo contactInfo, ContactViewHolder holder) {
        boolean isSetAvatar = false;
        if (!TextUtils.isEmpty(contactInfo.contactName)) {
            // The name's hash picks one of five backgrounds, so the same name always gets the same
            // color; a hash of 12 gives 12 % 5 = 2, the third drawable.
            int pos = Math.abs(contactInfo.contactName.hashCode()) % AVATAR_BG.length;
            holder.avatar.setImageResource(AVATAR_BG[pos]);
            holder.wordText.setText(String.valueOf(contactInfo.contactName.charAt(0)));
            isSetAvatar = true;
        }
        return isSetAvatar;
    }

    /**
     * Returns the row to scroll to for a letter key, or 0 when the key was never recorded.
     */
    public int getGroupPosition(String key) {
        return mGroupIndexMap != null && mGroupIndexMap.containsKey(key) ? mGroupIndexMap
                .get(key) : 0;
    }

    /**
     * evictAll empties the cache. shutdownNow drops queued
     * loads and interrupts running ones.
     */
    public void release() {
        if (avatarCache.size() > 0) {
            avatarCache.evictAll();
        }
        // After this the adapter cannot load any more avatars, since the executor accepts no new
        // tasks.
        mExecutor.shutdownNow();
    }

    class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = mContactInfosGroup;
                results.count = mContactInfosGroup == null ? 0 : mContactInfosGroup.size();
            } else {
                // Names are also upper-cased below, so the substring match ignores case.
                constraint = constraint.toString().toUpperCase();
                List<ContactInfo> items = new ArrayList<ContactInfo>();
                for (ContactInfo item : mContactInfos) {
                    if (item.mType == 2) {
                        String contactName = item.contactName;
                        if (!StringUtil.isEmpty(contactName)
                                && contactName.toUpperCase().contains(constraint)) {
                            items = addIfNotDuplicate(items, item);
                        }
                    }
                }

                // Frequent contacts are checked after the full list, so a number already matched
                // there is not added twice.
                for (ContactInfo item : mFrequentContacts) {
                    if (item.contactName.toUpperCase().contains(constraint)) {
                        items = addIfNotDuplicate(items, item);
                    }
                }

                results.values = items;
                results.count = items != null ? items.size() : 0;
            }
            return results;
        }

        /**
         * Skips items with an empty name, and items whose phone number matches, ignoring case, one
         * already in the list; entries with no number are never treated as duplicates.
         */
        private List<ContactInfo> addIfNotDuplicate(List<ContactInfo> items, ContactInfo item) {
            if (items != null && !TextUtils.isEmpty(item.contactName)) {
                for (ContactInfo contactInfo : items) {
                    if (contactInfo.contatcPhone != null && item.contatcPhone != null && !StringUtil.isEmpty(contactInfo.contatcPhone) && !StringUtil.isEmpty(item.contatcPhone)) {
                        if (item.contatcPhone.equalsIgnoreCase(contactInfo.contatcPhone)) {
                            return items;
                        }
                    }
                }
                items.add(item);
            }
            return items;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the result; a result with zero items invalidates the
            // list instead of just refreshing it.
            mContactInfosShow = (ArrayList<ContactInfo>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Caches the row's child views on the view's tag so getView does not look them up again on
     * reuse.
     */
    class ContactViewHolder {
        public LinearLayout layoutGroup;
        public LinearLayout layoutInfo;
        public TextView groupName;
        public TextView contactName;
        public TextView contactNumber;
        public CircleImageView avatar;
        public TextView wordText;
    }

    private static final int FREQUENT_CONTACTS_NUMBER = 3;
}
