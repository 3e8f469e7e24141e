/*
 * Builds a sectioned list of companies for a list view and filters it by search text. initData
 * flattens the recommended companies, the favorites and the per-letter companies from
 * ExpressCompany into one list of header and company rows. It also records the row index of each
 * header. getView turns rows into two kinds of recycled views, and a row's favorite checkbox calls
 * back into updateDataForFavor, which rebuilds the list. CpFilter searches a snapshot of the full
 * list and swaps the shown list for its result, locking the same adapter monitor that initData
 * holds.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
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

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.expresscompany.ExpressCompany;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 快递公司列表适配器
 */
public class ExpressCompanyAdapter extends BaseAdapter implements Filterable {

    /**
     * One list row: a section header when mType is TYPE_GROUP_NAME, with only mGroupName set, or a
     * company when mType is TYPE_CP, with only mCpInfo set.
     */
    public class NodeInfo {
        public String mGroupName ;
        public LogisticCompanyInfoData mCpInfo;
        public int mType;
        
        public static final int TYPE_GROUP_NAME = 1;
        public static final int TYPE_CP = 2;
    }

    private Context mContext;
    private ExpressCompany mExpressCompany;
    /**
     * Rows currently shown: the same list as mDataList after initData, or the latest filter
     * result, which holds company rows only.
     */
    private List<NodeInfo> mDisplayDataList;
    /**
     * Full, unfiltered rows rebuilt by initData; it is replaced with a new list rather than
     * cleared, so a filter snapshot or shown list taken earlier keeps its old rows.
     */
    private List<NodeInfo> mDataList = new ArrayList<NodeInfo>();
    /**
     * Favorites as last read in initData and sorted by pinyin; getView checks membership here to
     * tick each row's checkbox.
     */
    private List<LogisticCompanyInfoData> mFavorCompanies;
    private List<LogisticCompanyInfoData> mRecommendCompanies;
    /**
     * Section title to the index of its header row in mDataList, read by getGroupPosition.
     */
    private HashMap<String, Integer> mGroupIndexMap = new HashMap<String, Integer>();
    private LogisticCompanyIconUtil logisticCompanyIconUtil;
    private CpFilter mFilter ;
    String cpType;

    public ExpressCompanyAdapter(String cpType, Context context, ExpressCompany expressCompany,
                                 List<LogisticCompanyInfoData> recommendCompanies) {
        logisticCompanyIconUtil = LogisticCompanyIconUtil.getInstance(MilavanApplication.getInstance());
        this.mContext = context;
        this.mExpressCompany = expressCompany;
        this.mRecommendCompanies = recommendCompanies;
        this.cpType = cpType;
        // Rows are built at once, so the list is ready before the first getCount.
        initData();
    }

    /**
     * 更新数据
     *
     * @param expressCompanyId 快递公司ID
     */
    public void updateData(String expressCompanyId){
        // Rebuilds only when ExpressCompany reports a change; a rebuild also drops any active
        // filter, because initData points the shown list back at the full list.
        if (mExpressCompany.updateData(expressCompanyId)){
            initData();
            notifyDataSetChanged();
        }
    }

