package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.response.data.BaseCancelResonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the cancel reasons of a send or cabinet order (the cancel page's list,
 * below its header). -1 means no reason is selected.
 */
public class CancelReasonAdapter extends BaseAdapter {
    private List<? extends BaseCancelResonEntity> mReasons = new ArrayList<BaseCancelResonEntity>();
    private int mSelectedPosition = -1;

    @Override
    public int getCount() {
        return mReasons == null ? 0 : mReasons.size();
    }

    @Override
    public BaseCancelResonEntity getItem(int position) {
        return mReasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(MilavanApplication.getInstance()).inflate(R.layout.postman_cancel_reason_item, null);
        ImageView radio = (ImageView) itemView.findViewById(R.id.radio_imageview);
        radio.setSelected(position == mSelectedPosition);
        TextView reason = (TextView) itemView.findViewById(R.id.reason_textview);
        reason.setText(getItem(position).cancelReason);
        return itemView;
    }

    /** Keeps the given list and clears the selection. */
    public void swapData(List<? extends BaseCancelResonEntity> dataList) {
        mReasons = dataList;
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    /** A position outside the list (the header's -1) selects nothing. */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position >= 0 && position < getCount() ? position : -1;
        notifyDataSetChanged();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /** The selected reason, null when none is selected. */
    public BaseCancelResonEntity getSelectedItem() {
        return mSelectedPosition == -1 ? null : getItem(mSelectedPosition);
    }
}
