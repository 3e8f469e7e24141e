package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.mvp.activities.fragments.MyMessageFragment;

/**
 * A tap on one of "my messages": marks its kind read (the row loses its red dot) and opens what
 * the message links to.
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    private final MyMessageFragment fragment;

    public MessageItemClickListener(MyMessageFragment fragment) {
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
