/*
 * A list adapter that shows recent search records between a header row and a footer row, or only
 * the footer when there are no records. With n records, position 0 is the header, positions 1 to n
 * show record position-1, and position n+1 is the footer. Taps on clear-all, delete or the help
 * link go to the RecordOperate callback, and the adapter's own list changes only through bindData.
 * Record rows reuse recycled views through a tagged holder, while header and footer rows are
 * inflated anew on each call.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;

import java.util.ArrayList;
import java.util.List;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import unnamed.SpmTracker;

public class RecentSearchProAdapter extends BaseAdapter {


    /**
     * Maps the int codes from getItemViewType back to cases for getView; get returns UNKNOWN for
     * any code without a match.
     */
    private enum Type {
        HEADER(0),
        CONTENT(1),
        FOOTER(2),
        UNKNOWN(-1);

        public int type;

        Type(int type) {
            this.type = type;
        }

        public static Type get(int type) {
            for (Type t : Type.values()) {
                if (t.type == type) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    class ItemViewHolder {
        TextView companyNameText;
        TextView mailNoText;
        ImageView deleteButton;
    }

    /**
     * Receives user actions from the rows; none of these calls changes the adapter's list, so new
     * data must come back through bindData.
     */
    public interface RecordOperate {
        void removeRecord(RecentQueryDTO queryDTO);

        void clearHistory();

        void goToSearchHelper();
    }

    private List<RecentQueryDTO> recentQueries = new ArrayList<>();
    private RecordOperate recordOperate;
    private Context mContext;

    public RecentSearchProAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {

        // For example, 3 records give 5 rows (header, 3 records, footer), and an empty list gives
        // 1 row, the footer.
        if (recentQueries.size() > 0) {

            // + header 和 footer
            return recentQueries.size() + 2;
        } else {
            // 加入FOOTER
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            // With 3 records, positions 0 and 4 return null and positions 1 to 3 return records 0
            // to 2. With an empty list, position 0 is the footer and also returns null.
            if (position == 0 || position == recentQueries.size() + 1) {
                return null;
            } else {
                // Returns null instead of throwing for positions past the footer.
                if (recentQueries.size() + 1 > position) {
                    return recentQueries.get(position - 1);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (recentQueries.size() > 0) {
            if (position == 0) {
                return Type.HEADER.type;
            }

            if (position == recentQueries.size() + 1) {
                return Type.FOOTER.type;
            }

            return Type.CONTENT.type;
        } else {
            // With no records, the single row at position 0 is the footer.
            return Type.FOOTER.type;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (Type.get(getItemViewType(position))) {
            case HEADER:
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.query_pakcage_page_history_header, null);
                TextView textView = (TextView) headerView.findViewById(R.id.clear_all_textview);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // History is cleared only after the positive button is pressed; the cancel
                        // button has no listener and just closes the dialog.
                        new GuoguoTextDialogBuilder(mContext).setTitle("确认全部清除?")
                                .setNegativeButton("取消", null).setPositiveButton("确定", new DialogButtonClickListener() {
                            @Override
                            public void click() {
                                if (recordOperate != null) {
                                    recordOperate.clearHistory();
                                }
                            }
                        }).create().show();
                    }
                });
                return headerView;

            case FOOTER:
                View footerView = LayoutInflater.from(mContext).inflate(R.layout.search_layout_item_history_query_footer, null, false);
                footerView.findViewById(R.id.tv_query_package_help).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(recordOperate != null) {
                            recordOperate.goToSearchHelper();
                        }
                    }
                });

                return footerView;
            case CONTENT:
                // Shifts the position back by one to skip the header row.
                final RecentQueryDTO query = recentQueries.get(position - 1);

                ItemViewHolder vh = null;
                // Header and footer views carry no tag, so a recycled one of those is not reused
                // as a record row; a fresh row is inflated instead.
                if (convertView == null || convertView.getTag() == null) {
                    vh = new ItemViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.query_pakcage_page_history_item, null);
                    vh.companyNameText = (TextView) convertView.findViewById(R.id.popup_query_histroy_company_name);
                    vh.mailNoText = (TextView) convertView.findViewById(R.id.popup_query_histroy_mailno);
                    vh.deleteButton = (ImageView) convertView.findViewById(R.id.popup_query_histroy_del);
                    convertView.setTag(vh);
                } else {
                    vh = (ItemViewHolder) convertView.getTag();
                }

                vh.mailNoText.setText(query.getMailNo());
                // Hides the company line when the name is null or empty, so a reused row does not
                // show a name left over from an earlier record.
                if (!TextUtils.isEmpty(query.getCompanyName())) {
                    vh.companyNameText.setText(query.getCompanyName());
                    vh.companyNameText.setVisibility(View.VISIBLE);
                } else {
                    vh.companyNameText.setVisibility(View.GONE);
                }
                // Replaces the listener on every bind so that a recycled row deletes the record it
                // now shows. The click is logged before the callback runs.
                vh.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpmTracker.ctrlClick("search_recentsearchdelete");
                        if (recordOperate != null) {
                            recordOperate.removeRecord(query);
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Record rows return the filled view; an UNKNOWN type returns convertView unchanged.
        return convertView;
    }

    public void bindData(List<RecentQueryDTO> history) {
        // A null list is ignored and the current records stay. Otherwise the entries are copied
        // into the adapter's own list and the view is refreshed.
        if (null != history) {
            recentQueries.clear();
            recentQueries.addAll(history);
            notifyDataSetChanged();
        }
    }

    public void setRecordOperate(RecordOperate recordOperate) {
        this.recordOperate = recordOperate;
    }
}