    /**
     * 更新常用列表
     */
    public void updateDataForFavor(LogisticCompanyInfoData logisticCompanyInfoData, boolean isAdd){
        // Called from a row's favorite checkbox; on success the company moves between the
        // favorites section and its recommended or letter section.
        if (mExpressCompany.favorOrNotExpressCompany(logisticCompanyInfoData, isAdd)){
            initData();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (mDisplayDataList == null) ? 0 : mDisplayDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        return (mDisplayDataList == null || position >= mDisplayDataList.size()) ? null : mDisplayDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // reType 0 means the recycled view already holds the layout for this row's type and can be
        // reused; 1 means a view must be inflated, either because none was given or because it was
        // built for the other row type.
        int reType = -1 ;
        CpListViewHold cpListViewHold ;
        final NodeInfo info = mDisplayDataList.get(position);
        if (view != null){
            cpListViewHold = (CpListViewHold) view.getTag();
            if (info.mType != cpListViewHold.type){
                reType = 1 ;
            }else{
                reType = 0 ;
            }
        }else{
            reType = 1 ;
        }

        if (reType != 0){
            cpListViewHold = new CpListViewHold();
            // The holder records its row type so a later recycle can tell whether the layout
            // matches.
            cpListViewHold.type = info.mType ;
            if (info.mType == NodeInfo.TYPE_GROUP_NAME){
                view = LayoutInflater.from(mContext).inflate(R.layout.express_company_list_group_item, viewGroup, false);

                cpListViewHold.groupNameView = (TextView) view.findViewById(R.id.list_item_group_name_textview);
                view.setTag(cpListViewHold);
            }else if(info.mType == NodeInfo.TYPE_CP){
                view = LayoutInflater.from(mContext).inflate(R.layout.express_company_list_item, viewGroup, false);

                cpListViewHold.iconView = (ImageView) view.findViewById(R.id.item_company_icon);
                cpListViewHold.nameView = (TextView) view.findViewById(R.id.item_company_name);
                cpListViewHold.favorCheckBox = (CheckBox)view.findViewById(R.id.favor_ckb);
                view.setTag(cpListViewHold);
            }
        }else{
            cpListViewHold = (CpListViewHold) view.getTag();
        }

        if(info.mType == NodeInfo.TYPE_GROUP_NAME){
            cpListViewHold.groupNameView.setText(info.mGroupName);
        }else if(info.mType == NodeInfo.TYPE_CP && info.mCpInfo != null) {

            cpListViewHold.nameView.setText(info.mCpInfo.companyName);

            ImageLoaderHelper.getInstance().displayRemoteImage(info.mCpInfo.iconUrl100x100, cpListViewHold.iconView,0,R.drawable.icon_cplogo_default);
            // The old listener is removed before setting the checked state, otherwise ticking a
            // recycled view would fire the previous row's listener and change that company's
            // favorite state.
            cpListViewHold.favorCheckBox.setOnCheckedChangeListener(null);
            // Membership uses contains, so it depends on LogisticCompanyInfoData equality; a null
            // or empty favorites list leaves the box unticked.
            cpListViewHold.favorCheckBox.setChecked((mFavorCompanies == null || mFavorCompanies.size() == 0 || !mFavorCompanies.contains(info.mCpInfo)) ? false : true );
            cpListViewHold.favorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Updating favorites rebuilds the rows and refreshes the list, so this row
                    // view may be rebound to another company right after.
                    updateDataForFavor(info.mCpInfo, isChecked);
                    // For either of the two cp types a collect click is logged with the company
                    // name; any other type logs nothing.
                    if ("cp_type_outerkd".equals(cpType)) {
                        MilavanStatistics.ctrlClick("clickcollectbutton", "args", "companyname=" + info.mCpInfo.companyName);
                    } else if ("cp_type_innerkd".equals(cpType)){
                        MilavanStatistics.ctrlClick("clickcollectbutton", "args", "companyname=" + info.mCpInfo.companyName);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first use and reused for later queries.
        if (mFilter == null){
            mFilter  = new CpFilter() ;
        }
        return mFilter;
    }

    /**
     * Views of one inflated row; only the fields for its type are set, groupNameView for headers
     * and the other three for company rows.
     */
    class CpListViewHold {
        public TextView groupNameView;
        public ImageView iconView;
        public TextView nameView;
        public CheckBox favorCheckBox;

        public int type ;

    }

    class CpFilter extends Filter{
        private CpFilter() {}

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // An empty or null query shows the full list, headers included.
            if (charSequence == null || charSequence.length() == 0){
                filterResults.values = mDataList;
                filterResults.count = (mDataList == null) ? 0 : mDataList.size();
            }else{
                // Matching ignores case by upper-casing both sides. A company matches if its
                // pinyin starts with the keyword or its name contains it anywhere; for example
                // typing zh becomes ZH and matches the pinyin zhongtong. Header rows are never
                // included.
                String keyWord = charSequence.toString().toUpperCase();
                List<NodeInfo> data = new ArrayList<NodeInfo>();
                List<NodeInfo> nodesSnapshot;
                // Copies the full list under the same lock as initData, so a rebuild cannot change
                // the list while this loop runs.
                synchronized (ExpressCompanyAdapter.this) {
                    nodesSnapshot = new ArrayList<NodeInfo>(mDataList);
                }
                for (NodeInfo info : nodesSnapshot) {
                    if (info.mType == NodeInfo.TYPE_CP){
                        LogisticCompanyInfoData companyInfo = info.mCpInfo;
                        if (!StringUtil.isEmpty(companyInfo.pinyin) && companyInfo.pinyin.toUpperCase().startsWith(keyWord)){
                            data = addUniqueNode(data, info);
                            continue;
                        }

                        if (!StringUtil.isEmpty(companyInfo.companyName) && companyInfo.companyName.toUpperCase().contains(keyWord)){
                            data = addUniqueNode(data, info);
                            continue;
                        }
                    }
                }

                filterResults.values = data ;
                filterResults.count = (data == null) ? 0 : data.size();
            }
            return filterResults;
        }

        /**
         * Appends a company row unless a row with the same companyCode, compared ignoring case, is
         * already present; rows with an empty code are always appended. Null inputs or non-company
         * rows return the list unchanged.
         */
        private List<NodeInfo> addUniqueNode(List<NodeInfo> data, NodeInfo info){
            if (data == null || info == null || info.mType != NodeInfo.TYPE_CP){
                return data ;
            }

            for (NodeInfo item : data) {
                if (item.mType == info.mType && info.mCpInfo != null && item.mCpInfo != null){
                    if (!StringUtil.isEmpty(info.mCpInfo.companyCode) && !StringUtil.isEmpty(item.mCpInfo.companyCode)) {
                        if (info.mCpInfo.companyCode.equalsIgnoreCase(item.mCpInfo.companyCode)) {
                            return data;
                        }
                    }
                }
            }

            data.add(info);
            return data ;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // From here on getCount and getView read the filtered list until the next filter or
            // rebuild.
            mDisplayDataList = (List<NodeInfo>) filterResults.values;
            // An empty result invalidates the data set instead of just signalling a change.
            if (filterResults.count > 0){
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Section order is recommended, favorites, then A to Z; recommended rows exclude favorites and
     * letter rows exclude both, matched by equals of LogisticCompanyInfoData. Example: 2
     * recommended companies that are not favorites and 3 favorites put the recommended header at
     * 0, its rows at 1 and 2, the favorites header at 3, its rows at 4 to 6, and the first letter
     * header at 7.
     */
    private synchronized void initData(){
        // Without ExpressCompany nothing is built and the previous rows stay.
        if (mExpressCompany == null || mDataList == null || mGroupIndexMap == null){
            return ;
        }

        mDataList = new ArrayList<NodeInfo>();
        mGroupIndexMap.clear();

        mFavorCompanies = mExpressCompany.getFavorExpressCompanies();
        if (mFavorCompanies != null && mFavorCompanies.size() != 0){
            // Sorts the favorites list by pinyin; if a comparison throws, for example on a null
            // pinyin, the pair is treated as equal.
            Collections.sort(mFavorCompanies, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByPinyin((LogisticCompanyInfoData)lhs, (LogisticCompanyInfoData)rhs);
                }

                public int compareByPinyin(LogisticCompanyInfoData d1, LogisticCompanyInfoData d2){
                    int result = 0 ;
                    try{
                        result = d1.pinyin.compareTo(d2.pinyin);
                    }catch (Exception e){
                    }
                    return result ;
                }
            });
        }


        //处理推荐列表
        if (mRecommendCompanies != null && mRecommendCompanies.size() != 0){
            List<LogisticCompanyInfoData> list = mRecommendCompanies ;
            if (mFavorCompanies != null && mFavorCompanies.size() != 0){
                // Copies before removing favorites so the recommended list passed to the
                // constructor is left intact.
                list = new ArrayList<LogisticCompanyInfoData>(mRecommendCompanies);
                list.removeAll(mFavorCompanies);
            }

            // The section and its header are skipped when every recommended company is already a
            // favorite.
            if (list.size() != 0){
                String groupName = mContext.getResources().getString(R.string.express_company_recommend);
                NodeInfo groupNode = assemblingGroupNode(groupName);
                mDataList.add(groupNode);
                // The header's index is its position right after adding, that is size minus one.
                mGroupIndexMap.put(groupName, mDataList.size() - 1);

                List<NodeInfo> nodelist = assemblingCpList(list);
                mDataList.addAll(nodelist);
            }
        }

        if (mFavorCompanies != null && mFavorCompanies.size() != 0){
            String groupName = mContext.getResources().getString(R.string.express_company_favor);
            NodeInfo groupNode = assemblingGroupNode(groupName);
            mDataList.add(groupNode);
            mGroupIndexMap.put(groupName, mDataList.size() - 1);

            List<NodeInfo> nodelist = assemblingCpList(mFavorCompanies);
            mDataList.addAll(nodelist);
        }

        HashMap<String, List<LogisticCompanyInfoData>> alphaCpMap = mExpressCompany.getAlphaCpMap();
        //key值是字母排序的
        if (alphaCpMap != null && alphaCpMap.size() > 0){
            // Only single uppercase letters A to Z are looked up, in that order, so any other key
            // in the map is never shown.
            for (char key = 'A' ; key <= 'Z' ; key ++) {
                String title = String.valueOf(key);
                if (!alphaCpMap.containsKey(title)){
                    continue;
                }

                List<LogisticCompanyInfoData> list = alphaCpMap.get(title);
                if (list == null || list.size() == 0){
                    continue;
                }

                // Copies so that removing favorites and recommended companies does not alter the
                // map's lists.
                list = new ArrayList<LogisticCompanyInfoData>(list);
                if (mFavorCompanies != null && mFavorCompanies.size() != 0){
                    list.removeAll(mFavorCompanies);
                }

                if (mRecommendCompanies != null && mRecommendCompanies.size() != 0){
                    list.removeAll(mRecommendCompanies);
                }

                if (list.size() == 0){
                    continue;
                }

                NodeInfo groupNode = assemblingGroupNode(title);
                mDataList.add(groupNode);
                mGroupIndexMap.put(title, mDataList.size() - 1);

                List<NodeInfo> infoList = assemblingCpList(list);
                mDataList.addAll(infoList);
            }
        }

        // Resets the shown list to the full list, ending any filtered view.
        mDisplayDataList = mDataList ;
    }


    /**
     * 组装分组信息
     */
    private NodeInfo assemblingGroupNode(String groupName){
        NodeInfo info = null ;
        if (groupName != null){
            info = new NodeInfo();
            info.mGroupName = groupName ;
            info.mType = NodeInfo.TYPE_GROUP_NAME;
            info.mCpInfo = null ;
        }
        return info ;
    }

    /**
     * 组装cp信息
     */
    private NodeInfo assemblingCpNode(LogisticCompanyInfoData company){
        NodeInfo info = null ;
        if (company != null){
            info = new NodeInfo();
            info.mGroupName = null ;
            info.mType = NodeInfo.TYPE_CP;
            info.mCpInfo = company ;
        }
        return info ;
    }

    //组装CP列表
    private List<NodeInfo> assemblingCpList(List<LogisticCompanyInfoData> cps){
        // Returns null, not an empty list, for null or empty input; the callers in initData check
        // the size first, so addAll never receives null.
        List<NodeInfo> nodeInfoList = null ;
        if (cps != null && cps.size() != 0){
            nodeInfoList = new ArrayList<NodeInfo>();
            NodeInfo node ;
            for (LogisticCompanyInfoData item : cps) {
                node = assemblingCpNode(item);
                if (node != null){
                    nodeInfoList.add(node);
                }
            }
        }
        return nodeInfoList ;
    }

    /**
     * Returns the header's index in the full rows built by initData, or 0, the top, when the title
     * is unknown.
     */
    public int getGroupPosition(String key){
        if (mGroupIndexMap != null && mGroupIndexMap.containsKey(key)){
            return mGroupIndexMap.get(key);
        }
        return 0 ;
    }
}
