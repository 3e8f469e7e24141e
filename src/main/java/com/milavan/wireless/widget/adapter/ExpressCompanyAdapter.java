/*
 * Builds a sectioned list of logistics companies for an Android list view, mixing header rows with
 * company rows. initData rebuilds allNodes from ExpressCompany in a fixed order: recommended
 * candidates that are not favorites, then favorites sorted by pinyin, then A–Z letter groups
 * without companies already shown. groupPositions records each header's index so callers can jump
 * to a section. getView inflates one of two layouts by row type and wires a favorite checkbox to
 * setFavor, which rebuilds the lists when ExpressCompany reports a change. The Filter narrows
 * allNodes to matching company rows, and publishResults swaps them into displayNodes.
 */
package com.milavan.wireless.widget.adapter;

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
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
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
    /**
     * Supplies favorites, the letter map and search updates; while it is null, initData does
     * nothing and the list stays empty.
     */
    private ExpressCompany mExpressCompany;
    private ExpressCompanyFilter filter;

    /**
     * Reloaded on every initData; getView also reads it to decide each checkbox's checked state.
     */
    private List<LogisticCompanyInfoData> favorCompanies;
    /**
     * Held as given; it forms the recommend group and is removed from every letter group so no
     * company shows twice.
     */
    private List<LogisticCompanyInfoData> candidateCompanies;

    /**
     * The rows getCount and getView use: either allNodes itself after initData, or the list a
     * filter run published.
     */
    private List<NodeInfo> displayNodes;

    private LogisticCompanyIconUtil iconUtil = LogisticCompanyIconUtil.getInstance();

    /**
     * Reused rather than replaced: initData clears and refills this same list, which displayNodes
     * may also point at.
     */
    private List<NodeInfo> allNodes = new ArrayList<NodeInfo>();
    /**
     * Maps a header name (recommend, favor or a letter) to its index in allNodes, not in a
     * filtered list.
     */
    private HashMap<String, Integer> groupPositions = new HashMap<String, Integer>();

    /**
     * Compared against two fixed values in the checkbox listener to decide whether a favorite
     * click is logged.
     */
    private String cpType;

    /**
     * Builds the rows at once, so the list has content before any filtering runs.
     */
    public ExpressCompanyAdapter(String cpType, Context context, ExpressCompany expressCompany, List<LogisticCompanyInfoData> candidateCompanies) {
        this.mContext = context;
        this.mExpressCompany = expressCompany;
        this.candidateCompanies = candidateCompanies;
        this.cpType = cpType;
        initData();
    }

    /**
     * Rebuilds only when updateData reports a change; the rebuild resets displayNodes to the full
     * list, dropping any filter result.
     */
    public void updateSearchText(String searchText) {
        if (mExpressCompany.updateData(searchText)) {
            initData();
            notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as updateSearchText: the favorite change goes through ExpressCompany, and only
     * a successful change triggers a rebuild.
     */
    public void setFavor(LogisticCompanyInfoData companyInfoData, boolean favor) {
        if (mExpressCompany.favorOrNotExpressCompany(companyInfoData, favor)) {
            initData();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return displayNodes != null ? displayNodes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (displayNodes != null && position < displayNodes.size()) ? displayNodes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the list is rebuilt or filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NodeInfo node = displayNodes.get(position);
        ViewHolder viewHolder;

        // A recycled view whose holder type differs from this row is discarded, because its holder
        // lacks the views the other layout needs.
        boolean needCreateView = false;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
            if (node.mType != viewHolder.type) {
                needCreateView = true;
            }
        } else {
            needCreateView = true;
        }

        if (needCreateView) {
            viewHolder = new ViewHolder();
            viewHolder.type = node.mType;
            if (node.mType == NodeInfo.TYPE_GROUP) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.express_company_list_group_item, parent, false);
                viewHolder.groupNameView = (TextView) convertView.findViewById(R.id.list_item_group_name_textview);
                convertView.setTag(viewHolder);
            } else if (node.mType == NodeInfo.TYPE_COMPANY) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.express_company_list_item, parent, false);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_company_icon);
                viewHolder.companyNameView = (TextView) convertView.findViewById(R.id.item_company_name);
                viewHolder.favorCheckBox = (CheckBox) convertView.findViewById(R.id.favor_ckb);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (node.mType == NodeInfo.TYPE_GROUP) {
            viewHolder.groupNameView.setText(node.mGroupName);
        } else if (node.mType == NodeInfo.TYPE_COMPANY) {
            if (node.company != null) {
                viewHolder.companyNameView.setText(node.company.companyName);

                // The URI is set only when the URL is non-empty; otherwise the default logo
                // placeholder stays shown.
                AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
                if (!TextUtils.isEmpty(node.company.iconUrl100x100)) {
                    anyImageViewParam.setImageURI(Uri.parse(node.company.iconUrl100x100));
                }
                anyImageViewParam.setPlaceholderImage(R.drawable.icon_cplogo_default);
                anyImageViewParam.setFailureImage(R.drawable.icon_cplogo_default);
                ImageLoaderSupport.getInstance().loadImage3(viewHolder.iconView, anyImageViewParam);

                // Clearing the listener first stops setChecked on a recycled view from firing the
                // previous row's listener and changing another company's favorite.
                viewHolder.favorCheckBox.setOnCheckedChangeListener(null);
                // Membership uses LogisticCompanyInfoData equality, the same test initData's
                // removeAll calls use.
                viewHolder.favorCheckBox.setChecked(
                        (favorCompanies != null && favorCompanies.size() != 0 && favorCompanies.contains(node.company)) ? true : false
                );

                // Each toggle calls setFavor, which may rebuild every row and notify the list
                // while this callback is still running.
                viewHolder.favorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setFavor(node.company, isChecked);
                        // Both known types log the same click event; any other cpType logs
                        // nothing.
                        if(("cp_type_outerkd".equals(cpType))) {
                            MilavanStatistics.ctrlClick("clickcollectbutton", "args", "companyname=" + node.company.companyName);
                        } else if(("cp_type_innerkd".equals(cpType))) {
                            MilavanStatistics.ctrlClick("clickcollectbutton", "args", "companyname=" + node.company.companyName);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every search runs through the same filter object.
        if (filter == null) {
            filter = new ExpressCompanyFilter();
        }

        return filter;
    }

    public class ExpressCompanyFilter extends Filter {

        private ExpressCompanyFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // An empty query restores allNodes itself, headers included; a non-empty query returns
            // only company rows, without headers.
            if (constraint == null || constraint.length() == 0) {
                result.values = allNodes;
                result.count = allNodes != null ? allNodes.size() : 0;
            } else {
                // Upper-cased on both sides so matching ignores case: "shun" becomes "SHUN" and
                // matches pinyin "shunfeng" as a prefix, while the name test matches anywhere in
                // the name.
                String matchStr = constraint.toString().toUpperCase();
                List<NodeInfo> matchNodes = new ArrayList<NodeInfo>();
                List<NodeInfo> nodesSnapshot;
                // performFiltering runs on a worker thread, and initData, synchronized on this
                // adapter, may clear allNodes meanwhile; copying under the same lock gives a
                // stable list.
                synchronized (ExpressCompanyAdapter.this) {
                    nodesSnapshot = new ArrayList<NodeInfo>(allNodes);
                }
                for (NodeInfo node : nodesSnapshot) {
                    if (node.mType != NodeInfo.TYPE_COMPANY) {
                        continue;
                    }

                    LogisticCompanyInfoData companyInfoData = node.company;
                    if (!StringUtil.isEmpty(companyInfoData.pinyin) && companyInfoData.pinyin.toUpperCase().startsWith(matchStr)) {
                        // appendUnique drops a node whose company code already appears in the
                        // matches, ignoring case.
                        matchNodes = appendUnique(matchNodes, node);
                        continue;
                    }

                    if (!StringUtil.isEmpty(companyInfoData.companyName) && companyInfoData.companyName.toUpperCase().contains(matchStr)) {
                        matchNodes = appendUnique(matchNodes, node);
                        continue;
                    }
                }

                result.values = matchNodes;
                result.count = matchNodes != null ? matchNodes.size() : 0;
            }
            return result;
        }

        /**
         * Linear scan over the matches for each add; nodes with an empty or missing code never
         * count as duplicates, so they are always appended. Returns the list it was given.
         */
        private List<NodeInfo> appendUnique(List<NodeInfo> nodes, NodeInfo companyNode) {
            if (nodes == null || companyNode == null || companyNode.mType != NodeInfo.TYPE_COMPANY) {
                return nodes;
            }

            boolean inList = false;
            for (NodeInfo nodeInfo : nodes) {
                if (nodeInfo.mType != companyNode.mType) {
                    continue;
                }

                if (companyNode.company == null || nodeInfo.company == null) {
                    continue;
                }

                if (StringUtil.isEmpty(companyNode.company.companyCode) || StringUtil.isEmpty(nodeInfo.company.companyCode)) {
                    continue;
                }

                if (companyNode.company.companyCode.equalsIgnoreCase(nodeInfo.company.companyCode)) {
                    inList = true;
                    break;
                }
            }

            if (!inList) {
                nodes.add(companyNode);
            }

            return nodes;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; an empty query leaves displayNodes pointing at allNodes
            // again.
            displayNodes = (List<NodeInfo>) results.values;

            // No matches invalidates the data set instead of just refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Synchronized so a filter's snapshot never sees allNodes half-built. Example: 2 leftover
     * candidates and 1 favorite give recommend header at 0, candidates at 1–2, favor header at 3,
     * favorite at 4, letter groups from 5.
     */
    private synchronized void initData() {
        // allNodes and groupPositions are set at declaration, so in practice this guard only trips
        // when mExpressCompany is null.
        if (mExpressCompany == null || allNodes == null || groupPositions == null) {
            return;
        }

        allNodes.clear();
        groupPositions.clear();

        favorCompanies = mExpressCompany.getFavorExpressCompanies();
        if (favorCompanies != null && favorCompanies.size() != 0) {
            try {
                // Sorts the returned list in place. A null pinyin throws inside compare and is
                // treated as equal; if the sort itself throws, the error is printed and the list
                // keeps whatever order it has.
                Collections.sort(favorCompanies, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {
                        LogisticCompanyInfoData company1 = (LogisticCompanyInfoData) object1;
                        LogisticCompanyInfoData company2 = (LogisticCompanyInfoData) object2;
                        int result = 0;
                        try {
                            result = company1.pinyin.compareTo(company2.pinyin);
                        } catch (Exception e) {
                            result = 0;
                        }
                        return result;
                    }
                });
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }

        if (candidateCompanies != null && candidateCompanies.size() != 0) {
            // Copied before removeAll so candidateCompanies itself is never changed.
            List<LogisticCompanyInfoData> candidates = candidateCompanies;
            if (favorCompanies != null && favorCompanies.size() != 0) {
                candidates = new ArrayList<LogisticCompanyInfoData>(candidateCompanies);
                candidates.removeAll(favorCompanies);
            }

            if (candidates.size() != 0) {
                // The header is added before its companies, so its recorded index is the header
                // row's own position.
                String reommendGroupName = mContext.getResources().getString(R.string.express_company_recommend);
                NodeInfo recommendGroupNode = createGroupNode(reommendGroupName);
                allNodes.add(recommendGroupNode);
                groupPositions.put(reommendGroupName, allNodes.size() - 1);
                List<NodeInfo> recommendNodes = createCompanyNodes(candidates);
                allNodes.addAll(recommendNodes);
            }
        }

        if (favorCompanies != null && favorCompanies.size() != 0) {
            String favorGroupName = mContext.getResources().getString(R.string.express_company_favor);
            NodeInfo favorGroupNode = createGroupNode(favorGroupName);
            allNodes.add(favorGroupNode);
            groupPositions.put(favorGroupName, allNodes.size() - 1);
            List<NodeInfo> favorNodes = createCompanyNodes(favorCompanies);
            allNodes.addAll(favorNodes);
        }

        // Letters are walked from A to Z, so groups appear alphabetically; map keys that are not
        // single uppercase letters are never shown.
        HashMap<String, List<LogisticCompanyInfoData>> alphaCpMap = mExpressCompany.getAlphaCpMap();
        if (alphaCpMap != null && alphaCpMap.size() > 0) {
            for (char i = 'A'; i <= 'Z'; i++) {
                String alpha = String.valueOf(i);
                if (!alphaCpMap.containsKey(alpha)) {
                    continue;
                }

                List<LogisticCompanyInfoData> alphaCns = alphaCpMap.get(alpha);
                if (alphaCns == null || alphaCns.size() == 0) {
                    continue;
                }

                // produce list by remove favored or candidate companies avoid dulplicated with recommendGroup or favorGroup
                List<LogisticCompanyInfoData> list = new ArrayList<LogisticCompanyInfoData>(alphaCns);
                if (favorCompanies != null && favorCompanies.size() != 0) {
                    list.removeAll(favorCompanies);
                }
                if (candidateCompanies != null && candidateCompanies.size() != 0) {
                    list.removeAll(candidateCompanies);
                }

                // alpha group is empty
                if (list.size() == 0) {
                    continue;
                }

                // Registered under the letter, so getGroupPosition("C") returns this header's
                // index.
                NodeInfo charGroupNode = createGroupNode(alpha);
                allNodes.add(charGroupNode);
                groupPositions.put(alpha, allNodes.size() - 1);
                List<NodeInfo> charNodes = createCompanyNodes(list);
                allNodes.addAll(charNodes);
            }
        }

        // Points displayNodes at the freshly built list, discarding any earlier filter result.
        displayNodes = allNodes;
    }

    private NodeInfo createGroupNode(String groupName) {
        if (groupName == null) {
            return null;
        }

        NodeInfo node = new NodeInfo();
        node.mGroupName = groupName;
        node.mType = NodeInfo.TYPE_GROUP;
        node.company = null;

        return node;
    }

    private NodeInfo createCompanyNode(LogisticCompanyInfoData companyInfoData) {
        if (companyInfoData == null) {
            return null;
        }

        NodeInfo node = new NodeInfo();
        node.mGroupName = null;
        node.mType = NodeInfo.TYPE_COMPANY;
        node.company = companyInfoData;

        return node;
    }

    /**
     * Returns null for empty input; every caller here checks its list is non-empty first, since
     * addAll(null) would throw.
     */
    private List<NodeInfo> createCompanyNodes(List<LogisticCompanyInfoData> commonCompanies) {
        if (commonCompanies == null || commonCompanies.size() == 0) {
            return null;
        }

        List<NodeInfo> commonNodeInfoList = new ArrayList<NodeInfo>();
        for (LogisticCompanyInfoData companyInfoData : commonCompanies) {
            NodeInfo node = createCompanyNode(companyInfoData);
            if (node != null) {
                commonNodeInfoList.add(node);
            }
        }

        return commonNodeInfoList;
    }

    /**
     * A row is either a header (name set, company null) or a company (company set, name null), as
     * told by mType.
     */
    public class NodeInfo {
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_COMPANY = 2;

        public String mGroupName;
        public int mType;
        public LogisticCompanyInfoData company;
    }

    /**
     * type records which layout the holder belongs to, so getView can tell whether a recycled view
     * fits the row.
     */
    public class ViewHolder {
        public int type;

        // group item
        public TextView groupNameView;

        // company item
        public ImageView iconView;
        public TextView companyNameView;
        public CheckBox favorCheckBox;
    }

    /**
     * Unknown names give 0, the same as the first row; the index is only valid while the list
     * shows allNodes unfiltered.
     */
    public int getGroupPosition(String group) {
        return (groupPositions != null && groupPositions.containsKey(group)) ? groupPositions.get(group) : 0;
    }
}
