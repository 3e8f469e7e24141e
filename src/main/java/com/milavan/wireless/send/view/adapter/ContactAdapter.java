/*
 * Loads the device's phone contacts, sorts them by an uppercased pinyin key, and serves them to a
 * list view as rows grouped under "frequent", A–Z letter and "others" headers. Call init() first:
 * it reads the contacts provider once into allContacts, sorts them, then builds displayList and
 * records where each letter's header sits so getLetterPosition can jump to it. The adapter renders
 * whatever visibleContacts currently holds, which is either that grouped list or a header-free
 * list chosen by ContactFilter from a name search. Every method first forwards to a non-null
 * $ipChange through ipc$dispatch and skips its own body. release() stops the executor used for
 * avatar work.
 */
package com.milavan.wireless.send.view.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.ContactInfo;
import com.milavan.wireless.send.utils.Chinese2Pinyin;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactAdapter extends BaseAdapter implements Filterable {

    public static transient volatile IpChange $ipChange;

    private static final int TYPE_COUNT = 3;

    private static final int[] AVATAR_BACKGROUNDS = {
            R.drawable.send_contacts_avatar_bg1, R.drawable.send_contacts_avatar_bg2,
            R.drawable.send_contacts_avatar_bg3, R.drawable.send_contacts_avatar_bg4,
            R.drawable.send_contacts_avatar_bg5};

    private ArrayList<ContactInfo> displayList; // 显示列表，包含分组头
    private ArrayList<ContactInfo> visibleContacts = new ArrayList<ContactInfo>(); // 当前可见联系人列表
    private ArrayList<ContactInfo> allContacts = new ArrayList<ContactInfo>(); // 所有联系人列表
    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>(); // 字母到列表位置映射

    private ContactFilter filter;
    private Context mContext;
    // 数据列
    private static final String[] PROJECTION = {Phone.CONTACT_ID, Phone.NUMBER,
            Phone.DISPLAY_NAME};
    // 常用联系人列表
    private List<ContactInfo> frequentContacts = new ArrayList<ContactInfo>();

    /**
     * Runs the background avatar tasks queued by loadAvatar; release() shuts it down, after which
     * new tasks are rejected.
     */
    private ExecutorService mExecutor = Executors.newFixedThreadPool(8);
    private Handler mHandler = new Handler();

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById; one layout
     * holds both the group-header part and the contact part.
     */
    public class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public LinearLayout groupLayout;
        public TextView groupNameView;
        public LinearLayout infoLayout;
        public TextView nameView;
        public TextView phoneView;
        public CircleImageView avatarView;
        public TextView letterView;
    }

    /**
     * Filters by case-insensitive substring of contact names; as an android.widget.Filter,
     * performFiltering runs on a worker thread and publishResults on the UI thread.
     */
    public class ContactFilter extends Filter {
        public static transient volatile IpChange $ipChange;

        private ContactFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            // When a replacement IpChange is installed, the call and its arguments go to it and
            // its result is returned instead of running the code below.
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (FilterResults) change.ipc$dispatch("4b1f0608", new Object[]{this, prefix});
            }
            FilterResults results = new FilterResults();
            // An empty or null query hands back the grouped displayList with its headers, so
            // clearing the search restores the sectioned view.
            if (prefix == null || prefix.length() == 0) {
                results.values = displayList;
                results.count = displayList != null ? displayList.size() : 0;
            } else {
                // Both the query and each name are uppercased before the comparison, so "ann"
                // matches "Joanna" anywhere in the name, not only at its start.
                String prefixString = prefix.toString().toUpperCase();
                List<ContactInfo> filteredContacts = new ArrayList<ContactInfo>();

                // 过滤所有联系人
                final ArrayList<ContactInfo> list = allContacts;
                for (final ContactInfo contact : list) {
                    // Only entries of type 2 are real contacts; type 1 marks a header row and is
                    // skipped, so search results carry no group headers.
                    if (contact.mType != 2) {
                        continue;
                    }

                    final String contactName = contact.contactName;
                    if (StringUtil.isEmpty(contactName)) {
                        continue;
                    }
                    if (contactName.toUpperCase().contains(prefixString)) {
                        filteredContacts = addUniqueContact(filteredContacts, contact);
                    }
                }

                // 过滤常用联系人列表
                final List<ContactInfo> frequentArrays = frequentContacts;

                // Frequent contacts are checked after the full list, so a frequent entry whose
                // phone already appears among the matches is dropped as a duplicate.
                for (final ContactInfo contactInfo : frequentArrays) {
                    if (contactInfo.contactName.toUpperCase().contains(prefixString)) {
                        filteredContacts = addUniqueContact(filteredContacts, contactInfo);
                    }
                }

                // The list created above is an ArrayList, which publishResults relies on when it
                // casts results.values.
                results.values = filteredContacts;
                results.count = filteredContacts != null ? filteredContacts.size() : 0;
            }
            return results;
        }

        /**
         * 将手机号不重复的联系人加入列表
         */
        private List<ContactInfo> addUniqueContact(List<ContactInfo> filteredContacts,
                                                   ContactInfo contact) {
            // Appends the contact unless a contact with the same phone (ignoring case) is already
            // in the list, and returns the same list instance. A contact with an empty name is
            // never added, and an entry whose phone is null or empty never counts as a duplicate,
            // so contacts without numbers are all kept.
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (List<ContactInfo>) change.ipc$dispatch("c18d33de",
                        new Object[]{this, filteredContacts, contact});
            }
            boolean contains = false;
            if (filteredContacts == null || TextUtils.isEmpty(contact.contactName)) {
                return filteredContacts;
            }

            for (ContactInfo info : filteredContacts) {
                if (info.contactPhone == null || contact.contactPhone == null) {
                    continue;
                }
                if (StringUtil.isEmpty(info.contactPhone) || StringUtil.isEmpty(contact.contactPhone)) {
                    continue;
                }
                if (contact.contactPhone.equalsIgnoreCase(info.contactPhone)) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                filteredContacts.add(contact);
            }

            return filteredContacts;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("ea3c3552", new Object[]{this, constraint, results});
                return;
            }
            // Replacing visibleContacts changes what getCount, getItem and getView see; with zero
            // matches it becomes an empty list and the view is told the data set is invalid rather
            // than changed.
            visibleContacts = (ArrayList<ContactInfo>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

        /**
         * Always throws InstantReloadException carrying the requested method name and its hash
         * code.
         */
        public static Object ipc$super(ContactFilter contactFilter, String methodName, Object... args)
                throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/send/view/adapter/ContactAdapter$a"));
        }
    }

    /**
     * The context supplies the content resolver, strings and layout inflater, so it must stay
     * usable as long as the adapter does.
     */
    public ContactAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化数据
     */
    public void init() {
        // Runs initData, sortContacts and buildDisplayList in that order: letter grouping depends
        // on allContacts already being sorted by sortKey.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        // 获取联系人数据
        initData();

        // 排序
        sortContacts();

        // 构建显示列表
        buildDisplayList();
    }

    /**
     * 初始化联系人列表数据
     */
    private void initData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        // Locks on allContacts, which sortContacts also locks, so loading and sorting do not
        // interleave across threads.
        synchronized (allContacts) {
            Cursor cursor = null;
            String name;
            String letter;
            // Contacts are read only while the cache is empty, so later init calls reuse the
            // loaded list and only re-sort and rebuild the display list.
            if (allContacts.size() <= 0) {
                final ContentResolver contentResolver = mContext.getContentResolver();
                if (contentResolver == null) {
                    return;
                }
                // A failing query is swallowed and leaves cursor null, so nothing is loaded and
                // visibleContacts becomes the empty allContacts.
                try {
                    cursor = contentResolver.query(Phone.CONTENT_URI, PROJECTION, null, null, "sort_key");
                } catch (Exception e) {
                }
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            ContactInfo info = new ContactInfo();
                            name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                            // The pinyin conversion becomes the sort key; a null result becomes
                            // "", which buildDisplayList files under the "others" header.
                            letter = Chinese2Pinyin.convertToPinyin(name);
                            if (letter != null) {
                                letter = letter.toUpperCase();
                            } else {
                                letter = "";
                            }

                            info.contactsId = cursor.getString(cursor.getColumnIndex(Phone.CONTACT_ID));
                            // Marks a contact row (type 2), as opposed to the type 1 header rows
                            // built in buildDisplayList.
                            info.mType = 2;
                            info.contactName = name;
                            info.contactPhone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                            info.sortKey = letter;
                            allContacts.add(info);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Until buildDisplayList runs, the adapter shows the flat contact list with no
                // headers.
                visibleContacts = allContacts;
            }
        }

    }

    /**
     * 排序(按首字母)
     */
    private void sortContacts() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("78bec517", new Object[]{this});
            return;
        }
        synchronized (allContacts) {
            if (allContacts != null && allContacts.size() != 0) {
                // Orders by plain String comparison of the uppercased keys, so keys starting with
                // digits or "#" come before "A". If the comparison throws, the pair is treated as
                // equal.
                Collections.sort(allContacts, new Comparator<ContactInfo>() {
                    public static transient volatile IpChange $ipChange;

                    // 构造Comparator的实现
                    @Override
                    public int compare(ContactInfo contact1, ContactInfo contact2) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            return ((Number) change.ipc$dispatch("1f99ce9b",
                                    new Object[]{this, contact1, contact2})).intValue();
                        }
                        try {
                            return contact1.sortKey.compareTo(contact2.sortKey);
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
            }
        }

    }

    private void buildDisplayList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("78ccdc98", new Object[]{this});
            return;
        }
        // A fresh list is built on each call, but letterPositions is only overwritten, not
        // cleared.
        displayList = new ArrayList<ContactInfo>();

        // 加入常用标题
        if (frequentContacts.size() > 0) {
            // Header rows carry the label in both mGroupName and sortKey and have type 1 so
            // getView draws only the group layout.
            ContactInfo contacts = new ContactInfo();
            contacts.mType = 1;
            contacts.mGroupName = mContext.getString(R.string.frequent_contacts);
            contacts.sortKey = mContext.getString(R.string.frequent_contacts);
            displayList.add(contacts);
            displayList.addAll(frequentContacts);
        }

        // 加入通讯录列表
        if (allContacts != null && allContacts.size() > 0) {

            // Shared across all 26 letter passes: each pass resumes where the previous stopped, so
            // every sorted contact is visited once overall.
            int recordCnt = 0;

            // Ensures a single "others" header, added before the first contact whose key does not
            // start with a Latin letter.
            boolean hasSetForOther = false;

            for (char ch = 'A'; ch <= 'Z'; ch++) {
                String alpha = String.valueOf(ch);

                // Set once the current letter's header is added, so the header precedes only the
                // first matching contact.
                boolean hasSet = false;

                // 从上一个字母停下的位置继续
                for (; recordCnt < allContacts.size(); recordCnt++) {
                    // 将所有联系人按照A-Z排列
                    ContactInfo info = allContacts.get(recordCnt);
                    boolean isNotA2Z;
                    if (!TextUtils.isEmpty(info.sortKey)) {
                        char firstChar = info.sortKey.charAt(0);
                        if ((firstChar >= 'A' && firstChar <= 'Z')
                                || (firstChar >= 'a' && firstChar <= 'z')) {
                            // 以A-Z为首字母的联系人
                            isNotA2Z = false;
                        } else {
                            isNotA2Z = true;
                        }
                    } else {

                        isNotA2Z = true;
                    }

                    // Keys with a non-letter first character are appended wherever the scan meets
                    // them, under the "others" header created the first time.
                    if (isNotA2Z) {
                        // 其他字符分类在一起
                        if (!hasSetForOther) {
                            ContactInfo contact = new ContactInfo();
                            contact.mType = 1;
                            contact.mGroupName = mContext.getString(R.string.frequent_others);
                            contact.sortKey = mContext.getString(R.string.frequent_others);
                            displayList.add(contact);
                            hasSetForOther = true;
                        }
                        displayList.add(allContacts.get(recordCnt));
                    } else {
                        // A letter key not matching the current letter ends this pass; because the
                        // list is sorted, the next letter's pass picks up from this contact.
                        String firstLetter = allContacts.get(recordCnt).sortKey.substring(0, 1);
                        if (alpha.equals(firstLetter.toUpperCase())) {
                            if (!hasSet) {
                                // The recorded position is the header's own index in displayList,
                                // counting any frequent section and earlier headers.
                                letterPositions.put(alpha, displayList.size());
                                ContactInfo g = new ContactInfo();
                                g.sortKey = alpha;
                                g.mGroupName = alpha;
                                g.mType = 1;
                                displayList.add(g);
                                hasSet = true;
                            }
                            displayList.add(allContacts.get(recordCnt));
                        } else {
                            // 首字母不属于当前分组，进入下一个字母
                            break;
                        }
                    }
                }

                // 保存该分类字母在列表中的位置
                if (!hasSet) {
                    // A letter with no contacts maps to the index where the next header will go.
                    // Example with keys "1A", "AMY", "BOB", "DAN": others header 0, "1A" 1, A
                    // header 2, "AMY" 3, B header 4, "BOB" 5, C maps to 6, D header 6, "DAN" 7,
                    // and E through Z map to 8, the end of the list.
                    letterPositions.put(alpha, displayList.size());
                }
            }
        }

        // If there were no frequent or device contacts, visibleContacts keeps whatever initData
        // assigned.
        if (displayList.size() > 0) {
            visibleContacts = displayList;
        }
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        }
        // Counts header rows too when the grouped list is showing.
        return visibleContacts != null ? visibleContacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return change.ipc$dispatch("8bc6621f", new Object[]{this, position});
        }
        // getItem does not check bounds; the position must lie within visibleContacts.
        return visibleContacts != null ? visibleContacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("19b1c34c", new Object[]{this, position})).longValue();
        }
        // The id is just the row position, so ids are not stable across filtering or rebuilding.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactInfo contact;
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("277ed392", new Object[]{this, position, convertView, parent});
        }
        // contact is dereferenced below, so the position must map to a non-null entry.
        contact = (ContactInfo) getItem(position);
        ViewHolder holder = null;
        // Views without a ViewHolder tag are not reused and a new row is inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.send_contact_list_item, parent, false);
            holder = new ViewHolder();
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.layout_group);
            holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.layout_info);

            holder.groupNameView = (TextView) convertView.findViewById(R.id.item_group_name);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_contact_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.item_contact_number);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar_iv);
            holder.letterView = (TextView) convertView.findViewById(R.id.word_tv);

            // 保存到视图中
            convertView.setTag(holder);
        }

        if (contact.mType == 1) {
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
            // The avatar view's tag is reset on header rows and set to the contact id on contact
            // rows, so a recycled view never keeps an earlier row's id.
            holder.avatarView.setTag("");
            holder.groupNameView.setText(contact.mGroupName);
        } else {
            holder.groupLayout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.avatarView.setTag((TextUtils.isEmpty(contact.contactsId) ? "" : contact.contactsId));
            holder.nameView.setText(contact.contactName);
            holder.phoneView.setText(contact.contactPhone);

            // Only contact rows get an avatar; header rows leave the avatar part hidden under the
            // GONE info layout.
            bindContact(contact, holder, parent);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Filter) change.ipc$dispatch("2ce20823", new Object[]{this});
        }
        // One ContactFilter is created lazily and reused for every query.
        if (filter == null) {
            filter = new ContactFilter();
        }
        return filter;
    }

    /**
     * 绑定联系人和头像
     */
    private void bindContact(ContactInfo contact, ViewHolder holder, ViewGroup group) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("79773cee", new Object[]{this, contact, holder, group});
            return;
        }

        // Any Throwable raised while loading or drawing the avatar, including a task the shut-down
        // executor rejects, falls back to an empty letter and the default head image.
        try {

            // The letter text is cleared first so a recycled row shows no stale letter when the
            // default image is used.
            String letter = "";
            holder.letterView.setText(letter);

            // 加载头像
            if (loadAvatar(contact, holder, group)) {

            } else {
                // 加载失败设置字母头像
                if (!setLetterAvatar(contact, holder)) {
                    // Reached only when the name is empty, since setLetterAvatar handles every
                    // other name.
                    holder.avatarView.setImageResource(R.drawable.user_default_head);
                }
            }
        } catch (Throwable e) {
            holder.letterView.setText("");
            holder.avatarView.setImageResource(R.drawable.user_default_head);
        }
    }

    /**
     * 加载联系人头像
     */
    private boolean loadAvatar(final ContactInfo contact, final ViewHolder holder,
                               final ViewGroup group) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("23286833", new Object[]{this, contact, holder, group});
        }

        // Without a contact id, or unless hasAvatar is true, it returns false at once so the
        // caller falls back to the letter avatar.
        if (TextUtils.isEmpty(contact.contactsId) || contact.hasAvatar != true) {
            return false;
        }

        // The queued task runs on a pool thread and sets hasAvatar to false on the shared
        // ContactInfo, so later binds of this contact return at the check above.
        mExecutor.execute(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                contact.hasAvatar = false;
            }
        });

        // This path also returns false, so bindContact goes on to the letter avatar.
        return false;

    }

    /**
     * 设置字母头像
     */
    private boolean setLetterAvatar(ContactInfo contact, ViewHolder holder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a898edb3", new Object[]{this, contact, holder});
        }

        if (!TextUtils.isEmpty(contact.contactName)) {
            // The background is picked from the name's hash modulo the five drawables, so the same
            // name always gets the same color; for "Amy" the hash is 65965, giving index 0, and
            // the letter shown is "A".
            int pos = Math.abs(contact.contactName.hashCode()) % AVATAR_BACKGROUNDS.length;
            holder.avatarView.setImageDrawable(null);
            holder.avatarView.setBackgroundResource(AVATAR_BACKGROUNDS[pos]);
            // The first character of the name as stored is shown, not its pinyin.
            holder.letterView.setText(String.valueOf(contact.contactName.charAt(0)));
            return true;
        }

        return false;
    }

    /**
     * 获取某个字符所在的位置
     */
    public int getLetterPosition(String letter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("4ced25f6", new Object[]{this, letter})).intValue();
        }

        // Keys are the single uppercase letters "A" to "Z" recorded by buildDisplayList; any other
        // key finds nothing.
        if (letterPositions != null && letterPositions.containsKey(letter)) {
            return letterPositions.get(letter);
        }
        // Unknown letters, and every letter before init has run, give 0, the top of the list.
        return 0;
    }

    public void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ca5510e", new Object[]{this});
            return;
        }
        // Interrupts running avatar tasks and makes the executor reject new ones; the adapter is
        // not meant to bind more avatars after this.
        mExecutor.shutdownNow();
    }

    /**
     * Always throws InstantReloadException naming the method it was asked to find, with that
     * name's hash code.
     */
    public static Object ipc$super(ContactAdapter adapter, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/send/view/adapter/ContactAdapter"));
    }

}
