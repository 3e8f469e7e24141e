/*
 * Builds a sectioned list of express companies: an optional recommended section, a favourites
 * section, then one section for each letter from A to Z. Each section starts with a group header
 * row, and each company row has an icon, a name and a favourite checkbox. initData rebuilds
 * allItems and indexMap from the ExpressCompany source; updateData and setFavorite call it only
 * when the source reports a change, then notify the list. The filter copies allItems, matches
 * companies by pinyin prefix or name substring, and swaps displayItems in publishResults. A
 * favourite is left out of the recommended and letter sections, and a recommended company is left
 * out of the letter sections.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.expresscompany.ExpressCompany;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ExpressCompanyAdapter extends BaseAdapter implements Filterable {

    private Context mContext;

    private ExpressCompany mExpressCompany;
    private String cpType;

    /**
     * The full ordered row list, headers included, cleared and refilled by initData under the
     * adapter's monitor.
     */
    private List<ExpressCompanyItem> allItems;
    /**
     * What the list currently shows: either the same object as allItems or a list produced by the
     * filter.
     */
    private List<ExpressCompanyItem> displayItems;
    private List<LogisticCompanyInfoData> recommendCompanies;
    /**
     * Taken from the source on each initData and sorted by pinyin there; getView reads it to tick
     * the checkboxes.
     */
    private List<LogisticCompanyInfoData> favorCompanies;
    /**
     * Maps a section title (recommended title, favourites title, or a single letter) to the index
     * of its header row in allItems.
     */
    private HashMap<String, Integer> indexMap;
    private LogisticCompanyIconUtil iconUtil = LogisticCompanyIconUtil.getInstance();

    /**
     * Created lazily by getFilter and reused afterwards.
     */
    private CompanyFilter companyFilter;

    public ExpressCompanyAdapter(String cpType, Context context, ExpressCompany expressCompany, List<LogisticCompanyInfoData> recommendCompany) {
        // allItems and indexMap must exist before initData runs, because initData returns early
        // when either is null.
        this.allItems = new ArrayList<ExpressCompanyItem>();
        this.indexMap = new HashMap<String, Integer>();
        this.mContext = context;
        this.mExpressCompany = expressCompany;
        this.recommendCompanies = recommendCompany;
        this.cpType = cpType;
        initData();
    }

    /**
     * Rebuilds only when the source reports that its data changed. A rebuild resets displayItems
     * to allItems, so any active filter result is dropped.
     */
    public void updateData(String latestPlatform) {
        if (mExpressCompany.updateData(latestPlatform)) {
            initData();
            notifyDataSetChanged();
        }
    }

    /**
     * Called from the checkbox listener in getView; a successful change rebuilds every section, so
     * the company moves in or out of the favourites section.
     */
    public void setFavorite(LogisticCompanyInfoData expressCompany,
                            boolean isFavorite) {
        if (mExpressCompany.favorOrNotExpressCompany(expressCompany, isFavorite)) {
            initData();
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // A null display list counts as zero rows.
        return displayItems == null ? 0 : displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return displayItems != null && position < displayItems.size() ? displayItems
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExpressCompanyItem item = displayItems.get(position);

        // Because the adapter reports a single view type, the list may pass back a row of the
        // other kind. A recycled view is reused only when its holder type matches the item;
        // otherwise the layout for this item is inflated again.
        boolean resetConvertView = false;
        if (convertView != null) {
            ExpressCompanyViewHolder holder = (ExpressCompanyViewHolder) convertView
                    .getTag();
            resetConvertView = item.mType != holder.type;
        } else {
            resetConvertView = true;
        }

        ExpressCompanyViewHolder holder = null;
        if (resetConvertView) {
            holder = new ExpressCompanyViewHolder();
            holder.type = item.mType;
            if (item.mType == ExpressCompanyItem.GroupItem) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.express_company_list_group_item, parent, false);
                holder.groupNameView = (TextView) convertView
                        .findViewById(R.id.list_item_group_name_textview);
                convertView.setTag(holder);
            } else if (item.mType == ExpressCompanyItem.CompanyItem) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.express_company_list_item, parent, false);
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_company_icon);
                holder.companyNameView = (TextView) convertView
                        .findViewById(R.id.item_company_name);
                holder.favorCheckBox = (CheckBox) convertView
                        .findViewById(R.id.favor_ckb);
                convertView.setTag(holder);
            }

        } else {
            holder = (ExpressCompanyViewHolder) convertView.getTag();
        }

        // Holder and item type match here, so the fields set for that layout are the ones that are
        // non-null.
        if (item.mType == ExpressCompanyItem.GroupItem) {
            holder.groupNameView.setText(item.mGroupName);
        } else if (item.mType == ExpressCompanyItem.CompanyItem) {
            if (item.company != null) {
                holder.companyNameView.setText(item.company.companyName);

                // The image URI is set only for a non-empty URL; with the default logo as both
                // placeholder and failure image, a missing or broken icon still shows the default
                // logo.
                AnyImageViewParam anyImageViewParam = new AnyImageViewParam();

                if (!TextUtils.isEmpty(item.company.iconUrl100x100)) {
                    anyImageViewParam.setImageURI(Uri.parse(item.company.iconUrl100x100));
                }

                anyImageViewParam.setPlaceholderImage(R.drawable.icon_cplogo_default);
                anyImageViewParam.setFailureImage(R.drawable.icon_cplogo_default);

                ImageLoaderHelper.getInstance().loadImage(holder.iconView, anyImageViewParam);

                // The old listener is removed before setChecked, so binding a recycled row does
                // not fire the previous row's listener and change a favourite by mistake.
                holder.favorCheckBox.setOnCheckedChangeListener(null);
                // A company counts as a favourite when it is in the list from the last initData;
                // an empty or null list means no company is ticked.
                boolean isFavor = (favorCompanies == null || favorCompanies.size() == 0) ? false
                        : favorCompanies.contains(item.company);
                holder.favorCheckBox.setChecked(isFavor);
                holder.favorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // This may rebuild all rows and notify the list, so the row is bound again
                        // with fresh state. Both known cp types send the same tracking event;
                        // other types send nothing.
                        setFavorite(item.company, isChecked);
                        if("cp_type_outerkd".equals(cpType)){
                            PageTracker.ctrlClick("clickcollectbutton", "args", "companyname=" + item.company.companyName);
                        }else if("cp_type_innerkd".equals(cpType)){
                            PageTracker.ctrlClick("clickcollectbutton", "args", "companyname=" + item.company.companyName);
                        }
                    }
                });

            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (companyFilter == null) {
            companyFilter = new CompanyFilter();
        }

        return companyFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so only
     * publishResults touches displayItems.
     */
    class CompanyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() != 0) {

                // Matching is case-insensitive because both sides are upper-cased. For example,
                // typing "yu" becomes "YU", which matches a pinyin of "yuantong" by prefix, or any
                // name containing "YU". Header rows are never included.
                String key = constraint.toString().toUpperCase();
                List<ExpressCompanyItem> filterData = new ArrayList<ExpressCompanyItem>();
                List<ExpressCompanyItem> itemsSnapshot;
                // The copy is taken under the adapter's monitor, the same lock initData holds
                // while it clears and refills allItems on the UI thread.
                synchronized (ExpressCompanyAdapter.this) {
                    itemsSnapshot = new ArrayList<ExpressCompanyItem>(allItems);
                }
                for (ExpressCompanyItem item : itemsSnapshot) {
                    if (item.mType == ExpressCompanyItem.CompanyItem) {
                        LogisticCompanyInfoData company = item.company;
                        if (!StringUtil.isEmpty(company.pinyin) && company.pinyin.toUpperCase().startsWith(key)) {
                            // The pinyin check wins; the name check runs only when the pinyin does
                            // not match, so an item is offered at most once per pass.
                            filterData = appendUnique(filterData, item);
                        } else if (!StringUtil.isEmpty(company.companyName) && company.companyName.toUpperCase().contains(key)) {
                            filterData = appendUnique(filterData, item);
                        }
                    }
                }

                filterResults.values = filterData;
                filterResults.count = filterData == null ? 0 : filterData.size();
            } else {
                // An empty or null query returns allItems itself, headers included, so the full
                // sectioned list comes back.
                filterResults.values = allItems;
                filterResults.count = allItems == null ? 0 : allItems.size();
            }
            return filterResults;
        }

        /**
         * Adds the item unless a company row with the same companyCode (case-insensitive) is
         * already present, so a company listed under several sections appears once in the results.
         * Items without a code are always added. The scan is linear over the results so far, and
         * the same list is returned.
         */
        private List<ExpressCompanyItem> appendUnique(List<ExpressCompanyItem> filterData, ExpressCompanyItem item) {
            if (filterData == null || item == null || item.mType != ExpressCompanyItem.CompanyItem) {
                return filterData;
            }

            boolean exist = false;
            for (ExpressCompanyItem i : filterData) {
                if (i.mType == item.mType) {
                    LogisticCompanyInfoData infoItem = item.company;
                    LogisticCompanyInfoData info = i.company;
                    if (infoItem != null && info != null) {
                        if (!StringUtil.isEmpty(infoItem.companyCode)) {
                            if (!StringUtil.isEmpty(info.companyCode) && infoItem.companyCode.equalsIgnoreCase(info.companyCode)) {
                                exist = true;
                                break;
                            }
                        }

                    }
                }
            }

            if (!exist) {
                filterData.add(item);
            }

            return filterData;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // displayItems takes the result list as is, which may be empty. A zero count
            // invalidates the data set instead of reporting a change.
            displayItems = (List<ExpressCompanyItem>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

    /**
     * Synchronized so the filter's snapshot of allItems never sees a half-built list. Sections are
     * appended in a fixed order (recommended, favourites, then A to Z), and each header's index is
     * recorded in indexMap as it is added.
     */
    private synchronized void initData() {
        if (mExpressCompany == null || allItems == null || indexMap == null)
            return;
        allItems.clear();
        indexMap.clear();
        favorCompanies = mExpressCompany.getFavorExpressCompanies();
        if (favorCompanies != null && favorCompanies.size() != 0) {
            // Sorts the favourites list in place. When a pinyin is null, compareTo throws; the
            // exception is caught and the pair is treated as equal.
            Collections.sort(favorCompanies, new Comparator() {
                private int compareByPinyin(LogisticCompanyInfoData lhs,
                                            LogisticCompanyInfoData rhs) {
                    int result = 0;
                    try {
                        result = lhs.pinyin.compareTo(rhs.pinyin);
                    } catch (Exception e) {
                    }
                    return result;
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByPinyin((LogisticCompanyInfoData) lhs,
                            (LogisticCompanyInfoData) rhs);
                }

            });
        }
        if (recommendCompanies != null && recommendCompanies.size() != 0) {
            // The recommended list is copied before removeAll only when there are favourites, so
            // the caller's list is never modified. For example, with recommended [A, B] and
            // favourites [B], the recommended section shows only A and the favourites section
            // shows B.
            List<LogisticCompanyInfoData> dataList = recommendCompanies;
            if (favorCompanies != null && favorCompanies.size() != 0) {
                dataList = new ArrayList<LogisticCompanyInfoData>(
                        recommendCompanies);
                dataList.removeAll(favorCompanies);
            }
            // A section whose companies were all removed gets no header.
            if (dataList.size() != 0) {
                String recommendTitle = mContext.getResources().getString(
                        R.string.express_company_recommend);

                // title menu
                ExpressCompanyItem item = createGroupItem(recommendTitle);
                allItems.add(item);
                indexMap.put(recommendTitle, allItems.size() - 1);

                // build list item
                List<ExpressCompanyItem> items = buildItems(dataList);
                allItems.addAll(items);
            }
        }
        if (favorCompanies != null && favorCompanies.size() != 0) {
            String favorTitle = mContext.getResources().getString(
                    R.string.express_company_favor);

            // title item
            ExpressCompanyItem item = createGroupItem(favorTitle);
            allItems.add(item);
            indexMap.put(favorTitle, allItems.size() - 1);

            // merge
            List<ExpressCompanyItem> items = buildItems(favorCompanies);
            allItems.addAll(items);
        }

        HashMap<String, List<LogisticCompanyInfoData>> cpMap = mExpressCompany
                .getAlphaCpMap();
        if (cpMap != null && cpMap.size() > 0) {
            // Only the keys "A" to "Z" are read, so entries in the map under any other key never
            // appear in the list.
            for (char c = 'A'; c <= 'Z'; c++) {
                String alpha = String.valueOf(c);
                if (!cpMap.containsKey(alpha))
                    continue;
                List<LogisticCompanyInfoData> dataList = cpMap.get(alpha);
                if (dataList == null || dataList.size() == 0)
                    continue;
                // The map's list is copied so the removeAll calls below leave the source data
                // untouched.
                dataList = new ArrayList<LogisticCompanyInfoData>(dataList);
                if (favorCompanies != null && favorCompanies.size() != 0) {
                    dataList.removeAll(favorCompanies);
                }
                if (recommendCompanies != null && recommendCompanies.size() != 0){
                    dataList.removeAll(recommendCompanies);
                }

                if (dataList.size() == 0)
                    continue;

                // title item
                ExpressCompanyItem item = createGroupItem(alpha);
                allItems.add(item);
                indexMap.put(alpha, allItems.size() - 1);

                // merge
                List<ExpressCompanyItem> items = buildItems(dataList);
                allItems.addAll(items);
            }
        }
        // After a rebuild the list shows everything, which replaces any earlier filter result.
        displayItems = allItems;
    }

    /**
     * Returns null for an empty input. Every caller in this class passes a non-empty list, which
     * keeps addAll from receiving null. Null companies are skipped.
     */
    private List<ExpressCompanyItem> buildItems(
            List<LogisticCompanyInfoData> dataList) {
        if (dataList == null || dataList.size() == 0)
            return null;
        List<ExpressCompanyItem> items = new ArrayList<ExpressCompanyItem>();
        for (LogisticCompanyInfoData company : dataList) {
            ExpressCompanyItem item = createCompanyItem(company);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private ExpressCompanyItem createGroupItem(String groupName) {
        if (groupName == null) {
            return null;
        }
        ExpressCompanyItem item = new ExpressCompanyItem();
        item.mGroupName = groupName;
        item.mType = ExpressCompanyItem.GroupItem;
        item.company = null;
        return item;
    }

    private ExpressCompanyItem createCompanyItem(LogisticCompanyInfoData info) {
        if (info == null) {
            return null;
        }
        ExpressCompanyItem item = new ExpressCompanyItem();
        item.mGroupName = null;
        item.mType = ExpressCompanyItem.CompanyItem;
        item.company = info;
        return item;
    }

    /**
     * type records which layout the row was inflated with, so getView can tell whether a recycled
     * row fits the current item.
     */
    class ExpressCompanyViewHolder {
        /** the type of item: ExpressCompanyItem.GroupItem or ExpressCompanyItem.CompanyItem */
        public int type;

        // Group Item

        /** the textview at the top of a set of express company info */
        public TextView groupNameView;

        // Company Item

        /** model to favor or not */
        public CheckBox favorCheckBox;

        /** the icon of express company */
        public ImageView iconView;

        /** name of express company */
        public TextView companyNameView;

    }

    /**
     * One list row: a header has mGroupName set and company null, and a company row is the
     * reverse.
     */
    public class ExpressCompanyItem {
        public static final int GroupItem = 1;
        public static final int CompanyItem = 2;
        /** the title of a set of express company info */
        public String mGroupName;
        /** express company info */
        public LogisticCompanyInfoData company;
        /** GroupItem or CompanyItem */
        public int mType;
    }

    /**
     * Returns the header index in allItems, not displayItems, so the result matches the visible
     * list only while no filter is active. An unknown title gives 0, the top of the list.
     */
    public int getPosition(String key) {
        return indexMap != null && indexMap.containsKey(key) ? indexMap.get(key)
                : 0;
    }
}
