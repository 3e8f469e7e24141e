package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milavan.wireless.R;
import com.milavan.wireless.cabinet.data.entity.CabinetCellInfo;
import com.milavan.wireless.cabinet.presentation.view.widget.CabinetCellItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell types a parcel can be sent in, one row each, the chosen one marked; a tap on a row's
 * picture goes to the cell click listener.
 */
public class CabinetCellAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<CabinetCellInfo> mCells;
    private final CabinetCellInfo mSelectedCell;
    private CabinetCellItemView.OnCellClickListener mOnCellClickListener;

    public CabinetCellAdapter(Context context) {
        this(context, null, null);
    }

    public CabinetCellAdapter(Context context, List<CabinetCellInfo> cells, CabinetCellInfo selectedCell) {
        mContext = context;
        mCells = cells == null ? new ArrayList<CabinetCellInfo>() : cells;
        mSelectedCell = selectedCell;
    }

    public void setOnCellClickListener(CabinetCellItemView.OnCellClickListener listener) {
        mOnCellClickListener = listener;
    }

    @Override
    public int getCount() {
        return mCells.size();
    }

    @Override
    public CabinetCellInfo getItem(int position) {
        return mCells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CabinetCellItemView itemView;
        if (convertView instanceof CabinetCellItemView) {
            itemView = (CabinetCellItemView) convertView;
        } else {
            itemView = (CabinetCellItemView) LayoutInflater.from(mContext)
                    .inflate(R.layout.cabinet_cell_item, parent, false);
        }
        itemView.setCellInfo(getItem(position), mSelectedCell);
        itemView.setOnCellClickListener(mOnCellClickListener);
        return itemView;
    }
}
