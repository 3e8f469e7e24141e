package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.mvp.activities.fragments.LogisticsMessageListFragment;

/**
 * A tap on a row of the logistics message list: marks logistics messages read and opens the
 * parcel's logistics detail (or what the message links to).
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final LogisticsMessageListFragment fragment;

    public ItemClickListener(LogisticsMessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MCMessageInfo messageInfo = (MCMessageInfo) parent.getItemAtPosition(position);
        if (fragment.mPresenter.markMessageReadedIfCan(messageInfo) && parent.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
        fragment.mPresenter.jump(fragment.getActivity(), messageInfo);
    }
}
