package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.cabinet.data.entity.CabinetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cabinets to send from: those used before under one header, those nearby under another.
 * A cabinet row's item is its CabinetInfo; a header's is its title. With no nearby cabinet the
 * nearby section shows the empty message instead.
 */
public class CabinetListAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CABINET = 1;

    private final Context mContext;
    private final CabinetInfo mSelectedCabinet;
    private final List<Object> mItems = new ArrayList<Object>();
    private final List<CabinetInfo> mHistories;
    private final List<CabinetInfo> mNearbies;
    private String mEmptyMessage;

    public CabinetListAdapter(Context context, List<CabinetInfo> histories, List<CabinetInfo> nearbies) {
        this(context, null, histories, nearbies);
    }

    public CabinetListAdapter(Context context, CabinetInfo selectedCabinet, List<CabinetInfo> histories,
                              List<CabinetInfo> nearbies) {
        mContext = context;
        mSelectedCabinet = selectedCabinet;
        mHistories = histories;
        mNearbies = nearbies;
        mEmptyMessage = context.getString(R.string.cabinet_list_empty);
        buildItems();
    }

    public void setEmptyMessage(String message) {
        mEmptyMessage = message;
        buildItems();
        notifyDataSetChanged();
    }

    private void buildItems() {
        mItems.clear();
        if (mHistories != null && !mHistories.isEmpty()) {
            mItems.add(mContext.getString(R.string.cabinet_list_history));
            mItems.addAll(mHistories);
        }
        mItems.add(mContext.getString(R.string.cabinet_list_nearby));
        if (mNearbies != null && !mNearbies.isEmpty()) {
            mItems.addAll(mNearbies);
        } else {
            mItems.add(mEmptyMessage);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof CabinetInfo ? TYPE_CABINET : TYPE_HEADER;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_CABINET;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = mItems.get(position);
        if (!(item instanceof CabinetInfo)) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cabinet_list_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.cabinet_list_header_title)).setText(String.valueOf(item));
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cabinet_list_item, parent, false);
        }
        CabinetInfo cabinet = (CabinetInfo) item;
        ((TextView) convertView.findViewById(R.id.cabinet_list_item_name)).setText(cabinet.boxName);
        ((TextView) convertView.findViewById(R.id.cabinet_list_item_addr)).setText(cabinet.boxAddr);
        ((TextView) convertView.findViewById(R.id.cabinet_list_item_distance)).setText(cabinet.distanceDesc);
        boolean selected = mSelectedCabinet != null && !TextUtils.isEmpty(mSelectedCabinet.boxNo)
                && TextUtils.equals(mSelectedCabinet.boxNo, cabinet.boxNo);
        convertView.findViewById(R.id.cabinet_list_item_selected).setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
