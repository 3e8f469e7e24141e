/*
 * Backs a list of phone contacts with alphabetical section headers and a name search. init reads
 * every phone row from the contacts provider into allContacts, sorts the rows by an uppercased
 * pinyin key, then builds displayList. In displayList, header entries (mType 1) come before an
 * optional frequent group, each letter's contacts, and one group for keys that do not start with a
 * Latin letter, and each letter's row is recorded in letterPositions. filteredList is the one list
 * the adapter serves, and it is pointed in turn at allContacts, displayList and filter results.
 * Most methods first check the static $ipChange hook and, when it is set, hand their arguments to
 * ipc$dispatch instead of running their own body.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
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

public class ContactListAdapter extends BaseAdapter implements Filterable {
    /**
     * Hook checked at the top of most methods; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Five circle backgrounds for letter avatars; bindLetterAvatar picks one from the name's hash,
     * so a given name always gets the same drawable.
     */
    private static final int[] AVATAR_BACKGROUNDS = new int[]{
            R.drawable.send_contacts_avatar_bg1,
            R.drawable.send_contacts_avatar_bg2,
            R.drawable.send_contacts_avatar_bg3,
            R.drawable.send_contacts_avatar_bg4,
            R.drawable.send_contacts_avatar_bg5
    };

    private static final int VIEW_TYPE_COUNT = 3;

    /**
     * Columns read from each phone data row; the provider returns one row per phone number, so a
     * contact with two numbers yields two ContactInfo entries.
     */
    private static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    };

    /**
     * The list that getCount, getItem and getView read. It is reassigned by reference, not copied:
     * first to allContacts in initData, then to displayList once that is non-empty, and to each
     * filter result in publishResults.
     */
    private ArrayList<ContactInfo> filteredList = new ArrayList<>();

    /**
     * Static accessors that let ContactFilter reach the outer instance's private lists; each
     * returns the field itself, so callers see the live list.
     */
    public static ArrayList getDisplayList(ContactListAdapter contactListAdapter) {
        IpChange ipChange = $ipChange;
        return (ArrayList) ((ipChange == null || !(ipChange instanceof IpChange)) ? contactListAdapter.displayList : ipChange.ipc$dispatch("33c148a5", new Object[]{contactListAdapter}));
    }

    /**
     * Replaces filteredList with the given list and returns that same list.
     */
    public static ArrayList setFilteredList(ContactListAdapter contactListAdapter, ArrayList arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            contactListAdapter.filteredList = arrayList;
            return arrayList;
        }
        return (ArrayList) ipChange.ipc$dispatch("b59f1c99", new Object[]{contactListAdapter, arrayList});
    }

    /**
     * Flattened rows built by buildGroupedList, with header entries interleaved with contacts; an
     * empty filter query returns this list.
     */
    private ArrayList<ContactInfo> displayList;

    public static ArrayList getAllContacts(ContactListAdapter contactListAdapter) {
        IpChange ipChange = $ipChange;
        return (ArrayList) ((ipChange == null || !(ipChange instanceof IpChange)) ? contactListAdapter.allContacts : ipChange.ipc$dispatch("346df444", new Object[]{contactListAdapter}));
    }

    /**
     * Contacts loaded from the provider; the list is also the lock that initData and sortContacts
     * hold, so concurrent init calls load it once.
     */
    private ArrayList<ContactInfo> allContacts = new ArrayList<>();

    /**
     * Maps an uppercase letter A to Z to a row index in displayList; buildGroupedList fills it and
     * getPositionForLetter reads it.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    private ContactFilter contactFilter;

    /**
     * Entries shown under the frequent-contacts header ahead of the letter groups, and also
     * searched by the filter.
     */
    private List<ContactInfo> frequentContacts = new ArrayList<>();

    private Context mContext;

    private Handler mHandler;
    /**
     * Eight-thread pool for the tasks queued by requestAvatar; release stops it.
     */
    private ExecutorService mExecutor;

    public static List getFrequentContacts(ContactListAdapter contactListAdapter) {
        IpChange ipChange = $ipChange;
        return (List) ((ipChange == null || !(ipChange instanceof IpChange)) ? contactListAdapter.frequentContacts : ipChange.ipc$dispatch("ed70f49e", new Object[]{contactListAdapter}));
    }

    /**
     * Only stores the context and creates the pool and the handler; nothing is loaded until init
     * runs. The no-argument Handler binds to the constructing thread's looper, so the adapter must
     * be built on a looper thread.
     */
    public ContactListAdapter(Context context) {
        mExecutor = Executors.newFixedThreadPool(8);
        mHandler = new Handler();
        mContext = context;

    }

    /**
     * Order matters: sorting needs the loaded list, and grouping walks it in sorted order, relying
     * on each letter's contacts being contiguous. The provider query runs synchronously on the
     * calling thread.
     */
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            initData();
            sortContacts();
            buildGroupedList();
            return;
        }
        ipChange.ipc$dispatch("fede197", new Object[]{this});
    }

    /**
     * Queries the provider only while allContacts is empty, so later init calls reuse the loaded
     * data. A query that throws is swallowed and leaves the cursor null, giving an empty list.
     */
    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (allContacts) {
                if (allContacts.size() <= 0) {
                    ContactInfo contact;
                    Cursor cursor = null;
                    ContentResolver resolver = mContext.getContentResolver();
                    // Without a resolver it returns with allContacts empty and filteredList
                    // unchanged.
                    if (resolver == null) {
                        return;
                    }
                    try {
                        // Rows come back ordered by the provider's sort_key column; sortContacts
                        // re-sorts them by the pinyin key afterwards.
                        cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, "sort_key");
                    } catch (Exception e) {
                    }
                    // The cursor is closed on every path once reading ends.
                    try {
                    if (cursor != null && cursor.getCount() > 0) {
                        String contactName;
                        String sortKey;
                        String firstFilterStr;

                        while (cursor.moveToNext()) {
                            contact = new ContactInfo();
                            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            // The sort key is the pinyin form of the name, uppercased; a null
                            // conversion gives an empty key, which buildGroupedList files under
                            // the others group.
                            firstFilterStr = Chinese2Pinyin.convertToPinyin(contactName);
                            if (firstFilterStr != null) {
                                sortKey = firstFilterStr.toUpperCase();
                            } else {
                                sortKey = "";
                            }
                            contact.contactsId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            // Type 2 marks a contact row and headers use 1; getView and the filter
                            // branch on this value.
                            contact.mType = 2;
                            contact.contactName = contactName;
                            contact.contactPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            contact.sortKey = sortKey;
                            allContacts.add(contact);
                        }

                    }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // The plain loaded list is served until buildGroupedList replaces it with the
                    // grouped one.
                    filteredList = allContacts;
                }
            }
            return;
        }
        ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
    }

    /**
     * Sorts allContacts in place by sortKey with String.compareTo, which orders by UTF-16 code
     * unit: digits and other characters below 'A' sort before the letters, and characters above
     * 'Z' such as '_' sort after them.
     */
    private void sortContacts() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (allContacts) {
                if (allContacts != null && allContacts.size() != 0) {
                    Collections.sort(allContacts, new Comparator() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public int compare(Object obj, Object obj2) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                return ((Number) ipChange.ipc$dispatch("6a9be197", new Object[]{this, obj, obj2})).intValue();
                            }
                            return compareBySortKey((ContactInfo) obj, (ContactInfo) obj2);
                        }

                        public int compareBySortKey(ContactInfo contactInfo, ContactInfo contactInfo2) {
                            int i = 0;
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                return ((Number) ipChange.ipc$dispatch("1f99ce9b", new Object[]{this, contactInfo, contactInfo2})).intValue();
                            }
                            try {
                                // compareTo throws on a null key; the catch turns that into 0, so
                                // the pair is treated as equal.
                                return contactInfo.sortKey.compareTo(contactInfo2.sortKey);
                            } catch (Exception e) {
                                return i;
                            }
                        }
                    });
                }
            }
            return;
        }
        ipChange.ipc$dispatch("9956d83c", new Object[]{this});
    }

    /**
     * Walks the sorted contacts once with positionIndex while the outer loop steps c from 65 ('A')
     * to 90 ('Z'). For each letter, the inner loop consumes contacts whose key starts with that
     * letter and adds a header before the first one. A key that starts with another letter ends
     * the pass, and the next letter resumes at the same index. Empty or non-Latin keys never end a
     * pass: they are appended in the current pass under a single others header, created the first
     * time one is seen.
     */
    private void buildGroupedList() {
        int c = 65;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            displayList = new ArrayList();
            int frequentNum = 0;
            boolean hasFound = false;
            // The frequent group, if there is one, goes first under its own header.
            if (frequentContacts.size() > 0) {
                ContactInfo frequentTitle = new ContactInfo();
                frequentTitle.mType = 1;
                frequentTitle.mGroupName = mContext.getString(R.string.frequent_contacts);
                frequentTitle.sortKey = mContext.getString(R.string.frequent_contacts);
                displayList.add(frequentTitle);
                displayList.addAll(frequentContacts);
            }
            if (allContacts != null && allContacts.size() > 0) {
                // Base offset for rows ahead of the letter groups; it is used only for letters
                // that have no contacts.
                int position = displayList.size() > 0 ? displayList.size() - 1 : 0;
                int positionIndex = 0;
                while (c <= 90) {
                    String currentLetter = String.valueOf((char) c);
                    c += 1;
                    c = (char) c;
                    boolean hasContact = false;
                    while (positionIndex < allContacts.size()) {
                        boolean mIsOthers;
                        String currKey = allContacts.get(positionIndex).sortKey;
                        if (!TextUtils.isEmpty(currKey)) {
                            char currChar = currKey.charAt(0);
                            // Only ASCII letters open a letter group; a key such as "1A" or an
                            // empty key counts as others.
                            mIsOthers = !((currChar >= 'A' && currChar <= 'Z') || (currChar >= 'a' && currChar <= 'z'));
                        } else {
                            mIsOthers = true;
                        }
                        if (mIsOthers) {
                            if (!hasFound) {
                                ContactInfo group = new ContactInfo();
                                group.mType = 1;
                                group.mGroupName = mContext.getString(R.string.frequent_others);
                                group.sortKey = mContext.getString(R.string.frequent_others);
                                displayList.add(group);
                                hasFound = true;
                            }
                            displayList.add(allContacts.get(positionIndex));
                        } else {
                            // The key's first character, uppercased, is compared with the current
                            // letter; because the list is sorted, a mismatch means this letter's
                            // run has ended.
                            if (!(currentLetter.equals(allContacts.get(positionIndex).sortKey.substring(0, 1).toUpperCase()))) {
                                break;
                            } else {
                                if (!hasContact) {
                                    // A letter with contacts maps to the row its header is about
                                    // to take.
                                    letterPositions.put(currentLetter, Integer.valueOf(displayList.size()));
                                    ContactInfo group = new ContactInfo();
                                    group.sortKey = currentLetter;
                                    group.mGroupName = currentLetter;
                                    group.mType = 1;
                                    displayList.add(group);
                                    // frequentNum counts the letter headers added so far, so the
                                    // empty-letter formula below can step past them.
                                    frequentNum += 1;
                                    hasContact = true;
                                }
                                displayList.add(allContacts.get(positionIndex));
                            }
                        }
                        positionIndex += 1;
                    }
                    // A letter with contacts maps to the index of its own header, set above.
                    if (!hasContact) {
                        // An empty letter maps to the row where the next group's header lands.
                        // Example with no frequent group and the keys ANNA, BOB, DAN: A maps to 0
                        // and B to 2. For C, position 0 + positionIndex 2 + frequentNum 2 = 4,
                        // which is the index of D's header after the rows A, ANNA, B, BOB.
                        letterPositions.put(currentLetter, Integer.valueOf((position + positionIndex) + frequentNum));
                    }
                }
            }
            // If nothing was built, filteredList stays on allContacts.
            if (displayList.size() > 0) {
                filteredList = displayList;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("9964efbd", new Object[]{this});
    }

    @Override
    public int getCount() {
        // A null filteredList counts as an empty list.
        IpChange ipChange = $ipChange;
        return ((ipChange == null || !(ipChange instanceof IpChange)) ?
                filteredList != null ? filteredList.size() : 0
                : ((Number) ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue());
    }

    @Override
    public Object getItem(int i) {
        IpChange ipChange = $ipChange;
        return ((ipChange == null || !(ipChange instanceof IpChange)) ?
                filteredList != null ? filteredList.get(i) : null
                : ipChange.ipc$dispatch("8bc6621f", new Object[]{this, Integer.valueOf(i)}));
    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        // Row ids are the positions themselves, so the same id can name different contacts before
        // and after filtering.
        return ((ipChange == null || !(ipChange instanceof IpChange)) ?
                i
                : ((Number) ipChange.ipc$dispatch("19b1c34c", new Object[]{this, Integer.valueOf(i)})).longValue());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("277ed392", new Object[]{this, Integer.valueOf(i), view, viewGroup});
        }
        ContactInfo contact = (ContactInfo) getItem(i);
        ViewHolder holder;
        // A recycled row is reused only when it carries a ViewHolder tag; otherwise a new row is
        // inflated and its subviews are cached in a new holder.
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.send_contact_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.groupLayout = view.findViewById(R.id.layout_group);
            holder.infoLayout = view.findViewById(R.id.layout_info);
            holder.groupNameView = view.findViewById(R.id.item_group_name);
            holder.nameView = view.findViewById(R.id.item_contact_name);
            holder.phoneView = view.findViewById(R.id.item_contact_number);
            holder.avatarView = view.findViewById(R.id.avatar_iv);
            holder.wordView = (TextView) view.findViewById(R.id.word_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Header rows show only the group layout; any other type is bound as a contact row.
        if (contact.mType == 1) {
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
            // The avatar view's tag holds the bound contact's id, or an empty string for headers
            // and for rows without an id.
            holder.avatarView.setTag("");
            holder.groupNameView.setText(contact.mGroupName);
        } else {
            holder.groupLayout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.avatarView.setTag(!TextUtils.isEmpty(contact.contactsId) ? contact.contactsId : "");
            holder.nameView.setText(contact.contactName);
            holder.phoneView.setText(contact.contactPhone);
            bindContactView(contact, holder, viewGroup);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily on the first call and then reused.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Filter) ipChange.ipc$dispatch("2ce20823", new Object[]{this});
        }
        if (contactFilter == null) {
            contactFilter = new ContactFilter();
        }
        return contactFilter;
    }

    /**
     * As android.widget.Filter does, performFiltering runs on the filter's worker thread and
     * publishResults runs on the UI thread. The outer lists are read through the static accessors.
     */
    public class ContactFilter extends Filter {
        public static transient volatile IpChange $ipChange;

        private ContactFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (FilterResults) ipChange.ipc$dispatch("4b1f0608", new Object[]{this, charSequence});
            }
            FilterResults results = new FilterResults();
            // An empty or null query restores the grouped list, headers included.
            if (charSequence == null || charSequence.length() == 0) {
                results.values = ContactListAdapter.getDisplayList(ContactListAdapter.this);
                results.count = ContactListAdapter.getDisplayList(ContactListAdapter.this) != null ? ContactListAdapter.getDisplayList(ContactListAdapter.this).size() : 0;
                return results;
            }
            // Matching is a case-insensitive substring test done by uppercasing both sides; for
            // example, the query "an" matches the name "Joanna". The result is a flat list with no
            // headers.
            String filterStr = charSequence.toString().toUpperCase();
            List<ContactInfo> filteredContacts = new ArrayList<>();
            // Only type-2 rows with a non-empty name are tested.
            for (ContactInfo contact : (ArrayList<ContactInfo>) ContactListAdapter.getAllContacts(ContactListAdapter.this)) {
                if (contact.mType == 2) {
                    String contactName = contact.contactName;
                    if (!StringUtil.isEmpty(contactName) && contactName.toUpperCase().contains(filterStr)) {
                        filteredContacts = addIfUnique(filteredContacts, contact);
                    }
                }
            }
            // Frequent contacts are tested after the main list, so one whose phone number already
            // matched through allContacts is dropped by addIfUnique.
            for(ContactInfo contactInfo : (List<ContactInfo>) ContactListAdapter.getFrequentContacts(ContactListAdapter.this)){
                if(contactInfo.contactName.toUpperCase().contains(filterStr)){
                    filteredContacts = addIfUnique(filteredContacts, contactInfo);
                }
            }
            results.values = filteredContacts;
            results.count = filteredContacts != null ? filteredContacts.size() : 0;
            return results;
        }

        /**
         * Appends currInfo unless an entry with the same phone number, compared ignoring case, is
         * already present, and returns the same list. Entries with an empty name are skipped, and
         * an empty or null phone never counts as a duplicate.
         */
        private List<ContactInfo> addIfUnique(List<ContactInfo> filteredList, ContactInfo currInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (List) ipChange.ipc$dispatch("c18d33de", new Object[]{this, filteredList, currInfo});
            }
            if (filteredList == null || TextUtils.isEmpty(currInfo.contactName)) {
                return filteredList;
            }

            for (ContactInfo info : filteredList) {
                if (info.contactPhone != null && currInfo.contactPhone != null
                        && !StringUtil.isEmpty(info.contactPhone) && !StringUtil.isEmpty(currInfo.contactPhone)
                        && currInfo.contactPhone.equalsIgnoreCase(info.contactPhone)) {
                    return filteredList;
                }
            }
            filteredList.add(currInfo);
            return filteredList;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // filteredList now refers to the result list itself; a zero count invalidates the
                // data set instead of notifying a change.
                ContactListAdapter.setFilteredList(ContactListAdapter.this, (ArrayList) filterResults.values);
                if (filterResults.count > 0) {
                    ContactListAdapter.this.notifyDataSetChanged();
                } else {
                    ContactListAdapter.this.notifyDataSetInvalidated();
                }
            } else {
                ipChange.ipc$dispatch("ea3c3552", new Object[]{this, charSequence, filterResults});
            }
        }

        /**
         * Always throws InstantReloadException, naming the requested method string and its hash
         * code.
         */
        public static Object ipc$super(ContactFilter contactFilter, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "aer$a"));
        }
    }

    /**
     * Picks the avatar in order: a photo through requestAvatar, else a colored letter through
     * bindLetterAvatar, else the default head image. The letter text is cleared first because the
     * row may be recycled from another contact. Any Throwable falls back to the default head with
     * no letter.
     */
    private void bindContactView(ContactInfo contactInfo, final ViewHolder viewHolder, ViewGroup container) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                viewHolder.wordView.setText("");
                if (!requestAvatar(contactInfo, viewHolder, container)) {
                    if (!bindLetterAvatar(contactInfo, viewHolder)) {
                        viewHolder.avatarView.setImageResource(R.drawable.user_default_head);
                        return;
                    }
                    return;
                }
                return;
            } catch (Throwable e) {
                viewHolder.wordView.setText("");
                viewHolder.avatarView.setImageResource(R.drawable.user_default_head);
                return;
            }
        }
        ipChange.ipc$dispatch("ce322d5a", new Object[]{this, contactInfo, viewHolder, container});
    }

    /**
     * Returns false in every case, so bindContactView always goes on to the letter avatar. When
     * the row has an id and hasAvatar is set, it queues a pool task that clears hasAvatar, so
     * later binds of that contact queue nothing.
     */
    private boolean requestAvatar(final ContactInfo info, ViewHolder viewHolder, ViewGroup container) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("861e9adf", new Object[]{this, info, viewHolder, container})).booleanValue();
        }
        if (!TextUtils.isEmpty(info.contactsId) && info.hasAvatar) {
            mExecutor.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        info.hasAvatar = false;
                        return;
                    }
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
        }
        return false;
    }

    /**
     * Fails only for an empty name. Otherwise it clears any image, picks a background from the
     * name's hash, and shows the name's first character. Example: a hashCode of -7 gives abs 7,
     * and 7 % 5 = 2, so the third background is used.
     */
    private boolean bindLetterAvatar(ContactInfo info, ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d80f621f", new Object[]{this, info, viewHolder})).booleanValue();
        }
        if (TextUtils.isEmpty(info.contactName)) {
            return false;
        }
        viewHolder.avatarView.setImageDrawable(null);
        viewHolder.avatarView.setBackgroundResource(AVATAR_BACKGROUNDS[Math.abs(info.contactName.hashCode()) % AVATAR_BACKGROUNDS.length]);
        viewHolder.wordView.setText(String.valueOf(info.contactName.charAt(0)));
        return true;
    }

    /**
     * Returns the stored row for an uppercase letter; any other key, including a lowercase letter,
     * and any call before init yield 0.
     */
    public int getPositionForLetter(String letter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("7d430400", new Object[]{this, letter})).intValue();
        } else if (letterPositions == null || !letterPositions.containsKey(letter)) {
            return 0;
        } else {
            return letterPositions.get(letter).intValue();
        }
    }

    /**
     * shutdownNow interrupts running avatar tasks and discards queued ones; the pool accepts no
     * further tasks afterwards.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mExecutor.shutdownNow();
        } else {
            ipChange.ipc$dispatch("ca5510e", new Object[]{this});
        }
    }

    public static Object ipc$super(ContactListAdapter contactListAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "aer"));
    }

    /**
     * Caches a row's subviews; groupLayout and infoLayout are toggled to switch between header and
     * contact display.
     */
    public class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TextView groupNameView;
        public LinearLayout groupLayout;
        public LinearLayout infoLayout;
        public TextView nameView;
        public CircleImageView avatarView;
        public TextView phoneView;
        public TextView wordView;
    }

}
