/*
 * Supplies AreaItem names to a list or spinner widget, one area_spinner_item row per item, and
 * reuses each row's text view through a holder kept in the row's tag. changeData replaces the
 * items and addData appends them; both drop null entries and refresh the widget only when the
 * given list is not null, while clearData empties the list without a refresh.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.AreaItem;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    private Context mContext;
    private List<AreaItem> areaList = new ArrayList<>();

    public AreaAdapter(Context context) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    public void changeData(List<AreaItem> datas) {
        addData(datas, true);
    }

    public void addData(List<AreaItem> datas) {
        addData(datas, false);
    }

    /**
     * With isChange true the old items are cleared first, even when datas is null.
     */
    private void addData(List<AreaItem> datas, boolean isChange) {
        if (isChange) {
            areaList.clear();
        }
        if (datas != null) {
            for (AreaItem data : datas) {
                if (data != null) {
                    areaList.add(data);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        areaList.clear();
    }


    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return areaList.size() > position ? areaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaItem dataModel = (AreaItem) getItem(position);
        View rowView = convertView;
        ItemHolder itemHolder;
        // A recycled row is reused only when its tag is this adapter's holder; otherwise a new row
        // is inflated and tagged.
        if (rowView != null && rowView.getTag() instanceof ItemHolder) {
            itemHolder = (ItemHolder) rowView.getTag();
        } else {
            rowView = mInflater.inflate(R.layout.area_spinner_item, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.nameText = (TextView) rowView.findViewById(R.id.area_name_text_view);
            rowView.setTag(itemHolder);
        }
        // A null name shows as empty text.
        String text = dataModel.getName() != null ? dataModel.getName() : "";
        itemHolder.nameText.setText(text);

        return rowView;
    }

    class ItemHolder {
        TextView nameText;
    }
}
