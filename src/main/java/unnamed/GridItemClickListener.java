package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.postman.presentation.view.fragment.BookingSendServiceFragment;

/**
 * Picking a time on the booking-time sheet selects it, tells the sheet's listener and closes the
 * sheet.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    final BookingSendServiceFragment fragment;

    public GridItemClickListener(BookingSendServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.mTimeList == null || position < 0 || position >= fragment.mTimeList.size()) {
            return;
        }
        fragment.mSelectedBookingSendTimeEntity = fragment.mTimeList.get(position);
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        if (fragment.mOnSelectListener != null) {
            fragment.mOnSelectListener.onSelect(fragment.mSelectedBookingSendTimeEntity);
        }
        ContentClickListener.close(fragment);
    }
}
